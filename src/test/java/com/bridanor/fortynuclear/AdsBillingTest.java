/*
 * Robolectric tests of how Main treats free and paid users, each started through AppTestBase. A
 * free user gets a banner AdView and an interstitial, and the buy button ends unbought. A purchase
 * recorded with IabHelper before start, or an installed package named SKU, gives the paid state
 * that assertPaid checks.
 */
package com.bridanor.fortynuclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvevex.billing.IabHelper;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsBillingTest extends AppTestBase {

	/**
	 * The product id; the same string is installed as the pro package name in
	 * installedProPackageMakesThePaidUser.
	 */
	private static final String SKU = "com.bridanor.fortynuclear.pro";

	private void assertPaid(Main main) {
		assertFalse(Global.IsFree);
		LinearLayout ads = (LinearLayout) main.findViewById(R.id.layoutADS);
		// Passes whether the ads layout is hidden or only left empty.
		assertTrue(ads.getVisibility() == View.GONE || ads.getChildCount() == 0);
		assertTrue(((ImageView) main.findViewById(R.id.imageMenu2)).getDrawable() instanceof BitmapDrawable);
		main.showInstruction();
		// For a paid user, the instruction dialog that showInstruction opens has its buy button
		// gone.
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.buttonBuy).getVisibility());
	}

	@Test
	public void freeUserGetsBannerAndInterstitialAndCannotBuyHere() {
		Main main = startMain();
		assertTrue(Global.IsFree);
		LinearLayout ads = (LinearLayout) main.findViewById(R.id.layoutADS);
		assertTrue(ads.getChildAt(0) instanceof AdView);
		assertEquals(View.VISIBLE, ads.getVisibility());
		assertFalse(main.isBuying);

		Dialog before = ShadowDialog.getLatestDialog();
		main.showAdmobThread();
		// Passes only once the delay's progress dialog has closed and a new dialog that is not a
		// progress dialog is the latest.
		assertTrue(waitFor(() -> progressGone() && ShadowDialog.getLatestDialog() != before
				&& !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog), 3000));
		Dialog interstitial = ShadowDialog.getLatestDialog();
		assertTrue(interstitial.isShowing());
		interstitial.dismiss();

		// Remove ads starts the purchase flow, which the store stand-in ends unbought
		main.showInstruction();
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonBuy).performClick();
		assertTrue(main.mesBill.contains("Error purchasing"));
		assertFalse(main.isBuying);
		assertTrue(Global.IsFree);
	}

	@Test
	public void exitShowsTheReadyInterstitialAndClosingItEndsTheApp() {
		Main main = startMain();
		Dialog before = ShadowDialog.getLatestDialog();
		main.showAdmobDialog(true);
		Dialog interstitial = ShadowDialog.getLatestDialog();
		assertNotSame(before, interstitial);
		// A non-null result means that closing the interstitial, run through the looper by idle,
		// reached System.exit.
		assertNotNull(ExitGuard.run(() -> {
			interstitial.dismiss();
			shadowOf(Looper.getMainLooper()).idle();
		}));
	}

	@Test
	public void purchaseMakesThePaidUserAndADeveloperBuildConsumesIt() {
		IabHelper.recordPurchase(SKU);
		Main main = startMain();
		assertTrue(main.isBuying);
		assertPaid(main);

		// The debuggable flag is set only around autoBill, so that call runs as in a debuggable
		// build and consumes the purchase; the rest of the test runs with the flag cleared.
		main.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		main.autoBill();
		main.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
		assertEquals("Purchase consumed!", ShadowToast.getTextOfLatestToast());
		closeMain();
		// Once the purchase is consumed, a fresh start is free again and shows the ads layout.
		assertTrue(startMain().findViewById(R.id.layoutADS).getVisibility() == View.VISIBLE);
	}

	@Test
	public void installedProPackageMakesThePaidUser() {
		PackageInfo pro = new PackageInfo();
		pro.packageName = SKU;
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pro);
		Main main = startMain();
		assertFalse(main.isBuying);
		assertPaid(main);
	}
}
