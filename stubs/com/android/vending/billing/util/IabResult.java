// Stand-in for the in-app billing helper's result (not rebuilt here): b() tells success, c() failure.
package com.android.vending.billing.util;

public class IabResult {
	private final int response;

	/**
	 * This stub keeps only the code, while the sample's IabResult also takes and keeps a message.
	 */
	public IabResult(int response) {
		this.response = response;
	}

	public boolean b() {
		return response == IabHelper.RESULT_OK;
	}

	public boolean c() {
		return !b();
	}
}
