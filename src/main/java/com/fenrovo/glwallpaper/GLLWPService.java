/*
 * Runs an OpenGL live wallpaper: each engine the system asks for gets a GLRenderer, which builds
 * and starts an instance of engineClass and is drawn continuously by the GLWallpaperService render
 * thread. The engine passes lifecycle, visibility, launcher scroll offsets and touch input on to
 * that instance. It turns touch positions into fractions of the surface size and detects double
 * taps itself. Pausing or resuming also pauses or unpauses the instance's bt object, and onDestroy
 * releases the renderer and drops it.
 */
package com.fenrovo.glwallpaper;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.fenrovo.opengl.OpenGLEngine;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

public class GLLWPService extends GLWallpaperService {
    public Handler handler = new Handler();

    public int type;
	/**
	 * Concrete engine type that each renderer instantiates; init sets it from the constructor, so
	 * it is in place before onCreateEngine builds any engine.
	 */
	public Class<? extends OpenGLEngine> engineClass;
	
	public GLLWPService() {
		super();
		
		init();
	}
	public void init() {
		engineClass = GLWallpaperEngine.class;
		
	}
	
	
	
    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new MyEngine();
    }

    
    class MyEngine extends GLEngine {
    	
    	GLRenderer renderer;
		
		
		public MyEngine() {
    		super();

    		this.setTouchEventsEnabled(true);
    		//instantiate renderer
    		Log.d("glwallpaper","GLLWPService.MyEngine.constructor");
    		// Creates and starts the engine instance; the trueColor checks below read that
    		// instance's settings s, so this must come first.
    		renderer = new GLRenderer(GLLWPService.this,engineClass);
    		// Copied in only after start has run, so start itself still sees the instance's own
    		// default type.
    		renderer.engine.type = type;	
    	
    		//setup engine
    		if(renderer.engine.s.trueColor)
        		setEGLConfigChooser(8,8,8,8,0,0); 

    		// The 8-bit RGBA config with no depth or stencil buffer is chosen above only in
    		// trueColor mode, before the renderer is attached.
    		setRenderer(renderer);
    		// Frames are requested without pause; any pacing comes from sleeps inside the draw
    		// code.
    		setRenderMode(RENDERMODE_CONTINUOUSLY);
    		
    		this.setTouchEventsEnabled(true);
    	}
    	
    	
        public void onCreate(SurfaceHolder surfaceHolder) {
        	Log.d("glwallpaper","GLLWPService.MyEngine.onCreate");
            super.onCreate(surfaceHolder);
            if(renderer.engine.s.trueColor)  {
            	Log.d("glwallpaper","setting true color");

                // Matches the surface pixel format to the 8-bit RGBA EGL config chosen in the
                // constructor.
                surfaceHolder.setFormat(PixelFormat.RGBA_8888);
            }
        }
        public void onPause() {
        	Log.d("glwallpaper","GLLWPService.MyEngine.onPause");
        	super.onPause();
        	pause();
        }
        public void onResume() {
        	Log.d("glwallpaper","GLLWPService.MyEngine.onResume");
        	super.onResume();
        	resume();
        }
        public void onOffsetsChanged (float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        	// The offsets become the instance's scroll target; with GLWallpaperEngine, tick then
        	// eases the drawn offset toward it.
        	renderer.changeOffset(xOffset,yOffset);
        	super.onOffsetsChanged(xOffset,yOffset,xOffsetStep,yOffsetStep,xPixelOffset, yPixelOffset);
        }
        /**
         * Position of the previous touch event of any action, used for per-move swipe deltas.
         */
        float lastX;
        float lastY;
        /**
         * Uptime of the previous ACTION_DOWN; zero means no earlier tap, so a first tap never
         * counts as a double tap.
         */
        long lastActionDown = 0;
        float lastXDown;
        float lastYDown;
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			try{
				if(event.getAction() == MotionEvent.ACTION_MOVE) {
			        // swipe gets the raw pixel delta from the previous event, while down, touch,
			        // doubleTap and up get coordinates divided by surface width and height, so 0
			        // to 1 inside the surface.
			        renderer.engine.swipe(event.getX()-lastX,event.getY()-lastY);
					renderer.engine.down(event.getX()/renderer.engine.width,event.getY()/renderer.engine.height);
	
				}
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					renderer.engine.touch(event.getX()/renderer.engine.width,event.getY()/renderer.engine.height);
					renderer.engine.down(event.getX()/renderer.engine.width,event.getY()/renderer.engine.height);
					if(lastActionDown > 0) {
						if(SystemClock.uptimeMillis()-lastActionDown < 300) {
							// A double tap is a second down within 300 ms and within 10
							// density-scaled pixels, compared squared to avoid a square root; with
							// density 2 the limit is 20 px, so a 12 by 15 px move (144 + 225 = 369
							// < 400) qualifies.
							if((event.getX()-lastXDown)*(event.getX()-lastXDown)+(event.getY()-lastYDown)*(event.getY()-lastYDown)<(renderer.engine.density*10)*(renderer.engine.density*10)) {
								renderer.engine.doubleTap(event.getX()/renderer.engine.width,event.getY()/renderer.engine.height);
								Log.d("wallpaper","double tap");
							}
						}
					}
					// Recorded for every down, including one that completed a double tap, so a
					// third quick tap can pair with the second.
					lastActionDown = SystemClock.uptimeMillis();
					lastXDown = event.getX();
					lastYDown = event.getY();
	
				}
				if(event.getAction() == MotionEvent.ACTION_UP) {
			        renderer.engine.up(event.getX()/renderer.engine.width,event.getY()/renderer.engine.height);
	
				}
		        // Updated after every action so the next move's delta starts from here.
		        lastX = event.getX();
		        lastY = event.getY();
			}catch(Exception e) {e.printStackTrace();}
		}
    
    	@Override
        public void onSurfaceCreated(SurfaceHolder holder) {
    		Log.d("glwallpaper","GLLWPService.MyEngine.onSurfaceCreated");
            super.onSurfaceCreated(holder);
        }

        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        	Log.d("glwallpaper","GLLWPService.MyEngine.onSurfaceChanged");

            super.onSurfaceChanged(holder, format, width, height);

        }

        /**
         * Used by onPause and by onVisibilityChanged when the wallpaper is hidden.
         */
        public void pause() {
        	renderer.engine.pause();
        	renderer.engine.bt.pause();
        }
        public void resume() {
        	renderer.engine.resume();
        	renderer.engine.bt.unpause();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            	Log.d("glwallpaper","GLLWPService.MyEngine.onVisibilityChanged: " + visible);
            // The engine instance is paused or resumed before the base class handles the change.
            if (!visible) {
            	pause();
            } else {
            	resume();
            }

            super.onVisibilityChanged(visible);

        }

        public void onDestroy() {
        	Log.d("glwallpaper","GLLWPService.MyEngine.onDestroy");
        	super.onDestroy();

			if(renderer!=null) {
				// release clears the bt object's running flag and drops the engine reference.
				renderer.release();
			}
			renderer = null;
        }
        
    }
    





    
}
