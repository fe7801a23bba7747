package com.gardelia.naginoasukara;

import android.content.DialogInterface;
import android.media.MediaPlayer;

/**
 * Releases the MediaPlayer opened to measure a rejected clip when the dialog button is pressed.
 */
class AudioPlayerReleaseListener
implements DialogInterface.OnClickListener
{
  final AudioItemClickListener itemListener;
  private final MediaPlayer player;

  AudioPlayerReleaseListener(AudioItemClickListener audioitemclicklistener, MediaPlayer mediaplayer)
  {
    itemListener = audioitemclicklistener;
    player = mediaplayer;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
    // MediaPlayer.create returns null when it cannot open the file.
    if (player != null)
      player.release();
  }
}
