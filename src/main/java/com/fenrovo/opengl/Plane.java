/*
 * Builds a unit square once into a direct float buffer and uploads its image as a Texture. draw
 * scales the square to width by height, tints it with the colour and draws it as a four-vertex
 * triangle strip under the current model-view matrix. The caller translates to the plane's
 * position before draw, and the push and pop keep the scale from reaching later draws.
 */
package com.fenrovo.opengl;

import android.graphics.Color;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured quad centred on the origin, width by height in scene units, tinted by its colour.
 */
public class Plane {
	public float width;
	public float height;
	public Texture texture;
	public float red = 1, green = 1, blue = 1, alpha = 1;
	private FloatBuffer vertexBuffer;

	/**
	 * Corners at ±0.5 in strip order: bottom-left, bottom-right, top-left, top-right. Texture's
	 * coordinates match them index for index.
	 */
	private static final float[] vertices = { -0.5f, -0.5f, 0, 0.5f, -0.5f, 0, -0.5f, 0.5f, 0, 0.5f, 0.5f, 0 };

	public Plane(GL10 gl, Image image, OpenGLEngine engine) {
		width = image.width;
		height = image.height;
		texture = new Texture(gl, image.bitmap);

		// 4 bytes a float, direct and in native order, because GL reads client arrays from outside
		// the Java heap.
		ByteBuffer bb = ByteBuffer.allocateDirect(vertices.length * 4);
		bb.order(ByteOrder.nativeOrder());
		vertexBuffer = bb.asFloatBuffer();
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);
	}

	public void setSize(float w, float h) {
		width = w;
		height = h;
	}

	public void setColor(int color) {
		// Color gives channels from 0 to 255, and GL wants 0 to 1: 0x80 becomes 128/255, about
		// 0.502.
		red = Color.red(color) / 255.0f;
		green = Color.green(color) / 255.0f;
		blue = Color.blue(color) / 255.0f;
		alpha = Color.alpha(color) / 255.0f;
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glScalef(width, height, 1);
		gl.glColor4f(red, green, blue, alpha);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texture.buffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glPopMatrix();
	}
}
