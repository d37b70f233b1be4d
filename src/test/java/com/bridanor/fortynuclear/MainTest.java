/*
 * Robolectric tests of Main's screen as a user meets it, each started through AppTestBase with its
 * statics reset and the splash waited out. They cover the five-page pager and its titles, the web
 * and fast page modes, the chapters dialog, search through AdapterSearch's static dialog, sharing
 * the current page, and the order in which back closes things before exiting. Background work is
 * awaited with waitFor, which runs the main looper until the progress dialogs are gone.
 */
package com.bridanor.fortynuclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTestBase {

	private ViewPager pager(Main main) {
		return (ViewPager) main.findViewById(R.id.pager);
	}

	/** The view of the page the pager shows now. */
	private View currentPage(Main main) {
		// Finds the shown fragment by a tag built from "android:switcher:", the pager id and the
		// page index; findFragmentByTag gives null when no such fragment exists, and getView then
		// throws.
		return main.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.pager + ":" + pager(main).getCurrentItem()).getView();
	}

	@Test
	public void startShowsTheBookAndQueuesTheInstruction() {
		// Setting the first-launch flag to true makes this start queue the instruction dialog; the
		// base setup sets it false for every other test.
		prefs("IsStartApp1.0", true);
		Main main = startMain();
		assertEquals(View.GONE, main.findViewById(R.id.include_splash).getVisibility());
		assertEquals("Forty Nuclear", ((TextView) main.findViewById(R.id.textTitle)).getText().toString());
		ViewPager pager = pager(main);
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals("Introduction", pager.getAdapter().getPageTitle(0));
		assertEquals("The atom #1", pager.getAdapter().getPageTitle(1));
		assertEquals("Radiation #4", pager.getAdapter().getPageTitle(4));
		Context app = RuntimeEnvironment.getApplication();
		// After this one start, the stored IndexMoreApp reads 1 and the first-launch flag reads
		// false.
		assertEquals(1, app.getSharedPreferences("Forty Nuclear", Context.MODE_PRIVATE).getInt("IndexMoreApp", 0));
		assertFalse(app.getSharedPreferences("Forty Nuclear", Context.MODE_PRIVATE).getBoolean("IsStartApp1.0", true));
		// web mode is this package's default
		assertEquals("file:///android_res/raw/page00.html",
				shadowOf((WebView) currentPage(main).findViewById(R.id.webView)).getLastLoadedUrl());
		// The instruction appears after a delay, so the wait looks for a latest dialog that has a
		// buy button.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.buttonBuy) != null, 8000));
		Dialog instruction = ShadowDialog.getLatestDialog();
		assertEquals("التعليمات", ((TextView) instruction.findViewById(R.id.textTitle)).getText().toString());
		assertEquals(View.VISIBLE, instruction.findViewById(R.id.buttonBuy).getVisibility());
	}

	@Test
	public void fastModeShowsThePageTextAtTheChosenSize() {
		prefs("IsFast", true);
		// The page text at IndexSize 2 is expected to match the size of a TextView styled with
		// TextAppearance_Large, built below for comparison.
		prefs("IndexSize", 2);
		Main main = startMain();
		TextView text = (TextView) currentPage(main).findViewById(R.id.textView);
		assertTrue(text.getText().toString().contains("how the nucleus of an atom stores energy"));
		assertEquals(Gravity.TOP | Gravity.RIGHT, text.getGravity());
		TextView large = new TextView(main);
		large.setTextAppearance(main, android.R.style.TextAppearance_Large);
		assertEquals(large.getTextSize(), text.getTextSize(), 0.01);
	}

	@Test
	public void chaptersDialogMovesThePager() {
		Main main = startMain();
		main.findViewById(R.id.imageChapters).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.listChapter);
		assertEquals(5, list.getAdapter().getCount());
		// Each row is built fresh from the adapter; row 0 has an empty number, so the first
		// chapter is unnumbered and row 3 reads "3".
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("3", ((TextView) row.findViewById(R.id.textNumber)).getText().toString());
		assertEquals("Fusion", ((TextView) row.findViewById(R.id.textName)).getText().toString());
		assertEquals("", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textNumber)).getText().toString());
		list.performItemClick(row, 3, 3);
		assertEquals(3, pager(main).getCurrentItem());
		assertFalse(dialog.isShowing());
		// a free user's loaded interstitial follows after the delay
		assertTrue(waitFor(() -> progressGone() && ShadowDialog.getLatestDialog() != dialog, 4000));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	private Dialog search(Main main, String word) {
		// Clearing the static first means the wait below only sees a dialog opened by this search.
		AdapterSearch.dialogSearch = null;
		typeSearch(main, word);
		// The outcome is not asserted here; a search that opens no dialog returns null after five
		// seconds.
		waitFor(() -> AdapterSearch.dialogSearch != null && AdapterSearch.dialogSearch.isShowing() && progressGone(), 5000);
		return AdapterSearch.dialogSearch;
	}

	@Test
	public void searchListsHitsAndPickingOneOpensItsPage() {
		Main main = startMain();
		main.findViewById(R.id.imageSearch).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.linearSearch).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.linearTitle).getVisibility());
		Dialog dialog = search(main, "energy");
		ListView list = (ListView) dialog.findViewById(R.id.listView);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("نتائج البحث الظاهرة: 3", ((TextView) dialog.findViewById(R.id.textCount)).getText().toString());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Fusion", ((TextView) row.findViewById(R.id.textChapter)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.textDescription)).getText().toString().startsWith("energy from fusion"));
		assertEquals(View.GONE, row.findViewById(R.id.textPart).getVisibility());
		// Row 1 is a hit in the chapter at pager index 3, so picking it moves the pager there and
		// keeps the word in Global.SearchWord.
		list.performItemClick(row, 1, 1);
		assertEquals(3, pager(main).getCurrentItem());
		assertEquals("energy", Global.SearchWord);
		// an empty word closes the bar
		typeSearch(main, "");
		assertEquals(View.GONE, main.findViewById(R.id.linearSearch).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.linearTitle).getVisibility());
	}

	@Test
	public void searchCountsEveryHitOrOnlyOneAPage() {
		Main main = startMain();
		// AppTestBase does not reset IsMorePage, so this test sets it both ways itself; "fusion"
		// gives two hits when every hit counts and one when each page counts once.
		Setting.IsMorePage = true;
		assertEquals(2, ((ListView) search(main, "fusion").findViewById(R.id.listView)).getAdapter().getCount());
		Setting.IsMorePage = false;
		assertEquals(1, ((ListView) search(main, "fusion").findViewById(R.id.listView)).getAdapter().getCount());
	}

	@Test
	public void aMissingWordSearchedTwiceDoesNotReopenTheLastResults() {
		Main main = startMain();
		// "split" is found, so its dialog holds the last results; "uranium" is then searched twice
		// with that dialog cancelled, and that dialog must stay closed both times.
		typeSearch(main, "split");
		assertTrue(waitFor(() -> AdapterSearch.dialogSearch != null && AdapterSearch.dialogSearch.isShowing() && progressGone(), 5000));
		Dialog found = AdapterSearch.dialogSearch;
		found.cancel();
		for (int i = 0; i < 2; i++) {
			typeSearch(main, "uranium");
			assertTrue(waitFor(AppTestBase::progressGone, 5000));
			assertFalse(found.isShowing());
		}
	}

	@Test
	public void shareSendsTheCurrentPage() {
		Main main = startMain();
		pager(main).setCurrentItem(2);
		main.findViewById(R.id.imageShare).performClick();
		// The started intent is the chooser; the ACTION_SEND intent sits inside it under
		// EXTRA_INTENT, where Intent.createChooser puts it.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_HTML_TEXT).contains("<h3>Fission</h3>"));
	}

	@Test
	public void backClosesMenuThenSearchThenAsksTwiceToExit() {
		Main main = startMain();
		main.findViewById(R.id.imageMenu1).performClick();
		assertEquals(View.VISIBLE, main.menuView.getVisibility());
		main.onBackPressed();
		assertEquals(View.GONE, main.menuView.getVisibility());
		main.findViewById(R.id.imageSearch).performClick();
		main.onBackPressed();
		assertEquals(View.GONE, main.findViewById(R.id.linearSearch).getVisibility());
		// With nothing open, the first back only shows the toast and leaves the activity running.
		// The second back reaches System.exit, which ExitGuard stops after the activity is already
		// finishing.
		main.onBackPressed();
		assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		assertNotNull(ExitGuard.run(main::onBackPressed));
		assertTrue(main.isFinishing());
	}
}
