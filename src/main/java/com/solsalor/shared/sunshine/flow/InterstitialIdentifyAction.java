/*
 * Adds an interstitial id and configuration defaults to an identify action. configure runs the
 * parent's setup first. It then fills configId from the game config when configId is zero or
 * negative, and sets country to "xx" when country is null or empty. read and write handle the
 * parent's fields first and then the interstitial id as a four-byte int, so both sides must keep
 * that order.
 */
package com.solsalor.shared.sunshine.flow;

import com.solsalor.shared.Constants;
import com.solsalor.shared.Version;

import inlogic.android.app.ConfigEntry;
import inlogic.android.app.GameConfig;
import inlogic.android.app.IdentifyAction;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class InterstitialIdentifyAction extends IdentifyAction
{

	public int interstitialId;

	@Override
	public Integer getId (  )
	{
	    return Constants.INTERSTITIAL_IDENTIFY_ACTION_ID;
	}

	@Override
	public Version getVersion (  )
	{
	    return Version.VERSION_3_4_77;
	}
	
	@Override
	public void configure ( final GameConfig p_gameConfig )
	{
	    super.configure( p_gameConfig );
	    
	    if ( configId <= 0 )
	    {
    	    // A default entry holding 0 is passed in for the key, so configId can still end up as
    	    // 0.
    	    configId = p_gameConfig.getEntry( Constants.CONFIG_ID_KEY,
    	            new ConfigEntry( Constants.CONFIG_ID_KEY, Integer.valueOf( 0 ) ) ).getValue(  );
	    }
	    
	    if ( country == null || country.length(  ) == 0 )
	    {
		    // fall back to a placeholder country code when none is set
		    country = "xx";
	    }
	}    
    
    @Override
    public void read ( final DataInputStream p_stream ) throws IOException
    {
        super.read( p_stream );
        
        // This field follows the parent's fields on the stream and must mirror the order used in
        // write.
        interstitialId = p_stream.readInt(  ); 
    }
    
    @Override
    public void write ( final DataOutputStream p_stream ) throws IOException
    {
        super.write( p_stream );
        
        p_stream.writeInt( interstitialId );
    }
    
}
