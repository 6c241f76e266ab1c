package com.fenrovo.opengl;

import android.content.Context;
import android.opengl.GLU;
import android.os.SystemClock;
import android.util.Log;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * The scene: sprites ticked on their own thread and drawn by the renderer. The camera looks down
 * -z with a 45 degree field of view, so at depth d the view is d*0.415 high on either side of the
 * centre (tan 22.5), and aspect times that wide.
 */
public class OpenGLEngine {
	public Context context;
	public OpenGLSettings s;
	public int type;
	public int width;
	public int height;
	public float aspect;
	public float density = 1;
	public float panelZ = -10;
	public float offsetX, offsetY;
	public float realOffsetX, realOffsetY;
	/**
	 * Time factor for ticks: 1 for a tick that came 1/60 s after the last one.
	 */
	public float tf = 1;
	public Random rand = new Random();
	/**
	 * Copied on write, so the tick thread and the renderer can walk it while it changes.
	 */
	public List<Sprite> sprites = new CopyOnWriteArrayList<Sprite>();
	public Drawables drawables = new Drawables();
	public TickThread bt;
	public boolean initialized;
	public boolean orientationChanged;
	public boolean benchmark;
	public float farZ = 100;
	public long timer;
	private int frames;
	private long benchmarkStart;

	/**
	 * Ticks the engine about 60 times a second, in real time, until running is cleared.
	 */
	public class TickThread extends Thread {
		public volatile boolean running = true;
		public volatile boolean paused;

		public TickThread() {
			setDaemon(true);
		}

		public void pause() {
			paused = true;
		}

		public void unpause() {
			paused = false;
		}

		@Override
		public void run() {
			long last = System.nanoTime();
			while (running) {
				long now = System.nanoTime();
				if (!paused) {
					tf = (now - last) / 16666667f;
					tick();
				}
				last = now;
				try { sleep(16); } catch (InterruptedException e) { return; }
			}
		}
	}

	public void registerSettings(OpenGLSettings settings) {
		s = settings;
	}

	public void start(Context c) {
		context = c;
		s.load();
		density = c.getResources().getDisplayMetrics().density;
		bt = new TickThread();
		bt.start();
	}

	public void init(GL10 gl) {
		initialized = true;
	}

	public void setSize(GL10 gl, int w, int h) {
		orientationChanged = (float) w / h != aspect;
		width = w;
		height = h;
		aspect = (float) w / h;
		gl.glViewport(0, 0, w, h);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, 45.0f, aspect, 0.1f, farZ);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		init(gl);
	}

	public void draw(GL10 gl) {
		for (Sprite sprite : sprites) {
			if (sprite.visible) sprite.draw(gl);
		}
		if (benchmark && ++frames % 100 == 0) {
			long now = SystemClock.uptimeMillis();
			Log.d("opengl", "fps: " + 100000f / (now - benchmarkStart));
			benchmarkStart = now;
		}
	}

	public synchronized void tick() {
		for (Sprite sprite : sprites) {
			if (sprite.active) sprite.tick();
		}
	}

	public boolean isVisible(Sprite sprite) {
		return sprite.plane == null ? isVisible(sprite.x, sprite.y, sprite.z, 0, 0)
				: isVisible(sprite.x, sprite.y, sprite.z, sprite.plane.width, sprite.plane.height);
	}

	/**
	 * True when any part of a w by h box centred on (x, y, z) lies inside the view frustum.
	 */
	public boolean isVisible(float x, float y, float z, float w, float h) {
		float halfHeight = -z * 0.415f;
		return z < -0.1f && z > -farZ
				&& Math.abs(x - realOffsetX) - w * 0.5f <= halfHeight * aspect
				&& Math.abs(y - realOffsetY) - h * 0.5f <= halfHeight;
	}

	public void removeSprites(Class<? extends Sprite> c) {
		// one copy for all of them, rather than one a sprite
		sprites.removeIf(c::isInstance);
	}

	public float getMaxPanelWidth() {
		return -panelZ * 0.415f * 2 * aspect;
	}

	public float getMaxPanelHeight() {
		return -panelZ * 0.415f * 2;
	}

	public void pause() {
	}

	public void resume() {
	}

	public void touch(float x, float y) {
	}

	public void down(float x, float y) {
	}

	public void up(float x, float y) {
	}

	public void doubleTap(float x, float y) {
	}

	public void swipe(float x, float y) {
	}

	public void setOffset(float x, float y) {
	}
}
