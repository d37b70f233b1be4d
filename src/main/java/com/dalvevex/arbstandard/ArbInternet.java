/*
 * Starts other apps' activities for sharing and rating. shareHTML and shareApp build ACTION_SEND
 * intents and show them through an untitled chooser. reatingApp opens the store page for this
 * package name.
 */
package com.dalvevex.arbstandard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

public class ArbInternet {

	public static void shareHTML(Activity act, String html) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/html");
		intent.putExtra(Intent.EXTRA_HTML_TEXT, html);
		// Receivers that read only EXTRA_TEXT get the HTML rendered to styled text instead of raw
		// tags.
		intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(html));
		act.startActivity(Intent.createChooser(intent, null));
	}

	/**
	 * Opens this app's page in the store, where it can be rated.
	 */
	public static void reatingApp(Activity act) {
		act.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://details?id=" + act.getPackageName())));
	}

	public static void shareApp(Activity act) {
		String name = act.getApplicationInfo().loadLabel(act.getPackageManager()).toString();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, name);
		intent.putExtra(Intent.EXTRA_TEXT, name
				+ "\nhttps://play.google.com/store/apps/details?id=" + act.getPackageName());
		act.startActivity(Intent.createChooser(intent, null));
	}
}
