/*
 * Finishes BackgroundVideoPicker.activity when the video list's back button is clicked; the held
 * picker reference is not used for this.
 */
package com.gardelia.naginoasukara;

import android.view.View;

class BackgroundBackClickListener
implements View.OnClickListener
{
  final BackgroundVideoPicker picker;

  BackgroundBackClickListener(BackgroundVideoPicker backgroundVideoPicker)
  {
    super();
    picker = backgroundVideoPicker;
  }

  public void onClick(View view)
  {
    BackgroundVideoPicker.activity.finish();
  }

}
