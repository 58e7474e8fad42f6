/*
 * Moves one projectile horizontally by SPEED on each update and draws it at a fixed height above
 * mainPosY, with its world x shifted by scrollX for the screen. It marks itself destroyed once it
 * leaves the screen, or once it reaches the player while the player is not jumping, and damages
 * the player in that case.
 */
package sk.minotra.zombiesnguns;

import javax.microedition.lcdui.Graphics;

public class Projectile {

	public static final int DIR_LEFT = 0;
	public static final int DIR_RIGHT = 1;
	public static final int SPEED = 11;

	int imgIdx = -1;
	int posX = -1000;
	int dir = DIR_LEFT;
	int width = 0;
	int width2 = 0;

	public boolean destroyed = false;

	Projectile(int anImgIdx, int aDir, int aPosX) {
		imgIdx = anImgIdx;
		dir = aDir;
		posX = aPosX;

		width = Resources.resImgsW[anImgIdx];
		width2 = width / 2;
	}

	private void doDamageToPlayer() {
		ScreenGame.getInstance().player.takeDamage(Enemy.ENEMY_ZAKLINAC_DAMAGE, false);
	}

	public void paint(Graphics gr) {
		gr.drawImage(Resources.resImgs[imgIdx],
				posX - (Resources.resImgsW[imgIdx] >> 1) - ScreenGame.getInstance().scrollX, MainCanvas.mainPosY - 77
						- 25, 0);
	}

	public void update() {
		if (destroyed)
			return;

		if (dir == DIR_LEFT) {
			// Example: with a 20-pixel-wide image the half width is 10, so a left-moving shot hits
			// when posX - 10 is at or left of player.posX and posX + 10 is at or right of
			// player.posX - 46.
			if (posX - (Resources.resImgsW[imgIdx] >> 1) - ScreenGame.getInstance().scrollX < 0) {
				destroyed = true;
			}
			else if (posX - (Resources.resImgsW[imgIdx] >> 1) <= ScreenGame.getInstance().player.posX
					&& posX + (Resources.resImgsW[imgIdx] >> 1) >= ScreenGame.getInstance().player.posX
							- 46 && !ScreenGame.getInstance().player.jumping) {

				destroyed = true;
				doDamageToPlayer();
			}
			else {
				posX -= SPEED;
			}
		}
		else {
			if (posX + (Resources.resImgsW[imgIdx] >> 1) - ScreenGame.getInstance().scrollX > 800) {
				destroyed = true;
			}
			else if (posX + (Resources.resImgsW[imgIdx] >> 1) >= ScreenGame.getInstance().player.posX
					&& posX - (Resources.resImgsW[imgIdx] >> 1) <= ScreenGame.getInstance().player.posX
							+ 46 && !ScreenGame.getInstance().player.jumping) {
				destroyed = true;
				doDamageToPlayer();
			}
			else {
				posX += SPEED;
			}
		}

	}

}
