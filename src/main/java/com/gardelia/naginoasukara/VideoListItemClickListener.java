/*
 * Saves the chosen background video and closes the picker: a row position indexes the prefix
 * array, so clicking row 2 stores prefixes[2] under bg_video in wallpaperSettings.
 */
package com.gardelia.naginoasukara;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class VideoListItemClickListener
implements android.widget.AdapterView.OnItemClickListener
{

  final VideoListFragment fragment;
  private final String prefixes[];

  VideoListItemClickListener(VideoListFragment videoListFragment, String[] prefixArray)
  {
    fragment = videoListFragment;
    prefixes = prefixArray;
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    String newString = prefixes[position];
	SharedPreferences.Editor editor = BackgroundVideoPicker.activity.getSharedPreferences("wallpaperSettings", Context.MODE_PRIVATE).edit();
    editor.putString("bg_video", newString);
    // commit writes synchronously, so the choice is stored before finish closes the activity.
    editor.commit();
    BackgroundVideoPicker.activity.finish();
  }

}
