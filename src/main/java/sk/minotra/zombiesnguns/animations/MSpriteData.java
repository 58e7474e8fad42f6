package sk.minotra.zombiesnguns.animations;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The contents of one .anu file: its images and its animations. One instance may be shared by many
 * players (all enemies of a type), so players read the images from imageVector at draw time.
 */
public class MSpriteData {
	/** Element i is the Image[2] pair {image, mirrored image or null} of image index i. */
	public Vector<Image[]> imageVector;

	/** [animation][frame]: how many update() ticks the frame lasts. */
	int[][] delays;

	/** [animation][frame]: the pieces drawn, as (image index, x, y) triples relative to the anchor. */
	short[][][] pieces;

	/** [animation][frame]: the collision rectangles, as (x, y, w, h) quads relative to the anchor. */
	short[][][] rects;

	/**
	 * Drops the references to the images and the animations. The images themselves are not
	 * recycled: they may be shared, and their loader releases them.
	 */
	public void releaseData() {
		imageVector.removeAllElements();
		delays = null;
		pieces = null;
		rects = null;
	}
}
