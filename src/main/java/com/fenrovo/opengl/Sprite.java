/*
 * Keeps a tree of sprites, each drawing its Plane either relative to the engine's scroll offset
 * or, for a child, in units of the parent's plane size. tick advances fading and re-sorts the
 * children by z. draw paints children with z at or below zero before the sprite's own plane and
 * the rest after it, all inside one pushed matrix.
 */
package com.fenrovo.opengl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class Sprite implements Comparable<Sprite> {
	public OpenGLEngine engine;
	public float x;
	public float y;
	public float z = 0;
	public Image image;
	public boolean visible;
	public boolean foreground;
	public Plane plane;
	public Sprite parent;
	public List<Sprite> sprites;
	public float zRot;
	public float xRot;
	public float yRot;
	public float fade = 1.0f;
	public float fadeStep = 0.0f;
	public boolean active = true;
	
	public void init(OpenGLEngine ogle, Plane p) {
		registerEngine(ogle);
		// Registers the plane under this sprite's class, the pool that generateRandomPlane later
		// draws from.
		engine.drawables.add(getClass(), p);
		plane = p;
	}
	
	public void add(Sprite s) {
		if (sprites == null) sprites = new ArrayList<Sprite>();
		sprites.add(s);
		// Setting parent makes preDraw place this sprite in the parent's plane units.
		s.parent = this;
	}
	
	public void registerEngine(OpenGLEngine ogle) {
		engine = ogle;
	}
	
	public void tick() {
		if (fadeStep != 0.0f) fade();
		if (sprites != null && sprites.size() > 0) {
			// Sorting by ascending z on each tick fixes the draw order within the behind and
			// in-front groups.
			Collections.sort(sprites);
			for (Sprite s: sprites) {
				s.tick();
			}
		}
	}
	
	public void move(float dir) {
		// For a positive dir, moves x left by a depth-scaled step plus one plane width.
		x -= engine.aspect * dir * 0.5f * z + dir * plane.width;
	}
	
	@Override
	public int compareTo(Sprite another) {
		// A null argument sorts this sprite after it; equal z gives 0.
		int i = 1;
		if (another != null) {
			try {
				i = z < another.z ? -1 : (z > another.z ? 1 : 0);
			} catch (Exception t) {}
		}
		return i;
	}
	
	public void copy(Sprite s) {
		// Copies from this sprite into s; image and children are not copied.
		s.x = x;
		s.y = y;
		s.z = z;
		s.plane = plane;
		s.visible = visible;
	}
	
	public void generateRandomPlane() {
		plane = engine.drawables.getRandom(getClass());
	}
	
	public void setSize() {
		if (image != null) plane.setSize(image.width, image.height);
	}
	
	public void preDraw(GL10 gl) {
		gl.glPushMatrix();
		// Roots are shifted by the engine's scroll offset, and children take x and y as fractions
		// of the parent's plane size; postDraw pops this push.
		if (parent == null) gl.glTranslatef(x - engine.realOffsetX, y - engine.realOffsetY, z);
		else {
			gl.glTranslatef(parent.plane.width * x, parent.plane.height * y, z);
		}
	}

	public void postDraw(GL10 gl) {
		gl.glPopMatrix();
	}
	
	public void mainDraw(GL10 gl) {
		plane.draw(gl);
	}

	public void draw(GL10 gl) {
		setSize();
		preDraw(gl);
		if (sprites != null) {
			for (Sprite s: sprites) {
				// Children at z 0 or less are painted before this plane, so they appear behind it.
				if (s.z <= 0) s.draw(gl);
			}
		}
		mainDraw(gl);
		if (sprites != null) {
			for (Sprite s: sprites) {
				if (s.z > 0) s.draw(gl);
			}
		}
		postDraw(gl);
	}
	
	public void fade() {
		fade += fadeStep;
		// Clamps to 0..1 and stops: a step of -0.25 from 1 gives 0.75, 0.5, 0.25, 0 and then
		// -0.25, which is clamped to 0.
		if (fadeStep > 0 && fade > 1.0f) {
			fade = 1.0f;
			fadeStep = 0.0f;
		} else if (fadeStep < 0 && fade < 0) {
			fade = 0.0f;
			fadeStep = 0.0f;
		}
	}

	public float getX(float percent) {
		// percent 0 gives the left edge, 0.5 the center and 1 the right edge.
		return x - plane.width * 0.5f + plane.width * percent;
	}

	public float getY(float percent) {
		return y - plane.height * 0.5f + plane.height * percent;
	}
	
}
