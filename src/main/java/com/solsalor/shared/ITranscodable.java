package com.solsalor.shared;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * <p>
 * An item that reads itself from and writes itself to a data stream. {@link #read} takes the
 * fields in the order {@link #write} puts them.
 * </p>
 */
public interface ITranscodable {
    void read(DataInputStream stream) throws IOException;

    void write(DataOutputStream stream) throws IOException;
}
