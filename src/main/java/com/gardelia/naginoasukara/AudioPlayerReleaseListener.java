/*
 * Releases the MediaPlayer kept for a rejected audio clip when the dialog's OK button is clicked,
 * unless it is null because the clip failed to open.
 */
package com.gardelia.naginoasukara;

import android.content.DialogInterface;
import android.media.MediaPlayer;

class AudioPlayerReleaseListener
implements DialogInterface.OnClickListener
{
  final AudioItemClickListener itemListener;
  private final MediaPlayer player;

  AudioPlayerReleaseListener(AudioItemClickListener listener, MediaPlayer mediaPlayer)
  {
    itemListener = listener;
    player = mediaPlayer;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    if (player != null)
      player.release();
  }
}
