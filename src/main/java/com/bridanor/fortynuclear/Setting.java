/*
 * Holds the app's settings as static fields shared across screens, and shows them in an editing
 * screen. Reload fills the fields from SharedPreferences named after the app, and SaveRegistry
 * writes every field back. The activity copies language, font size, speed and page-mode values
 * into radio buttons, and Save reads them back. StartApp runs from Main.showProgram on each launch
 * to advance the counters and decide on the first-run instructions.
 */
package com.bridanor.fortynuclear;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevex.arblanguage.ArbLangActivity;
import com.dalvevex.arbstandard.ArbSecurity;
import com.dalvevex.arbstandard.ArbSystem;

public class Setting extends ArbLangActivity {

	/**
	 * 0 is English and 1 is Arabic, as the radio buttons map it.
	 */
	public static int IndexLang = 0;
	/**
	 * 0 is small, 1 is medium and 2 is large.
	 */
	public static int IndexSize = 1;
	public static String message="";
	public static boolean IsFast = true;
	public static boolean IsMorePage = true;
	/**
	 * Stored under a key that includes the version name, so each new version name begins again
	 * from TypeApp.DefIsStartApp.
	 */
	private static boolean IsStartApp = true;
	public static int IndexADS = 0;
	public static int IndexMoreApp = 0;

	private RadioButton radioArabic;
	private RadioButton radioEnglish;
	private RadioButton radioFontSmall;
	private RadioButton radioFontMedium;
	private RadioButton radioFontLarge;
	private RadioButton radioIsNormal;
	private RadioButton radioIsFast;
	private RadioButton radioOnlyPage;
	private RadioButton radioMorePage;

	private final int ID_MENU_Cancel = Menu.FIRST;
	private final int ID_MENU_Save = Menu.FIRST + 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		Global.SetLayoutLang(this, R.id.layoutMain);
		setTitle(getLang("Setting"));

		radioArabic = (RadioButton) findViewById(R.id.radioArabic);
		radioEnglish = (RadioButton) findViewById(R.id.radioEnglish);
		radioFontSmall = (RadioButton) findViewById(R.id.radioFontSmall);
		radioFontMedium = (RadioButton) findViewById(R.id.radioFontMedium);
		radioFontLarge = (RadioButton) findViewById(R.id.radioFontLarge);
		radioIsNormal = (RadioButton) findViewById(R.id.radioIsNormal);
		radioIsFast = (RadioButton) findViewById(R.id.radioIsFast);
		radioOnlyPage = (RadioButton) findViewById(R.id.radioOnlyPage);
		radioMorePage = (RadioButton) findViewById(R.id.radioMorePage);

		// A language the app lacks cannot be chosen.
		radioEnglish.setEnabled(TypeApp.IsEnglish);
		radioArabic.setEnabled(TypeApp.IsArabic);
		
		SetTable();
		if (ArbSecurity.isDeveloper(this)){
			TextView textMessage= (TextView) findViewById(R.id.textMessage);
			textMessage.setText(Setting.message);
			findViewById(R.id.layoutMessage).setVisibility(View.VISIBLE);
		}
		LoadSetting();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.addSubMenu(0, ID_MENU_Cancel, 0, "Cancel").setIcon(R.drawable.cancel);
		menu.addSubMenu(0, ID_MENU_Save, 0, "Save").setIcon(R.drawable.save);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Cancel calls quit, which skips the overridden finish and so closes without saving.
		if (item.getItemId() == ID_MENU_Cancel)
			quit();
		else if (item.getItemId() == ID_MENU_Save)
			SaveSetting();
		else
			return false;
		return true;
	}

	public void SaveSetting() {
		if(Save()){
			Global.Act.reloadSetting();
			Toast.makeText(getBaseContext(), getLang("Save Setting"),
					Toast.LENGTH_SHORT).show();
			quit();
		}
	}

	public void SetTable() {
		findViewById(R.id.layoutStyle).setBackgroundColor(TypeApp.DefColor);
		findViewById(R.id.layoutGroupSize).setBackgroundColor(TypeApp.DefColor);
		findViewById(R.id.layoutLanguage).setBackgroundColor(TypeApp.DefColor);
		findViewById(R.id.layoutSetting).setBackgroundColor(TypeApp.DefColor);
		findViewById(R.id.layoutSearch).setBackgroundColor(TypeApp.DefColor);
	}

	public static void Reload() {
		SharedPreferences myPrefs = Global.Act.getSharedPreferences(
				Global.Act.getString(R.string.app_name), Context.MODE_PRIVATE);
		// Missing keys keep the current field values as defaults.
		IndexLang = myPrefs.getInt("IndexLang", IndexLang);
		IndexSize = myPrefs.getInt("IndexSize", IndexSize);
		// The language is clamped in two steps: a stored 1 without Arabic becomes 0, and a 0
		// without English then becomes 1.
		if (!TypeApp.IsArabic && IndexLang == 1)
			IndexLang = 0;
		if (!TypeApp.IsEnglish && IndexLang == 0)
			IndexLang = 1;
		IsFast = myPrefs.getBoolean("IsFast", TypeApp.DefIsFast);
		IsMorePage = myPrefs.getBoolean("IsMorePage", TypeApp.DefIsMorePage);
		IndexADS = myPrefs.getInt("IndexADS", IndexADS);
		IndexMoreApp = myPrefs.getInt("IndexMoreApp", IndexMoreApp);
		IsStartApp = myPrefs.getBoolean("IsStartApp"
				+ ArbSystem.getVersionName(Global.Act), TypeApp.DefIsStartApp);
	}

	public void LoadSetting() {

		radioEnglish.setChecked(IndexLang == 0);
		radioArabic.setChecked(IndexLang == 1);
		radioFontSmall.setChecked(IndexSize == 0);
		radioFontMedium.setChecked(IndexSize == 1);
		radioFontLarge.setChecked(IndexSize == 2);
		radioIsNormal.setChecked(!IsFast);
		radioIsFast.setChecked(IsFast);
		radioOnlyPage.setChecked(!IsMorePage);
		radioMorePage.setChecked(IsMorePage);
	}

	/**
	 * When neither radio in a group is checked, that field keeps its old value; the method always
	 * returns true.
	 */
	public boolean Save() {
		if (radioArabic.isChecked())
			IndexLang = 1;
		else if (radioEnglish.isChecked())
			IndexLang = 0;

		if (radioFontSmall.isChecked())
			IndexSize = 0;
		else if (radioFontMedium.isChecked())
			IndexSize = 1;
		else if (radioFontLarge.isChecked())
			IndexSize = 2;

		IsFast = radioIsFast.isChecked();
		IsMorePage = radioMorePage.isChecked();

		SaveRegistry();
		return true;
	}

	public static void SaveRegistry() {
		SharedPreferences myPrefs = Global.Act.getSharedPreferences(
				Global.Act.getString(R.string.app_name), Context.MODE_PRIVATE);
		SharedPreferences.Editor e = myPrefs.edit();
		e.putInt("IndexLang", IndexLang);
		e.putInt("IndexSize", IndexSize);
		e.putBoolean("IsFast", IsFast);
		e.putBoolean("IsMorePage", IsMorePage);
		e.putInt("IndexADS", IndexADS);
		e.putInt("IndexMoreApp", IndexMoreApp);
		e.putBoolean(
				"IsStartApp" + ArbSystem.getVersionName(Global.Act),
				IsStartApp);
		// commit writes synchronously before returning.
		e.commit();
	}

	public static void StartApp() {
		// IndexADS alternates between 0 and 1 on each launch, and IndexMoreApp counts up to 1000
		// and then wraps to 0.
		IndexADS++;
		if (IndexADS > 1)
			IndexADS = 0;
		IndexMoreApp++;
		if (IndexMoreApp > 1000)
			IndexMoreApp = 0;
		// The instructions are scheduled only when an ad ID is set, but the first-run flag is
		// cleared either way and saved at once.
		if (IsStartApp) {
			if (!TypeApp.adsID.equals(""))
				Global.Act.timerInstruction();
			IsStartApp = false;
		}
		SaveRegistry();
	}
	
	@Override
	public void finish() {
		SaveSetting();
	}

	public void quit() {
		super.finish();
	}
}
