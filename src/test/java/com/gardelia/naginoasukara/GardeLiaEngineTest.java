/*
 * Drives the wallpaper engine under Robolectric as the system would. Each test writes settings
 * into wallpaperSettings, attaches an engine, then sends visibility changes, taps, setting changes
 * or destroy. The engine keeps its players in static fields, so the tests read backgroundPlayer
 * and touchPlayer by reflection and check them through the shadow player. registerMedia must run
 * before any engine starts, because the shadow player rejects a data source it has no info for.
 */
package com.gardelia.naginoasukara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class GardeLiaEngineTest {
	private static final String TAP_SOUND = "/sdcard/Music/tap.ogg";

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences("wallpaperSettings", Context.MODE_PRIVATE);
	private final SurfaceHolder surface = new SurfaceView(context).getHolder();

	@Before
	public void registerMedia() {
		// The host's part: the durations that the shadow player knows.
		for (String video : context.getResources().getStringArray(R.array.bg_video_prefix)) {
			// Each prefix names a raw video resource, and getIdentifier turns it into that
			// resource's id; sprays, for example, becomes R.raw.sprays.
			int id = context.getResources().getIdentifier(video, "raw", context.getPackageName());
			// The key must match the data source that the shadow records for that raw video. 1000
			// is the clip's duration in milliseconds and 0 its preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(rawSource(id)), new MediaInfo(1000, 0));
		}
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TAP_SOUND), new MediaInfo(400, 0));
	}

	private String rawSource(int id) {
		return "android.resource://" + context.getPackageName() + "/" + id;
	}

	/** Binds the service, takes its engine and does the system's part of attaching it. */
	private GardeLiaEngine startEngine() throws Exception {
		WallpaperService service = Robolectric.setupService(WallpaperService.class);
		GardeLiaEngine engine = (GardeLiaEngine) service.onCreateEngine();
		// allocateInstance creates an IWallpaperEngineWrapper without running any constructor; the
		// only field the test sets on it is mIsPreview.
		Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		Object unsafe = unsafeField.get(null);
		Class<?> wrapperClass = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
		Object wrapper = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, wrapperClass);
		// The engine's isPreview() reads this flag through the wrapper, so false makes it act as
		// the installed wallpaper.
		ReflectionHelpers.setField(wrapper, "mIsPreview", false);
		ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
		// The order is the framework's: onCreate, then onSurfaceCreated. The background player
		// exists once both have run.
		engine.onCreate(surface);
		engine.onSurfaceCreated(surface);
		return engine;
	}

	private static MediaPlayer player(String name) {
		// Reads one of the engine's static players, which is null once the engine has released it
		// or before it makes one.
		return ReflectionHelpers.getStaticField(GardeLiaEngine.class, name);
	}

	@Test
	public void loopsTheChosenVideoWhileVisibleAndFollowsSettingChanges() throws Exception {
		// Set before the engine starts, so the first player is built unmuted.
		prefs.edit().putBoolean("bg_sound", true).commit();
		GardeLiaEngine engine = startEngine();

		MediaPlayer first = player("backgroundPlayer");
		// With no bg_video stored, the engine picks sprays and loops it.
		assertEquals(R.raw.sprays, shadowOf(first).getSourceResId());
		assertTrue(first.isLooping());
		assertEquals(1f, shadowOf(first).getLeftVolume(), 0f);
		engine.onVisibilityChanged(true);
		assertEquals(State.STARTED, shadowOf(first).getState());
		// The player's display holder is a SurfaceHolderWrapper, not the engine's own holder.
		assertTrue(ReflectionHelpers.getField(first, "mSurfaceHolder") instanceof SurfaceHolderWrapper);
		engine.onVisibilityChanged(false);
		assertEquals(State.PAUSED, shadowOf(first).getState());

		prefs.edit().putBoolean("bg_sound", false).commit();
		// Committing the setting alone mutes the running player, with no restart and no visibility
		// change.
		assertEquals(0f, shadowOf(first).getLeftVolume(), 0f);
		prefs.edit().putString("bg_video", "waves").commit();
		MediaPlayer second = player("backgroundPlayer");
		// A new bg_video releases the old player and builds one for waves. The new player keeps
		// the muted volume and waits for visibility before it starts.
		assertEquals(State.END, shadowOf(first).getState());
		assertEquals(R.raw.waves, shadowOf(second).getSourceResId());
		assertEquals(0f, shadowOf(second).getLeftVolume(), 0f);
		engine.onVisibilityChanged(true);
		assertEquals(State.STARTED, shadowOf(second).getState());

		engine.onDestroy();
		// Destroy releases the player and clears the static field.
		assertEquals(State.END, shadowOf(second).getState());
		assertNull(player("backgroundPlayer"));
	}

	@Test
	public void tapVibratesAndPlaysTheChosenSound() throws Exception {
		// audioName holds the path that was registered at 400 ms.
		prefs.edit().putBoolean("touch_vibrate", true).putBoolean("touch_audio", true)
				.putString("audioName", TAP_SOUND).commit();
		GardeLiaEngine engine = startEngine();

		// The position 10, 20 and z of 0 are not checked. One tap both vibrates and starts the
		// clip.
		engine.onCommand(WallpaperManager.COMMAND_TAP, 10, 20, 0, null, false);

		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		MediaPlayer touch = player("touchPlayer");
		assertEquals(DataSource.toDataSource(TAP_SOUND), shadowOf(touch).getDataSource());
		assertEquals(State.STARTED, shadowOf(touch).getState());

		// Off and on again keeps the chosen clip.
		prefs.edit().putBoolean("touch_audio", false).commit();
		// Turning the setting back on leaves audioName as it was, so the next tap plays the same
		// clip.
		prefs.edit().putBoolean("touch_audio", true).commit();
		engine.onCommand(WallpaperManager.COMMAND_TAP, 10, 20, 0, null, false);
		assertEquals(State.STARTED, shadowOf(player("touchPlayer")).getState());
	}

	@Test
	public void touchSoundWithoutAChosenClipShowsTheToast() throws Exception {
		// The engine is already running when touch_audio turns on, so its settings listener shows
		// the toast, since no audioName is stored.
		GardeLiaEngine engine = startEngine();
		prefs.edit().putBoolean("touch_audio", true).commit();

		assertEquals(context.getString(R.string.audio_not_select), ShadowToast.getTextOfLatestToast());
		engine.onCommand(WallpaperManager.COMMAND_TAP, 10, 20, 0, null, false);
		assertNull(player("touchPlayer"));
	}
}
