package com.fenrovo.opengl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A drawable resource decoded to a bitmap, with the size it takes in the scene.
 */
public class Image {
	public float width;
	public float height;
	public Bitmap bitmap;

	public Image(int res, float w, float h, Bitmap.Config config) {
		width = w;
		height = h;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		options.inScaled = false;
		bitmap = BitmapFactory.decodeResource(App.context.getResources(), res, options);
	}
}
