/*
 * Runs Main in its parts mode, where a list of parts comes before the chapter pager. Parts mode
 * and the parts box layout are static TypeApp fields, so startParts sets them before Main starts.
 * The first test opens a part and checks that its pages continue the page numbering of the earlier
 * part, then goes back to the list. The second searches across all parts, opens a hit at its page,
 * and then checks that a word with no hits shows a toast, also on the second try.
 */
package com.bridanor.fortynuclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PartsTest extends AppTestBase {

	private Main startParts() {
		// Both flags are read when Main starts, so they must be set before startMain.
		TypeApp.IsParts = true;
		TypeApp.BoxParts = R.layout.box_parts_left;
		return startMain();
	}

	private String title(Main main) {
		return ((TextView) main.findViewById(R.id.textTitle)).getText().toString();
	}

	@Test
	public void partOpensAtItsPageOffsetAndBackReturnsToTheList() {
		Main main = startParts();
		assertEquals(View.VISIBLE, main.findViewById(R.id.include_parts).getVisibility());
		assertEquals("Forty Nuclear", title(main));
		ListView parts = (ListView) main.findViewById(R.id.listParts);
		// Two parts are listed, and their numbers start at 1: row 1 shows "2".
		assertEquals(2, parts.getAdapter().getCount());
		View row = parts.getAdapter().getView(1, null, parts);
		assertEquals("Stars and radiation", ((TextView) row.findViewById(R.id.textName)).getText().toString());
		assertEquals("2", ((TextView) row.findViewById(R.id.textNumber)).getText().toString());

		// Opening a part replaces the app title with the part's name and shows the chapter pager.
		parts.performItemClick(row, 1, 1);
		assertEquals("Stars and radiation", title(main));
		assertEquals(View.VISIBLE, main.findViewById(R.id.include_chapters).getVisibility());
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("Radiation #1", pager.getAdapter().getPageTitle(1));
		// Lets the pager's queued fragment work run, so the page fragments exist before they are
		// looked up.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The tag is the one FragmentPagerAdapter gives its fragments, "android:switcher:" plus
		// the pager id and the position, so this finds page 0.
		View page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView();
		// Page 0 of part 2 loads page03.html, so page numbers run on from the pages of part 1.
		assertEquals("file:///android_res/raw/page03.html",
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

		// Back from a part shows the parts list again and puts the app title back.
		main.onBackPressed();
		assertEquals(View.VISIBLE, main.findViewById(R.id.include_parts).getVisibility());
		assertEquals("Forty Nuclear", title(main));
	}

	@Test
	public void searchOverAllPartsOpensThePartAndPageOfAHit() {
		Main main = startParts();
		typeSearch(main, "energy");
		// The search dialog is a static field of AdapterSearch and shows up asynchronously, so the
		// test polls for it for up to 5 s.
		assertTrue(waitFor(() -> AdapterSearch.dialogSearch != null && AdapterSearch.dialogSearch.isShowing()
				&& progressGone(), 5000));
		Dialog dialog = AdapterSearch.dialogSearch;
		ListView list = (ListView) dialog.findViewById(R.id.listView);
		// Hits come from both parts, and each row names its part and chapter.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.textPart).getVisibility());
		assertEquals("Stars and radiation", ((TextView) row.findViewById(R.id.textPart)).getText().toString());
		assertEquals("Radiation", ((TextView) row.findViewById(R.id.textChapter)).getText().toString());
		assertEquals("Atoms and fission", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.textPart)).getText().toString());

		list.performItemClick(row, 1, 1);
		assertEquals("Stars and radiation", title(main));
		// The hit opens its part at page index 1 of the pager.
		assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());

		main.onBackPressed(); // closes the search bar
		main.onBackPressed(); // back to the parts list
		assertEquals(View.VISIBLE, main.findViewById(R.id.include_parts).getVisibility());
		typeSearch(main, "nowhere");
		assertTrue(waitFor(() -> "Not Found".equals(ShadowToast.getTextOfLatestToast()) && progressGone(), 5000));
		// the same missing word again says so again, without the dialog of the last found word
		int toasts = ShadowToast.shownToastCount();
		typeSearch(main, "nowhere");
		assertTrue(waitFor(() -> ShadowToast.shownToastCount() > toasts && progressGone(), 5000));
		assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
		// The dialog from the earlier hits stays closed when a later search finds nothing.
		assertFalse(dialog.isShowing());
	}
}
