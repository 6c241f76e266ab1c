/*
 * Robolectric tests drive LWPActivity's settings controls and check what lands in the preferences
 * file that prefs() opens. Each test builds a fresh activity with open() and acts on a spinner,
 * seek bar, check box or button. Where the save is posted rather than done at once, the test runs
 * the main looper before it reads the key back. colorDialog() clicks a colour button and returns
 * the hex field of the dialog it opens, so the test can then press OK or Cancel on the latest
 * AlertDialog. The first test stores settings through FinalSettings before open(), and the screen
 * shows them when it is built.
 */
package com.fenrovo.magneticballsfull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenrovo.magneticballs.FinalSettings;
import com.fenrovo.magneticballs.R;
import com.fenrovo.opengl.App;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

	static LWPActivity open() {
		// setup() takes the activity through create, start and resume, so views, listeners and the
		// engine exist before a test touches them.
		return Robolectric.buildActivity(LWPActivity.class).setup().get();
	}

	static SharedPreferences prefs() {
		// Opens the same file the screen writes, named by the sharedPrefs string resource, so each
		// assertion sees what a save stored.
		return App.context.getSharedPreferences(App.context.getString(R.string.sharedPrefs), Context.MODE_PRIVATE);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void opensWithThePreviewAndTheSavedSettings() {
		FinalSettings s = new FinalSettings(App.context);
		// Loads before changing fields, so save() writes the fields set below together with every
		// other field as loaded.
		s.load();
		s.gridDistance = 60;
		s.particle = 3;
		s.colorScheme = 5;
		s.changeColors = false;
		s.reverseLift = true;
		s.wallpaperPerformance = 40;
		s.parallaxMode = true;
		s.save();
		LWPActivity a = open();
		assertSame(a.glview, a.findViewById(R.id.glview));
		assertTrue(a.e.bt.isAlive());
		assertSame(a.e, a.engine);
		assertEquals(60, a.sbGridDistance.getProgress());
		assertEquals("Grid Distance: 60", text(a, R.id.txtGridDistance));
		assertEquals(3, a.spnParticle.getSelectedItemPosition());
		assertEquals(5, a.spnColorScheme.getSelectedItemPosition());
		// With change colours off, the scheme spinner is hidden even though its saved position 5
		// is restored.
		assertEquals(View.GONE, a.spnColorScheme.getVisibility());
		assertFalse(a.cbChangeColors.isChecked());
		// Colour bleed and true colour were not set above; the test expects both to come up
		// checked.
		assertTrue(a.cbColorBleed.isChecked());
		assertTrue(a.cbReverseLift.isChecked());
		assertEquals(40, a.sbWallpaperPerformance.getProgress());
		assertTrue(a.cbParallaxMode.isChecked());
		assertTrue(a.cbTrueColor.isChecked());
	}

	@Test
	public void spinnersSaveTheirPositionButNotInTheFirst600ms() {
		LWPActivity a = open();
		a.spnParticle.setSelection(4);
		// Selection listeners run from queued messages, so the looper must idle before prefs are
		// read; this early selection is still not stored.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs().contains("particle"));

		// Moving the shadow clock 700 ms past start clears the 600 ms window, so the next two
		// selections are saved.
		ShadowSystemClock.advanceBy(Duration.ofMillis(700));
		a.spnParticle.setSelection(6);
		a.spnColorScheme.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(6, prefs().getInt("particle", -1));
		assertEquals(2, prefs().getInt("color_scheme", -1));
	}

	@Test
	public void seekBarsSaveOnReleaseAndLabelTheirValue() {
		LWPActivity a = open();
		// Each row holds the bar, its preference key, its label id and the label's prefix.
		Object[][] bars = { { a.sbGridDistance, "grid_distance", R.id.txtGridDistance, "Grid Distance" },
				{ a.sbPointDistance, "point_distance", R.id.txtPointDistance, "Point Distance" },
				{ a.sbPointSize, "point_size", R.id.txtPointSize, "Point Size" },
				{ a.sbLiftSpeed, "lift_speed", R.id.txtLiftSpeed, "Lift Speed" },
				{ a.sbGravity, "gravity", R.id.txtGravity, "Gravity" },
				{ a.sbBounce, "bounce", R.id.txtBounce, "Bounce" },
				{ a.sbFloatTime, "float_time", R.id.txtFloatTime, "Float Time" },
				{ a.sbLiftNeighbors, "lift_neighbors", R.id.txtLiftNeighbors, "Lift Neighbors" } };
		for (Object[] bar : bars) {
			SeekBar sb = (SeekBar) bar[0];
			// setProgress updates the label at once; only onStopTrackingTouch, called on the
			// listener Robolectric recorded for the bar, writes the key.
			sb.setProgress(7);
			assertEquals(bar[3] + ": 7", text(a, (Integer) bar[2]));
			// The key may already exist from an earlier save, as long as it does not yet hold 7.
			assertFalse(prefs().contains((String) bar[1]) && prefs().getInt((String) bar[1], -1) == 7);
			shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
			assertEquals(7, prefs().getInt((String) bar[1], -1));
		}
	}

	static EditText colorDialog(Activity a, int button) {
		// The button opens the colour dialog, whose content view is the EditText holding the
		// colour as eight hex digits.
		a.findViewById(button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return (EditText) shadowOf(dialog).getView();
	}

	@Test
	public void ballColourOkSavesItAndClearsThePictureAndCancelSavesNothing() {
		LWPActivity a = open();
		// A picture path is set on the engine's settings so the test can see OK clear it.
		a.e.s.bgPath = "/sdcard/picture.jpg";
		assertEquals("FF6644FF", colorDialog(a, R.id.btnBallColor).getText().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancel stores nothing, so ball_color_new stays absent.
		assertFalse(prefs().contains("ball_color_new"));

		colorDialog(a, R.id.btnBallColor).setText("FF112233");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// OK parses "FF112233" to 0xFF112233 and saves it, and bg_path is stored as the empty
		// string.
		assertEquals(0xFF112233, prefs().getInt("ball_color_new", 0));
		assertEquals("", prefs().getString("bg_path", null));
	}

	@Test
	public void backgroundColourOkSavesThroughTheHandler() {
		LWPActivity a = open();
		colorDialog(a, R.id.btnBgColor).setText("FF203040");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// This save is posted, so it only appears after the looper idles.
		assertEquals(0xFF203040, prefs().getInt("bg_color", 0));
	}

	@Test
	public void pickedPictureBecomesTheBackgroundAndTurnsColourChangesOff() {
		LWPActivity a = open();
		a.findViewById(R.id.btnSelectPicture).performClick();
		// The button starts a pick for a result; receiveResult below replays the gallery's answer
		// to that same intent.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		Uri image = Uri.parse("content://gallery/images/7");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(List.of(MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[][] { { "/sdcard/DCIM/seven.jpg" } });
		// The resolver returns a one-row cursor with the DATA column for the picked Uri, which is
		// where the screen finds the file path.
		shadowOf(a.getContentResolver()).setCursor(image, cursor);
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
		// Picking stores the path and switches change_colors and color_bleed off, and the check
		// box and scheme spinner follow.
		assertEquals("/sdcard/DCIM/seven.jpg", prefs().getString("bg_path", null));
		assertFalse(prefs().getBoolean("change_colors", true));
		assertFalse(prefs().getBoolean("color_bleed", true));
		assertFalse(a.cbChangeColors.isChecked());
		assertEquals(View.GONE, a.spnColorScheme.getVisibility());
	}

	@Test
	public void checkBoxesSaveAndChangeColoursShowsTheScheme() {
		LWPActivity a = open();
		// Each click flips the box and saves at once with no looper run; the scheme spinner and
		// its label hide and show with change_colors.
		a.cbChangeColors.performClick();
		assertFalse(prefs().getBoolean("change_colors", true));
		assertEquals(View.GONE, a.spnColorScheme.getVisibility());
		assertEquals(View.GONE, a.txtColorScheme.getVisibility());
		a.cbChangeColors.performClick();
		assertTrue(prefs().getBoolean("change_colors", false));
		assertEquals(View.VISIBLE, a.spnColorScheme.getVisibility());
		a.cbColorBleed.performClick();
		assertFalse(prefs().getBoolean("color_bleed", true));
		a.cbReverseLift.performClick();
		assertTrue(prefs().getBoolean("reverse_lift", false));
	}

	@Test
	public void setWallpaperOpensTheChooserForTheService() {
		LWPActivity a = open();
		a.findViewById(R.id.btnSetWallpaper).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
		ComponentName service = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals(new ComponentName(a, LWPService.class), service);
		// Resolving the component shows the manifest declares LWPService, so the chooser names a
		// real service.
		assertNotNull(a.getPackageManager().resolveService(new Intent().setComponent(service), 0));
	}

	@Test
	public void baseControlsSaveParallaxTrueColourAndPerformance() {
		LWPActivity a = open();
		// Parallax starts off and true colour on, so one click each flips them to true and false.
		a.cbParallaxMode.performClick();
		assertTrue(prefs().getBoolean("parallax_mode", false));
		a.cbTrueColor.performClick();
		assertFalse(prefs().getBoolean("true_color", true));
		a.sbWallpaperPerformance.setProgress(30);
		assertEquals("Wallpaper Performance: 30", text(a, R.id.txtWallpaperPerformance));
		shadowOf(a.sbWallpaperPerformance).getOnSeekBarChangeListener().onStopTrackingTouch(a.sbWallpaperPerformance);
		assertEquals(30, prefs().getInt("wallpaper_performance", -1));
	}

	@Test
	public void promoCodeButtonIsHidden() {
		LWPActivity a = open();
		// The button is hidden yet still carries its label.
		assertEquals(View.GONE, a.findViewById(R.id.btnPromoCode).getVisibility());
		assertEquals("Promo Code", a.btnPromoCode.getText().toString());
	}
}
