/*
 * Continues billing start-up by querying the inventory once IabHelper setup completes, and hands
 * the result to the fragment's inventory listener.
 */
package com.gardelia.naginoasukara;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;

//listener to check for the setup
	class SetupFinishedListener implements  IabHelper.OnIabSetupFinishedListener {
		
		//	a reference to the Fragment class
		final WallpaperPrefsFragment fragment;
		SetupFinishedListener(WallpaperPrefsFragment f){
			fragment=f;
		}

		@Override
		public void onIabSetupFinished(IabResult result) {
		
			if (WallpaperPrefsActivity.billingHelper != null) {
				if (!result.b()) {
					//means we could not init iabHelper
				}
				// The query runs whatever result.b() returns; it is skipped only when the fragment
				// has already cleared the helper in onDestroy.
				WallpaperPrefsActivity.billingHelper.queryInventoryAsync(fragment.queryInventoryListener);
			}
		};
	}
