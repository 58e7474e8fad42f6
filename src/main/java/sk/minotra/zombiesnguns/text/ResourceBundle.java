/*
 * Looks up localized strings by key from a resource file that is copied into a cache file and then
 * read through a read-only RandomAccessFile. getString scans the file from the start on every
 * call, while getHashedString keeps found values in a Hashtable so repeat lookups skip the scan.
 * releaseStream closes the file.
 */
package sk.minotra.zombiesnguns.text;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class ResourceBundle {

	private Hashtable<String, String> hashedStrings = null;
	private RandomAccessFile randomFile = null;
	private String filename;
	private MIDlet midlet;
	File cacheFile = null;// rms file pre randomfile read

	public ResourceBundle(MIDlet midlet, String name) {
		// With name '/en' this reads the resource '/assets/en'.
		filename = "/assets" + name;
		this.midlet = midlet;
		hashedStrings = new Hashtable<String, String>();
		try {
			File cacheFile = createCacheFile(filename);
			randomFile = new RandomAccessFile(cacheFile, "r");
		} catch (Throwable t) {
			System.out.println("ResourceBundle exception: " + t);
			t.printStackTrace();
		}
	}

	private File createCacheFile(String filename2) throws Throwable {
		File f = RecordStore.getRecordStoreDirectory("");
		// The cache name is fixed, so every instance deletes and overwrites the same file.
		cacheFile = new File(f, "lang.data");
		if (cacheFile.exists()) {
			cacheFile.delete();
		}
		cacheFile.createNewFile();
		InputStream is = midlet.getClass().getResourceAsStream(filename);
		FileOutputStream out = new FileOutputStream(cacheFile, false);
		byte[] buff = new byte[1024];
		int rd = 0;
		// Copies until read returns 0 or -1 at end of stream.
		while ((rd = is.read(buff)) > 0) {
			out.write(buff, 0, rd);
		}
		out.close();
		is.close();
		return cacheFile;
	}

	public final void deleteCacheFile() {
		cacheFile.delete();
	}

	public String getHashedString(int key) throws Throwable {
		// An int key is looked up as its decimal text, so 12 becomes "12".
		String k = String.valueOf(key);
		String s = null;
		if (hashedStrings.containsKey(k)) {
			s = hashedStrings.get(k);
		} else {
			s = getString(k);
			// Lookups that throw never reach here, so only found values are cached.
			hashedStrings.put(k, s);
		}
		return s;
	}

	public String getHashedString(String key) throws Throwable {
		String s = null;
		if (hashedStrings.containsKey(key)) {
			s = hashedStrings.get(key);
		} else {
			s = getString(key);
			hashedStrings.put(key, s);
		}
		return s;
	}

	String retVal = null;
	String key = null;
	String value = null;

	// the file holds an entry count followed by key/value UTF pairs
	public String getString(String id) throws Throwable {
		retVal = null;
		key = null;
		value = null;

		randomFile.seek(0);
		int size = randomFile.readInt();
		// Entries are pairs of readUTF strings; the scan stops at the first key equal to id.
		while (size > 0) {
			key = randomFile.readUTF();
			value = randomFile.readUTF();
			if (key.equals(id)) {
				retVal = value.trim();
				break;
			}
			size--;
		}
		// Reaching zero means no entry matched, which is reported by throwing.
		if (size == 0) {
			throw new Throwable();
		}
		return retVal;
	}

	public void releaseStream() {
		if (randomFile != null) {
			try {
				randomFile.close();
			} catch (Exception e) {
			}
		}
	}
}
