/*
 * Tests screens and helpers of the shared activity library on plain or library activities. The
 * rating dialog, help screen, demo banner and language translation are each checked on their own.
 * The Splash subclass records the order in which the base class calls its start-up hooks, and tick
 * runs the main looper until the program is shown or 3 s pass. The last test checks that the
 * double-close option asks before the app exits.
 */
package com.dalvevex.arbactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevex.arblanguage.ArbLang;
import com.dalvevex.arblanguage.ArbLangActivity;
import com.dalvevex.arbstandard.ArbRating;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {

	@Test
	public void ratingOkOpensTheStorePageAndCancelOnlyCloses() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// Constructing ArbRating shows its dialog at once, and the latest dialog is taken from it.
		new ArbRating(act);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(com.dalvevex.arbstandard.R.id.buttonOK).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("market://details?id=com.bridanor.fortynuclear", shadowOf(act).getNextStartedActivity().getDataString());

		new ArbRating(act);
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(com.dalvevex.arbstandard.R.id.buttonCancel).performClick();
		assertFalse(dialog.isShowing());
		// Cancel only dismisses the dialog and starts no activity.
		assertEquals(null, shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void helpDrawsItsHandsAndATapCloses() {
		ArbHelpActivity help = Robolectric.buildActivity(ArbHelpActivity.class).setup().get();
		LinearLayout layout = (LinearLayout) help.findViewById(R.id.layoutHelp);
		// The help hands are drawn into a bitmap set as the layout's background.
		assertTrue(layout.getBackground() instanceof BitmapDrawable);
		layout.performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void demoShowsTheBannerAndItsCloseImageCloses() {
		ArbDemoActivity demo = Robolectric.buildActivity(ArbDemoActivity.class).setup().get();
		// The banner is added through queued main-looper work, so the looper is run before the ad
		// view is looked for.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((LinearLayout) demo.findViewById(R.id.layoutADS)).getChildAt(0) instanceof AdView);
		demo.findViewById(R.id.imageClose).performClick();
		assertTrue(demo.isFinishing());
	}

	@Test
	public void langActivityTranslatesALayoutTreeAndItsMessage() {
		ArbLangActivity act = Robolectric.buildActivity(ArbLangActivity.class).setup().get();
		// Loads the English, Arabic and French phrase files with the EngToLat conversion. The
		// French results below show which language is in use.
		ArbLang lang = new ArbLang(act);
		lang.load(com.bridanor.fortynuclear.R.raw.lang_en, com.bridanor.fortynuclear.R.raw.lang_ar,
				com.bridanor.fortynuclear.R.raw.lang_fr, ArbLang.TConvertType.EngToLat);
		LinearLayout root = new LinearLayout(act);
		LinearLayout inner = new LinearLayout(act);
		Button button = new Button(act);
		button.setText("Close");
		TextView text = new TextView(act);
		text.setText("Language");
		TextView other = new TextView(act);
		other.setText("Not a phrase");
		inner.addView(button);
		inner.addView(text);
		root.addView(inner);
		root.addView(other);
		// The walk reaches the button and text inside the nested layout. Text that isn't a known
		// phrase, like "Not a phrase", is left as it is.
		act.setLayoutLang(lang, root);
		assertEquals("Fermer", button.getText().toString());
		assertEquals("Langue", text.getText().toString());
		assertEquals("Not a phrase", other.getText().toString());

		act.showMessageDialog(com.bridanor.fortynuclear.R.string.app_name);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Forty Nuclear", shadowOf(dialog).getMessage().toString());
		// The dialog's own cancel button goes through the same language, so it reads "Annuler".
		assertEquals("Annuler", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
	}

	/** A subclass as a calling app writes one. */
	public static class Splash extends ArbBaseActivity {
		/**
		 * Records the name of each hook in the order the base class calls it.
		 */
		final List<String> steps = new ArrayList<String>();
		/**
		 * The value openConnection returns, so a test can make the connection fail.
		 */
		boolean connect = true;

		public void startSetting() { steps.add("startSetting"); }
		public void reloadLanguageReg() { steps.add("reloadLanguageReg"); }
		public boolean openConnection() { steps.add("openConnection"); return connect; }
		public void reloadLanguageDB() { steps.add("reloadLanguageDB"); }
		/**
		 * Calls the base method so its real work runs and it sets IsShowProgram.
		 */
		public void showProgram() { steps.add("showProgram"); super.showProgram(); }
	}

	/** Lets the timer's ticks run until the splash shows its program, or for 3 s at most. */
	private void tick(Splash splash) throws InterruptedException {
		long end = System.currentTimeMillis() + 3000;
		while (!splash.IsShowProgram && System.currentTimeMillis() < end) {
			// Lets real time pass between looper runs, so the timer has due ticks to deliver.
			Thread.sleep(3);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void timerRunsTheStepsOnceInOrderAndStopsWithoutAConnection() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Starts the timer with an interval of 1.
		splash.startTimer(1);
		tick(splash);
		// Each hook runs exactly once, in this order, and showProgram comes last.
		assertEquals("[startSetting, reloadLanguageReg, openConnection, reloadLanguageDB, showProgram]",
				splash.steps.toString());
		assertTrue(splash.IsShowProgram);

		Splash failing = Robolectric.buildActivity(Splash.class).setup().get();
		failing.connect = false;
		failing.startTimer(1);
		tick(failing);
		// When openConnection returns false, the steps stop there, and neither reloadLanguageDB
		// nor showProgram runs.
		assertEquals("[startSetting, reloadLanguageReg, openConnection]", failing.steps.toString());
		assertFalse(failing.IsShowProgram);
	}

	@Test
	public void doubleCloseAsksFirst() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		splash.IsDoubleClose = true;
		// With IsDoubleClose set, the first back press shows a toast and leaves the activity
		// running.
		splash.onBackPressed();
		assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(splash.isFinishing());
	}
}
