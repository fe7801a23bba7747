/*
 * When a MediaPlayer plays to its end, moves it back to position zero, so a later start replays
 * the clip from the beginning.
 */
package com.gardelia.naginoasukara;

import android.media.MediaPlayer;

class RewindCompletionListener  implements MediaPlayer.OnCompletionListener{
       final GardeLiaEngine engine;
	   RewindCompletionListener(GardeLiaEngine engine){
		   this.engine=engine;
	   }
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
	}

}
