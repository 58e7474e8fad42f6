/*
 * Drives a main-menu screen whose left panel holds three stacked orange buttons, a sound soft key
 * and a coin counter, while an embedded ScreenEquip fills the area right of mc.DIVIDER_VALID_X.
 * beforeShow builds the layout, loads resources and starts timers; update advances timers and
 * slide animations each frame and switches screen once an exit slide finishes; paint draws
 * whatever the current mode needs. Touches left of the divider become synthetic key presses on mc
 * so they share the keyReleased action path, while touches right of it are shifted and forwarded
 * to ScreenEquip. The static mode selects between the menu, a quit prompt and three FB overlay
 * modes, and fireTimer drives a wandering image 214 and a blinking notification mark.
 */
package sk.minotra.zombiesnguns;

import android.content.Intent;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.fx.SoundManager;
import sk.minotra.zombiesnguns.graphics.Rendering2D;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.text.PreparedText;
import sk.minotra.zombiesnguns.util.Keys;
import sk.minotra.zombiesnguns.util.Rectangle;
import sk.minotra.zombiesnguns.util.Tools;

/**
 * Acts as its own TimerDelegate: every Timer created here calls back into fireTimer with one of
 * the TIMER_* indices.
 */
public class ScreenMainMenu_Equip  implements TimerDelegate, IScreen {

	
	/**
	 * Index into menuItems of the highlighted button; defaults to ITEM_PLAY (2), the top button,
	 * and resetFields restores that default.
	 */
	private int selectedMenuItem=2;
	private int selectedMenuSoftKeyItem=-1;
	
	public static int MODE_MAIN_MENU = 0;
	public static int MODE_QUIT = 1;
	public static int MODE_FB = 2;
	public static int MODE_FB_ERROR = 3;
	public static int MODE_FB_SUCCESS = 4;
	
	/**
	 * Static, so the current mode is shared by every instance and can be set from outside; paint,
	 * update and all input handlers branch on it.
	 */
	public static int mode = MODE_MAIN_MENU;
	
	/**
	 * Item drawn in its pressed look; -1 means none. Set on press, cleared when touches go to the
	 * equip panel or after More Games launches.
	 */
	public int pushedMenuItem=-1;
	private int pushedSoftItem=-1;
	
	private final static int ITEM_NO = 0, ITEM_YES = 1;
	private final static int ITEM_QUIT = 0;

	/**
	 * Index values differ from on-screen order: ITEM_PLAY (2) is the top button, ITEM_SOUNDS (0)
	 * the second and ITEM_INSTRUCTIONS (1) the third; ITEM_MORE_GAMES (3) has no slot in menuItems
	 * and refers to moreGamesButton.
	 */
	private final static int ITEM_PLAY = 2, ITEM_SOUNDS = 0, ITEM_INSTRUCTIONS = 1, ITEM_MORE_GAMES=3;
	private final static int ITEM_ACHIEVEMENTS = 0;
	
	/**
	 * Indexed by the ITEM_* constants, not by row; changeButtonsAfterFb replaces the array with a
	 * fresh three-element one.
	 */
	Rectangle[] menuItems = new Rectangle[3]; 
	Rectangle[] menuSoftKeyItems = new Rectangle[1];
	private Rectangle podkladMince = null;
	Rectangle centeredItem = null;
	
	int menuBackgroundH = 0;
	/**
	 * Set when an action-key release starts the slide-out; while true every input handler returns
	 * at once. changingEndAnimationEnded follows once menuItems[2] finishes animating, and update
	 * then switches screen.
	 */
	private boolean changingEndAnimation = false;
	private boolean changingEndAnimationEnded = false;
	Rectangle textArea = null;
	Rectangle[] quitSoftKeyItems = new Rectangle[2];
	private int pushedSoftQuitItem=-1;

	MainCanvas mc;
	ScreenEquip se = null;
	
	private char[] achievTextCharArr = null;
	private int achievTextCharY = 0;
	private int achievTextWithIconW = 0;
	int iconH = 0;
	int iconW = 0;
	/**
	 * Created only when a notification is pending; its 150 callback flips skipCoinsDraw, which
	 * paint uses to fade the mark over the achievements button.
	 */
	Timer blinkCounter = null;

	/**
	 * The _L values are the left panel's width, height and halves, and the _R values the right
	 * panel's, all copied in beforeShow.
	 */
	int WIDTH_L = 0;
	int HEIGHT_L = 0;
	int WIDTH2_L = 0;
	int HEIGHT2_L = 0;
	int WIDTH_R = 0;
	int HEIGHT_R = 0;
	int WIDTH2_R = 0;
	int HEIGHT2_R = 0;
	int mainOffset = 0;

	private Rectangle moreGamesButton = null;
	char[] moreGamesStr = null;
	
	boolean rankCompleted = false;
	boolean tienAnimating = false;
	boolean tienMoving = false;
	boolean tienWaitingOut = false;
	/**
	 * Sine phase in degrees; update keeps it in [180, 360), where sine is not positive, so circY
	 * lifts the image by 0 to RADIUS pixels and never pushes it below its baseline.
	 */
	int angle = 180;
	float circX = 0, circY = 0;
	/**
	 * tienCenterX is passed as the left x of the drawn image; beforeShow sets it to minus the
	 * image width so it starts just off the left edge.
	 */
	int tienCenterX = 200, tienBottomYOffset = 25;
	static final double RADIUS = 25;
	static final int SIN_ANGLE_INC_SPEED = 6;
	static final int TIEN_SPEED = 4;
	/**
	 * Indices passed back to fireTimer to tell which timer fired.
	 */
	static final int TIMER_ANIMATION_DELAY = 1, TIMER_STANDING = 4, TIMER_CHANGING_SIDE = 5,
			TIMER_WAIT_OUT = 6, TIMER_BLINK_COUNTER = 7;
	
	Timer tienAnimationDelay = null;
	Timer tienTimerStanding = null;
	Timer tienTimerChangeSide = null;
	Timer tienTimerWaitingOut = null;
	boolean tienMovingToLeft = false;
	static final int TIME_ANIMATION_DELAY = 4000;
	boolean startingAnimation = false;
	boolean startingAnimationEnded = false;
	
	/**
	 * Overlay geometry built by prepareFbWindow; paintBriefingWindow assumes these are set, so
	 * prepareFbWindow must run before mode switches to an FB mode.
	 */
	Rectangle briefingWindow, briefingWindowTop, faceImageArea;
	Rectangle textualOkButton;
	Rectangle briefingTextArea;
	PreparedText textPT;
	int briefingTextAreaWidth;
	Rectangle noButton;
	int briefingTextAreaOffset = 4;
	char[] sendingText, rewardText;
	char[] topFbWindowText, quitCharArr;
	boolean okButtonPressed = false;
	int briefWindowOffset;
	long modeDelay;
	char[] okText =  "OK".toCharArray();
	int fbWindowType = 0;
	public static final int FACEBOOK_NORMAL_WINDOW = 0, FACEBOOK_ERROR_WINDOW=1, FACEBOOK_SUCESS_WINDOW=2;

	Image icon, cancelImg;
	
	Sprite skinBrown = null;
	Sprite skinBlue = null;
	
	private char[] coinsTextChar;
	private int spaceCharWidth;

	/**
	 * Blink phases for the notification mark: SKIP_DISABLED when no blink runs, otherwise
	 * alternating SKIP_SHOW (full opacity) and SKIP_HIDE (half opacity).
	 */
	public static final int SKIP_DISABLED = 0, SKIP_SHOW = 1, SKIP_HIDE = 2;
	int skipCoinsDraw = SKIP_DISABLED;
	
	/**
	 * Runs the wandering-image cycle: a change-side expiry either re-arms itself for 2000–6000 or
	 * stops the image, flips its direction and arms a 500–2000 standing timer; standing and
	 * wait-out expiries resume motion. The blink timer re-arms every 150 and toggles between
	 * SKIP_SHOW and SKIP_HIDE, leaving SKIP_DISABLED untouched.
	 */
	public void fireTimer(int index) {
		switch (index) {
		case TIMER_CHANGING_SIDE:
			// A nonzero result keeps the image moving the same way and schedules the next
			// decision.
			if (Common.getRandomUInt(2) != 0) {
				tienTimerChangeSide.reset(Common.getRandomUIntInRange(2000, 6000), this, TIMER_CHANGING_SIDE);
				tienTimerChangeSide.start();
			} else {
				tienTimerStanding.reset(Common.getRandomUIntInRange(500, 2000), this, TIMER_STANDING);
				tienTimerStanding.start();
				// Direction flips while stopped, so the image turns round in place before the
				// standing timer resumes it.
				tienMovingToLeft = !tienMovingToLeft;
				tienMoving = false;
			}
			break;

		case TIMER_STANDING:
			tienMoving = true;
			SoundManager.playSfx(R.raw.pruchod_stinu1);
			break;
			
		// Fires 7000 after the image wrapped past a screen edge in update; motion and the
		// side-change cycle restart from the other side.
		case TIMER_WAIT_OUT:
			tienMoving = true;
			SoundManager.playSfx(R.raw.pruchod_stinu1);
			tienWaitingOut = false;
			tienTimerChangeSide.reset(Common.getRandomUIntInRange(2000, 6000), this, TIMER_CHANGING_SIDE);
			tienTimerChangeSide.start();
			break;
		// One-shot start delay of 4000 after beforeShow; until it fires, tienAnimating is false
		// and update skips all image logic.
		case TIMER_ANIMATION_DELAY:
			tienAnimating = true;
			tienTimerChangeSide.start();
			break;
		case TIMER_BLINK_COUNTER:
			// Re-arms itself, so the blink continues for as long as update keeps calling
			// blinkCounter.update().
			blinkCounter.reset(150, this, TIMER_BLINK_COUNTER);
			blinkCounter.start();
			
			if (skipCoinsDraw == SKIP_SHOW)
				skipCoinsDraw = SKIP_HIDE;
			else if (skipCoinsDraw == SKIP_HIDE)
				skipCoinsDraw = SKIP_SHOW;
			
			break;
		}
	}
	
	public ScreenMainMenu_Equip(MainCanvas midlet) {
		mc = midlet;
	}


	/**
	 * Returns input and selection state to defaults before the screen is left, so a later show
	 * starts with PLAY highlighted and input unblocked.
	 */
	public void resetFields() {
		changingEndAnimation = false;
		changingEndAnimationEnded = false;
		this.selectedMenuItem = 2;
		selectedMenuSoftKeyItem = -1;
		pushedMenuItem = -1;
	}

	/**
	 * Releases the embedded ScreenEquip and resources. The sprite list matches the one loaded in
	 * beforeShow; the image list also covers 281, which prepareFbWindow loads.
	 */
	public void afterHide() {
		if (se != null)
			se.afterHide();
		
		se = null;
		
		briefingWindow = null;
		cancelImg = null;
		
		Resources.freeSprites(new int[] {4, 18, 5, 0, 1, 2, 12, 17, 23});
		
		Resources.freeImages(new int[] {281, 173, 174, 214, 310, 311, 312, 313, 314});
	}
	
	/**
	 * w and h give the left panel size, x and y the right panel size. Layout is computed in
	 * left-panel coordinates, the embedded ScreenEquip is created with the same sizes, then
	 * buttons get idle positions and start sliding in from off screen.
	 */
	public void beforeShow(int prevScreenId, int w, int h, int x, int y) {
		MainCanvas.logHeap("[ScreenMainMenu 1]");
		
		if (MainCanvas.showTrace) tr("beforeshow");

		WIDTH_L = w;
		HEIGHT_L = h;
		WIDTH2_L = WIDTH_L >> 1;
		HEIGHT2_L = HEIGHT_L >> 1;

		WIDTH_R = x;
		HEIGHT_R = y;
		WIDTH2_R = WIDTH_R >> 1;
		HEIGHT2_R = HEIGHT_R >> 1;

		mc = MainCanvas.getInstance();
		
		rankCompleted = mc.achivsController.isRankCompleted();
		
		// Scales spacing to the right panel height, e.g. y = 480 gives 6.
		mainOffset = HEIGHT_R/80;
		
		// Coins formatted with thousands separators plus one trailing space; spaceCharWidth
		// measures a space so the coin icon can sit one space in from the coin panel's left edge.
		coinsTextChar = (Tools.addThousandsSeparator("" + mc.shopController.coins) + " ").toCharArray();
		spaceCharWidth = mc.mainFont.stringWidth(" ".toCharArray());
		
		se = new ScreenEquip(mc);
		se.beforeShow(3, w, h, x, y);
		// setParent gives ScreenEquip a reference back to this screen.
		se.setParent(this);
		
		Resources.loadImages(new int[] {214, 173, 174, 276, 310, 311, 312, 313, 314});
		
		Resources.loadSprites(new int[] {4, 18, 5, 0, 1, 2, 12, 17, 23});
		
		
		icon = Resources.resImgs[276];
		iconH = icon.getHeight();
		iconW = icon.getWidth();
		
		
		// Rank text is prepared only when no More Games button will take its place; a failed
		// lookup leaves achievTextCharArr unset and is only printed.
		if (!needMoreGames())
		try {
			AchievementsController.loadAchievementCurrentRank();
			// Rank keys are one-based: a loadedCurrentRank of 0 looks up RANK_1.
			achievTextCharArr = Resources.resTexts[0].getHashedString("RANK_" + (AchievementsController.loadedCurrentRank + 1)).toCharArray();
			achievTextWithIconW = iconW + mainOffset + mc.mainFont.stringWidth(achievTextCharArr);
		} catch (Throwable e) {
			e.printStackTrace();
		}


		 // Buttons stack down from menuItems[2] at half a button height from the top, each next
		 // row stepped by ORANGE_BUTTON_H + ORANGE_BUTTON_OFFSET. With H = 60 and offset 10: [2]
		 // at y 30, [0] at 100, [1] at 170.
		 menuItems[2] = new Rectangle((WIDTH_L >> 1) - (MainCanvas.ORANGE_BUTTON_W >> 1),
					MainCanvas.ORANGE_BUTTON_H >> 1, MainCanvas.ORANGE_BUTTON_W, MainCanvas.ORANGE_BUTTON_H);

			menuItems[0] = new Rectangle(menuItems[2], 0, MainCanvas.ORANGE_BUTTON_H + MainCanvas.ORANGE_BUTTON_OFFSET);
			menuItems[1] = new Rectangle(menuItems[0], 0, MainCanvas.ORANGE_BUTTON_H + MainCanvas.ORANGE_BUTTON_OFFSET);
			
			// One row below menuItems[1] plus half a button: with the numbers above, 170 + 30 + 70
			// = 270.
			achievTextCharY = menuItems[1].y + (MainCanvas.ORANGE_BUTTON_H >> 1) + (MainCanvas.ORANGE_BUTTON_H + MainCanvas.ORANGE_BUTTON_OFFSET);

			// Idle positions are the resting spots the slide animations move to; the animateFrom
			// calls below start each element off screen.
			menuItems[1].setIdlePosition((WIDTH_L >> 1) - (MainCanvas.ORANGE_BUTTON_W >> 1), menuItems[1].y);
			menuItems[2].setIdlePosition((WIDTH_L >> 1) - (MainCanvas.ORANGE_BUTTON_W >> 1), menuItems[2].y);
			menuItems[0].setIdlePosition((WIDTH_L >> 1) - (MainCanvas.ORANGE_BUTTON_W >> 1), menuItems[0].y);
			
			// The package-name check picks a More Games button, centred horizontally on the
			// rank-text line and padded by 3 * mainOffset on each side.
			if (needMoreGames()) {
				try {
					moreGamesStr = Resources.resTexts[0].getHashedString("MORE_GAMES").toCharArray();
				} catch (Throwable th) {
				}
				
				int strWGames = mc.mainFont.stringWidth(moreGamesStr);
				moreGamesButton = new Rectangle((WIDTH_L >> 1) - (strWGames >> 1) - mainOffset*3, menuItems[1].y +  (MainCanvas.ORANGE_BUTTON_H >> 1) + (MainCanvas.ORANGE_BUTTON_H + MainCanvas.ORANGE_BUTTON_OFFSET)
						- mainOffset*3, strWGames + mainOffset*6, mc.mainFont.getHeight() + mainOffset*6);	
			} else {
					achievTextCharY = menuItems[1].y + (MainCanvas.ORANGE_BUTTON_H >> 1) + (MainCanvas.ORANGE_BUTTON_H + MainCanvas.ORANGE_BUTTON_OFFSET);
			}
			
			if (moreGamesButton != null) {
				moreGamesButton.setIdlePosition(moreGamesButton.x, moreGamesButton.y);
			}
			
			MainCanvas.lockTitleOnDivider = false;
			MainCanvas.moveBgDividerToY(0);
			MainCanvas.moveTitleOn(Resources.resSprsH[20]);
			
			menuSoftKeyItems[0] = new Rectangle(MainCanvas.WIDTH - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsW[0],
					HEIGHT_L - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[0],
					Resources.resSprsW[0], Resources.resSprsH[0]);
			menuSoftKeyItems[0].setIdlePosition(menuSoftKeyItems[0].x, menuSoftKeyItems[0].y);
			
			// The sound soft key sits in the bottom-left corner, GREEN_BUTTON_OFFSET from both
			// edges.
			menuSoftKeyItems[0] = new Rectangle(MainCanvas.GREEN_BUTTON_OFFSET,
					HEIGHT_L - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[0],
					Resources.resSprsW[0], Resources.resSprsH[0]);
			
			menuSoftKeyItems[0].setIdlePosition(menuSoftKeyItems[0].x, menuSoftKeyItems[0].y);
			
			// Coin panel starts 5 right of the sound key's width, is 160 wide and is centred
			// vertically on the sound key's idle position.
			podkladMince = new Rectangle(menuSoftKeyItems[0].width + 5, menuSoftKeyItems[0].getIdlePositionY() + (menuSoftKeyItems[0].height >> 1) - (Resources.resSprsH[17] >> 1),
					160, 
					Resources.resSprsH[17] 	
					);
			
			podkladMince.setIdlePosition(podkladMince.x, podkladMince.y);
			podkladMince.animateFromDownOutScreen();
			
			
			// Divider line sits just above the soft-key row, and SECTION_DIVIDER_Y is updated to
			// match it.
			MainCanvas.horizontal_divider_rect = new Rectangle(0, menuSoftKeyItems[0].getIdlePositionY()-1 - MainCanvas.SECTION_DIVIDER_W,
					MainCanvas.WIDTH, MainCanvas.SECTION_DIVIDER_W);
			MainCanvas.SECTION_DIVIDER_Y = MainCanvas.horizontal_divider_rect.y;
			
			mc.moveSectionDividerFromOutToMiddle();
			
			menuItems[1].animateFromLeftOutScreen();
			menuItems[2].animateFromLeftOutScreen();
			menuItems[0].animateFromLeftOutScreen();
			
			if (this.moreGamesButton != null) {
				moreGamesButton.animateFromLeftOutScreen();
			}
			
			// Selector glides to the PLAY button's idle position, matching the default
			// selectedMenuItem.
			MainCanvas.selector.moveOnDDAtoIdlePos(menuItems[2]);
			mc.moveDividerBack();
			

		try {
			quitCharArr = Resources.resTexts[0].getHashedString("QUIT").toCharArray();
		} catch (Throwable th) {
			th.printStackTrace();
		}

		
		// Quit prompt keys: [0] bottom right, answered by the right soft key (back to menu), [1]
		// bottom left, answered by the left soft key (quit).
		quitSoftKeyItems[0] = new Rectangle(WIDTH_L - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsW[0],
					HEIGHT_L - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[0],
					Resources.resSprsW[0], Resources.resSprsH[0]);
		
		quitSoftKeyItems[0].setIdlePosition(quitSoftKeyItems[0].x, quitSoftKeyItems[0].y);
		
		quitSoftKeyItems[1] = new Rectangle(MainCanvas.GREEN_BUTTON_OFFSET,
				HEIGHT_L - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[0],
				Resources.resSprsW[0], Resources.resSprsH[0]);
		
		quitSoftKeyItems[1].setIdlePosition(quitSoftKeyItems[1].x, quitSoftKeyItems[1].y);
		
		
		// Text area is centred on the quit string's width; paint draws the string two font heights
		// above its centre.
		textArea = new Rectangle(WIDTH2_L - (mc.mainFont.stringWidth(quitCharArr) >> 1), HEIGHT2_L - mc.mainFont.getHeight(),
				mc.mainFont.stringWidth(quitCharArr), mc.mainFont.getHeight() * 4);
		

		textArea.setIdlePosition(textArea.x, textArea.y);
		
		if (MainCanvas.showTrace) tr("level: " + Levels.currentLevel);
		
		// Only tienAnimationDelay starts here; the other image timers are started by fireTimer and
		// update as the cycle proceeds.
		tienAnimationDelay = new Timer(TIME_ANIMATION_DELAY, this, TIMER_ANIMATION_DELAY);
		tienTimerStanding = new Timer(Common.getRandomUIntInRange(1000, 3000), this, TIMER_STANDING);
		tienTimerChangeSide = new Timer(Common.getRandomUIntInRange(4000, 10000), this, TIMER_CHANGING_SIDE);
		tienTimerWaitingOut = new Timer(7000, this, TIMER_WAIT_OUT);
		tienAnimationDelay.start();
		// Image starts just off the left edge, moving right.
		tienCenterX = -Resources.resImgsW[214];
		tienMoving = true;
		
		SoundManager.playSfx(R.raw.pruchod_stinu1);
		
		// Menu music restarts in a loop (-1) only when arriving from the language or game screen;
		// from other screens it is not restarted here.
		if (prevScreenId == MainCanvas.SCREEN_LANGUAGES || prevScreenId == MainCanvas.SCREEN_GAME)
			mc.soundManager.Play(Sounds.SOUND_MENU_MUSIC, -1);
		
		// Blinking starts in SKIP_HIDE, so the mark first shows at half opacity.
		if (rankCompleted || menuItems.length >= 4 || MainCanvas.sheriffNoti1 || MainCanvas.sheriffNoti2) {
			blinkCounter = new Timer(150, this, TIMER_BLINK_COUNTER);
			blinkCounter.start();
			skipCoinsDraw = SKIP_HIDE;
		}
		
		startingAnimation = true;
		System.gc();
		MainCanvas.logHeap("[ScreenMainMenu 2]");
	}
	
	/**
	 * True when the activity's package name contains either of two store substrings and not a
	 * third; evaluated afresh on every call.
	 */
	public boolean needMoreGames() {
		return 	(InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName().contains(".nook") ||
				 InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName().contains(".kindle")) &&
				 !InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName().contains("amigogames");
	}
	/**
	 * Slides all left-panel elements back in; counterpart of moveRectsToOutLeft.
	 */
	public void moveRectsFromOutLeft() {
		menuItems[1].animateFromLeftOutScreen();
		menuItems[2].animateFromLeftOutScreen();
		menuItems[0].animateFromLeftOutScreen();
		MainCanvas.selector.moveOnDDAtoIdlePos(menuItems[2]);
		menuSoftKeyItems[0].animateFromDownOutScreen();
		if (this.moreGamesButton != null) {
			moreGamesButton.animateFromLeftOutScreen();
		}
		MainCanvas.moveTitleOn(0);
		podkladMince.animateFromDownOutScreen();
	}
	
	/**
	 * Slides left-panel elements off screen; keyReleased calls it when a menu button is chosen,
	 * and update waits for menuItems[2] to finish before switching screen.
	 */
	public void moveRectsToOutLeft() {
		menuItems[1].animateToLeftOutScreen();
		menuItems[2].animateToLeftOutScreen();
		menuItems[0].animateToLeftOutScreen();
		menuSoftKeyItems[0].animateToDownOutScreen();
		if (this.moreGamesButton != null) {
			moreGamesButton.animateToLeftOutScreen();
		}
		MainCanvas.moveTitleOut();
		podkladMince.animateToDownOutScreen();
	}
	
	
	/**
	 * Draws in layers: the mode-specific left panel and the translated ScreenEquip, the FB overlay
	 * over a fade, then the wandering image on top. Any Exception stops painting for the frame at
	 * that point without propagating.
	 */
	public void paint(Graphics g) {
		
		try {
			
		Tools.setFullClip(g);
		
		// FB modes draw the full menu underneath so the overlay appears on top of it.
		if (mode == MODE_MAIN_MENU || mode == MODE_FB || mode == MODE_FB_ERROR || mode == MODE_FB_SUCCESS) {
			for (int i = 0; i < menuItems.length; i++) {
				if (menuItems[i] == null)
					continue;
				switch (i) {
				case ITEM_INSTRUCTIONS:
					if (ITEM_INSTRUCTIONS == pushedMenuItem) {
						Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5],
								menuItems[i]);
					} else {
						Rendering2D.paintImageFromSkin3HV(g,
								Resources.resSprs[5], menuItems[i]);
					}
					
					break;

				case ITEM_PLAY:
					
					if (ITEM_PLAY == pushedMenuItem) {
						Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5],
								menuItems[i]);
					} else {
						Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[18],
								menuItems[i]);
					}
					
					break;
				case ITEM_SOUNDS: 
					
					if (ITEM_SOUNDS == pushedMenuItem) {
						Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5],
								menuItems[i]);
					} else {
						Rendering2D.paintImageFromSkin3HV(g,
								Resources.resSprs[4], menuItems[i]);
					}
					break;
				}
			}
			
			// Button labels are sprite frames: frame 0 on PLAY, frame 1 on INSTRUCTIONS, taken
			// from sprite 12 when pressed and sprite 2 otherwise.
			if (menuItems[2] != null) {
				if (pushedMenuItem == ITEM_PLAY) {
					menuItems[2].drawSpriteInCenter(g, 12, 0);
				} else {
					menuItems[2].drawSpriteInCenter(g, 2, 0);
				}
			}
			
			if (menuItems[1] != null) {
				if (pushedMenuItem == ITEM_INSTRUCTIONS)
					menuItems[1].drawSpriteInCenter(g, 12, 1);
				else 
					menuItems[1].drawSpriteInCenter(g, 2, 1);
			}
			
			if (menuItems[0] != null) {
				menuItems[0].drawImageInCenter(g, 310);
			}
			
			
			
			// notification mark blinks over the achievements button
			if ((rankCompleted || MainCanvas.sheriffNoti1 || MainCanvas.sheriffNoti2) && menuItems[0] != null) {
				// Full opacity in SKIP_SHOW or SKIP_DISABLED, half (alpha 127) in SKIP_HIDE; alpha
				// is put back to 255 so later drawing is unaffected.
				if (skipCoinsDraw != SKIP_HIDE)
					menuItems[0].drawImageInRBWithOffset(g, 174, -6, -6);
				else {
					g.setAlpha(127);
					menuItems[0].drawImageInRBWithOffset(g, 174, -6, -6);
					g.setAlpha(255);
				}
			}
			
			
			// The More Games button replaces the rank line when it exists; otherwise the rank text
			// and icon are placed about the button centre using half of achievTextWithIconW (icon
			// width + mainOffset + text width).
			if (menuItems.length < 4) {
				if (moreGamesButton != null) {
					if (pushedMenuItem == ITEM_MORE_GAMES)
						Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5],
								moreGamesButton);
					else
						Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[13],
								moreGamesButton);
					
					mc.mainFont.drawString(g, moreGamesStr, moreGamesButton.getCenterX(), moreGamesButton.getCenterY(),
							96);
				} else if (menuItems[0] != null){
					
					mc.mainFont.drawString(g, achievTextCharArr, menuItems[0].getCenterX() + (achievTextWithIconW>>1),
							achievTextCharY, 40);
					g.drawImage(icon, menuItems[0].getCenterX() - (achievTextWithIconW>>1), achievTextCharY,
							36);
					
				}
			}
			
			mc.paintHorizonstalSectionDivider(g);
			
			Rendering2D.paintImageFromSkin3H(g, Resources.resSprs[17], podkladMince);
			mc.mainFont.drawString(g, coinsTextChar, podkladMince.getRight(), podkladMince.getCenterY(),
					40);
			g.drawImage(Resources.resImgs[174], podkladMince.x + spaceCharWidth, podkladMince.getCenterY() - (Resources.resImgsH[174] >> 1),
					0);
			
			// Sprite 1 is the pressed look and sprite 0 the normal one; frame 0 or 1 shows whether
			// sound is on.
			if (pushedSoftItem == 0) {
				if (MainCanvas.soundManager.IsSoundOn())
					Resources.resSprs[1].setFrame(0);
				else
					Resources.resSprs[1].setFrame(1);
				Resources.resSprs[1]
						.setPosition(menuSoftKeyItems[0].x, menuSoftKeyItems[0].y);
				Resources.resSprs[1].paint(g);
			} else {
				if (MainCanvas.soundManager.IsSoundOn())
					Resources.resSprs[0].setFrame(0);
				else
					Resources.resSprs[0].setFrame(1);
				Resources.resSprs[0]
						.setPosition(menuSoftKeyItems[0].x, menuSoftKeyItems[0].y);
				Resources.resSprs[0].paint(g);
			}
			
			// ScreenEquip draws in its own coordinates starting at the divider; the shift is
			// undone right after so later drawing is unaffected.
			g.translate(mc.DIVIDER_VALID_X, 0);
			if (se != null) {
				se.paint(g);
			}
			g.translate(-mc.DIVIDER_VALID_X, 0);
			
			// Fade goes over the menu, then the overlay, then the selector so it stays visible
			// above the fade.
			if (mode == MODE_FB || mode == MODE_FB_ERROR || mode == MODE_FB_SUCCESS) {
				mc.paintFade(g);
				paintBriefingWindow(g);
				
				mc.selector.paint(g);
			}
		} else if (mode == MODE_QUIT) {

			mc.mainFont.drawString(g, quitCharArr, textArea.getCenterX(),
					textArea.getCenterY() - (mc.mainFont.getHeight() << 1), 80);
			
			// Frames 2 and 3 are the two quit prompt keys; the pressed state swaps the sprite, not
			// the frame.
			if (pushedSoftQuitItem == 0) {
				Resources.resSprs[1].setFrame(2);
				Resources.resSprs[1].setPosition(quitSoftKeyItems[0].x, quitSoftKeyItems[0].y);
				Resources.resSprs[1].paint(g);
			} else {
				Resources.resSprs[0].setFrame(2);
				Resources.resSprs[0].setPosition(quitSoftKeyItems[0].x, quitSoftKeyItems[0].y);
				Resources.resSprs[0].paint(g);
			}
			
			if (pushedSoftQuitItem == 1) {
				Resources.resSprs[1].setFrame(3);
				Resources.resSprs[1].setPosition(quitSoftKeyItems[1].x, quitSoftKeyItems[1].y);
				Resources.resSprs[1].paint(g);
			} else {
				Resources.resSprs[0].setFrame(3);
				Resources.resSprs[0].setPosition(quitSoftKeyItems[1].x, quitSoftKeyItems[1].y);
				Resources.resSprs[0].paint(g);
			}
		}

		Tools.setFullClip(g);
		
		// Image 214 is hidden during FB overlays and uses ScreenEquip's backgroundRect as its
		// ground line: y = bottom - image height + tienBottomYOffset + circY. While moving left it
		// is drawn mirrored.
		if (Resources.resImgs[214] != null && se != null && mode != MODE_FB && mode != MODE_FB_ERROR
				&& mode != MODE_FB_SUCCESS) {
			if (!tienMovingToLeft) {
				if (se != null && se.backgroundRect != null)
				g.drawImage(Resources.resImgs[214], 
						this.tienCenterX,
						se.backgroundRect.getBottom() - Resources.resImgsH[214] + tienBottomYOffset + (int)circY, 0);
			} else {
				if (se != null && se.backgroundRect != null) {
					g.drawRegion(Resources.resImgs[214], 0, 0, Resources.resImgsW[214],
							Resources.resImgsH[214], Sprite.TRANS_MIRROR, this.tienCenterX,
							se.backgroundRect.getBottom() - Resources.resImgsH[214] + tienBottomYOffset
									+ (int) circY,
							0);
				}
			}
		} 
		
		} catch (Exception e) {
			
		}
		
	}
	

	
	/**
	 * Advances state once per frame. Image timers tick only while tienAnimating, the start-delay
	 * and blink timers whenever present. In menu mode it also updates the selector, ScreenEquip
	 * and all slide animations; a finished exit slide switches screen and returns before those
	 * updates.
	 */
	public void update(long time) {
		
		// image 214 drifts across the bottom of the equip panel on a sine wave
		if (tienAnimating && Resources.resImgs[214] != null) {
			if (tienTimerStanding != null)
				tienTimerStanding.update();
			if (tienTimerChangeSide != null)
				tienTimerChangeSide.update();
			if (tienTimerWaitingOut != null)
				tienTimerWaitingOut.update();
			
			if (tienMoving && !tienWaitingOut) {
				// From 180, 30 steps of 6 reach 360, which wraps to 180, so one bob takes 30
				// frames; at 270 sine is -1 and circY = -25, the highest point.
				angle = angle + SIN_ANGLE_INC_SPEED;
				if (angle >= 360)
					angle = 180;			

				circY = (float) (RADIUS * Math.sin(Math.toRadians(angle)));
				circX = (float) (RADIUS * Math.cos(Math.toRadians(angle)));
				
				if (!tienMovingToLeft) {
					tienCenterX+= TIEN_SPEED;
				} else {
					tienCenterX-= TIEN_SPEED;
				}
					
				// Leaving either edge wraps to just past the opposite edge with direction
				// unchanged, then pauses 7000 via the wait-out timer; e.g. moving left with image
				// width 100 on an 800-wide screen, x below -100 jumps to 900.
				if (tienCenterX < -Resources.resImgsW[214]) {
					tienCenterX = MainCanvas.WIDTH + Resources.resImgsW[214];
					tienMovingToLeft = true;
					tienTimerWaitingOut.reset(7000, this, TIMER_WAIT_OUT);
					tienTimerWaitingOut.start();
					tienWaitingOut = true;
				}

				if (tienCenterX > MainCanvas.WIDTH+Resources.resImgsW[214] ) {
					tienCenterX = -Resources.resImgsW[214];
					tienMovingToLeft = false;
					tienTimerWaitingOut.reset(7000, this, TIMER_WAIT_OUT);
					tienTimerWaitingOut.start();
					tienWaitingOut = true;
				}
			}
		}
					
		
		// blinkCounter stays null unless beforeShow found a pending notification.
		if ((rankCompleted || menuItems.length >= 4 || MainCanvas.sheriffNoti1 || MainCanvas.sheriffNoti2) && blinkCounter != null) {
			this.blinkCounter.update();
		}
		
		if (tienAnimationDelay != null) {
			tienAnimationDelay.update();
		}
			
		
		if (mode == MODE_MAIN_MENU) {
			mc.selector.update();
			
			if (se != null) {
				se.update(time);
			}
			// Checked before this frame's flag updates, so the switch happens on the frame after
			// menuItems[2] reports its animation ended.
			if (changingEndAnimation && changingEndAnimationEnded) {
				
				// ITEM_SOUNDS (0), the second button, opens the achievements screen.
				if (selectedMenuItem == ITEM_PLAY) {
						mc.setActiveScreen(MainCanvas.SCREEN_LOADING, null);
				} else if (selectedMenuItem == ITEM_INSTRUCTIONS) {
					mc.setActiveScreen(MainCanvas.SCREEN_INSTRUCTIONS, null);
					this.mc.selector.moveOnDDAto(WIDTH_L + WIDTH2_L, HEIGHT2_L);
				} else if (selectedMenuItem == ITEM_SOUNDS) {
					
					mc.setActiveScreen(MainCanvas.SCREEN_ACHIEVEMENTS, null);
					
				} else if (selectedMenuItem == -1) {
					
				}
				// Returning skips the remaining animation updates for the screen being left.
				resetFields();
				return;
			}
			if (startingAnimation && startingAnimationEnded) {
				startingAnimation = false;
				startingAnimationEnded = false;
			}

			if (changingEndAnimation && (menuItems[2] != null && menuItems[2].animationEnded())) {
				changingEndAnimationEnded = true;
			} 
			
			if (startingAnimation && (menuItems[2] != null && menuItems[2].animationEnded())) {
				startingAnimationEnded = true;
			}

			if (menuItems != null) {
				for (int i = 0; i < menuItems.length; i++) {
					// Every slot must be non-null here; beforeShow and changeButtonsAfterFb both
					// fill all three.
					menuItems[i].updateAnimations();
				}
			}
			
			if (moreGamesButton != null)
				moreGamesButton.updateAnimations();
			
			for (int i = 0; i < menuSoftKeyItems.length; i++) {
				menuSoftKeyItems[i].updateAnimations();
			}
			
			podkladMince.updateAnimations();
			
			MainCanvas.horizontal_divider_rect.updateAnimations();
		}
		else if (mode == MODE_QUIT) {
		} else if (mode == MODE_FB || mode == MODE_FB_ERROR || mode == MODE_FB_SUCCESS) {
			mc.selector.update();
		}

		repaint();
	}

	/**
	 * Only records pressed visuals; actions run in keyReleased. The right soft key reaches
	 * ScreenEquip only while it shows its textual or error window.
	 */
	public void keyPressed(int keyCode) {
		if (changingEndAnimation) {
        	return;
        }  
		
		if (mode == MODE_MAIN_MENU) {
			if (Keys.isActionGeneratedByKey(5, keyCode)) {
				MainCanvas.selector.push();
				// The selected button is shown pressed until the release.
				pushedMenuItem = selectedMenuItem;
			}
			if (Keys.isFKLeft(keyCode)) {
				pushedSoftItem = 0;
			} else if (Keys.isFKRight(keyCode)) {
				if (se.mode == ScreenEquip.MODE_TEXTUAL ||
						se.mode == ScreenEquip.MODE_ERROR)
					se.keyPressed(keyCode);
			}
			
		} else if (mode == MODE_QUIT) {
			if (Keys.isFKLeft(keyCode)) {
				// Left soft key highlights quit key [1] and right soft key highlights [0],
				// matching their screen corners.
				pushedSoftQuitItem = 1;
			}
			if (Keys.isFKRight(keyCode)) {
				pushedSoftQuitItem = 0;
			}
		}

	}
	
	
	/**
	 * Performs menu actions. Main-menu handling is skipped while ScreenEquip shows its reset
	 * windows; that case falls through to the final else branch, where the right soft key closes
	 * the window. Soft-key pressed visuals are cleared at the end of every release that is not
	 * blocked.
	 */
	public void keyReleased(int keyCode) {
		if (changingEndAnimation) {
        	return;
        }  
		
		if (mode == MODE_MAIN_MENU && se != null && se.mode != ScreenEquip.MODE_RESET && se.mode != ScreenEquip.MODE_RESET_CONFIRM) {
				if (Keys.isActionGeneratedByKey(5, keyCode)) {
					// Blocks all input until update switches screen; the three screen buttons
					// differ only in which screen update opens, not in this slide-out.
					changingEndAnimation = true;
					MainCanvas.selector.unPush();
					if (selectedMenuItem == ITEM_INSTRUCTIONS) {
						mc.moveSectionDividerOut();
						mc.moveDividerOut();
					} else if (selectedMenuItem == ITEM_PLAY){
						mc.moveDividerOut();
						mc.moveSectionDividerOut();
					} else if (selectedMenuItem == ITEM_SOUNDS){
						mc.moveDividerOut();
						mc.moveSectionDividerOut();
					} else if (selectedMenuItem == ITEM_MORE_GAMES) {
						
						// More Games opens a separate activity instead of sliding out, so input is
						// unblocked and pressed states cleared before returning.
						changingEndAnimation = false;
						
						Intent intent = new Intent(InlogicMidletActivity.DEFAULT_ACTIVITY, MoreGamesActivity.class);				        				        
						InlogicMidletActivity.DEFAULT_ACTIVITY.startActivity(intent);
						
						pushedSoftQuitItem = -1; 
						pushedSoftItem = -1;
						pushedMenuItem = -1;
						
						return;
						
					}
					// Background divider moves up by its own height while both panels slide away.
					MainCanvas.moveBgDividerToY(-MainCanvas.bgDividerH);
					moveRectsToOutLeft();
					
					if (se != null) {
						se.moveRectsToOutRight();
					}
					
					SoundManager.playSfx(R.raw.dialog2);
				}

				// Right soft key opens the quit prompt unless ScreenEquip's textual or error
				// window is open, in which case the release goes to ScreenEquip.
				if (Keys.isFKRight(keyCode) && se.mode != ScreenEquip.MODE_TEXTUAL && se.mode != ScreenEquip.MODE_ERROR) {
					mode = MODE_QUIT;
					SoundManager.playSfx(R.raw.dialog1);
				} else if (Keys.isFKRight(keyCode) && (se.mode == ScreenEquip.MODE_TEXTUAL || se.mode == ScreenEquip.MODE_ERROR)) {
					se.keyReleased(keyCode);
				}
				
				if (Keys.isFKLeft(keyCode)) {
					// Toggles sound; turning it on restarts the looping menu music, and the
					// setting is saved either way.
					MainCanvas.soundManager.SetSoundOn(!MainCanvas.soundManager.IsSoundOn());				
					
					if (MainCanvas.soundManager.IsSoundOn()) {
						mc.soundManager.Stop();
						mc.soundManager.Play(Sounds.SOUND_MENU_MUSIC, -1);
					}
					mc.saveSounds();
				}
			
		} else if (mode == MODE_QUIT) {
			if (Keys.isFKRight(keyCode)) {
				mode = MODE_MAIN_MENU;
				SoundManager.playSfx(R.raw.dialog1);
			}
			if (Keys.isFKLeft(keyCode)) {
				SoundManager.playSfx(R.raw.dialog2);
				// Left soft key in the quit prompt exits the application.
				ZombiesMidlet.quitApp();
			}
		} else if (mode == MODE_FB || mode == MODE_FB_ERROR || mode == MODE_FB_SUCCESS) {
			// Right soft key closes any FB overlay; both branches return to the main menu.
			if (Keys.isFKRight(keyCode)) {
				if (mode == MODE_FB)
					mode = MODE_MAIN_MENU;
				else
					mode = MODE_MAIN_MENU;
			}
		} else {
			// Reached when mode is MAIN_MENU but ScreenEquip is in a reset window, since the first
			// branch excludes that case.
			if (se != null && (se.mode == ScreenEquip.MODE_RESET || se.mode == ScreenEquip.MODE_RESET_CONFIRM)) {
				if (Keys.isFKRight(keyCode)) {
					se.closeResetWindow();
				}
			}
		}
		pushedSoftQuitItem = -1;
		pushedSoftItem = -1;
	}
	
	/**
	 * Touches left of the divider, and all touches in FB modes, are handled here by setting the
	 * pressed item and sending a synthetic key press to mc; touches right of the divider go to
	 * ScreenEquip with x shifted into its coordinates. FB-mode presses set nothing here, and
	 * pointerReleased handles them.
	 */
	public void pointerPressed(int x, int y, int pointerId) {
		if (changingEndAnimation) {
        	return;
        }  

		MainCanvas.pressedFromTouch = true;
		
		if (mode == MODE_FB || mode == MODE_FB_ERROR || mode == MODE_FB_SUCCESS
				|| x <= mc.DIVIDER_VALID_X) {
		    	
			if (mode == MODE_MAIN_MENU) {
				
				// Selection moves to the touched button before the key press, so the release acts
				// on it.
				if (menuItems[2].contains(x, y)) {
					selectedMenuItem = ITEM_PLAY;
					pushedMenuItem = selectedMenuItem;
					mc.keyPressed(12);
				} else if (menuItems[1].contains(x, y)) {
					selectedMenuItem = ITEM_INSTRUCTIONS;
					pushedMenuItem = selectedMenuItem;
					mc.keyPressed(12);
				} else if (menuItems[0].contains(x, y)) {
					selectedMenuItem = ITEM_SOUNDS;
					pushedMenuItem = selectedMenuItem;
					mc.keyPressed(12);
				} else if (menuSoftKeyItems[0].contains(x, y)) {
					pushedSoftItem = 0;
					mc.keyPressed(18);
				} else if (moreGamesButton != null && moreGamesButton.contains(x, y)) {
					selectedMenuItem = ITEM_MORE_GAMES;
					pushedMenuItem = selectedMenuItem;
					mc.keyPressed(12);
				}
			} else if (mode == MODE_QUIT) {
				// Quit keys send the codes that pointerReleased later releases: -7 for [0], 18 for
				// [1].
				if (quitSoftKeyItems[0].contains(x, y)) {
					pushedSoftQuitItem = 0;
					mc.keyPressed(-7);
				} else if (quitSoftKeyItems[1].contains(x, y)) {
					pushedSoftQuitItem = 1;
					mc.keyPressed(18);
				}
			}
		} else {
			if (se != null) {
				se.pointerPressed(x - mc.DIVIDER_VALID_X, y, pointerId);
			}
			pushedMenuItem = -1;
		}
		
	}
	
	/**
	 * In the normal FB window only the no button closes the overlay, and OK does nothing; the
	 * error and success windows close on any release. Otherwise releases right of the divider go
	 * to ScreenEquip unless the quit prompt is up, and releases on the left release whichever
	 * synthetic key pointerPressed pressed, checked in the order -7, 18, 12.
	 */
	public void pointerReleased(int x, int y, int pointerId, int removeFromVector) {
		if (changingEndAnimation) {
        	return;
        }  
		selectedMenuSoftKeyItem = -1;
		tr("ScreenMainMenu_Equip pointerReleased: " + x + ", " + y);
		MainCanvas.releasedFromTouch = true;
		
		if (mode == MODE_FB || mode == MODE_FB_ERROR || mode == MODE_FB_SUCCESS) {
			if (mode == MODE_FB) {
				if (noButton.contains(x, y)) {
					mode = MODE_MAIN_MENU;
				} else if (textualOkButton.contains(x, y)) {
					// the OK button has no action here
				}
			} else {
				mode = MODE_MAIN_MENU;
			}
		} else {
			
			if (x > mc.DIVIDER_VALID_X) {
				if (mode != MODE_QUIT && se != null) {
					se.pointerReleased(x - mc.DIVIDER_VALID_X, y, pointerId, removeFromVector);
				}
				pushedMenuItem = -1;
			} else {
				// Releasing the same code routes the touch through keyReleased, so touch and key
				// input share one action path.
				if (Keys.isKeyPressed(-7))
					mc.keyReleased(-7);
				else if (Keys.isKeyPressed(18))
					mc.keyReleased(18);
				else if (Keys.isKeyPressed(12))
					mc.keyReleased(12);
			} 
		}
		
	}
	
	/**
	 * Drags are forwarded only right of the divider; the left panel has no drag behaviour.
	 */
	public void pointerDragged(int x, int y, int pointerId, int fromVector) {
		if (changingEndAnimation) {
        	return;
        }  
		
		if (x > mc.DIVIDER_VALID_X) {
			if (se != null) {
				se.pointerDragged(x - mc.DIVIDER_VALID_X, y, pointerId, fromVector);
			}
		}
	}
	
	/**
	 * Rebuilds menuItems as a fresh three-button array with the same layout as beforeShow; no
	 * slide-in animation is started here.
	 */
	private void changeButtonsAfterFb() {
		menuItems = new Rectangle[3]; 
		menuItems[2] = new Rectangle((WIDTH_L >> 1) - (MainCanvas.ORANGE_BUTTON_W >> 1), MainCanvas.ORANGE_BUTTON_H >> 1,
				MainCanvas.ORANGE_BUTTON_W, MainCanvas.ORANGE_BUTTON_H);
		
		menuItems[0] = new Rectangle(menuItems[2], 0, MainCanvas.ORANGE_BUTTON_H + MainCanvas.ORANGE_BUTTON_OFFSET);
		menuItems[1] = new Rectangle(menuItems[0], 0, MainCanvas.ORANGE_BUTTON_H + MainCanvas.ORANGE_BUTTON_OFFSET);	
		
		achievTextCharY = menuItems[1].y + (MainCanvas.ORANGE_BUTTON_H >> 1) + (MainCanvas.ORANGE_BUTTON_H + MainCanvas.ORANGE_BUTTON_OFFSET);
		
		menuItems[1].setIdlePosition((WIDTH_L >> 1) - (MainCanvas.ORANGE_BUTTON_W >> 1), menuItems[1].y);
		menuItems[2].setIdlePosition((WIDTH_L >> 1) - (MainCanvas.ORANGE_BUTTON_W >> 1), menuItems[2].y);
		menuItems[0].setIdlePosition((WIDTH_L >> 1) - (MainCanvas.ORANGE_BUTTON_W >> 1), menuItems[0].y);
		
	}
	
	/**
	 * Caches the two skin sprites on first call. Body and header are drawn with complementary open
	 * edges so they join into one panel. Expects prepareFbWindow to have set every geometry field
	 * and cancelImg.
	 */
	private final void paintBriefingWindow(Graphics g) {
		
		if (skinBrown == null) {
			skinBrown = Resources.resSprs[5];
			skinBlue = Resources.resSprs[23];
		}
		
		Rendering2D.paintImageFromSkin3HVNoTop(g, skinBrown, briefingWindow);
		Rendering2D.paintImageFromSkin3HVNoBottom(g, skinBlue, briefingWindowTop);
		

		
		if (textualOkButton != null) {
			
			if (okButtonPressed) {
				Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5], textualOkButton);
			} else {
				Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[13], textualOkButton);
			}
			
		}
		
		if (textualOkButton != null) {
			mc.mainFont.drawString(g, okText, textualOkButton.getCenterX(), textualOkButton.getCenterY(),
					96);
		}
		
		try {
			textPT.drawText(g, briefingTextArea, 0, 96);
		} catch (Exception e) {
		}
		
		if (faceImageArea != null)
			faceImageArea.drawImageInCenter(g, 281);
		
		noButton.drawImageInCenter(g, cancelImg);

		// The reward line appears only in the normal window: text, then icon, ending 2 *
		// mainOffset left of the OK button.
		if (rewardText != null) {
			mc.mainFontBig.drawString(g, rewardText,
					textualOkButton.x - Resources.resImgsW[174] - 2 * mainOffset, textualOkButton.getCenterY(),
					40);
			g.drawImage(Resources.resImgs[174], textualOkButton.x - 2*mainOffset,
					textualOkButton.getCenterY(), 40);
		}
		
		briefingWindowTop.drawImageInBRWithOffset(g, Resources.resImgs[314], -670, 0);
		mc.mainFontBig.drawString(g, topFbWindowText, briefingWindowTop.getCenterX(), briefingWindowTop.getCenterY(),
				96);
		
	}
	
	/**
	 * Builds the overlay for one of the FACEBOOK_* window types. Text is measured against a
	 * provisional text area first, then the body height is derived: calculatedWinH = 6 * 4 + text
	 * height + footer, never below HEIGHT * 500 / 1173. Header (78 high) and body are centred
	 * together, then the text area, face area, OK and no buttons are placed inside; the selector
	 * moves onto OK and image 281 is loaded.
	 */
	public final void prepareFbWindow(int type, String info) {
		
		this.fbWindowType = type;
		
		// Example with WIDTH 800: offset 16, window width 768, text area width 512.
		briefWindowOffset = MainCanvas.WIDTH/50;
		
		int briefingWindowW = MainCanvas.WIDTH - 2*briefWindowOffset;
		int briefingWindowH = MainCanvas.HEIGHT * 500/1173;
		briefingWindow = new Rectangle(briefWindowOffset, MainCanvas.HEIGHT2 - (briefingWindowH >> 1) + 78,
				briefingWindowW, briefingWindowH + 78);
		
		briefingWindowTop = new Rectangle(briefingWindow);
		briefingWindowTop.y = (MainCanvas.HEIGHT2 - (briefingWindowH >> 1));
		briefingWindowTop.height = 78;
		
		int footerHeight;
		
		String brefText = "";
		
		// These fallback strings remain if the localized lookups below throw.
		topFbWindowText = "FACEBOOK FRIENDLY".toCharArray();
		rewardText = "REWARD 4000 ".toCharArray();
		
		try {
			if (type == FACEBOOK_NORMAL_WINDOW) {
				brefText = Resources.resTexts[0].getHashedString("FB_INFO");
			} else if (type == FACEBOOK_ERROR_WINDOW) {
				// Error text gets ": info" appended when info is non-null.
				brefText = Resources.resTexts[0].getHashedString("FB_ERROR") + (info != null ? (": " + info) : "");
			} else if (type == FACEBOOK_SUCESS_WINDOW) {
				brefText = Resources.resTexts[0].getHashedString("FB_SUCESS");
			}
			
			sendingText = Resources.resTexts[0].getHashedString("SENDING").toCharArray();
			topFbWindowText = Resources.resTexts[0].getHashedString("FB_TOP").toCharArray();
			rewardText = (Resources.resTexts[0].getHashedString("FB_REWARD") + " 4000 ").toCharArray();
			
		} catch (Throwable th) {
		}
		
		// Only the normal window offers a reward line.
		if (type == FACEBOOK_ERROR_WINDOW || type == FACEBOOK_SUCESS_WINDOW) {
			rewardText = null;
		}
		
		briefingTextAreaWidth = briefingWindow.width * 2/3;
		
		// x is measured from 0, not from briefingWindow.x: with the numbers above, 768 - 512 - 4 =
		// 252.
		briefingTextArea = new Rectangle(briefingWindow.width - briefingTextAreaWidth - briefingTextAreaOffset, briefingWindow.y,
				briefingTextAreaWidth, briefingWindow.height);
		briefingTextArea.setIdlePosition(briefingTextArea.x, briefingTextArea.y);
		
		textPT = new PreparedText(mc.mainFont);
		textPT.prepareText(brefText, briefingTextArea.width);
		
		int textBodyH = textPT.getTextHeight();
		int roundW = MainCanvas.HEIGHT/80;
		int oficialBtnW = mc.mainFont.charsWidth(okText, 0, okText.length) + roundW * 12;
		int oficialBtnH = mc.mainFont.getHeight() + roundW * 4;
		
		footerHeight = oficialBtnH + 20;
		
		// Example: HEIGHT 800 gives roundW 10, so the OK button is font height + 40 tall and
		// footerHeight is that plus 20; a short text still gets the minimum 400000 / 1173 = 341.
		int calculatedWinH = briefingTextAreaOffset * 6 + textBodyH + footerHeight;	
		
		if (calculatedWinH < MainCanvas.HEIGHT * 500/1173) {
			calculatedWinH = MainCanvas.HEIGHT * 500/1173;
		}
		
		briefingWindowTop.height = 78;
		briefingWindow.height = calculatedWinH + 78; 
		
		// Centres header and body as one block: with calculatedWinH 341 and HEIGHT2 400, height is
		// 419, y = 400 - 209 + 39 = 230, and the header spans 152 to 230.
		briefingWindow.y = MainCanvas.HEIGHT2 - (briefingWindow.height >> 1) + (briefingWindowTop.height >> 1);
		briefingWindowTop.y = briefingWindow.y - briefingWindowTop.height;
		

		
		// Face area takes the window width left of the text area, 768 - 512 = 256 in the example.
		faceImageArea = new Rectangle(briefingWindow.x, briefingWindow.y, briefingWindow.width - briefingTextArea.width, briefingWindow.height);
		faceImageArea.setIdlePosition(faceImageArea.x, faceImageArea.y);
		
		// Rebuilt with the final y (20 below the body top) and a height that leaves out the
		// footer; the width is unchanged, so the text prepared above still fits.
		briefingTextArea = new Rectangle(briefingWindow.width - briefingTextAreaWidth - briefingTextAreaOffset, briefingWindow.y + 20, briefingTextAreaWidth,
				calculatedWinH - footerHeight);
		briefingTextArea.setIdlePosition(briefingTextArea.x, briefingTextArea.y);
		
		
		okButtonPressed = false;
		
		// OK button sits 20 in from the window's right and bottom edges, using the window's idle
		// x.
		textualOkButton = new Rectangle((briefingWindow.getIdlePositionX() + briefingWindow.width - oficialBtnW) - 20,
				(briefingWindow.y + briefingWindow.height - 20) - oficialBtnH,
				oficialBtnW, oficialBtnH);
		
		textualOkButton.setIdlePosition(textualOkButton.x, textualOkButton.y);
		
		mc.selector.unPush();
		mc.selector.moveOnDDAtoIdlePos(textualOkButton);

		cancelImg = Resources.createImage(Resources.graphicsDisplayDir + "zrusit.png");
		
		// The no button is twice the cancel image in each dimension, placed from the OK button's
		// right edge and the header's centre.
		noButton = new Rectangle(textualOkButton.getRight() - 2*cancelImg.getWidth() + cancelImg.getWidth()/2
				, briefingWindowTop.getCenterY() + 12 - cancelImg.getHeight()
				 - cancelImg.getHeight()/2
				, 
				2*cancelImg.getWidth(), 2*cancelImg.getHeight());
	
		Resources.loadImage(281);
		
	}
	
	public void repaint() {
		
	}
	
	void tr(String s) {
	}

	/**
	 * Recomputes the coin string after coins change, in the same format as beforeShow.
	 */
	public void reloadCoinsAmount() {
		 coinsTextChar = (Tools.addThousandsSeparator("" + mc.shopController.coins) + " ").toCharArray();
	}

	public ScreenEquip getScreenEquip() {
		return se;
	}

	public void setScreenEquip(ScreenEquip screenEquip) {
		se = screenEquip;
	}
	
	/**
	 * Maps a shop item and its three upgrade levels to the weapon index that getWeaponName uses;
	 * PUSKA maps to 5 and RUMCAJS to 4. Any other item returns -1.
	 */
	public int getWeaponWeaponsDataType(int item) {
		if (item == ShopItemTypes.SIT_PALICA || item == ShopItemTypes.SIT_PALICA_UP_1 || item == ShopItemTypes.SIT_PALICA_UP_2 || item == ShopItemTypes.SIT_PALICA_UP_3)
			return 0;
		
		if (item == ShopItemTypes.SIT_KAKTUS || item == ShopItemTypes.SIT_KAKTUS_UP_1 || item == ShopItemTypes.SIT_KAKTUS_UP_2 || item == ShopItemTypes.SIT_KAKTUS_UP_3)
			return 1;

		if (item == ShopItemTypes.SIT_SEKERA || item == ShopItemTypes.SIT_SEKERA_UP_1 || item == ShopItemTypes.SIT_SEKERA_UP_2 || item == ShopItemTypes.SIT_SEKERA_UP_3)
			return 2;

		if (item == ShopItemTypes.SIT_KOLT || item == ShopItemTypes.SIT_KOLT_UP_1 || item == ShopItemTypes.SIT_KOLT_UP_2 || item == ShopItemTypes.SIT_KOLT_UP_3 )
			return 3;
		
		if (item == ShopItemTypes.SIT_PUSKA || item == ShopItemTypes.SIT_PUSKA_UP_1 || item == ShopItemTypes.SIT_PUSKA_UP_2 || item == ShopItemTypes.SIT_PUSKA_UP_3)
			return 5;

		if (item == ShopItemTypes.SIT_RUMCAJS || item == ShopItemTypes.SIT_RUMCAJS_UP_1 || item == ShopItemTypes.SIT_RUMCAJS_UP_2 || item == ShopItemTypes.SIT_RUMCAJS_UP_3)
			return 4;

		if (item == ShopItemTypes.SIT_ROTACNAK || item == ShopItemTypes.SIT_ROTACNAK_UP_1 || item == ShopItemTypes.SIT_ROTACNAK_UP_2 || item == ShopItemTypes.SIT_ROTACNAK_UP_3)
			return 6;

		if (item == ShopItemTypes.SIT_DVOJ_PISTOL || item == ShopItemTypes.SIT_DVOJ_PISTOL_UP_1 || item == ShopItemTypes.SIT_DVOJ_PISTOL_UP_2 || item == ShopItemTypes.SIT_DVOJ_PISTOL_UP_3)
			return 7;

		if (item == ShopItemTypes.SIT_MOLOTOV || item == ShopItemTypes.SIT_MOLOTOV_UP_1 || item == ShopItemTypes.SIT_MOLOTOV_UP_2 || item == ShopItemTypes.SIT_MOLOTOV_UP_3)
			return 8;
		
		return -1;
	}

	/**
	 * Names weapon indices 0–8; any other value returns null, and getWeaponNameWithLevel then
	 * yields a string starting with "null".
	 */
	public static String getWeaponName(int weapon) {
		String weaponName = null;
		switch (weapon) {
		case 0:
			weaponName = "PALICA";
			break;
		case 1:
			weaponName = "KAKTUS";
			break;
		case 2:
			weaponName = "SEKERA";
			break;
		case 3:
			weaponName = "KOLT";
			break;
		case 5:
			weaponName = "PUSKA";
			break;
		case 4:
			weaponName = "RUMCAJS";
			break;
		case 6:
			weaponName = "ROTACNAK";
			break;
		case 7:
			weaponName = "DVOJPISTOL";
			break;
		case 8:
			weaponName = "MOLOTOV";
			break;
		}
		return weaponName;
	}
	
	public static String getWeaponNameWithLevel(int weaponType, int level) {
		return getWeaponName(weaponType) + " " + level;
	}

	/**
	 * Returns true when the weapon is blocked. Weapon 2 is blocked once weaponsBouth is at least
	 * 2; any other weapon is blocked when it is the starting weapon of one of the first
	 * weaponsBouth levels. Zero or negative weaponsBouth returns false. Example: weapon 2 with
	 * weaponsBouth 1 gives false, with 2 gives true.
	 */
	public boolean canBuyWeapon(int weapon, int weaponsBouth) {
		boolean cantBuy = false;
		for (int i = 0; i < weaponsBouth; i++) {
			if (weapon == 2) {
				if (weaponsBouth >= 2) {
					cantBuy = true;
					break;
				}
			} else 
			if (Levels.getStartingWeaponTypeForLevel(i) == weapon) {
				cantBuy = true;
				break;
			}
		}
		
		switch (weapon) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			break;
		case 6:
			break;
		case 7:
			break;
		case 8:
			break;
			default:
		}
		
		return cantBuy;
	}
	
	/**
	 * True when the coins left after subtracting shopItems[i] cover the price at [type][level];
	 * e.g. 5000 - 1000 = 4000, which is at least a price of 3000.
	 */
	private boolean hasMoneyForUpgrade(int coins, int[] shopItems, int i, int type, int level) {
       return coins - shopItems[i] >= ShopController.weaponsPrices[type][level];
	}
	
}
