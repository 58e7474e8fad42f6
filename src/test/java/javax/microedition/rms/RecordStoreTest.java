package javax.microedition.rms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.midlet.MIDlet;

import inlogic.android.app.InlogicMidletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import sk.minotra.zombiesnguns.rms.RMSConnect;
import sk.minotra.zombiesnguns.rms.RMSHandler;
import inlogic.android.app.MidletTestRunner;

@RunWith(MidletTestRunner.class)
public class RecordStoreTest {

	@Before
	public void host() {
		MIDlet.DEFAULT_ACTIVITY = Robolectric.buildActivity(InlogicMidletActivity.class).get();
	}

	@After
	public void noHost() {
		MIDlet.DEFAULT_ACTIVITY = null;
	}

	private static int[] ids(RecordStore rs) throws RecordStoreException {
		RecordEnumeration e = rs.enumerateRecords(null, null, false);
		int[] ids = new int[rs.getNumRecords()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = e.nextRecordId();
		}
		try {
			e.nextRecordId();
			fail("an exhausted enumeration throws");
		} catch (RecordStoreException expected) {
		}
		return ids;
	}

	@Test
	public void recordsSurviveCloseAndReopen() throws Exception {
		RecordStore rs = RecordStore.openRecordStore("save", true);
		assertEquals(1, rs.addRecord(new byte[] { 9, 1, 2, 9 }, 1, 2));
		assertEquals(2, rs.addRecord(new byte[] { 3 }, 0, 1));
		rs.closeRecordStore();

		rs = RecordStore.openRecordStore("save", false);
		assertArrayEquals(new int[] { 1, 2 }, ids(rs));
		assertArrayEquals(new byte[] { 1, 2 }, rs.getRecord(1));
		rs.setRecord(1, new byte[] { 7, 7, 7 }, 0, 3);
		rs.closeRecordStore();

		rs = RecordStore.openRecordStore("save", false);
		assertArrayEquals(new byte[] { 7, 7, 7 }, rs.getRecord(1));
		assertArrayEquals(new byte[] { 3 }, rs.getRecord(2));
		assertTrue(RecordStore.getRecordStoreDirectory("").isDirectory());
		rs.closeRecordStore();
		try {
			rs.closeRecordStore();
			fail("a closed store throws");
		} catch (RecordStoreException expected) {
		}

		RecordStore.deleteRecordStore("save");
		try {
			RecordStore.openRecordStore("save", false);
			fail("a deleted store is gone");
		} catch (RecordStoreNotFoundException expected) {
		}
	}

	@Test
	public void missingStoresAndRecordsThrow() throws Exception {
		try {
			RecordStore.deleteRecordStore("none");
			fail();
		} catch (RecordStoreNotFoundException expected) {
		}
		RecordStore rs = RecordStore.openRecordStore("empty", true);
		assertArrayEquals(new int[0], ids(rs));
		try {
			rs.getRecord(1);
			fail();
		} catch (RecordStoreException expected) {
		}
		rs.closeRecordStore();
	}

	@Test
	public void gamesStoreIsCreatedSavedLoadedAndDeleted() {
		final String[] value = { "default" };
		RMSConnect rms = new RMSConnect("game", new RMSHandler() {
			public void setDefault(DataOutputStream w, String rmsName) throws IOException {
				w.writeUTF("default");
			}

			public void load(DataInputStream r, String rmsName) throws IOException {
				value[0] = r.readUTF();
			}

			public void save(DataOutputStream w, String rmsName) throws IOException {
				w.writeUTF(value[0]);
			}
		});
		assertFalse(rms.exist());
		rms.create();
		assertTrue(rms.exist());
		value[0] = "saved";
		rms.save();
		value[0] = null;
		assertTrue(rms.load());
		assertEquals("saved", value[0]);
		assertTrue(rms.delete());
		assertFalse(rms.exist());
	}
}
