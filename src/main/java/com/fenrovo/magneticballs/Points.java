package com.fenrovo.magneticballs;

import android.graphics.Color;
import android.util.Log;

import com.fenrovo.opengl.Sprite;
import com.fenrovo.opengl.Texture;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Draws the engine's Ball sprites as one GL_POINTS batch with per-point position, size and RGBA
 * color arrays.
 */
public class Points {
	private float[] vertices;
	private float[] sizes;
	private float[] colors;
	private FloatBuffer vertexBuffer;
	private FloatBuffer sizeBuffer;
	private FloatBuffer colorBuffer;

	public FinalEngine host;
	
	public float x = 0.0f;
	public float y = 0.0f;
	public float z = 1.0f;
	public float xDir = 0.1f;
	public float yDir = 0.13f;
	public float zDir = 0.0f;
	
	public float width, height, aspect;

	public int pointCount;

	public boolean initialized;
	
	public float maxSize;
	public float maxZ = 500;
	public float maxX = 500;
	public float maxY = 500;
	public float offsetX = 0;
	public float red = 1, green = 1, blue = 1, alpha = 0;

	public Texture texture = null;
	
	public Random rand = new Random();
	public int randomColors = 100;
	public int counter;
	public int colorCycleCounter;
	public float tmpZ;
	public float tf;
	
	public Points(float maxsize, FinalEngine engine) {
		host = engine;
		width = host.width;
		height = host.height;
		aspect = host.aspect;
		maxSize = maxsize;
		initialized = false;
		counter = 0;
	}

	public void setParticleCount(int count) {
		// A count of zero or less is ignored, and the previous arrays and buffers stay in place.
		if(count > 0) {
			// Holds the same lock as transferPointsToBuffers, so arrays are never swapped while
			// balls are being copied.
			synchronized (host) {	

		pointCount = count;

		Log.d("magneticballs", "setting particle count: " + count);

		// a float has 4 bytes so we allocate for each coordinate 4 bytes
		initialized = false;
		// Each point uses 3 floats of position, 1 of size and 4 of color. For example, count 100
		// gives 300, 100 and 400 floats, which become direct buffers of 1200, 400 and 1600 bytes.
		vertices = new float[count * 3];
		sizes = new float[count];
		colors = new float[count * 4];
		

		// The GL pointer calls read from native memory, so these must be direct, native-order
		// buffers.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder()); // use the device hardware's  native byte order
		vertexBuffer = byteBuffer.asFloatBuffer();  // create a floating point buffer from the ByteBuffer
		vertexBuffer.put(vertices);    // add the coordinates to the FloatBuffer
		((Buffer) vertexBuffer).rewind(); 
		
		
		ByteBuffer sizeByteBuffer = ByteBuffer.allocateDirect(sizes.length * 4);
		sizeByteBuffer.order(ByteOrder.nativeOrder()); // use the device hardware's  native byte order
		sizeBuffer = sizeByteBuffer.asFloatBuffer();  // create a floating point buffer from the ByteBuffer
		sizeBuffer.put(sizes);    // add the sizes to the FloatBuffer
		((Buffer) sizeBuffer).rewind(); 
		
		
		ByteBuffer colorByteBuffer = ByteBuffer.allocateDirect(colors.length * 4);
		colorByteBuffer.order(ByteOrder.nativeOrder()); // use the device hardware's  native byte order
		colorBuffer = colorByteBuffer.asFloatBuffer();  // create a floating point buffer from the ByteBuffer
		colorBuffer.put(colors);    // add the colors to the FloatBuffer
		((Buffer) colorBuffer).rewind(); 

		
		initialized = true;
		counter = 0;

			}
		}
	}
	
	public void drawX(GL10 gl) {
		
	}
	
	public void draw(GL10 gl) {
		if(!initialized)
			return;
		
		// The buffers are drawn under the same lock as they are filled, so setParticleCount can't
		// swap them for smaller ones in between.
		synchronized (host) {
		int pointsTransferred = transferPointsToBuffers();
		if(pointsTransferred > 0) {
			gl.glFrontFace(GL10.GL_CW);

	        if(texture != null) {
	            // we assume that we want to use a texture and
	            // we don't have multiple textures applied to a point
	            gl.glEnable(GL10.GL_TEXTURE_2D);
	            // hint to the renderer that we want to use our texture coordinate array
	            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	            // specify where to grab the data from
	            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texture.buffer);
	            // OES turns on point sprite rendering
	            ((GL11)gl).glTexEnvi(GL11.GL_POINT_SPRITE_OES, GL11.GL_COORD_REPLACE_OES, GL10.GL_TRUE);
	            gl.glEnable(GL11.GL_POINT_SPRITE_OES);
	            // finally we bind our texture to this point sprite
	            gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
	        }

	        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	        gl.glEnable(GL10.GL_POINT_SMOOTH);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);

	        // The cast to GL11 requires the OES point size array extension, which supplies a size
	        // for each point.
	        gl.glEnableClientState(GL11.GL_POINT_SIZE_ARRAY_OES); 
	        ((GL11)gl).glPointSizePointerOES(GL10.GL_FLOAT, 0, sizeBuffer); 
		    gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		    gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);

			gl.glPushMatrix();
				gl.glDrawArrays(GL10.GL_POINTS, 0, pointsTransferred);	
			gl.glPopMatrix();
	        
			gl.glDisable(GL10.GL_POINT_SMOOTH);
		    gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		    
			gl.glDisableClientState(GL11.GL_POINT_SIZE_ARRAY_OES);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
					
		}
		}
		// Counts draw calls since the last setParticleCount, including frames where nothing was
		// drawn.
		counter++;			
	}
	
	// Copies the engine's balls into the point buffers and returns how many were copied
	public int transferPointsToBuffers()
	{
		// i counts only Ball sprites, because other sprite types are skipped.
		int i = 0; 		
		synchronized (host) {
			for (Sprite sprite : host.sprites) {

				if (!(sprite instanceof FinalEngine.Ball)) 
					continue;

				FinalEngine.Ball p = (FinalEngine.Ball)sprite;

				vertices[i * 3 + 0] = sprite.x;
				vertices[i * 3 + 1] = sprite.y;
				vertices[i * 3 + 2] = sprite.z;
				// Each channel is scaled from 0–255 to 0–1. For 0xFF6644FF, red is 0x66 = 102,
				// which gives 0.4.
				colors[i*4 + 0] = Color.red(p.color) / 255.0f;
				colors[i*4 + 1] = Color.green(p.color) / 255.0f;
				colors[i*4 + 2] = Color.blue(p.color) / 255.0f;
				colors[i*4 + 3] = Color.alpha(p.color) / 255.0f;
				// Size shrinks with distance. maxSize 100 at z 4 gives 25, and z 0 gives an
				// infinite size.
				sizes[i] = maxSize / Math.abs(sprite.z);

				i++;
	            // Stops at pointCount so the arrays from setParticleCount are not overrun. Any
	            // extra balls are not drawn.
	            if(i >= pointCount)
	            	break;
			}

		    ((Buffer) vertexBuffer).rewind();
			// The whole array is copied, including stale entries past i. draw passes only i points
			// to glDrawArrays, so those entries are never rendered.
			vertexBuffer.put(vertices);
		    ((Buffer) vertexBuffer).rewind();

		    ((Buffer) colorBuffer).rewind();
			colorBuffer.put(colors);
		    ((Buffer) colorBuffer).rewind();

		    ((Buffer) sizeBuffer).rewind();
			sizeBuffer.put(sizes);
		    ((Buffer) sizeBuffer).rewind();
		}
		
		return i;
	}

}
