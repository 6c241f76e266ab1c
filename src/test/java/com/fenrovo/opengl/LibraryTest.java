/*
 * Robolectric tests check Panel layout, easing and hit tests, Pyramid and Sprite drawing order,
 * the engine's view frustum and Util.colorTransition. recordingGl() builds a GL10 through a
 * dynamic proxy that logs each method name and returns null, so draw code runs without a GL
 * context and its call order can be compared. engine() gives an OpenGLEngine with only its aspect
 * set, which the layout and frustum values depend on.
 */
package com.fenrovo.opengl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.kaleghis.game.Util;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	/** A GL that records the name of every call. */
	static GL10 recordingGl(List<String> calls) {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> { calls.add(method.getName()); return null; });
	}

	static OpenGLEngine engine(float aspect) {
		OpenGLEngine e = new OpenGLEngine();
		e.aspect = aspect;
		return e;
	}

	@Test
	public void panelLaysOutEasesAndHitTests() {
		OpenGLEngine e = engine(1.5f);
		Panel root = new Panel(null, e, 4.15f, 2f, 1f, 0f);
		Panel child = new Panel(null, root, Integer.MIN_VALUE, 2f, 1f, 1f, 0f);
		// relx 1 puts the root's centre on the right edge of the view: 10*0.415*1.5
		assertEquals(6.225f, root.getX(), 1e-4);
		assertEquals(1f, root.getScreenCoordX(), 1e-4);
		// The child sits relative to the root: its x adds 2.075, half the root's 4.15 width, to
		// the root's 6.225.
		assertEquals(6.225f + 2.075f, child.getX(), 1e-4);

		root.setRelX(0);
		root.dstrelx = 1;
		// Each tick covers a tenth of the distance left: 0 to 0.1, then 0.1 + 0.09 = 0.19, and
		// moving stays set while short of the target.
		root.tick();
		assertEquals(0.1f, root.relx, 1e-6);
		root.tick();
		assertEquals(0.19f, root.relx, 1e-6);
		assertTrue(root.moving);

		root.setPosition(0, 0);
		assertTrue(root.inside(0, 0));
		assertTrue(root.inside(0.3f, 0.2f));
		assertFalse(root.inside(0.4f, 0));
		// Rotating 90 degrees turns the hit area too, so the x offset 0.3 now misses while the y
		// offset 0.4 hits.
		root.setZRot(90);
		assertFalse(root.inside(0.3f, 0));
		assertTrue(root.inside(0, 0.4f));
		// a square turned 45 degrees takes clicks on its face, not beyond its corners
		Panel square = new Panel(null, e, 2f, 2f, 0f, 0f);
		square.setZRot(45);
		assertTrue(square.inside(0.1f, 0.1f));
		assertFalse(square.inside(0.1f, 0.22f));
	}

	@Test
	public void pyramidDrawsItsFourFacesFromAFreshMatrix() {
		List<String> calls = new ArrayList<String>();
		Pyramid p = new Pyramid();
		p.setColor(0.2f, 0.4f, 0.6f, 0.5f);
		p.draw(recordingGl(calls));
		// The draw leaves z at -200; the recorded calls show the matrix is reset by glLoadIdentity
		// before translate and rotate, and both client states are disabled after glDrawElements.
		assertEquals(-200f, p.z, 0);
		assertEquals(List.of("glFrontFace", "glEnableClientState", "glVertexPointer", "glEnableClientState", "glColorPointer",
				"glLoadIdentity", "glTranslatef", "glRotatef", "glDrawElements", "glDisableClientState", "glDisableClientState"), calls);
		// Of the first eight colour entries, vertex one stays 1,1,0,1 and vertex two takes the set
		// RGB with alpha 1.
		assertArrayEquals(new float[] { 1, 1, 0, 1, 0.2f, 0.4f, 0.6f, 1 }, java.util.Arrays.copyOf(p.colors, 8), 0);
	}

	@Test
	public void spriteTreeTicksInZOrderAndDrawsBackChildrenFirst() {
		final List<String> drawn = new ArrayList<String>();
		OpenGLEngine e = engine(1f);
		Plane plane = new Plane(recordingGl(new ArrayList<String>()), new Image(com.fenrovo.magneticballs.R.drawable.ball, 1, 1, Bitmap.Config.ARGB_8888), e);
		Sprite parent = named("parent", drawn);
		for (float z : new float[] { 2, -1, 0.5f, -3 }) {
			Sprite child = named("z" + z, drawn);
			child.z = z;
			parent.add(child);
		}
		// Children are initialised before the parent, then tick sorts them by ascending z.
		for (Sprite sprite : new ArrayList<Sprite>(parent.sprites)) sprite.init(e, plane);
		parent.init(e, plane);
		parent.tick();
		assertEquals(List.of(-3f, -1f, 0.5f, 2f), List.of(parent.sprites.get(0).z, parent.sprites.get(1).z, parent.sprites.get(2).z, parent.sprites.get(3).z));
		parent.draw(recordingGl(new ArrayList<String>()));
		// Draw runs children with negative z first, then the parent's own mainDraw, then the rest.
		assertEquals(List.of("z-3.0", "z-1.0", "parent", "z0.5", "z2.0"), drawn);
		Sprite moved = parent.sprites.get(0);
		moved.move(0);
		assertEquals(0f, moved.x, 0);
		// A step of 0 leaves x alone, while 1 then -1 returns it to 0 within rounding.
		moved.move(1);
		assertNotEquals(0f, moved.x);
		moved.move(-1);
		assertEquals(0f, moved.x, 1e-6);
		// The engine's drawables give null for Sprite but return the plane when asked with the
		// parent's class.
		assertTrue(e.drawables.getRandom(Sprite.class) == null && e.drawables.getRandom(parent.getClass()) == plane);
	}

	static Sprite named(final String name, final List<String> drawn) {
		return new Sprite() {
			@Override
			public void mainDraw(GL10 gl) {
				drawn.add(name);
			}
		};
	}

	@Test
	public void frustumBoundsTheView() {
		OpenGLEngine e = engine(0.5625f);
		// at depth 10 the view is 4.15 high and 2.334 wide on either side of the centre
		assertTrue(e.isVisible(0, 0, -10, 0, 0));
		assertTrue(e.isVisible(2.3f, 4.1f, -10, 0, 0));
		assertFalse(e.isVisible(2.4f, 0, -10, 0, 0));
		assertFalse(e.isVisible(0, 4.2f, -10, 0, 0));
		// The last two arguments widen the test, so 0.2 of slack brings the same point inside.
		assertTrue(e.isVisible(2.4f, 4.2f, -10, 0.2f, 0.2f));
		// Points in front of the camera at z 1 or beyond farZ are never visible.
		assertFalse(e.isVisible(0, 0, 1, 0, 0));
		assertFalse(e.isVisible(0, 0, -e.farZ - 1, 0, 0));
		assertEquals(e.getMaxPanelWidth(), 2 * -e.panelZ * 0.415f * 0.5625f, 1e-6);
	}

	@Test
	public void colorTransitionMovesEachChannel() {
		// Each channel is blended on its own, and halves round up: 0x00 to 0xFF at 0.5 gives 0x80,
		// and so does 0xFF to 0x00.
		assertEquals(0xFF808080, Util.colorTransition(0xFF000000, 0xFFFFFFFF, 0.5f));
		assertEquals(0x80800080, Util.colorTransition(0x00FF0000, 0xFF0000FF, 0.5f));
		assertEquals(0x12345678, Util.colorTransition(0x12345678, 0xFFFFFFFF, 0));
		assertEquals(0xFFFFFFFF, Util.colorTransition(0x12345678, 0xFFFFFFFF, 1));
	}
}
