package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import javax.microedition.lcdui.game.Sprite;

/**
 * Draws on an android.graphics.Canvas: the screen buffer of {@link CanvasSurfaceView} or the
 * bitmap of a mutable {@link Image}. It keeps its own translation and clip (in target pixels,
 * as a union of rectangles, so that a clip can be replaced, widened and cut), the colour for
 * shapes and text, and the alpha, filtering and tint for images.
 *
 * <p>The anchor bits are the game's: LEFT 4, RIGHT 8, HCENTER 64 across; TOP 16, BOTTOM 2,
 * VCENTER 32 down; 0 is the top-left corner.
 */
public class Graphics {

	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int HCENTER = 64;
	public static final int TOP = 16;
	public static final int BOTTOM = 2;
	public static final int VCENTER = 32;

	private android.graphics.Canvas canvas;
	private final int width;
	private final int height;
	private int tx;
	private int ty;

	/** The clip: clipCount rectangles of 4 ints (left, top, right, bottom) in target pixels. */
	private int[] clip = new int[32];
	private int clipCount;
	private int[] work = new int[32];
	/** The canvas save level under which the clip is set. */
	private int clipSave = -1;

	private final Paint shapePaint = new Paint();
	private final Paint imagePaint = new Paint();
	/** True while images are tinted with the colour (enableColorBlending). */
	private boolean tintWithColor;
	private final Rect srcRect = new Rect();
	private final Rect dstRect = new Rect();
	private final RectF rectF = new RectF();
	private final Path clipPath = new Path();

	Graphics(android.graphics.Canvas canvas, int width, int height) {
		this.canvas = canvas;
		this.width = width;
		this.height = height;
		shapePaint.setColor(0xFF000000);
		reset();
	}

	/** Back to no translation and the whole target as clip (at the start of each frame). */
	void reset() {
		tx = 0;
		ty = 0;
		setClip(0, 0, width, height);
	}

	// ---- translation

	public void translate(int dx, int dy) {
		tx += dx;
		ty += dy;
	}

	public int getTranslateX() {
		return tx;
	}

	public int getTranslateY() {
		return ty;
	}

	// ---- clip

	/** Replaces the clip (which may grow it), within the target. */
	public void setClip(int x, int y, int w, int h) {
		clipCount = 0;
		addClipRect(x + tx, y + ty, x + tx + w, y + ty + h);
		applyClip();
	}

	/** Intersects the clip with the rectangle. */
	public void clipRect(int x, int y, int w, int h) {
		int l = x + tx, t = y + ty, r = l + w, b = t + h;
		int n = 0;
		for (int i = 0; i < clipCount * 4; i += 4) {
			int cl = Math.max(clip[i], l), ct = Math.max(clip[i + 1], t);
			int cr = Math.min(clip[i + 2], r), cb = Math.min(clip[i + 3], b);
			if (cl < cr && ct < cb) {
				clip[n++] = cl;
				clip[n++] = ct;
				clip[n++] = cr;
				clip[n++] = cb;
			}
		}
		clipCount = n / 4;
		applyClip();
	}

	/** Adds the rectangle to the clip (union). */
	public void clipAdd(int x, int y, int w, int h) {
		addClipRect(x + tx, y + ty, x + tx + w, y + ty + h);
		applyClip();
	}

	/** Cuts the rectangle out of the clip (difference). */
	public void clipSubtract(int x, int y, int w, int h) {
		int l = x + tx, t = y + ty, r = l + w, b = t + h;
		int[] old = clip;
		int oldCount = clipCount;
		clip = work;
		work = old;
		clipCount = 0;
		for (int i = 0; i < oldCount * 4; i += 4) {
			int cl = old[i], ct = old[i + 1], cr = old[i + 2], cb = old[i + 3];
			if (l >= cr || r <= cl || t >= cb || b <= ct) {
				addClipRect(cl, ct, cr, cb);
				continue;
			}
			// the parts above and below the cut, then left and right of it
			addClipRect(cl, ct, cr, t);
			addClipRect(cl, b, cr, cb);
			addClipRect(cl, Math.max(ct, t), l, Math.min(cb, b));
			addClipRect(r, Math.max(ct, t), cr, Math.min(cb, b));
		}
		applyClip();
	}

	/** Appends the rectangle, cut to the target; an empty one is dropped. */
	private void addClipRect(int l, int t, int r, int b) {
		l = Math.max(l, 0);
		t = Math.max(t, 0);
		r = Math.min(r, width);
		b = Math.min(b, height);
		if (l >= r || t >= b) {
			return;
		}
		if (clipCount * 4 == clip.length) {
			int[] c = new int[clip.length * 2];
			System.arraycopy(clip, 0, c, 0, clip.length);
			clip = c;
			work = new int[c.length];
		}
		int i = clipCount++ * 4;
		clip[i] = l;
		clip[i + 1] = t;
		clip[i + 2] = r;
		clip[i + 3] = b;
	}

	private void applyClip() {
		if (canvas == null) {
			return;
		}
		if (clipSave >= 0) {
			canvas.restoreToCount(clipSave);
		}
		clipSave = canvas.save();
		if (clipCount == 1) {
			canvas.clipRect(clip[0], clip[1], clip[2], clip[3]);
		} else if (clipCount == 0) {
			canvas.clipRect(0, 0, 0, 0);
		} else {
			clipPath.rewind();
			for (int i = 0; i < clipCount * 4; i += 4) {
				clipPath.addRect(clip[i], clip[i + 1], clip[i + 2], clip[i + 3], Path.Direction.CW);
			}
			canvas.clipPath(clipPath);
		}
	}

	/** Bounds of the clip, relative to the translation (as the next four). */
	public int getClipX() {
		return clipBound(0) - tx;
	}

	public int getClipY() {
		return clipBound(1) - ty;
	}

	public int getClipWidth() {
		return clipBound(2) - clipBound(0);
	}

	public int getClipHeight() {
		return clipBound(3) - clipBound(1);
	}

	/** Side k (0 left, 1 top, 2 right, 3 bottom) of the bounding box of the clip; 0 when empty. */
	private int clipBound(int k) {
		if (clipCount == 0) {
			return 0;
		}
		int v = clip[k];
		for (int i = 4 + k; i < clipCount * 4; i += 4) {
			v = k < 2 ? Math.min(v, clip[i]) : Math.max(v, clip[i]);
		}
		return v;
	}

	// ---- colour, alpha, tint

	/** Colour of shapes and text, opaque (the high byte is ignored); while tinting, also the tint. */
	public void setColor(int rgb) {
		shapePaint.setColor(0xFF000000 | rgb);
		if (tintWithColor) {
			imagePaint.setColorFilter(new LightingColorFilter(rgb & 0xFFFFFF, 0));
		}
	}

	/** Colour of shapes and text with its alpha. */
	public void setARGB(int a, int r, int g, int b) {
		shapePaint.setARGB(a, r, g, b);
	}

	/** Alpha (0..255) of images drawn from now on. */
	public void setAlpha(int alpha) {
		imagePaint.setAlpha(alpha);
	}

	/** Bilinear filtering of images drawn scaled or rotated. */
	public void setFilterBitmap(boolean filter) {
		imagePaint.setFilterBitmap(filter);
	}

	/** From now on images are tinted with the colour (multiplied by it). */
	public void enableColorBlending() {
		tintWithColor = true;
		imagePaint.setColorFilter(new LightingColorFilter(shapePaint.getColor() & 0xFFFFFF, 0));
	}

	/** Turns tinting on without a filter; the next {@link #setColorWithFilter} gives it. */
	public void enableColorBlendingWithoutFilter() {
		tintWithColor = false;
	}

	/** Sets the colour, and images are drawn through filter from now on. */
	public void setColorWithFilter(int color, LightingColorFilter filter) {
		setColor(color);
		imagePaint.setColorFilter(filter);
	}

	/** Images are drawn untinted again. */
	public void disableColorBlending() {
		tintWithColor = false;
		imagePaint.setColorFilter(null);
	}

	// ---- shapes and text

	public void fillRect(int x, int y, int w, int h) {
		if (canvas == null || w <= 0 || h <= 0) {
			return;
		}
		shapePaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x + tx, y + ty, x + tx + w, y + ty + h, shapePaint);
	}

	/** Outline one pixel wide, covering (w + 1) x (h + 1) pixels. */
	public void drawRect(int x, int y, int w, int h) {
		if (canvas == null || w < 0 || h < 0) {
			return;
		}
		shapePaint.setStyle(Paint.Style.STROKE);
		shapePaint.setStrokeWidth(0);
		canvas.drawRect(x + tx + 0.5f, y + ty + 0.5f, x + tx + w + 0.5f, y + ty + h + 0.5f, shapePaint);
		shapePaint.setStyle(Paint.Style.FILL);
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight) {
		if (canvas == null || w <= 0 || h <= 0) {
			return;
		}
		shapePaint.setStyle(Paint.Style.FILL);
		rectF.set(x + tx, y + ty, x + tx + w, y + ty + h);
		canvas.drawRoundRect(rectF, arcWidth / 2f, arcHeight / 2f, shapePaint);
	}

	/** Dots of 2 x 2 pixels every step pixels from (x1, y1) to (x2, y2). */
	public void drawDottedLine(int x1, int y1, int x2, int y2, int step) {
		if (canvas == null || step <= 0) {
			return;
		}
		shapePaint.setStyle(Paint.Style.FILL);
		float len = (float) Math.hypot(x2 - x1, y2 - y1);
		for (float d = 0; d <= len; d += step) {
			float f = len == 0 ? 0 : d / len;
			float px = x1 + tx + (x2 - x1) * f;
			float py = y1 + ty + (y2 - y1) * f;
			canvas.drawRect(px, py, px + 2, py + 2, shapePaint);
		}
	}

	/** Text in the system font, placed by the anchor. */
	public void drawString(String s, int x, int y, int anchor) {
		if (canvas == null) {
			return;
		}
		Paint.FontMetricsInt fm = shapePaint.getFontMetricsInt();
		int w = (int) Math.ceil(shapePaint.measureText(s));
		int top = top(y, fm.descent - fm.ascent, anchor);
		shapePaint.setStyle(Paint.Style.FILL);
		canvas.drawText(s, left(x, w, anchor) + tx, top - fm.ascent + ty, shapePaint);
	}

	// ---- images

	/** Draws the image placed by the anchor; an image without a bitmap draws nothing. */
	public void drawImage(Image img, int x, int y, int anchor) {
		Bitmap b = bitmapOf(img);
		if (b == null) {
			return;
		}
		int w = img.getWidth(), h = img.getHeight();
		int l = left(x, w, anchor) + tx;
		int t = top(y, h, anchor) + ty;
		srcRect.set(0, 0, w, h);
		dstRect.set(l, t, l + w, t + h);
		canvas.drawBitmap(b, srcRect, dstRect, imagePaint);
	}

	/**
	 * Draws the w x h region at (xSrc, ySrc) of src, as it is (Sprite.TRANS_NONE) or mirrored
	 * left to right in its own box (Sprite.TRANS_MIRROR), placed by the anchor.
	 */
	public void drawRegion(Image src, int xSrc, int ySrc, int w, int h, int transform, int xDst, int yDst, int anchor) {
		if (transform != Sprite.TRANS_NONE && transform != Sprite.TRANS_MIRROR) {
			throw new IllegalArgumentException("transform " + transform);
		}
		Bitmap b = bitmapOf(src);
		if (b == null) {
			return;
		}
		int l = left(xDst, w, anchor) + tx;
		int t = top(yDst, h, anchor) + ty;
		srcRect.set(xSrc, ySrc, xSrc + w, ySrc + h);
		dstRect.set(l, t, l + w, t + h);
		if (transform == Sprite.TRANS_MIRROR) {
			canvas.save();
			canvas.translate(2 * l + w, 0); // x becomes 2l + w - x: the box flipped onto itself
			canvas.scale(-1, 1);
			canvas.drawBitmap(b, srcRect, dstRect, imagePaint);
			canvas.restore();
		} else {
			canvas.drawBitmap(b, srcRect, dstRect, imagePaint);
		}
	}

	/** Draws the image with its top-left corner at (x, y), turned by angle degrees about its centre. */
	public void drawImageRotated(Image img, int x, int y, float angle) {
		Bitmap b = bitmapOf(img);
		if (b == null) {
			return;
		}
		int w = img.getWidth(), h = img.getHeight();
		srcRect.set(0, 0, w, h);
		dstRect.set(x + tx, y + ty, x + tx + w, y + ty + h);
		canvas.save();
		canvas.rotate(angle, x + tx + w / 2f, y + ty + h / 2f);
		canvas.drawBitmap(b, srcRect, dstRect, imagePaint);
		canvas.restore();
	}

	/** Draws the image centred on (x, y), scaled by scale and turned by angle degrees. */
	public void drawImageRotated(Image img, int x, int y, float angle, float scale) {
		Bitmap b = bitmapOf(img);
		if (b == null) {
			return;
		}
		canvas.save();
		canvas.translate(x + tx, y + ty);
		canvas.rotate(angle);
		canvas.scale(scale, scale);
		int w = img.getWidth(), h = img.getHeight();
		srcRect.set(0, 0, w, h);
		rectF.set(-w / 2f, -h / 2f, w / 2f, h / 2f);
		canvas.drawBitmap(b, srcRect, rectF, imagePaint);
		canvas.restore();
	}

	/** Drawing into the target is over: later draws do nothing. */
	public void releaseData() {
		canvas = null;
	}

	/** The bitmap to draw, or null when there is nothing to draw on or with. */
	private Bitmap bitmapOf(Image img) {
		if (canvas == null || img == null) {
			return null;
		}
		Bitmap b = img.getBitmap();
		return b == null || b.isRecycled() ? null : b;
	}

	/** Left edge of a box w wide at x for the anchor. */
	private static int left(int x, int w, int anchor) {
		return (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
	}

	/** Top edge of a box h high at y for the anchor. */
	private static int top(int y, int h, int anchor) {
		return (anchor & VCENTER) != 0 ? y - h / 2 : (anchor & BOTTOM) != 0 ? y - h : y;
	}
}
