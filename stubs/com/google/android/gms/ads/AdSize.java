/*
 * Stand-in for Google's mobile ads library, which cannot be had here: only the members this
 * project calls. No ad is fetched; a load is reported done a moment later on the main thread.
 */
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	/** Full width of the screen. */
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
