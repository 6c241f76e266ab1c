package com.fenrovo.opengl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * The planes registered for each sprite class, so a sprite can take one of its class at random.
 */
public class Drawables {
	private HashMap<Class<?>, List<Plane>> planes = new HashMap<Class<?>, List<Plane>>();
	private Random rand = new Random();

	public synchronized void add(Class<?> c, Plane p) {
		List<Plane> list = planes.get(c);
		if (list == null) planes.put(c, list = new ArrayList<Plane>());
		list.add(p);
	}

	public synchronized Plane getRandom(Class<?> c) {
		List<Plane> list = planes.get(c);
		return list == null || list.isEmpty() ? null : list.get(rand.nextInt(list.size()));
	}
}
