/*
 * Switches the select-audio preference on or off, with a matching icon, whenever touch audio is
 * toggled on the premium screen built by InventoryFinishedListener.
 */
package com.gardelia.naginoasukara;

import android.preference.Preference;

class TouchAudioToggleListener implements Preference.OnPreferenceChangeListener{
	//	a reference to the Fragment class
			final InventoryFinishedListener inventoryListener;
			TouchAudioToggleListener(InventoryFinishedListener i , Preference audioPick){
				inventoryListener= i;
			selectAudioPreference = audioPick;
			}
			private final Preference selectAudioPreference;
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// newValue is cast to Boolean, so this listener must sit on a two-state
				// preference; returning true stores the change.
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
