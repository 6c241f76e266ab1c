/*
 * Builds a tree of screen panels drawn with OpenGL ES 1.x, where each panel may hold a textured
 * Plane and keeps a list of child panels that init fills. Most animated values have a dst twin:
 * tick eases the current value toward it on each draw, while the set, align and place helpers
 * write both so the value jumps without animating. draw on a root loads the identity matrix and
 * places the panel from engine.panelZ and engine.aspect, while each child is placed inside its
 * parent's matrix, which is pushed and popped per child. getX, getY and inside repeat that
 * placement arithmetic to map screen coordinates onto panels for hit tests.
 */
package com.fenrovo.opengl;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Panel {
	/**
	 * Drawn behind the children; stays null when the constructor's res is Integer.MIN_VALUE.
	 */
	public Plane plane; // background
	public Panel parent;
	public OpenGLEngine engine;
	public ArrayList<Panel> panels;
	/**
	 * Factors multiplied down the parent chain by getResX and getResY; 1 means unscaled.
	 */
	public float resx; // resolution compared to parent
	public float resy;
	public float dstresx;
	public float dstresy;
	/**
	 * One rel unit is half the parent's size, so relx 1 puts this panel's center on the parent's
	 * right edge.
	 */
	public float relx; // position relative to their parent
	public float rely;
	public float relz;
	public float dstrelx;
	public float dstrely;
	public float dstrelz;
	public float xrot;
	public float yrot;
	public float zrot;
	public float dstxrot; // destination for rotation
	public float dstyrot;
	public float dstzrot;
	/**
	 * Applied after the rotations, so these offsets move the panel along its rotated axes.
	 */
	public float offxarot;
	public float offyarot;
	public float offzarot;
	public float dstoffxarot;
	public float dstoffyarot;
	public float dstoffzarot;
	public float dstoffx;
	public float dstoffy;
	public float offy;
	public float offx;
	public float width;
	public float height;
	public float dstwidth;
	public float dstheight;
	
	/**
	 * Grow the hit box used by inside() beyond the drawn size, in world units.
	 */
	public float clickMarginLeft;
	public float clickMarginRight;
	public float clickMarginTop;
	public float clickMarginBottom;
	
	/**
	 * Share of the remaining gap that each tick closes.
	 */
	public float speed = 0.1f;
	
	public boolean visible;
	public boolean active;
	public boolean enabled;
	/**
	 * Set by tick while position or rotation is more than speed * 0.01 away from its target.
	 */
	public boolean moving;

	/**
	 * Takes its size from the given plane; Integer.MIN_VALUE keeps init from building a plane, and
	 * the zero size passed to init is overwritten here.
	 */
	public Panel(Panel pparent, Plane pplane, float x, float y) {
		init(null, null, pparent, Integer.MIN_VALUE, 0, 0, x, y);
		this.plane = pplane;
		width = plane.width;
		height = plane.height;
	}
	
	public Panel(GL10 gl, OpenGLEngine ogle, int res, float w, float h, float x, float y) {
		init(gl, ogle, null, res, w, h, x, y);
	}

	public Panel(GL10 gl, Panel pparent, int res, float w, float h, float x, float y) {
		init(gl, null, pparent, res, w, h, x, y);
	}

	public Panel(GL10 gl, OpenGLEngine ogle, float w, float h, float x, float y) {
		this(gl, ogle, Integer.MIN_VALUE, w, h, x, y);
	}
	
	/**
	 * Skips init, so panels stays null and active, visible and enabled stay false; draw and
	 * checkClick do nothing until init runs.
	 */
	public Panel(OpenGLEngine ogle) {
		engine = ogle;
	}
	
	public Panel(Panel pparent) {
		parent = pparent;
		engine = parent.engine;
	}
	
	protected void init(GL10 gl, OpenGLEngine ogle, Panel pparent, int res, float w, float h, float x, float y) {
		active = true;
		visible = true;
		enabled = true;
		panels = new ArrayList<Panel>();
		if (pparent != null) {
			parent = pparent;
			engine = parent.engine;
			// The order of registration in the parent's list is the order in which children are
			// drawn and clicked.
			parent.panels.add(this);
		} else {
			parent = null;
			engine = ogle;
		}
		resx = 1;
		resy = 1;
		dstresx = 1;
		dstresy = 1;
		relx = x;
		dstrelx = x;
		rely = y;
		dstrely = y;
		relz = 0;
		dstrelz = 0;
		width = w;
		height = h;
		if (res > Integer.MIN_VALUE) {
			plane = new Plane(gl, new Image(res, width, height, Bitmap.Config.ARGB_8888), engine);
		}
	}
	
	public void tick() {
		moving = false;
		// Exponential easing: with speed 0.1, relx 0 and dstrelx 1 become 0.1, 0.19 and 0.271 over
		// three ticks.
		relx += (dstrelx - relx) * speed;
		rely += (dstrely - rely) * speed;
		relz += (dstrelz - relz) * speed;
		xrot += (dstxrot - xrot) * speed;
		yrot += (dstyrot - yrot) * speed;
		zrot += (dstzrot - zrot) * speed;
		offxarot += (dstoffxarot - offxarot) * speed;
		offyarot += (dstoffyarot - offyarot) * speed;
		offzarot += (dstoffzarot - offzarot) * speed;
		offx += (dstoffx - offx) * speed;
		offy += (dstoffy - offy) * speed;
		resx += (dstresx - resx) * speed;
		resy += (dstresy - resy) * speed;
		// Only position and rotation decide moving; offsets and resolution keep easing without
		// setting it.
		float treshold = speed * 0.01f;
		if (Math.abs(relx - dstrelx) > treshold) moving = true;
		if (Math.abs(rely - dstrely) > treshold) moving = true;
		if (Math.abs(relz - dstrelz) > treshold) moving = true;
		if (Math.abs(xrot - dstxrot) > treshold) moving = true;
		if (Math.abs(yrot - dstyrot) > treshold) moving = true;
		if (Math.abs(zrot - dstzrot) > treshold) moving = true;
	}
	
	public void draw(GL10 gl) {
		// A panel that is active but hidden still animates; an inactive one freezes.
		if (active) tick();
		if (active && visible) {
			applyTranslations(gl, plane);
			justDraw(gl);
			drawPanels(gl);
		}
	}
	
	public void applyTranslations(GL10 gl, Plane p) {
		float absx = 0;
		float absy = 0;
		float absz = 0;
		// A root starts from the identity matrix; a child builds on the matrix its parent left,
		// which drawPanels saves and restores.
		if (parent == null) {
			Log.d("opengl", "applyTranslations");
			gl.glLoadIdentity();
			absz = engine.panelZ;
			// The factor -panelZ * 0.415 (times aspect for x) also appears in getX, getY,
			// getPixelWidth and inside, so these must change together.
			absx = -absz * 0.415f * relx * engine.aspect;
			absy = -absz * 0.415f * rely;
		} else {
			absx = relx * parent.getWidth() * 0.5f;
			absy = rely * parent.getHeight() * 0.5f;
		}
		
		// Order matters: move to the position, rotate about that point, then shift by the *arot
		// offsets along the rotated axes.
		gl.glTranslatef(absx + offx * getResX(), absy + offy * getResY(), absz + relz);
		if (xrot != 0) gl.glRotatef(xrot, 1, 0, 0);
		if (yrot != 0) gl.glRotatef(yrot, 0, 1, 0);
		if (zrot != 0) gl.glRotatef(zrot, 0, 0, 1);
		gl.glTranslatef(offxarot, offyarot, offzarot);
		// The plane is resized on every frame to the resolution-scaled size.
		if (p != null) {
			p.setSize(getWidth(), getHeight());
		}
	}

	public void justDraw(GL10 gl) {
		if (plane != null) plane.draw(gl);
	}
	
	public void drawPanels(GL10 gl) {
		for (Panel p : panels) {
			// The push and pop keep each child's transforms from reaching its siblings.
			gl.glPushMatrix();
			p.draw(gl);
			gl.glPopMatrix();
		}
	}

	public float getResX() {
		// Product along the chain: a parent resx of 2 and an own resx of 0.5 give 1.
		return parent != null ? parent.getResX() * resx : resx;
	}
	
	public float getResY() {
		return parent != null ? parent.getResY() * resy : resy;
	}
	
	public float getZ() {
		return parent != null ? parent.getZ() + relz : engine.panelZ + relz;
	}
	
	public float getWidth() {
		return width * getResX();
	}
	
	public float getHeight() {
		return height * getResY();
	}
	
	public int getPixelWidth() {
		// Unscaled width as a share of the span -panelZ * 0.415 * 2; with panelZ -10 the span is
		// 8.3, so a width of 4.15 gives half of engine.height.
		float wpercent = width / (-engine.panelZ * 0.415f * 2);
		return (int) (engine.height * wpercent);
	}
	
	public int getPixelHeight() {
		float hpercent = height / (-engine.panelZ * 0.415f * 2);
		return (int) (engine.height * hpercent);
	}
	
	public float getX() {
		// World position of the center, following applyTranslations but leaving out relz, the
		// rotations and the after-rotation offsets.
		return parent == null ? -engine.panelZ * 0.415f * relx * engine.aspect + offx : parent.getX() + parent.getWidth() * 0.5f * relx + offx;
	}
	
	public float getY() {
		return parent == null ? -engine.panelZ * 0.415f * rely + offy : parent.getY() + parent.getHeight() * 0.5f * rely + offy;
	}
	
	public float getRelXScreen(float screenX) {
		// Scales a screen coordinate by half the engine's maximum panel width, then expresses its
		// distance from this panel's center in the parent's rel units.
		float unit = getParentWidth() * 0.5f;
		float realScreenX = screenX * (engine.getMaxPanelWidth() * 0.5f);
		float diff = realScreenX - getX();
		return diff / unit;
	}
	
	public float getRelYScreen(float screenY) {
		float unit = getParentHeight() * 0.5f;
		float realScreenY = screenY * (engine.getMaxPanelHeight() * 0.5f);
		float diff = realScreenY - getY();
		return diff / unit;
	}
	
	public float getScreenCoordX() {
		// Uses the same screen scale as getRelXScreen, giving this panel's center in screen terms.
		return getX() / (engine.getMaxPanelWidth() * 0.5f);
	}
	
	public float getScreenCoordY() {
		return getY() / (engine.getMaxPanelHeight() * 0.5f);
	}
	
	public float getParentWidth() {
		return parent != null ? parent.getWidth() : engine.getMaxPanelWidth();
	}
	
	public float getParentHeight() {
		return parent != null ? parent.getHeight() : engine.getMaxPanelHeight();
	}
	
	public void placeLeftOf(Panel sibling) {
		// width / parent.width is half this panel's width in rel units, so the sum is the center
		// distance at which the edges touch: with parent width 4, both widths 1 and the sibling at
		// 0, the result is -0.5. Needs a parent.
		dstrelx = sibling.dstrelx;
		float movex = sibling.width / parent.width;
		movex += width / parent.width;
		dstrelx -= movex;
		relx = dstrelx;
	}
	
	public void placeBelow(Panel sibling) {
		// Same as placeLeftOf, on y; below means a lower rel y.
		dstrely = sibling.dstrely;
		float movex = sibling.height / parent.height;
		movex += height / parent.height;
		dstrely -= movex;
		rely = dstrely;
	}
	
	public void checkClick(float x, float y, int action) {
		// The base panel does no hit test of its own; it only forwards to each usable child.
		if (!enabled || !active || !visible) return;
		for (Panel p: panels) {
			if (p.active && p.enabled && p.visible) {
				p.checkClick(x, y, action);
			}
		}
	}
	
	public void alignRight() {
		// Puts the right edge on the parent's right edge: width 1 in a parent of width 4 gives
		// 0.75.
		dstrelx = 1 - width / parent.width;
		relx = dstrelx;
	}
	
	public void alignLeft() {
		dstrelx = - 1 + width / parent.width;
		relx = dstrelx;
	}
	
	public void alignTop() {
		dstrely = 1 - height / parent.height;
		rely = dstrely;
	}
	
	public void alignBottom() {
		dstrely = - 1 + height / parent.height;
		rely = dstrely;
	}
	
	public void alignMiddle() {
		dstrely = 0;
		rely = dstrely;
	}
	
	public void alignTop(Panel sibling) {
		dstrely = sibling.dstrely;
		// Half the height difference, converted to rel units by dividing by parent.height and
		// doubling, lines up the top edges.
		float hdiff = (sibling.height - height) * 0.5f;
		dstrely += hdiff / parent.height * 2;
		rely = dstrely;
	}
	
	public void alignLeft(Panel sibling) {
		dstrelx = sibling.dstrelx;
		// Uses the resolution-scaled widths, unlike alignTop(Panel); subtracting lines up the left
		// edges.
		float wdiff = (sibling.getWidth() - getWidth()) * 0.5f;
		dstrelx -= wdiff / parent.getWidth() * 2;
		relx = dstrelx;
	}
	
	public boolean inside(float x, float y) {
		// Scales screen input by the root placement factor, so x and y are in world units like
		// getX.
		x *= -engine.panelZ * 0.415f * engine.aspect;
		y *= -engine.panelZ * 0.415f;
		float x1 = getX() - getWidth() * 0.5f;
		// y1 is the top edge, since y grows upward.
		float y1 = getY() + getHeight() * 0.5f;
		float x2 = x1 + getWidth();
		float y2 = y1 - getHeight();
		x1 -= clickMarginLeft;
		x2 += clickMarginRight;
		y1 += clickMarginTop;
		y2 -= clickMarginBottom;
		// The click is turned back by the panel's rotation, so it is tested against the unrotated box.
		if (zrot != 0) {
			// degrees to radians
			float rot = zrot * 0.017453292f;
			float nx = (float) ((x - getX()) * Math.cos(rot) + (y - getY()) * Math.sin(rot));
			float ny = (float) (-(x - getX()) * Math.sin(rot) + (y - getY()) * Math.cos(rot));
			x = getX() + nx;
			y = getY() + ny;
		}
		// min and max make the test independent of corner order; a point exactly on an edge counts
		// as outside.
		return x > Math.min(x1, x2) && y < Math.max(y1, y2) && x < Math.max(x1, x2) && y > Math.min(y1, y2);
	}
	
	public void setPosition(float relx, float rely) {
		dstrelx = relx;
		dstrely = rely;
		this.relx = relx;
		this.rely = rely;
	}
	
	public void setPosition(Panel p) {
		// Copies position and offsets, both current and target, but not rotation or resolution.
		dstrelx = p.dstrelx;
		dstrely = p.dstrely;
		dstrelz = p.dstrelz;
		relx = p.relx;
		rely = p.rely;
		relz = p.relz;
		dstoffx = p.dstoffx;
		dstoffy = p.dstoffy;
		offy = p.offy;
		offx = p.offx;
	}
	
	public void setZRot(float angle) {
		// Writing both current and target keeps tick from animating the change.
		dstzrot = zrot = angle;
	}
	
	public void setRelX(float pos) {
		dstrelx = relx = pos;
	}
	
	public void setRelY(float pos) {
		dstrely = rely = pos;
	}
	
	public void setOffX(float pos) {
		dstoffx = offx = pos;
	}
	
	public void setOffY(float pos) {
		dstoffy = offy = pos;
	}
	
	public void setClickMargin(float margin) {
		clickMarginBottom = clickMarginLeft = clickMarginRight = clickMarginTop = margin;
	}
}
