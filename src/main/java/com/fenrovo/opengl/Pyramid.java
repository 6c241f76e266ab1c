/*
 * Draws a spinning four-sided pyramid from fixed vertex and index arrays held in direct,
 * native-order buffers. setColor builds the per-vertex color buffer, and draw binds that buffer,
 * so setColor has to run first; draw then steps z, resets the matrix and rotates the shape by an
 * angle taken from uptime.
 */
package com.fenrovo.opengl;

import android.os.SystemClock;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Pyramid {
    public float x = 0;
    public float y = 0;
    /**
     * Starts above -4, so the first draw resets it to -200.
     */
    public float z = 1;
    public float xDir = 0.1f;
    public float yDir = 0.13f;
    public float zDir = 0;
    public float red = 1;
    public float green = 1;
    public float blue = 1;
    public float alpha = 0;
    /**
     * Rotation period of draw, in milliseconds.
     */
    public long mod = 4000;
    public float[] colors;
    private FloatBuffer vertexBuffer;
    public FloatBuffer colorBuffer;
    private ShortBuffer indexBuffer;
    
    /**
     * Vertex 0 is the apex, which setColor colors apart from the three base corners.
     */
    private float[] vertices = new float[] {
            -0.0f,  1.0f,   0.0f,
            -1.0f,  -1.0f,  1.0f,
            1.0f,  -1.0f,   1.0f,
            0.0f,  -1.0f,   -1.0f
    };
    
    /**
     * Four triangles, each made of three of the four vertices.
     */
    private short[] indices = new short[] { 0, 1, 2, 0, 1, 3, 0, 2, 3, 1, 2, 3 };
    
    /**
     * Constructor, allocates the vertex and index buffers.
     */
    public Pyramid() {
         // The vertex buffer.
         ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
         // GL reads the floats directly, so the buffer uses native byte order; position(0) rewinds
         // after put so reading starts at the beginning.
         vbb.order(ByteOrder.nativeOrder());
         vertexBuffer = vbb.asFloatBuffer();
         vertexBuffer.put(vertices);
         vertexBuffer.position(0);

         ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
         ibb.order(ByteOrder.nativeOrder());
         indexBuffer = ibb.asShortBuffer();
         indexBuffer.put(indices);
         indexBuffer.position(0);
    }
    
    public void setColor(float r, float g, float b, float a) {
    	red = r;
    	green = g;
    	blue = b;
    	alpha = a;
    	// The apex gets a fixed color and the other vertices get r, g, b with alpha 1, so a is
    	// kept only in the alpha field, which old_draw passes to glColor4f.
    	colors = new float[] {
    			1,1,0,1,
    			r,g,b,1,
    			r,g,b,1,
    			r,g,b,1,
    	};
    	ByteBuffer cbb = ByteBuffer.allocateDirect(colors.length * 4);
        cbb.order(ByteOrder.nativeOrder());
        colorBuffer = cbb.asFloatBuffer();
        colorBuffer.put(colors);
        colorBuffer.position(0);
    }
    
    /**
     * The object own drawing function.
     * Called from the renderer to redraw this instance
     * with possible changes in values.
     * 
     * @param gl - The GL context
     */
    public void draw(GL10 gl) {
    	z += zDir;
    	// Whenever z rises above -4 it jumps back to -200; with zDir 0 it stays at -200.
    	if (z > -4) z = -200.0f;
    	
    	gl.glFrontFace(GL10.GL_CCW);
        
        // Specifies the location and data format of an array of vertex
        // coordinates to use when rendering.
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
        
        Log.d("opengl", "pyramid draw");
        gl.glLoadIdentity();
        // Uptime modulo mod gives the phase: with mod 4000, 1000 ms into a cycle is 0.25, or 90
        // degrees.
        float time = (float) (SystemClock.uptimeMillis() % mod);
        float anglepercent =  time / (float) mod;
        float angle = 360.0f * anglepercent;
        gl.glTranslatef(x, y, z);
        // Rotates about the (1,1,1) diagonal after translating, so the pyramid spins where it
        // stands.
        gl.glRotatef(angle, 1.0f, 1.0f, 1.0f);
        gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_SHORT, indexBuffer);
        
        // Disabling the client states stops later draws from reading these arrays.
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
    }
    
    public void old_draw(GL10 gl) {
    	 // Uses one flat color and neither loads the identity nor enables client arrays, so it
    	 // depends on the GL state the caller leaves.
    	 gl.glColor4f(red, green, blue, alpha);
         
         // Point to our vertex buffer
         gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);

    	// 0.090 degrees per millisecond over 4000 ms covers just under 360 degrees; 2000 ms gives
    	// 180.
    	long time = SystemClock.uptimeMillis() % 4000L;
        float angle = 0.090f * ((int) time);
        gl.glTranslatef(x, y, z);
        gl.glRotatef(angle, 1.0f, 1.0f, 1.0f);
        gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_SHORT, indexBuffer);
    }
}
