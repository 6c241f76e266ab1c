/*
 * Adapts an OpenGLEngine to the renderer interface of GLWallpaperService. The constructor creates
 * the engine reflectively from the given class, which needs an accessible no-argument constructor,
 * and starts it with the context. Frames draw only while running is true; otherwise each frame
 * sleeps one second instead, and release tears the engine down.
 */
package com.fenrovo.glwallpaper;

import android.content.Context;
import android.util.Log;

import com.fenrovo.opengl.OpenGLEngine;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

public class GLRenderer implements GLWallpaperService.Renderer {

	public OpenGLEngine engine;	
	public Context context;
	public boolean running = true;
	
	public GLRenderer(Context context,Class<? extends OpenGLEngine> engineClass) {
		this.context = context;
		Log.d("glwallpaper","constructor");
		try{
			// If instantiation or start throws, the stack trace is printed and engine may be left
			// null or only partly started.
			engine = engineClass.newInstance();
			this.engine.start(context);
		}catch(Exception e) {e.printStackTrace();}

	}
	public void pause() {
		running = false;
	}
	public void resume() {
		running = true;
	}
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Under continuous rendering, the one-second sleep while not running keeps the render loop
		// from spinning.
		if(running)	engine.draw(gl);
		else try{Thread.sleep(1000);}catch(Exception e) {}
	}
	
	
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		engine.setSize(gl, width, height);
	}
	
	public void release() {
		Log.d("glwallpaper","GLRenderer.release()");
		// After this the renderer holds no engine, so none of its other methods can be used.
		engine.context = null;
		engine.bt.running = false;
		engine.bt = null;
		engine = null;
	}
	public void changeOffset(float xOffset,float yOffset) {
		engine.setOffset(xOffset, yOffset);
	}
	
}
