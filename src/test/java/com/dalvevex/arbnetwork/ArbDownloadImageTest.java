/*
 * Checks ArbDownloadImage's cache path against a local MakerServer: an image is fetched once, kept
 * in the caller's table and saved for offline loading. The adapter stands in for a list that
 * counts its refreshes. The offline check at the end uses an empty base URL after the server has
 * stopped, so the image there has to come from the saved copy.
 */
package com.dalvevex.arbnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridanor.fortynuclear.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.MakerServer;

@RunWith(RobolectricTestRunner.class)
public class ArbDownloadImageTest {

	@Test
	public void downloadsOnceKeepsInTheTableAndSavesForOfflineUse() throws Exception {
		MakerServer server = MakerServer.start();
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// Images are fetched from the server's images path, and "ADS" and "test" are passed as the
		// other two arguments.
		ArbDownloadImage images = new ArbDownloadImage(act, server.url("/ads/images/"), "ADS", "test");
		ImageView view = new ImageView(act);
		// Nothing has been saved yet, so the offline load reports false.
		assertFalse(images.loadImageOffline(view, "marble"));

		final int[] refreshed = {0};
		// Counts notifyDataSetChanged calls, which is how a finished download is signalled.
		BaseAdapter adapter = new android.widget.ArrayAdapter<String>(act, 0) {
			public void notifyDataSetChanged() {
				refreshed[0]++;
			}
		};
		// A table of four slots that the download fills. The test later finds marble in slot 0 and
		// leaves slot 1 empty.
		ArbDownloadImage.TBitmapField[] table = new ArbDownloadImage.TBitmapField[4];
		images.getURLImage(table, view, "marble", adapter);
		// The second request for the same id adds no fetch, so only one request reaches the server
		// and there is only one refresh.
		images.getURLImage(table, view, "marble", adapter);
		// Waits up to 2 s. The result is not checked here, since the assertions below check the
		// counts.
		AppTestBase.waitFor(() -> refreshed[0] > 0, 2000);
		// The server stops before the offline load, so that load can't reach the network.
		server.stop();
		assertEquals(1, refreshed[0]);
		assertEquals(1, server.requests.size());
		assertEquals("marble", table[0].id);
		assertNotNull(table[0].bitmap);
		assertEquals(null, table[1]);
		assertTrue(new ArbDownloadImage(act, "", "ADS", "test").loadImageOffline(new ImageView(act), "marble"));
	}
}
