/*
 * Static state shared app-wide: the Main activity used as context elsewhere, the language table,
 * page count and titles, and the current search word. LoadFileLang must run before SetLayoutLang,
 * since it creates lang.
 */
package com.bridanor.fortynuclear;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalvevex.arblanguage.ArbLang;
import com.dalvevex.arblanguage.ArbLangActivity;

public class Global {

	public static Main Act;
	public static final boolean isSaveUrl=false;
	public static ArbLang lang;
	public static boolean IsFree=true;
	public static int PageCount = 0;
	/**
	 * Fixed at MaxPage entries; PageCount must not exceed this.
	 */
	public static String[] Title = new String[TypeApp.MaxPage];
	public static String SearchWord = "";
	
	public static void SetLayoutLang(ArbLangActivity a, int id) {
	    LinearLayout layout = (LinearLayout) a.findViewById(id);
	    a.setLayoutLang(lang, layout);
	}
	public static void LoadFileLang(Context a) {
		lang=new ArbLang(a);
		int idEng=a.getResources().getIdentifier("lang_en",
				"raw", a.getApplicationInfo().packageName);
		int idAr=a.getResources().getIdentifier("lang_ar",
				"raw", a.getApplicationInfo().packageName);
		int idFr=a.getResources().getIdentifier("lang_fr",
				"raw", a.getApplicationInfo().packageName);		
		// IndexLang 0 selects None, 1 selects EngToArb, and 2 or more selects EngToLat.
		if(Setting.IndexLang>=2)
			lang.load(idEng,idAr,idFr,ArbLang.TConvertType.EngToLat);
		else if(Setting.IndexLang==1)
			lang.load(idEng,idAr,idFr,ArbLang.TConvertType.EngToArb);
		else
			lang.load(idEng, idAr,idFr,ArbLang.TConvertType.None);
	}
	public static void MessageThread(final String m) {
		// Posted through Act so toasts can be requested from background threads; Act must already
		// be set.
		Act.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(Global.Act, m, Toast.LENGTH_SHORT)
						.show();
			}
		});
	}
	public static void addMes(String s){
		// Each entry is padded with newlines: adding "a" then "b" appends "\na\n\nb\n".
		Setting.message+="\n"+s+"\n";
	}
}
