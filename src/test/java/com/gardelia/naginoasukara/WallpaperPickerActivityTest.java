/*
 * Tests the activity that sends the user to the system preview of this app's wallpaper service and
 * then finishes. When no activity takes that intent, it tries the live wallpaper chooser. When
 * that is missing too, it shows a toast and stays open.
 */
package com.gardelia.naginoasukara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPickerActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Activity launch() {
		// The activity acts during setup, so its started intent can be read once this returns.
		return Robolectric.buildActivity(WallpaperPickerActivity.class).setup().get();
	}

	@Test
	public void opensThePreviewOfThisAppsWallpaperServiceAndFinishes() throws Exception {
		Activity activity = launch();

		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		ComponentName component = preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals(WallpaperService.class.getName(), component.getClassName());
		// The component is the wallpaper service that the manifest declares.
		assertEquals("android.permission.BIND_WALLPAPER",
				app.getPackageManager().getServiceInfo(component, 0).permission);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fallsBackToTheChooserAndElseShowsTheToast() {
		// Makes startActivity throw ActivityNotFoundException for any intent that nothing
		// resolves, as on a device without a wallpaper picker.
		shadowOf(app).checkActivities(true);

		Activity unsupported = launch();
		// Neither intent resolves, so nothing is started, the activity stays open and the toast is
		// shown.
		assertNull(shadowOf(unsupported).getNextStartedActivity());
		assertFalse(unsupported.isFinishing());
		assertEquals("Your device does not support this video wallpaper", ShadowToast.getTextOfLatestToast());

		Intent chooser = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		ResolveInfo handler = new ResolveInfo();
		handler.activityInfo = new ActivityInfo();
		handler.activityInfo.packageName = "android";
		handler.activityInfo.name = "LiveWallpaperChooser";
		// Only the chooser action resolves now, so the preview intent still fails and the fallback
		// is taken.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(chooser, handler);

		Activity withChooser = launch();
		Intent started = shadowOf(withChooser).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, started.getAction());
		assertTrue(withChooser.isFinishing());
	}
}
