/*
 * Tests the two list pickers. BackgroundVideoPicker shows the bundled videos with names and
 * thumbnails and stores the picked prefix as bg_video. AudioPicker lists the clips of
 * MediaStoreProvider and stores a clip's path as audioName only when the shadow player gives a
 * duration of 5000 ms or less. Each picker finishes on a pick or on its back button.
 */
package com.gardelia.naginoasukara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences("wallpaperSettings", Context.MODE_PRIVATE);

	private static <T extends Activity> T start(Class<T> picker) {
		// setup runs create, start and resume. Idling the main looper then runs the work they
		// posted before any assert.
		T activity = Robolectric.buildActivity(picker).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static void pick(ListView list, int position) {
		// Passes the row, its position and its adapter id to the list's item click listener, as a
		// tap does.
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
	}

	@Test
	public void videoPickerListsTheVideosAndStoresThePickedPrefix() {
		BackgroundVideoPicker picker = start(BackgroundVideoPicker.class);
		ListView list = picker.findViewById(R.id.list_bg);
		String[] names = context.getResources().getStringArray(R.array.bg_video_names);

		assertEquals(3, list.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(names[i], ((TextView) row(list, i).findViewById(R.id.video_name)).getText().toString());
			ImageView thumb = row(list, i).findViewById(R.id.video_thumb);
			assertNotNull(((BitmapDrawable) thumb.getDrawable()).getBitmap());
		}
		// Picking the third row stores the third prefix and finishes the picker.
		pick(list, 2);
		assertEquals(context.getResources().getStringArray(R.array.bg_video_prefix)[2], prefs.getString("bg_video", null));
		assertTrue(picker.isFinishing());

		BackgroundVideoPicker again = start(BackgroundVideoPicker.class);
		// Back finishes the picker without a pick.
		again.findViewById(R.id.button_back).performClick();
		assertTrue(again.isFinishing());
	}

	/** The host's media store: two clips, with their paths for a query by id. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Each row holds _id, display name and file path. The path is what AudioPicker stores and
		 * what the shadow player is keyed on.
		 */
		static final String[][] CLIPS = {{"1", "chime.ogg", "/sdcard/Music/chime.ogg"}, {"2", "song.ogg", "/sdcard/Music/song.ogg"},
				{"3", "broken.ogg", "/sdcard/Music/broken.ogg"}};

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor has only the requested columns, because MatrixCursor's RowBuilder.add
			// drops values for any column not in the projection.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] clip : CLIPS) {
				// The whole audio collection URI gives every clip. A URI ending in an id gives
				// that clip alone, so one ending in 2 gives only song.ogg, and any other URI gives
				// an empty cursor. Selection, arguments and order are ignored.
				boolean all = uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
				if (all || clip[0].equals(uri.getLastPathSegment())) {
					MatrixCursor.RowBuilder row = cursor.newRow();
					row.add("_id", clip[0]).add("_display_name", clip[1]).add("_data", clip[2]);
				}
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Type lookups and writes do nothing and report no change.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void audioPickerListsTheMediaStoreAndTakesOnlyClipsOfFiveSecondsOrLess() {
		// Registered under the media authority, so the picker's MediaStore queries reach this
		// provider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		// 5000 ms sits exactly at the limit and is accepted; 5001 ms is one over and is refused.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/chime.ogg"), new MediaInfo(5000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/song.ogg"), new MediaInfo(5001, 0));
		// Setting broken.ogg as a data source throws IOException.
		ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/Music/broken.ogg"), new IOException());
		List<MediaPlayer> players = new ArrayList<>();
		// Collects every player created, so the one that probed the last pick can be checked after
		// the dialog closes.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// The list's loader queries at once rather than on a background thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		AudioPicker picker = start(AudioPicker.class);
		ListView list = picker.findViewById(R.id.list);
		// All three clips are listed, the broken one too. The duration check happens only on a
		// pick.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("chime.ogg", ((TextView) row(list, 0).findViewById(R.id.audio_name)).getText().toString());
		assertEquals("song.ogg", ((TextView) row(list, 1).findViewById(R.id.audio_name)).getText().toString());

		pick(list, 1);
		// song.ogg is over the limit, so a dialog says so, nothing is stored and the picker stays
		// open.
		AlertDialog tooLong = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.audio_too_long), shadowOf(tooLong).getMessage().toString());
		assertFalse(prefs.contains("audioName"));
		assertFalse(picker.isFinishing());
		// Closing the dialog releases the player that probed the clip.
		tooLong.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(State.END, shadowOf(players.get(players.size() - 1)).getState());

		// A clip that the player cannot open is turned down as well.
		pick(list, 2);
		// A different, newer dialog appears, and again nothing is stored.
		assertNotSame(tooLong, ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(prefs.contains("audioName"));
		assertFalse(picker.isFinishing());

		pick(list, 0);
		// chime.ogg, at exactly 5000 ms, passes: its path is stored and the picker closes.
		assertEquals("/sdcard/Music/chime.ogg", prefs.getString("audioName", null));
		assertTrue(picker.isFinishing());

		AudioPicker again = start(AudioPicker.class);
		again.findViewById(R.id.back).performClick();
		assertTrue(again.isFinishing());
	}
}
