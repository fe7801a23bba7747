/*
 * Tests the settings screen: its entries, the premium purchase through the billing helper, and the
 * banner and interstitial ads. open() builds the activity and finds the preferences fragment in
 * android.R.id.content. The tests then read static fields of the activity and fragment, such as
 * interstitialAd, adView and adRefreshEnabled. They also swap billingHelper for StoreThatSells to
 * complete a purchase. The unpaid start comes from the helper used here, whose inventory owns
 * nothing and whose purchases fail.
 */
package com.gardelia.naginoasukara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPrefsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences("wallpaperSettings", Context.MODE_PRIVATE);
	private ActivityController<WallpaperPrefsActivity> controller;
	private WallpaperPrefsFragment fragment;

	private void open() {
		controller = Robolectric.buildActivity(WallpaperPrefsActivity.class).setup();
		// Runs the posted work, so the fragment is attached before it is looked up.
		ShadowLooper.idleMainLooper();
		fragment = (WallpaperPrefsFragment) controller.get().getFragmentManager()
				.findFragmentById(android.R.id.content);
	}

	private Preference pref(String key) {
		return fragment.findPreference(key);
	}

	private boolean touchOptionsEnabled() {
		return pref("touch_vibrate").isEnabled() && pref("touch_audio").isEnabled();
	}

	/** Toggles the entry as a tap on it does. */
	private void tap(String key) {
		// onClick is protected. A two-state preference flips and saves its value there, as on a
		// real tap.
		ReflectionHelpers.callInstanceMethod(pref(key), "onClick");
	}

	/**
	 * Expects touch_audio to be off at the start. Turning it on enables select_audio with its
	 * normal icon; turning it off disables it with the disabled icon.
	 */
	private void assertSelectAudioFollowsTouchAudio() {
		tap("touch_audio");
		assertTrue(pref("select_audio").isEnabled());
		assertEquals(R.drawable.ic_select_audio, shadowOf(pref("select_audio").getIcon()).getCreatedFromResId());
		tap("touch_audio");
		assertFalse(pref("select_audio").isEnabled());
		assertEquals(R.drawable.ic_select_audio_disable, shadowOf(pref("select_audio").getIcon()).getCreatedFromResId());
	}

	private void changeASetting() {
		// Flips bg_sound, whatever it holds, so each call is a real change of a setting.
		prefs.edit().putBoolean("bg_sound", !prefs.getBoolean("bg_sound", false)).commit();
	}

	@Test
	public void unpaidShowsTheAdsAndBuyEntryWithTheTouchOptionsDisabled() {
		open();

		assertEquals(BackgroundVideoPicker.class.getName(), pref("bg_video").getIntent().getComponent().getClassName());
		assertEquals(AudioPicker.class.getName(), pref("select_audio").getIntent().getComponent().getClassName());
		assertTrue(pref("bg_sound").isEnabled());
		// Without premium the touch entries are disabled, and select_audio with them.
		assertFalse(pref("touch_vibrate").isEnabled());
		assertFalse(pref("touch_audio").isEnabled());
		assertFalse(pref("select_audio").isEnabled());
		assertEquals(context.getString(R.string.buy_premium), pref("buy_premium").getTitle());
		// The banner is attached to its container, and the interstitial was loaded while the
		// screen opened.
		assertSame(WallpaperPrefsFragment.adContainer, WallpaperPrefsFragment.adView.getParent());
		assertTrue(WallpaperPrefsActivity.interstitialAd.isLoaded());
	}

	@Test
	public void paidInventoryEnablesTheTouchOptions() {
		open();
		// Answers the fragment as the store would, with an inventory that owns premium.
		fragment.queryInventoryListener.onQueryInventoryFinished(new IabResult(IabHelper.RESULT_OK), new Inventory("premium"));

		assertTrue(touchOptionsEnabled());
		// select_audio still waits for touch_audio to be on.
		assertFalse(pref("select_audio").isEnabled());
		assertSelectAudioFollowsTouchAudio();
	}

	/** Stands in for the store's side of a purchase: it records the flow and, when its result comes back, succeeds. */
	static class StoreThatSells extends IabHelper {
		String sku;
		int requestCode;
		OnIabPurchaseFinishedListener listener;

		StoreThatSells(Context context) {
			super(context, "key");
		}

		@Override
		public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
				OnIabPurchaseFinishedListener listener, String developerPayload) {
			// Records the flow instead of answering, so the purchase stays open until
			// handleActivityResult.
			this.sku = sku;
			this.requestCode = requestCode;
			this.listener = listener;
		}

		@Override
		public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
			// A result for another request code does not belong to this purchase; false leaves it
			// to the activity.
			if (requestCode != this.requestCode) {
				return false;
			}
			listener.onIabPurchaseFinished(new IabResult(RESULT_OK), new Purchase(sku));
			return true;
		}
	}

	@Test
	public void buyingPremiumRemovesTheAdsAndEnablesTheTouchOptions() {
		open();
		Preference buy = pref("buy_premium");

		// The billing stand-in's own answer: the purchase fails and nothing changes.
		assertTrue(buy.getOnPreferenceClickListener().onPreferenceClick(buy));
		assertNotNull(pref("buy_premium"));
		assertNotNull(WallpaperPrefsFragment.adView.getParent());
		assertFalse(touchOptionsEnabled());

		StoreThatSells store = new StoreThatSells(context);
		// billingHelper is static, and the buy entry uses whichever helper is set when it is
		// clicked.
		WallpaperPrefsActivity.billingHelper = store;
		buy.getOnPreferenceClickListener().onPreferenceClick(buy);
		assertEquals("premium", store.sku);
		// 10001 is the request code that the buy entry starts the flow with.
		assertEquals(10001, store.requestCode);
		// onActivityResult is protected, hence the reflection. The activity hands the result to
		// billingHelper, which finishes the purchase.
		ReflectionHelpers.callInstanceMethod(controller.get(), "onActivityResult",
				ClassParameter.from(int.class, 10001), ClassParameter.from(int.class, Activity.RESULT_OK),
				ClassParameter.from(Intent.class, null));

		// A finished purchase removes the buy entry, detaches the banner and enables the touch
		// entries.
		assertNull(pref("buy_premium"));
		assertNull(WallpaperPrefsFragment.adView.getParent());
		assertTrue(touchOptionsEnabled());
		assertSelectAudioFollowsTouchAudio();
		// Paid: a settings change shows no interstitial.
		assertTrue(WallpaperPrefsActivity.interstitialAd.isLoaded());
		changeASetting();
		assertTrue(WallpaperPrefsActivity.interstitialAd.isLoaded());
	}

	@Test
	public void aSettingsChangeShowsTheInterstitialOnceUntilTheFifthReloadsIt() {
		open();
		InterstitialAd first = WallpaperPrefsActivity.interstitialAd;

		// The first change shows the loaded interstitial, which uses it up.
		changeASetting();
		assertFalse(first.isLoaded());
		// Changes two to four keep the same, spent ad.
		for (int change = 2; change <= 4; change++) {
			changeASetting();
			assertSame(first, WallpaperPrefsActivity.interstitialAd);
		}
		// The fifth change builds and loads a new interstitial, and the sixth change shows it.
		changeASetting();
		InterstitialAd second = WallpaperPrefsActivity.interstitialAd;
		assertNotSame(first, second);
		assertTrue(second.isLoaded());
		changeASetting();
		assertFalse(second.isLoaded());
		// After these changes ad refresh is off; pausing and stopping the activity turns it on
		// again.
		assertFalse(WallpaperPrefsActivity.adRefreshEnabled);

		controller.pause().stop();
		assertTrue(WallpaperPrefsActivity.adRefreshEnabled);

		// Until the store answers there is no interstitial: a change shows none.
		WallpaperPrefsActivity.interstitialAd = null;
		// The test passes if this change goes through without throwing on the missing ad.
		changeASetting();
	}
}
