package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames of frameWidth x frameHeight cut from an image row by row, shown through a frame sequence
 * (at first 0, 1, 2, ...), drawn with the top-left corner at the position.
 */
public class Sprite {

	/** Transforms for {@link Graphics#drawRegion}. */
	public static final int TRANS_NONE = 0;
	public static final int TRANS_MIRROR = 2;

	private Image image;
	private final int frameWidth;
	private final int frameHeight;
	private final int columns;
	private final int rawFrameCount;
	private int[] sequence;
	private int index;
	private int x;
	private int y;

	/** Columns and rows that do not fill the image are left out. */
	public Sprite(Image image, int frameWidth, int frameHeight) {
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		columns = image.getWidth() / frameWidth;
		rawFrameCount = columns * (image.getHeight() / frameHeight);
		setFrameSequence(null);
	}

	public int getWidth() {
		return frameWidth;
	}

	public int getHeight() {
		return frameHeight;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/** Selects the entry of the frame sequence. */
	public void setFrame(int sequenceIndex) {
		if (sequenceIndex < 0 || sequenceIndex >= sequence.length) {
			throw new IndexOutOfBoundsException("frame " + sequenceIndex);
		}
		index = sequenceIndex;
	}

	/** The entry of the frame sequence shown. */
	public int getFrame() {
		return index;
	}

	/** The next entry of the frame sequence, after the last the first. */
	public void nextFrame() {
		index = (index + 1) % sequence.length;
	}

	public int getRawFrameCount() {
		return rawFrameCount;
	}

	/** Shows the frames in this order from its first entry; null gives back 0, 1, 2, ... */
	public void setFrameSequence(int[] frameSequence) {
		if (frameSequence == null) {
			frameSequence = new int[rawFrameCount];
			for (int i = 0; i < rawFrameCount; i++) {
				frameSequence[i] = i;
			}
		} else {
			for (int f : frameSequence) {
				if (f < 0 || f >= rawFrameCount) {
					throw new ArrayIndexOutOfBoundsException("frame " + f);
				}
			}
			frameSequence = frameSequence.clone();
		}
		sequence = frameSequence;
		index = 0;
	}

	/** Draws the current frame through g (its translation, clip, alpha and tint apply). */
	public void paint(Graphics g) {
		if (image == null) {
			return;
		}
		int f = sequence[index];
		g.drawRegion(image, (f % columns) * frameWidth, (f / columns) * frameHeight, frameWidth, frameHeight,
				TRANS_NONE, x, y, 0);
	}

	/** Lets go of the image (which its owner may already have freed); painting then draws nothing. */
	public void releaseData() {
		image = null;
	}
}
