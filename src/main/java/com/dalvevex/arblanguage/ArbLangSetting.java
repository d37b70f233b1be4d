package com.dalvevex.arblanguage;

/**
 * Message log of the language library.
 */
public class ArbLangSetting {

	public static String message = "";

	/**
	 * Each message ends with a newline. Nothing here clears the log, so it only grows.
	 */
	public static void addMes(String s) {
		message += s + "\n";
	}
}
