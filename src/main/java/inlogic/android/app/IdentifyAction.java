package inlogic.android.app;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * A flow action that identifies the game to the server: the game's config id and the device's
 * country. On the stream: configId (int), then country (UTF, must be set before write).
 */
public abstract class IdentifyAction extends FlowAction
{

	public int configId;
	public String country;

	/**
	 * Takes the country from the device's default locale ("" when the locale has none).
	 * Subclasses fill in what the game config holds.
	 */
	public void configure ( final GameConfig p_gameConfig )
	{
		country = Locale.getDefault(  ).getCountry(  );
	}

	public void read ( final DataInputStream p_stream ) throws IOException
	{
		configId = p_stream.readInt(  );
		country = p_stream.readUTF(  );
	}

	public void write ( final DataOutputStream p_stream ) throws IOException
	{
		p_stream.writeInt( configId );
		p_stream.writeUTF( country );
	}

}
