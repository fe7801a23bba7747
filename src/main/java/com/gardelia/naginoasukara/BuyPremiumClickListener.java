/*
 * Starts the in-app purchase of the "premium" item when the buy preference is tapped, using the
 * shared billing helper and passing the result to the fragment's purchase listener.
 */
package com.gardelia.naginoasukara;

import android.preference.Preference;

class BuyPremiumClickListener implements Preference.OnPreferenceClickListener{
	final InventoryFinishedListener inventoryListener;
	BuyPremiumClickListener(InventoryFinishedListener i){
		inventoryListener = i;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
        WallpaperPrefsActivity.billingHelper.launchPurchaseFlow(inventoryListener.fragment.getActivity(),
				"premium",
				10001,
				inventoryListener.fragment.purchaseFinishedListener,
				"bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
		
		return true;
	}

}
