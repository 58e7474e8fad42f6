/*
 * Loads a table of short values from a packaged resource, with one row per position and one column
 * per attribute flag set in the file header. The stream is closed in finally, and any read error
 * propagates to the caller.
 */
package sk.minotra.zombiesnguns.animations;

import java.io.DataInputStream;

public class MCPLReader {

    
    public static final short[][] readCplFile( final String sFilename ) throws Exception {
        DataInputStream pDIS = null;
        short[][] pPositionsPlayer = null;

        try {
            pDIS = new DataInputStream( new String().getClass().getResourceAsStream( sFilename ) );
            
            pDIS.readInt(); // header, unused

            // Only the low four flag bits count; for example, flags 0x05 give two attributes, so 3
            // positions read 6 shorts, big-endian as DataInputStream reads them.
            final byte iHeaderFlags = pDIS.readByte();
            final short iNumPositions = pDIS.readShort();

            // each set flag bit adds one attribute per position
            int iNumAttributes = 0;
            if( ( iHeaderFlags & 0x01 ) != 0 ) ++iNumAttributes;
            if( ( iHeaderFlags & 0x02 ) != 0 ) ++iNumAttributes;
            if( ( iHeaderFlags & 0x04 ) != 0 ) ++iNumAttributes;
            if( ( iHeaderFlags & 0x08 ) != 0 ) ++iNumAttributes;

            pPositionsPlayer = new short[iNumPositions][iNumAttributes];
            
            for( int i=0; i<iNumPositions; ++i ){
                for( int j=0; j<iNumAttributes; ++j )
                    pPositionsPlayer[i][j] = pDIS.readShort();
            }
        }
        finally {
            if( pDIS != null )
                pDIS.close();

            pDIS = null;
        }

        return pPositionsPlayer;
    }
}
