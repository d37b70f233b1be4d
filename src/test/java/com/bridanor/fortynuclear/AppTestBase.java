package com.bridanor.fortynuclear;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts Main as the launcher does and waits out the splash; puts the static state that Main
 * and its settings keep back to this package's own before each test.
 */
public abstract class AppTestBase {
	protected ActivityController<Main> controller;

	/**
	 * Static fields outlive a test in the same process, so each test starts from these values.
	 */
	@Before
	public void resetStatics() {
		TypeApp.IsParts = false;
		TypeApp.BoxParts = 0;
		TypeApp.Reference1 = TypeApp.TypeReference.None;
		Setting.IndexSize = 1;
		Setting.IndexADS = 0;
		Setting.IndexMoreApp = 0;
		Global.SearchWord = "";
		Global.IsFree = true;
		AdapterSearch.SearchWord = "";
		AdapterSearch.dialogSearch = null;
		// not the first launch of this version: no instruction timer outlives the test
		prefs("IsStartApp1.0", false);
	}

	/**
	 * Takes only Boolean or Integer values. Anything else fails the cast.
	 */
	protected static void prefs(String key, Object value) {
		SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
				.getSharedPreferences("Forty Nuclear", Context.MODE_PRIVATE).edit();
		if (value instanceof Boolean)
			e.putBoolean(key, (Boolean) value);
		else
			e.putInt(key, (Integer) value);
		// commit writes the value before Main starts reading it.
		e.commit();
	}

	@After
	public void closeMain() {
		// background threads (ads delay, search) close their progress dialog through the looper
		waitFor(AppTestBase::progressGone, 5000);
		// controller is null when the test never started Main.
		if (controller != null)
			controller.pause().stop().destroy();
	}

	protected Main startMain() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Checks that Main is the launcher activity, so tests start what a user starts.
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		controller = Robolectric.buildActivity(Main.class, launch).setup();
		Main main = controller.get();
		// The splash keeps include_main hidden. The wait allows up to 10 seconds.
		waitFor(() -> main.findViewById(R.id.include_main).getVisibility() == View.VISIBLE, 10000);
		return main;
	}

	/** Types the word into the search bar, opening the bar if it is hidden, and presses search. */
	protected static void typeSearch(Main main, String word) {
		if (main.findViewById(R.id.linearSearch).getVisibility() != View.VISIBLE)
			main.findViewById(R.id.imageSearch).performClick();
		AutoCompleteTextView edit = (AutoCompleteTextView) main.findViewById(R.id.editSearch);
		edit.setText(word);
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	/** True once no progress dialog shows, so a search's background thread is done with it. */
	protected static boolean progressGone() {
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
			if (d instanceof android.app.ProgressDialog && d.isShowing())
				return false;
		return true;
	}

	/** Runs the main looper until the condition holds or the time is out. */
	public static boolean waitFor(java.util.function.BooleanSupplier condition, long millis) {
		// Counts wall time, not looper time. Each round sleeps 30 ms so background threads can
		// post, then runs what they posted.
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				// An interrupt counts as running out of time.
				return false;
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		return true;
	}
}
