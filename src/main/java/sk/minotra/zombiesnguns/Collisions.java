/*
 * Keeps one static grid of blocked cells and maps pixel positions onto it. initCollisions must run
 * first to set the cell counts, cell size and pixel offset; setCollision then marks cells, and
 * inCollision or getCollision query them. The grid is a single row-major boolean array shared by
 * every caller, and cells outside it read as free.
 */
package sk.minotra.zombiesnguns;

import javax.microedition.lcdui.Graphics;

public class Collisions {
	public static int CD_GRID_SIZE_W = 0;
	public static int CD_GRID_SIZE_H = 0;
	/**
	 * These derived sizes are computed from zero when the class loads, so all of them stay zero
	 * until initCollisions recomputes them.
	 */
	public static int CD_GRID_SIZE_W2 = CD_GRID_SIZE_W >> 1;
	public static int CD_GRID_SIZE_Wx2 = CD_GRID_SIZE_W << 1;
	public static int CD_GRID_SIZE_Wx4 = CD_GRID_SIZE_W << 2;
	public static int CD_GRID_SIZE_H2 = CD_GRID_SIZE_H >> 1;
	public static int CD_GRID_SIZE_Hx2 = CD_GRID_SIZE_H << 1;
	public static int CD_GRID_SIZE_Hx4 = CD_GRID_SIZE_H << 2;

	public static boolean[] collisions = null;

	static int collisionsOnX;

	static int collisionsOnY;

	/**
	 * Collisions offset
	 */
	private static int xOffset = 0;
	/**
	 * Collisions offset
	 */
	private static int yOffset = 0;

	static public final boolean getCollision(int x, int y) {
		return ((x < 0) || (y < 0) || (x >= collisionsOnX) || (y >= collisionsOnY)) ? false
				: collisions[y * collisionsOnX + x];
	}

	static public final int getPositionOnGridX(int posX) {
		// Before initCollisions the cell width is 0 and this division throws ArithmeticException.
		// With offset 10 and width 16, pixel 42 gives (42-10)/16 = 2.
		return (posX - xOffset) / CD_GRID_SIZE_W;
	}

	static public final int getPositionOnGridY(int posY) {
		return (posY - yOffset) / CD_GRID_SIZE_H;
	}

	/**
	 * Scratch fields shared by every call of inCollision and overwritten each time.
	 */
	private static int x1, y1;

	static public final boolean inCollision(int a, int b) {
		x1 = (a - xOffset) / CD_GRID_SIZE_W;
		y1 = (b - yOffset) / CD_GRID_SIZE_H;
		return Collisions.getCollision(x1, y1);
	}

	static public final void initCollisions(int collisionsOnX,
			int collisionsOnY, int collisionWidth, int collisionHeight,
			int xOff, int yOff) {
		xOffset = xOff;
		yOffset = yOff;
		Collisions.collisionsOnX = collisionsOnX;
		Collisions.collisionsOnY = collisionsOnY;
		Collisions.resetCollisions();
		// Every cell starts false, and any earlier grid is dropped.
		Collisions.collisions = new boolean[collisionsOnX * collisionsOnY];
		CD_GRID_SIZE_W = collisionWidth;
		CD_GRID_SIZE_H = collisionHeight;

		CD_GRID_SIZE_W2 = CD_GRID_SIZE_W >> 1;
		CD_GRID_SIZE_Wx2 = CD_GRID_SIZE_W << 1;
		CD_GRID_SIZE_Wx4 = CD_GRID_SIZE_W << 2;

		CD_GRID_SIZE_H2 = CD_GRID_SIZE_H >> 1;
		CD_GRID_SIZE_Hx2 = CD_GRID_SIZE_H << 1;
		CD_GRID_SIZE_Hx4 = CD_GRID_SIZE_H << 2;
	}

	static public final void paintCollisions(Graphics g) {
		g.setColor(0xffff);
		for (int ix = 0; ix < collisionsOnX; ix++) {
			for (int iy = 0; iy < collisionsOnY; iy++) {
				if (collisions[ix + iy * collisionsOnX]) {
					g.drawRect(xOffset + ix * CD_GRID_SIZE_W, yOffset + iy
							* CD_GRID_SIZE_H, CD_GRID_SIZE_W, CD_GRID_SIZE_H);
				}
			}
		}
	}

	static public final void resetCollisions() {
		Collisions.collisions = null;
	}

	static public final void setCollision(int x, int y, boolean value) {
		// Writes outside the grid are ignored rather than throwing.
		if ((x < 0) || (y < 0) || (x >= collisionsOnX) || (y >= collisionsOnY))
			return;
		collisions[y * collisionsOnX + x] = value;
	}

	static public void tr(String s) {
		System.out.println(s);
	}

}
