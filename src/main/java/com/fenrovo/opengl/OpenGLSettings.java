package com.fenrovo.opengl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in a preferences file. load() reads the base options and then loadCustom, save()
 * writes them with saveCustom and commits. An option locked in resources takes its resource
 * default and is never saved.
 */
public class OpenGLSettings {

	public boolean trueColor;
	public boolean lockedTrueColor;
	public boolean unlockSettings;

	public OpenGLSettings(Context context) {
	}

	public String getSettingsName() {
		return "opengl";
	}

	public void load() {
		SharedPreferences prefs = App.context.getSharedPreferences(getSettingsName(), Context.MODE_PRIVATE);
		unlockSettings = App.context.getResources().getBoolean(R.bool.UnlockSettings);
		lockedTrueColor = App.context.getResources().getBoolean(R.bool.LockedTrueColor);
		boolean trueColorDefault = App.context.getResources().getBoolean(R.bool.TrueColorDefault);
		trueColor = lockedTrueColor ? trueColorDefault : prefs.getBoolean("true_color", trueColorDefault);
		loadCustom(prefs);
	}

	public void save() {
		SharedPreferences.Editor editor = App.context.getSharedPreferences(getSettingsName(), Context.MODE_PRIVATE).edit();
		if (!lockedTrueColor)
			editor.putBoolean("true_color", trueColor);
		saveCustom(editor);
		editor.commit();
	}

	public void loadCustom(SharedPreferences prefs) {
	}

	public void saveCustom(SharedPreferences.Editor editor) {
	}

	public void loadDefaults() {
		trueColor = App.context.getResources().getBoolean(R.bool.TrueColorDefault);
	}
}
