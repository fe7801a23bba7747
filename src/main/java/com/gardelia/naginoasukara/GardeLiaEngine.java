/*
 * Plays a looping raw video as the live wallpaper background, with optional background sound, and
 * answers taps with a short vibration and a user-chosen sound. Preference changes drive
 * everything: onSurfaceCreated replays each key through onSharedPreferenceChanged, which rebuilds
 * the media players and flags. onVisibilityChanged then attaches the video to the surface and
 * starts or pauses it. The players, flags and prefs are static, so every engine instance,
 * including a preview, shares them, and previewActive records whether a preview engine currently
 * owns playback.
 */
package com.gardelia.naginoasukara;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.widget.Toast;

public class GardeLiaEngine extends android.service.wallpaper.WallpaperService.Engine implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	private static SharedPreferences prefs;
	private static boolean soundEnabled;
	private static boolean previewActive;
	private static boolean touchSoundEnabled;
	/**
	 * Shared by all engines; it is replaced whenever bg_video is reprocessed and released only
	 * when a non-preview engine is destroyed.
	 */
	private static MediaPlayer backgroundPlayer = null;
	private static MediaPlayer touchPlayer = null;
	private static boolean vibrateOnTouch;
	private static Vibrator vibrator;
	private static WallpaperService service;
	/**
	 * True when this engine was created for the wallpaper preview; it is set in onSurfaceCreated.
	 */
	private boolean preview;
	private SurfaceHolder surfaceHolder;
	private boolean visible;
    private static Uri audioUri;

	/**
	 * Listens to the "wallpaperSettings" file, the same file the settings fragment writes, so
	 * edits take effect while the wallpaper runs.
	 */
	public GardeLiaEngine(WallpaperService service) {
		service.super();
		GardeLiaEngine.service = service;
		prefs = GardeLiaEngine.service.getSharedPreferences(
				"wallpaperSettings", Context.MODE_PRIVATE);
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public Bundle onCommand(String action, int x, int y, int z, Bundle extras,
			boolean resultRequested) {
		// Only tap commands are handled; the returned bundle is always null.
		if (action.equals(WallpaperManager.COMMAND_TAP)) {
			if (vibrateOnTouch) {
				vibrator.vibrate(50);
			}
			if (touchSoundEnabled) {
				// A sound that is still playing is not restarted, so rapid taps do not cut it off.
				if (touchPlayer != null && !touchPlayer.isPlaying()) {
					touchPlayer.start();
				}
			}
		}
		return null;
	}

	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
	}

	@Override
	public void onDestroy() {
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		// Tearing down a preview engine leaves the static players alone, because the other engine
		// reads the same fields.
		if (!preview) {
		    if(backgroundPlayer != null)
		    	backgroundPlayer.release();
			backgroundPlayer = null;
			if(touchPlayer != null){
				touchPlayer.release();
			}
			touchPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if (key.equals("bg_video")) {
			// The value is looked up by name in res/raw and defaults to "sprays". If no resource
			// matches, getIdentifier returns 0, MediaPlayer.create returns null, and the
			// background stays off.
			String videoName = sharedPreferences.getString(key, "sprays");
			if(backgroundPlayer != null)
				backgroundPlayer.release();
			backgroundPlayer = null;
			int videoResourceId = service.getResources().getIdentifier(
					videoName, "raw", "com.gardelia.naginoasukara");
			backgroundPlayer = MediaPlayer.create(service, videoResourceId);
			if (backgroundPlayer != null) {
				if (!backgroundPlayer.isLooping()) {
					backgroundPlayer.setLooping(true);
				}
				// The volume set here is applied again by the bg_sound event that follows, which
				// also refreshes soundEnabled from prefs.
				if(soundEnabled) {
					backgroundPlayer.setVolume(1, 1);
				} else {
					backgroundPlayer.setVolume(0, 0);
				}
			}
			//fire a dummy event
			onSharedPreferenceChanged(prefs, "bg_sound");
		}
		else if (key.equals("bg_sound")) {
			// Volume is all or nothing: 1,1 when on and 0,0 when muted. The video keeps playing
			// either way.
			soundEnabled = sharedPreferences.getBoolean(key, false);
			if (backgroundPlayer != null) {
				if (soundEnabled) {
					backgroundPlayer.setVolume(1, 1);
				} else {
					backgroundPlayer.setVolume(0, 0);
				}
			}
		} else if(key.equals("touch_audio")){
			touchSoundEnabled = sharedPreferences.getBoolean(key, false);
			if(touchSoundEnabled) {
				 // Turning on touch sound before a file is chosen only shows a toast and builds no
				 // player.
				 if(audioUri == null || audioUri.toString().isEmpty()) {
					 Toast.makeText(service, R.string.audio_not_select, Toast.LENGTH_LONG).show();
				 } else {
					 if(touchPlayer != null) {
						 touchPlayer.release();
					 }
					 touchPlayer = MediaPlayer.create(service, audioUri);
					 if (touchPlayer != null) {
						 touchPlayer.setLooping(false);
						 touchPlayer.setOnCompletionListener(new RewindCompletionListener(this));
					 }
				 }
			} else {
			   if(touchPlayer != null) {
				   touchPlayer.release();
			   }
			   touchPlayer = null;
			}
		} else if(key.equals("audioName")){
			String audiostr = sharedPreferences.getString(key, "none");
			if(touchPlayer != null) {
				touchPlayer.release();
			}
			touchPlayer = null;
			// "none" marks that no file is chosen; any other value is parsed as a URI. The
			// touch_audio toggle is then re-run, so a new file takes effect at once if touch sound
			// is on.
			if(!"none".equals(audiostr)) {
				audioUri = Uri.parse(audiostr);
			} else {
				audioUri = null;
			}
			//fire a dummy event for the toggle
			onSharedPreferenceChanged(prefs, "touch_audio");
		} else if(key.equals("touch_vibrate")) {
			vibrateOnTouch = sharedPreferences.getBoolean(key, false);
			if(vibrateOnTouch) {
				// The vibrator is fetched only when vibration is on, and onCommand uses it only
				// while vibrateOnTouch is true.
				vibrator = (Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE);
			} else {
				vibrator = null;
			}
		}
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		super.onSurfaceChanged(holder, format, width, height);
	}

	@Override
	public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
		preview = isPreview();
		if (preview) {
			previewActive = true;
		}
		this.surfaceHolder = surfaceHolder;
		// Order matters: bg_video builds the player that onVisibilityChanged later starts, and
		// audioName must run before touch_audio so the URI is set before the tap player is
		// created.
		onSharedPreferenceChanged(prefs, "bg_video");
		onSharedPreferenceChanged(prefs, "audioName");
		onSharedPreferenceChanged(prefs, "touch_audio");
		onSharedPreferenceChanged(prefs, "touch_vibrate");
		super.onSurfaceCreated(surfaceHolder);
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		visible = false;
		super.onSurfaceDestroyed(holder);
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		this.visible = visible;
		if (backgroundPlayer != null) {
			if (this.visible) {
				if (preview) {
					previewActive = true;
				}
				// The display is reattached only when this engine matches the current owner: a
				// preview while previewActive is true, or the real wallpaper while it is false.
				// Example: if a preview is showing (previewActive true) and the home wallpaper
				// becomes visible with preview false, the condition is false and the surface is
				// not switched.
				if ((preview && previewActive) || (!preview && !previewActive)) {
					backgroundPlayer
							.setDisplay(new SurfaceHolderWrapper(surfaceHolder));
				}
					// start runs in every visible case, whether or not the display was reattached.
					backgroundPlayer.start();

			} else {
				// Hiding a preview pauses playback and clears previewActive to hand ownership
				// back. Hiding the real wallpaper pauses only when no preview holds playback.
				if (preview && previewActive) {
					backgroundPlayer.pause();
					if(touchPlayer != null) {
						touchPlayer.pause();
					}
					previewActive = false;
				} else if (!preview && !previewActive) {
					backgroundPlayer.pause();
					if(touchPlayer != null) {
						touchPlayer.pause();
					}
				}

			}
		}

	}
}
