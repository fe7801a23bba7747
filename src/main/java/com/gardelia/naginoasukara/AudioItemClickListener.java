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

// Stores the selected audio file, or rejects it when it is longer than 5 seconds.
class AudioItemClickListener
implements AdapterView.OnItemClickListener
{
  final AudioPicker picker;
  /**
   * The cursor from AudioPicker's own query, not the adapter's; a row position indexes into it.
   */
  private final Cursor cursor;

  AudioItemClickListener(AudioPicker audioPicker, Cursor mediaCursor)
  {
    picker = audioPicker;
    cursor = mediaCursor;
  }


  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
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

    // Load the file to check its length
    MediaPlayer mediaPlayer = MediaPlayer.create(AudioPicker.activity, Uri.parse(path));
    // The limit is 5000 ms, so a clip of exactly 5 seconds is accepted. A clip that cannot be
    // opened is turned down too.
    if (mediaPlayer == null || mediaPlayer.getDuration() > 5000)
    {
      AlertDialog dialog = new AlertDialog.Builder(AudioPicker.activity).create();
      dialog.setMessage(picker.getResources().getString(R.string.audio_too_long));

      // The player is released from the dialog button.
      dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new AudioPlayerReleaseListener(this, mediaPlayer));
      dialog.show();
    } else
    {
      mediaPlayer.release();
      // The full file path is stored under audioName.
      SharedPreferences.Editor editor = AudioPicker.activity.getSharedPreferences("wallpaperSettings", Context.MODE_PRIVATE).edit();
      editor.putString("audioName", path);
      editor.commit();
      AudioPicker.activity.finish();
    }
  }
}
