/*
 * Shows the media store's external audio files in a list for the audio picker on API 11 and later.
 * onCreateView fills the statics shared through AudioPicker: it sets the content resolver, builds
 * the adapter with no cursor, and starts loader 0, whose CursorLoader result onLoadFinished swaps
 * into the adapter and onLoaderReset clears. Separately it runs its own query, and the item click
 * listener uses that cursor to map a row position to a media id. The preference listener is
 * registered in onCreate, removed in onDestroy, and ignores every change.
 */
package com.gardelia.naginoasukara;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

public class AudioListFragment extends PreferenceFragment implements LoaderManager.LoaderCallbacks, SharedPreferences.OnSharedPreferenceChangeListener
{

    // ---- "Loaders" (Loader Callbacks) STUFF  ----

    @Override
    public Loader onCreateLoader(int id, Bundle args)
    {
        return new CursorLoader(AudioPicker.activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, AudioPicker.columns, null, null, null);
    }

    public void swapCursor(Loader loader, Cursor cursor)
    {
        AudioPicker.adapter.swapCursor(cursor);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        swapCursor(loader, (Cursor) data);
    }

    public void onLoaderReset(Loader loader)
    {
        AudioPicker.adapter.swapCursor(null);
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
    }

    // ---- FRAGMENT SPECIFIC STUFF  ----

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Points the fragment's preference manager at the same wallpaperSettings file the click
        // listeners write to, before the listener is registered on it.
        getPreferenceManager().setSharedPreferencesName("wallpaperSettings");
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.audio_list, container, false);

        AudioPicker.resolver = AudioPicker.activity.getContentResolver();
        Cursor cursor = AudioPicker.resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, AudioPicker.columns, null, null, null);
        // The adapter starts with a null cursor, so rows appear only once onLoadFinished swaps in
        // the loader's cursor; each row shows _display_name in audio_name.
        AudioPicker.adapter = new SimpleCursorAdapter(AudioPicker.activity, R.layout.audio_list_row, null, new String[] { "_display_name" }, new int[] { R.id.audio_name }, 0);
        Button button = (Button)view.findViewById(R.id.back);
        button.setOnClickListener(new AudioListBackClickListener(this));
        ListView listview = (ListView)view.findViewById(R.id.list);

        listview.setEmptyView(view.findViewById(R.id.empty));
        listview.setAdapter(AudioPicker.adapter);
        getLoaderManager().initLoader(0, null, this);
        listview.setOnItemClickListener(new AudioListItemClickListener(this, cursor));

        return view;
    }

    public void onDestroy()
    {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }
}
