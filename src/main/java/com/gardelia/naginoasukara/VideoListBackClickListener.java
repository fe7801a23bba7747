/*
 * Handles the video list's back button by finishing BackgroundVideoPicker.activity; the fragment
 * it holds plays no part.
 */
package com.gardelia.naginoasukara;

import android.view.View;

class VideoListBackClickListener
implements android.view.View.OnClickListener
{

  final VideoListFragment fragment;

  VideoListBackClickListener(VideoListFragment videoListFragment)
  {
    fragment = videoListFragment;
  }

  public void onClick(View view)
  {
    BackgroundVideoPicker.activity.finish();
  }
}
