package sk.minotra.zombiesnguns.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes and reads the single record RMSConnect keeps for a store named rmsName.
 */
public interface RMSHandler
{
	void setDefault(DataOutputStream w, String rmsName) throws IOException;

	void load(DataInputStream r, String rmsName) throws IOException;

	void save(DataOutputStream w, String rmsName) throws IOException;
}
