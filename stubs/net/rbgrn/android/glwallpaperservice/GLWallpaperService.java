/*
 * Stand-in for the GLWallpaperService library, which no package registry serves. Its GLEngine
 * runs the renderer on a thread of its own, as the library does: onSurfaceCreated and
 * onSurfaceChanged once the surface has a size, then onDrawFrame frame after frame while resumed,
 * until the engine is destroyed. GL itself is not rebuilt: the renderer draws to a plain GL10/GL11
 * stand-in that accepts every call and draws nothing.
 */
package net.rbgrn.android.glwallpaperservice;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class GLWallpaperService extends WallpaperService {

	public interface Renderer extends GLSurfaceView.Renderer {
	}

	@Override
	public Engine onCreateEngine() {
		return new GLEngine();
	}

	public class GLEngine extends Engine {
		public static final int RENDERMODE_WHEN_DIRTY = 0;
		public static final int RENDERMODE_CONTINUOUSLY = 1;

		/** red, green, blue, alpha, depth and stencil sizes asked of EGL, or null for its default. */
		public int[] eglConfig;
		private Renderer renderer;
		private Thread thread;
		private volatile int renderMode = RENDERMODE_CONTINUOUSLY;
		private volatile int width, height;
		private volatile boolean paused, done;

		public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
			eglConfig = new int[] { red, green, blue, alpha, depth, stencil };
		}

		public void setRenderer(Renderer r) {
			renderer = r;
			thread = new Thread(new Runnable() {
				public void run() {
					render();
				}
			}, "GLThread");
			thread.setDaemon(true);
			thread.start();
		}

		public void setRenderMode(int mode) {
			renderMode = mode;
		}

		public void onPause() {
			paused = true;
		}

		public void onResume() {
			paused = false;
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) onResume();
			else onPause();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int w, int h) {
			width = w;
			height = h;
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			width = 0;
			height = 0;
		}

		@Override
		public void onDestroy() {
			done = true;
			try {
				if (thread != null) thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}

		private void render() {
			GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class, GL11.class },
					(proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE
							: method.getReturnType() == int.class ? Integer.valueOf(0) : null);
			boolean created = false;
			int w = 0, h = 0;
			while (!done) {
				if (width > 0 && height > 0 && !paused) {
					boolean changed = w != width || h != height;
					if (!created) renderer.onSurfaceCreated(gl, null);
					created = true;
					if (changed) renderer.onSurfaceChanged(gl, w = width, h = height);
					if (changed || renderMode == RENDERMODE_CONTINUOUSLY) renderer.onDrawFrame(gl);
				}
				// stands for the wait on the display's next frame when buffers are swapped
				try {
					Thread.sleep(16);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
