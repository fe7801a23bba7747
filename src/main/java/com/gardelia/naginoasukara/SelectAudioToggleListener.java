/*
 * Keeps the select-audio preference's icon, enabled and selectable state in step with the
 * touch-audio switch after a premium purchase. It is attached by PurchaseFinishedListener.
 */
package com.gardelia.naginoasukara;

import android.preference.Preference;

class SelectAudioToggleListener implements Preference.OnPreferenceChangeListener{
	
	//reference to the PurchaseFinishedListener class
	final PurchaseFinishedListener purchaseListener ;
	SelectAudioToggleListener(PurchaseFinishedListener f ,  Preference pickAudioPref){
		purchaseListener =f;
		selectAudioPreference = pickAudioPref;
	}
private final Preference selectAudioPreference;
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// newValue is the switch's new Boolean, and the cast requires a two-state preference;
		// returning true always lets the value be saved.
		if ((Boolean) newValue) {
			selectAudioPreference.setIcon(R.drawable.ic_select_audio);
			selectAudioPreference.setEnabled(true);
			selectAudioPreference.setSelectable(true);
		}
		else {
			selectAudioPreference.setIcon(R.drawable.ic_select_audio_disable);
			selectAudioPreference.setEnabled(false);
			selectAudioPreference.setSelectable(false);
		}
		return true;
	}

}
