/*
 * Stand-in for Google's mobile ads library, which cannot be had here: only the members this
 * project calls. No ad is fetched; a load is reported done a moment later on the main thread.
 */
package com.google.android.gms.ads;

/**
 * The library's AdListener has more callbacks, such as onAdOpened; only these three exist here.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
