package com.dalvevex.arbstandard;

public class ArbConvert {

	/**
	 * The whole number in s, surrounding blanks ignored; 0 for anything that is not one.
	 */
	public static int StrToInt(String s) {
		// Null, and numbers outside the int range, give 0 as well.
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
