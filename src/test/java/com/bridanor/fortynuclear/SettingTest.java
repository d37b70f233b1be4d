/*
 * Checks the Setting screen that Main opens. The radio buttons must reflect the stored
 * preferences, saving or leaving must write the changes back, and cancelling must not. openSetting
 * starts Setting from the very intent Main produced, and stored reads the same preferences file
 * the app writes. The last test marks the application debuggable to make the screen show its
 * message log.
 */
package com.bridanor.fortynuclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppTestBase {

	private SharedPreferences stored() {
		// This is the preferences file the app uses, so the values read here are what Setting
		// wrote.
		return RuntimeEnvironment.getApplication().getSharedPreferences("Forty Nuclear", Context.MODE_PRIVATE);
	}

	private Setting openSetting(Main main) {
		main.ShowSetting();
		// Builds Setting from the intent Main just started, so any extras Main puts on it reach
		// the screen.
		ActivityController<Setting> setting = Robolectric.buildActivity(Setting.class,
				org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup();
		return setting.get();
	}

	private boolean checked(Setting s, int id) {
		return ((RadioButton) s.findViewById(id)).isChecked();
	}

	@Test
	public void radiosShowStoredValuesAndSaveStoresTheChanges() {
		prefs("IndexSize", 0);
		prefs("IsMorePage", false);
		Main main = startMain();
		// Resets the title bar colour so that the check after saving shows Main repainted it with
		// TypeApp.DefColor.
		main.findViewById(R.id.linearTitleMain).setBackgroundColor(0);
		Setting setting = openSetting(main);
		assertTrue(checked(setting, R.id.radioArabic));
		assertTrue(checked(setting, R.id.radioFontSmall));
		assertTrue(checked(setting, R.id.radioIsNormal));
		assertTrue(checked(setting, R.id.radioOnlyPage));
		// the layout's texts go through the language (Arabic here)
		assertEquals("اللغة", ((TextView) ((LinearLayout) setting.findViewById(R.id.layoutLanguage)).getChildAt(0)).getText().toString());
		assertEquals("كبير", ((RadioButton) setting.findViewById(R.id.radioFontLarge)).getText().toString());
		assertEquals(View.GONE, setting.findViewById(R.id.layoutMessage).getVisibility());

		((RadioButton) setting.findViewById(R.id.radioFontLarge)).setChecked(true);
		((RadioButton) setting.findViewById(R.id.radioIsFast)).setChecked(true);
		((RadioButton) setting.findViewById(R.id.radioEnglish)).setChecked(true);
		// Menu.FIRST + 1 is the save item and Menu.FIRST is cancel, as used below.
		setting.onOptionsItemSelected(new RoboMenuItem(android.view.Menu.FIRST + 1));
		assertTrue(setting.isFinishing());
		// The radios map to stored values: large font gives 2, fast mode gives true and English
		// gives 0.
		assertEquals(2, stored().getInt("IndexSize", -1));
		assertTrue(stored().getBoolean("IsFast", false));
		assertEquals(0, stored().getInt("IndexLang", -1));
		assertEquals(TypeApp.DefColor, ((android.graphics.drawable.ColorDrawable)
				main.findViewById(R.id.linearTitleMain).getBackground()).getColor());
	}

	@Test
	public void cancelLeavesTheStoredValuesAndLeavingSaves() {
		Main main = startMain();
		Setting setting = openSetting(main);
		((RadioButton) setting.findViewById(R.id.radioFontLarge)).setChecked(true);
		// Cancel closes the screen and leaves the stored size at 1, even though large was checked.
		setting.onOptionsItemSelected(new RoboMenuItem(android.view.Menu.FIRST));
		assertTrue(setting.isFinishing());
		assertEquals(1, stored().getInt("IndexSize", -1));

		setting = openSetting(main);
		((RadioButton) setting.findViewById(R.id.radioFontLarge)).setChecked(true);
		setting.finish(); // how every way out of the screen ends
		// A plain finish stores the checked large font as 2.
		assertEquals(2, stored().getInt("IndexSize", -1));
	}

	@Test
	public void debuggableBuildShowsTheMessageLog() {
		Main main = startMain();
		// Flags are read when the screen is built, so the flag has to be set before openSetting.
		main.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		Setting setting = openSetting(main);
		assertEquals(View.VISIBLE, setting.findViewById(R.id.layoutMessage).getVisibility());
		// The log text includes a "SetBook=" entry.
		assertTrue(((TextView) setting.findViewById(R.id.textMessage)).getText().toString().contains("SetBook="));
		// Clears the flag again on the shared ApplicationInfo.
		main.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
		// Showing the log does not close the screen.
		assertFalse(setting.isFinishing());
	}
}
