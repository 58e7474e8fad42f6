package sk.minotra.zombiesnguns.animations;

import javax.microedition.lcdui.Image;

/**
 * Supplies the images of an animation file. MSpriteLoader calls loadImage once for every image
 * index of the file, in ascending order, with the file's path as it was given.
 */
public interface MSpriteImageLoader {
	/**
	 * Returns the pair {image, horizontally mirrored image or null} for image idx of the file.
	 */
	Image[] loadImage(String file, int idx, int fg);

	/**
	 * Same as loadImage for a part of an image. The .anu files store whole images, so the loader
	 * never asks for it.
	 */
	Image[] loadImageClip(String file, int idx, int fg, int clipX, int clipY, int clipW, int clipH);
}
