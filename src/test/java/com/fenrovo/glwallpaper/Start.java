/*
 * Builds the full edition's settings activity, lays its decor view out at 1080 by 1920, draws it
 * into a bitmap and writes it to target as a PNG. It then starts a Host and picks the ball nearest
 * the screen centre. It prints the grid size and that ball's height and colour, touches the
 * centre, and prints them again after 0.3 s and after 3 s. Destroying the engine at the end stops
 * its tick thread.
 */
package com.fenrovo.glwallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.fenrovo.magneticballs.FinalEngine;
import com.fenrovo.magneticballsfull.LWPActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric: opens the settings screen and writes a picture of it, then
 * runs the wallpaper, touches it and prints what the engine did. Not a test: run it with
 * mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		View root = Robolectric.buildActivity(LWPActivity.class).setup().get().getWindow().getDecorView();
		// Measure and layout are done by hand because no window shows the view; without them the
		// view would draw at zero size.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		Bitmap bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream("target/settings.png")) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("settings screen written to target/settings.png");

		Host host = new Host();
		FinalEngine e = host.e;
		FinalEngine.Ball ball = e.findClosest(0.5f, 0.5f);
		// Rows and columns run from -max to max, so each count is 2*max+1.
		System.out.printf("balls: %d (%d rows, %d columns)%n", e.spriteCount(), 2 * e.maxRow + 1, 2 * e.maxCol + 1);
		System.out.printf("touched ball before: height %.3f, colour #%08X%n", ball.z, ball.color);
		// (540, 960) is the centre pixel, the same point as the (0.5, 0.5) used to find the ball.
		host.touch(MotionEvent.ACTION_DOWN, 540, 960);
		Thread.sleep(300);
		System.out.printf("touched ball 0.3 s after: height %.3f, colour #%08X%n", ball.z, ball.color);
		Thread.sleep(2700);
		System.out.printf("touched ball 3 s after: height %.3f, colour #%08X; frames drawn: %d%n", ball.z, ball.color, e.points.counter);
		host.engine.onDestroy();
	}
}
