/*
 * Draws text from a bitmap font: a single image holds rows of glyphs, and the constructor works
 * out each glyph's source position from the width table and the '\n' row breaks. A character
 * missing from the glyph set is drawn as a gap of spaceWidth. drawString saves the current clip,
 * draws each glyph that overlaps it and restores it afterwards. The width methods add up glyph
 * widths plus a charSpaceWidth gap after every glyph.
 */
package sk.minotra.zombiesnguns.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.zombiesnguns.util.Rectangle;

public class GFont {
	private Image font = null;
	/**
	 * Glyph widths, indexed like chrs, that is, with the '\n' entries skipped.
	 */
	private short[] charLenght = null;
	private short[] charXPos = null;
	private short[] charYPos = null;
	private char[] chrs = null;
	/**
	 * Height of one glyph row, shared by every glyph.
	 */
	private int height = 0;
	private int baseLineHeight = 0;
	private int spaceWidth = 0;
	private int charSpaceWidth = 0;

	Rectangle view = new Rectangle();
	Rectangle charView = new Rectangle();

	// each '\n' in chars starts a new row of glyphs in the font image
	public GFont(Image font, char[] chars, short[] wordLen, int charSpaceWidth,
			int spaceLen) {
		this.font = font;
		charLenght = wordLen;
		spaceWidth = spaceLen;
		this.charSpaceWidth = charSpaceWidth;

		int lineCount = 1;
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '\n')
				lineCount++;
		}
		// Integer division: a 60-pixel image with two '\n' in chars has 3 rows of height 20.
		height = font.getHeight() / lineCount;

		setBaseLineHeight(height);

		// Newlines only mark row breaks, so they take no slot.
		chrs = new char[chars.length - (lineCount - 1)];
		charXPos = new short[chrs.length];
		charYPos = new short[chrs.length];

		int chrIdx = 0;
		int xPos = 0;
		int yPos = 0;
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] != '\n') {
				chrs[chrIdx] = chars[i];
				charXPos[chrIdx] = (short) xPos;
				charYPos[chrIdx] = (short) yPos;
				// The width is read by glyph index, not by position in chars; "AB\nC" with widths
				// {5,7,6} puts A at (0,0), B at (5,0) and C at (0,height).
				xPos += charLenght[chrIdx];
				chrIdx++;
			} else {
				xPos = 0;
				yPos += height;
			}
		}
	}

	/**
	 * Draws only when the glyph's box overlaps the view rectangle; a glyph lying wholly outside it
	 * is skipped.
	 */
	private void drawChar(Graphics g, Rectangle view, int x, int y, int idx) {
		if (charLenght[idx] + x > view.x && x < view.x + view.width
				&& height + y > view.y && y < view.y + view.height) {

			charView.x = x;
			charView.y = y;
			charView.width = charLenght[idx];
			charView.height = height;

			if (x < view.x) {
				charView.x = view.x;
				charView.width = (charLenght[idx] - (view.x - x));
			}

			if (y < view.y) {
				charView.y = view.y;
				charView.height = (height - (view.y - y));
			}
			if (charView.x + charView.width > view.x + view.width) {
				charView.width = charView.width
						- ((charView.x + charView.width) - (view.x + view.width));
			}
			if (charView.y + charView.height > view.y + view.height) {
				charView.height = charView.height
						- ((charView.y + charView.height) - (view.y + view.height));
			}

			g.drawRegion(font, charXPos[idx], charYPos[idx], charLenght[idx],
					height, 0, x, y, 20);
		}
	}

	/**
	 * Linear search where the first match wins; -1 tells callers to treat the character as a
	 * space.
	 */
	private int getIndex(char chr) {
		for (int i = 0; i < chrs.length; i++) {
			if (chrs[i] == chr) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Sums from offset to offset+len-1; for example "AB" with widths 5 and 7 and a gap of 1 gives
	 * 14, and an unknown character adds spaceWidth.
	 */
	public int charsWidth(char[] chars, int offset, int len) {
		int nWidth = 0;
		for (int i = offset + len - 1; i >= offset; i--) {
			int idx = getIndex(chars[i]);
			if (idx == -1) {
				nWidth += spaceWidth;
			} else {
				nWidth += charLenght[idx] + charSpaceWidth;
			}
		}
		return nWidth;
	}

	/**
	 * Clips to the glyph's cell and draws the whole font image shifted so that only this glyph
	 * shows; the clip is left on that cell, and chr must be in the font.
	 */
	public void drawChar(Graphics g, int x, int y, char chr) {
		int idx = getIndex(chr);
		g.setClip(x, y, charLenght[idx], height);
		g.drawImage(font, x - charXPos[idx], y - charYPos[idx], 20);
	}

	public void drawString(Graphics g, char[] chars, int x, int y, int anchor) {
		int length = chars.length;
		// The clip in force on entry is both the visibility test for each glyph and what is
		// restored at the end.
		view.x = g.getClipX();
		view.y = g.getClipY();
		view.width = g.getClipWidth();
		view.height = g.getClipHeight();
		// vertical anchor: flag 2 shifts up by the full height, 0x20 by half
		if ((anchor & 2) == 2) {
			y -= height;
		} else if ((anchor & 0x20) == 32) {
			y -= (height / 2);
		}
		// flags 4 and 0x40 draw left to right from x; 0x40 first moves x back by half the width
		if ((anchor & 4) == 4
				|| (anchor & 0x40) == 64) {
			if ((anchor & 0x40) == 64) {
				x -= (stringWidth(chars) / 2);
			}
			for (int i = 0; i < length; i++) {
				int idx = getIndex(chars[i]);
				if (idx == -1) {
					x += spaceWidth;
				} else {
					drawChar(g, view, x, y, idx);
					x += charLenght[idx] + charSpaceWidth;
				}
			}
		// flag 8 draws right to left, ending at x
		} else if ((anchor & 8) == 8) {
			for (int i = length - 1; i >= 0; i--) {
				int idx = getIndex(chars[i]);
				if (idx == -1) {
					x -= spaceWidth;
				} else {
					// Each glyph ends at the current x: with x=100, width 7 and a gap of 1 it is
					// drawn at 93, and the next one ends at 92.
					int nCharX = x - charLenght[idx];
					drawChar(g, view, nCharX, y, idx);
					x = (nCharX - charSpaceWidth);
				}
			}
		}
		// Reached on every path, including an anchor with none of the flags 4, 0x40 or 8, which
		// draws nothing.
		g.setClip(view.x, view.y, view.width, view.height);
	}

	public int getBaseLineHeight() {
		return baseLineHeight;
	}

	public int getCharSpaceWidth() {
		return charSpaceWidth;
	}

	public int getHeight() {
		return height;
	}

	public int getSpaceWidth() {
		return spaceWidth;
	}

	public void setBaseLineHeight(int baseLineHeight) {
		this.baseLineHeight = baseLineHeight;
	}

	public void setCharSpaceWidth(int charSpaceWidth) {
		this.charSpaceWidth = charSpaceWidth;
	}

	public void setSpaceWidth(int spaceWidth) {
		this.spaceWidth = spaceWidth;
	}

	/**
	 * Same sum as charsWidth over the whole array, so a trailing gap is counted after the last
	 * glyph.
	 */
	public int stringWidth(char[] chars) {
		int nWidth = 0;
		for (int i = chars.length - 1; i >= 0; i--) {
			int idx = getIndex(chars[i]);
			if (idx == -1) {
				nWidth += spaceWidth;
			} else {
				nWidth += charLenght[idx] + charSpaceWidth;
			}
		}
		return nWidth;
	}
}
