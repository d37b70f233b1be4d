/*
 * Answers package questions through the PackageManager; a lookup that throws, such as one for a
 * name that is not installed, gives false or "" instead.
 */
package com.dalvevex.arbstandard;

import android.content.Context;

public class ArbSystem {

	public static boolean isPackageExisted(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
