package com.gardelia.naginoasukara;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.android.vending.billing.util.IabHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WallpaperPrefsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{

  /**
   * Read from string resources in onCreate.
   */
  static String bannerAdUnitId;
  static String adUnitId;
  static String deviceId;

  static AdRequest adRequest;
  static InterstitialAd interstitialAd;

  // Counts preference changes; ads are reloaded on every fifth change
  static int changeCount;
  /**
   * While false, preference changes neither show nor reload ads until changeCount reaches the next
   * multiple of 5.
   */
  static boolean adRefreshEnabled;

  // The in-app billing helper
  static IabHelper billingHelper;

  /**
   * Replaces interstitialAd with a new interstitial and starts loading it. The emulator and deviceId are
   * registered as test devices. It is shown later, in onSharedPreferenceChanged.
   */
  private void loadAds() 
  {
    // Create the ad.
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(adUnitId);
    adRequest = new AdRequest.Builder()
    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
    .addTestDevice(deviceId)
    .build();


    // Request an ad
    interstitialAd.loadAd(adRequest);
  }

  @Override
  protected void onActivityResult(int request, int response, Intent data)
  {	
    // When billingHelper is null, the result is not passed to super either.
    if (billingHelper != null && !billingHelper.handleActivityResult(request, response, data))
    {
      // not handled by the billing helper, so handle it ourselves
      super.onActivityResult(request, response, data);
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);


    bannerAdUnitId = getResources().getString(R.string.ad_unit_id_banner);
    adUnitId = getResources().getString(R.string.ad_unit_id);
    deviceId = getResources().getString(R.string.device_id);
    adRefreshEnabled = true;

    // The counter restarts at 0 each time the activity is created.
    changeCount = 0;

    // Below API 11, ads and preferences are set up here; otherwise WallpaperPrefsFragment sets up
    // the preferences.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
    {
      // AD stuff
      loadAds();

      getPreferenceManager().setSharedPreferencesName("wallpaperSettings");
      addPreferencesFromResource(R.xml.wallpaper_prefs);
      getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }
    else
    {
      getFragmentManager().beginTransaction().replace(android.R.id.content, new WallpaperPrefsFragment()).commit();
    }
  }

  @Override
  protected void onDestroy() {
    getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    super.onDestroy();
  }
  
  @Override
  protected void onResume() 
  {
    super.onResume();
  }


  // Shows a loaded ad on a preference change and reloads the ad
  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // At most one ad is shown per window; after showing, refresh stays off until the counter check
    // below turns it on.
    if(adRefreshEnabled && interstitialAd.isLoaded()) {
      interstitialAd.show();
      // AD stuff
      loadAds(); 
      adRefreshEnabled = false;
    }
    changeCount++;
    // Changes 5, 10, 15 and so on reload and re-enable. An ad shown on change 3 stays off until
    // change 5.
    if (changeCount % 5 == 0) {
      // enable ad refresh again after 5 changes
      loadAds();
      adRefreshEnabled = true;
    }
  }

}
