// Stand-in for the Play Store in-app billing helper (not rebuilt here): there is no store to reach, so
// setup succeeds, the inventory owns nothing and every purchase flow fails, each answered at once.
// a() disposes of the helper.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {
	public static final int RESULT_OK = 0;
	static final int RESULT_BILLING_UNAVAILABLE = 3;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	/**
	 * This stub ignores the context and key, while the billing sample's IabHelper keeps them to
	 * bind the billing service and check signatures.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(RESULT_OK));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(RESULT_OK), new Inventory());
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String developerPayload) {
		listener.onIabPurchaseFinished(new IabResult(RESULT_BILLING_UNAVAILABLE), null);
	}

	/** No purchase flow ever waits for an activity result, so none is this helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void a() {
	}
}
