/*
 * Reads the app's raw and drawable resources by name or id, and copies streams into files through
 * copyStream, which moves 8 KB at a time and then closes both streams. Errors become return
 * values: getIdentifier gives 0 for a name it cannot find, getFileText gives "", and the copy
 * methods give false. getFileNum parses the text that getFileText reads.
 */
package com.dalvevex.arbstandard;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the app's resources by name and copies files; a missing resource gives 0 or "".
 */
public class ArbFile {

	public static int getRawID(Context context, String name) {
		return context.getResources().getIdentifier(name, "raw",
				context.getPackageName());
	}

	public static int getDrawableID(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable",
				context.getPackageName());
	}

	public static String getFileText(Context context, int id) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copyStream(context.getResources().openRawResource(id), out);
			// The bytes are decoded as UTF-8 only after the whole resource is read, so a
			// multi-byte character split across two buffers still decodes whole.
			return out.toString("UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	public static int getFileNum(Context context, int id) {
		return ArbConvert.StrToInt(getFileText(context, id));
	}

	public static boolean copyFile(File source, File dest, Context context) {
		try {
			return copyFileStream(new FileInputStream(source), dest);
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean copyFileStream(InputStream in, File dest) {
		try {
			copyStream(in, new FileOutputStream(dest));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static void copyStream(InputStream in, OutputStream out) throws Exception {
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) > 0)
				out.write(buffer, 0, len);
		} finally {
			in.close();
			out.close();
		}
	}
}
