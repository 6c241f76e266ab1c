/*
 * Checks FinalSettings against the full edition's resource defaults. It then saves new values of
 * each kind (ints, a colour, booleans, a string) and reads them back through a new instance, which
 * shows they round-trip through the preferences file. pointDistance is never changed, so it keeps
 * its default of 15.
 */
package com.fenrovo.magneticballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenrovo.opengl.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinalSettingsTest {

	@Test
	public void savedOptionsComeBackAndUnsavedOnesTakeTheirDefaults() {
		FinalSettings s = new FinalSettings(App.context);
		s.load();
		// the full edition's resources: open settings, true colour on, parallax off, performance 70
		assertTrue(s.unlockSettings);
		assertTrue(s.trueColor);
		assertFalse(s.parallaxMode);
		assertEquals(70, s.wallpaperPerformance);
		assertEquals(41, s.gridDistance);
		assertEquals(0xFF6644FF, s.ballColor);
		assertEquals("", s.bgPath);

		s.gridDistance = 80;
		s.ballColor = 0xFF112233;
		s.reverseLift = true;
		s.bgPath = "/sdcard/a.png";
		s.wallpaperPerformance = 20;
		s.parallaxMode = true;
		s.gyroStrength = 40;
		// This comes back false only because these resources leave true colour unlocked; a locked
		// option is not saved.
		s.trueColor = false;
		s.save();
		// Read straight from the preferences file, which shows that save committed the value under
		// grid_distance.
		assertEquals(80, App.context.getSharedPreferences(s.getSettingsName(), Context.MODE_PRIVATE).getInt("grid_distance", 0));

		FinalSettings loaded = new FinalSettings(App.context);
		loaded.load();
		assertEquals(80, loaded.gridDistance);
		assertEquals(0xFF112233, loaded.ballColor);
		assertTrue(loaded.reverseLift);
		assertEquals("/sdcard/a.png", loaded.bgPath);
		assertEquals(20, loaded.wallpaperPerformance);
		assertTrue(loaded.parallaxMode);
		assertEquals(40, loaded.gyroStrength);
		assertFalse(loaded.trueColor);
		assertEquals(15, loaded.pointDistance);
	}
}
