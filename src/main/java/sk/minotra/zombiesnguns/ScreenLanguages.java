/*
 * Screen whose paint draws nothing; it drives the shared MainCanvas.selector from update and key
 * events. On the first update it feeds the canvas a release of key code 12. Releasing a key that
 * maps to action 5 requests a switch to the equip menu, and that switch takes two update calls.
 */
package sk.minotra.zombiesnguns;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.util.Keys;

public class ScreenLanguages implements IScreen {

	int mode;

	long modeDelay;

	MainCanvas mc;

	private boolean changingEndAnimation = false;

	private boolean changingEndAnimationEnded = false;
	
	int WIDTH_L = 0;
	int HEIGHT_L = 0;
	int WIDTH2_L = 0;
	int HEIGHT2_L = 0;
	
	int WIDTH_R = 0;
	int HEIGHT_R = 0;
	int WIDTH2_R = 0;
	int HEIGHT2_R = 0;
	
	int WIDTH = 0;
	int HEIGHT = 0;
	int WIDTH2 = 0;
	int HEIGHT2 = 0;

	/**
	 * Cleared after the first update and never set again, so the synthetic release of code 12 is
	 * sent once per instance.
	 */
	boolean press = true;
	
	public ScreenLanguages(MainCanvas mainCanvas) {
		mc = mainCanvas;
	}

	public void update(long delta) {

		// The first update after a finish request only marks the end as reached. The next one
		// resets both flags and changes screen, so one more selector update runs in between.
		if (changingEndAnimation && changingEndAnimationEnded) {
			resetFields();

			mc.setActiveScreen(MainCanvas.SCREEN_MENU_EQUIP, null);
		} else {

			if (changingEndAnimation) {
				changingEndAnimationEnded = true;
			}

			if (press) {
				mc.keyReleased(12);
				press = false;
			}

			MainCanvas.selector.update();
			repaint();
		}
	}

	public void paint(Graphics g) {
	}

	public static void tr(String string) {
		System.out.println(string);
	}

	public void pointerDragged(int x, int y, int id, int k) {
	}

	public void pointerPressed(int x, int y, int id) {
	}

	public void pointerReleased(int x, int y, int id, int k) {
	}

	public void repaint() {
	}

	public void beforeShow(int fromScreen, int width_L, int height_L, int width_R, int height_R) {
		WIDTH_L = width_L;
		HEIGHT_L = height_L;
		WIDTH2_L = width_L >> 1;
		HEIGHT2_L = height_L >> 1;
		
		WIDTH_R = width_R;
		HEIGHT_R = height_R;
		WIDTH2_R = width_R >> 1;
		HEIGHT2_R = height_R >> 1;
		
		WIDTH = MainCanvas.WIDTH;
		HEIGHT = MainCanvas.HEIGHT;
		WIDTH2 = WIDTH >> 1;
		HEIGHT2 = HEIGHT >> 1;
		// Loads image 12 and sprite 10; afterHide frees only the sprite.
		Resources.loadImages(new int[] {12});
		Resources.loadSprites(new int[] {10});
	}

	public void beforeInteruption() {
	}

	public void afterInteruption() {
	}

	public void afterHide() {
		Resources.freeSprites(new int[] {10});
	}

	public void keyPressed(int k) {
		// Every key press and release is passed to the selector whatever the key, and only action
		// 5 also ends the screen.
		MainCanvas.selector.push();
	}

	public void keyReleased(int k) {
		
		if (Keys.isActionGeneratedByKey(5, k)) {
			changingEndAnimation = true;
		}
		MainCanvas.selector.unPush();
	}

	public void resetFields() {
		changingEndAnimation = false;
		changingEndAnimationEnded = false;
	}

}
