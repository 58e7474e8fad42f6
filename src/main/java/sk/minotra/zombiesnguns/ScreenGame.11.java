package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import sk.minotra.zombiesnguns.graphics.Rendering2D;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.text.PreparedText;
import sk.minotra.zombiesnguns.util.Rectangle;
import sk.minotra.zombiesnguns.util.Tools;

@SuppressLint("UseValueOf") public class ScreenGame implements EventsDelegate, TimerDelegate, IScreen {

	public static int resultImageOffset;

	int closestVozEnemyX;
	int closestVozEnemyX2;

	Rectangle[] resultMenuItems = new Rectangle[1];

	public MainCanvas mc = null;

	int MAX_ENEMIES = 20;

	Enemy[] enemies = new Enemy[MAX_ENEMIES];

	private boolean levelSuccess = false;

	private int collectedCoins = 0;

	// statistics
	public int[] enemiesKilledWithWeapon = new int[9];
	
	Timer gameTimer = null;
	int mainOffset = 0;

	AnimationsLoader al = new AnimationsLoader();

	public int specialDataPosX;

	int typeOfGoingToDie;
	Enemy tmpClosestVozEnemy, tmpClosestVozEnemy2;

	Image resultWindowImage;
	Rectangle[] curtainsForResultWindow;
	Rectangle curtainForRankResultWindws;

	int[] touches;
	int touchesID[];

	/**
	 * Builds the off-screen result image and, as a side effect, sets resultMenuItems[0] and, on
	 * success, the curtain rectangles. Success uses fixed screen fractions; failure sizes the
	 * window from its content.
	 */
	public final void generateResultWindow() {

		if (levelSuccess) {

			// Integer fractions of the screen, e.g. 800x480 gives a 470x358 window.
			int width = MainCanvas.WIDTH * 10 / 17;
			int height = MainCanvas.HEIGHT * 50 / 67;
			int width2 = width / 2;

			resultWindowImage = Image.createImage(width, height);

			Graphics _g = resultWindowImage.getGraphics();

			Rectangle border = new Rectangle(0, 0, width, height);

			// The three nested skins share the top edge, so each band's height is the difference
			// of two of these. With height 600: header 113, more 348, moreR 428.
			Rectangle moreRContentR = new Rectangle(0, 0, width, border.height * 5 / 7);
			Rectangle moreContentR = new Rectangle(0, 0, width, border.height * 25 / 43);
			Rectangle headerContentR = new Rectangle(0, 0, width, border.height * 200 / 1053);

			int contentHeaderHeight = headerContentR.height;
			int contentMoreHeight = moreContentR.height - headerContentR.height;
			int contentMoreHeight2 = moreContentR.height;
			int contentMoreRHeight = moreRContentR.height - moreContentR.height;
			int contentMoreRHeight2 = moreRContentR.height;
			int contentBottomHeight = border.height - moreRContentR.height;

			final int CountMore = 6;

			// The stats band is cut into six slices and the three rows sit on slices 1, 3 and 5.
			// Height 600 gives slice 39 and rows at 152, 230 and 308.
			int contentMoreHeight_half_more = contentMoreHeight / CountMore;
			final int resY1 = contentHeaderHeight + contentMoreHeight_half_more;
			final int resY2 = resY1 + contentMoreHeight_half_more * 2;
			final int resY3 = resY1 + contentMoreHeight_half_more * 4;

			final int startX = MainCanvas.WIDTH2 - width / 2;
			final int startY = MainCanvas.HEIGHT2 - height / 2 + resultImageOffset;

			// Curtains are in screen coordinates because they add startX/startY, while drawing
			// below uses image-local coordinates. Each curtain spans the two slices around its
			// row.
			curtainsForResultWindow[0] = new Rectangle(mainOffset + startX, startY + resY1 - contentMoreHeight_half_more, width - mainOffset * 2, contentMoreHeight_half_more * 2);
			curtainsForResultWindow[1] = new Rectangle(mainOffset + startX, startY + resY2 - contentMoreHeight_half_more, width - mainOffset * 2, contentMoreHeight_half_more * 2);
			curtainsForResultWindow[2] = new Rectangle(mainOffset + startX, startY + resY3 - contentMoreHeight_half_more, width - mainOffset * 2, contentMoreHeight_half_more * 2);
			curtainsForResultWindow[3] = new Rectangle(mainOffset + startX, startY + contentMoreRHeight2, width - mainOffset * 2, contentBottomHeight - mainOffset);

			// Widened by 3 pixels on each side beyond the row curtains.
			curtainForRankResultWindws = new Rectangle(mainOffset + startX - 3, startY + contentMoreHeight2, width - mainOffset * 2 + 6, contentMoreRHeight);

			final int buttonWidth = width * 100 / 391;

			// The button sits just right of the window, aligned to its bottom edge.
			resultMenuItems[0] = new Rectangle(startX + width + mainOffset, startY + height - MainCanvas.ORANGE_BUTTON_H, buttonWidth, MainCanvas.ORANGE_BUTTON_H);

			// Order matters: each later skin paints over the top part of the previous one, the
			// header last.
			Rendering2D.paintImageFromSkin3HV(_g, Resources.resSprs[5], border);
			Rendering2D.paintImageFromSkin3HVNoBottom(_g, Resources.resSprs[13], moreRContentR);
			Rendering2D.paintImageFromSkin3HVNoBottom(_g, Resources.resSprs[5], moreContentR);			
			Rendering2D.paintImageFromSkin3HVNoBottom(_g, Resources.resSprs[13], headerContentR);
			
			Image hodiny = al.loadImage("result_hodiny.png");
			Image kriz = al.loadImage("result_kriz.png");
			Image kriziky = al.loadImage("result_kriziky.png");
			Image fajka = al.loadImage("result_fajka.png");
			Image x = al.loadImage("result_x.png");
			Image minca = al.loadImage("result_ikonka_mince.png");
			Image pistol_prava = al.loadImage("result_pislol_prava.png");
			Image pistol_lava = al.loadImage("result_pislol_lava.png");

			// Fallback text stays drawable if a lookup throws. The counts are assigned after the
			// lookups in the same try, so one failed lookup leaves them at "N/A" too.
			char[] victory_s = "ERROR".toCharArray();
			char[] result_table_s_0_s = "ERROR".toCharArray();
			char[] result_table_s_1_s = "ERROR".toCharArray();
			char[] result_table_s_2_s = "ERROR".toCharArray();
			char[] countKills_s = "N/A".toCharArray();
			char[] countZombies_s = "N/A".toCharArray();
			char[] countCoins_s = "N/A".toCharArray();
			
			try {
				victory_s = Resources.resTexts[0].getHashedString("VICTORY").toCharArray();
				result_table_s_0_s = Resources.resTexts[0].getHashedString("RESULT_TABLE_S_0").toCharArray();
				result_table_s_1_s = Resources.resTexts[0].getHashedString("RESULT_TABLE_S_1").toCharArray();
				result_table_s_2_s = Resources.resTexts[0].getHashedString("RESULT_TABLE_S_2").toCharArray();
				countKills_s = ("" + getAllKilledEnemiesCount()).toCharArray();
				countZombies_s = ("" + MainCanvas.zombiesKilled).toCharArray();
				countCoins_s = ("" + collectedCoins).toCharArray();
			} catch(Throwable e) {
				e.printStackTrace();
			}

			final int wVictory = mc.mainFontBig.stringWidth(victory_s);

			final int startOfPistolShift = wVictory / 2 + mainOffset;

			mc.mainFontBig.drawString(_g, victory_s, headerContentR.getCenterX(), headerContentR.getCenterY(), 96);
			_g.drawImage(pistol_lava, headerContentR.getCenterX() - startOfPistolShift, headerContentR.getCenterY(), 40);
			_g.drawImage(pistol_prava, headerContentR.getCenterX() + startOfPistolShift, headerContentR.getCenterY(), 36);

			mc.mainFont.drawString(_g, result_table_s_0_s, width2 - mainOffset, resY1, 40);
			mc.mainFont.drawString(_g, result_table_s_1_s, width2 - mainOffset, resY2, 40);
			mc.mainFont.drawString(_g, result_table_s_2_s, width2 - mainOffset, resY3, 40);

			_g.drawImage(kriz, width2 + mainOffset, resY1, 36);
			_g.drawImage(kriziky, width2 + mainOffset, resY2, 36);
			_g.drawImage(minca, width2 + mainOffset, resY3, 36);

			mc.mainFont.drawString(_g, countKills_s, width2 + mainOffset * 3 + kriz.getWidth(), resY1, 36);
			mc.mainFont.drawString(_g, countZombies_s, width2 + mainOffset * 3 + hodiny.getWidth(), resY2, 36);
			mc.mainFont.drawString(_g, countCoins_s, width2 + mainOffset * 3 + minca.getWidth(), resY3, 36);

			Achievement rank = mc.achivsController.getCurrentRank();		
			boolean isLastRank = false;

			char[] rankNameChars = "".toCharArray();

			// A null rank is treated as all ranks done. The name then comes from the RANK_ text
			// after loadedCurrentRank, and the achievement grid is replaced by a message.
			if (rank != null) {
				rankNameChars = (rank.rankName + " " + rank.name).toCharArray();
			} else {
				isLastRank = true;
				try {
					rankNameChars = Resources.resTexts[0].getHashedString("RANK_" + (AchievementsController.loadedCurrentRank + 1)).toCharArray();
				} catch(Throwable e) {
					e.printStackTrace();
				}
			}

			final int startRIndexOfAchivs = width2 - mc.mainFont.stringWidth(rankNameChars) / 2;

			Resources.loadImage(276);
			Image imgR = Resources.resImgs[276];

			_g.drawImage(imgR, startRIndexOfAchivs - mainOffset + imgR.getWidth(), contentMoreRHeight / 2 + contentMoreHeight2, 40);

			mc.mainFont.drawString(_g, rankNameChars, width2 + imgR.getWidth(), contentMoreHeight2 + contentMoreRHeight / 2, 96);

			if (!isLastRank) {

				char[] AchivsN1 = "N/A".toCharArray();
				char[] AchivsN2 = "N/A".toCharArray();
				char[] AchivsN3 = "N/A".toCharArray();
				char[] AchivsN4 = "N/A".toCharArray();

				boolean AchivsS1 = false, AchivsS2 = false, AchivsS3 = false, AchivsS4 = false;

				// Achievement 0 of the rank is skipped and the next ones fill at most four slots.
				// Extra ones are ignored, and missing ones keep "N/A" with the x mark.
				int achivsCount = mc.achivsController.getAchievementsCount(mc.achivsController.currentRank) - 1;

				for (int i = 0; i < achivsCount; i++) {
					Achievement achiv = mc.achivsController.getAchievement(mc.achivsController.currentRank, i + 1);

					switch(i) {
					case 0:
						AchivsN1 = achiv.nameCharArr;
						AchivsS1 = achiv.state == 1;
						break;
					case 1:
						AchivsN2 = achiv.nameCharArr;
						AchivsS2 = achiv.state == 1;
						break;
					case 2:
						AchivsN3 = achiv.nameCharArr;
						AchivsS3 = achiv.state == 1;
						break;
					case 3:
						AchivsN4 = achiv.nameCharArr;
						AchivsS4 = achiv.state == 1;
						break;
					default:
						break;
					}
				}

				int half_width = width / 2;

				// Half the width of label, gap and tick together, used to keep each centred label
				// inside the window.
				final int N1 = (mc.mainFont.stringWidth(AchivsN1) + mainOffset + fajka.getWidth()) / 2;
				final int N2 = (mc.mainFont.stringWidth(AchivsN2) + mainOffset + fajka.getWidth()) / 2; 
				final int N3 = (mc.mainFont.stringWidth(AchivsN3) + mainOffset + fajka.getWidth()) / 2; 
				final int N4 = (mc.mainFont.stringWidth(AchivsN4) + mainOffset + fajka.getWidth()) / 2;

				// Columns start at a quarter and three quarters of the width, e.g. 75 and 225 for
				// width 300.
				int xOfAchivs1 = half_width / 2;
				int xOfAchivs2 = xOfAchivs1 *3;

				// If either left label would cross the left edge, the column moves right by the
				// wider of the two.
				if(xOfAchivs1 - N1- mainOffset < 0 || xOfAchivs1 - N3 - mainOffset < 0) {

					int maxOfLeft;

					if(N1 > N3) {
						maxOfLeft = N1;
					} else {
						maxOfLeft = N3;
					}
					xOfAchivs1 = maxOfLeft + mainOffset;
				}

				// Same rule on the right edge, pulling the column left.
				if(xOfAchivs2 + N2 + mainOffset  > width || xOfAchivs2 + N4 + mainOffset  > width) {

					int maxOfRight;

					if(N2 > N4) {
						maxOfRight = N2;
					} else {
						maxOfRight = N4;
					}
					xOfAchivs2 = width - mainOffset - maxOfRight;

				}

				// The bottom band is split into quarters and the two rows sit at 1/4 and 3/4.
				final int quarterOfBottom = contentBottomHeight / 4;
				final int yLitOfAchivs = contentMoreRHeight2 + quarterOfBottom;
				final int yAchivs1 = contentMoreRHeight2 + quarterOfBottom * 3;

				mc.mainFont.drawString(_g, AchivsN1, xOfAchivs1, yLitOfAchivs, 96);
				mc.mainFont.drawString(_g, AchivsN2, xOfAchivs2, yLitOfAchivs, 96);
				mc.mainFont.drawString(_g, AchivsN3, xOfAchivs1, yAchivs1, 96);
				mc.mainFont.drawString(_g, AchivsN4, xOfAchivs2, yAchivs1, 96);


				_g.drawImage(AchivsS1 ? fajka : x, mc.mainFont.stringWidth(AchivsN1) / 2 + xOfAchivs1 + mainOffset, yLitOfAchivs, 36);
				_g.drawImage(AchivsS2 ? fajka : x, mc.mainFont.stringWidth(AchivsN2) / 2 + xOfAchivs2 + mainOffset, yLitOfAchivs, 36);
				_g.drawImage(AchivsS3 ? fajka : x, mc.mainFont.stringWidth(AchivsN3) / 2 + xOfAchivs1 + mainOffset, yAchivs1, 36);
				_g.drawImage(AchivsS4 ? fajka : x, mc.mainFont.stringWidth(AchivsN4) / 2 + xOfAchivs2 + mainOffset, yAchivs1, 36);

			} else {

				// The wrap width matches the rectangle passed to drawText, inset by two offsets on
				// each side.
				PreparedText prepT = new PreparedText(mc.mainFont);

				try {
					prepT.prepareText(Resources.resTexts[0].getHashedString("ALL_RANKS_COMPLETED"), width - mainOffset * 4);
				} catch (Throwable e) {
					e.printStackTrace();
				}

				prepT
				.drawText(_g,
						new Rectangle(mainOffset * 2, contentMoreRHeight2 + mainOffset * 2, width - mainOffset * 4, contentBottomHeight - mainOffset * 4),
						0,
						96);
			}

			_g.releaseData();

		} else {

			char[] youAreBetter_faild = "ERROR".toCharArray();
			char[] result_table_s_2_s = "ERROR".toCharArray();

			// Only this branch adds thousands separators to the coin count.
			char[] countCoins_s = Tools.addThousandsSeparator("" + collectedCoins).toCharArray();

			try {
				String failID = getFailMessageIDfromType(Levels.getCurrentLevelType());
				youAreBetter_faild = Resources.resTexts[0].getHashedString(failID).toCharArray();
				result_table_s_2_s = (Resources.resTexts[0].getHashedString("RESULT_TABLE_S_2") + "  ").toCharArray();
			} catch(Throwable e) {
				e.printStackTrace();
			}

			// typeOfGoingToDie is unchanged since the lookup above, so this resolves the same fail
			// ID.
			Image image_rodelnica = al.loadImage(getFailImageIDFromTextID(getFailMessageIDfromType(Levels.getCurrentLevelType())));
			Image minca = al.loadImage("result_ikonka_mince.png");

			int shiftX = image_rodelnica.getWidth() + mainOffset * 12;

			// The width fits image, label, coin icon and count in one row, but never less than the
			// title plus eight offsets.
			int v0 = mc.mainFont.stringWidth(result_table_s_2_s) + shiftX + minca.getWidth() + mc.mainFontBig.stringWidth(countCoins_s) + mainOffset * 6;

			if (v0 < mc.mainFontBig.stringWidth(youAreBetter_faild) + mainOffset * 8) {
				v0 = mc.mainFontBig.stringWidth(youAreBetter_faild) + mainOffset * 8;
			}

			Resources.loadImage(200);

			int width = (v0);
			// 68 is the fixed header height used for headerContentR below.
			int height = (image_rodelnica.getHeight() + mainOffset * 8) + 68;

			resultWindowImage = Image.createImage(width, height);

			Graphics _g = resultWindowImage.getGraphics();

			Rectangle border = new Rectangle(0, 0, width, height);

			Rectangle headerContentR = new Rectangle(0, 0, width, 68);
			Rectangle midContentR = new Rectangle(0, headerContentR.getBottom(), width, border.height - headerContentR.height); 
			Rectangle rightContentR = new Rectangle(shiftX, headerContentR.getBottom(), width - shiftX, border.height - headerContentR.height); 

			int startY = MainCanvas.HEIGHT2 - height / 2;

			final int buttonWidth = width * 100 / 391;

			resultMenuItems[0] = new Rectangle(MainCanvas.WIDTH2 + (mainOffset + width + buttonWidth) / 2 - buttonWidth, startY + height - MainCanvas.ORANGE_BUTTON_H, buttonWidth, MainCanvas.ORANGE_BUTTON_H);

			Rendering2D.paintImageFromSkin3HV(_g, Resources.resSprs[5], border);
			Rendering2D.paintImageFromSkin3HVNoBottom(_g, Resources.resSprs[13], headerContentR);

			final int minca_W = minca.getWidth();

			mc.mainFontBig.drawString(_g, youAreBetter_faild, headerContentR.getCenterX(), headerContentR.getCenterY(), 96);
			_g.drawImage(image_rodelnica, shiftX / 2, midContentR.getCenterY(), 96);
			mc.mainFont.drawString(_g, result_table_s_2_s, rightContentR.x, rightContentR.getCenterY(), 36);
			_g.drawImage(minca, rightContentR.x + mc.mainFont.stringWidth(result_table_s_2_s), rightContentR.getCenterY(), 36);
			mc.mainFontBig.drawString(_g, countCoins_s, rightContentR.x + mc.mainFont.stringWidth(result_table_s_2_s) + minca_W, rightContentR.getCenterY(), 36);

			_g.releaseData();
		}
	}

	/**
	 * Sums all nine per-weapon slots, so the array must hold at least nine entries.
	 */
	public final int getAllKilledEnemiesCount() {
		int ret = 0;
		for(int i = 0; i < 9; i++)
			ret += enemiesKilledWithWeapon[i];

		return ret;
	}

	/**
	 * Null slots are allowed in enemies and are skipped.
	 */
	public final int getAllLiveEnemies( ) {
		int live = 0;
		for(int i = 0; i < MAX_ENEMIES; i++) {
			if(enemies[i] != null && enemies[i].alive) live++;
		}
		return live;
	}

	/**
	 * Two passes: count first, then fill. The result lists types 0 to 4 that have a nonzero
	 * requirement, in ascending order, and is empty if none do.
	 */
	public final int[] getAllowedEnemyTypesForLevel(int level) {
		int count = 0;
		for(int i = 0; i < 5; i++)
			if(Levels.getLevelsReqNumOfEnemies(level, i) != 0) count++;

		int ret [] = new int[count];
		for(int i = 0, j = 0; i < 5; i++)
			if(Levels.getLevelsReqNumOfEnemies(level, i) != 0) ret[j++] = i;
		return ret;
	}
	
	/**
	 * Finds the nearest alive enemy not attacking the player on each side of specialDataPosX and
	 * returns the closer one, or null. It also overwrites the tmp and closest fields as a side
	 * effect.
	 */
	final Enemy getClosestVozEnemy() {
		tmpClosestVozEnemy = null;
		tmpClosestVozEnemy2 = null;
		// Sentinels assume enemy positions lie within plus or minus one million.
		closestVozEnemyX = 1000000;
		closestVozEnemyX2 = -1000000;

		for(int i = 0; i < getInstance().MAX_ENEMIES; i++) {
			if(getInstance().enemies[i] != null && getInstance().enemies[i].alive && !enemies[i].shouldAttackOnPlayer) {
				// An enemy exactly at specialDataPosX qualifies for both sides.
				if(getInstance().enemies[i].posX >= specialDataPosX) {
					if(getInstance().enemies[i].posX < closestVozEnemyX) {
						closestVozEnemyX = getInstance().enemies[i].posX;
						tmpClosestVozEnemy = getInstance().enemies[i];
					}
				}			

				if(getInstance().enemies[i].posX <= specialDataPosX) {
					if(getInstance().enemies[i].posX > closestVozEnemyX2) {
						closestVozEnemyX2 = getInstance().enemies[i].posX;
						tmpClosestVozEnemy2 = getInstance().enemies[i];
					}
				}
			}
		}

		if(tmpClosestVozEnemy2 == null && tmpClosestVozEnemy != null)
			return tmpClosestVozEnemy;		

		if(tmpClosestVozEnemy == null && tmpClosestVozEnemy2 != null)
			return tmpClosestVozEnemy2;

		if(tmpClosestVozEnemy != null && tmpClosestVozEnemy2 != null) {
			// The strict comparison sends equal distances to the left-side enemy.
			return (Math.abs(tmpClosestVozEnemy.posX - specialDataPosX) < Math.abs(tmpClosestVozEnemy2.posX - specialDataPosX)) ? tmpClosestVozEnemy : tmpClosestVozEnemy2;
		}

		return null;
	}

	public final int getCoinsStageAdittion() {
		return getCounsStageAdittionForLevel(Levels.currentLevel);
	}

	/**
	 * Continue texts share the fail ID with a "_C" suffix.
	 */
	public String getContinueMessageIDfromType(int type) {
		return getFailMessageIDfromType(type) + "_C";
	}

	/**
	 * Matching ignores case. Any unlisted ID, including LEVEL_FAILED_BANICI and plain
	 * LEVEL_FAILED, gets the default image.
	 */
	public String getFailImageIDFromTextID(String failMessageID) {
		String image = "koniec_01.png";
		if(failMessageID.equalsIgnoreCase("LEVEL_FAILED_ZOMBIES")) {
			image = "koniec_01.png";
		} else if(failMessageID.equalsIgnoreCase("LEVEL_FAILED_FARMER")) {
			image = "koniec_06.png";
		} else if(failMessageID.equalsIgnoreCase("LEVEL_FAILED_FOUNTAIN")) {
			image = "koniec_04.png";
		} else if(failMessageID.equalsIgnoreCase("LEVEL_FAILED_WELL")) {
			image = "koniec_03.png";
		} else if(failMessageID.equalsIgnoreCase("LEVEL_FAILED_WAGON")) {
			image = "koniec_09.png";
		} else if(failMessageID.equalsIgnoreCase("LEVEL_FAILED_OLD_MAN")) {
			image = "koniec_02.png";
		} else if(failMessageID.equalsIgnoreCase("LEVEL_FAILED_LADY")) {
			image = "koniec_05.png";
		} else if(failMessageID.equalsIgnoreCase("LEVEL_FAILED_COUPLE")) {
			image = "koniec_07.png";
		} else if(failMessageID.equalsIgnoreCase("LEVEL_FAILED_WAGONS")) {
			image = "koniec_09.png";
		} else if(failMessageID.equalsIgnoreCase("LEVEL_FAILED_TIME")) {
			image = "koniec_08.png";
		}
		return image;

	}

	/**
	 * typeOfGoingToDie decides first and the level type only refines case 1. Unlisted types keep
	 * "LEVEL_FAILED".
	 */
	public String getFailMessageIDfromType(int type) {
		String id = "LEVEL_FAILED";
		
		if(typeOfGoingToDie == 0) {
			id = "LEVEL_FAILED_ZOMBIES";
		} else if(typeOfGoingToDie == 1) {
			switch (type) {
			case 1: 
				id = "LEVEL_FAILED_WAGON";
				break;
			case 8: 
				id = "LEVEL_FAILED_WAGON";
				break;
			case 9: 
				id = "LEVEL_FAILED_WAGON";
				break;
			case 10: 
				id = "LEVEL_FAILED_LADY";
				break;
			case 12: 
				id = "LEVEL_FAILED_OLD_MAN";
				break;
			case 14: 
				id = "LEVEL_FAILED_FARMER";
				break;
			case 16: 
				id = "LEVEL_FAILED_WELL";
				break;
			case 18: 
				id = "LEVEL_FAILED_FOUNTAIN";
				break;
			case 21: 
				id = "LEVEL_FAILED_WAGON";
				break;
			case 22: 
				id = "LEVEL_FAILED_WAGON";
				break;
			case 23: 
				id = "LEVEL_FAILED_WAGON";
				break;
			case 24: 
				id = "LEVEL_FAILED_WAGON";
				break;
			case 25: 
				id = "LEVEL_FAILED_COUPLE";
				break;
			case 26: 
				id = "LEVEL_FAILED_WAGONS";
				break;
			case 28:
				id = "LEVEL_FAILED_BANICI";
				break;
			default:
				break;
			}
		} else if(Levels.getCurrentLevelType() == 4){
			if(gameTimer != null) {
				if(gameTimer.getRemainingTime() <= 0) {
					id = "LEVEL_FAILED_TIME";
				}
			}
		}
		return id;
	}

	/**
	 * Only the first two touch slots are searched; -1 means the key is not held.
	 */
	int getIDOfPressedButton(int key) {
		for(int i = 0; i < 2; i++) {
			if(touches[i] == key) return touchesID[i];
		}
		return -1;
	}

	public final int getKilledEnemiesWithWeapon(int weaponID) {
		return getAllKilledEnemiesCount();
	}

}
