/*
 * Shares its adapter, item list, activity and debug flag as statics with VideoListFragment and the
 * listeners, which reach the running picker through activity. On the direct path onCreate builds
 * one map per video holding a name and a thumbnail decoded from /res/drawable/<prefix>.jpg, hands
 * them to a SimpleAdapter whose binder draws the bitmaps, and wires the back and item listeners.
 * The item listener gets the same prefix array, so a row position maps to the prefix that is
 * saved.
 */
package com.gardelia.naginoasukara;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ListActivity;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.widget.Button;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

// Lets the user pick one of the bundled background videos.
// Below API 11 the list is shown directly, otherwise through VideoListFragment.
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BackgroundVideoPicker extends PreferenceActivity
implements SharedPreferences.OnSharedPreferenceChangeListener
{

  // Enables debug logging
  static boolean debug = false;

  static SimpleAdapter adapter;
  static ArrayList videoItems;
  static Activity activity;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    BackgroundVideoPicker.activity = this;
    
    
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
    {
      getPreferenceManager().setSharedPreferencesName("wallpaperSettings");
      getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

      setContentView(R.layout.list);

      videoItems = new ArrayList();
      String[] names = getResources().getStringArray(R.array.bg_video_names);
      String[] prefix = getResources().getStringArray(R.array.bg_video_prefix);
      // Exactly three entries are read, so both resource arrays must hold at least three items,
      // and only the first three are listed.
      for (int i = 0; i < 3; i++) {
        HashMap map = new HashMap();
        map.put("name", names[i]);
        map.put("image", BitmapFactory.decodeStream(getClass().getResourceAsStream("/res/drawable/" + prefix[i] + ".jpg")));
        videoItems.add(map);
      }
      


      // Keys name and image fill video_name and video_thumb in each row; the image key relies on
      // the view binder set next.
      adapter = new SimpleAdapter(
          activity, videoItems, R.layout.video_list_row,
          new String[] {"name", "image"},
          new int[] {R.id.video_name, R.id.video_thumb});
      adapter.setViewBinder(new BackgroundThumbnailViewBinder(this) );

      ((Button) findViewById(R.id.back)).setOnClickListener(new BackgroundBackClickListener(this));

      ListActivity listActivity = (ListActivity) activity;
      listActivity.getListView().setEmptyView(this.findViewById(R.id.empty));
      listActivity.getListView().setAdapter(adapter);
      listActivity.getListView().setOnItemClickListener(new BackgroundItemClickListener(this, prefix));
    }
    else
    {
      getFragmentManager().beginTransaction().replace(android.R.id.content, new VideoListFragment()).commit();
    }
  }


  @Override
  public void onDestroy() {
    getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    super.onDestroy();
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
  }

}
