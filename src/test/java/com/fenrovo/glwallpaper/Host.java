/*
 * Builds the full edition's wallpaper service under Robolectric and takes its engine and renderer.
 * It then plays the host's callbacks in order: create, surface created, a 1080 by 1920 surface
 * change, and visible. The constructor returns only once points.counter passes 1, so tests start
 * from a running grid. touch feeds synthetic motion events, and await polls a condition for up to
 * ten seconds.
 */
package com.fenrovo.glwallpaper;

import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.view.MotionEvent;

import com.android.internal.view.BaseSurfaceHolder;
import com.fenrovo.magneticballs.FinalEngine;
import com.fenrovo.magneticballsfull.LWPService;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Drives a wallpaper engine of LWPService as the Android host does: created, given a surface of a
 * phone's size and made visible.
 */
public class Host {
	/**
	 * Surface holder whose host hooks do nothing, enough to record the format and size the engine
	 * asks for.
	 */
	public static class Holder extends BaseSurfaceHolder {
		public boolean onAllowLockCanvas() { return false; }
		public void onUpdateSurface() {}
		public void onRelayoutContainer() {}
		public boolean isCreating() { return false; }
		public void setKeepScreenOn(boolean screenOn) {}
	}

	public final Holder holder = new Holder();
	public final GLLWPService.MyEngine engine;
	public final GLRenderer renderer;
	public final FinalEngine e;

	public Host() {
		engine = (GLLWPService.MyEngine) Robolectric.buildService(LWPService.class).create().get().onCreateEngine();
		renderer = engine.renderer;
		e = (FinalEngine) renderer.engine;
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
		engine.onVisibilityChanged(true);
		await(() -> e.points != null && e.points.counter > 1);
	}

	public void touch(int action, float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			// An interrupt ends the wait early; the assertion below still decides the result.
			try { Thread.sleep(10); } catch (InterruptedException ex) { return; }
		}
		// Fails the test if the condition is still false at the deadline.
		assertTrue(condition.getAsBoolean());
	}
}
