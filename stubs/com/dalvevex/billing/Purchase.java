/*
 * Stand-in for the in-app billing helper, whose store service cannot be had here: only the members
 * this project calls. It answers unpaid: setup succeeds, the inventory holds no purchase and a
 * purchase flow ends as not bought. Only a test's own call to IabHelper.recordPurchase adds one.
 */
package com.dalvevex.billing;

public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	public String toString() {
		return "Purchase: " + sku;
	}
}
