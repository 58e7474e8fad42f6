package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * A canvas that records where bitmaps land (in device pixels, after its own translate and scale
 * along x, which is all the layer uses for placement and mirroring) and the clip it was given.
 */
class RecordingCanvas extends android.graphics.Canvas {

	/** A drawn bitmap: its source rectangle, its box on the device, and whether it was mirrored. */
	static final class Draw {
		final Rect src;
		final Rect box;
		final boolean mirrored;

		Draw(Rect src, Rect box, boolean mirrored) {
			this.src = src;
			this.box = box;
			this.mirrored = mirrored;
		}
	}

	final List<Draw> draws = new ArrayList<Draw>();
	Rect clipRect;
	boolean clippedToPath;

	private float scaleX = 1;
	private float dx;
	private float dy;
	private final ArrayDeque<float[]> saved = new ArrayDeque<float[]>();

	@Override
	public int save() {
		saved.push(new float[] { scaleX, dx, dy });
		return saved.size();
	}

	@Override
	public void restore() {
		float[] s = saved.pop();
		scaleX = s[0];
		dx = s[1];
		dy = s[2];
	}

	@Override
	public void restoreToCount(int count) {
		while (saved.size() >= count) {
			restore();
		}
	}

	@Override
	public void translate(float x, float y) {
		dx += scaleX * x;
		dy += y;
	}

	@Override
	public void scale(float sx, float sy) {
		scaleX *= sx;
	}

	@Override
	public boolean clipRect(int left, int top, int right, int bottom) {
		clipRect = new Rect(left, top, right, bottom);
		clippedToPath = false;
		return true;
	}

	@Override
	public boolean clipPath(Path path) {
		clipRect = null;
		clippedToPath = true;
		return true;
	}

	@Override
	public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
		draw(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), (int) left, (int) top, bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
		draw(new Rect(src), dst.left, dst.top, dst.width(), dst.height());
	}

	private void draw(Rect src, int left, int top, int w, int h) {
		int x0 = Math.round(scaleX * left + dx);
		int x1 = Math.round(scaleX * (left + w) + dx);
		int t = Math.round(top + dy);
		draws.add(new Draw(src, new Rect(Math.min(x0, x1), t, Math.max(x0, x1), t + h), scaleX < 0));
	}
}
