// Stand-in for Google Mobile Ads' interstitial (not rebuilt here): loading gives a blank ad at once,
// and showing it uses it up, as a real interstitial is shown only once.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	/**
	 * This stub drops the unit id, while the real InterstitialAd throws if one is set twice.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
	}
}
