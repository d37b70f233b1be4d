/*
 * Activity base that adds Google Mobile Ads banners and one interstitial on top of the startup and
 * Back-key handling of ArbBaseActivity. startAdmob and startAdmob2 each put an AdView into a
 * LinearLayout found by id and make the layout visible the first time an ad loads.
 * startAdmobInterstitial sets up the interstitial, whose listener keeps isLoadedInterstitial up to
 * date and can reload the ad after each close. showAdmobThread shows a progress dialog, waits,
 * then shows the interstitial if it is ready. The lifecycle overrides pass resume, pause and
 * destroy to whichever banners were created.
 */
package com.dalvevex.arbactivity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ArbBaseAdmob extends ArbBaseActivity {
	private AdView adView1;
	private AdView adView2;
	private InterstitialAd interstitialAd;
	private boolean isLoaded1 = false;
	private boolean isLoaded2 = false;
	private boolean isLoadedInterstitial = false;
	private boolean isReloadInterstitial = false;
	private boolean isAdsInterstitial = false;
	public boolean isShowInterstitial = false;
	// тестовые ID
	public static final String adsID = "ca-app-pub-3940256099942544/6300978111";
	public static final String adsInterstitialID = "ca-app-pub-3940256099942544/1033173712";

	/**
	 * An empty unitID skips the banner. Any exception, for example from a layout id that is not
	 * found, is swallowed and leaves no banner.
	 */
	public void startAdmob(String unitID, int layoutADS, boolean isSmart) {
		try {
			if (unitID.equals(""))
				return;
			adView1 = new AdView(this);
			if (isSmart)
				adView1.setAdSize(AdSize.SMART_BANNER);
			else
				adView1.setAdSize(AdSize.BANNER);
			adView1.setAdUnitId(unitID);
			final LinearLayout layout = (LinearLayout) findViewById(layoutADS);
			layout.addView(adView1);
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
			adView1.loadAd(adRequest);
			// isLoaded1 limits the layout reveal to the first onAdLoaded, even when the listener
			// fires again on later loads.
			adView1.setAdListener(new AdListener() {
				public void onAdLoaded() {
					if (!isLoaded1) {
						isLoaded1 = true;
						layout.setVisibility(View.VISIBLE);
					}
				}
			});
		} catch (Exception e) {
		}
	}

	public void startAdmob2(String unitID, int layoutADS, boolean isSmart) {
		try {
			adView2 = new AdView(this);
			if (isSmart)
				adView2.setAdSize(AdSize.SMART_BANNER);
			else
				adView2.setAdSize(AdSize.BANNER);
			adView2.setAdUnitId(unitID);
			final LinearLayout layout = (LinearLayout) findViewById(layoutADS);
			// Unlike the first banner, this layout is hidden first, so it stays gone until an ad
			// loads. An empty unitID is not checked here.
			layout.setVisibility(View.GONE);
			layout.addView(adView2);
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
			adView2.loadAd(adRequest);
			adView2.setAdListener(new AdListener() {
				public void onAdLoaded() {
					if (!isLoaded2) {
						isLoaded2 = true;
						layout.setVisibility(View.VISIBLE);
					}
				}
			});
		} catch (Exception e) {
		}
	}

	public void startAdmobInterstitial(String unitID, boolean isReload) {
		startAdmobInterstitial(unitID, isReload, true);
	}

	public void startAdmobInterstitial(String unitID, boolean isReload,
			boolean isClose) {
		if (unitID.equals(""))
			return;
		try {
			isAdsInterstitial = true;
			// Kept in a field so the listener's onAdClosed can read it. With isReload true, each
			// closed interstitial starts a new load.
			isReloadInterstitial = isReload;
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(unitID);
			interstitialAd.setAdListener(new AdListener() {
				public void onAdLoaded() {
					isLoadedInterstitial = true;
				}

				public void onAdFailedToLoad(int errorCode) {
					isLoadedInterstitial = false;
				}

				public void onAdClosed() {
					if (isReloadInterstitial)
						loadInterstitial();
				}
			});
			loadInterstitial();
		} catch (Exception e) {
		}
	}

	/**
	 * Clearing the flag first stops showAdmobInterstitial from showing anything until onAdLoaded
	 * reports the new ad.
	 */
	private void loadInterstitial() {
		isLoadedInterstitial = false;
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	private boolean showAdmobInterstitial() {
		boolean result = false;
		// Needs the SDK's isLoaded and the listener flag to agree. isAdsInterstitial is set only
		// after startAdmobInterstitial has passed its empty-id check.
		if (isAdsInterstitial && interstitialAd.isLoaded() && isLoadedInterstitial) {
			interstitialAd.show();
			// Marks the ad as used, so a second call does nothing until a reload finishes.
			isLoadedInterstitial = false;
			isShowInterstitial = true;
			result = true;
		}
		return result;
	}

	public void showAdmobThread() {
		showAdmobThread(350);
	}

	/**
	 * Returns without a dialog when no interstitial is loaded. Otherwise a background thread
	 * sleeps time ms (350 by default), posts the show to the UI thread, then cancels the dialog.
	 */
	public void showAdmobThread(final int time) {
		if (!isLoadedInterstitial)
			return;
		final ProgressDialog dialog = ProgressDialog.show(ArbBaseAdmob.this, "", "Loading ADS", true);
		Thread timerThread = new Thread() {
			public void run() {
				try {
					sleep(time);
					ArbBaseAdmob.this.runOnUiThread(new Runnable() {
						public void run() {
							if (isAdsInterstitial)
								showAdmobInterstitial();
						}
					});
					dialog.cancel();
				} catch (Exception e) {
				}
			}
		};
		timerThread.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView1 != null)
			adView1.resume();
		if (adView2 != null)
			adView2.resume();
	}

	/**
	 * Banners are paused before the superclass call and destroyed before super.onDestroy, the
	 * reverse of the order in onResume.
	 */
	@Override
	public void onPause() {
		if (adView1 != null)
			adView1.pause();
		if (adView2 != null)
			adView2.pause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (adView1 != null)
			adView1.destroy();
		if (adView2 != null)
			adView2.destroy();
		super.onDestroy();
	}

}
