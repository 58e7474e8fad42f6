package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

/**
 * An image held in an android.graphics.Bitmap. Images made by {@link #createImage(int, int)} are
 * mutable and can be drawn into through {@link #getGraphics()}.
 */
public class Image {

	/** The config of the bitmaps that both createImage methods make; callers set and restore it. */
	private static Bitmap.Config imageConfig = Bitmap.Config.ARGB_8888;

	private Bitmap bitmap;
	private final int width;
	private final int height;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.width = bitmap.getWidth();
		this.height = bitmap.getHeight();
	}

	/**
	 * Decodes the image file at path (such as "/480x800/hero.png"), read by
	 * {@link #openResource(String)}, in the current image config and without density scaling.
	 */
	public static Image createImage(String path) throws IOException {
		InputStream in = openResource(path);
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = imageConfig;
			options.inScaled = false;
			Bitmap b = BitmapFactory.decodeStream(in, null, options);
			if (b == null) {
				throw new IOException("cannot decode " + path);
			}
			return new Image(b);
		} finally {
			in.close();
		}
	}

	/**
	 * Opens a resource file by its absolute path: "/480x800/hero.png" is the app's asset
	 * "480x800/hero.png". Without a host activity (or when the asset is missing) it is looked up on
	 * the class path, first under /assets, then as it is.
	 */
	public static InputStream openResource(String path) throws IOException {
		String name = path.startsWith("/") ? path.substring(1) : path;
		if (MIDlet.DEFAULT_ACTIVITY != null) {
			try {
				return MIDlet.DEFAULT_ACTIVITY.getAssets().open(name);
			} catch (IOException e) {
				// not an asset: try the class path
			}
		}
		InputStream in = Image.class.getResourceAsStream("/assets/" + name);
		if (in == null) {
			in = Image.class.getResourceAsStream("/" + name);
		}
		if (in == null) {
			throw new FileNotFoundException(path);
		}
		return in;
	}

	/** A mutable image of width x height in the current image config. */
	public static Image createImage(int width, int height) {
		return new Image(Bitmap.createBitmap(width, height, imageConfig));
	}

	/** A copy of src scaled by scaleX, scaleY (-1 mirrors), then rotated by rotateDeg degrees. */
	public static Image createRGBScaledImage(Image src, float scaleX, float scaleY, float rotateDeg) {
		Matrix m = new Matrix();
		m.setScale(scaleX, scaleY);
		m.postRotate(rotateDeg);
		return new Image(Bitmap.createBitmap(src.bitmap, 0, 0, src.width, src.height, m, false));
	}

	public static Bitmap.Config getImageConfig() {
		return imageConfig;
	}

	public static void setImageConfig(Bitmap.Config config) {
		imageConfig = config;
	}

	/** A new Graphics that draws into this (mutable) image, clipped to it. */
	public Graphics getGraphics() {
		return new Graphics(new android.graphics.Canvas(bitmap), width, height);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** The bitmap, or null after {@link #finalizeBitmap()}. */
	public Bitmap getBitmap() {
		return bitmap;
	}

	/** Forgets the bitmap once its owner has recycled it; drawing the image then draws nothing. */
	public void finalizeBitmap() {
		bitmap = null;
	}
}
