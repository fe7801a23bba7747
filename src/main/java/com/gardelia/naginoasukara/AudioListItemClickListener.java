package com.gardelia.naginoasukara;

import android.app.AlertDialog;
import android.content.ContentUris;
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

  AudioListItemClickListener(AudioListFragment audiolistfragment, Cursor cursor1)
  {
    fragment = audiolistfragment;
    cursor = cursor1;
  }

  public void onItemClick(AdapterView adapterview, View view, int i, long l)
  {
    // Position i indexes the cursor from AudioListFragment's own query, not the adapter's.
    cursor.moveToPosition(i);
    int j = cursor.getColumnIndex("_id");
    // The media id is read as an int and widened to long for the content URI.
    int k = cursor.getInt(j);
    Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, k);
    // Reads the file path from the _data column of that single row.
    Cursor cursor1 = AudioPicker.resolver.query(uri,
        new String[] {"_data"}, null, null, null);
    j = cursor1.getColumnIndex("_data");
    cursor1.moveToFirst();
    String s = cursor1.getString(j);
    cursor1.close();
    if (AudioPicker.debug)
    	Log.d("Nagi no Asukara GardeLia", (new StringBuilder("Selected Audio filename: ")).append(s).toString());
    MediaPlayer mediaplayer = MediaPlayer.create(AudioPicker.activity, Uri.parse(s));
    // The limit is 5000 ms, so a clip of exactly 5 seconds is accepted. A clip that cannot be
    // opened is turned down too.
    if (mediaplayer == null || mediaplayer.getDuration() > 5000)
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(AudioPicker.activity);
      AlertDialog alertdialog = builder.create();
      alertdialog.setMessage(fragment.getResources().getString(R.string.audio_too_long));
      alertdialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new AudioListPlayerReleaseListener(this, mediaplayer));
      alertdialog.show();
    } else
    {
      mediaplayer.release();
      // Mode 0 is MODE_PRIVATE. The full file path is stored under audioName, then the picker
      // closes.
      SharedPreferences.Editor editor = AudioPicker.activity.getSharedPreferences("wallpaperSettings", 0).edit();
      editor.putString("audioName", s);
      editor.commit();
      AudioPicker.activity.finish();
    }
  }
}
