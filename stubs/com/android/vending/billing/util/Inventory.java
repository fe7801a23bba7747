// Stand-in for the in-app billing helper's inventory (not rebuilt here): a(sku) tells whether the sku
// is owned. The billing stand-in's own inventory owns nothing.
package com.android.vending.billing.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Inventory {
	private final Set<String> ownedSkus;

	/**
	 * Owned skus are given here, while the sample's Inventory adds them from query results.
	 */
	public Inventory(String... ownedSkus) {
		this.ownedSkus = new HashSet<String>(Arrays.asList(ownedSkus));
	}

	public boolean a(String sku) {
		return ownedSkus.contains(sku);
	}
}
