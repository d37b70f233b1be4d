/*
 * Exercises the "more apps" grid against a local MakerServer started fresh for each test. The
 * static URL, connection and column fields are reset before each test, and the proxy properties
 * are cleared after it, because that state outlives a single test. One test takes the list from
 * the server and checks its caching and icons. Another takes it from the bundled resource when the
 * server is gone, another uses the server chosen in ArbMoreMain, and the last checks the offline
 * adapter. The grid and waitForGrid helpers turn the dialog's rows of cells into a flat list of
 * names for comparison.
 */
package com.bridanor.fortynuclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevex.arbmoregames.ArbAdapterOffline;
import com.dalvevex.arbmoregames.ArbAdapterOnline;
import com.dalvevex.arbmoregames.ArbMoreMain;
import com.dalvevex.arbmoregames.ArbMoreOnline;
import com.dalvevex.arbstandard.ArbSQLiteDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.MakerServer;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest extends AppTestBase {
	/**
	 * Records every request it serves in server.requests, and the tests count and match against
	 * those strings.
	 */
	private MakerServer server;

	@Before
	public void startServer() throws Exception {
		server = MakerServer.start();
		ArbMoreOnline.url1 = server.url("/ads/index.php");
		// Clears the connection found by an earlier test, so this test has to look the server up
		// again.
		ArbMoreOnline.connectionURL = "";
		ArbAdapterOnline.columnCount = 0;
	}

	@After
	public void stopServer() {
		server.stop();
		// Two tests route HTTP through a proxy on the server's port, and clearing the properties
		// keeps that route out of later tests.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Names in the grid dialog, cell by cell. */
	private List<String> grid(Dialog dialog) {
		ListView list = (ListView) dialog.findViewById(R.id.listView);
		List<String> names = new ArrayList<String>();
		// Each row is a LinearLayout of cells. Hidden cells, such as the unused places in a short
		// last row, are skipped.
		for (int row = 0; row < list.getAdapter().getCount(); row++) {
			LinearLayout cells = (LinearLayout) list.getAdapter().getView(row, null, list);
			for (int c = 0; c < cells.getChildCount(); c++)
				if (cells.getChildAt(c).getVisibility() == android.view.View.VISIBLE)
					names.add(((TextView) cells.getChildAt(c).findViewById(R.id.textName)).getText().toString());
		}
		return names;
	}

	private Dialog waitForGrid() {
		// Waits up to 8 s until a dialog holding the grid list is shown and the progress indicator
		// has gone.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null && progressGone(), 8000));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void secondLaunchShowsTheServersAppsWithTheirIcons() {
		// With this stored value, Main shows the grid at start.
		prefs("IndexMoreApp", 1);
		Main main = startMain();
		Dialog dialog = waitForGrid();
		// Names run row by row, cell by cell, so "Word Search" appearing twice means the server's
		// list holds it twice.
		assertEquals("[Word Search, Marble, Tic Tac Toe, Word Search]", grid(dialog).toString());
		ListView list = (ListView) dialog.findViewById(R.id.listView);
		// Row 1 begins with Tic Tac Toe, the third name in the flat list.
		LinearLayout cells = (LinearLayout) list.getAdapter().getView(1, null, list);
		// a bundled icon for tictactoe, a downloaded one for marble
		assertEquals(R.drawable.tictactoe, shadowOf(((ImageView) cells.getChildAt(0).findViewById(R.id.imageView))
				.getDrawable()).getCreatedFromResId());
		// Marble has no bundled icon, so its image is fetched from the server's images path.
		assertTrue(waitFor(() -> server.requests.toString().contains("/ads/images/marble.png"), 3000));
		// Request 1 carries the category "chm".
		assertTrue(server.requests.get(1).endsWith("ty=chm"));
		// A tap on the cell opens that app's store page.
		cells.getChildAt(0).findViewById(R.id.linearLayout).performClick();
		assertEquals("market://details?id=com.example.tictactoe", shadowOf(main).getNextStartedActivity().getDataString());

		// the list is kept for the month: the next showing asks the server nothing
		ArbSQLiteDB ads = new ArbSQLiteDB(main, "ads");
		ads.open();
		// The server address that answered is stored in the ads database under the connectionURL
		// key.
		assertEquals(server.url("/ads/index.php"), ads.getValueStr("options", "Name", "key = 'connectionURL'", ""));
		int asked = server.requests.size();
		new ArbMoreOnline(main, "chm");
		// A new list for the same category within the month sends no request, so the count stays
		// as it was.
		assertEquals(asked, server.requests.size());
	}

	@Test
	public void withoutAServerTheBundledListShows() {
		// The server is stopped but the proxy still points at its port, so every request fails
		// locally.
		server.stop();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getPort()));
		prefs("IndexMoreApp", 4);
		startMain();
		// The bundled list has a different order from the server's list, which shows where the
		// names came from.
		assertEquals("[Tic Tac Toe, Word Search, Marble, Tic Tac Toe]", grid(waitForGrid()).toString());
		// A failed lookup leaves "ERROR" as the connection.
		assertEquals("ERROR", ArbMoreOnline.connectionURL);
	}

	@Test
	public void moreMainPicksTheServerAndShowsTheCategory() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getPort()));
		ArbMoreMain more = Robolectric.buildActivity(ArbMoreMain.class).setup().get();
		// radio3 picks the third server, whose host appears at the start of the first recorded
		// request once it goes through the proxy.
		more.findViewById(R.id.radio3).performClick();
		more.clickGames(null);
		// the games list has a blank line between its two apps
		assertEquals("[Tic Tac Toe, Marble]", grid(waitForGrid()).toString());
		assertTrue(server.requests.get(0).startsWith("site-three.example "));
	}

	@Test
	public void offlineGridLeavesOutThisApp() {
		Main main = startMain();
		ListView list = new ListView(main);
		// The offline adapter reads the bundled list straight from the raw resource, with no
		// dialog and no network.
		ArbAdapterOffline adapter = new ArbAdapterOffline(list, R.raw.arb_more_games, main);
		// The two rows hold three names, Tic Tac Toe, Word Search and Tic Tac Toe, with no entry
		// for this app.
		assertEquals(2, adapter.getCount());
		LinearLayout cells = (LinearLayout) adapter.getView(0, null, list);
		assertEquals("Tic Tac Toe", ((TextView) cells.getChildAt(0).findViewById(R.id.textName)).getText().toString());
		assertEquals("Word Search", ((TextView) cells.getChildAt(1).findViewById(R.id.textName)).getText().toString());
		assertEquals(R.drawable.app_tictactoe, shadowOf(((ImageView) cells.getChildAt(0).findViewById(R.id.imageView))
				.getDrawable()).getCreatedFromResId());
		cells = (LinearLayout) adapter.getView(1, null, list);
		// The second row starts with a blank cell, and Tic Tac Toe sits in cell 1.
		assertEquals("Tic Tac Toe", ((TextView) cells.getChildAt(1).findViewById(R.id.textName)).getText().toString());
	}
}
