/*
 * Runs a live-wallpaper grid of particle balls that rise when touched, fall back under gravity,
 * bounce, and pass colors to their neighbors. generateGrid builds the grid outward from a center
 * ball at row 0, col 0. It keys each ball in a temporary hashtable so link() can wire up eight
 * neighbor references, then drops the table, so later lookups walk neighbor links from the middle
 * ball. checkChangedSettings copies values from FinalSettings into engine fields and rebuilds the
 * grid, texture, colors or background when they differ. touch picks a contamination color, and
 * down maps the touch to a ball, recolors and spreads it, then lifts it.
 */
package com.fenrovo.magneticballs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Log;

import com.fenrovo.glwallpaper.GLWallpaperEngine;
import com.fenrovo.glwallpaper.GLWallpaperHelper;
import com.fenrovo.opengl.Image;
import com.fenrovo.opengl.OpenGLSettings;
import com.fenrovo.opengl.Plane;
import com.fenrovo.opengl.Sprite;
import com.kaleghis.game.Util;

import java.util.Hashtable;

import javax.microedition.khronos.opengles.GL10;

public class FinalEngine extends GLWallpaperEngine {

	/**
	 * One grid cell with links to its eight neighbors; row grows northward and col grows eastward,
	 * as link() shows, and the Orig fields hold the rest position.
	 */
	public class Ball extends Sprite {
		public Ball n, ne, e, se, s, sw, w, nw;
		public int row, col;
		public float xOrig, yOrig, zOrig;
		public float xDest, yDest, zDest;
		public float xDir, yDir, zDir;
		public float xAcc, yAcc, zAcc;
		public float zNext, zPrev;
		public float startLift, newLift;
		public boolean bleed = true;
		public int color = ballColor;
		public int destColor = ballColor;
		/**
		 * tick sets this to Long.MIN_VALUE whenever the ball is not holding at its turning point.
		 */
		public long floatTimeStart;
		public boolean floating;
		public int ticker;
		
		/**
		 * Takes its bleed flag from the settings at construction; setColorBleed updates it later
		 * for balls that already exist.
		 */
		public Ball() {
			bleed = FinalEngine.this.s.colorBleed;
		}

		/**
		 * Must run after x, y and z are set, because it copies them as both origin and
		 * destination.
		 */
		public void init(FinalEngine ogle) {
			this.color = ballColor;
			this.destColor = ballColor;
			this.registerEngine(ogle);
			this.xOrig = this.x;
			this.yOrig = this.y;
			this.zOrig = this.z;

			this.xDest = this.x;
			this.yDest = this.y;
			this.zDest = this.z;
		}
		
		/**
		 * Needs the index hashtable to still exist, since getByMatrix would otherwise walk links
		 * that are not yet set; neighbors beyond the grid edge stay null.
		 */
		public void link() {
			this.n = getByMatrix(row + 1, col);
			this.ne = getByMatrix(row + 1, col + 1);
			this.e = getByMatrix(row, col + 1);
			this.se = getByMatrix(row - 1, col + 1);
			this.s = getByMatrix(row - 1, col);
			this.sw = getByMatrix(row - 1, col - 1);
			this.w = getByMatrix(row, col - 1);
			this.nw = getByMatrix(row + 1, col - 1);
		}
		
		public void setColor(int c) {
			this.destColor = c;
		}
		
		/**
		 * The push scales with the remaining steps, e.g. with liftSteps 5, steps 5 gives the full
		 * lift and steps 2 gives 3/6 of it; each neighbor gets steps-1, and diagonal neighbors get
		 * half strength.
		 */
		public void lift(int steps, float lift) {
			if (!FinalEngine.this.s.reverseLift)
				this.newLift = ((float)(steps+1)/(liftSteps+1)) * lift;
			else
				this.newLift = -lift * ((float)(steps+1)/(liftSteps+1));
			
			// Only a stronger push (more negative in reverse mode) is applied and spread, so a
			// ball reached by several paths keeps the largest push and the recursion stops where
			// it adds nothing.
			if ((!FinalEngine.this.s.reverseLift && this.newLift > this.zDir) ||
					(FinalEngine.this.s.reverseLift && this.newLift < this.zDir)) {
				
				this.zDir = this.newLift;
				
				if (steps > 0) {
					if (this.n != null)
						this.n.lift(steps-1, lift);
					if (this.e != null)
						this.e.lift(steps-1, lift);
					if (this.w != null)
						this.w.lift(steps-1, lift);
					if (this.s != null)
						this.s.lift(steps-1, lift);
					if (this.ne != null)
						this.ne.lift(steps-1, lift*0.5f);
					if (this.se != null)
						this.se.lift(steps-1, lift*0.5f);
					if (this.sw != null)
						this.sw.lift(steps-1, lift*0.5f);
					if (this.nw != null)
						this.nw.lift(steps-1, lift*0.5f);
				}
			}
		}
		
		public void contaminate() {
			this.contaminate(0);
		}
		
		public void contaminate(int steps) {
			// nextInt(9) yields 0 to 8, and 8 matches no case, so about one draw in nine picks no
			// neighbor, just like an edge ball's null link.
			int choice = rand.nextInt(9);
			Ball bd = null;
			
			switch (choice) {
			case 0:
				bd = this.n;
				break;
			case 1:
				bd = this.ne;
				break;
			case 2:
				bd = this.e;
				break;
			case 3:
				bd = this.se;
				break;
			case 4:
				bd = this.s;
				break;
			case 5:
				bd = this.sw;
				break;
			case 6:
				bd = this.w;
				break;
			case 7:
				bd = this.nw;
				break;
			}

			// A miss spends one step and retries from this same ball.
			if (bd == null || bd == this) {
				if (steps > 0)
					this.contaminate(steps-1);
			} else {
				// steps -1 is the bleed mode: blend halfway with one neighbor; otherwise copy this
				// color and continue a random walk from that neighbor.
				if (steps == -1) {
					bd.setColor(Util.colorTransition(this.destColor, bd.destColor, 0.5f));
				} else {
					bd.setColor(this.destColor);
					if (steps > 0)
						bd.contaminate(steps-1);
				}
			}
		}

		/**
		 * Walks recursively toward (c, r), stepping diagonally while both differ and then
		 * straight, e.g. from (0,0) to (2,1): ne to (1,1), then e to (2,1); a null link off the
		 * grid throws, and the catch turns that into null.
		 */
		public Ball get(int c, int r) {
			Ball bd = this;
			
			try {
				if (c != this.col || r != this.row) {
					if (c < this.col && r > this.row)
						bd = this.nw.get(c,r);
					else if (c < this.col && r == this.row)
						bd = this.w.get(c,r);
					else if (c < this.col && r < this.row)
						bd = this.sw.get(c,r);
					else if (c == this.col && r < this.row)
						bd = this.s.get(c,r);
					else if (c > this.col && r < this.row)
						bd = this.se.get(c,r);
					else if (c > this.col && r == this.row)
						bd = this.e.get(c,r);
					else if (c > this.col && r > this.row)
						bd = this.ne.get(c,r);
					else if (c == this.col && r > this.row)
						bd = this.n.get(c,r);
					else
						bd = null;
				}
			} catch (Exception ex) {
				bd = null;
			}
			return bd;
		}
		
		@Override
        public void tick() {
			// Eases 6% of the remaining way toward destColor each tick.
			this.color = Util.colorTransition(this.color, this.destColor, 0.06f);

			// On roughly one tick in ten, a bleeding ball blends its color into a random neighbor.
			if (this.bleed && rand.nextFloat() > 0.9f)
				this.contaminate(-1);
			
			this.zNext = this.z + this.zDir * tf;
			// True at the apex: the ball is beyond its rest depth and has just stopped moving away
			// from it; the float timer starts once per apex.
			if ((this.zDir <= 0f && this.zNext <= this.z && this.z >= this.zPrev && this.z > this.zOrig && !FinalEngine.this.s.reverseLift) ||
					(this.zDir >= 0f && this.zNext >= this.z && this.z <= this.zPrev && this.z < this.zOrig && FinalEngine.this.s.reverseLift)) {
				// floating at the turning point of the lift
				if (this.floatTimeStart == Long.MIN_VALUE)
					this.floatTimeStart = SystemClock.uptimeMillis();
				this.floating = true;
				// ticker counts held ticks, and past 1500 the float is forced to end.
				if (ticker > 1500) {
					this.floating = false;
					this.floatTimeStart = Long.MIN_VALUE;
				}
			} else {
				this.floatTimeStart = Long.MIN_VALUE;
				this.floating = false;
			}
			
			// While the float window of floatTime milliseconds is open, the ball holds still;
			// otherwise it moves and its speed is updated.
			if (this.floatTimeStart + floatTime > SystemClock.uptimeMillis() && this.floating) {
				ticker++;
			} else {
				ticker = 0;
				
				this.zPrev = this.z;
				
				this.x += this.xDir * tf;
				this.y += this.yDir * tf;
				this.z = this.zNext;
				
				if (!FinalEngine.this.s.reverseLift) {
					// On reaching rest depth, the ball is clamped and bounces back with speed
					// scaled by the bounce percent, e.g. zDir -2 with bounce 50 gives 1.
					if (this.z <= this.zOrig) {
						this.z = this.zOrig;
						this.zDir = (Math.abs(this.zDir) * FinalEngine.this.s.bounce / 100f); 
						if (this.zDir < 0.05f)	
							this.zDir = 0f;			// don't bother bouncing this small, set to 0
					} else {
						if (this.zDir != 0f) {
							// Gravity adds (gravity/100)*0.02*tf downward per tick until zDir
							// reaches -5; past that it is eased back at half rate, which acts as a
							// soft speed limit.
							if (this.zDir > -5f)
								this.zDir -= ((float)gravity/100f) * 0.02f * tf;
							if (this.zDir <= -5f)
								this.zDir += ((float)gravity/100f) * 0.02f * 0.5f * tf;
						}
					}
				} else {
					// Mirror of the branch above for reverse lift, where rest is the maximum z.
					if (this.z >= this.zOrig) {
						this.z = this.zOrig;
						this.zDir = -(Math.abs(this.zDir) * FinalEngine.this.s.bounce / 100f); 
						if (this.zDir > -0.05f)	
							this.zDir = 0f;			// don't bother bouncing this small, set to 0
					} else {
						if (this.zDir != 0f) {
							if (this.zDir < 5f)
								this.zDir += ((float)gravity/100f) * 0.02f * tf;
							if (this.zDir >= 5f)
								this.zDir -= ((float)gravity/100f) * 0.02f * 0.5f * tf;
						}
					}
				}
			}
			
			
		}

		@Override
        public void draw(GL10 gl) {
			gl.glLoadIdentity();
			// Draws at the ball position shifted by the engine's real offset.
			gl.glTranslatef(x - engine.realOffsetX, y - engine.realOffsetY, z);
			plane.setColor(color);
			plane.draw(gl);
		}
		
	}
	
	public int contaminationColor;
	
	public float gridZ;
	public float gridCellSize;
	public Ball middle;
	public int maxRow, maxCol;

	/**
	 * The -1 and MIN_VALUE starting values make the first checkChangedSettings see each of these
	 * as changed and apply it.
	 */
	public int particle = -1, gridDistance = -1, pointDistance = -1, pointSize = -1;
	public int liftSpeed = -1, gravity = -1, ballColor = Integer.MIN_VALUE, liftSteps = 5;
	public boolean liftOnce = false;
	public int colorScheme;
	public boolean colorBleed;
	
	/**
	 * A one-element array is a mode marker (all, light or grayscale); longer arrays are palettes
	 * to pick from.
	 */
	public int[] touchColors;	
	
	public String bgPath;
	/**
	 * Milliseconds the ball holds at its apex.
	 */
	public float floatTime = 1000f;

	public Points points;

	/**
	 * Non-null only while generateGrid is building.
	 */
	public Hashtable<String, Ball> index;
	
	public FinalSettings s;
	
	public FinalHelper h;
	
	@Override
	public void start(Context c) {
		// Registered before super.start so the typed s and h references are already set.
		this.registerSettings(new FinalSettings(c));
		this.registerHelper(new FinalHelper(c));
		super.start(c);

		farZ = 1000.0f;
	}
	
	@Override
	public void registerSettings(OpenGLSettings ogls) {
		this.s = (FinalSettings)ogls;
		super.registerSettings(ogls);
	}
	
	@Override
	public void registerHelper(GLWallpaperHelper glwh) {
		this.h = (FinalHelper)glwh;
		super.registerHelper(glwh);
	}
	
	@Override
	public void init(GL10 gl) {
		// Guarded so a repeated init does not redo setup; points is created here, so generateGrid
		// and setPointSize do nothing until this has run.
		if (!initialized) {
			super.init(gl);
			Log.d("magneticballs", "initing");
			
			gl.glShadeModel(GL10.GL_SMOOTH);
			gl.glClearDepthf(1.0f);
			gl.glEnable(GL10.GL_ALPHA_TEST);
			gl.glEnable(GL10.GL_BLEND); 
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
			
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glClearColor((float)Color.red(s.bgColor)/255.0f, (float)Color.green(s.bgColor)/255.0f, Color.blue(s.bgColor)/255, 1f);
			
			points = new Points(pointSize, this);
			
			benchmark = true;	// enable benchmarking
			
			initialized = true;
			Log.d("magneticballs", "inited");
		}
	}
	
	public void generateGrid() {
		if (initialized) {
			Log.d("magneticballs", "generating grid");

			this.bgPath = "";
			
			this.gridDistance = s.gridDistance;
			this.pointDistance = s.pointDistance;
			// gridDistance 50 puts the grid 11.5 units away; ball spacing below is
			// gridCellSize*gridZ, so it grows with depth.
			this.gridZ = ((float)this.gridDistance/100f) * 15f + 4f;
			this.gridCellSize = Math.abs(((float)this.pointDistance/100f * 0.1f + 0.035f) * (1f - this.aspect));
	
			removeSprites(Ball.class);
	
			this.index = new Hashtable<String, Ball>();

			Ball curr = new Ball();
			
			curr.z = -this.gridZ;
			curr.x = 0.0f;
			curr.y = 0.0f;
			curr.row = 0;
			curr.col = 0;
			curr.init(this);
			// Rows go out from the center first, then each column step builds its own rows, so
			// each visible cell is created once; the center is added last.
			generateGridRow(curr, 1);
			generateGridRow(curr, -1);
			generateGridColumn(curr, 1);
			generateGridColumn(curr, -1);
			
			sprites.add(curr);
			index.put("c" + curr.col + "r" + curr.row, curr);		
			
			// link the balls
			for (Sprite s : sprites) {
				if (s instanceof Ball) {
					((Ball)s).link();
				}
			}

			// grab the middle ball
			this.middle = curr;
			
			// From here on, getByMatrix walks neighbor links from middle.
			index.clear();
			index = null; // allow memory to be freed

			points.setParticleCount(spriteCount());
		}
	}

	public void generateGridColumn(Ball bdStart, int dir) {
		float dist = this.gridCellSize * this.gridZ;

		Ball prev = bdStart;
		Ball curr;
		
		// Steps until a ball falls outside the view; that ball is not added. maxRow ends as the
		// magnitude of the last visible row built.
		while (this.isVisible(prev)) {
			curr = new Ball();
			curr.z = -this.gridZ;
			curr.x = prev.x;
			curr.y = prev.y + (dir * dist);
			curr.col = prev.col;
			curr.row = prev.row + dir;
			curr.init(this);
			if (isVisible(curr)) {
				sprites.add(curr);
				this.index.put("c" + curr.col + "r" + curr.row, curr);
				this.maxRow = Math.abs(curr.row);
				this.generateGridRow(curr, 1);
				this.generateGridRow(curr, -1);
			}
			prev = curr;
		}	
	}
	
	public void generateGridRow(Ball bdStart, int dir) {
		float dist = this.gridCellSize * this.gridZ;

		Ball prev = bdStart;
		Ball curr;
		
		while (this.isVisible(prev)) {
			curr = new Ball();
			curr.z = -this.gridZ;
			curr.y = prev.y;
			curr.x = prev.x + (dir * dist);
			curr.row = prev.row;
			curr.col = prev.col + dir;
			curr.init(this);
			if (isVisible(curr.x, curr.y, curr.z, 0f, 0f)) {
				sprites.add(curr);
				this.index.put("c" + curr.col + "r" + curr.row, curr);
				this.maxCol = Math.abs(curr.col);
			}
			prev = curr;
		}	
	}
	
	public void setPointSize() {
		if (this.initialized) {
			this.pointSize = s.pointSize;
			// Maps pointSize 0..100 onto 20..250, e.g. 50 gives 135.
			points.maxSize = 20f + ((float)pointSize/100f) * 230f;
		}
	}

	@Override
	public void setSize(GL10 gl, int width, int height) {
		super.setSize(gl, width, height);
		
		// A new orientation changes the visible area, so the grid is rebuilt.
		if (orientationChanged) {
			Log.d("magneticballs", "orientation changed");
			this.generateGrid();
		}
	}
	
	@Override
	public void tick() {
		super.tick();
	}
	
	@Override
	public void draw(GL10 gl) {
		super.draw(gl);

		// Clears the frame to the background color every frame before the points draw.
		gl.glClearColor((float)Color.red(s.bgColor)/255.0f, (float)Color.green(s.bgColor)/255.0f, (float)Color.blue(s.bgColor)/255.0f, 1f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT
				| GL10.GL_DEPTH_BUFFER_BIT);
		
		points.draw(gl);
	}
	
	public void setColorScheme() {
		this.colorScheme = s.colorScheme;
		touchColors = FinalHelper.getColorScheme(colorScheme);
	}
	
	public void setColorBleed() {
		this.colorBleed = s.colorBleed;
		
		for (Sprite s : this.sprites) {
			if (s instanceof Ball) {
				((Ball)s).bleed = this.colorBleed;
			}
		}
	}
	
	@Override
	public void checkChangedSettings(GL10 gl) {
		super.checkChangedSettings(gl);

		if (this.colorBleed != s.colorBleed) {
			setColorBleed();
		}
		
		if (this.liftSpeed != s.liftSpeed) {
			this.liftSpeed = s.liftSpeed;
		}

		if (this.gravity != s.gravity) {
			this.gravity = s.gravity;
		}

		if (this.gridDistance != s.gridDistance ||
				this.pointDistance != s.pointDistance) {
			Log.d("magneticballs", "settings changed, re-generate");
			// Rebuilding creates new balls at the base color, so touch colors and background
			// colors are lost.
			this.generateGrid();
		}
				
		if (this.pointSize != s.pointSize)
			this.setPointSize();

		if (s.ballColor != this.ballColor)
			this.setBallColors();
		
		if (s.particle != this.particle) {
			this.loadParticle(gl);
		}

		if (this.bgPath != s.bgPath) {	
			this.loadBg();
		}
		
		if (this.colorScheme != s.colorScheme) {
			this.setColorScheme();
		}
		
		// These two are recomputed on every call, e.g. floatTime setting 20 gives 1000 ms.
		this.floatTime = (s.floatTime/100f) * 5000f;
		this.liftSteps = s.liftNeighbors;
	}
	
	public void setBallColors() {
		if (this.spriteCount() > 0) {
			this.ballColor = s.ballColor;
			
			synchronized (this) {
				for (Sprite s : sprites) {
					if (s instanceof Ball) {
						((Ball)s).color = this.ballColor;
						((Ball)s).destColor = this.ballColor;
					}
				}		
			}
		}
	}
	
	public void loadParticle(GL10 gl) {
		this.particle = s.particle;
		
		// One plane is shared by every sprite, and points draws with its texture.
		Plane particlePlane = new Plane(gl, new Image(FinalHelper.getDrawableId(this.particle), 0.1f, 0.1f, Bitmap.Config.ARGB_8888), this);
		points.texture = particlePlane.texture;
		
		for (Sprite s : sprites) {
			s.plane = particlePlane;
		}
	}

	@Override
	public void setOffset(float xOffset, float yOffset) {
		// just suppress callback
	}

	@Override
	public void swipe(float dirX, float dirY) {
	}

	/**
	 * Starts from a random opaque color, which the scheme may replace; ALL_COLORS keeps it.
	 */
	@Override
	public void touch(float x, float y) {
		// choose touch color
		contaminationColor = Color.argb(255, 
													rand.nextInt(256), 
													rand.nextInt(256), 
													rand.nextInt(256));
		
		if (touchColors != null) {
			if (touchColors.length == 1) {
				if (touchColors[0] == FinalHelper.GRAYSCALE) {
					int gray = rand.nextInt(256);
					contaminationColor = Color.argb(255, gray, gray, gray);
				} else if (touchColors[0] == FinalHelper.LIGHT_COLORS) {
					int r, g, b;
					do {
						r = rand.nextInt(256);
						g = rand.nextInt(256);
						b = rand.nextInt(256);
					} while (r + g + b < 255);
					
					contaminationColor = Color.argb(255, r, g, b);
				}
			} else {
				// choose one of these colors
				int index = rand.nextInt(touchColors.length);
				contaminationColor = touchColors[index];	
			}
		}
	}
	
	@Override
	public void down(float x, float y) {
		if (points != null && points.initialized) {
			Ball bd = this.findClosest(x, y);
		
			if (bd != null) {
				// With liftOnce set, only a ball at rest can be lifted again.
				if ((this.liftOnce && bd.zDir == 0f) || (!this.liftOnce)) {
					if (s.changeColors) {
						bd.setColor(contaminationColor);	
						// Setting color directly shows it at once instead of easing in; the spread
						// is a random walk of min(maxRow, maxCol) steps.
						bd.color = contaminationColor;
						bd.contaminate(Math.min(maxRow, maxCol));
					}
					
					// liftSpeed 50 gives an initial lift of 0.1.
					bd.lift(this.liftSteps, (this.liftSpeed/100f) * 0.2f);
				}
			}
		}
	}

	@Override
	public void doubleTap(float xpos, float ypos) {
		this.setBallColors();
		// Clearing bgPath lets the next settings check call loadBg again for the stored path.
		this.bgPath = "";
	}

	/**
	 * Decodes at quarter size and crops to the screen aspect. It splits the image into one cell
	 * per ball and sets each ball's destColor to that cell's average; on a failed decode or any
	 * exception it clears and saves the path.
	 */
	public void loadBg() {
		try {
			this.bgPath = s.bgPath;
			if (!this.bgPath.equals("") && this.bgPath != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 4;
				
				Bitmap bmp = BitmapFactory.decodeFile(this.bgPath, options);
				if (bmp != null) {
					float bmpAspect = (float)bmp.getWidth()/(float)bmp.getHeight();
					int newWidth, newHeight;
					
					// E.g. a 400x300 image on an aspect-0.5 screen keeps height 300, uses width
					// 150, and crops from x offset 125.
					if (bmpAspect > this.aspect) {
						newHeight = bmp.getHeight();
						newWidth = (int)(bmp.getHeight() * this.aspect);
					} else {
						newWidth = bmp.getWidth();
						newHeight = (int)(bmp.getWidth() * ((float)this.height/(float)this.width));
					}
					
					// get a centered crop that is in the aspect ratio of the device screen
					bmp = Bitmap.createBitmap(bmp, (bmp.getWidth() - newWidth)/2, (bmp.getHeight() - newHeight)/2, newWidth, newHeight);
										
					float pw = (float)bmp.getWidth()/((float)(maxCol*2+1));
					float ph = (float)bmp.getHeight()/((float)(maxRow*2+1));
					Ball b;
		
					for (int x=-maxCol;x<=maxCol;x++) {
						// Grid row maxRow maps to bitmap row 0, so the top of the image colors the
						// top of the grid.
						for (int y=maxRow;y>=-maxRow;y--) {
							b = getByMatrix(y, x);
							b.setColor(getColor(bmp, maxCol + x, maxRow - y, pw, ph));
						}
					}	
					
					bmp.recycle();				
				} else {
					s.bgPath = "";
					this.bgPath = "";
					s.save();
				}
			}
		} catch (Exception ex) {
			s.bgPath = "";
			this.bgPath = "";
			s.save();
		}
	}
	
	/**
	 * Averages the pixels of cell (x, y), including its far edge, and skips any pixel past the
	 * bitmap bounds; with no pixels counted it returns black.
	 */
	public int getColor(Bitmap bmp, int x, int y, float pw, float ph) {
		int startx = (int) ((float)x * pw);
		int starty = (int) ((float)y * ph); 
		int counter = 0;
		int red = 0, green = 0, blue = 0;
		int xc, yc;
		
		for (int cx=0;cx<=pw;cx++) {
			for (int cy=0;cy<=ph;cy++) {
				xc = startx + cx;
				yc = starty + cy;
				if (xc < bmp.getWidth() && yc < bmp.getHeight()) {
					counter++;
					int pixel = bmp.getPixel(startx+cx, starty+cy);
					red += Color.red(pixel);
					green += Color.green(pixel);
					blue += Color.blue(pixel);
				}
			}
		}
		
		if (counter > 0) {
			red /= counter;
			green /= counter;
			blue /= counter;
		}
		
		return Color.argb(255, red, green, blue);
	}
	
	public Ball findClosest(float x, float y) {
		// y is flipped so that larger values point up. For x and y from 0 to 1, 0.5 maps to row 0
		// or col 0, e.g. x=1 gives maxCol and x=0 gives -maxCol.
		y = 1.0f - y;

		int row = Math.round(maxRow * ((y - 0.5f) * 2f));
		int col = Math.round(maxCol * ((x - 1f + 0.5f) * 2f));
		return getByMatrix(row, col);
	}
	
	/**
	 * Uses the hashtable while it exists, otherwise walks from middle; off-grid positions give
	 * null.
	 */
	public Ball getByMatrix(int row, int col) {
		// get the specified element
		if (this.index != null) {
			return this.index.get("c" + col + "r" + row);
		} else {
			return this.middle.get(col, row);
		}
	}

	/**
	 * Counts only Ball sprites and logs the total.
	 */
	public int spriteCount() {
		int c = 0;
		
		for (Sprite s : this.sprites) {
			if (s instanceof Ball)
				c++;
		}
		
		Log.d("binary","bd count: " + c);
		return c;
	}
}
