package sk.minotra.zombiesnguns.graphics;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiesnguns.util.Rectangle;

/**
 * An image or text block laid out in a scrolling list (instructions, shop upgrades).
 */
public interface Drawable
{
	int getHeight();

	void paintWithOffset(Graphics g, int offsetX, int offsetY, Rectangle clipRect);

	void paintWithOffsetHCentered(Graphics g, int offsetX, int offsetY, Rectangle clipRect);

	void releaseData();
}
