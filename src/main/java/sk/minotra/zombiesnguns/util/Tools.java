/*
 * Static helpers used across the game: drawing digit strings from a glyph strip, image mirroring
 * and rotation, clip save and restore, array and Vector utilities, number and price formatting,
 * screen-density conversion and console tracing. saveClip and restoreClip share one set of static
 * fields, so saves do not nest. Full-screen operations take their size from MainCanvas.WIDTH and
 * HEIGHT. Density and package name come from the app's default activity.
 */
package sk.minotra.zombiesnguns.util;

import inlogic.android.app.InlogicMidletActivity;

import java.text.NumberFormat;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.zombiesnguns.MainCanvas;

public final class Tools {
	
	/**
	 * Corner codes for getPixelIndexOnCorner.
	 */
	public static final int CORNER_TL = 0;
	public static final int CORNER_TR = 1;
	public static final int CORNER_BL = 2;
	public static final int CORNER_BR = 3;

	/**
	 * Equals Graphics.TOP | Graphics.LEFT (16 | 4).
	 */
	public static final int GRAPHICS_TOP_LEFT = 20;

	/**
	 * Bit flags, combinable with |, read by createRGBRotatedImage.
	 */
	public static final int TRANS_H_MIRROR = 1;
	public static final int TRANS_V_MIRROR = 2;
	public static final int TRANS_ROT_90_RIGHT = 4;
	public static final int TRANS_ROT_90_LEFT = 8;

	public static final String addThousandsSeparator(String number) {
		// Parsed as an int, so non-numeric text or a value outside the int range throws
		// NumberFormatException; the grouping separator follows the default locale.
		int n = Integer.valueOf(number);
		return NumberFormat.getIntegerInstance().format(n);
	}

	public static final Image createRGBRotatedImage(Image img, int transform) {
		// Flags are tested in order: both mirrors first, so 3 does not fall into the horizontal
		// branch; then mirrors before rotations, so 1 | 4 yields only the horizontal mirror. A
		// vertical mirror alone, or no known flag, returns null.
		if ((transform & (TRANS_H_MIRROR | TRANS_V_MIRROR)) == (TRANS_H_MIRROR | TRANS_V_MIRROR)) {
			return Image.createRGBScaledImage(img, -1.0f, -1.0f, 0.0f);
		}

		if ((transform & (TRANS_H_MIRROR)) == (TRANS_H_MIRROR)) {
			return Image.createRGBScaledImage(img, -1.0f, 1.0f, 0.0f);
		}

		// vertikalne zrkadlenie nie je podporovane
		if ((transform & (TRANS_V_MIRROR)) == (TRANS_V_MIRROR)) {
			return null;
		}

		if ((transform & (TRANS_ROT_90_LEFT)) == (TRANS_ROT_90_LEFT)) {
			return Image.createRGBScaledImage(img, 1.0f, 1.0f, -90f);
		}

		if ((transform & (TRANS_ROT_90_RIGHT)) == (TRANS_ROT_90_RIGHT)) {
			return Image.createRGBScaledImage(img, 1.0f, 1.0f, 90f);
		}

		return null;
	}

	public static final void drawNumbers(String numbers, Image numberImage,
			int x, int y, Graphics g) {

		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();

		// numberImage is a strip of ten equal-width glyphs in NUMBERS order; a 100-pixel strip
		// gives ww 10.
		int ww = numberImage.getWidth() / NUMBERS_LENGTH;
		int hh = numberImage.getHeight();

		for (int i = 0; i < numbers.length(); i++) {
			// A character outside NUMBERS draws nothing and advances x by 3.
			int idx = NUMBERS.indexOf(numbers.charAt(i));
			if (idx < 0) {
				x += 3;
				continue;
			}
			// The clip exposes one glyph cell and the strip is shifted left by ww * idx, so for
			// '7' with ww 10 it is drawn at x - 70 and only the 7 shows; each digit then advances
			// x by ww plus a one-pixel gap.
			g.setClip(x, y, ww, hh);
			g.drawImage(numberImage, x - (ww * idx), y, GRAPHICS_TOP_LEFT);
			x += ww + 1;
		}

		// Restores the caller's clip, which the loop overwrote.
		g.setClip(clipX, clipY, clipW, clipH);
	}

	public static void dtr(String message) {
		System.out.println(message);
	}

	public static final int[] expandArray(int[] src, int step) {
		// The step extra slots hold 0, or null in the Image version; old elements keep their
		// indices.
		int dst[] = new int[src.length + step];
		System.arraycopy(src, 0, dst, 0, src.length);
		return dst;
	}

	public static final Image[][] expandArray(Image[][] src, int step) {
		Image dst[][] = new Image[src.length + step][];
		// Row arrays are shared with src, not copied.
		System.arraycopy(src, 0, dst, 0, src.length);
		return dst;
	}

	public static void fillScreen(Graphics g, int color) {
		// Leaves the clip set to the full canvas afterwards.
		setFullClip(g);
		g.setColor(color);
		g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
	}

	// pomocna metoda na naplnenie vektora s integer hodnotami
	public static final Vector<Integer> fillVectorWithIntegers(
			final int[] vectorValues) {
		Vector<Integer> retVec = new Vector<Integer>();
		for (int vectorValue : vectorValues) {
			retVec.addElement(vectorValue);
		}
		return retVec;
	}

	public static final int getBarWidth(int maxValue, int value, int barWidth) {
		// Multiplies before dividing to keep precision: maxValue 200, value 50 and barWidth 80
		// give 20. Negative values give 0; maxValue 0 with a non-negative value throws
		// ArithmeticException.
		return (value >= 0 ? barWidth * value / maxValue : 0);
	}

	public static final String getMarketUrl() {

		return "https://play.google.com/store/apps/details?id="
				+ InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName()
				+ "&referrer=utm_source%3Dfacebook";
	}

	public static int getPixelIndexOnCorner(int corner, int width, int height) {
		int ret = 0;
		switch (corner) {
		case CORNER_TL:
			ret = 0;
			break;

		case CORNER_TR:
			ret = width - 1;
			break;

		case CORNER_BL:
			// Row-major index into a width * height pixel array: for 4 x 3, TR is 3, BL is 8 and
			// BR is 11; an unknown corner gives 0.
			ret = (height - 1) * width;
			break;

		case CORNER_BR:
			ret = width * height - 1;
			break;

		default:
			break;
		}

		return ret;
	}

	public static final String getPriceFromString(String prices) {
		// Matches the first run of digits, a comma or dot, and more digits, so "1,99 EUR" gives
		// "1,99".
		String regex = "[0-9]+[\\,\\.][0-9]+";

		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(prices);
		// When nothing matches, find returns false and group throws IllegalStateException.
		m.find();
		return m.group(0);

	}

    public static float dpToPixels(float dp) {
        // Density is pixels per dp, so at density 2.0, 10 dp is 20 px.
        float factor = InlogicMidletActivity.DEFAULT_ACTIVITY.getApplicationContext().getResources().getDisplayMetrics().density;
        return dp * factor;
    }

    public static float pixelsToDp(float px) {
        float factor = InlogicMidletActivity.DEFAULT_ACTIVITY.getApplicationContext().getResources().getDisplayMetrics().density;
        return px / factor;
    }

    public static void printMemStats() {
		Runtime runtime = Runtime.getRuntime();
		System.out.println("	***************MemoryStatistics***********");
		// v bytoch
		System.out.println("	freeMemory()="
				+ Long.toString(runtime.freeMemory()));
		System.out.println("	totalMemory="
				+ Long.toString(runtime.totalMemory()));
		// The printed value is used memory: total minus free, in bytes.
		System.out.println("	freeMemory relative="
				+ (runtime.totalMemory() - runtime.freeMemory()));

		System.out.println("	*****************************************");
	}

	public static final void releaseArrayContent(Object[] array) {
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				array[i] = null;
			}
		}
	}

	// uvolni vektor
	public static final void releaseVectorContent(Vector vector) {
		if (vector != null) {
			for (int i = 0; i < vector.size(); i++) {
				vector.setElementAt(null, i);
			}
			vector.clear();
		}
	}

	/**
	 * Replaces each occurrence by rewriting and recursing, rescanning from the start each time:
	 * "xay" with "a" replaced by "b" gives "xby".
	 */
	public static String replace(String search, String replace, String source) {
		int index;
		if ((index = source.indexOf(search)) == 0) {
			source = source.substring(search.length());
			source = replace(search, replace, replace + source);
		} else if (index > 0) {
			String prefix = source.substring(0, index);
			String suffix = source.substring(index + search.length());
			source = replace(search, replace, prefix + replace + suffix);
		}

		return source;
	}

	public static void restoreClip(Graphics g) {
		// Restores the values from the last saveClip call; before any save all four are 0.
		g.setClip(savedClipX, savedClipY, savedClipWidth, savedClipHeight);
	}

	final static String NUMBERS = "0123456789";

	final static int NUMBERS_LENGTH = 10;

	public static final int roundClassic(float x) {
		int _x = (int) x;
		// Halves round up for positive input; the cast truncates toward zero, so 2.5 gives 3 and
		// -1.7 gives -1.
		if (x - _x >= 0.5f) {
			return _x + 1;
		}
		return _x;
	}

	public static void saveClip(Graphics g) {

		// One shared slot: a second save overwrites the first, so nested save and restore pairs
		// restore only the latest.
		savedClipX = g.getClipX();
		savedClipY = g.getClipY();
		savedClipWidth = g.getClipWidth();
		savedClipHeight = g.getClipHeight();
	}

	private static int savedClipX;
	private static int savedClipY;
	private static int savedClipWidth;
	private static int savedClipHeight;

	public static void setFullClip(Graphics g) {
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
	}

	public static void tr(String message) {
		System.out.println(message);
	}

	public static final void traceArray(String name, int[] TMP_ARRAY) {
		for (int y = 0; y < TMP_ARRAY.length; y++) {
			dtr(name + "[" + y + "]" + ": " + TMP_ARRAY[y]);
		}
	}

	public static final void traceArray(String name, char[][] TMP_ARRAY) {
		// Prints column by column: x stays fixed while y walks all rows; row lengths are taken
		// from row 0.
		for (int x = 0; x < TMP_ARRAY[0].length; x++) {
			for (int y = 0; y < TMP_ARRAY.length; y++) {
				dtr(name + "[" + y + "]" + "[" + x + "]" + ": "
						+ TMP_ARRAY[y][x]);
			}
		}
	}

	public static final void traceArray(String name, int[][] TMP_ARRAY) {
		for (int x = 0; x < TMP_ARRAY[0].length; x++) {
			for (int y = 0; y < TMP_ARRAY.length; y++) {
				dtr(name + "[" + y + "]" + "[" + x + "]" + ": "
						+ TMP_ARRAY[y][x]);
			}
		}
	}

	// translates vector.
	// 0th becomes size-1
	// size-1th becomes 0
	public static final Vector translateVector(Vector vec) {
		// Builds a new Vector and leaves vec unchanged; the elements themselves are shared.
		Vector newVector = new Vector();
		int vectorSize = vec.size();
		for (int i = vectorSize - 1; i >= 0; i--) {
			newVector.addElement(vec.elementAt(i));
		}

		return newVector;
	}

	public static final boolean vectorContainsString(
			Vector<String> stringVector, String str) {
		boolean contains = false;
		for (String vecStr : stringVector) {
			// The comparison ignores case.
			if (vecStr.equalsIgnoreCase(str)) {
				contains = true;
				break;
			}
		}
		return contains;
	}

}
