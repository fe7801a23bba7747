/*
 * Builds the background video list on API 11 and later, storing the item list and adapter in
 * BackgroundVideoPicker's statics. onCreateView makes one map per video with its name and a
 * thumbnail decoded from /res/drawable/<prefix>.jpg, binds them through a SimpleAdapter whose
 * binder draws the bitmaps, and gives the item listener the prefix array so a row position maps to
 * the saved prefix. The preference listener on wallpaperSettings, registered in onCreate and
 * removed in onDestroy, ignores every change.
 */
package com.gardelia.naginoasukara;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoListFragment extends PreferenceFragment
  implements SharedPreferences.OnSharedPreferenceChangeListener
{

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    getPreferenceManager().setSharedPreferencesName("wallpaperSettings");
    getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.video_list, container, false);

    BackgroundVideoPicker.videoItems = new ArrayList();
    String[] names = getResources().getStringArray(R.array.bg_video_names);
    String[] prefixes = getResources().getStringArray(R.array.bg_video_prefix);

    // Exactly three videos are listed, so both resource arrays need at least three entries.
    for(int j = 0; j < 3; j++)
    {
      HashMap hashmap = new HashMap();
      hashmap.put("name", names[j]);

      Bitmap bitmap = BitmapFactory.decodeStream(getClass().getResourceAsStream("/res/drawable/" + prefixes[j] + ".jpg"));
      // Logs each decoded thumbnail only when BackgroundVideoPicker.debug is set.
      if(BackgroundVideoPicker.debug)
        Log.d("Nagi no Asukara Live Wallpaper", "bgThumb: " + bitmap.toString());
      hashmap.put("image", bitmap);
      BackgroundVideoPicker.videoItems.add(hashmap);
    }

    // BackgroundVideoPicker.activity is the context, so the picker's onCreate must have run before
    // this view is created.
    BackgroundVideoPicker.adapter = new SimpleAdapter(BackgroundVideoPicker.activity, BackgroundVideoPicker.videoItems, R.layout.video_list_row, 
        new String[] {
          "name", "image"
        }, new int[] {
          R.id.video_name, R.id.video_thumb
        });
    BackgroundVideoPicker.adapter.setViewBinder(new VideoListThumbnailViewBinder(this) );

    Button button = (Button)view.findViewById(R.id.button_back);
    button.setOnClickListener(new VideoListBackClickListener(this));

    ListView listView = (ListView)view.findViewById(R.id.list_bg);
    listView.setAdapter(BackgroundVideoPicker.adapter);
    listView.setOnItemClickListener(new VideoListItemClickListener(this, prefixes));

    return view;
  }
  
  public void onDestroy()
  {
    getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    super.onDestroy();
  }
  
  public void onSharedPreferenceChanged(SharedPreferences sharedpreferences, String s)
  { 
  }
  
}
