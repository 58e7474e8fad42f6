package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.midlet.MIDlet;

/**
 * A named set of records, kept in one file in the app's private files, so that records survive
 * closing the store and restarting the app. Record ids start at 1 and are never reused. Opening a
 * store that is already open gives the same object; it stays open until it is closed as many times
 * as it was opened. Every change is written through to the file at once.
 */
public class RecordStore {

	/** Directory under the app's files that holds the stores (and the game's own cache files). */
	private static final String DIRECTORY = "memory";
	private static final String EXTENSION = ".rs";

	private static final Map<String, RecordStore> openStores = new HashMap<String, RecordStore>();

	private final String name;
	private final File file;
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();
	private int nextId = 1;
	private int openCount;

	private RecordStore(String name, File file) {
		this.name = name;
		this.file = file;
	}

	/**
	 * Opens the store, creating it when it is missing and createIfNecessary is true; otherwise a
	 * missing store throws RecordStoreNotFoundException.
	 */
	public static RecordStore openRecordStore(String name, boolean createIfNecessary) throws RecordStoreException {
		synchronized (openStores) {
			RecordStore rs = openStores.get(name);
			if (rs == null) {
				rs = new RecordStore(name, storeFile(name));
				if (rs.file.exists()) {
					rs.read();
				} else if (createIfNecessary) {
					rs.write();
				} else {
					throw new RecordStoreNotFoundException(name);
				}
				openStores.put(name, rs);
			}
			rs.openCount++;
			return rs;
		}
	}

	/**
	 * Deletes the store; throws RecordStoreNotFoundException when there is none, and
	 * RecordStoreException while it is open.
	 */
	public static void deleteRecordStore(String name) throws RecordStoreException {
		synchronized (openStores) {
			if (openStores.containsKey(name)) {
				throw new RecordStoreException("record store is open: " + name);
			}
			File f = storeFile(name);
			if (!f.exists()) {
				throw new RecordStoreNotFoundException(name);
			}
			if (!f.delete()) {
				throw new RecordStoreException("cannot delete " + f);
			}
		}
	}

	/**
	 * The private directory that holds the stores, or its sub-directory sub when sub is not
	 * empty; created when missing.
	 */
	public static File getRecordStoreDirectory(String sub) {
		File dir = new File(MIDlet.DEFAULT_ACTIVITY.getFilesDir(), DIRECTORY);
		if (sub != null && sub.length() > 0) {
			dir = new File(dir, sub);
		}
		dir.mkdirs();
		return dir;
	}

	private static File storeFile(String name) {
		return new File(getRecordStoreDirectory(""), name + EXTENSION);
	}

	public int getNumRecords() throws RecordStoreException {
		synchronized (openStores) {
			checkOpen();
			return records.size();
		}
	}

	/** Adds a copy of data[offset..offset+numBytes) and returns its new id. */
	public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		synchronized (openStores) {
			checkOpen();
			int id = nextId++;
			records.put(id, copy(data, offset, numBytes));
			write();
			return id;
		}
	}

	/** Returns a copy of the record. */
	public byte[] getRecord(int recordId) throws RecordStoreException {
		synchronized (openStores) {
			checkOpen();
			byte[] r = records.get(recordId);
			if (r == null) {
				throw new RecordStoreException("no record " + recordId + " in " + name);
			}
			return r.clone();
		}
	}

	/** Replaces the record with a copy of data[offset..offset+numBytes). */
	public void setRecord(int recordId, byte[] data, int offset, int numBytes) throws RecordStoreException {
		synchronized (openStores) {
			checkOpen();
			if (!records.containsKey(recordId)) {
				throw new RecordStoreException("no record " + recordId + " in " + name);
			}
			records.put(recordId, copy(data, offset, numBytes));
			write();
		}
	}

	/**
	 * The ids of the records at the time of the call, in increasing order. Filtering, sorting and
	 * keeping the enumeration updated are not provided: the game passes null, null, false.
	 */
	public RecordEnumeration enumerateRecords(Object filter, Object comparator, boolean keepUpdated)
			throws RecordStoreException {
		synchronized (openStores) {
			checkOpen();
			final Integer[] ids = records.keySet().toArray(new Integer[0]);
			return new RecordEnumeration() {
				private int next;

				public int nextRecordId() throws RecordStoreException {
					if (next >= ids.length) {
						throw new RecordStoreException("no more records in " + name);
					}
					return ids[next++];
				}
			};
		}
	}

	/** Closes one opening of the store; closing a store that is not open throws. */
	public void closeRecordStore() throws RecordStoreException {
		synchronized (openStores) {
			checkOpen();
			if (--openCount == 0) {
				openStores.remove(name);
			}
		}
	}

	private void checkOpen() throws RecordStoreException {
		if (openCount <= 0) {
			throw new RecordStoreException("record store is not open: " + name);
		}
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		byte[] r = new byte[numBytes];
		System.arraycopy(data, offset, r, 0, numBytes);
		return r;
	}

	/** File layout: int nextId, int count, then count times (int id, int length, the bytes). */
	private void read() throws RecordStoreException {
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				nextId = in.readInt();
				int count = in.readInt();
				for (int i = 0; i < count; i++) {
					int id = in.readInt();
					byte[] r = new byte[in.readInt()];
					in.readFully(r);
					records.put(id, r);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException("cannot read " + file + ": " + e);
		}
	}

	/** Writes the store's file anew. */
	private void write() throws RecordStoreException {
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
			try {
				out.writeInt(nextId);
				out.writeInt(records.size());
				for (Map.Entry<Integer, byte[]> e : records.entrySet()) {
					out.writeInt(e.getKey());
					out.writeInt(e.getValue().length);
					out.write(e.getValue());
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException("cannot write " + file + ": " + e);
		}
	}
}
