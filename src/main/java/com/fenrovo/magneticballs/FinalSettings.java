/*
 * Holds the magnetic-balls settings on top of the base wallpaper settings, reading them from
 * SharedPreferences in loadCustom and writing them back in saveCustom. Both methods call super
 * first, so the base settings are always handled before these fields. Each field maps to exactly
 * one key, and that key must be spelled the same in both methods or a saved value will never be
 * read back. The defaults in loadCustom apply only when a key is absent from the preferences.
 */
package com.fenrovo.magneticballs;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrovo.glwallpaper.GLWallpaperSettings;

public class FinalSettings extends GLWallpaperSettings {

	/**
	 * Index into the particle spinner's list, stored straight from the spinner position in
	 * GLActivity.
	 */
	public int particle;
	public int gridDistance;
	public int pointDistance;
	public int pointSize;
	public int liftSpeed;
	public int gravity;
	public int bounce;
	public int floatTime;
	public int liftNeighbors;
	public int ballColor;
	public int bgColor;
	/**
	 * Spinner position in the color scheme list; the default of 4 assumes that list has at least
	 * five entries.
	 */
	public int colorScheme;
	public boolean changeColors;
	public boolean colorBleed;
	public boolean reverseLift;
	public String bgPath;

	public FinalSettings(Context context) {
		super(context);
	}
	
	@Override
	public void loadCustom(SharedPreferences prefs) {
		super.loadCustom(prefs);
		particle = prefs.getInt("particle", 0);
		gridDistance = prefs.getInt("grid_distance", 41);
		pointDistance = prefs.getInt("point_distance", 15);
		pointSize = prefs.getInt("point_size", 100);
		liftSpeed = prefs.getInt("lift_speed", 24);
		gravity = prefs.getInt("gravity", 6);
		bounce = prefs.getInt("bounce", 0);
		floatTime = prefs.getInt("float_time", 100);
		liftNeighbors = prefs.getInt("lift_neighbors", 5);
		// Loaded and saved under "ball_color_new", so a value stored under any other key is
		// ignored.
		ballColor = prefs.getInt("ball_color_new", 0xFF6644FF);
		bgColor = prefs.getInt("bg_color", 0xFF000000);
		colorScheme = prefs.getInt("color_scheme", 4);
		changeColors = prefs.getBoolean("change_colors", true);
		colorBleed = prefs.getBoolean("color_bleed", true);
		reverseLift = prefs.getBoolean("reverse_lift", false);
		bgPath = prefs.getString("bg_path", "");
	}

	@Override
	public void saveCustom(SharedPreferences.Editor editor) {
		super.saveCustom(editor);
		editor.putInt("particle", particle);
		editor.putInt("grid_distance", gridDistance);
		editor.putInt("point_distance", pointDistance);
		editor.putInt("point_size", pointSize);
		editor.putInt("lift_speed", liftSpeed);
		editor.putInt("gravity", gravity);
		editor.putInt("bounce", bounce);
		editor.putInt("float_time", floatTime);
		editor.putInt("lift_neighbors", liftNeighbors);
		editor.putInt("ball_color_new", ballColor);
		editor.putInt("bg_color", bgColor);
		editor.putInt("color_scheme", colorScheme);
		editor.putBoolean("change_colors", changeColors);
		editor.putBoolean("color_bleed", colorBleed);
		editor.putBoolean("reverse_lift", reverseLift);
		editor.putString("bg_path", bgPath);
	}

}
