/*
 * Generates one GL texture name, binds it, sets linear filtering and uploads the bitmap as level
 * 0. It then keeps a direct buffer of texture coordinates for Plane's strip. Every call goes
 * through gl, so the constructor must run on the thread that holds the GL context.
 */
package com.fenrovo.opengl;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A bitmap loaded into a GL texture, with the texture coordinates of a full quad.
 */
public class Texture {
	public int textureId;
	public FloatBuffer buffer;

	/**
	 * v is flipped, with 1 at the bottom vertices, because bitmap rows start at the top: the
	 * bottom-left vertex takes (0, 1).
	 */
	private static final float[] coords = { 0, 1, 1, 1, 0, 0, 1, 0 };

	public Texture(GL10 gl, Bitmap bmp) {
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);

		ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
		bb.order(ByteOrder.nativeOrder());
		buffer = bb.asFloatBuffer();
		buffer.put(coords);
		buffer.position(0);
	}
}
