/*
 * Plain record of one particle's position, direction, speed, life and blink colors, ordered by
 * realZ for sorting.
 */
package com.fenrovo.magneticballs;

public class Particle implements Comparable<Particle> {

	public float x;
	public float y;
	public float z;
	public float xDir;
	public float yDir;
	public float zDir;
	public float life;
	public float speed;
	public float gravity;
	public float realZ;
	public int blinkColor1;
	public int blinkColor2;
	public int blinkInterval1;
	public int blinkInterval2;
	
	// Sorts by realZ, farthest first
	public int compareTo(Particle another) {
		// With realZ 5 and 2, compareTo returns -1, so 5 sorts first.
		return realZ < another.realZ ? 1 : realZ > another.realZ ? -1 : 0;
	}
	
}
