/*
 * Applies a completed purchase to the open settings screen. When the purchased item is "premium",
 * it sets the fragment's premium flag and removes the banner, any buy button and the buy_premium
 * preference. It then enables the touch options and wires the touch-audio switch to
 * SelectAudioToggleListener.
 */
package com.gardelia.naginoasukara;

import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.LinearLayout;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

class PurchaseFinishedListener  implements IabHelper.OnIabPurchaseFinishedListener{
	
	//	a reference to the Fragment class
			final WallpaperPrefsFragment fragment;
			PurchaseFinishedListener(WallpaperPrefsFragment f){
				fragment=f;
			}

			@Override
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				if (WallpaperPrefsActivity.billingHelper == null
						|| result.c()) {

					// purchase failed or the helper is gone
				} else {
					// A purchase of any other item is ignored.
					if (purchase.b().equals(
							"premium")) {
						// premium unlocked: remove the ads and enable the touch options
						fragment.premium = true;
						// Each view is removed from its parent, which is cast to LinearLayout; a
						// different parent type would throw ClassCastException.
						if (WallpaperPrefsFragment.adView != null) {
							LinearLayout p = (LinearLayout) WallpaperPrefsFragment.adView.getParent();
							p.removeView(WallpaperPrefsFragment.adView);
						}
						if(WallpaperPrefsFragment.buyButton != null) {
							LinearLayout p = (LinearLayout) WallpaperPrefsFragment.buyButton.getParent();
							p.removeView(WallpaperPrefsFragment.buyButton);
						}
						// buy_premium exists only if the inventory query found no premium item and
						// added it.
						Preference buyPremiumPrefs = fragment.findPreference("buy_premium");
						PreferenceScreen root = fragment.getPreferenceScreen();
						root.removePreference(buyPremiumPrefs);
						Preference touchVibratePref = (Preference) fragment
								.findPreference("touch_vibrate");
						Preference touchAudioPref = (Preference) fragment
								.findPreference("touch_audio");
						Preference pickAudioPref = (Preference) fragment
								.findPreference("select_audio");
						// Unlike the inventory path, this does not set the select-audio entry's
						// enabled state; that changes on the next toggle.
						touchAudioPref
								.setOnPreferenceChangeListener(new SelectAudioToggleListener(
                                        this, pickAudioPref));
						touchVibratePref.setEnabled(true);
						touchVibratePref.setSelectable(true);
						touchAudioPref.setEnabled(true);
						touchAudioPref.setSelectable(true);
					}
				}
			}
	
}
