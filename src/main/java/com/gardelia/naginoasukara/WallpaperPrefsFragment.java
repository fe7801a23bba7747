/*
 * Shows the wallpaper settings stored in the "wallpaperSettings" file and runs the billing and ad
 * flow around them. onCreateView creates the shared IabHelper and starts setup. The setup,
 * inventory and purchase listeners then set premium and change the screen. Until premium is set,
 * every preference change counts toward showing an interstitial ad, and the banner follows the
 * fragment's pause, resume and destroy.
 */
package com.gardelia.naginoasukara;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.vending.billing.util.IabHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class WallpaperPrefsFragment extends PreferenceFragment implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	private final String skuPremium = "premium";
	private final int purchaseRequestCode = 10001;
	/**
	 * Stays false until a billing listener confirms the premium item; all ad handling checks it.
	 */
	boolean premium = false;
	//ad variable
	static AdView adView;
	static Button buyButton;
	static LinearLayout adContainer;


	@SuppressWarnings("deprecation")
	final void loadAds() {

		// A new interstitial is built on each call and shown later from onSharedPreferenceChanged
		// once it has loaded.
		WallpaperPrefsActivity.interstitialAd = new InterstitialAd(getActivity());
		WallpaperPrefsActivity.interstitialAd
				.setAdUnitId(WallpaperPrefsActivity.adUnitId);
		WallpaperPrefsActivity.adRequest = new AdRequest.Builder()
				.addTestDevice(WallpaperPrefsActivity.deviceId).build();
		WallpaperPrefsActivity.interstitialAd.loadAd(
				WallpaperPrefsActivity.adRequest);
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// This must come before addPreferencesFromResource so the preferences read and write the
		// file the wallpaper engine listens to.
		getPreferenceManager().setSharedPreferencesName("wallpaperSettings");
		addPreferencesFromResource(R.xml.wallpaper_prefs);
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		
		
		
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		//find the view   
		adContainer = (LinearLayout) super.onCreateView(inflater, container, savedInstanceState);
		
		//geting the License
		final String licenseKey = "MIIBIjANBgkqhkiG9w0ZEMNDSABVZW1DHEQMBoXNOLDAjumrgkh7OFjr3KA5m1//o7WdoaxcZVJr1P3NhYl2FzrCmEnGlvf/+aRZ24Fcy+LKcQb4hUpbYht5hIcD17pSEUwSbeB5DFeuDuoVrDfTmbdg68jbeMOoAn6OcYkOcGODorLN3oGnnPdSbnjuQjL8jnDnzNacfRB9h4GXOEHr0HUQDze4X/C7gEabrVrgNWEe8jE0nDSHECHH3IjeCr8DT2yhYd+HxZLpVjbyuT9rNmgiu3mS7AwU+DsN+eENVFW4uz+h7Unaxw8/Zl/+IV5Aebbg3m7M3xou7tQiZR5GFhSGDb/cqg8l5csHLRRWSqBVwYUtG+1TtbFvGTUeDmDTnnKYVEZS";
		
		//setup the Iab helper and register the billingsetuplistener;
		WallpaperPrefsActivity.billingHelper = new IabHelper(getActivity(), licenseKey);
		// Setup is asynchronous: the setup listener, the inventory query and
		// InventoryFinishedListener all run after this method returns.
		WallpaperPrefsActivity.billingHelper.startSetup(new SetupFinishedListener(this));
		
		
		return adContainer;
		
}
	
	//listener to check for premium account        
		IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new PurchaseFinishedListener(this);
		/**
		 * Both listeners are built when the fragment is constructed, so they exist before
		 * onCreateView starts setup.
		 */
		IabHelper.QueryInventoryFinishedListener queryInventoryListener = new InventoryFinishedListener(this);

	@Override
	public void onDestroy() {
		
		if (!premium) {
			if (adView != null)
				adView.destroy();
		}
		if (WallpaperPrefsActivity.billingHelper != null) {
			WallpaperPrefsActivity.billingHelper.a();
		}
		// Clearing the shared helper makes any later billing callback take its null branch and do
		// nothing.
		WallpaperPrefsActivity.billingHelper = null;
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (!premium) {
			if (adView != null)
				adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (!premium)
			if (adView != null)
				adView.resume();
		super.onResume();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Example: with changeCount at 4, the fifth change raises it to 5, loads a new
		// interstitial and sets adRefreshEnabled. The next change then shows the ad if it has
		// loaded and clears the flag.
		if (!premium) {
			if (WallpaperPrefsActivity.adRefreshEnabled) {
				if (WallpaperPrefsActivity.interstitialAd != null && WallpaperPrefsActivity.interstitialAd.isLoaded()) {
					WallpaperPrefsActivity.interstitialAd.show();
					WallpaperPrefsActivity.adRefreshEnabled = false;
				}
			}
			WallpaperPrefsActivity.changeCount++;
			if ((WallpaperPrefsActivity.changeCount % 5) == 0) {
				loadAds();
				WallpaperPrefsActivity.adRefreshEnabled = true;
			}
		}
	}

	@Override
	public void onStop() {
		if (!premium) {
			// Leaving the screen re-arms the interstitial, so the first change after returning can
			// show an ad that has already loaded.
			WallpaperPrefsActivity.adRefreshEnabled = true;
		}
		super.onStop();
	}
}
