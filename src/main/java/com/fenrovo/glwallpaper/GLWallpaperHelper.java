package com.fenrovo.glwallpaper;

import android.content.Context;

/**
 * Base of the wallpaper's helpers, which keep the lists its settings are chosen from.
 */
public class GLWallpaperHelper {
	public Context context;

	public GLWallpaperHelper(Context c) {
		context = c;
	}
}
