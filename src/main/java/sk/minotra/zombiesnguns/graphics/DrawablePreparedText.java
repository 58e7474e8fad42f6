/*
 * Wraps a string to maxW through PreparedText once, at construction, and draws it inside a stored
 * bounds rectangle. The offset paint methods move a reusable copy of that rectangle and draw only
 * when it overlaps the clip rectangle.
 */
package sk.minotra.zombiesnguns.graphics;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiesnguns.text.PreparedText;
import sk.minotra.zombiesnguns.util.Rectangle;

public class DrawablePreparedText implements Drawable {
	PreparedText pt = null;

	int maxW = 0;
	int verticalMargin = 0;
	int align = 20;
	int yOffset = 0;

	Rectangle bounds;
	Rectangle tmpRect = null;
	Rectangle tmpRect2 = null;
	Rectangle tmpRect3 = null;
	Rectangle tmpRect4 = null;

	public DrawablePreparedText(GFont font, String s, int maxW,
			int verticalMargin, int x, int y, int align) {
		pt = new PreparedText(font);
		pt.prepareText(s, maxW);
		this.maxW = maxW;
		this.verticalMargin = verticalMargin;
		this.align = align;
		// getHeight runs while yOffset is still 0, so the box is the text height plus both
		// margins; addYOffset later moves the box but does not change its height.
		bounds = new Rectangle(x, y, maxW, getHeight());
		// Reused by the offset paint methods so that no rectangle is allocated on each frame.
		tmpRect = new Rectangle(bounds);
	}

	public void addYOffset(int yOffset) {
		this.yOffset = yOffset;
		bounds.y += yOffset;
	}

	public int getBottom() {
		return bounds.getBottom();
	}

	/**
	 * Also adds yOffset, so after addYOffset this exceeds the height stored in bounds.
	 */
	public int getHeight() {
		return pt.getTextHeight() + (verticalMargin * 2) + yOffset;
	}

	public int getWidth() {
		return maxW;
	}

	public void paint(Graphics g) {
		pt.drawText(g, bounds, 0, align);
	}

	public void paintWithOffset(Graphics g, int offsetX, int offsetY,
			Rectangle clipRect) {
		tmpRect.x = bounds.x + offsetX;
		tmpRect.y = bounds.y + offsetY;
		// The intersection only decides whether to draw at all; the text is drawn into the whole
		// moved box.
		tmpRect2 = tmpRect.getIntersectsRectangle(clipRect);
		if (tmpRect2 != null) {
			pt.drawText(g, tmpRect, 0, align);
		}

	}

	public void paintWithOffsetHCentered(Graphics g, int offsetX, int offsetY,
			Rectangle clipRect) {
		tmpRect.x = bounds.x + offsetX;
		tmpRect.y = bounds.y + offsetY;
		tmpRect2 = tmpRect.getIntersectsRectangle(clipRect);
		if (tmpRect2 != null) {
			pt.drawText(g, tmpRect, 0, align);
		}
	}

	public void releaseData() {
		pt.release();
	}

}
