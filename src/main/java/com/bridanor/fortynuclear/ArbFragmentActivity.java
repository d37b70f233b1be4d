/*
 * Base activity that places up to two banner ads into layouts and manages one interstitial ad. Ad
 * listener callbacks update its state flags. Each banner goes into a LinearLayout found by id, and
 * that layout is made visible the first time its ad loads. The show methods do nothing until
 * startAdmobInterstitial has run with a non-empty unit id. A show made with an exit request ends
 * the process via closeAll, either when the ad is closed or at once if no ad is ready. The
 * lifecycle overrides pass resume, pause and destroy to whichever banners exist.
 */
package com.bridanor.fortynuclear;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ArbFragmentActivity extends FragmentActivity {
	private AdView adView1;
	private AdView adView2;
	/**
	 * Never reset, so only the first successful load of each banner changes the layout's
	 * visibility.
	 */
	private boolean isLoaded1 = false;
	private boolean isLoaded2 = false;
	/**
	 * Set from the exit flag of the last shown interstitial and read in onAdClosed to choose
	 * between quitting and reloading.
	 */
	private boolean isCloseAds = false;
	private InterstitialAd interstitialAd;
	/**
	 * True only between onAdLoaded and the next load request, failure or showAdmobDialog() call.
	 */
	private boolean isLoadedInterstitial = false;
	private boolean isReloadInterstitial = false;
	/**
	 * True once an interstitial was configured; the show paths check it because interstitialAd
	 * stays null until then.
	 */
	private boolean isAdsInterstitial = false;

	/**
	 * Any exception, such as a missing layout id or a view that is not a LinearLayout, is
	 * swallowed and leaves no banner. Unlike startAdmob2, the layout is not hidden first.
	 */
	public void startAdmob(String unitID, final int layoutADS, boolean isSmart) {
		try {
			adView1 = new AdView(this);
			if(isSmart)adView1.setAdSize(AdSize.SMART_BANNER);
			else adView1.setAdSize(AdSize.BANNER);
			adView1.setAdUnitId(unitID);
			final LinearLayout layout = (LinearLayout) findViewById(layoutADS);
			layout.addView(adView1);
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
			adView1.loadAd(adRequest);
			adView1.setAdListener(new AdListener() {
				@Override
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

	public void startAdmob2(String unitID, final int layoutADS, boolean isSmart) {
		try {
			adView2 = new AdView(this);
			if(isSmart)adView2.setAdSize(AdSize.SMART_BANNER);
			else adView2.setAdSize(AdSize.BANNER);
			adView2.setAdUnitId(unitID);
			final LinearLayout layout = (LinearLayout) findViewById(layoutADS);
			// Hidden until an ad arrives, so no empty banner area shows.
			layout.setVisibility(View.GONE);
			layout.addView(adView2);
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
			adView2.loadAd(adRequest);
			adView2.setAdListener(new AdListener() {
				@Override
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
		// An empty unit id leaves every interstitial flag false, so later show calls only handle
		// the exit case.
		if (!unitID.equals("")) {
			try {
				isAdsInterstitial = true;
				isReloadInterstitial = isReload;
				interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId(unitID);
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						isLoadedInterstitial = true;
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						isLoadedInterstitial = false;
					}

					@Override
					public void onAdClosed() {
						// After an exit-show, closing the ad ends the app; otherwise an optional
						// reload readies the next ad.
						if (isCloseAds)
							closeAll();
						else if (isReloadInterstitial)
							loadInterstitial();
					}
				});
				loadInterstitial();
			} catch (Exception ex) {
			}
		}
	}

	private void loadInterstitial() {
		// Cleared before the request so shows wait for this request's onAdLoaded.
		isLoadedInterstitial = false;
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Shows only when both the SDK and our flag report a loaded ad, and returns whether show() was
	 * called. If the ad is not ready and isExit is set, it closes at once rather than waiting for
	 * an ad.
	 */
	private boolean showAdmobInterstitial(boolean isExit) {
		boolean isShow = false;
		if (isAdsInterstitial) {
			if ((interstitialAd.isLoaded()) && (isLoadedInterstitial)) {
				interstitialAd.show();
				isShow = true;
				isCloseAds = isExit;
			} else if (isExit)
				closeAll();
		}
		return isShow;
	}

	public void showAdmobDialog() {
		if (isLoadedInterstitial)
			showAdmobInterstitial(false);
		// Cleared whether or not an ad was shown, so a repeat call before the next onAdLoaded does
		// nothing.
		isLoadedInterstitial = false;
	}

	public void showAdmobDialog(final boolean isExit) {
		// Posted to the UI thread so callers on any thread can use it.
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (isAdsInterstitial)
						showAdmobInterstitial(isExit);
					else if (isExit)
						closeAll();
				} catch (Exception ex) {
				}

			}
		});
	}

	public void showAdmobThread() {
		showAdmobThread(350);
	}

	/**
	 * Only when an ad is flagged loaded: shows a progress dialog, sleeps t ms on a worker thread,
	 * then posts showAdmobDialog() to the UI thread. The default overload waits 350 ms.
	 */
	public void showAdmobThread(final int t) {
		if (isLoadedInterstitial) {
			final ProgressDialog dialog = ProgressDialog.show(this, "", "Loading ADS", true);
			new Thread() {
				public void run() {
					try {
						sleep(t);
						runOnUiThread(new Runnable() {
							public void run() {
								showAdmobDialog();
							}
						});
						dialog.cancel();
					} catch (Exception e) {
					}
				}
			}.start();
		}
	}

	public void closeAll() {
		// System.exit ends the whole process, not only this activity.
		super.finish();
		System.exit(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView1 != null)
			adView1.resume();
		if (adView2 != null)
			adView2.resume();
	}

	@Override
	public void onPause() {
		// Banners pause before super.onPause and resume after super.onResume.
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
