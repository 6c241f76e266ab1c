package com.kaleghis.game;

import android.graphics.Color;

public class Util {

	/**
	 * Moves each ARGB channel of from the given part of the way to to: 0 keeps from, 1 gives to.
	 */
	public static int colorTransition(int from, int to, float amount) {
		return Color.argb(channel(Color.alpha(from), Color.alpha(to), amount),
				channel(Color.red(from), Color.red(to), amount),
				channel(Color.green(from), Color.green(to), amount),
				channel(Color.blue(from), Color.blue(to), amount));
	}

	private static int channel(int from, int to, float amount) {
		return Math.round(from + (to - from) * amount);
	}
}
