package com.dalvevex.arbstandard;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

public class ArbSecurity {

	/**
	 * A developer's build is a debuggable one.
	 */
	public static boolean isDeveloper(Context context) {
		// Reads the debuggable flag of the installed app, which debug builds carry.
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static boolean isDeveloper(Context context, boolean isLog) {
		boolean res = isDeveloper(context);
		if (isLog)
			Log.d("ArbSecurity", "isDeveloper: " + res);
		return res;
	}

	/**
	 * The device id, or "" where the device has none or denies it.
	 */
	@SuppressWarnings("deprecation")
	public static String getIMEI(Context context) {
		// A missing phone permission throws SecurityException, which gives "" here.
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm.getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}
}
