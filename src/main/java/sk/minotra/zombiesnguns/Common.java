/*
 * Static helpers: drawNumbers draws a digit string from a strip image of glyphs, and the random
 * functions all draw from one shared Random.
 */
package sk.minotra.zombiesnguns;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Common {

	static final int NUMBERS_LENGTH = 11;

	static final String NUMBERS = "0123456789x";

	/**
	 * The image holds 11 equal-width glyphs in the order of NUMBERS. Each character is drawn by
	 * clipping to one glyph cell and shifting the image left by the glyph index: with a 110-pixel
	 * image, '3' clips 10 pixels and draws at x-30. Characters not in NUMBERS only advance x by 3,
	 * and the caller's clip is restored at the end.
	 */
	static final void drawNumbers(String number, Image image, int x, int y,
			Graphics g) {
		final int s_x = g.getClipX(), s_y = g.getClipY(), s_w = g
				.getClipWidth(), s_h = g.getClipHeight();
		final int d_w = image.getWidth() / NUMBERS_LENGTH;
		final int h = image.getHeight();
		int j;
		for (int i = 0; i < number.length(); ++i) {
			j = NUMBERS.indexOf(number.charAt(i));
			if (j < 0) {
				x += 3;
				continue;
			}
			g.setClip(x, y, d_w, h);
			g.drawImage(image, x - j * d_w, y, 20);
			x += d_w + 1;
		}
		g.setClip(s_x, s_y, s_w, s_h);
	}

	static final Random randGenerator = new Random();

	// number is the max random number
	static final byte getRandomByte(final int number) {
		return (byte) Math.abs((getRandomInt(number)));
	}

	/**
	 * The result ranges from -(number-1) to number-1, because % keeps the sign of nextInt(); a
	 * number of 0 throws ArithmeticException.
	 */
	static final int getRandomInt(final int number) {
		return (randGenerator.nextInt() % number);
	}

	// number is the max random number
	public static final int getRandomUInt(final int number) {
		if (number == 1 || number == 0)
			return 0;
		return Math.abs((randGenerator.nextInt() % number));
	}

	public static final int getRandomUIntInRange(int min, int max) {

		if (max == 1 || max == 0) {
			return 0;
		}
		if (max < min) {
			max = 0;
		} else if (max != min) {
			max = min + Math.abs(randGenerator.nextInt() % (max - min));
		}

		return max;
	}

	// anchor utils

	final static int ANCHOR_LEFTCENTER = 36;

	final static int ANCHOR_LEFTBOTTOM = 6;

	final static int ANCHOR_RIGHTBOTTOM = 10;

	final static int ANCHOR_LEFTTOP = 20;

	final static int ANCHOR_RIGHTTOP = 24;

	final static int ANCHOR_CENTERTOP = 80;

	final static int ANCHOR_CENTERBOTTOM = 66;

	final static int ANCHOR_CENTER = 96;

}
