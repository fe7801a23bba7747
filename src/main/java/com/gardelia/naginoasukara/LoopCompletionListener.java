package com.gardelia.naginoasukara;

import android.media.MediaPlayer;

class LoopCompletionListener  implements MediaPlayer.OnCompletionListener{
       final GardeLiaEngine engine;
	   LoopCompletionListener(GardeLiaEngine engine){
		   this.engine=engine;
	   }
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
	}

}
