package javax.microedition.lcdui;

import android.graphics.Paint;

/**
 * The system font that {@link Graphics#drawString} draws with: its line height and text widths.
 */
public class Font {

	private final Paint paint = new Paint();

	/** Line height in pixels. */
	public int getHeight() {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		return fm.descent - fm.ascent;
	}

	/** Width of s in pixels. */
	public int stringWidth(String s) {
		return (int) Math.ceil(paint.measureText(s));
	}
}
