/*
 * Keeps up to MAX_OBJECTS static decor images in parallel arrays indexed by slot, where an x of
 * -9999999 marks a free slot. createObject fills a free slot with a position and with the image
 * index and size looked up through Resources. paintObjects draws every used slot shifted by the
 * game's horizontal scroll and skips any that lie fully off screen.
 */
package sk.minotra.zombiesnguns;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiesnguns.util.ArrayInt;

public class DecorObjects {

	public static int MAX_OBJECTS = 200;
	int objectX[] = new int[MAX_OBJECTS];
	int objectY[] = new int[MAX_OBJECTS];
	int objectWidth[] = new int[MAX_OBJECTS];
	int objectHeight[] = new int[MAX_OBJECTS];
	int objectImgIdx[] = new int[MAX_OBJECTS];

	public DecorObjects() {

	}

	public static void tr(String message) {
		System.out.println(message);
	}

	/**
	 * Searches from the top slot down and fills only the first free slot it finds; when no slot is
	 * free, the object is silently dropped.
	 */
	final void createObject(int aX, int aY, int editorImgIdx) {
		int rightOffset = objectX.length - 1;
		for (int i = rightOffset; i >= 0; --i) {
			if (objectX[i] == -9999999) {
				// znamena, ze uz nema uvvedenu pozicku
				objectX[i] = aX;
				objectY[i] = aY;
				objectImgIdx[i] = Resources.getResourceIdxFromEditorIdx(editorImgIdx);
				objectWidth[i] = Resources.resImgsW[objectImgIdx[i]];
				objectHeight[i] = Resources.resImgsH[objectImgIdx[i]];
				// An image index of 0 frees the slot again, so such an object takes up no room.
				if (objectImgIdx[i] == 0) {
					// znamena, nic nema vykreslit ... je to "del" prvok
					objectX[i] = -9999999;
				}
				break;
			}
		}
	}

	final void paintObjects(Graphics gr) {
		int rightOffset = objectX.length - 1;
		for (int i = rightOffset; i >= 0; --i) {
			if (objectX[i] == -9999999)
				continue;

			int aX = objectX[i] - ScreenGame.getInstance().scrollX;
			int aY = objectY[i];

			if (aX > MainCanvas.WIDTH || aY > MainCanvas.HEIGHT || (aX + objectWidth[i] < 0)
					|| (aY + objectHeight[i] < 0)) {
				// objekt sa nenachadza ani na obrazovke ... preto ho vynechame
				continue;
			}

			gr.drawImage(Resources.resImgs[objectImgIdx[i]], aX, aY, Graphics.TOP | Graphics.LEFT);
		}
	}

	public void release() {
		objectX = null;
		objectY = null;
		objectWidth = null;
		objectHeight = null;
		objectImgIdx = null;
	}

	public void reset() {
		ArrayInt.resetArray(objectX);
	}

}
