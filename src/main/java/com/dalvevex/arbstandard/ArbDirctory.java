package com.dalvevex.arbstandard;

import android.os.Environment;

import java.io.File;

public class ArbDirctory {

	/**
	 * Makes the folder dir below external storage, with its parents.
	 */
	public static boolean CreateDir(String dir) {
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		// True also when the folder already exists. False when it could not be made.
		return folder.isDirectory() || folder.mkdirs();
	}
}
