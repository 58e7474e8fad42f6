/*
 * Saves and restores one binary record in a named MIDP record store, with an RMSHandler writing
 * and reading the bytes. create wipes the store and stores the handler's defaults; load and save
 * then use the first record found, so the store must exist first. Each method opens and closes the
 * store itself and prints failures instead of throwing.
 */
package sk.minotra.zombiesnguns.rms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class RMSConnect {
	private String rmsName;
	/**
	 * -1 until create, load or save sets it.
	 */
	private int rmsId = -1;
	private RMSHandler handler;

	public RMSConnect(String rmsName, RMSHandler handler) {
		this.rmsName = rmsName;
		this.handler = handler;
	}

	public final void create() {
		try {
			// A missing store is ignored, so the reopen below always starts empty.
			RecordStore.deleteRecordStore(rmsName);
		} catch (Exception e) {
		}
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(rmsName, true);
			if (rs.getNumRecords() == 0) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);

				handler.setDefault(dos, rmsName);

				rmsId = rs.addRecord(baos.toByteArray(), 0, baos.toByteArray().length);
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		finally {
			try {
				// If opening failed, rs is null and this close throws, which is swallowed.
				rs.closeRecordStore();
			} catch (Throwable t) {
			}
			rs = null;

		}
	}

	public boolean delete() {
		boolean res = false;
		try {
			// A missing store still counts as deleted; only other record-store errors return
			// false.
			RecordStore.deleteRecordStore(rmsName);
		} catch (RecordStoreNotFoundException ex) {
		} catch (RecordStoreException ex1) {
			return res;
		}
		res = true;

		return res;
	}

	public boolean exist() {
		boolean res = false;
		RecordStore rs = null;

		try {
			rs = RecordStore.openRecordStore(rmsName, false);
		} catch (RecordStoreNotFoundException e) {
			// Only a not-found error means absent; any other failure while opening still returns
			// true.
			return res;
		} catch (Exception e) {
			res = true;
		} finally {
			try {
				rs.closeRecordStore();
			} catch (Throwable t) {
			}
		}
		res = true;
		rs = null;
		return res;
	}

	public boolean load() {
		boolean res = false;
		RecordStore rs = null;
		try {

			rs = RecordStore.openRecordStore(rmsName, false);

			RecordEnumeration re = rs.enumerateRecords(null, null, false);
			// Takes the first record the unordered enumeration yields, which is the only one when
			// create made the store.
			rmsId = re.nextRecordId();
			byte[] record = rs.getRecord(rmsId);

			ByteArrayInputStream bis = new ByteArrayInputStream(record);

			DataInputStream dis = new DataInputStream(bis);
			handler.load(dis, rmsName);

			rs.closeRecordStore();

		}

		catch (Exception e) {
			e.printStackTrace();
			return res;
		} finally {

			try {
				rs.closeRecordStore();
			} catch (Throwable t) {
			}
			rs = null;
		}
		res = true;
		return res;
	}

	public void save() {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(rmsName, false);
			RecordEnumeration re = rs.enumerateRecords(null, null, false);
			rmsId = re.nextRecordId();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			handler.save(dos, rmsName);
			// Overwrites that record in place, keeping the store at one record.
			rs.setRecord(rmsId, baos.toByteArray(), 0, baos.toByteArray().length);

			rs.closeRecordStore();

		}

		catch (Exception e) {
			e.printStackTrace();
		}

		finally {
			try {
				rs.closeRecordStore();
			} catch (Throwable t) {
			}
			rs = null;
		}
	}

}
