package sk.minotra.zombiesnguns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Keys as the game reads them (the codes its own touch buttons send and Android key codes) and the
 * player's fixed-point jump, in a started level.
 */
public class PlayerKeysTest extends GameHost {

	@Test
	public void touchAndKeyCodesMoveThePlayerAndAChargedJumpLands() throws Exception {
		assertTrue(waitForScreen(MainCanvas.SCREEN_MENU_EQUIP, 30000));
		waitMs(2000);
		// PLAY: the menu turns the touch into key code 12, which Keys maps to fire/OK.
		tap(119, 84);
		assertTrue(waitForScreen(MainCanvas.SCREEN_LOADING, 15000));
		for (int i = 0; i < 20 && MainCanvas.activeScreenType != MainCanvas.SCREEN_GAME; i++) {
			tap(400, 240);
		}
		assertEquals(MainCanvas.SCREEN_GAME, MainCanvas.activeScreenType);
		ScreenGame game = ScreenGame.getInstance();
		for (int i = 0; i < 100 && game.mode != 0; i++) {
			waitMs(FRAME);
		}
		assertEquals(0, game.mode);
		Player player = game.player;
		int ground = MainCanvas.mainPosY;
		assertEquals(ground, player.posY);

		// Holding DPAD_LEFT (action 3) walks left; letting go stops.
		int x = player.posX;
		view.sendKeyPressed(21);
		waitMs(300);
		assertTrue(player.posX < x);
		view.sendKeyReleased(21);
		waitMs(100);
		x = player.posX;
		waitMs(200);
		assertEquals(x, player.posX);

		// DPAD_UP (action 1) charges a jump while held and jumps on release: up, along, and down
		// onto the ground again (Player works the path out in fixed point).
		view.sendKeyPressed(19);
		waitMs(10 * FRAME);
		view.sendKeyReleased(19);
		boolean jumped = false;
		int top = ground;
		for (int t = 0; t < 5000 && !(jumped && !player.jumping); t += FRAME) {
			waitMs(FRAME);
			jumped |= player.jumping;
			top = Math.min(top, player.posY);
		}
		assertTrue(jumped);
		assertTrue(top < ground);
		assertEquals(ground, player.posY);
		// Launched at 20 degrees: a long, flat jump, a dodge rather than a climb.
		assertTrue(Math.abs(player.posX - x) > 2 * (ground - top));

		// PAUSE: the touch button sends -7, Keys' right soft key, which opens the pause menu.
		tap(766, 80);
		assertEquals(1, game.mode);
	}
}
