package inlogic.android.app;

import com.solsalor.shared.IdentifiedItem;
import com.solsalor.shared.Version;
import com.solsalor.shared.VersionedItem;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A step of a server-driven flow. It travels on a data stream: {@link #getId()} is its type id,
 * {@link #getVersion()} the SDK version that brought it, and {@link #read}/{@link #write} carry its
 * fields (read takes them in the order write puts them).
 */
public abstract class FlowAction implements IdentifiedItem, VersionedItem
{

	public FlowAction (  )
	{
	}

	public abstract Integer getId (  );

	public abstract Version getVersion (  );

	public abstract void read ( final DataInputStream p_stream ) throws IOException;

	public abstract void write ( final DataOutputStream p_stream ) throws IOException;

}
