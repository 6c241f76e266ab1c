/*
 * Holds the wallpaper's options and maps them to shared preferences in a file named by a string
 * resource. For each option, a boolean resource decides whether it is locked. A locked option
 * always loads its resource default, or an empty string for the image path, and is never saved; an
 * unlocked one reads the stored value with that same default as fallback. loadDefaults resets
 * scroll speed and delay only when the freeControls resource does not name their controls. Every
 * lookup goes through App.context, which must be set before use.
 */
package com.fenrovo.glwallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fenrovo.opengl.App;
import com.fenrovo.opengl.OpenGLSettings;

public class GLWallpaperSettings extends OpenGLSettings {

    /**
     * Values for scrollType.
     */
    public static final int SCROLL_TYPE_DISABLED = 0;
    public static final int SCROLL_TYPE_SWIPE = 1;
    public static final int SCROLL_TYPE_OFFSET = 2;

    /**
     * The engine sleeps 100 minus this many ms per frame.
     */
    public int wallpaperPerformance;
    public boolean lockedWallpaperPerformance;
    /**
     * Only loaded here; no option in this class depends on it.
     */
    public boolean lockedPromoCode;
    public boolean lockedScrollSpeed;
    public boolean lockedScrollDelay;
    public int scrollSpeed;
    /**
     * Slows scroll easing in the engine: 0 is fastest, and values near 101 barely move.
     */
    public int scrollDelay;
    public int scrollType;
    public boolean lockedScrollType;
    public String imagePath;
    public boolean lockedImagePath;
    public boolean lockedGyroStrength;
    /**
     * Percentage applied to the parallax camera shift.
     */
    public int gyroStrength;
    public boolean lockedParallaxMode;
    /**
     * The engine checks this each frame to start or stop the tilt sensors.
     */
    public boolean parallaxMode;

    public GLWallpaperSettings(Context context) {
        super(context);
    }

    @Override
    public void load () {
        Log.d("glwallpaper", "Loading " + this.getSettingsName() + " (" + App.context + ")");
        super.load();
    }

    //shared preferences name from resources
    @Override
    public String getSettingsName() {
        // The engine also registers its change listener on this same file name.
        return App.context.getString(R.string.sharedPrefs);
    }

    //load wallpaper options
    @Override
    public void loadCustom(SharedPreferences sharedPrefs) {
        //locked options
        this.lockedWallpaperPerformance = App.context.getResources().getBoolean(R.bool.LockedWallpaperPerformance);
        // Lock flags are reread from resources on every load, before the options that depend on
        // them.
        this.lockedPromoCode = App.context.getResources().getBoolean(R.bool.LockedPromoCode);
        this.lockedScrollSpeed = App.context.getResources().getBoolean(R.bool.LockedScrollSpeed);
        this.lockedScrollDelay = App.context.getResources().getBoolean(R.bool.LockedScrollDelay);
        this.lockedScrollType = App.context.getResources().getBoolean(R.bool.LockedScrollType);
        this.lockedImagePath = App.context.getResources().getBoolean(R.bool.LockedImagePath);
        this.lockedGyroStrength = App.context.getResources().getBoolean(R.bool.LockedGyroStrength);
        this.lockedParallaxMode = App.context.getResources().getBoolean(R.bool.LockedParallaxMode);

        this.lockedGyroStrength = App.context.getResources().getBoolean(R.bool.LockedGyroStrength);

        //3d and parallax
        if(!this.lockedParallaxMode)
            this.parallaxMode = sharedPrefs.getBoolean("parallax_mode", App.context.getResources().getBoolean(R.bool.ParallaxModeDefault));
        else this.parallaxMode = App.context.getResources().getBoolean(R.bool.ParallaxModeDefault);


        // An unset gyro_strength falls back to the resource default, as do the other integer
        // options below.
        if(!this.lockedGyroStrength)
            this.gyroStrength = sharedPrefs.getInt("gyro_strength", App.context.getResources().getInteger(R.integer.GyroStrengthDefault));
        else this.gyroStrength = App.context.getResources().getInteger(R.integer.GyroStrengthDefault);



        //wallpaper performance
        if(!this.lockedWallpaperPerformance)
            this.wallpaperPerformance = sharedPrefs.getInt("wallpaper_performance", App.context.getResources().getInteger(R.integer.WallpaperPerformanceDefault));
        else this.wallpaperPerformance = App.context.getResources().getInteger(R.integer.WallpaperPerformanceDefault);


        if(!this.lockedScrollSpeed)
            this.scrollSpeed = sharedPrefs.getInt("scroll_speed", App.context.getResources().getInteger(R.integer.ScrollSpeedDefault));
        else this.scrollSpeed = App.context.getResources().getInteger(R.integer.ScrollSpeedDefault);

        if(!this.lockedScrollSpeed)
            this.scrollSpeed = sharedPrefs.getInt("scroll_speed", App.context.getResources().getInteger(R.integer.ScrollSpeedDefault));
        else this.scrollSpeed = App.context.getResources().getInteger(R.integer.ScrollSpeedDefault);


        if(!this.lockedScrollDelay)
            this.scrollDelay = sharedPrefs.getInt("scroll_delay", App.context.getResources().getInteger(R.integer.ScrollDelayDefault));
        else this.scrollDelay = App.context.getResources().getInteger(R.integer.ScrollDelayDefault);

        if(!this.lockedScrollType)
            this.scrollType = sharedPrefs.getInt("scroll_type", App.context.getResources().getInteger(R.integer.ScrollTypeDefault));
        else this.scrollType = App.context.getResources().getInteger(R.integer.ScrollTypeDefault);

        // The image path has no resource default; unset and locked both give an empty string.
        if(!this.lockedImagePath)
            this.imagePath = sharedPrefs.getString("image_path", "");
        else this.imagePath = "";

    }

    //save wallpaper options
    @Override
    public void saveCustom(SharedPreferences.Editor editor)
    {
        // Locked options are skipped, so their keys are never written; load ignores those keys
        // anyway.
        if(!this.lockedWallpaperPerformance)
            editor.putInt("wallpaper_performance", this.wallpaperPerformance);

        if(!this.lockedScrollSpeed)
            editor.putInt("scroll_speed", this.scrollSpeed);

        if(!this.lockedScrollDelay)
            editor.putInt("scroll_delay", this.scrollDelay);

        if(!this.lockedScrollType)
            editor.putInt("scroll_type", this.scrollType);

        if(!this.lockedImagePath)
            editor.putString("image_path", this.imagePath);

        //3d
        if(!this.lockedParallaxMode)
            editor.putBoolean("parallax_mode",this.parallaxMode);

        if(!this.lockedGyroStrength)
            editor.putInt("gyro_strength", this.gyroStrength);

    }

    public void loadDefaults()
    {
        super.loadDefaults();

        // contains is a substring test on the freeControls string; when it names sbScrollSpeed,
        // scroll speed keeps its current value.
        if(!App.context.getResources().getString(R.string.freeControls).contains("sbScrollSpeed"))
            scrollSpeed = App.context.getResources().getInteger(R.integer.ScrollSpeedDefault);


        // Same rule for scroll delay, keyed by sbScrollDelay.
        if(!App.context.getResources().getString(R.string.freeControls).contains("sbScrollDelay"))
            scrollDelay = App.context.getResources().getInteger(R.integer.ScrollDelayDefault);

    }

}
