/*
 * Drives the wallpaper scene on top of OpenGLEngine. Each tick it eases the drawn scroll offset
 * toward the launcher's offset, and each frame it applies a parallax camera tilt from the
 * gyroscope or, failing that, the gravity sensor, and throttles frames by the performance setting.
 * Settings live in s; any change in their shared preferences reloads them, and draw notices a
 * changed parallax flag and starts or stops sensors on the render thread. Sensor listeners write
 * smoothed tilt into currentGyroX and currentGyroY, which drawGyroCamera reads. Pause stops
 * sensors, and resume restarts them while parallax is on.
 */
package com.fenrovo.glwallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLU;
import android.util.Log;

import com.fenrovo.opengl.App;
import com.fenrovo.opengl.OpenGLEngine;
import com.fenrovo.opengl.OpenGLSettings;

import java.util.Calendar;

import javax.microedition.khronos.opengles.GL10;

public class GLWallpaperEngine extends OpenGLEngine implements SharedPreferences.OnSharedPreferenceChangeListener {
    
    public GLWallpaperHelper h;
    public GLWallpaperSettings s;
    public void registerHelper(GLWallpaperHelper helper) {
    	this.h = helper;
    }
    
    /**
     * The same object the base class stores, cast once so wallpaper options can be read directly.
     */
    @Override public void registerSettings(OpenGLSettings settings) {
    	super.registerSettings(settings);
    	this.s = (GLWallpaperSettings)settings;
    }
    
    @Override
    public void start(Context context) {
    	super.start(context);
		
		timer = 25200000; // 1000*60*60*7
		
		//register change listener
		SharedPreferences sharedPrefs = context.getSharedPreferences(s.getSettingsName(), Context.MODE_PRIVATE);
		Log.d("glwallpaper","sharedPrefs: " + s.getSettingsName());
		// Any write to this preference file calls settingsChanged, which reloads s.
		sharedPrefs.registerOnSharedPreferenceChangeListener(this);
		
		// When started inside GLWallpaperActivity, the activity gets this engine and builds its
		// controls.
		if(context instanceof GLWallpaperActivity) {
			((GLWallpaperActivity)context).registerEngine(this);
			((GLWallpaperActivity)context).initControls();
		}
	}
    
    // 3D
    public static final int SENSOR_TYPE_NONE = 0;
    public static final int SENSOR_TYPE_ACCELEROMETER = 1;
    public static final int SENSOR_TYPE_GYROSCOPE = 2;
    
    public int sensorType = SENSOR_TYPE_NONE;
    /**
     * gyroReadCounter cycles from 0 to gyroReadTimes - 1, so 0 to 10 by default.
     */
    public int gyroReadTimes = 11;
    public SensorEventListener sensorEventListener;
    
    /**
     * Raw tilt accumulators written by the sensor listeners; the current fields hold their
     * smoothed, orientation-adjusted values, and the last fields hold the previous gravity
     * reading.
     */
    public float gyroX;
    public float gyroY;
    public float gyroZ;
    
    public float currentGyroX;
    public float currentGyroY;
    public float currentGyroZ;
    
    public float lastGyroX;
    public float lastGyroY;
    public float lastGyroZ;
    
    public int gyroReadCounter;

    /**
     * Unregisters the last listener but keeps the reference, so initSensors can call this before
     * registering a new one.
     */
    public void stopSensors() {
    	if(sensorEventListener!=null) {
	    	SensorManager sensorManager = (SensorManager) App.context.getSystemService(Context.SENSOR_SERVICE);
			sensorManager.unregisterListener(this.sensorEventListener);
		}
    }
    public void initSensors() {
    	stopSensors();
    	// The gyroscope is preferred, then the gravity sensor; with neither, sensorType becomes
    	// NONE and no listener is registered.
    	if(s.parallaxMode)
		{
	    	SensorManager sensorManager = (SensorManager) App.context.getSystemService(Context.SENSOR_SERVICE);
	        if(sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
		    	sensorType = SENSOR_TYPE_GYROSCOPE;
		    	initGyroscope(App.context);
	        }
	        else if(sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) != null) {
		    	sensorType = SENSOR_TYPE_ACCELEROMETER;
		    	initAccelerometer(App.context);
	        }
	        else
	        {
	        	sensorType = SENSOR_TYPE_NONE;
	        }
		}
    }
    public void initAccelerometer(Context context) {
    	SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        this.sensorEventListener = new SensorEventListener() {

			@Override
			public void onSensorChanged(SensorEvent event) {
				float alpha = 0.8f;
				// Speed is the change in gravity since the previous event, with x negated; gyro
				// gains 20 times that and loses 1% per event, so a held tilt drifts back: a jump
				// of 1 in x adds 20, which after 100 unchanged events is about 7.3.
				float speedX = -event.values[0] - lastGyroX;
				float speedY = event.values[1] - lastGyroY;
				
				lastGyroX = -event.values[0];
				lastGyroY = event.values[1];
				
				gyroX += 20*speedX-0.01f*gyroX;
				gyroY += 20*speedY-0.01f*gyroY;
				
				// In portrait the axes are swapped; each event moves current 20% of the way to the
				// target, so from 0 toward 20 it becomes 4.
				if(width<height) {
					currentGyroX = currentGyroX*alpha + (1-alpha)*gyroY;
	        		currentGyroY = currentGyroY*alpha + (1-alpha)*gyroX;
	        		
				}
				else {
	        		currentGyroX = currentGyroX*alpha + (1-alpha)*gyroX;
	        		currentGyroY = currentGyroY*alpha + (1-alpha)*gyroY;
				}
				
			}
        	
			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
				Log.d("glwallpaper",sensor.getName() + " - " + accuracy);
			}
        };
        sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_FASTEST);
    }
    public void initGyroscope(Context context) {
    	SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        this.sensorEventListener = new SensorEventListener() {

			@Override
			public void onSensorChanged(SensorEvent event) {
				float gX = event.values[0];
				// Angular rates under 0.3 rad/s count as zero, so sensor noise does not slowly
				// tilt the view.
				if(Math.abs(gX)<0.3f) gX = 0;
				
				float gY = event.values[1];
				if(Math.abs(gY)<0.3f) gY = 0;
				
				// Rates are summed per event, without scaling by elapsed time, with a 0.1% decay,
				// then clamped to ±150.
				gyroX += gX - gyroX*0.001f;
				gyroY += gY - gyroY*0.001f;
				
				float maxDeviation = 150;
				
				if(gyroX < -maxDeviation) gyroX = -maxDeviation;
				if(gyroX > maxDeviation) gyroX = maxDeviation;
				
				if(gyroY < -maxDeviation) gyroY = -maxDeviation;
				if(gyroY > maxDeviation) gyroY = maxDeviation;
				
				
				// gyroZ is summed with no decay or clamp.
				gyroZ += event.values[2];
				
				gyroReadCounter++;
				if(gyroReadCounter > (gyroReadTimes)-1)
				{
					gyroReadCounter = 0;
				}

				float alpha = 0.85f;
				
				// Here landscape swaps the axes, the opposite test from the gravity listener; each
				// event moves current 15% toward the target.
				if(width > height)
				{
	        		currentGyroX = currentGyroX*alpha + (1-alpha)*gyroY;
	        		currentGyroY = currentGyroY*alpha + (1-alpha)*gyroX;
				}
				else
				{
	        		currentGyroX = currentGyroX*alpha + (1-alpha)*gyroX;
	        		currentGyroY = currentGyroY*alpha + (1-alpha)*gyroY;
				}
				
				
			}
        	
			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
				Log.d("3d",sensor.getName() + " - " + accuracy);
			}
        };
        sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_FASTEST);
    }
    
    // OnSharedPreferenceChangeListener

    @Override
    public void onSharedPreferenceChanged (SharedPreferences sharedPreferences, String key)
    {
    	Log.d("glwallpaper","onSharedPreferencesChanged (" + this.context + ")");
        settingsChanged();
    }
    
    
    
    
    
    public long lastMidnight;
    public long timeSinceMidnight;
    
    public void tick() {
    	
		super.tick();
		
		// ease the real offset towards the target offset, slower for higher scroll delay
        float swipeDelay = -s.scrollDelay/101.0f;
        // The easing factor is 0.2 × (1 − scrollDelay/101), scaled by tf: scrollDelay 0 gives 0.2,
        // 50 about 0.101 and 100 about 0.002 of the remaining gap.
        swipeDelay+=1;
        swipeDelay*=0.2f;
        float deltaX = (this.offsetX-this.realOffsetX) * swipeDelay*tf;
        float deltaY = (this.offsetY-this.realOffsetY) * swipeDelay*tf;
        // Caps the X step at the remaining gap, so a large tf cannot carry X past the target.
        if(Math.abs(deltaX)>Math.abs(this.offsetX-this.realOffsetX))
        	deltaX = this.offsetX-this.realOffsetX;
        this.realOffsetX+= deltaX;
        this.realOffsetY+= deltaY;
	}

    public void drawGyroCamera(GL10 gl)
    {
    	// gyroStrength is a percentage; with strength 50 and currentGyroY 100, dX is 0.01 × 100 ×
    	// 0.5 = 0.5, and the eye at z 0 and the look point at z −10 shift in opposite directions.
    	float gyroStrengthFactor = s.gyroStrength/100.0f;
    	
    	float dX = 0.01f*currentGyroY*gyroStrengthFactor;
    	float dY = 0.01f*currentGyroX*gyroStrengthFactor;
    	
		GLU.gluLookAt(gl,-dX,dY,0,
						 dX,-dY,-10,
						 0,1,0);

    }

	public void draw(GL10 gl) {
		// Runs first, so a parallax change from the settings takes effect on this frame, on the
		// render thread.
		checkChangedSettings(gl);
		
		gl.glLoadIdentity();
		
		
		if(s.parallaxMode)
			drawGyroCamera(gl);
		
		// Each frame sleeps 100 − wallpaperPerformance ms, so 70 adds 30 ms; 100 or more adds
		// nothing.
		if(s.wallpaperPerformance < 100) {
			try{Thread.sleep (100-s.wallpaperPerformance);}catch(Exception e) {e.printStackTrace();}
		}
		
		super.draw(gl);
	}
	
	@Override
	public void setSize(GL10 gl, int width, int height) {
		super.setSize(gl, width, height);
	}
	
	/**
	 * Swipes do nothing in this engine.
	 */
	public void swipe(float dx, float dy) {
		
	}
	
	
	public void checkChangedSettings(GL10 gl) {
		// Compares the applied flag with the loaded setting; settingsChanged only reloads s, and
		// the switch is made here.
		if(parallaxMode != s.parallaxMode) {
			setParallaxMode();
		}
	}
	
	
	public void setParallaxMode() {
		parallaxMode = s.parallaxMode;
		
		if(parallaxMode)
		{
			initSensors();
		}
		else
		{
	    	// Turning parallax off unregisters the listener, but sensorType and the tilt values
	    	// stay as they were.
	    	SensorManager sensorManager = (SensorManager) App.context.getSystemService(Context.SENSOR_SERVICE);
	    	sensorManager.unregisterListener(sensorEventListener);
		}
	}
	
	/**
	 * Parallax state last applied to the sensors; it starts false, so a true setting starts
	 * sensors on the first draw.
	 */
	public boolean parallaxMode;

	@Override
	public void pause() {
    	Log.d("glwallpaper","pause");
    	super.pause();
    	
    	// parallaxMode is left unchanged so resume can restart the sensors.
    	stopSensors();
		
	}

	@Override
	public void resume() {
    	Log.d("glwallpaper","resume");
    	super.resume();
    	if(parallaxMode)
    		initSensors();
	}
	
	
	public void settingsChanged() {
		Log.d("glwallpaper","settings changed, loading...");
		// Only updates s; the engine applies the changes on later frames.
		s.load();
	}


	public void setLastMidnight()
	{
		Calendar cal = Calendar.getInstance(); 
		
		Log.d("landscape"," H: " + cal.get(Calendar.HOUR_OF_DAY));
		Log.d("landscape"," M: " + cal.get(Calendar.MINUTE));
		Log.d("landscape"," S: " + cal.get(Calendar.SECOND));
		Log.d("landscape","MS: " + cal.get(Calendar.MILLISECOND));
		
		// Milliseconds since local midnight from the calendar fields: 01:02:03.004 gives 3,600,000
		// + 120,000 + 3,000 + 4 = 3,723,004, and subtracting that from now gives midnight's epoch
		// time.
		timeSinceMidnight = 0;
		timeSinceMidnight += cal.get(Calendar.HOUR_OF_DAY)*60*60*1000;
		timeSinceMidnight += cal.get(Calendar.MINUTE)*60*1000;
		timeSinceMidnight += cal.get(Calendar.SECOND)*1000;
		timeSinceMidnight += cal.get(Calendar.MILLISECOND);
		
		lastMidnight = System.currentTimeMillis()-timeSinceMidnight; 
	}
	
	public static final int CLOCK_STATIC_TIME = 1;
	public static final int CLOCK_REAL_TIME = 2;
	public static final int CLOCK_TIME_LAPSE = 3;
	
	/**
	 * One of the CLOCK_ constants; static time by default.
	 */
	public int clock = CLOCK_STATIC_TIME;

	public void setOffset(float xOffset, float yOffset) {
		super.setOffset(xOffset, yOffset);
		// Stores the target offset toward which tick eases realOffsetX and realOffsetY.
		this.offsetX = xOffset;
		this.offsetY = yOffset;
	}
}
