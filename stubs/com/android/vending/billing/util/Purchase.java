// Stand-in for the in-app billing helper's purchase (not rebuilt here): b() is the sku that was bought.
package com.android.vending.billing.util;

public class Purchase {
	private final String sku;

	/**
	 * Takes the sku directly, while the sample's Purchase parses it from purchase JSON.
	 */
	public Purchase(String sku) {
		this.sku = sku;
	}

	public String b() {
		return sku;
	}
}
