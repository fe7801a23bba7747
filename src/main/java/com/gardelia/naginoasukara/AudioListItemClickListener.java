package com.gardelia.naginoasukara;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class AudioListItemClickListener
implements AdapterView.OnItemClickListener
{

  final AudioListFragment fragment;
  private final Cursor cursor;

  AudioListItemClickListener(AudioListFragment audioListFragment, Cursor mediaCursor)
  {
    fragment = audioListFragment;
    cursor = mediaCursor;
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // The row position indexes the cursor from AudioListFragment's own query, not the adapter's.
    cursor.moveToPosition(position);
    int column = cursor.getColumnIndex("_id");
    // The media id is read as an int and widened to long for the content URI.
    int mediaId = cursor.getInt(column);
    Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaId);
    // Reads the file path from the _data column of that single row.
    Cursor dataCursor = AudioPicker.resolver.query(uri,
        new String[] {"_data"}, null, null, null);
    column = dataCursor.getColumnIndex("_data");
    dataCursor.moveToFirst();
    String path = dataCursor.getString(column);
    dataCursor.close();
    if (AudioPicker.debug)
    	Log.d("Nagi no Asukara GardeLia", "Selected Audio filename: " + path);
    MediaPlayer mediaPlayer = MediaPlayer.create(AudioPicker.activity, Uri.parse(path));
    // The limit is 5000 ms, so a clip of exactly 5 seconds is accepted. A clip that cannot be
    // opened is turned down too.
    if (mediaPlayer == null || mediaPlayer.getDuration() > 5000)
    {
      AlertDialog dialog = new AlertDialog.Builder(AudioPicker.activity).create();
      dialog.setMessage(fragment.getResources().getString(R.string.audio_too_long));
      dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new AudioListPlayerReleaseListener(this, mediaPlayer));
      dialog.show();
    } else
    {
      mediaPlayer.release();
      // The full file path is stored under audioName, then the picker closes.
      SharedPreferences.Editor editor = AudioPicker.activity.getSharedPreferences("wallpaperSettings", Context.MODE_PRIVATE).edit();
      editor.putString("audioName", path);
      editor.commit();
      AudioPicker.activity.finish();
    }
  }
}
