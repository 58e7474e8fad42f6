/*
 * Keeps up to 18 blood splashes in parallel arrays that form a ring buffer, each splash tied to
 * the AnimatedObject it came from. createBlood fills the next slot and overwrites the oldest once
 * all are used. paint draws and advances only the splashes of the object it is given, all through
 * one shared MSimpleAnimationPlayer. A slot whose x is -9999999 is skipped as empty, and after
 * release no other method may be called.
 */
package sk.minotra.zombiesnguns;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiesnguns.animations.MSimpleAnimationPlayer;
import sk.minotra.zombiesnguns.util.ArrayInt;
import sk.minotra.zombiesnguns.util.Tools;

public class BloodManager {

	int MAX_BLOOD = 18;
	int counter = 0;
	int x[] = new int[MAX_BLOOD];
	int y[] = new int[MAX_BLOOD];
	int frame[] = new int[MAX_BLOOD];
	int nextFrameCounter[] = new int[MAX_BLOOD];
	byte dir[] = new byte[MAX_BLOOD];
	boolean ended[] = new boolean[MAX_BLOOD];
	int NEXT_FRAME_DELAY = 3;
	int type[] = new int[MAX_BLOOD];
	AnimatedObject enemyReference[] = new AnimatedObject[MAX_BLOOD];
	MSimpleAnimationPlayer simplePlayer;

	public BloodManager() {
		simplePlayer = new MSimpleAnimationPlayer(ScreenGame.getInstance().krvData, -500, -500);
		simplePlayer.setAnimation(1);
		ArrayInt.resetArray(x);
	}

	public void createBlood(int xx, int yy, int etype, AnimatedObject ref) {		
		// The 19th splash goes back to slot 0.
		if (counter >= MAX_BLOOD) {
			counter = 0;
		}
		x[counter] = xx;
		y[counter] = yy;
		type[counter] = etype;
		frame[counter] = 1;
		nextFrameCounter[counter] = 0;
		ended[counter] = false;
		enemyReference[counter] = ref;
		// A Player's splash faces the opposite way to the player, so a player facing left gets a
		// right-facing splash; other objects' splashes copy their orientation. ref must not be
		// null.
		if (ref instanceof Player) {
			if (ref.getSpriteOrientation() == AnimatedObject.DIR_LEFT) {
				dir[counter] = AnimatedObject.DIR_RIGHT;
			} else {
				dir[counter] = AnimatedObject.DIR_LEFT;
			}
		} else {
			dir[counter] = ref.getSpriteOrientation();
		}

		counter++;
	}

	public void paint(Graphics g, AnimatedObject reference) {
		NEXT_FRAME_DELAY = (int) MainCanvas.delayRatio;
		if (NEXT_FRAME_DELAY < 1) {
			NEXT_FRAME_DELAY = 1;
		}
		for (int i = 0; i < MAX_BLOOD; i++) {
			if (x[i] == -9999999) {
				continue;
			}

			if (enemyReference[i] != reference) {
				continue;
			}
			simplePlayer.setSpriteOrientation(dir[i]);
			simplePlayer.setSpriteX(x[i] - ScreenGame.getInstance().scrollX);
			simplePlayer.setSpriteY(y[i]);
			simplePlayer.setAnimation(type[i]);
			simplePlayer.setLoopOffset(-1);
			simplePlayer.setFrame(frame[i]);
			simplePlayer.drawFrame(g);

			// The last frame stays on screen and marks the slot ended; frames only advance while
			// this object is being painted.
			if (frame[i] >= simplePlayer.getFrameCount() - 1) {
				ended[i] = true;
				continue;
			}
			// With a delay of 3, the counter goes 0, 1, 2, 3 and the frame steps on the fourth
			// paint, so each frame lasts delay+1 paints.
			if (nextFrameCounter[i] >= NEXT_FRAME_DELAY) {
				frame[i]++;
				nextFrameCounter[i] = 0;
			} else {
				nextFrameCounter[i]++;
			}
		}
	}

	/**
	 * Ak je dalo kej na podlahu metoda vrati true.
	 * @param ref - objekt ktory porovnavame
	 */
	public boolean isBloodOnFloor(AnimatedObject ref) {

		for (int i = 0; i < MAX_BLOOD; i++) {
			if (x[i] != -9999999 && enemyReference[i] == ref) {
				// Only the most recently created slot is checked, and the result is true only if
				// that slot belongs to ref and has ended; before any blood exists, counter is 0
				// and the result is false.
				if (i == counter - 1) {
					return ended[i];
				}
			}
		}
		return false;
	}

	public void reset() {
		ArrayInt.resetArray(x);
	}

	public void update() {
	}

	public void release() {
		x = null;
		y = null;
		frame = null;
		nextFrameCounter = null;
		dir = null;
		Tools.releaseArrayContent(enemyReference);
		enemyReference = null;
		ended = null;
		type = null;
		simplePlayer = null;
	}
}
