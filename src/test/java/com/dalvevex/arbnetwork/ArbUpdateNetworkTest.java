/*
 * Runs ArbUpdateNetwork.SyncText against a local MakerServer and a "book" database whose tables
 * come from the library's update script. URL1 points at the server and URL2 at a path on it
 * labelled no-server, and sync waits for the progress dialog to close. The tests cover encrypted
 * storage with a stored update number, a sync that starts from a given number, a failed row that
 * undoes the whole sync, and a server that is not there.
 */
package com.dalvevex.arbnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;

import com.bridanor.arbaes.ArbTextAES;
import com.bridanor.fortynuclear.AppTestBase;
import com.dalvevex.arbstandard.ArbSQLiteDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import server.MakerServer;

@RunWith(RobolectricTestRunner.class)
public class ArbUpdateNetworkTest {
	private MakerServer server;
	private Activity act;
	private ArbSQLiteDB con;

	@Before
	public void setUp() throws Exception {
		server = MakerServer.start();
		ArbUpdateNetwork.URL1 = server.url("/index.php");
		// The second address is also on the local server, so stopping the server takes away both
		// addresses.
		ArbUpdateNetwork.URL2 = server.url("/no-server/index.php");
		act = Robolectric.buildActivity(Activity.class).setup().get();
		con = new ArbSQLiteDB(act, "book");
		con.open();
		// Version 0 runs every section of the update script, which creates the data table the sync
		// fills.
		con.updateFile(R.raw.arb_tables_update, 0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Runs SyncText as a calling app does and waits for its progress dialog to close. */
	private ArbUpdateNetwork sync() {
		ArbUpdateNetwork net = new ArbUpdateNetwork(act, con, "book", "");
		net.SyncText();
		// SyncText shows a progress dialog, and its closing marks the end of the sync.
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		AppTestBase.waitFor(() -> !dialog.isShowing(), 4000);
		return net;
	}

	@Test
	public void syncStoresNewRowsEncryptedAndAsksOnlyForNewerOnes() throws Exception {
		ArbUpdateNetwork net = sync();
		// The first address answered, so it is kept as the connection.
		assertEquals(server.url("/index.php"), net.ConnectionURL);
		assertEquals(3, con.getCount("data", ""));
		String title = con.getValueStr("data", "Title", "ID = 2", "");
		// Title and Description are stored encrypted, while Notes stays as plain text.
		assertNotEquals("Fission", title);
		assertEquals("Fission", ArbTextAES.decrypt(title));
		assertEquals("Two light nuclei join into one.",
				ArbUpdateNetwork.decrypt(con.getValueStr("data", "Description", "ID = 3", "")));
		assertEquals("note", con.getValueStr("data", "Notes", "ID = 3", ""));
		// The stored update number is 12 after the sync.
		assertEquals(12, net.GetUpdateNumber());

		sync();
		// The next request asks from number 12 on with count=ok, gets nothing new, and leaves
		// three rows.
		assertTrue(server.requests.get(server.requests.size() - 1).endsWith("number=12&count=ok&"));
		assertEquals(3, con.getCount("data", ""));
	}

	@Test
	public void syncFromAStoredNumberAddsOnlyLaterRows() throws Exception {
		// Starting from 10, two rows are added and the row numbered 10 is not.
		new ArbUpdateNetwork(act, con, "book", "").SetUpdateNumber(10);
		sync();
		assertEquals(2, con.getCount("data", ""));
		assertEquals(0, con.getCount("data", "Number = 10"));
	}

	@Test
	public void aRowThatCannotBeStoredUndoesTheSyncAndFreesTheDatabase() throws Exception {
		// this caller keeps Number unique and already holds number 11
		con.execute("create unique index dataNumber on data (Number)");
		// The incoming row numbered 11 breaks the unique index on Number, so storing it fails.
		con.execute("insert into data (ID, Number) values (9, 11)");
		sync();
		// Counts on another thread with a 5 s limit, so a database still held by the failed sync
		// shows up as a timeout.
		FutureTask<Integer> count = new FutureTask<Integer>(() -> con.getCount("data", ""));
		new Thread(count).start();
		// Only the row inserted by the test remains, so the rows stored before the failure were
		// undone.
		assertEquals(1, (int) count.get(5, TimeUnit.SECONDS));
		// The update number is not advanced by a sync that failed.
		assertEquals(0, new ArbUpdateNetwork(act, con, "book", "").GetUpdateNumber());
	}

	@Test
	public void withoutAServerNothingIsStored() throws Exception {
		server.stop();
		ArbUpdateNetwork net = sync();
		// With no server, the connection becomes "ERROR" and no rows are written.
		assertEquals("ERROR", net.ConnectionURL);
		assertEquals(0, con.getCount("data", ""));
	}
}
