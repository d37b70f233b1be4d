package com.dalvevex.arblanguage;

import android.content.Context;

import com.dalvevex.arbstandard.ArbFile;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Phrase translation through three raw files (English, Arabic, French) that hold the same phrase
 * on the same line. A phrase found in any of them is given in the target language; anything else
 * stays as given.
 */
public class ArbLang {

	public enum TConvertType {
		None, EngToArb, EngToLat
	}

	private Context context;
	private TConvertType convertType = TConvertType.None;
	private List<String> eng = Collections.emptyList();
	private List<String> arb = Collections.emptyList();
	private List<String> lat = Collections.emptyList();

	public ArbLang(Context c) {
		context = c;
	}

	/**
	 * The three files must keep their phrases line for line. An index in one file names the same
	 * phrase in the other two.
	 */
	public void load(int idEng, int idAr, int idFr, TConvertType type) {
		convertType = type;
		eng = readLines(idEng);
		arb = readLines(idAr);
		lat = readLines(idFr);
	}

	private List<String> readLines(int id) {
		return Arrays.asList(ArbFile.getFileText(context, id).split("\r?\n"));
	}

	public String getLang(String s) {
		return langToLang(convertType, s);
	}

	public String langToLang(String s) {
		return langToLang(convertType, s);
	}

	public String langToLang(int id) {
		return langToLang(context.getString(id));
	}

	public String langToLang(TConvertType type, String s) {
		List<String> target = type == TConvertType.EngToArb ? arb
				: type == TConvertType.EngToLat ? lat : null;
		if (target == null)
			return s;
		// English is searched first, so text that sits in several files takes its English line.
		int index = eng.indexOf(s);
		if (index < 0)
			index = arb.indexOf(s);
		if (index < 0)
			index = lat.indexOf(s);
		// A target file shorter than the file that matched leaves the text unchanged.
		if (index < 0 || index >= target.size())
			return s;
		return target.get(index);
	}
}
