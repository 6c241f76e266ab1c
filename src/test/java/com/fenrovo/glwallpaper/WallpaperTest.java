/*
 * Runs the full edition's wallpaper through Host and checks it end to end: grid layout and
 * drawing, touch lift and bounce, colour schemes and bleed, double tap, picture colouring,
 * settings reaching the running engine, parallax sensors, pausing while hidden, surface format,
 * frame pacing and teardown. Settings are changed by saving a fresh FinalSettings, and tests wait
 * for the engine to reload them rather than calling it directly. Steps that depend on tick timing
 * first stop the tick thread with pauseTicks. destroy tears down each test's host so that no tick
 * thread outlives its test.
 */
package com.fenrovo.glwallpaper;

import static com.fenrovo.glwallpaper.Host.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import com.fenrovo.magneticballs.FinalEngine;
import com.fenrovo.magneticballs.FinalHelper;
import com.fenrovo.magneticballs.FinalSettings;
import com.fenrovo.magneticballs.Points;
import com.fenrovo.opengl.App;
import com.fenrovo.opengl.Sprite;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.microedition.khronos.opengles.GL11;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * NATIVE graphics mode gives bitmaps real pixels, so pictures can be drawn, encoded and decoded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
	Host host;

	@After
	public void destroy() {
		// host is null when a test has already destroyed and cleared it.
		if (host != null) host.engine.onDestroy();
	}

	/** Saves settings as the settings screen does; the running engine reloads them. */
	static void save(Consumer<FinalSettings> change) {
		// A separate object loaded from the stored preferences, so only the fields changed by the
		// consumer differ from what is stored.
		FinalSettings s = new FinalSettings(App.context);
		s.load();
		change.accept(s);
		s.save();
	}

	static void pauseTicks(FinalEngine e) {
		// pause only sets a flag that is checked at the top of the loop. The 50 ms wait covers a
		// tick already under way plus the 16 ms sleep.
		e.bt.pause();
		try { Thread.sleep(50); } catch (InterruptedException ex) { }
	}

	/** Whether every ball passes; a running settings check may still be part way through them. */
	static boolean everyBall(FinalEngine e, Predicate<FinalEngine.Ball> test) {
		for (Sprite s : e.sprites) if (!test.test((FinalEngine.Ball) s)) return false;
		return true;
	}

	static int colorOf(FinalEngine e, int row, int col) {
		return e.getByMatrix(row, col).destColor;
	}

	@Test
	public void gridFillsTheVisibleAreaAndFramesAreDrawn() {
		host = new Host();
		FinalEngine e = host.e;
		// 1080/1920 = 0.5625.
		assertEquals(1080f / 1920, e.aspect, 1e-6);
		// One sprite for each grid cell, from -max to max on both axes.
		assertEquals((2 * e.maxRow + 1) * (2 * e.maxCol + 1), e.spriteCount());
		assertTrue(e.maxRow > e.maxCol);
		FinalEngine.Ball corner = e.getByMatrix(e.maxRow, e.maxCol);
		// One grid step in scene units at the grid's depth: a ball one step beyond the corner, in
		// x or in y, must lie outside the view.
		float dist = e.gridCellSize * e.gridZ;
		assertTrue(e.isVisible(corner));
		assertFalse(e.isVisible(corner.x + dist, corner.y, corner.z, 0, 0));
		assertFalse(e.isVisible(corner.x, corner.y + dist, corner.z, 0, 0));
		int frames = e.points.counter;
		await(() -> e.points.counter > frames + 3);
		assertEquals(e.spriteCount(), e.points.transferPointsToBuffers());

		// a smaller count set from another thread while a frame is drawn waits for that frame
		Points points = new Points(100, e);
		points.setParticleCount(e.spriteCount());
		Thread[] shrink = new Thread[1];
		int[] drawnAndHeld = new int[2];
		points.draw((GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class }, (proxy, method, args) -> {
			if (method.getName().equals("glFrontFace")) {
				shrink[0] = new Thread(() -> points.setParticleCount(1));
				shrink[0].start();
				shrink[0].join(300);
			}
			// The buffer's capacity in floats divided by 3 coordinates gives the number of
			// vertices it holds.
			if (method.getName().equals("glVertexPointer")) drawnAndHeld[1] = ((Buffer) args[3]).capacity() / 3;
			if (method.getName().equals("glDrawArrays")) drawnAndHeld[0] = (Integer) args[2];
			return null;
		}));
		assertEquals(e.spriteCount(), drawnAndHeld[0]);
		assertEquals(e.spriteCount(), drawnAndHeld[1]);
	}

	@Test
	public void touchLiftsTheNearestBallAndItsNeighboursWhichFallBackAndBounce() {
		host = new Host();
		FinalEngine e = host.e;
		save(s -> { s.floatTime = 0; s.gravity = 100; s.bounce = 50; });
		// Waits until the engine has reloaded the saved values.
		await(() -> e.floatTime == 0 && e.gravity == 100);
		FinalEngine.Ball ball = e.findClosest(0.5f, 0.5f);
		// The centre ball sits at row 0, column 0 of a grid that runs from -max to max.
		assertEquals(0, ball.row);
		assertEquals(0, ball.col);
		// Stops ticks so that the speeds set by the touch are read before any tick changes them.
		pauseTicks(e);
		host.touch(MotionEvent.ACTION_DOWN, 540, 960);
		// Example: liftSpeed 50 gives 50/100*0.2 = 0.1 for the touched ball.
		float lift = e.liftSpeed / 100f * 0.2f;
		assertEquals(lift, ball.zDir, 1e-6);
		// Lift drops by a sixth for each step away from the touched ball.
		assertEquals(lift * 5 / 6, ball.n.zDir, 1e-6);
		// reached through n and then e at full lift, more than half a lift straight across
		assertEquals(lift * 4 / 6, ball.ne.zDir, 1e-6);
		e.bt.unpause();
		await(() -> ball.z > ball.zOrig + 0.01f);
		// Rises first, then settles exactly at rest with no speed left.
		await(() -> ball.z == ball.zOrig && ball.zDir == 0);

		// bounce 50: landing at 0.4 rebounds at 0.2
		pauseTicks(e);
		// tf = 1 makes this one tick a 1/60 s step.
		e.tf = 1;
		// 0.01 above rest while moving at -0.4 crosses rest within this single tick, so the
		// landing happens here.
		ball.z = ball.zOrig + 0.01f;
		ball.zDir = -0.4f;
		ball.tick();
		assertEquals(ball.zOrig, ball.z, 0);
		assertEquals(0.2f, ball.zDir, 1e-6);
		e.bt.unpause();

		save(s -> s.reverseLift = true);
		// (0.2, 0.2) is the point (216, 384) on the 1080 by 1920 surface touched below.
		FinalEngine.Ball other = e.findClosest(0.2f, 0.2f);
		host.touch(MotionEvent.ACTION_DOWN, 216, 384);
		assertTrue(other.zDir < 0);
		await(() -> other.z < other.zOrig - 0.01f);
	}

	@Test
	public void touchColoursFollowTheSchemeSpreadAndBleed() {
		host = new Host();
		FinalEngine e = host.e;
		int[][] checks = { { 2 }, { 1 }, { 3 } };
		for (int[] scheme : checks) {
			save(s -> { s.colorScheme = scheme[0]; s.colorBleed = false; });
			// Waits until the engine's touch colours match the helper's scheme and bleed is off on
			// every ball.
			await(() -> Arrays.equals(FinalHelper.getColorScheme(scheme[0]), e.touchColors) && everyBall(e, b -> !b.bleed));
			for (int i = 0; i < 5; i++) {
				// apart, so that no two touches make a double tap
				host.touch(MotionEvent.ACTION_DOWN, 140 + 200 * i, 960);
				int c = e.findClosest((140 + 200 * i) / 1080f, 0.5f).destColor;
				assertEquals(e.contaminationColor, c);
				int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
				// Scheme 2 gives greys, scheme 1 gives channels summing to at least 255, and
				// scheme 3 gives one of six pure colours.
				if (scheme[0] == 2) assertTrue(r == g && g == b);
				if (scheme[0] == 1) assertTrue(r + g + b >= 255);
				if (scheme[0] == 3) assertTrue(Arrays.stream(new int[] { 0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffff00, 0xffff00ff, 0xff00ffff }).anyMatch(x -> x == c));
			}
		}
		int spread = 0;
		for (Sprite s : e.sprites) if (((FinalEngine.Ball) s).destColor == e.contaminationColor) spread++;
		// The colour has spread beyond a single ball.
		assertTrue(spread > 1);

		// colour bleed: with every ball at the ball colour but one, blends of the two appear
		save(s -> s.colorBleed = true);
		await(() -> everyBall(e, b -> b.bleed));
		pauseTicks(e);
		// Resets every ball to the ball colour, then makes the middle ball red.
		e.setBallColors();
		e.middle.destColor = e.middle.color = Color.RED;
		e.bt.unpause();
		// Succeeds once some ball is neither red nor the ball colour, that is, a blend.
		await(() -> !everyBall(e, b -> b.destColor == Color.RED || b.destColor == e.ballColor));
	}

	@Test
	public void doubleTapBringsBackTheBallColourAndThePicture() {
		host = new Host();
		FinalEngine e = host.e;
		host.touch(MotionEvent.ACTION_DOWN, 540, 960);
		assertNotEquals(e.ballColor, e.findClosest(0.5f, 0.5f).color);
		// Set directly on the engine, not through saved settings.
		e.bgPath = "/picture.png";
		// 5 pixels from the first touch, straight after it, so it counts as a double tap.
		host.touch(MotionEvent.ACTION_DOWN, 545, 965);
		pauseTicks(e);
		for (Sprite s : e.sprites) assertEquals(e.ballColor, ((FinalEngine.Ball) s).color);
		assertEquals("", e.bgPath);
	}

	@Test
	public void pictureColoursTheBallsAndAnUnreadableOneIsCleared() throws Exception {
		host = new Host();
		FinalEngine e = host.e;
		// A 540 by 960 picture: left half red, top right green, bottom right blue.
		Bitmap bmp = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 540; x++)
			for (int y = 0; y < 960; y++)
				bmp.setPixel(x, y, x < 270 ? Color.RED : y < 480 ? Color.GREEN : Color.BLUE);
		File file = File.createTempFile("picture", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		save(s -> { s.bgPath = file.getPath(); s.colorBleed = false; });
		// Row 0 at the left edge is red, (maxRow, maxCol) is green and (-maxRow, maxCol) is blue,
		// so row maxRow is the top of the picture.
		await(() -> colorOf(e, 0, -e.maxCol) == Color.RED && colorOf(e, e.maxRow, e.maxCol) == Color.GREEN
				&& colorOf(e, -e.maxRow, e.maxCol) == Color.BLUE);

		save(s -> s.bgPath = file.getPath() + ".missing");
		// The engine clears bg_path in the stored preferences as well as in its loaded settings.
		await(() -> App.context.getSharedPreferences(e.s.getSettingsName(), Context.MODE_PRIVATE).getString("bg_path", null).isEmpty());
		assertEquals("", e.s.bgPath);
	}

	@Test
	public void savedSettingsReachTheRunningEngine() {
		host = new Host();
		FinalEngine e = host.e;
		int balls = e.spriteCount();
		FinalEngine.Ball middle = e.middle;
		// A larger distance between points gives fewer balls; every ball takes the new green
		// colour.
		save(s -> { s.pointDistance = 60; s.ballColor = 0xFF00FF00; });
		// the middle ball is replaced once the new grid is whole
		await(() -> e.middle != middle && everyBall(e, b -> b.destColor == 0xFF00FF00));
		assertTrue(e.spriteCount() < balls);
		save(s -> s.pointSize = 0);
		await(() -> e.points.maxSize == 20f);
	}

	@Test
	public void parallaxFollowsTheGyroscopeAndStopsWhenOff() {
		// The gyroscope is added before Host is built, so the engine finds it when parallax is
		// turned on.
		SensorManager sm = (SensorManager) App.context.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager sensors = shadowOf(sm);
		Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
		sensors.addSensor(gyroscope);
		host = new Host();
		FinalEngine e = host.e;
		// No listener is registered while parallax is off.
		assertTrue(sensors.getListeners().isEmpty());
		save(s -> s.parallaxMode = true);
		await(() -> e.sensorEventListener != null && sensors.hasListener(e.sensorEventListener, gyroscope));
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyroscope).setValues(new float[] { 2, 1, 0 }).build());
		// portrait: x follows the first value, 15% of the way per event
		assertEquals(0.3f, e.currentGyroX, 1e-5);
		assertEquals(0.15f, e.currentGyroY, 1e-5);

		// Hiding the wallpaper unregisters the listener, and showing it registers the listener
		// again.
		host.engine.onVisibilityChanged(false);
		assertFalse(sensors.hasListener(e.sensorEventListener));
		host.engine.onVisibilityChanged(true);
		assertTrue(sensors.hasListener(e.sensorEventListener));

		save(s -> s.parallaxMode = false);
		await(() -> !e.parallaxMode && sensors.getListeners().isEmpty());
	}

	@Test
	public void parallaxTakesTheGravitySensorWithoutAGyroscope() {
		ShadowSensorManager sensors = shadowOf((SensorManager) App.context.getSystemService(Context.SENSOR_SERVICE));
		// Only a gravity sensor is present, and the engine reports the accelerometer type for it.
		Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
		sensors.addSensor(gravity);
		host = new Host();
		save(s -> s.parallaxMode = true);
		await(() -> host.e.sensorEventListener != null && sensors.hasListener(host.e.sensorEventListener, gravity));
		assertEquals(GLWallpaperEngine.SENSOR_TYPE_ACCELEROMETER, host.e.sensorType);
		assertEquals(1, sensors.getListeners().size());
	}

	@Test
	public void hiddenWallpaperStopsTickingAndResumes() {
		host = new Host();
		FinalEngine e = host.e;
		FinalEngine.Ball ball = e.findClosest(0.5f, 0.5f);
		host.engine.onVisibilityChanged(false);
		assertTrue(e.bt.paused);
		try { Thread.sleep(50); } catch (InterruptedException ex) { }
		// A touch while hidden must leave the ball's height unchanged for 200 ms; once the
		// wallpaper is shown, the lift takes effect.
		host.touch(MotionEvent.ACTION_DOWN, 540, 960);
		float z = ball.z;
		try { Thread.sleep(200); } catch (InterruptedException ex) { }
		assertEquals(z, ball.z, 0);
		host.engine.onVisibilityChanged(true);
		assertFalse(e.bt.paused);
		await(() -> ball.z > z);
	}

	@Test
	public void trueColourAsksForEightBitsAndAnRgba8888Surface() {
		host = new Host();
		// 8 for each colour channel and alpha, then two zeros.
		assertArrayEquals(new int[] { 8, 8, 8, 8, 0, 0 }, host.engine.eglConfig);
		assertEquals(PixelFormat.RGBA_8888, host.holder.getRequestedFormat());
		// Destroyed before a second Host is built, so only one engine runs at a time.
		host.engine.onDestroy();

		save(s -> s.trueColor = false);
		host = new Host();
		assertNull(host.engine.eglConfig);
		assertNotEquals(PixelFormat.RGBA_8888, host.holder.getRequestedFormat());
	}

	@Test
	public void performanceSetsTheSleepBetweenFrames() throws Exception {
		host = new Host();
		FinalEngine e = host.e;
		save(s -> s.wallpaperPerformance = 100);
		// Gives the engine 200 ms to reload before frames are counted for one second.
		Thread.sleep(200);
		int start = e.points.counter;
		Thread.sleep(1000);
		int fast = e.points.counter - start;
		save(s -> s.wallpaperPerformance = 0);
		Thread.sleep(200);
		start = e.points.counter;
		Thread.sleep(1000);
		int slow = e.points.counter - start;
		// 100 ms a frame at 0
		assertTrue(slow <= 10);
		// Full performance must draw more than twice as many frames.
		assertTrue(fast > 2 * slow);
	}

	@Test
	public void destroyReleasesTheEngineAndStopsItsTickThread() throws Exception {
		host = new Host();
		// Kept before destroy clears bt, so the test can join the thread.
		Thread ticks = host.e.bt;
		host.engine.onDestroy();
		assertNull(host.renderer.engine);
		assertNull(host.e.bt);
		ticks.join(1000);
		assertFalse(ticks.isAlive());
		int frames = host.e.points.counter;
		Thread.sleep(100);
		// No frames are drawn after destroy.
		assertEquals(frames, host.e.points.counter);
		// Cleared so that the @After method does not destroy the engine a second time.
		host = null;
	}
}
