/*
 * Holds the static state the audio list code shares: activity, resolver, adapter, queried columns
 * and the debug flag, which AudioListFragment and the click listeners read directly. onCreate sets
 * activity first, because the rest reaches the running picker through it. On the direct path it
 * queries the media store once for the click listener's cursor, builds a cursor-less adapter and
 * starts loader 0, whose result onLoadFinished swaps in and onLoaderReset clears. The preference
 * listener on wallpaperSettings ignores every change.
 */
package com.gardelia.naginoasukara;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ListActivity;
import android.app.LoaderManager;
import android.content.ContentResolver;
import android.content.CursorLoader;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.provider.MediaStore;
import android.widget.SimpleCursorAdapter;

// Lets the user pick an audio file from the media store.
// Below API 11 the list is shown directly, otherwise through AudioListFragment.
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AudioPicker extends PreferenceActivity
  implements LoaderManager.LoaderCallbacks, SharedPreferences.OnSharedPreferenceChangeListener {

  // Enables debug logging
  static boolean debug = false;

  /**
   * Set in onCreate to the running picker; the listeners call finish on it and use it as the
   * context for dialogs, players and preferences.
   */
  static Activity activity;

  static SimpleCursorAdapter adapter;


  // Columns queried from the media store
  static String[] columns = {"_display_name", "_id"};

  /**
   * Set in onCreate or in AudioListFragment.onCreateView; the click listeners use it to look up
   * the _data path of a selected row.
   */
  static ContentResolver resolver;

  
  public void swapCursor(Loader loader, Cursor cursor)
  {
    adapter.swapCursor(cursor);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AudioPicker.activity = this;
    
    if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB )
    {
      getPreferenceManager().setSharedPreferencesName("wallpaperSettings");
      getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

      resolver = AudioPicker.activity.getContentResolver();
      Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);

      adapter = new SimpleCursorAdapter(
          activity,
          R.layout.audio_list_row,
          null,
          new String[] {MediaStore.MediaColumns.DISPLAY_NAME},
          new int[] {R.id.audio_name}, 0);

      ((ListActivity) activity) .getListView().setEmptyView(this.findViewById(R.id.empty));
      ((ListActivity) activity) .setListAdapter(adapter);

      // Loader id 0 calls back into onCreateLoader, onLoadFinished and onLoaderReset below.
      getLoaderManager().initLoader(0, null, this);

      ((ListActivity) activity) .getListView() .setOnItemClickListener(
          new AudioItemClickListener(this, cursor));

    }
    else
    {

      getFragmentManager().beginTransaction().replace(android.R.id.content, new AudioListFragment()).commit();
    }
  }


  // Loads the audio files from external storage
  @Override
  public Loader onCreateLoader(int id, Bundle args)
  {
    return new CursorLoader(
        activity,
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        columns, null, null, null);
  }

  @Override
  protected void onDestroy() {
    getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    super.onDestroy();
  }


  @Override
  public void onLoadFinished(Loader loader, Object data) {
    swapCursor(loader, (Cursor) data); }

  @Override
  public void onLoaderReset(Loader loader) {
    adapter.swapCursor(null);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
  }

}
