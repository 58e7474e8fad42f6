/*
 * Paints skinned rectangles on a MIDP Graphics by tiling a plain Image, or frames of a Sprite,
 * across a Rectangle. Most methods first read the caller's clip and narrow it to the part being
 * tiled, so partial tiles are cut at that part's edges, and then set the clip back. The 1H, 1V and
 * 1HV methods repeat one image. The 3H and 3V methods draw two caps from frames 0 and 2 with frame
 * 1 tiled between them. The 3HV methods draw a nine-frame grid of corners, edges and centre, and
 * share the static scratch rectangles tmpClip, tmpR and tmpIntersect.
 */
package sk.minotra.zombiesnguns.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.zombiesnguns.util.Rectangle;

/**
 * All members are static; the 3-frame and 9-frame helpers keep state between calls only in the
 * static scratch rectangles, and they change the frame and position of the sprites passed in.
 */
public class Rendering2D {

	/**
	 * Tiles img left to right in one row across r. Tiles start at r.x, so the pattern stays
	 * aligned to r wherever the clip cuts it. The row is drawn at the top of the visible overlap
	 * (tmpClip.y), not at r.y. When the clip and r do not meet, nothing is drawn and the clip is
	 * left as it was.
	 */
	public static void paintImageFromSkin1H(Graphics g, Image img, Rectangle r) {

		int imgWidth = img.getWidth();
		// A snapshot of the caller's clip, so it can be put back once the narrowed clip has cut
		// the tiles.
		Rectangle clip = new Rectangle(g.getClipX(), g.getClipY(), g
				.getClipWidth(), g.getClipHeight());

		Rectangle tmpClip = clip.getIntersectsRectangle(r);
		if (tmpClip != null) {
			g.setClip(tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height);
			int boundR = tmpClip.getRight();
			// With r.x = 10, imgWidth 30 and a visible span from x 50 to 110, x takes 10, 40, 70
			// and 100, and reaching 110 ends the loop; the tile at 100 is cut at 110 by the clip.
			for (int x = r.x; x < boundR; x += imgWidth) {
				// Skips tiles that lie wholly left of the visible area. In the example the tile at
				// 10 ends at 40 and is skipped, while the tile at 40 reaches 70 and is drawn.
				if (x + imgWidth >= tmpClip.x) {
					g.drawImage(img, x, tmpClip.y, Graphics.TOP | Graphics.LEFT);
				}
			}
			// The clip is put back only inside this branch, because only this branch changed it.
			g.setClip(clip.x, clip.y, clip.width, clip.height);
		}
	}

	/**
	 * Fills r with a grid of img anchored at r's top-left corner. The outer loop walks rows and
	 * the inner loop walks columns, and only tiles that can reach the visible overlap are drawn.
	 */
	public static void paintImageFromSkin1HV(Graphics g, Image img, Rectangle r) {

		int imgWidth = img.getWidth();
		int imgHeight = img.getHeight();
		Rectangle clip = new Rectangle(g.getClipX(), g.getClipY(), g
				.getClipWidth(), g.getClipHeight());
		Rectangle tmpClip = clip.getIntersectsRectangle(r);
		if (tmpClip != null) {
			g.setClip(tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height);
			int boundR = tmpClip.getRight();
			int boundB = tmpClip.getBottom();
			for (int y = r.y; y < boundB; y += imgHeight) {
				for (int x = r.x; x < boundR; x += imgWidth) {
					// Applies the 1H test on both axes: a tile is skipped when its right edge is
					// before tmpClip.x or its bottom edge is before tmpClip.y. Tiles beyond the
					// right or bottom edge are never produced, because the loops stop at boundR
					// and boundB.
					if (x + imgWidth >= tmpClip.x
							&& y + imgHeight >= tmpClip.y) {
						g.drawImage(img, x, y, Graphics.TOP | Graphics.LEFT);
					}
				}
			}
			g.setClip(clip.x, clip.y, clip.width, clip.height);
		}
	}

	/**
	 * Tiles img downward in a single column. The column x and the first y come from the visible
	 * overlap rather than from r, so the first tile always sits at the top of what is visible and
	 * no tile needs to be skipped.
	 */
	public static void paintImageFromSkin1V(Graphics g, Image img, Rectangle r) {

		int imgHeight = img.getHeight();
		Rectangle clip = new Rectangle(g.getClipX(), g.getClipY(), g
				.getClipWidth(), g.getClipHeight());
		Rectangle tmpClip = clip.getIntersectsRectangle(r);
		if (tmpClip != null) {
			g.setClip(tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height);
			int boundB = tmpClip.getBottom();
			// With tmpClip.y = 20, a visible height of 50 and imgHeight 16, tiles land at 20, 36,
			// 52 and 68, and the last one is cut off at 70 by the clip.
			for (int y = tmpClip.y; y < boundB; y += imgHeight) {
				g.drawImage(img, tmpClip.x, y, Graphics.TOP | Graphics.LEFT);
			}
			g.setClip(clip.x, clip.y, clip.width, clip.height);
		}
	}

	/**
	 * These scratch rectangles are used only by paintImageFromSkin3H. tmpClip3H and tmpR3H are
	 * overwritten field by field on each call, while tmpIntersect3H is replaced by whatever
	 * getIntersectsRectangle returns.
	 */
	private static Rectangle tmpClip3H = new Rectangle();
	private static Rectangle tmpR3H = new Rectangle();
	private static Rectangle tmpIntersect3H = new Rectangle();

	/**
	 * Draws a horizontal bar from a three-frame sprite: frame 0 is the left cap at r.x, frame 2 is
	 * the right cap ending at r's right edge, and frame 1 is repeated between them. The bar takes
	 * the frame height, not r.height. On return the sprite is left on frame 2 at the right cap's
	 * position.
	 */
	public static void paintImageFromSkin3H(Graphics g, Sprite spr, Rectangle r) {
		int imgWidth = spr.getWidth();
		spr.setFrame(1);
		int startX = r.x + spr.getWidth();
		// For r from x 0 to 100 and frames 16 wide, startX is 16 and boundR is 84, so the middle
		// strip is 68 wide.
		int boundR = r.getRight() - spr.getWidth();

		tmpClip3H.x = g.getClipX();
		tmpClip3H.y = g.getClipY();
		tmpClip3H.width = g.getClipWidth();
		tmpClip3H.height = g.getClipHeight();
		tmpR3H.x = startX;
		tmpR3H.y = r.y;
		// Narrowing the clip to the middle strip keeps the last middle tile off the right cap. In
		// the example, tiles go at 16, 32, 48, 64 and 80, and the one at 80 is cut at 84. When r
		// is narrower than two frames this width is zero or negative, and the loop below runs no
		// times.
		tmpR3H.width = boundR - startX;
		tmpR3H.height = spr.getHeight();
		tmpIntersect3H = tmpClip3H.getIntersectsRectangle(tmpR3H);
		// The caps are drawn after this branch, so they appear even when the middle strip misses
		// the clip.
		if (tmpIntersect3H != null) {
			g.setClip(tmpIntersect3H.x, tmpIntersect3H.y, tmpIntersect3H.width,
					tmpIntersect3H.height);
			for (int x = startX; x < boundR; x += imgWidth) {
				spr.setPosition(x, r.y);
				spr.paint(g);
			}
			g.setClip(tmpClip3H.x, tmpClip3H.y, tmpClip3H.width,
					tmpClip3H.height);
		}
		spr.setFrame(0);
		spr.setPosition(r.x, r.y);
		spr.paint(g);
		spr.setFrame(2);
		spr.setPosition(r.getRight() - spr.getWidth(), r.y);
		spr.paint(g);
		g.setClip(tmpClip3H.x, tmpClip3H.y, tmpClip3H.width,
				tmpClip3H.height);
	}

	/**
	 * Scratch rectangles shared by paintImageFromSkin3HV and the five other 3HV variants. tmpClip
	 * keeps the caller's clip for restoring, tmpR is reassigned for each strip in turn, and
	 * tmpIntersect holds the visible part of the current strip.
	 */
	private static Rectangle tmpClip = new Rectangle();
	private static Rectangle tmpR = new Rectangle();
	private static Rectangle tmpIntersect = new Rectangle();

	/**
	 * Draws a nine-frame skin whose frames are laid out as 0 1 2 / 3 4 5 / 6 7 8. Frames 0, 2, 6
	 * and 8 are the corners, 1 and 7 the top and bottom edges, 3 and 5 the sides, and 4 the
	 * centre. The order is edges, then corners, then centre, and all offsets use the sprite's
	 * frame size. The sprite ends on frame 8, or on frame 4 if any centre tile was painted.
	 */
	public static void paintImageFromSkin3HV(Graphics g, Sprite spr, Rectangle r) {
		int imgWidth = spr.getWidth();
		int imgHeight = spr.getHeight();
		int startX = r.x + imgWidth;
		int startY = r.y + imgHeight;
		int boundR = r.getRight() - imgWidth;
		// For r spanning x 0 to 64 and y 0 to 48 with 16 by 16 frames: startX 16, boundR 48,
		// startY 16 and boundB 32. The top and bottom edges get tiles at x 16 and 32, each side
		// gets one tile at y 16, the corners go at (0,0), (48,0), (0,32) and (48,32), and the
		// centre fills (16,16) and (32,16).
		int boundB = r.getBottom() - imgHeight;

		tmpClip.x = g.getClipX();
		tmpClip.y = g.getClipY();
		tmpClip.width = g.getClipWidth();
		tmpClip.height = g.getClipHeight();
		tmpR.x = startX;
		tmpR.y = r.y;
		// This strip covers the columns from startX to boundR over r's full height. It holds both
		// the top and bottom edge rows and leaves out the corner columns.
		tmpR.width = r.width - 2 * imgWidth;
		tmpR.height = r.height;
		tmpIntersect = tmpClip.getIntersectsRectangle(tmpR);
		if (tmpIntersect != null) {
			g.setClip(tmpIntersect.x, tmpIntersect.y, tmpIntersect.width,
					tmpIntersect.height);
			for (int x = startX; x < boundR; x += imgWidth) {
				spr.setFrame(1);
				spr.setPosition(x, r.y);
				spr.paint(g);
				spr.setFrame(7);
				// The bottom edge row sits at boundB, one frame height above r's bottom edge.
				spr.setPosition(x, boundB);
				spr.paint(g);
			}
			g.setClip(tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height);
		}

		// tmpR is reused for the band between the top and bottom corner rows, across r's full
		// width, which holds both side columns.
		tmpR.x = r.x;
		tmpR.y = startY;
		tmpR.width = r.width;
		tmpR.height = r.height - 2 * imgHeight;
		tmpIntersect = tmpClip.getIntersectsRectangle(tmpR);
		// Each part is tested against the clip on its own, so the corners and the centre are
		// drawn even when an edge strip misses the clip.
		if (tmpIntersect != null) {
			g.setClip(tmpIntersect.x, tmpIntersect.y, tmpIntersect.width,
					tmpIntersect.height);

			for (int y = startY; y < boundB; y += imgHeight) {
				spr.setFrame(3);
				spr.setPosition(r.x, y);
				spr.paint(g);
				spr.setFrame(5);
				// The right side column sits at boundR, one frame width inside r's right edge.
				spr.setPosition(boundR, y);
				spr.paint(g);
			}
			g.setClip(tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height);
		}
		// The corners are drawn under the caller's clip, since every branch above has already
		// restored it.
		spr.setFrame(0);
		spr.setPosition(r.x, r.y);
		spr.paint(g);
		spr.setFrame(2);
		spr.setPosition(r.getRight() - imgWidth, r.y);
		spr.paint(g);
		spr.setFrame(6);
		spr.setPosition(r.x, r.getBottom() - imgHeight);
		spr.paint(g);
		spr.setFrame(8);
		spr.setPosition(r.getRight() - imgWidth, r.getBottom()
				- imgHeight);
		spr.paint(g);

		// This inner rectangle runs from startX to boundR and from startY to boundB. Clipping to
		// it cuts the centre tiles so they do not cover the right and bottom edges or the corners
		// drawn just before.
		tmpR.x = r.x + imgWidth;
		tmpR.y = r.y + imgHeight;
		tmpR.width = r.width - 2 * imgWidth;
		tmpR.height = r.height - 2 * imgHeight;
		tmpIntersect = tmpClip.getIntersectsRectangle(tmpR);
		if (tmpIntersect != null) {
			g.setClip(tmpIntersect.x, tmpIntersect.y, tmpIntersect.width,
					tmpIntersect.height);

			startX = r.x + imgWidth;
			startY = r.y + imgHeight;
			for (int x = startX; x < boundR; x += imgWidth) {
				for (int y = startY; y < boundB; y += imgHeight) {
					spr.setFrame(4);
					spr.setPosition(x, y);
					spr.paint(g);
				}
			}
			g.setClip(tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height);
		}
	}

	/**
	 * Uses the same nine-part layout, but each part comes from its own sprite set to the frame
	 * number of its slot (spr1 uses frame 1, spr7 uses frame 7, and so on). Every position is
	 * computed from spr0's frame size. Unlike paintImageFromSkin3HV, the steps are nested: the
	 * sides, corners and centre are drawn only when the top and bottom strip meets the clip, and
	 * the corners and centre only when the side band does too.
	 */
	public static void paintImageFromSkin3HVMixed(Graphics g, Sprite spr0,
			Sprite spr1, Sprite spr2, Sprite spr3, Sprite spr4, Sprite spr5,
			Sprite spr6, Sprite spr7, Sprite spr8, Rectangle r) {
		int imgWidth = spr0.getWidth();
		int imgHeight = spr0.getHeight();
		int startX = r.x + imgWidth;
		int startY = r.y + imgHeight;
		int boundR = r.getRight() - imgWidth;
		int boundB = r.getBottom() - imgHeight;

		tmpClip.x = g.getClipX();
		tmpClip.y = g.getClipY();
		tmpClip.width = g.getClipWidth();
		tmpClip.height = g.getClipHeight();
		tmpR.x = startX;
		tmpR.y = r.y;
		tmpR.width = r.width - 2 * imgWidth;
		tmpR.height = r.height;
		tmpIntersect = tmpClip.getIntersectsRectangle(tmpR);
		if (tmpIntersect != null) {
			g.setClip(tmpIntersect.x, tmpIntersect.y, tmpIntersect.width,
					tmpIntersect.height);
			for (int x = startX; x < boundR; x += imgWidth) {
				spr1.setFrame(1);
				spr1.setPosition(x, r.y);
				spr1.paint(g);
				spr7.setFrame(7);
				spr7.setPosition(x, boundB);
				spr7.paint(g);
			}

			// This band is set up inside the first branch, so it is tested only after the top and
			// bottom strip has met the clip.
			tmpR.x = r.x;
			tmpR.y = startY;
			tmpR.width = r.width;
			tmpR.height = r.height - 2 * imgHeight;
			tmpIntersect = tmpClip.getIntersectsRectangle(tmpR);
			if (tmpIntersect != null) {
				g.setClip(tmpIntersect.x, tmpIntersect.y, tmpIntersect.width,
						tmpIntersect.height);

				for (int y = startY; y < boundB; y += imgHeight) {
					spr3.setFrame(3);
					spr3.setPosition(r.x, y);
					spr3.paint(g);
					spr5.setFrame(5);
					spr5.setPosition(boundR, y);
					spr5.paint(g);
				}
				// The corners are painted after the caller's clip is restored, so they are not cut
				// to the side band.
				g.setClip(tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height);
				spr0.setFrame(0);
				spr0.setPosition(r.x, r.y);
				spr0.paint(g);
				spr2.setFrame(2);
				spr2.setPosition(r.getRight() - imgWidth, r.y);
				spr2.paint(g);
				spr6.setFrame(6);
				spr6.setPosition(r.x, r.getBottom() - imgHeight);
				spr6.paint(g);
				spr8.setFrame(8);
				spr8.setPosition(r.getRight() - imgWidth, r.getBottom()
						- imgHeight);
				spr8.paint(g);

				tmpR.x = r.x + imgWidth;
				tmpR.y = r.y + imgHeight;
				tmpR.width = r.width - 2 * imgWidth;
				tmpR.height = r.height - 2 * imgHeight;
				tmpIntersect = tmpClip.getIntersectsRectangle(tmpR);
				if (tmpIntersect != null) {
					g.setClip(tmpIntersect.x, tmpIntersect.y, tmpIntersect.width,
							tmpIntersect.height);

					startX = r.x + imgWidth;
					startY = r.y + imgHeight;
					for (int x = startX; x < boundR; x += imgWidth) {
						for (int y = startY; y < boundB; y += imgHeight) {
							spr4.setFrame(4);
							spr4.setPosition(x, y);
							spr4.paint(g);
						}
					}
					g.setClip(tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height);
				}
			}
		}
	}

	/**
	 * Same structure as paintImageFromSkin3HV, but the bottom row is built from centre and side
	 * frames, so the skin looks open at the bottom. Frames 6, 7 and 8 are never used. The sprite
	 * ends on frame 4, or on frame 5 if no centre tile was painted.
	 */
	public static void paintImageFromSkin3HVNoBottom(Graphics g, Sprite spr,
			Rectangle r) {
		int imgWidth = spr.getWidth();
		int imgHeight = spr.getHeight();
		int startX = r.x + imgWidth;
		int startY = r.y + imgHeight;
		int boundR = r.getRight() - imgWidth;
		int boundB = r.getBottom() - imgHeight;

		tmpClip.x = g.getClipX();
		tmpClip.y = g.getClipY();
		tmpClip.width = g.getClipWidth();
		tmpClip.height = g.getClipHeight();
		tmpR.x = startX;
		tmpR.y = r.y;
		tmpR.width = r.width - 2 * imgWidth;
		tmpR.height = r.height;
		tmpIntersect = tmpClip.getIntersectsRectangle(tmpR);
		if (tmpIntersect != null) {
			g.setClip(tmpIntersect.x, tmpIntersect.y, tmpIntersect.width,
					tmpIntersect.height);
			for (int x = startX; x < boundR; x += imgWidth) {
				spr.setFrame(1);
				spr.setPosition(x, r.y);
				spr.paint(g);
				// The bottom edge row takes the centre frame 4 instead of an edge frame.
				spr.setFrame(4);
				spr.setPosition(x, boundB);
				spr.paint(g);
			}
			g.setClip(tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height);
		}

		tmpR.x = r.x;
		tmpR.y = startY;
		tmpR.width = r.width;
		tmpR.height = r.height - 2 * imgHeight;
		tmpIntersect = tmpClip.getIntersectsRectangle(tmpR);
		if (tmpIntersect != null) {
			g.setClip(tmpIntersect.x, tmpIntersect.y, tmpIntersect.width,
					tmpIntersect.height);

			for (int y = startY; y < boundB; y += imgHeight) {
				spr.setFrame(3);
				spr.setPosition(r.x, y);
				spr.paint(g);
				spr.setFrame(5);
				spr.setPosition(boundR, y);
				spr.paint(g);
			}
			g.setClip(tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height);
		}
		spr.setFrame(0);
		spr.setPosition(r.x, r.y);
		spr.paint(g);
		spr.setFrame(2);
		spr.setPosition(r.getRight() - imgWidth, r.y);
		spr.paint(g);
		// The bottom corners reuse the side frames 3 and 5, so the side columns run down to r's
		// bottom edge.
		spr.setFrame(3);
		spr.setPosition(r.x, r.getBottom() - imgHeight);
		spr.paint(g);
		spr.setFrame(5);
		spr.setPosition(r.getRight() - imgWidth, r.getBottom()
				- imgHeight);
		spr.paint(g);

		tmpR.x = r.x + imgWidth;
		tmpR.y = r.y + imgHeight;
		tmpR.width = r.width - 2 * imgWidth;
		tmpR.height = r.height - 2 * imgHeight;
		tmpIntersect = tmpClip.getIntersectsRectangle(tmpR);
		if (tmpIntersect != null) {
			g.setClip(tmpIntersect.x, tmpIntersect.y, tmpIntersect.width,
					tmpIntersect.height);

			startX = r.x + imgWidth;
			startY = r.y + imgHeight;
			for (int x = startX; x < boundR; x += imgWidth) {
				for (int y = startY; y < boundB; y += imgHeight) {
					spr.setFrame(4);
					spr.setPosition(x, y);
					spr.paint(g);
				}
			}
			g.setClip(tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height);
		}
	}

	/**
	 * Nested like paintImageFromSkin3HVMixed, with one sprite. The left column uses frame 4
	 * between the edges and frames 1 and 7 at its ends, so the top edge, bottom edge and centre
	 * continue to r's left edge. Frames 0, 3 and 6 are never used.
	 */
	public static void paintImageFromSkin3HVNoLeft(Graphics g, Sprite spr,
			Rectangle r) {
		int imgWidth = spr.getWidth();
		int imgHeight = spr.getHeight();
		int startX = r.x + imgWidth;
		int startY = r.y + imgHeight;
		int boundR = r.getRight() - imgWidth;
		int boundB = r.getBottom() - imgHeight;

		tmpClip.x = g.getClipX();
		tmpClip.y = g.getClipY();
		tmpClip.width = g.getClipWidth();
		tmpClip.height = g.getClipHeight();
		tmpR.x = startX;
		tmpR.y = r.y;
		tmpR.width = r.width - 2 * imgWidth;
		tmpR.height = r.height;
		tmpIntersect = tmpClip.getIntersectsRectangle(tmpR);
		if (tmpIntersect != null) {
			g.setClip(tmpIntersect.x, tmpIntersect.y, tmpIntersect.width,
					tmpIntersect.height);
			for (int x = startX; x < boundR; x += imgWidth) {
				spr.setFrame(1);
				spr.setPosition(x, r.y);
				spr.paint(g);
				spr.setFrame(7);
				spr.setPosition(x, boundB);
				spr.paint(g);
			}

			tmpR.x = r.x;
			tmpR.y = startY;
			tmpR.width = r.width;
			tmpR.height = r.height - 2 * imgHeight;
			tmpIntersect = tmpClip.getIntersectsRectangle(tmpR);
			if (tmpIntersect != null) {
				g.setClip(tmpIntersect.x, tmpIntersect.y, tmpIntersect.width,
						tmpIntersect.height);

				for (int y = startY; y < boundB; y += imgHeight) {
					// The left column takes the centre frame 4 instead of the side frame 3.
					spr.setFrame(4);
					spr.setPosition(r.x, y);
					spr.paint(g);
					spr.setFrame(5);
					spr.setPosition(boundR, y);
					spr.paint(g);
				}
				g.setClip(tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height);
				// The left corners take the top and bottom edge frames 1 and 7.
				spr.setFrame(1);
				spr.setPosition(r.x, r.y);
				spr.paint(g);
				spr.setFrame(2);
				spr.setPosition(r.getRight() - imgWidth, r.y);
				spr.paint(g);
				spr.setFrame(7);
				spr.setPosition(r.x, r.getBottom() - imgHeight);
				spr.paint(g);
				spr.setFrame(8);
				spr.setPosition(r.getRight() - imgWidth, r.getBottom()
						- imgHeight);
				spr.paint(g);

				tmpR.x = r.x + imgWidth;
				tmpR.y = r.y + imgHeight;
				tmpR.width = r.width - 2 * imgWidth;
				tmpR.height = r.height - 2 * imgHeight;
				tmpIntersect = tmpClip.getIntersectsRectangle(tmpR);
				if (tmpIntersect != null) {
					g.setClip(tmpIntersect.x, tmpIntersect.y, tmpIntersect.width,
							tmpIntersect.height);

					startX = r.x + imgWidth;
					startY = r.y + imgHeight;
					for (int x = startX; x < boundR; x += imgWidth) {
						for (int y = startY; y < boundB; y += imgHeight) {
							spr.setFrame(4);
							spr.setPosition(x, y);
							spr.paint(g);
						}
					}
					g.setClip(tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height);
				}
			}
		}
	}

	/**
	 * The mirror of paintImageFromSkin3HVNoLeft: the right column uses frame 4 between the edges
	 * and frames 1 and 7 at its ends. Frames 2, 5 and 8 are never used, and the nesting of the
	 * steps is the same.
	 */
	public static void paintImageFromSkin3HVNoRight(Graphics g, Sprite spr,
			Rectangle r) {
		int imgWidth = spr.getWidth();
		int imgHeight = spr.getHeight();
		int startX = r.x + imgWidth;
		int startY = r.y + imgHeight;
		int boundR = r.getRight() - imgWidth;
		int boundB = r.getBottom() - imgHeight;

		tmpClip.x = g.getClipX();
		tmpClip.y = g.getClipY();
		tmpClip.width = g.getClipWidth();
		tmpClip.height = g.getClipHeight();
		tmpR.x = startX;
		tmpR.y = r.y;
		tmpR.width = r.width - 2 * imgWidth;
		tmpR.height = r.height;
		tmpIntersect = tmpClip.getIntersectsRectangle(tmpR);
		if (tmpIntersect != null) {
			g.setClip(tmpIntersect.x, tmpIntersect.y, tmpIntersect.width,
					tmpIntersect.height);
			for (int x = startX; x < boundR; x += imgWidth) {
				spr.setFrame(1);
				spr.setPosition(x, r.y);
				spr.paint(g);
				spr.setFrame(7);
				spr.setPosition(x, boundB);
				spr.paint(g);
			}

			tmpR.x = r.x;
			tmpR.y = startY;
			tmpR.width = r.width;
			tmpR.height = r.height - 2 * imgHeight;
			tmpIntersect = tmpClip.getIntersectsRectangle(tmpR);
			if (tmpIntersect != null) {
				g.setClip(tmpIntersect.x, tmpIntersect.y, tmpIntersect.width,
						tmpIntersect.height);

				for (int y = startY; y < boundB; y += imgHeight) {
					spr.setFrame(3);
					spr.setPosition(r.x, y);
					spr.paint(g);
					spr.setFrame(4);
					// The right column at boundR takes the centre frame 4 instead of the side
					// frame 5.
					spr.setPosition(boundR, y);
					spr.paint(g);
				}
				g.setClip(tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height);
				spr.setFrame(0);
				spr.setPosition(r.x, r.y);
				spr.paint(g);
				// The right corners take the edge frames 1 and 7, so the top and bottom edges run
				// on to r's right edge.
				spr.setFrame(1);
				spr.setPosition(r.getRight() - imgWidth, r.y);
				spr.paint(g);
				spr.setFrame(6);
				spr.setPosition(r.x, r.getBottom() - imgHeight);
				spr.paint(g);
				spr.setFrame(7);
				spr.setPosition(r.getRight() - imgWidth, r.getBottom()
						- imgHeight);
				spr.paint(g);

				tmpR.x = r.x + imgWidth;
				tmpR.y = r.y + imgHeight;
				tmpR.width = r.width - 2 * imgWidth;
				tmpR.height = r.height - 2 * imgHeight;
				tmpIntersect = tmpClip.getIntersectsRectangle(tmpR);
				if (tmpIntersect != null) {
					g.setClip(tmpIntersect.x, tmpIntersect.y, tmpIntersect.width,
							tmpIntersect.height);

					startX = r.x + imgWidth;
					startY = r.y + imgHeight;
					for (int x = startX; x < boundR; x += imgWidth) {
						for (int y = startY; y < boundB; y += imgHeight) {
							spr.setFrame(4);
							spr.setPosition(x, y);
							spr.paint(g);
						}
					}
					g.setClip(tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height);
				}
			}
		}
	}

	/**
	 * Same unnested structure as paintImageFromSkin3HV, but the top row is built from the centre
	 * frame and the side frames, so the skin looks open at the top. Frames 0, 1 and 2 are never
	 * used.
	 */
	public static void paintImageFromSkin3HVNoTop(Graphics g, Sprite spr,
			Rectangle r) {
		int imgWidth = spr.getWidth();
		int imgHeight = spr.getHeight();
		int startX = r.x + imgWidth;
		int startY = r.y + imgHeight;
		int boundR = r.getRight() - imgWidth;
		int boundB = r.getBottom() - imgHeight;

		tmpClip.x = g.getClipX();
		tmpClip.y = g.getClipY();
		tmpClip.width = g.getClipWidth();
		tmpClip.height = g.getClipHeight();
		tmpR.x = startX;
		tmpR.y = r.y;
		tmpR.width = r.width - 2 * imgWidth;
		tmpR.height = r.height;
		tmpIntersect = tmpClip.getIntersectsRectangle(tmpR);
		if (tmpIntersect != null) {
			g.setClip(tmpIntersect.x, tmpIntersect.y, tmpIntersect.width,
					tmpIntersect.height);
			for (int x = startX; x < boundR; x += imgWidth) {
				// The top edge row takes the centre frame 4 instead of frame 1.
				spr.setFrame(4);
				spr.setPosition(x, r.y);
				spr.paint(g);
				spr.setFrame(7);
				spr.setPosition(x, boundB);
				spr.paint(g);
			}
			g.setClip(tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height);
		}

		tmpR.x = r.x;
		tmpR.y = startY;
		tmpR.width = r.width;
		tmpR.height = r.height - 2 * imgHeight;
		tmpIntersect = tmpClip.getIntersectsRectangle(tmpR);
		if (tmpIntersect != null) {
			g.setClip(tmpIntersect.x, tmpIntersect.y, tmpIntersect.width,
					tmpIntersect.height);

			for (int y = startY; y < boundB; y += imgHeight) {
				spr.setFrame(3);
				spr.setPosition(r.x, y);
				spr.paint(g);
				spr.setFrame(5);
				spr.setPosition(boundR, y);
				spr.paint(g);
			}
			g.setClip(tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height);
		}
		// The top corners use the side frames 3 and 5, so the side columns run up to r.y.
		spr.setFrame(3);
		spr.setPosition(r.x, r.y);
		spr.paint(g);
		spr.setFrame(5);
		spr.setPosition(r.getRight() - imgWidth, r.y);
		spr.paint(g);
		spr.setFrame(6);
		spr.setPosition(r.x, r.getBottom() - imgHeight);
		spr.paint(g);
		spr.setFrame(8);
		spr.setPosition(r.getRight() - imgWidth, r.getBottom()
				- imgHeight);
		spr.paint(g);

		tmpR.x = r.x + imgWidth;
		tmpR.y = r.y + imgHeight;
		tmpR.width = r.width - 2 * imgWidth;
		tmpR.height = r.height - 2 * imgHeight;
		tmpIntersect = tmpClip.getIntersectsRectangle(tmpR);
		if (tmpIntersect != null) {
			g.setClip(tmpIntersect.x, tmpIntersect.y, tmpIntersect.width,
					tmpIntersect.height);

			startX = r.x + imgWidth;
			startY = r.y + imgHeight;
			for (int x = startX; x < boundR; x += imgWidth) {
				for (int y = startY; y < boundB; y += imgHeight) {
					spr.setFrame(4);
					spr.setPosition(x, y);
					spr.paint(g);
				}
			}
			g.setClip(tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height);
		}
	}

	/**
	 * Draws a vertical bar from a three-frame sprite: frame 0 is the top cap at r.y, frame 2 is
	 * the bottom cap ending at r's bottom edge, and frame 1 is tiled between them in a column at
	 * r.x. The column is as wide as one frame, and r.width is not read. The local clip and tmpClip
	 * are new objects made on each call; tmpClip here hides the static field of the same name. The
	 * sprite is left on frame 2.
	 */
	public static void paintImageFromSkin3V(Graphics g, Sprite spr, Rectangle r) {
		int imgHeight = spr.getHeight();
		spr.setFrame(1);
		int startY = r.y + spr.getHeight();
		int boundB = r.getBottom() - spr.getHeight();

		Rectangle clip = new Rectangle(g.getClipX(), g.getClipY(), g
				.getClipWidth(), g.getClipHeight());
		// Clipping to the middle strip keeps the last middle tile off the bottom cap. With r from
		// y 0 to 60 and frames 16 high, startY is 16 and boundB is 44, so tiles go at 16 and 32,
		// and the second one is cut at 44.
		Rectangle tmpClip = clip.getIntersectsRectangle(new Rectangle(r.x,
				startY, spr.getWidth(), boundB - startY));
		if (tmpClip != null) {
			g.setClip(tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height);
			for (int y = startY; y < boundB; y += imgHeight) {
				spr.setPosition(r.x, y);
				spr.paint(g);
			}
			g.setClip(clip.x, clip.y, clip.width, clip.height);
		}
		spr.setFrame(0);
		spr.setPosition(r.x, r.y);
		spr.paint(g);
		spr.setFrame(2);
		spr.setPosition(r.x, r.getBottom() - spr.getHeight());
		spr.paint(g);
		g.setClip(clip.x, clip.y, clip.width, clip.height);
	}

}
