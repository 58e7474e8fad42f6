/*
 * Draws a grid of cells from one frame-sliced sprite, keeping a frame index per cell. setTile and
 * fillCells write cells and skip positions outside the grid, and paint repositions the one shared
 * sprite for each visible tile. finalizeData releases that sprite, so it must be the last call.
 */
package sk.minotra.zombiesnguns;

import java.lang.reflect.Array;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class TiledLayer {

	private Sprite pSprite;
	private int iColumns;
	private int iRows;
	/**
	 * Frame index per cell as [column][row]; paint skips -1, while 0 is drawn as frame 0.
	 */
	private int[][] iTileIndexes;
	
	/**
	 * Culling bounds; left and top sit one tile off screen so tiles partly past those edges still
	 * draw.
	 */
	int iGraphicsLeft;
	int iGraphicsRight;
	int iGraphicsTop;
	int iGraphicsBottom;
	
	int iSprWidth;
	int iSprHeight;
	
	 
	public TiledLayer( int columns, int rows, Image image, int tileWidth, 
			int tileHeight ){
		 
		this.pSprite = new Sprite( image, tileWidth, tileHeight );
		this.iColumns = columns;
		this.iRows = rows;
		
		int[] intArray = new int[]{columns, rows};
		// Builds int[columns][rows] from the dimension array.
		iTileIndexes= (int[][])Array.newInstance(int.class, intArray);
		
        for ( int cCol = iColumns - 1; cCol >= 0; --cCol ) {
            for ( int cRow = iRows - 1; cRow >= 0; --cRow ) {
                iTileIndexes[cCol][cRow] = 0;
            }
        }
        
        iGraphicsLeft = - pSprite.getWidth();
        iGraphicsRight = MainCanvas.WIDTH ;
        iGraphicsTop = - pSprite.getHeight();
        iGraphicsBottom = MainCanvas.HEIGHT;
        iSprWidth = pSprite.getWidth();
        iSprHeight = pSprite.getHeight();
        
	}
	
    /**
     * A rectangle overhanging the grid fills only its inside part, since setTile drops each
     * outside cell.
     */
    public void fillCells( int oCol, int oRow, int columns, int rows, int iTileIndex ) {
        for ( int cRow = oRow + rows - 1; cRow >= oRow; --cRow ) {
            for ( int cCol = oCol + columns - 1; cCol >= oCol; --cCol ) {
                setTile( cCol, cRow, iTileIndex );
            }
        }
    }
    
    protected void finalizeData() {
    	pSprite.releaseData();
        pSprite = null;
    }

    public int getColumns() {
        return iColumns;
    }

    public int getHeight() {
        return iRows * pSprite.getHeight();
    }

    public int getRows() {
        return iRows;
    }

    public Sprite getSprite() {
        return pSprite;
    }

    public int getStaticTilesCount() {
        return pSprite.getRawFrameCount();
    }

    public int getTile( int oCol, int oRow ) {
        // Out-of-range reads return 0, the same as an untouched cell.
        return oCol >= 0 && oRow >= 0 && oCol < iColumns && oRow < iRows?
            iTileIndexes[oCol][oRow] : 0;
    }

    public int getTileHeight() {
        return pSprite.getHeight();
    }

    public int getTileWidth() {
        return pSprite.getWidth();
    }
    
    public int getWidth() {
        return iColumns * pSprite.getWidth();
    }

    /**
     * Off-screen columns still advance currX; with 32-pixel tiles and oX -40, column 0 at -40 is
     * skipped and column 1 at -8 is drawn. The first column or row at or past the right or bottom
     * bound ends its loop.
     */
    public void paint( Graphics g, int oX, int oY ) {        
        for ( int cCol = 0, currX = oX; cCol < iColumns; ++cCol ) {
            if ( currX >= iGraphicsRight ) {
                break;
            } else if ( currX >= iGraphicsLeft ) {
                for ( int cRow = 0, currY = oY; cRow < iRows; ++cRow ) {
                    if ( currY >= iGraphicsBottom ) {
                        break;
                    } else {
                        if ( ( iTileIndexes[cCol][cRow] != -1 ) && ( currY >= iGraphicsTop)) {
                        	pSprite.setFrame( iTileIndexes[cCol][cRow] );
                        	pSprite.setPosition( currX, currY );
                            pSprite.paint( g );
                        }
                    }
                    currY += iSprHeight;
                }
            }
            currX += iSprWidth;
        }
    }

    public void setTile( int oCol, int oRow, int iTileIndex ) {
        if ( oCol >= 0 && oRow >= 0 && oCol < iColumns && oRow < iRows ) {
            iTileIndexes[oCol][oRow] = iTileIndex;
        }
    }
}
