package com.gardelia.naginoasukara;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void entryPointsStart() {
		Robolectric.buildActivity(WallpaperPickerActivity.class).setup();
		Robolectric.buildActivity(WallpaperPrefsActivity.class).setup();
		ShadowLooper.idleMainLooper();
		Robolectric.buildActivity(BackgroundVideoPicker.class).setup();
		ShadowLooper.idleMainLooper();
		Robolectric.buildActivity(AudioPicker.class).setup();
		ShadowLooper.idleMainLooper();
		assertNotNull(Robolectric.setupService(WallpaperService.class).onCreateEngine());
	}
}
