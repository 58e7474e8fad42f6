/*
 * Plays up to MAX_EXPLOSIONS explosion animations at once through one shared
 * MSimpleAnimationPlayer, which is repositioned and redrawn for each active slot. createExplosion
 * writes into slots in round-robin order and overwrites the oldest once all are taken. paint both
 * draws each explosion and advances its frame, so animations only progress while paint keeps being
 * called.
 */
package sk.minotra.zombiesnguns;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiesnguns.animations.MSimpleAnimationPlayer;
import sk.minotra.zombiesnguns.util.ArrayInt;

public class ExplosionManager {

	int MAX_EXPLOSIONS = 10;
	int counter = 0;
	int x[] = new int[MAX_EXPLOSIONS];
	int y[] = new int[MAX_EXPLOSIONS];
	int frame[] = new int[MAX_EXPLOSIONS];
	int nextFrameCounter[] = new int[MAX_EXPLOSIONS];//tu si prave bude updateovat graphicke zobrazenie explozie
	int NEXT_FRAME_DELAY = 3;

	MSimpleAnimationPlayer simplePlayer;

	public ExplosionManager() {
		simplePlayer = new MSimpleAnimationPlayer(ScreenGame.getInstance().explosionData, -500, -500);
		simplePlayer.setAnimation(0);

		ArrayInt.resetArray(x);
	}

	private void resetDataAtIndex(int index) {
		x[index] = -9999999;
		y[index] = 0;
		frame[index] = 0;
		nextFrameCounter[index] = 0;
	}

	public void createExplosion(int aX, int aY) {
		// zatial len tu kontrolujem. ci tu uz nehrá explózia, aby sa prekrývali pre osobu, ktorá by pozerala graficky
		// zazitok VÝBUCHU
		for (int i = 0; i < MAX_EXPLOSIONS; ++i) {
			if (x[i] == aX && y[i] == aY) {
				return;
			}
		}

		// counter wraps to 0, so with 10 slots the eleventh explosion replaces the first, even if
		// that one is still playing.
		if (counter >= MAX_EXPLOSIONS) {
			counter = 0;
		}

		x[counter] = aX;
		y[counter] = aY;
		frame[counter] = 1;
		nextFrameCounter[counter] = 0;
		counter++;
	}

	public void update() {

	}

	public void paint(Graphics gr) {
		// The frame delay follows delayRatio, floored at 1. With a delay of 3, a slot's counter
		// goes 0, 1, 2, 3, and its frame advances on the fourth paint.
		NEXT_FRAME_DELAY = (int)MainCanvas.delayRatio;
		if (NEXT_FRAME_DELAY < 1) {
			NEXT_FRAME_DELAY = 1;
		}

		for (int i = 0; i < MAX_EXPLOSIONS; ++i) {
			if (x[i] == -9999999)
				continue;

			simplePlayer.setSpriteX(x[i] - ScreenGame.getInstance().scrollX);
			simplePlayer.setSpriteY(y[i] + AnimationsLoader.vybuchH / 3);
			simplePlayer.setAnimation(0);
			simplePlayer.setLoopOffset(-1);
			simplePlayer.setFrame(frame[i]);
			simplePlayer.drawFrame(gr);

			int j = i;
			if (frame[j] < simplePlayer.getFrameCount() - 1) {
				if (nextFrameCounter[j] >= NEXT_FRAME_DELAY) {
					++frame[j];
					nextFrameCounter[j] = 0;
				}
				else {
					++nextFrameCounter[j];
				}
			}
			else {
				// On the last frame the explosion stays drawn until the delay passes, and then its
				// slot is freed.
				if (nextFrameCounter[j] >= NEXT_FRAME_DELAY) {
					resetDataAtIndex(j);
				}
				++nextFrameCounter[j];
			}
		}
	}

	public void release() {
		x = null;
		y = null;
		frame = null;
		nextFrameCounter = null;

		simplePlayer = null;
	}

	public void reset() {
		ArrayInt.resetArray(x);
	}
}
