/*
 * Draws one image as a Drawable, either an Image given directly or one looked up by index in
 * Resources.resImgs; a directly given image always wins. The image is drawn at (x, y) pushed down
 * by verticalMargin, and the height and bottom count that margin twice, once above and once below.
 * When neither source is available the paint methods draw nothing and the size getters return 0.
 */
package sk.minotra.zombiesnguns.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.zombiesnguns.Resources;
import sk.minotra.zombiesnguns.util.Rectangle;

public class DrawableImage implements Drawable {
	/**
	 * -1 means no index; such an instance only draws when an Image was passed in.
	 */
	int imgIdx = -1;

	Image img;

	int x = 0;
	int y = 0;
	int verticalMargin = 0;
	int yOffset = 0;

	public DrawableImage(int imgIdx, int verticalMargin, int x, int y) {
		this.x = x;
		this.y = y;
		this.verticalMargin = verticalMargin;
		this.imgIdx = imgIdx;
	}

	public DrawableImage(Image img, int verticalMargin, int x, int y) {
		this.x = x;
		this.y = y;
		this.verticalMargin = verticalMargin;
		this.img = img;
	}

	/**
	 * Moves y by the offset and also stores it for getHeight; calling it twice moves y by both
	 * amounts but keeps only the last, so y=10 then offsets 5 and 3 give y=18 and yOffset=3.
	 */
	public void addYOffset(int yOffset){
		this.yOffset = yOffset;
		y = y + yOffset;
	}

	/**
	 * For example y=10, a 40-pixel image and a margin of 4 give 10+40+8=58; yOffset is not added
	 * here because y already contains it.
	 */
	public int getBottom(){
		int bottom = 0;
		if (img == null){
			if (imgIdx != -1 && Resources.resImgs[imgIdx] != null){
				bottom = y + Resources.resImgs[imgIdx].getHeight() + (verticalMargin * 2);
			}
		}else if (img != null){
			bottom = y + img.getHeight() + (verticalMargin * 2);
		}
		return bottom;
	}

	/**
	 * Adds yOffset on top of the image height and both margins, so a 40-pixel image with margin 4
	 * after addYOffset(5) reports 53.
	 */
	public int getHeight() {
		int height = 0;
		if (img == null){
			if (imgIdx != -1 && Resources.resImgs[imgIdx] != null){
				height = Resources.resImgs[imgIdx].getHeight() + (verticalMargin * 2) + yOffset;
			}
		}else if (img != null){
			height = img.getHeight() + (verticalMargin * 2) + yOffset;
		}
		return height;
	}

	public int getWidth() {
		int width = 0;
		if (img == null){
			if (imgIdx != -1 && Resources.resImgs[imgIdx] != null){
				width = Resources.resImgs[imgIdx].getWidth();
			}
		}else if (img != null){
			width = img.getWidth();
		}
		return width;
	}

	/**
	 * Returns the current top y, offset included, and not the stored yOffset.
	 */
	public int getYOffset(){
		return y;
	}

	public void paint(Graphics g) {
		if (img == null){
			if (imgIdx != -1 && Resources.resImgs[imgIdx] != null){
				// Drawing at y plus the margin leaves the margin as space above the image.
				g.drawImage(Resources.resImgs[imgIdx], x, y + verticalMargin , 96);
			}
		}else if (img != null){
			g.drawImage(img, x, y + verticalMargin , 96);
		}
	}

	/**
	 * The offsets only shift the stored position: x=3, y=10, margin 2 and offset (5, 20) draw at
	 * (8, 32).
	 */
	public void paintWithOffset(Graphics g, int offsetX, int offsetY,
			Rectangle clipRect) {
		if (img == null){
			if (imgIdx != -1 && Resources.resImgs[imgIdx] != null){
				g.drawImage(Resources.resImgs[imgIdx], offsetX + x , verticalMargin + y + offsetY, 20);
			}
		}else if (img != null){
			g.drawImage(img, offsetX + x , verticalMargin + y + offsetY, 20);
		}
	}

	/**
	 * Same placement as paintWithOffset; only the anchor value passed to drawImage differs.
	 */
	public void paintWithOffsetHCentered(Graphics g, int offsetX, int offsetY,
			Rectangle clipRect) {
		if (img == null){
			if (imgIdx != -1 && Resources.resImgs[imgIdx] != null){
				g.drawImage(Resources.resImgs[imgIdx], offsetX + x , verticalMargin + y + offsetY, 80);
			}
		}else if (img != null){
			g.drawImage(img, offsetX + x , verticalMargin + y + offsetY, 80);
		}
	}

	/**
	 * Frees only a directly given image that still holds a bitmap; images taken from
	 * Resources.resImgs are left alone.
	 */
	public void releaseData() {
		if (img != null && img.getBitmap() != null){
			Resources.recycleBitmap(img);
			img.finalizeBitmap();
		}
	}
}
