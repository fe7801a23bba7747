/*
 * Handles the result of the billing inventory query, which decides between the free and the
 * premium settings screen. For free users it starts ads and appends a buy-premium preference wired
 * to BuyPremiumClickListener. For owners of the "premium" item it enables the touch vibration and
 * touch audio options and ties the select-audio entry to the touch-audio switch. The outcome is
 * stored in the fragment's premium flag, which the fragment's lifecycle and change handlers read.
 */
package com.gardelia.naginoasukara;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

class InventoryFinishedListener implements IabHelper.QueryInventoryFinishedListener {

	//	a reference to the Fragment class
			final WallpaperPrefsFragment fragment;
			InventoryFinishedListener(WallpaperPrefsFragment f){
				fragment=f;
			}

			@Override
			public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
				// Nothing changes when the helper has already been cleared or result.c() is true,
				// so the screen keeps its initial state and premium stays false.
				if (WallpaperPrefsActivity.billingHelper == null
						|| result.c()) {
					// no connection to play store
				} else {
					//  connection established
					fragment.premium = inventory.a("premium");
					if (!fragment.premium) {
						fragment.loadAds();
						
						//buy premium button listener
						Preference buybtn = new Preference(fragment.getActivity());
						// The key buy_premium lets PurchaseFinishedListener find and remove this
						// entry after a purchase.
						buybtn.setKey("buy_premium");
						buybtn.setTitle(R.string.buy_premium);
						buybtn.setSummary(R.string.buy_premium_summary);
						buybtn.setIcon(R.drawable.ic_premium);
						
						PreferenceScreen root = fragment.getPreferenceScreen();
						
						Preference.OnPreferenceClickListener clickListener = new BuyPremiumClickListener(this);
						buybtn.setOnPreferenceClickListener(clickListener);
						
						  root.addPreference(buybtn);

						
						// The banner gets its own request, which overwrites the request loadAds
						// just stored for the interstitial.
						WallpaperPrefsActivity.adRequest =  new AdRequest.Builder()
							.addTestDevice(WallpaperPrefsActivity.deviceId).build();

						
						WallpaperPrefsFragment.adView = new AdView(fragment.getActivity());
			            WallpaperPrefsFragment.adView.setAdUnitId(WallpaperPrefsActivity.bannerAdUnitId);
			            WallpaperPrefsFragment.adView.setAdSize(AdSize.BANNER);
			            // The banner is appended to the layout that onCreateView stored in
			            // adContainer, so that view must already exist.
			            WallpaperPrefsFragment.adContainer.addView(WallpaperPrefsFragment.adView);
			            WallpaperPrefsFragment.adView.loadAd(WallpaperPrefsActivity.adRequest);
					} else {
						Preference touchVibratePref = (Preference) fragment
								.findPreference("touch_vibrate");
						Preference touchAudioPref = (Preference) fragment
								.findPreference("touch_audio");
						Preference pickAudioPref = (Preference) fragment
								.findPreference("select_audio");
						
						
						// The listener only flips the select-audio entry and returns true, so the
						// switch value is still saved.
						Preference.OnPreferenceChangeListener changeListener = new  TouchAudioToggleListener(this, pickAudioPref);
						touchAudioPref
								.setOnPreferenceChangeListener(changeListener);
						
						
						touchVibratePref.setEnabled(true);
						touchVibratePref.setSelectable(true);
						touchAudioPref.setEnabled(true);
						touchAudioPref.setSelectable(true);

						// The initial state mirrors the saved touch_audio value, because the
						// change listener fires only on later edits.
						if (touchAudioPref
								.getSharedPreferences()
								.getBoolean("touch_audio", false)) {
							pickAudioPref
									.setIcon(R.drawable.ic_select_audio);
							pickAudioPref.setEnabled(true);
							pickAudioPref.setSelectable(true);
						} else {
							pickAudioPref
									.setIcon(R.drawable.ic_select_audio_disable);
							pickAudioPref.setEnabled(false);
							pickAudioPref.setSelectable(false);
						}
					}
				}
			}
	
}
