package javax.microedition.rms;

/**
 * Walks the record ids of a store.
 */
public interface RecordEnumeration {

	/**
	 * Returns the next record id; throws when every id has been returned (so an empty store
	 * throws at once).
	 */
	int nextRecordId() throws RecordStoreException;
}
