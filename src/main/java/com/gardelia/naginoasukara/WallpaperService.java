/*
 * Gives the framework a fresh engine for every onCreateEngine call, each constructed with this
 * service.
 */
package com.gardelia.naginoasukara;

/**
 * The live wallpaper service that the system binds; each engine it asks for is a GardeLiaEngine.
 */
public class WallpaperService extends android.service.wallpaper.WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new GardeLiaEngine(this);
	}
}
