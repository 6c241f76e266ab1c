/*
 * Hosts a GLSurfaceView preview whose renderer is built from engineClass, and passes the
 * activity's pause and resume on to that view. An engine hands itself over through registerEngine.
 * initControls then looks up the checkboxes, label and seek bar, and setValues copies the engine's
 * settings into them. The seek bar listener, setValues and the click handlers all read engine, so
 * registerEngine must come first. Each control writes its value into engine.s and calls
 * saveSettings. One button opens the system live wallpaper chooser, and getRealPathFromURI turns a
 * picked image's content URI into a file path.
 */
package com.fenrovo.glwallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrovo.opengl.OpenGLEngine;
import com.fenrovo.opengl.OpenGLSettings;

/**
 * Settings screen of a wallpaper: a preview of its engine above the controls. Starting the
 * preview engine registers it here and builds the controls, which save to the engine's settings.
 */
public class GLWallpaperActivity extends Activity {
	/**
	 * Read in onCreate to build the renderer, so it must be assigned before onCreate runs.
	 */
	public Class<? extends OpenGLEngine> engineClass;
	public Class<? extends OpenGLSettings> settingsClass;
	public String fullVersionURL;
	/**
	 * Class name resolved against this app's package to build the component that the chooser
	 * preselects.
	 */
	public String serviceName;
	public long activityStartTime;
	/**
	 * Bound to the looper of the thread that constructs the activity, the main thread, so work
	 * posted to it runs on the UI thread.
	 */
	public Handler handler = new Handler();
	public GLWallpaperEngine engine;
	public GLSurfaceView glview;
	public TextView txtWallpaperPerformance;
	public SeekBar sbWallpaperPerformance;
	public CheckBox cbParallaxMode, cbTrueColor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityStartTime = SystemClock.uptimeMillis();
		setContentView(R.layout.main);
		glview = (GLSurfaceView) findViewById(R.id.glview);
		// GLSurfaceView needs a renderer before its onPause or onResume is called, and the
		// overrides below call both.
		glview.setRenderer(new GLRenderer(this, engineClass));
	}

	@Override
	protected void onPause() {
		super.onPause();
		glview.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		glview.onResume();
	}

	public void registerEngine(GLWallpaperEngine glwe) {
		engine = glwe;
	}

	public void initControls() {
		cbParallaxMode = (CheckBox) findViewById(R.id.cbParallaxMode);
		cbTrueColor = (CheckBox) findViewById(R.id.cbTrueColor);
		txtWallpaperPerformance = (TextView) findViewById(R.id.txtWallpaperPerformance);
		// initControls may run more than once; the listener is attached only the first time the
		// seek bar is looked up.
		if(sbWallpaperPerformance == null) {
			sbWallpaperPerformance = (SeekBar) findViewById(R.id.sbWallpaperPerformance);
			sbWallpaperPerformance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				public void onStopTrackingTouch(SeekBar seekBar) {
					// Saved only when the drag ends, so preferences are not written at every step;
					// onProgressChanged only updates the label.
					engine.s.wallpaperPerformance = seekBar.getProgress();
					saveSettings();
				}

				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Also fires when setValues calls setProgress (fromUser false), so the label
					// shows loaded values too.
					txtWallpaperPerformance.setText(getString(R.string.wallpaperPerformance) + ": " + progress);
				}
			});
		}
	}

	public void setValues() {
		// Needs initControls first, or these control fields are still null.
		sbWallpaperPerformance.setProgress(engine.s.wallpaperPerformance);
		cbParallaxMode.setChecked(engine.s.parallaxMode);
		cbTrueColor.setChecked(engine.s.trueColor);
	}

	public void cbParallaxModeClick(View v) {
		engine.s.parallaxMode = cbParallaxMode.isChecked();
		saveSettings();
	}

	public void cbTrueColorClick(View v) {
		engine.s.trueColor = cbTrueColor.isChecked();
		saveSettings();
	}

	public void btnSetWallpaperClick(View v) {
		Intent i = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, serviceName));
		startActivity(i);
	}

	public void saveSettings() {
		// Writes the whole settings object, not only the option that changed.
		engine.s.save();
	}

	public void toast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The file path of a picked image, from the media store's data column.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		// Only the DATA column is asked for, and the first row's value is returned; finally closes
		// the cursor whether the lookup returns or throws.
		Cursor cursor = getContentResolver().query(contentUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		try {
			cursor.moveToFirst();
			return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		} finally {
			cursor.close();
		}
	}
}
