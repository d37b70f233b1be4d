/*
 * Stand-in for Google's mobile ads library, which cannot be had here: only the members this
 * project calls. No ad is fetched; a load is reported done a moment later on the main thread.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** A full-screen placeholder dialog; a tap closes it and reports onAdClosed. */
public class InterstitialAd {
	private final Context context;
	private String adUnitId = "";
	private AdListener adListener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String unitId) {
		adUnitId = unitId;
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// No ad is fetched; an empty unit id just leaves it unloaded, unlike the library,
				// which throws on loadAd.
				loaded = !adUnitId.equals("");
				if (adListener != null && loaded)
					adListener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		TextView text = new TextView(context);
		text.setText("Ad");
		text.setTextSize(48);
		text.setTextColor(Color.BLACK);
		text.setBackgroundColor(Color.LTGRAY);
		text.setGravity(Gravity.CENTER);
		text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(text);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				if (adListener != null)
					adListener.onAdClosed();
			}
		});
		dialog.show();
	}
}
