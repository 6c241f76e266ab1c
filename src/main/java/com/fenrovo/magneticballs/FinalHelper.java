/*
 * Static lookup tables shared by the settings screen and the engine. They pair particle names by
 * position with drawable ids, and color scheme names with their palettes or mode markers. They
 * also include a spinner selection helper, and out-of-range positions fall back to the first
 * entry.
 */
package com.fenrovo.magneticballs;

import android.content.Context;
import android.widget.Spinner;

import com.fenrovo.glwallpaper.GLWallpaperHelper;

public class FinalHelper extends GLWallpaperHelper {
	/**
	 * Scheme positions; LIGHT_COLORS and GRAYSCALE also serve as the single values in marker
	 * arrays that touch() checks.
	 */
	public static final int ALL_COLORS = 0;
	public static final int LIGHT_COLORS = 1;
	public static final int GRAYSCALE = 2;
	
	public FinalHelper(Context c) {
		super(c);
	}

	public static String[] getDrawableStrings() {
		return new String[]{"Ball",
							"Pyramid",
							"Square",
							"Cross Stitch",
							"Token",
							"Fuzz",
							"Thin Star",
							"Dollar",
							"At",
							"Star",
							"Heart"};
	}
	
	public static int[] getDrawableValues() {
		// these values should be in the same order as the strings above
		return new int[]{	R.drawable.ball,
				R.drawable.pyramid,
				R.drawable.square,
				R.drawable.cross_stitch,
				R.drawable.coin,
				R.drawable.fuzz,
				R.drawable.thinstar,
				R.drawable.dollar,
				R.drawable.at,
				R.drawable.star,
				R.drawable.heart};
	}
	
	/**
	 * Positions outside the array fall back to the first drawable.
	 */
	public static int getDrawableId(int pos) {
		int[] drawables = getDrawableValues();
		if (pos < drawables.length && pos > -1)
			return drawables[pos];
		else 
			return drawables[0];
	}
	
	public static String[] getColorSchemeStrings() {
		return new String[] { "All Colors",
				"Light Colors",
				"Grayscale",
				"Base Colors",
				"Pastel Colors",
				"Blue-Yellow-Green" };
	}
	
	/**
	 * Positions 0 to 2 return one-element marker arrays. ALL_COLORS returns a zero-filled array
	 * matching none of the markers, so touch keeps its random color; positions 3 to 5 return
	 * palettes that touch picks from uniformly.
	 */
	public static int[] getColorScheme(int pos) {
		int[] scheme;
		
		switch (pos) {
		case ALL_COLORS:
			// all colors
			scheme = new int[1];
			break;

		case LIGHT_COLORS:
			// light colors (channel sum at least 255)
			scheme = new int[]{LIGHT_COLORS};
			break;
			
		case GRAYSCALE:
			// grayscale
			scheme = new int[]{GRAYSCALE};
			break;
		
		case 3:
			// base colors
			scheme = new int[]{0xffff0000,0xff00ff00,0xff0000ff,0xffffff00,0xffff00ff,0xff00ffff};
			break;
			
		case 4:
			// pastel colors
			scheme = new int[]{0xffff7bf1,0xff8e7bff,0xff5ecbfe,0xff5efec0,0xffc4fe5e,0xfff8fe5e,0xffff443b};
			break;

		case 5:
			// blue yellow green
			scheme = new int[]{0xff00ff00, 0xff0000ff, 0xffffff00,0xff88ff00,0xff0088ff,0xff00ff88};
			break;
		default:
			// all colors
			scheme = new int[1];
			break;
		}

		return scheme;
	}
	
	public static void setPosition(Spinner spn, String[] values, int pos) {
		// An out-of-range position selects the first entry.
		if (pos > -1 && pos < values.length)
			spn.setSelection(pos);
		else
			spn.setSelection(0);
	}
}
