/*
 * Stand-in for the in-app billing helper, whose store service cannot be had here: only the members
 * this project calls. It answers unpaid: setup succeeds, the inventory holds no purchase and a
 * purchase flow ends as not bought. Only a test's own call to IabHelper.recordPurchase adds one.
 */
package com.dalvevex.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells its listener that the purchases changed. */
public class IabBroadcastReceiver extends BroadcastReceiver {
	public interface IabBroadcastListener {
		void receivedBroadcast();
	}

	private final IabBroadcastListener listener;

	public IabBroadcastReceiver(IabBroadcastListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null)
			listener.receivedBroadcast();
	}
}
