/*
 * Handles the audio list's back button by finishing AudioPicker.activity; the fragment it holds
 * plays no part in closing.
 */
package com.gardelia.naginoasukara;

import android.view.View;

class AudioListBackClickListener
implements android.view.View.OnClickListener
{

  final AudioListFragment fragment;
  
  
  AudioListBackClickListener(AudioListFragment audioListFragment)
  {
    fragment = audioListFragment;
  }
  
  public void onClick(View view)
  {
    AudioPicker.activity.finish();
  }
}
