/*
 * Stand-in for the in-app billing helper, whose store service cannot be had here: only the members
 * this project calls. It answers unpaid: setup succeeds, the inventory holds no purchase and a
 * purchase flow ends as not bought. Only a test's own call to IabHelper.recordPurchase adds one.
 */
package com.dalvevex.billing;

public class IabResult {
	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String getMessage() {
		return message;
	}

	public String toString() {
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
