/*
 * Stand-in for the in-app billing helper, whose store service cannot be had here: only the members
 * this project calls. It answers unpaid: setup succeeds, the inventory holds no purchase and a
 * purchase flow ends as not bought. Only a test's own call to IabHelper.recordPurchase adds one.
 */
package com.dalvevex.billing;

import java.util.Set;

public class Inventory {
	private final Set<String> purchasedSkus;

	Inventory(Set<String> purchasedSkus) {
		this.purchasedSkus = purchasedSkus;
	}

	/** The purchase of sku, or null when it was not bought. */
	public Purchase getPurchase(String sku) {
		return purchasedSkus.contains(sku) ? new Purchase(sku) : null;
	}
}
