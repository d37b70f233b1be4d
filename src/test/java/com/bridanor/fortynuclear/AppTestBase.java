package com.bridanor.fortynuclear;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts Main as the launcher does and waits out the splash; puts the static state that Main
 * and its settings keep back to this package's own before each test.
 */
public abstract class AppTestBase {
	protected ActivityController<Main> controller;

	@Before
	public void resetStatics() {
		TypeApp.IsParts = false;
		TypeApp.BoxParts = 0;
		TypeApp.Reference1 = TypeApp.TypeReference.None;
		Setting.IndexSize = 1;
		Setting.IndexADS = 0;
		Setting.IndexMoreApp = 0;
		Global.SearchWord = "";
		Global.IsFree = true;
		AdapterSearch.SearchWord = "";
		AdapterSearch.dialogSearch = null;
	}

	@After
	public void closeMain() {
		if (controller != null)
			controller.pause().stop().destroy();
	}

	protected Main startMain() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		controller = Robolectric.buildActivity(Main.class, launch).setup();
		Main main = controller.get();
		waitFor(() -> main.findViewById(R.id.include_main).getVisibility() == View.VISIBLE, 10000);
		return main;
	}

	/** Runs the main looper until the condition holds or the time is out. */
	protected static boolean waitFor(java.util.function.BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				return false;
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		return true;
	}
}
