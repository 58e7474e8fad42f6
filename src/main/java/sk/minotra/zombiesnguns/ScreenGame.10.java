package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.fx.SoundManager;
import sk.minotra.zombiesnguns.graphics.Rendering2D;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.text.PreparedText;
import sk.minotra.zombiesnguns.util.Rectangle;
import sk.minotra.zombiesnguns.util.Tools;

@SuppressLint("UseValueOf")
public class ScreenGame implements EventsDelegate, TimerDelegate, IScreen{

	///////vyrenderovane obrazovky
	public static int resultImageOffset;
	char[] continueTimerTxt;
	private Rectangle premiumFeatureYesButton;

	public int mode = 5;
	private  Vector<String> textualStartData = new Vector<String>(0, 1);
	private  Vector<String> textualEndData = new Vector<String>(0, 1);
	public MainCanvas mc = null;
	public Player player = null;
	// indikator stlacanych tlacidiel
	private int pushedButton = -1;
	public ExplosionManager em = null;
	int 						HUD_HEALTH = 0;
	Timer gameTimer = null;
	Timer gameTimerSecondsUpdate = null;
	Timer blinkCounter = null;

	Timer cricketTimer = null;
	private Timer pauseCounter = null;
	
	public Timer showCoinsTimer = null;
	public Timer showHealthTimer = null;
	public Timer showDayTimer = null;
	public Timer adrenalineTimer = null;
	public Timer playHviezdicky = null;

	int mainOffset = 0;
	AnimationsLoader al = new AnimationsLoader();

	boolean bossOnceAnimating = false;
	int bossAnimationIdx;
	int lastBossAnimation;
	Timer vozDelay;
	ShopItem reviveAdrenaline = null;
	Vector<Integer> explosionsPositionsX;
	Vector<Integer> explosionsPositionsY;
	int skipTimeDraw;
	int skipHealthDraw;
	int skipZombieDraw;
	int skipHeroDraw;
	public int skipAdrenalineDraw;
	Timer heroBlinkTime;
	Timer heroBlinking;
	public boolean repaintHUD;
	int selectedPremiumFeatureButton;
	Image continueImage;
	Image cancelImg;
	public Timer reviveTimer;
	Timer continueSecondsTimer;
	Rectangle continueCoutnerTxtRect;
	Rectangle reviveYesButton;
	Rectangle reviveNoButton;
	Image resultWindowImage;

	// spracovanie vyprsanych casovacov podla ich id
	@Override
	public final void fireTimer(int tId) {
		if (tId == 5) {
			resultFailed();
		} else if (tId == 3) {
			refreshHudTime();
			// Timers 3, 4, 15, 17 and 19 re-arm themselves on each firing. Each one keeps running
			// until it is replaced or dropped.
			gameTimerSecondsUpdate.reset(1000, this, 3);
			gameTimerSecondsUpdate.start();
			// The tick sound plays only while the clock is blinking, in mode 0, and with a reverse
			// game timer.
			if (skipTimeDraw != 0 && mode == 0
					&& gameTimer != null && gameTimer.reverse) {
				SoundManager.playSfx(R.raw.odpocitavani_casu1);
			}
		} else if (tId == 2) {
			// At the end of a pause the game returns to the revive window (mode 8) only if both
			// the revive timer and the result image still exist; otherwise it returns to play
			// (mode 0).
			if (reviveTimer != null && resultWindowImage != null) {
				setMode(8);
				if(reviveYesButton != null) {
					MainCanvas.selector.moveOnDDAto(reviveYesButton);
				}
			} else {
				setMode(0);
			}
			pauseCounter = null;
			resumeGameTimers();

			if (heroBlinking != null) {
				for (int i = 0; i < 2; i++) {
					SoundManager.playSfx(R.raw.vybuch1);
				}
				// Explosions queued while the hero was blinking are replayed only once the pause
				// ends. The X and Y vectors are paired by index and must stay the same length;
				// both are cleared together so nothing is replayed twice.
				for (int i = 0; i < explosionsPositionsX.size(); i++) {
					em.createExplosion(explosionsPositionsX.elementAt(i),			
							explosionsPositionsY.elementAt(i));
				}
				explosionsPositionsX.removeAllElements();
				explosionsPositionsY.removeAllElements();
			}

			if (!player.isJumping()) {
				player.forceStandAnim();
			}
		} else if (tId == 1) {
			resultSuccess();
		} else if (tId == 4) {
			repaintHUD = true;
			blinkCounter.reset(300, this, 4);
			blinkCounter.start();
			// A skip value of 0 means no blinking. Values 1 and 2 swap on every 300 ms tick, so a
			// blinking element shows on one tick and is hidden on the next.
			if (skipTimeDraw == 1) {
				skipTimeDraw = 2;
			} else if (skipTimeDraw == 2) {
				skipTimeDraw = 1;
			}
			if (skipHealthDraw == 1) {
				skipHealthDraw = 2;
			} else if (skipHealthDraw == 2) {
				skipHealthDraw = 1;
			}
			if (skipAdrenalineDraw == 1) {
				skipAdrenalineDraw = 2;
			} else if (skipAdrenalineDraw == 2) {
				skipAdrenalineDraw = 1;
			}

			if (skipZombieDraw == 1) {
				skipZombieDraw = 2;
			} else if (skipZombieDraw == 2) {
				skipZombieDraw = 1;
			}

			/////////////odpocitavanie casu pri menej nez 15sekundach
			if (skipTimeDraw == 0) {
				if (gameTimer != null) {
					if (gameTimer.getMinutes() <= 0
							&& gameTimer.getSeconds() <= 15) {
						skipTimeDraw = 2;
					} else {
						skipTimeDraw = 0;
					}
				} else {
					skipTimeDraw = 0;
				}
			}

			// Adrenaline starts blinking in its last 2000 ms. Only a value of 0 is changed, so a
			// blink already running keeps its phase.
			if (adrenalineTimer != null
					&& adrenalineTimer.getRemainingTime() < 2000) {
				// ustalime to ze ho nechame blikat
				if (skipAdrenalineDraw == 0) {
					skipAdrenalineDraw = 2;
				}
			}

			// Health blinks only at 10 life or less; a low-life player is left with skipHealthDraw
			// at 0 after this tick.
			if (skipHealthDraw == 0 && player.life <= 10) {

				skipHealthDraw = 2;
			}

			if (player.life <= 10) {
				skipHealthDraw = 0;
			}

			//// pri 3 a menej enemies
			if (skipZombieDraw == 0) {
				if (Levels.getLevelsReqNumOfEnemies(Levels.currentLevel,
						0) != -1) {
					if (Levels.getAllReqEnemiesForLevel(Levels.currentLevel)
							- getAllKilledEnemiesCount() <= 3) {
						skipZombieDraw = 2;
					} else {
						skipZombieDraw = 0;
					}
				} else {
					skipZombieDraw = 0;
				}
			}

		} else if (tId == 6) {
			showCoinsTimer = null;
		} else if (tId == 7) {
			showDayTimer = null;
		}else if (tId == 9) {
			adrenalineTimer = null;
			SoundManager.playSfx(R.raw.adrenalin_konec1);
		}
		else if (tId == 12) {
			showHealthTimer = null;
		}  else if (tId == 11) {
			vozDelay = null;
		} else if (tId == 13) {
			if(!isUnderground()) {
				SoundManager.playSfx(R.raw.cikady_new);	
			}
			
			// The next chirp is scheduled 5 to 15 seconds ahead every time, even underground where
			// nothing is played.
			cricketTimer = new Timer(Common
					.getRandomUIntInRange(5000, 15000), this,
					13);
			cricketTimer.start();
		} else if (tId == 10) {
			reviveAdrenaline = null;
			adrenalineTimer = null;
		}

		else if (tId == 15) {
			startHviezdicky();
			playHviezdicky.reset(2000,this,15);
			playHviezdicky.start();
		}  else if (tId == 16) {
			// When the ten-second revive countdown runs out, button 1 is marked as both pushed and
			// selected and key release 12 is sent through the canvas, so expiry goes down the same
			// path as a player's key press.
			reviveTimer = null;
			pushedButton = 1;
			selectedPremiumFeatureButton = 1;
			mc.keyReleased(12);
		} else if (tId == 17) {
			// The text is refreshed every 500 ms, so a change in the whole second shows up within
			// half a tick.
			if (reviveTimer != null) {
				continueTimerTxt = new StringBuilder().append(
						"...").append(reviveTimer.getSeconds())
						.append("...").toString()
						.toCharArray();
			}
			continueSecondsTimer.reset(500,this,
					17);
			continueSecondsTimer.start();
		} else if (tId < 20) {
		
			if (tId == 18) {
				// When blinking ends, the skip value is set to 0 so the hero is drawn steadily
				// again.
				heroBlinkTime = null;
				heroBlinking = null;
				skipHeroDraw = 0;
			} else if (tId == 19) {
				heroBlinking.reset(150, this,
						19);
				heroBlinking.start();

				if (skipHeroDraw == 1) {
					skipHeroDraw = 2;
				} else if (skipHeroDraw == 2) {
					skipHeroDraw = 1;
				}
			}
		}
	}

	public final void forcePlayBossAnimationOnce(int bossAnimation) {
		bossOnceAnimating = true;
		// The current index is saved before switching, so the previous animation can be brought
		// back after the single play.
		lastBossAnimation = bossAnimationIdx;
		initBossSpriteAnimation(bossAnimation);
	}
	public final void freeFaceImageIfNeeded() {
		int faceImageID = Levels.getFaceImageForMissionText(textualStartData,
				textualEndData);
		if (faceImageID != -1) {
			Resources.freeImage(faceImageID);
		} else {
			// When there is no face image, image 282 is freed only outside level 13 and only when
			// the rank is completed.
			if(Levels.currentLevel != 13 && mc.achivsController.isRankCompleted()) {
				/// aktivny rank a vyprazdnene info
				Resources.freeImage(282);
			}
		}
		freeTutorialImageIfNeeded();
		freeWeaponImageIfNeeded();
	}

	public final void freeTutorialImageIfNeeded() {
		int imageTutorial = Levels.getBriefingImageForMissionInCurrentLevel(
				textualStartData, textualEndData);
		if (imageTutorial != -1) {
			Resources.freeImage(imageTutorial);
		}
	}

	public final void freeWeaponImageIfNeeded() {
		int weaponImg = Levels.getWeaponImageForMissionInCurrentLevel(
				textualStartData, textualEndData);
		if (weaponImg != -1) {
			Resources.freeImage(weaponImg);
		}
	}
	
	/**
	 * Vyrenderuje okno pokracovania (ozivenia) a spusti odpocitavanie.
	 */
	public final void generateContinueWindow() {
		
		if(Resources.resImgs[200] == null) {
			Resources.loadImage(200);
		}
		
		if(Resources.resImgs[297] == null) {
			Resources.loadImage(297);
		}
		

		// Example: with mainOffset 5, halfOffset is 20 and fourthOffset is 10.
		int halfOffset = mainOffset * 4;
		int fourthOffset = mainOffset * 2;
		/////////////////////// continue image
		Image continueImgFail = al.loadImage(getFailImageIDFromTextID(getFailMessageIDfromType(Levels
				.getCurrentLevelType())));

		int imageFailWidth = continueImgFail.getWidth();

		PreparedText continuePrepText = new PreparedText(mc.mainFont);
		try {
			if(MainCanvas.getInstance().isReviveFree()) {
				continuePrepText.prepareText("  ", 320);
			} else {
				// The price of 800 also appears in the button label. Change both together.
				continuePrepText.prepareText(Tools.replace("[XX]","800 "+Resources.resTexts[0].getHashedString("COINS"), Resources.resTexts[0]
				.getHashedString(getContinueMessageIDfromType(Levels
						.getCurrentLevelType()))), 320);
			}
			
		} catch (Throwable e) {
			e.printStackTrace();
		}

		char[] rewiveButton = "PLAY ON".toCharArray();
		try {
			
			if(MainCanvas.getInstance().isReviveFree()) {
				rewiveButton = Resources.resTexts[0].getHashedString("PLAY_ON_FOR_FREE").toCharArray();
			} else {
				rewiveButton = new StringBuilder().append(
						Resources.resTexts[0].getHashedString("REVIVE_BUTTON_TXT"))
						.append(" ").append("800 ").append(
								Resources.resTexts[0].getHashedString("COINS")).toString()
						.toCharArray();
			}
			
		} catch (Throwable e) {
			e.printStackTrace();
		}

		int buttonHeight = mc.mainFont.getHeight() + fourthOffset * 2;
		int buttonWidth = mc.mainFont.stringWidth(rewiveButton)
				+ halfOffset * 2 + halfOffset * 2;
		
		char[] plus = "+".toCharArray();
		char[] doubleX = " 200%".toCharArray();
		int plusWidth = mc.mainFont.stringWidth(plus);
		int doubleXWidth = mc.mainFontBig.stringWidth(doubleX);

		Image coinImage = Resources.resImgs[297];
		Sprite coinSprite = Resources.resSprs[11];
		int infoAreaWidth = fourthOffset + plusWidth + coinImage.getWidth() + halfOffset * 6
				+ doubleXWidth + coinSprite.getWidth();

		int rewardAreaWidth = 320;
		// The reward area is at least 320 wide and grows to fit the bonus row.
		if(infoAreaWidth > 320) {
			rewardAreaWidth = infoAreaWidth;
		}
		
		int windowWidth = halfOffset  + imageFailWidth
				+ rewardAreaWidth + halfOffset ;

		char[] gameOverChar = "GAME OVER...".toCharArray();
		char[] bonusChar = "BONUS".toCharArray();
		try {

			bonusChar = Resources.resTexts[0].getHashedString("CONTINUE_BONUS").toCharArray();
			gameOverChar = Resources.resTexts[0].getHashedString(getFailMessageIDfromType(Levels
					.getCurrentLevelType())).toCharArray();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// The title bar needs room for the fail text, the "...10..." countdown and 140 fixed
		// pixels. Example: with a 300 px title and a 100 px countdown, the window is at least 540
		// wide.
		int gameOverWidth = 50 + 40
				+ mc.mainFontBig.stringWidth(gameOverChar) +
				mc.mainFontBig.stringWidth("...10...".toCharArray())+50;

		if (windowWidth < gameOverWidth) {
			windowWidth = gameOverWidth;
		}

		int gameOverHeight = halfOffset * 2 + mc.mainFontBig.getHeight();

		int finalHeightContinue = gameOverHeight + halfOffset
				+ mc.mainFontBig.getHeight() + halfOffset + buttonHeight
				+ halfOffset * 2 + coinImage.getHeight() + fourthOffset;

		// The window is centred on screen and moved down by resultImageOffset.
		int skinInitX =  MainCanvas.WIDTH2 - windowWidth / 2;
		int skinInitY =  MainCanvas.HEIGHT2 - finalHeightContinue
				/ 2 + ScreenGame.resultImageOffset;
		Rectangle gameOverRectangle = new Rectangle(0, 0, windowWidth,
				gameOverHeight);
		
		
		// Unlike the rectangles around it, this one is in screen coordinates: it starts 80 px left
		// of the window, where the countdown is drawn.
		continueCoutnerTxtRect =  new Rectangle(skinInitX-50-30, skinInitY, windowWidth,
				gameOverHeight);
		
		Rectangle failRect = new Rectangle(0, gameOverHeight, halfOffset  + imageFailWidth
				+halfOffset, 
				finalHeightContinue - gameOverHeight);

		Rectangle rewardRect = new Rectangle(failRect.width - halfOffset * 2,
				gameOverHeight, rewardAreaWidth, failRect.height);

		Rectangle mainRewardText = new Rectangle(rewardRect.x, rewardRect.y,
				rewardRect.width, continuePrepText.getTextHeight()
						+ halfOffset );

		Rectangle infoAreaRectangle = new Rectangle(rewardRect.getCenterX()
				- infoAreaWidth / 2, mainRewardText.getBottom()
				+ fourthOffset, infoAreaWidth, coinImage.getHeight());

		Rectangle whiteAreaRect = new Rectangle(infoAreaRectangle
				.getCenterX()
				- plusWidth/2
				- halfOffset
				- doubleXWidth
				- coinSprite.getWidth()
				- halfOffset , infoAreaRectangle.getCenterY()
				- infoAreaRectangle.height / 2 - halfOffset / 2,
				infoAreaRectangle.width-halfOffset*2, infoAreaRectangle.height + halfOffset);

		Rectangle buttonRectangle = new Rectangle(whiteAreaRect
				.getCenterX()
				- buttonWidth / 2, whiteAreaRect.getBottom()
				+ fourthOffset, buttonWidth, buttonHeight);
		
		coinSprite.setFrame(HUD_HEALTH);
		// Shifted by the window origin so that hit tests use screen coordinates.
		premiumFeatureYesButton = new Rectangle(
				buttonRectangle.x + skinInitX, buttonRectangle.y
						+ skinInitY, buttonRectangle.width,
				buttonRectangle.height);

		cancelImg = Resources.createImage(Resources.graphicsDisplayDir
				+ "zrusit.png");
		
		 Rectangle cancelRect = new Rectangle(windowWidth
				 	-MainCanvas.HEIGHT / 40-cancelImg.getWidth()*2+cancelImg.getWidth()/4, 
				 	continueCoutnerTxtRect.getCenterY()-skinInitY-cancelImg.getHeight(),
				 	cancelImg.getWidth()*2, cancelImg.getHeight()*2);

		reviveNoButton = new Rectangle(cancelRect, skinInitX, skinInitY);
		
			continueImage = Image.createImage(windowWidth,
				finalHeightContinue);
		

		Graphics continueImgGraphics = continueImage.getGraphics();

		continueImgGraphics.setColor(0x47331C);
		continueImgGraphics.fillRect(0, 0, windowWidth, finalHeightContinue);
		/////// glavne okno
		Rendering2D.paintImageFromSkin3HV(continueImgGraphics,
				Resources.resSprs[5],
				new Rectangle(0, 0, windowWidth, finalHeightContinue));

		/////// oramovanie headline
		Rendering2D.paintImageFromSkin3HVNoBottom(continueImgGraphics,
				Resources.resSprs[13], gameOverRectangle);

		mc.mainFontBig.drawString(continueImgGraphics,
				gameOverChar, 50, gameOverRectangle
						.getCenterY(), 36);

		///// doprostred
		failRect.drawImageInCenter(continueImgGraphics, continueImgFail);

		continuePrepText.drawText(continueImgGraphics, mainRewardText,
				0, 96);
		// The prepared text is only needed for this single draw into the cached image.
		continuePrepText.release();

		
		
		
		Rendering2D.paintImageFromSkin3HV(continueImgGraphics,
				Resources.resSprs[13], buttonRectangle);
		
		mc.mainFont.drawString(continueImgGraphics, rewiveButton,
				buttonRectangle.getCenterX(),
				buttonRectangle.getCenterY(),
				96);

		/////////////////cancel button
		if (cancelRect != null) {
			if (cancelImg != null) {
				cancelRect.drawImageInCenter(continueImgGraphics,
						cancelImg);
			}
		}

		

		
		Rendering2D.paintImageFromSkin3HV(continueImgGraphics,
				Resources.resSprs[13], whiteAreaRect);
		
		
		continueImgGraphics.drawImage(coinImage, infoAreaRectangle
				.getCenterX()
				+ plusWidth/2
				+ halfOffset, infoAreaRectangle.getCenterY(),
				36);


		mc.mainFontBig.drawString(continueImgGraphics, bonusChar,
				infoAreaRectangle.getCenterX() - plusWidth/2 - halfOffset-doubleXWidth-coinSprite.getWidth() , infoAreaRectangle
						.getCenterY()
						- coinImage.getHeight()/2, Graphics.TOP | Graphics.LEFT);

		

		mc.mainFontBig.drawString(continueImgGraphics, plus,
				infoAreaRectangle.getCenterX(),
				infoAreaRectangle.getCenterY()+coinImage.getHeight()/2-40,
				96);

		mc.mainFontBig.drawString(continueImgGraphics, doubleX,
				infoAreaRectangle.getCenterX() - plusWidth/2 - halfOffset,
				infoAreaRectangle.getCenterY()+coinImage.getHeight()/2-40, 40);

		coinSprite.setPosition(infoAreaRectangle.getCenterX() - plusWidth/2- halfOffset-doubleXWidth-coinSprite.getWidth(), 
				infoAreaRectangle.getCenterY()+coinImage.getHeight()/2-40-coinSprite.getHeight()/2);
		coinSprite.paint(continueImgGraphics);
		
		// The 10000 ms length matches the initial "...10..." text. When it expires it fires id 16,
		// which declines the revive.
		reviveTimer = new Timer(10000, this,
				16, true);
		reviveTimer.start();

		continueSecondsTimer = new Timer(500, this,
				17);
		continueSecondsTimer.start();
		continueTimerTxt = "...10...".toCharArray();
		
		
		// Any current sound is stopped so the continue sound does not overlap it.
		if(MainCanvas.soundManager.IsSoundOn()) {
			MainCanvas.soundManager.Stop();
		}
		MainCanvas.soundManager.Play(Sounds.SOUND_CONTINUE, 1);
		
		// The selector always starts on the accept button.
		reviveYesButton = new Rectangle(buttonRectangle, skinInitX,
				skinInitY);
	
		/////// vzdy na "zahrat
		MainCanvas.selector.moveOnDDAto(reviveYesButton);
	}

}
