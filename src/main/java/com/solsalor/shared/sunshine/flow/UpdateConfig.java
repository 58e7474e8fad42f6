/*
 * Holds a single update URL and serialises it as one UTF string. It also exposes the URL as module
 * configuration: getProperty answers only the "updateUrl" key. getFileName derives the last path
 * segment from the URL. getSkin supplies fixed dialog texts and colour values and no images.
 */
package com.solsalor.shared.sunshine.flow;

import com.solsalor.shared.ITranscodable;
import com.solsalor.shared.sunshine.ui.Image;
import com.solsalor.shared.sunshine.ui.ModuleConfig;
import com.solsalor.shared.sunshine.ui.Skin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class UpdateConfig implements ITranscodable, ModuleConfig
{
    public String updateUrl;

    public String getUpdateUrl (  )
    {
        return updateUrl;
    }
    
    /**
     * Returns the text after the last slash, or "" when the URL is null or has no slash. For
     * example, "a/b/game.apk" gives "game.apk", and "a/b/" gives "".
     */
    public String getFileName (  )
    {
        String fileName = "";

        if ( updateUrl != null && updateUrl.contains( "/" ) )
        {
            int slashIndex = updateUrl.lastIndexOf( "/" );
            fileName = (updateUrl.substring( slashIndex + 1 ));
        }
        
        return fileName;
    }

    public void read ( final DataInputStream p_stream ) throws IOException
    {
        updateUrl = p_stream.readUTF(  );
    }

    public void write ( final DataOutputStream p_stream ) throws IOException
    {
        // updateUrl must be set before this call, because writeUTF throws NullPointerException on
        // null.
        p_stream.writeUTF( updateUrl );
    }

    public Object getProperty ( String p_key )
    {
        Object value = null;
        
        // Any other key, including null, returns null.
        if ( "updateUrl".equals( p_key ) )
        {
            value = updateUrl;
        }
        
        return value; 
    }

    public String getModuleId (  )
    {
        return "flexion-interstitial";
    }

    public Skin getSkin (  )
    {
        // Builds a new anonymous skin on each call. Unknown keys give "" from getString and 0 from
        // getColor, and getImage returns null for every key.
        return new Skin(  )
        {
            
            public String getString ( String p_key )
            {
                String value = "";
                
                if ( "download".equals( p_key ) )
                {
                    value = "Download started. The game will now close";
                }
                else if ( "update".equals( p_key ) )
                {
                    value = "There is an update available for this game";   
                }
                else if ( "updateButton".equals( p_key ) )
                {
                    value = "UPDATE";
                }

                return value;
            }
            
            public int getColor ( String p_key )
            {
                // 0 is the result for any key not matched below.
                int value = 0;
                
                if ( "dialogBg".equals( p_key ) )
                {
                    value = 0xffffffff;
                }
                else if ( "dialogFg".equals( p_key ) )
                {
                    value = 0xffde592f;
                }
                else if ( "text".equals( p_key ) )
                {
                    value = 0xff808080;
                }
                else if( "screenBg".equals( p_key ) )
                {
                    value = 0x99000000;
                }
                
                return value;
            }
            
            public Image getImage ( String p_key )
            {
                return null;
            }
        };
    }

    @Override
    public String toString (  )
    {
        return "UpdateConfig [updateUrl=" + updateUrl + "]";
    }

    
    
}
