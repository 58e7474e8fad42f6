/*
 * Runs the equip hub screen. It shows a grid of seven shop buttons, a level label with a restart
 * button, and modal windows for one-time hints, errors and a two-step restart confirmation.
 * beforeShow loads resources and computes every rectangle, afterHide frees them, and update
 * advances each rectangle's animation before paint draws it at its current position. The mode
 * field decides which layer takes input, and touch handlers feed into keyPressed/keyReleased so
 * both input paths share one selection route. Choosing an open button slides everything out, and
 * once shopButtons[0] stops moving, update opens the shop with ScreenShop's static fields already
 * set.
 */
package sk.minotra.zombiesnguns;

import com.google.analytics.tracking.android.MapBuilder;

import inlogic.android.app.InlogicMidletActivity;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.fx.SoundManager;
import sk.minotra.zombiesnguns.graphics.Rendering2D;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.screen.ScreenAnimationsDelegate;
import sk.minotra.zombiesnguns.text.PreparedText;
import sk.minotra.zombiesnguns.util.Keys;
import sk.minotra.zombiesnguns.util.Rectangle;
import sk.minotra.zombiesnguns.util.Tools;

public class ScreenEquip implements IScreen {
	/**
	 * Values for selectedAction, where -1 means nothing is chosen; update switches to the shop
	 * only for these three.
	 */
	private static final int ACTION_SHOP_COMPANIONS = 4;
	private static final int ACTION_SHOP_CONSUMABLES = 3;
	private static final int ACTION_SHOP_WEAPONS = 2;
	/**
	 * Error indices are appended to "ERROR_" in prepareError to look up the message text; within
	 * this file popUpError is only called with ERROR_LOCKED.
	 */
	public static final int ERROR_ALREADY_HIRED = 5;
	public static final int ERROR_ALREADY_MAX_LEVEL = 4;
	public static final int ERROR_ALREADY_PURCHASED = 1;
	public static final int ERROR_LOCKED = 2;
	public static final int ERROR_NOT_AVAILABLE = 3;
	public static final int ERROR_NOT_ENOUGHT_MONEY = 0;
	/**
	 * Values for mode: MODE_NORMAL is the bare grid, and each other value is an overlay that paint
	 * draws on top of the grid and that takes touch input for its own buttons.
	 */
	public static final int MODE_ERROR = 2;
	private static final int MODE_NORMAL = 0;
	public static final int MODE_RESET = 3;
	public static final int MODE_RESET_CONFIRM = 4;
	public static final int MODE_TEXTUAL = 1;
	char[] armoryStr;
	Rectangle armoryTitle;
	char[] barStr;
	Rectangle barTitle;
	private Rectangle errorOkButton;
	String errorString;
	private PreparedText errorText;
	private Rectangle errorWindow;
	private Rectangle errorWindowTextArea;
	char[] goodsStr;
	Rectangle goodsTitle;
	Image icon;
	public int mode;
	private char[] okText;
	private char[] resetText;
	int shopIconAreaH;
	/**
	 * Queue of strings for the hint or reset window; element 0 is the one on screen, and
	 * nextStartTexts drops it to reveal the next.
	 */
	private Vector textualData = new Vector(0, 1);
	private PreparedText textPT = null;
	private int mainOffset = 0;
	private int mainOffsetTextual = 0;
	private Rectangle textualWindow = null;
	private Rectangle textualWindowText = null;
	private boolean okButtonPressed = false;
	private Rectangle textualOkButton = null;
	private Rectangle textualCloseButton = null;

	/**
	 * Set when the exit slide starts; changingEndAnimationEnded follows once shopButtons[0]
	 * finishes, and update acts on the pair on the frame after that.
	 */
	public boolean changingEndAnimation = false;
	private boolean changingEndAnimationEnded = false;
	/**
	 * One of the ACTION_ constants, or -1 when no shop was picked or the pick was refused as
	 * locked.
	 */
	private int selectedAction = -1;
	private int consumablesButtonW = 0;
	private int consumablesButtonH = 0;
	private int consumablesButtonHorizontalOffset = 12;
	private Rectangle levelTextArea = null;
	private char[] levelTextCharArr = null;
	boolean resetButtonPressed = false;
	private Rectangle resetButton = null;
	private char[] resetButtonTextCharArr = null;
	private int weaponsShopButtonW = 0;
	private int weaponsShopButtonH = 0;
	private int weaponsShopButtonInnerOffset = 0;
	
	/**
	 * Index 0 is the wide button, and indices 1 to 6 are small slots that read the item arrays of
	 * shopController at index i-1.
	 */
	private Rectangle[] shopButtons = new Rectangle[7];
	/**
	 * Set only in pointerReleased, from the touched button, and read by keyReleased to decide
	 * which shop section and item to open.
	 */
	private int itemSelected = 0;
	private char[][] selectedTextCharArr = new char[7][];

	
	int titlesOffset = 0;
	int iconH = 0;
	int iconW = 0;

	// touch variables
	private int pushedTextWindowItem = -1;
	int WIDTH_L = 0, HEIGHT_L = 0, WIDTH2_L = 0, HEIGHT2_L = 0;
	int WIDTH_R = 0, HEIGHT_R = 0, WIDTH2_R = 0, HEIGHT2_R = 0;

	ScreenMainMenu_Equip parent = null;

	public Rectangle backgroundRect = null;
	int numOfPatternImages = 0;
	ScreenAnimationsDelegate animationDelegate = null;

	Image cancelImg = null;
	/**
	 * Gate for paint: false while beforeShow is building rectangles and after afterHide has
	 * released them.
	 */
	boolean canDraw = false;

	MainCanvas mc;

	public ScreenEquip(MainCanvas mc) {
		this.mc = mc;
	}

	/**
	 * True when every bit of value is set in sourceValue; for example, sourceValue 6 with value 2
	 * gives true, with value 3 gives 2 != 3 so false, and value 0 is always true.
	 */
	public static final boolean flagIsPresent(int sourceValue, int value) {
		return (sourceValue & value) == value;
	}

	/**
	 * Entry animation run at the end of beforeShow, after every rectangle has recorded its idle
	 * position; the grid and titles come from the right, the level panel and reset button from
	 * above, and the background from below.
	 */
	private void moveRectsFromOutRight() {
		for (int i = 0; i < shopButtons.length; i++) {
			shopButtons[i].animateFromRightOutScreen();
		}

		armoryTitle.animateFromRightOutScreen();
		goodsTitle.animateFromRightOutScreen();
		barTitle.animateFromRightOutScreen();
		resetButton.animateFromUpOutScreen();
		levelTextArea.animateFromUpOutScreen();
		
		backgroundRect.animateFromDownOutScreen();

	}

	/**
	 * The window and button skins are drawn before the text and the OK label so the text lands on
	 * top; pushedTextWindowItem 2 swaps the button to the sprite used for its pressed look.
	 */
	private void paintModeError(javax.microedition.lcdui.Graphics g) {
		// frame
		MainCanvas.paintFade(g);
		Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5],
				errorWindow);

		if (errorOkButton != null) {
			if (pushedTextWindowItem == 2) {
				Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5],
						errorOkButton);
			} else {
				Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[13],
						errorOkButton);
			}
		}
		errorText.drawText(g, errorWindowTextArea, 0, 20);

		if (errorOkButton != null) {
			mc.mainFont.drawString(g, okText,
					errorOkButton.getCenterX(), errorOkButton.getCenterY(),
					96);
		}

	}
	
	
	
	@Override
	public void afterHide() {
		
		// Stopping paint first means no frame draws with the rectangles and images that are
		// released below.
		canDraw = false;
		// This id list must match the loadImages list in beforeShow so every image loaded for this
		// screen is released again.
		Resources.freeImages(new int[] { 166, 205, 158, 146, 147, 148, 149,
				127, 128, 129, 130, 131, 122, 123, 124, 125, 126, 163, 164,
				165, 117, 118, 119, 120, 121, 101, 102, 103, 104, 105, 107,
				116, 292, 144, 168, 19, 215, 319, 320, 320, 321, 320, 322,
				320, 323, 320, 324 });

		// Same sprite ids that beforeShow loads.
		Resources.freeSprites(new int[] { 20, 5, 13, 14, 15, 16, 0, 1 });
		cancelImg = null;

		// textual part

		if (textualData != null) {
			textualData.removeAllElements();
		}
		textualData = null;
		textPT = null;
		textualWindow = null;
		textualWindowText = null;
		textualOkButton = null;
		okText = null;
		levelTextArea = null;
		resetButton = null;
		levelTextCharArr = null;
		backgroundRect = null;
		
		// beforeShow rebuilds all seven buttons and reloads the strings, so these slots are
		// cleared rather than reused.
		for (int i = 0; i < shopButtons.length; i++) {
			shopButtons[i] = null;
		}
		
		for (int i = 0; i < selectedTextCharArr.length; i++) {
			selectedTextCharArr[i] = null;
		}
	}

	@Override
	public void beforeShow(int lastShownScreen, int WIDTH_L, int HEIGHT_L,
			int WIDTH_R, int HEIGHT_R) {

		// paint stays disabled until the last line of this method, when every rectangle it touches
		// exists.
		canDraw = false;

		if (InlogicMidletActivity.gaTracker != null) {
			// Tags the analytics screen name before sending the screen view hit, so the view is
			// recorded under "Equip".
			InlogicMidletActivity.gaTracker.set("&cd", "Equip");
			// Send a screen view.
			InlogicMidletActivity.gaTracker.send(MapBuilder.createAppView().build());
		}
		animationDelegate = MainCanvas.getInstance();
		this.WIDTH_L = WIDTH_L;
		this.HEIGHT_L = HEIGHT_L;
		// Half sizes by shift; for example WIDTH_R 800 gives WIDTH2_R 400.
		this.WIDTH2_L = WIDTH_L >> 1;
		this.HEIGHT2_L = HEIGHT_L >> 1;
		this.WIDTH_R = WIDTH_R;
		this.HEIGHT_R = HEIGHT_R;
		this.WIDTH2_R = WIDTH_R >> 1;
		this.HEIGHT2_R = HEIGHT_R >> 1;

		icon = Resources.resImgs[276];
		iconH = icon.getHeight();
		iconW = icon.getWidth();

		Resources.loadImages(new int[] { 166, 205, 158, 146, 147, 148, 149,
				127, 128, 129, 130, 131, 122, 123, 124, 125, 126, 163, 164,
				165, 117, 118, 119, 120, 121, 101, 102, 103, 104, 105, 107,
				116, 292, 144, 168, 19, 215, 319, 320, 320, 321, 320, 322,
				320, 323, 320, 324 });

		Resources.loadSprites(new int[] { 20, 5, 13, 14, 15, 16, 0, 1 });

		// Sets an eight-step frame order for sprite 20 that steps back and forth through its
		// frames.
		Resources.resSprs[20]
				.setFrameSequence(new int[] { 0, 1, 2, 1, 0, 3, 4, 3 });
		// Spacing scales with the screen height; for HEIGHT_R 480, mainOffset is 16 and
		// mainOffsetTextual is 6.
		mainOffset = HEIGHT_R / 30;
		mainOffsetTextual = HEIGHT_R / 80;

		// Worked layout: an image 180 wide and 100 high gives inner offset 10, titlesOffset 2 and
		// button height 120.
		weaponsShopButtonInnerOffset = (Resources.resImgsW[166]/18);
		titlesOffset = weaponsShopButtonInnerOffset/4;
		
		weaponsShopButtonH = Resources.resImgsH[166] + weaponsShopButtonInnerOffset*2;

		// Four square slots with five equal gaps fill the width; for WIDTH_R 800 and slot 120 the
		// gap is (800-480)/5 = 64.
		consumablesButtonHorizontalOffset = (WIDTH_R - 4* weaponsShopButtonH) / 5;

		// The wide button covers two slots plus the gap between them, so it stays aligned with the
		// columns: 2*120+64 = 304.
		weaponsShopButtonW = 2 * weaponsShopButtonH + consumablesButtonHorizontalOffset;

		consumablesButtonW = consumablesButtonH = weaponsShopButtonH;

		// big buttons x
		int xTemp = WIDTH2_R - (consumablesButtonHorizontalOffset >> 1)
				- weaponsShopButtonW, xTemp2 = xTemp;

		// Row one starts at 2*mainOffset+131; row two sits a button and a half lower plus
		// mainOffset. xTemp is 400-32-304 = 64 in the worked example, which equals the gap, so the
		// margins are even.
		int yTemp = consumablesButtonH >> 1;
		int yTemp2 = mainOffset * 2 + 131 + weaponsShopButtonH + yTemp + mainOffset;
		yTemp = mainOffset * 2 + 131;

		// Row one holds the wide button across columns 0 and 1, then slots 2 and 3 in columns 2
		// and 3.
		shopButtons[0] = new Rectangle(xTemp2, yTemp, weaponsShopButtonW,
				weaponsShopButtonH);

		// Text lookups that fail are printed, and layout carries on with whatever strings were
		// already set.
		try {
			levelTextCharArr = (Resources.resTexts[0]
					.getHashedString("LEVEL_NAME") + ": " + (Levels.currentLevel + 1)).toCharArray();

			resetButtonTextCharArr = (Resources.resTexts[0]
					.getHashedString("RESTART")).toCharArray();

			AchievementsController.loadAchievementCurrentRank();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// The panel is wide enough for the level text plus a margin on each side.
		int levelTextRectangleW = mc.mainFont.stringWidth(levelTextCharArr)
				+ mainOffset * 2;
		int resetTextRectangleW = mc.mainFont
				.stringWidth(resetButtonTextCharArr) + mainOffset * 2;

		int positionCharacterX = ((mc.titleX - MainCanvas.DIVIDER_VALID_X) + Resources.resSprsW[20]);

		// When the reset button and its margins would not fit, the panel is widened to reset width
		// plus two margins.
		if (mainOffset * 2 + resetTextRectangleW > levelTextRectangleW) {
			levelTextRectangleW = resetTextRectangleW + mainOffset * 2;
		}

		// position other to not overlap screen
		if (positionCharacterX + levelTextRectangleW > WIDTH_R) {
			// Clamps the panel so its right edge never passes WIDTH_R, keeping it fully on screen.
			positionCharacterX = (WIDTH_R - levelTextRectangleW);
		}

		// The reset button is inset by mainOffset and sits below one line of text; the level panel
		// starting at y 0 is made tall enough to hold both.
		resetButton = new Rectangle(positionCharacterX + mainOffset,
				mc.mainFont.getHeight() + mainOffset * 2,
				resetTextRectangleW, mc.mainFont.getHeight() + mainOffset * 2);
		resetButton.setIdlePosition(resetButton.x, resetButton.y);

		levelTextArea = new Rectangle(positionCharacterX, 0,
				levelTextRectangleW, mc.mainFont.getHeight() + mainOffset * 2
						+ resetButton.height + mainOffset / 2);
		levelTextArea.setIdlePosition(levelTextArea.x, levelTextArea.y);

		// individual small buttons
		shopButtons[1] = new Rectangle(xTemp, yTemp2, consumablesButtonW,
				consumablesButtonH);

		// Column n starts at xTemp + n*(gap+slot); with the worked numbers, columns 2 and 3 start
		// at 432 and 616 and the last ends at 736, leaving a right margin of 64.
		shopButtons[2] = new Rectangle(xTemp + ((consumablesButtonHorizontalOffset + consumablesButtonW) * 2),
				yTemp, consumablesButtonW, consumablesButtonH);

		shopButtons[3] = new Rectangle(xTemp + (consumablesButtonHorizontalOffset + consumablesButtonW) * 3,
				yTemp, consumablesButtonW, consumablesButtonH);
		
		// Row two fills all four columns with slots 1, 4, 5 and 6.
		shopButtons[4] = new Rectangle(xTemp + (consumablesButtonHorizontalOffset + consumablesButtonW) * 1,
				yTemp2, consumablesButtonW, consumablesButtonH);
		
		shopButtons[5] = new Rectangle(xTemp + (consumablesButtonHorizontalOffset + consumablesButtonW) * 2,
				yTemp2, consumablesButtonW, consumablesButtonH);
		
		shopButtons[6] = new Rectangle(xTemp + (consumablesButtonHorizontalOffset + consumablesButtonW) * 3,
				yTemp2, consumablesButtonW, consumablesButtonH);

		// Title plates start at the vertical centre of their buttons. Armory and saloon plates are
		// as large as the wide button, and the goods plate spans columns 2 and 3, from row one's
		// centre down to row two's centre.
		armoryTitle = new Rectangle(xTemp2, shopButtons[0].getCenterY(), weaponsShopButtonW, weaponsShopButtonH);
		armoryTitle.setIdlePosition(armoryTitle.x, armoryTitle.y);
		
		goodsTitle = new Rectangle(shopButtons[2].x, shopButtons[2].getCenterY(), 
				shopButtons[3].getRight()-shopButtons[2].x, shopButtons[5].getCenterY()-shopButtons[2].getCenterY());
		goodsTitle.setIdlePosition(goodsTitle.x, goodsTitle.y);
		
		barTitle = new Rectangle(xTemp2, shopButtons[1].getCenterY(), weaponsShopButtonW, weaponsShopButtonH);
		barTitle.setIdlePosition(barTitle.x, barTitle.y);

		// Recording the idle positions here, once every button is placed, is what the entry and
		// exit animations move to and from.
		for (int i = 0; i < shopButtons.length; i++) {
			shopButtons[i].setIdlePosition(shopButtons[i].x, shopButtons[i].y);
		}

		try {
			armoryStr = Resources.resTexts[0].getHashedString("TITLE_ARMORY").toCharArray();
			goodsStr = Resources.resTexts[0].getHashedString("TITLE_SUPPORT").toCharArray();
			barStr = Resources.resTexts[0].getHashedString("TITLE_SALOON").toCharArray();

			
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// Puts the selector on the wide button first.
		MainCanvas.selector.moveOnDDAtoIdlePos(shopButtons[0]);

		textPT = new PreparedText(mc.mainFont);

		okText = ("OK").toCharArray();

		// Builds the hint queue for the current level, and an empty queue leaves the screen in
		// MODE_NORMAL with no overlay.
		initTextualData(Levels.currentLevel);

		if (textualData.size() == 0) {
			mode = MODE_NORMAL;
		} else {

			mode = MODE_TEXTUAL;
		}

		backgroundRect = new Rectangle(0,0, WIDTH_R, MainCanvas.HEIGHT);
		backgroundRect.setIdlePosition(backgroundRect.x, backgroundRect.y);
		// One extra tile covers the remainder; for HEIGHT_R 480 and tile height 100 that is 5
		// tiles covering 500.
		numOfPatternImages = HEIGHT_R
				/ Resources.resImgs[215]
						.getHeight() + 1;

		

		moveRectsFromOutRight();

		// time help of each button
		for (int i = 0; i < shopButtons.length; i++) {
			// Loads per-button texts keyed by index and stops at the first lookup that throws.
			try {
				selectedTextCharArr[i] = Resources.resTexts[0]
					.getHashedString("SELECTED_SHOP_TEXT_" + i)
					.toCharArray();
			} catch (Throwable e) {
				e.printStackTrace();
				break;
			}
		}

		// Default error window, replaced each time prepareError runs; its width leaves
		// 2*mainOffset on each side, and its height is the text plus the button and 6*mainOffset
		// of padding.
		int errorOHButtonHeight = mc.mainFont.getHeight()
				+ mainOffsetTextual * 4;
		int errorOWindowWith = WIDTH_R - mainOffset * 4;
		errorString = "INSUFFICIENT MONEY. DO YOU WANT TO BUY MORE CREDITS IN THE STORE?";
		errorText = new PreparedText(mc.mainFont);
		errorText.prepareText(errorString, errorOWindowWith-mainOffset * 4);
		int errorOWindowHeight = mainOffset * 6
				+ errorText.getTextHeight() + errorOHButtonHeight;

		errorWindow = new Rectangle(MainCanvas.WIDTH2 - (errorOWindowWith >> 1), MainCanvas.HEIGHT2
				- (errorOWindowHeight >> 1), errorOWindowWith,
				errorOWindowHeight);
		errorWindow.setIdlePosition(errorWindow.x, errorWindow.y);

		errorWindowTextArea = new Rectangle(errorWindow.getIdlePositionX()
				+ mainOffset * 2, errorWindow.y + mainOffset * 2,
				errorWindow.width - mainOffset * 4,
				errorText.getTextHeight());
		errorWindowTextArea.setIdlePosition(errorWindowTextArea.x,
				errorWindowTextArea.y);

		int errorOkButtonW = mc.mainFont.charsWidth(okText, 0,
				okText.length)
				+ mainOffsetTextual * 4;
		int errorOkButtonY = errorWindow.getBottom() - errorOHButtonHeight
				- (mainOffsetTextual << 1);

		// Centres the OK button horizontally and places it 2*mainOffsetTextual above the window's
		// bottom edge.
		errorOkButton = new Rectangle((errorWindow.getCenterX())
				- (errorOkButtonW >> 1), errorOkButtonY, errorOkButtonW,
				errorOHButtonHeight);
		errorOkButton.setIdlePosition(errorOkButton.x, errorOkButton.y);
		// Layout is complete, so paint may draw from the next frame on.
		canDraw = true;
	}

	/**
	 * Leaves the reset flow. Dropping textualCloseButton stops paint and update from using it; the
	 * other window rectangles remain but are only drawn in overlay modes.
	 */
	public void closeResetWindow() {
		mode = MODE_NORMAL;
		textualCloseButton = null;
		
	}

	/**
	 * Second reset step: shows the confirm text. mode is set before prepareTexts so the window is
	 * built in place with the RESTART label and the close button.
	 */
	public void initResetConfirmModeData() {
		textualData.removeAllElements();
		try {
			
			String resetString = Resources.resTexts[0]
					.getHashedString("RESTART_CONFIRM");

			textualData.addElement(resetString);
		} catch (Throwable e2) {
			if (MainCanvas.showTrace) {
				tr("initResetModeData e: " + e2);
			}
		}
		
		mode = MODE_RESET_CONFIRM;
		prepareTexts();
	}
	
	/**
	 * First reset step, reached from the reset button in pointerReleased; if the lookup throws,
	 * the queue stays empty.
	 */
	public void initResetModeData() {
		textualData.removeAllElements();
		try {
			String resetString = Resources.resTexts[0]
					.getHashedString("RESTART_INFO");

			textualData.addElement(resetString);
		} catch (Throwable e2) {
			if (MainCanvas.showTrace) {
				tr("initResetModeData e: " + e2);
			}
		}
		
		mode = MODE_RESET;
		prepareTexts();
	}
	
	/**
	 * Collects the hint strings EQUIP_<level>_0, _1 and so on until a lookup returns null. Each
	 * key is recorded in MainCanvas.readedInfos so every hint is shown once across visits.
	 */
	public void initTextualData(int level) {
		 textualData.removeAllElements();
		int index2 = 0;
		if (index2 == 0) {
			try {
				int index = index2 + 1;
				String helpString = Resources.resTexts[0]
						.getHashedString("EQUIP_" + level + "_" + index2);

				// helpString always holds key index-1 when the loop is entered; for level 3 the
				// first pass checks "EQUIP_3_0", then fetches "EQUIP_3_1" and moves index to 2.
				while (helpString != null) {
					if (!Tools.vectorContainsString(
							MainCanvas.readedInfos, "EQUIP_"
									+ level + "_" + (index - 1))) {
						textualData.addElement(helpString);
						MainCanvas.readedInfos.add("EQUIP_" + level
								+ "_" + (index - 1));
					}
					helpString = Resources.resTexts[0]
							.getHashedString("EQUIP_" + level + "_"
									+ index);
					index++;
				}

			} catch (Throwable e) {
				if (MainCanvas.showTrace)
					tr("len info: " + e);
			}
		}
		
		// With no hints, elementAt(0) inside prepareTexts throws and this catch absorbs it, so no
		// hint window is built.
		try {
			prepareTexts();
		} catch (Exception e) {
			if (MainCanvas.showTrace)tr("len info: " + e);
		}
	}

	@Override
	public void keyPressed(int key) {
		
		// The right soft key only marks the overlay button as pressed here; closing or advancing
		// happens on release.
		if ((mode == MODE_ERROR || mode == MODE_TEXTUAL) && Keys.isFKRight(key)) {

			if (mode == MODE_ERROR) {
				pushedTextWindowItem = 2;
			} else if (mode == MODE_TEXTUAL) {
				okButtonPressed = true;
			}
		}

		// The selector push is suppressed while an error is shown, so the grid below cannot be
		// activated.
		if (mode != MODE_ERROR && Keys.isActionGeneratedByKey(
				5, key)) {
			MainCanvas.selector.push();
		}

	}

	@Override
	public void keyReleased(int key) {

		// Releasing the right soft key closes an error, or steps the hint queue and returns to the
		// grid after the last hint.
		if ((mode == MODE_ERROR || mode == MODE_TEXTUAL)
				&& Keys.isFKRight(key)) {

			if (mode == MODE_ERROR) {

				mode = MODE_NORMAL;
			} else if (mode == MODE_TEXTUAL){
				if (!nextStartTexts()) {
					mode = MODE_NORMAL;
					MainCanvas.selector.moveOnDDAtoIdlePos(shopButtons[0]);
				}
			}
		}

		// Any mode other than MODE_ERROR continues here, and Keys.keyReleased at the end clears
		// the key state for all of them.
		if (mode != MODE_ERROR) {
			if (Keys.isFKRight(key)) {

			} else if (Keys.isActionGeneratedByKey(5, key)) {

				if (mode == MODE_NORMAL) {

					// store navigation data - which button the tabula
					// points to
					
					ShopItem itemToPeekInScreenShop = null;
					// Slots 1 to 6 read the same arrays, at index itemSelected-1, that paint uses
					// to draw them, preferring the purchased item over the placeholder.
					if (itemSelected != 0) {
						if (mc.shopController.purchasedConsumablesItems[itemSelected -1] != null) {
							itemToPeekInScreenShop = mc.shopController.purchasedConsumablesItems[itemSelected -1];
						} else {
							itemToPeekInScreenShop = mc.shopController.placeholderItems[itemSelected -1];
						}
					}
					
					if (MainCanvas.showTrace) tr("itemSelected: " + itemSelected);
							
					// Each case sets the shop section and preselects one item in it, so the shop
					// opens on the item behind the touched slot.
					switch (itemSelected) {
						case 0: {
							
							selectedAction = ACTION_SHOP_WEAPONS;
							ScreenShop.SHOP_TYPE = 0;//WEAPONS
							ScreenShop.selectedItem = 0;
							// The wide button is locked on levels 0 and 1, which matches the lock
							// badge paint draws on it there.
							if (Levels.currentLevel == 0 || Levels.currentLevel == 1) {
								selectedAction = -1;
								popUpError(ERROR_LOCKED);
							}
							break;
						}
						case 1: {
							
							ScreenShop.selectedItem = mc.shopController.getIndexOfCompanionItem(mc.shopController.getCompanionItemFromType(ShopItemTypes.SIT_COMPANION_3));
							selectedAction = ACTION_SHOP_COMPANIONS;
							ScreenShop.SHOP_TYPE = 2;//COMPANIONS
							break;
						}
						
						case 2: {
							
							ScreenShop.selectedItem = mc.shopController.getIndexOfConsumableItem(mc.shopController.getConsumableItemFromType(ShopItemTypes.SIT_AMMO_4));
							selectedAction = ACTION_SHOP_CONSUMABLES;
							ScreenShop.SHOP_TYPE = 1;//CONSUMABLES
							break;
						}
						case 3: {
							
							ScreenShop.selectedItem = mc.shopController.getIndexOfConsumableItem(mc.shopController.getConsumableItemFromType(ShopItemTypes.SIT_COINS_4));
							selectedAction = ACTION_SHOP_CONSUMABLES;
							ScreenShop.SHOP_TYPE = 1;//CONSUMABLES
							break;
						}
						case 4: {

							ScreenShop.selectedItem = mc.shopController.getIndexOfCompanionItem(mc.shopController.getCompanionItemFromType(ShopItemTypes.SIT_DEFENSE_2));
							selectedAction = ACTION_SHOP_COMPANIONS;
							ScreenShop.SHOP_TYPE = 2;//COMPANIONS
							break;
						}
						case 5: {

							ScreenShop.selectedItem = mc.shopController.getIndexOfConsumableItem(mc.shopController.getConsumableItemFromType(ShopItemTypes.SIT_MEDIKIT_4));
							selectedAction = ACTION_SHOP_CONSUMABLES;
							ScreenShop.SHOP_TYPE = 1;//CONSUMABLES
							break;
						}
						case 6: {

							ScreenShop.selectedItem = mc.shopController.getIndexOfConsumableItem(mc.shopController.getConsumableItemFromType(ShopItemTypes.SIT_ADRENALIN_4));
							selectedAction = ACTION_SHOP_CONSUMABLES;
							ScreenShop.SHOP_TYPE = 1;//CONSUMABLES
							break;
						}
					}
					
					// A locked slot cancels the pick after the switch and shows the lock error
					// instead.
					if (itemToPeekInScreenShop != null) {
						if (itemToPeekInScreenShop.locked) {
							selectedAction = -1;
							popUpError(ERROR_LOCKED);
						}
					}
					//end tween
					if (selectedAction != -1) {
						// Starts the exit: every element slides out together with the parent and
						// the dividers, and update opens the shop once shopButtons[0] finishes.
						changingEndAnimation = true;

						moveRectsToOutRight();
						parent.moveRectsToOutLeft();
						mc.moveSectionDividerOut();
						mc.moveDividerOut();
						SoundManager.playSfx(R.raw.dialog2);

						MainCanvas.moveBgDividerToY(0);
					}

				} else if (mode == MODE_TEXTUAL) {
					// Same advance as the soft key path, so both key and touch can step through
					// the hints.
					if (!nextStartTexts()) {
						mode = MODE_NORMAL;
						MainCanvas.selector.moveOnDDAtoIdlePos(shopButtons[0]);
					}
				}

			} else if (Keys.isFKLeft(key)) {

			}

			Keys.keyReleased(key);
		}
	}

	/**
	 * Exit counterpart of moveRectsFromOutRight; overlay rectangles are null-checked because they
	 * exist only after their window was prepared.
	 */
	public void moveRectsToOutRight() {

		for (int i = 0; i < shopButtons.length; i++) {
			shopButtons[i].animateToRightOutScreen();
		}
		
		armoryTitle.animateToRightOutScreen();
		goodsTitle.animateToRightOutScreen();
		barTitle.animateToRightOutScreen();
		
		levelTextArea.animateToUpOutScreen();
		
		backgroundRect.animateToDownOutScreen();

		resetButton.animateToUpOutScreen();
		
		if (textualWindow != null) {
			textualWindow.animateToRightOutScreen();
		}
		if (textualOkButton != null) {
			textualOkButton.animateToRightOutScreen();
		}
		if (textualWindowText != null) {
			textualWindowText.animateToRightOutScreen();
		}
		if (errorWindow != null) {
			errorWindow.animateToRightOutScreen();
		}
		if (errorOkButton != null) {
			errorOkButton.animateToRightOutScreen();
		}
		if (errorWindowTextArea != null) {
			errorWindowTextArea.animateToRightOutScreen();
		}
		if (textualCloseButton != null) {
			textualCloseButton.animateToRightOutScreen();
		}

	}

	/**
	 * Removes the shown text only when another follows, so the last text stays in place. With
	 * three texts, the first two calls return true and the third returns false.
	 */
	public boolean nextStartTexts() {
		boolean hasNext = true;
		if (textualData.size() > 1) {
			textualData.removeElementAt(0);
			try {

				prepareTexts();
			} catch (Exception e) {
			}

		} else {
			hasNext = false;
		}

		return hasNext;
	}

	@Override
	public void paint(Graphics g) {
		
		// Draws nothing while a progress restart is running or while rectangles are missing.
		if (MainCanvas.restartingProgress)
			return;
		

		if (!canDraw)return;
		g.setColor(0x47331c);
		
		if (changingEndAnimation && !changingEndAnimationEnded) {

		} else if (changingEndAnimation) {

		}
		// Fills with the base colour, then tiles the pattern image down from the background's
		// current, possibly animating, position.
		g.fillRect(backgroundRect.x, backgroundRect.y, backgroundRect.width, backgroundRect.height);

		for (int i = 0; i < numOfPatternImages; i++) {
			g.drawImage(Resources.resImgs[215],
					backgroundRect.x, backgroundRect.y
							+ Resources.resImgs[215]
									.getHeight() * i, 0);
		}

		// Title plates are drawn before the buttons so the buttons cover their upper part and only
		// the text band below shows.
		g.setColor(0x2b1c07);
		g.fillRoundRect(armoryTitle.x, armoryTitle.y, armoryTitle.width, armoryTitle.height, 6, 6);
		
		g.fillRect(goodsTitle.x, goodsTitle.y, goodsTitle.width, goodsTitle.height);
		
		g.fillRoundRect(barTitle.x, barTitle.y, barTitle.width, barTitle.height, 6, 6);

		//titles for all sections
		mc.mainFont.drawString(g, armoryStr, armoryTitle.getCenterX(), armoryTitle.getBottom()-titlesOffset, 66);
		mc.mainFont.drawString(g, goodsStr, goodsTitle.getCenterX(), goodsTitle.getCenterY()+titlesOffset, 96);
		mc.mainFont.drawString(g, barStr, barTitle.getCenterX(), barTitle.getBottom()-titlesOffset, 66);
		
		//weaponShop
		Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[13], shopButtons[0]);
		
		// Locked levels draw the alternative image with the same 292 badge used for locked slots.
		if (Levels.currentLevel == 0 || Levels.currentLevel == 1) {
			shopButtons[0].drawImageInCenter(g, 205);
			shopButtons[0].drawImageInCenterBR(g, 292);
		} else {
			shopButtons[0].drawImageInCenter(g, 166);
		}
		
		// Slot i+1 reads item i, the same mapping keyReleased uses with itemSelected-1.
		for (int i = 0; i < 6; i++) {
			Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[13], shopButtons[i+1]);
			
			ShopItem currentShopItem = null;
			
			if (mc.shopController.purchasedConsumablesItems[i] != null) {
				currentShopItem = mc.shopController.purchasedConsumablesItems[i];
			} else {
				currentShopItem = mc.shopController.placeholderItems[i];
			}
			
			if (currentShopItem != null) {
				if (currentShopItem.locked) {
					shopButtons[i+1].drawImageInCenter(g, currentShopItem.img_locked_icon_idx);
				} else {
					shopButtons[i+1].drawImageInCenter(g, currentShopItem.img_unlocked_icon_idx);
				}
				// Badge order: a locked item gets the lock badge, an open but unbought item gets
				// 144, and a bought item gets 107.
				if (currentShopItem.locked) {
					shopButtons[i+1].drawImageInCenterBR(g, 292);
				} else if (!currentShopItem.purchased) {
					shopButtons[i+1].drawImageInCenterBR(g, 144);
				} else {
					shopButtons[i+1].drawImageInCenterBR(g, 107);
				}
			}
		}

		mc.paintTabula(g);

		// The level text is lifted by half the reset button's height so it sits in the panel's
		// upper part above the button.
		if (resetButton != null) {
			Rendering2D.paintImageFromSkin3HVNoTop(g, Resources.resSprs[5], levelTextArea);
			mc.mainFont.drawString(g, levelTextCharArr, levelTextArea.getCenterX(), levelTextArea.getCenterY()
					- resetButton.height / 2 - mainOffset / 4, 96);

            // draw a reset button
			if (resetButtonPressed) {
				Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[13], resetButton);
			} else {
				Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5], resetButton);
			}
			mc.mainFont.drawString(g, resetButtonTextCharArr, resetButton.getCenterX(),
					resetButton.getCenterY(),
					96);
		} else {
			Rendering2D.paintImageFromSkin3HVNoTop(g, Resources.resSprs[5], levelTextArea);
			mc.mainFont.drawString(g, levelTextCharArr, levelTextArea.getCenterX(), levelTextArea.getCenterY(),
					96);
		}

		// Overlays are painted last so they cover the grid, the tabula and the level panel.
		if (mode == MODE_TEXTUAL) {
			// frame
			g.translate(-MainCanvas.DIVIDER_VALID_X, 0);
			
			// The translate pair shifts only the fade left by DIVIDER_VALID_X and then restores
			// the origin, so the window is drawn unshifted.
			MainCanvas.paintFade(g);

			g.translate(MainCanvas.DIVIDER_VALID_X, 0);
			if (textualWindow != null) {
				Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5],
						textualWindow);
			}
			if (textualOkButton != null) {
				if (okButtonPressed) {
					Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5],
							textualOkButton);
				} else {
					Rendering2D.paintImageFromSkin3HV(g,
							Resources.resSprs[13], textualOkButton);
				}

			}

			if (textPT != null) {
				textPT.drawText(g, textualWindowText, 0, 96);
			}

			if (textualOkButton != null) {
				mc.mainFont.drawString(g, okText,
						textualOkButton.getCenterX(),
						textualOkButton.getCenterY(), 96);
			}
		} else if (mode == MODE_ERROR) {
			paintModeError(g);
		} else if (mode == MODE_RESET_CONFIRM || mode == MODE_RESET) {
			// frame
				g.translate(-MainCanvas.DIVIDER_VALID_X, 0);

				MainCanvas.paintFade(g);

				g.translate(MainCanvas.DIVIDER_VALID_X, 0);
				if (textualWindow != null) {
					Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5],
							textualWindow);
				}
				if (textualOkButton != null) {
					if (okButtonPressed) {
						Rendering2D.paintImageFromSkin3HV(g,
								Resources.resSprs[5], textualOkButton);
					} else {
						Rendering2D.paintImageFromSkin3HV(g,
								Resources.resSprs[13], textualOkButton);
					}

				}

				if (textPT != null) {
					textPT.drawText(g, textualWindowText, 0, 96);
				}

				if (textualOkButton != null) {
					// In the reset modes, the confirm button carries the RESTART text instead of
					// OK, matching the wider button built in prepareTexts.
					mc.mainFont.drawString(g, resetButtonTextCharArr,
							textualOkButton.getCenterX(),
							textualOkButton.getCenterY(), 96);
				}
				
				// The close button image is centred in a hit area twice its size.
				if (textualCloseButton != null) {
					textualCloseButton.drawImageInCenter(g, cancelImg);
				}

		}

	}

	@Override
	public void pointerDragged(int x, int y, int width, int height) {

	}

	@Override
	public void pointerPressed(int x, int y, int width) {

		// Touch only records which overlay button went down; the action runs in pointerReleased,
		// which checks the same mode.
		MainCanvas.pressedFromTouch = true;

		if (mode == MODE_ERROR) {
			if (errorOkButton != null) {
				if (errorOkButton.contains(x, y)) {
					pushedTextWindowItem = 2;
				}
			}
		} else if (mode == MODE_NORMAL) {
			if (resetButton != null) {
				if (resetButton.contains(x, y)) {
					resetButtonPressed = true;
				}
			}
		} else if (mode == MODE_TEXTUAL) {
			// Also forwards key code 12 to the canvas, so the touch is handled like a key press.
			if (textualOkButton.contains(x, y)) {
				okButtonPressed=true;
				mc.keyPressed(12);
			}
		}
	}

	@Override
	public void pointerReleased(int x, int y, int n, int releaseCount) {
		// Release handling runs the transition for the current mode and then clears
		// okButtonPressed, except on the restart path, which returns early.
		MainCanvas.releasedFromTouch = true;
		if (mode == MODE_ERROR) {

			if (errorOkButton != null && pushedTextWindowItem == 2) {
				mode = MODE_NORMAL;
			}
		} else if (mode == MODE_NORMAL) {

			// Releases any soft key still held through keyReleased before the touched button is
			// handled.
			if (Keys.isKeyPressed(-7)) {
				keyReleased(-7);
			} else if (Keys.isKeyPressed(18)) {
				keyReleased(18);
			}

			// A press that started on the reset button opens the reset info window instead of
			// checking the shop buttons.
			if (resetButton != null && resetButtonPressed) {
				mode = MODE_RESET;
				
				initResetModeData();
			} else {
				
				// The touched button becomes itemSelected, and code 12 is fed to keyReleased so it
				// takes the same route as a key selection.
				for (int i = 0; i < shopButtons.length; i++) {
					
					if (shopButtons[i].contains(x, y)) {
						itemSelected = i;
						keyReleased(12);
					}
				}
			}

			resetButtonPressed = false;
		} else if (mode == MODE_TEXTUAL) {
			if (okButtonPressed) {
				keyReleased(12);
			}
		} else if (mode == MODE_RESET) {
			// Close returns to the grid; OK moves on to the confirm step.
			if (textualCloseButton.contains(x, y)) {
				closeResetWindow();
			} else if (textualOkButton.contains(x, y)) {
				mode = MODE_RESET_CONFIRM;
				
				initResetConfirmModeData();
			}
		}  else	if (mode == MODE_RESET_CONFIRM) {
			if (textualCloseButton.contains(x, y)) {
				closeResetWindow();
			} else if (textualOkButton.contains(x, y)) {
				// The second OK starts the progress restart; paint and update then stop while
				// MainCanvas.restartingProgress is set.
				MainCanvas.getInstance().startRestartingProgress(0);
				okButtonPressed=false;
				return;
			}
		}

		okButtonPressed=false;
	}

	/**
	 * Builds the window before switching mode so paint never sees MODE_ERROR with a stale layout,
	 * and clears the pressed state.
	 */
	public void popUpError(int errorIndex) {

		prepareError(errorIndex);
		mode = MODE_ERROR;
		pushedTextWindowItem = -1;

		SoundManager.playSfx(R.raw.coins_back);
	}

	/**
	 * Rebuilds the error window for one message. This uses the smaller mainOffsetTextual spacing
	 * and centres on WIDTH2_R, unlike the default window made in beforeShow.
	 */
	public void prepareError(int errorIndex) {

		int errorButtonHeight = mc.mainFont.getHeight() + mainOffsetTextual
				* 4;

		try {
			// If the lookup throws, errorString keeps its previous message and that text is laid
			// out.
			errorString = Resources.resTexts[0]
					.getHashedString("ERROR_" + errorIndex);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// For WIDTH_R 800 and spacing 6, the window is 776 wide and text wraps at 752.
		int errorWindowWidth = WIDTH_R - mainOffsetTextual * 4;

		errorText.prepareText(errorString, errorWindowWidth - mainOffsetTextual * 4);
		int errorWindowHeight = mainOffsetTextual * 6 + errorText.getTextHeight()
				+ errorButtonHeight;

		errorWindow = new Rectangle(WIDTH2_R - (errorWindowWidth>>1),
				MainCanvas.HEIGHT2 - (errorWindowHeight >> 1),
				errorWindowWidth, errorWindowHeight);

		errorWindow.setIdlePosition(errorWindow.x, errorWindow.y);
		errorWindowTextArea = new Rectangle(errorWindow.getIdlePositionX()
				+ mainOffsetTextual * 2, errorWindow.y + mainOffsetTextual
				* 2, errorWindow.width - mainOffsetTextual * 4,
				errorText.getTextHeight());
		errorWindowTextArea.setIdlePosition(errorWindowTextArea.x,
				errorWindowTextArea.y);

		int errorOkButtonW = mc.mainFont.charsWidth(okText, 0,
				okText.length)
				+ mainOffsetTextual * 4;
		int errorOkButtonY = errorWindow.getBottom() - errorButtonHeight
				- (mainOffsetTextual << 1);

		errorOkButton = new Rectangle((errorWindow.getCenterX())
				- (errorOkButtonW >> 1), errorOkButtonY, errorOkButtonW,
				errorButtonHeight);
		errorOkButton.setIdlePosition(errorOkButton.x, errorOkButton.y);

	}

	/**
	 * Lays out the window for textualData's first element. The mode must already be set, because
	 * it picks between the sliding hint window and the static reset window with its RESTART label
	 * and close button.
	 */
	public void prepareTexts() {
		
		// The close button image is created once and kept until afterHide clears it.
		if (cancelImg == null) {
			cancelImg = Resources.createImage(Resources.graphicsDisplayDir
					+ "zrusit.png");
		}

		int windowWidthTextual = WIDTH_R - mainOffsetTextual * 4;

		// Text wraps inside a window WIDTH_R - 4*spacing wide, less 2*spacing padding on each
		// side.
		textPT.prepareText((String) textualData.elementAt(0), windowWidthTextual
				- (mainOffsetTextual << 1) - (mainOffsetTextual << 1));
		int errorButtonHeight = mc.mainFont.getHeight() + mainOffsetTextual * 4;
		int windowHeightTextual = mainOffsetTextual * 6 + textPT.getTextHeight()
				+ errorButtonHeight;

		textualWindowText = new Rectangle(WIDTH2_R - (windowWidthTextual>>1)
				+ mainOffsetTextual * 2,
				MainCanvas.HEIGHT2 - (windowHeightTextual >> 1)
						+ mainOffsetTextual * 2, windowWidthTextual
						- mainOffsetTextual * 4,
				textPT.getTextHeight());

		textualWindowText.setIdlePosition(textualWindowText.x,
				textualWindowText.y);
		
		// Only hint windows slide in from the right; reset windows appear in place.
		if (mode != MODE_RESET_CONFIRM && mode != MODE_RESET) {
			textualWindowText.animateFromRightOutScreen();
		}
		

		textualWindow = new Rectangle(WIDTH2_R - (windowWidthTextual >> 1),
				MainCanvas.HEIGHT2 - (windowHeightTextual >> 1),
				windowWidthTextual, windowHeightTextual);
		textualWindow.setIdlePosition(textualWindow.x, textualWindow.y);
		
		if (mode != MODE_RESET_CONFIRM && mode != MODE_RESET) {
			textualWindow.animateFromRightOutScreen();
		}
		// ok
		int errorOkButtonW = mc.mainFont.charsWidth(okText, 0,
				okText.length)
				+ mainOffsetTextual * 4;
		// In the reset modes the button is sized to the RESTART text, which it displays there.
		if (mode == MODE_RESET_CONFIRM || mode == MODE_RESET) {
			errorOkButtonW = mc.mainFont.charsWidth(resetButtonTextCharArr, 0,
					resetButtonTextCharArr.length)
					+ mainOffsetTextual * 4;
		}
		okButtonPressed=false;

		textualOkButton = new Rectangle(textualWindow.getIdlePositionX()
				+ (textualWindow.width >> 1) - (errorOkButtonW >> 1),
				textualWindow.getIdlePositionY() + textualWindow.height -
				errorButtonHeight - (mainOffsetTextual << 1),
				errorOkButtonW, errorButtonHeight);

		textualOkButton.setIdlePosition(textualOkButton.x, textualOkButton.y);
		
		if (mode != MODE_RESET_CONFIRM && mode != MODE_RESET) {
			textualOkButton.animateFromRightOutScreen();
		}
		//x button for reset
		if (mode == MODE_RESET_CONFIRM || mode == MODE_RESET) {
			// The hit area is twice the image size and straddles the window's top-right corner,
			// set 12 pixels in from the edges.
			textualCloseButton = new Rectangle(textualWindow.getIdlePositionX()
					+ textualWindow.width - 12 - (cancelImg.getWidth()<<1) + (cancelImg.getWidth()>>2),
					textualWindow.getIdlePositionY() + 12  - (cancelImg.getHeight()>>1), 
					cancelImg.getWidth()<<1, cancelImg.getHeight()<<1);

			textualCloseButton.setIdlePosition(textualCloseButton.x, textualCloseButton.y);
		}
	    // Moves the selector onto the new OK button so key input targets it.
	    MainCanvas.selector.moveOnDDAtoIdlePos(textualOkButton);
	}

	@Override
	public void repaint() {

	}

	/**
	 * Called after the exit is handled, so the next visit starts without a pending exit or pick.
	 */
	public void resetFields() {

		changingEndAnimation = false;
		changingEndAnimationEnded = false;
		selectedAction = -1;
	}

	public void setParent(ScreenMainMenu_Equip parent) {
		this.parent = parent;
	}

	public final void tr(String text) {
		System.out.println(text);
	}

	@Override
	public void update(long delta) {
		
		// Nothing moves while a progress restart is running.
		if (MainCanvas.restartingProgress)
			return;
		
		MainCanvas.selector.update();
		
		// The exit is handled one frame after changingEndAnimationEnded is set; a pending restart
		// goes to the delegate with code 7 instead of opening the shop.
		if (changingEndAnimation && changingEndAnimationEnded) {

			if (MainCanvas.getInstance().goingToRestartProgress) {
				if (animationDelegate != null) {
					animationDelegate
							.endAnimationEnded(7);
					return;
				}
			} else {
				// The shop opens only when a valid action was picked, with forceSpecialOffer
				// cleared first.
				if (selectedAction == ACTION_SHOP_WEAPONS || selectedAction == ACTION_SHOP_CONSUMABLES || selectedAction == ACTION_SHOP_COMPANIONS) {
					ScreenShop.forceSpecialOffer = false;
					mc.setActiveScreen(MainCanvas.SCREEN_SHOP, null);
				}
				
			}

			// Clearing the exit flags here keeps this branch from running again on later frames.
			resetFields();

			return;
		}

		// shopButtons[0] serves as the timing reference for the whole exit slide.
		if (changingEndAnimation
				&& shopButtons[0].animationEnded()) {
			changingEndAnimationEnded = true;
		}

		//textual info
		if (textualWindowText != null) {
			// Every rectangle is null-checked because overlay rectangles appear only after their
			// window is prepared, and all of them are null after afterHide.
			textualWindowText.updateAnimations();
		}

			if (textualWindow != null) {
				textualWindow.updateAnimations();
			}
				if (textualOkButton != null) {
					textualOkButton.updateAnimations();
				}
				//error window
				if (errorWindow != null) {
					errorWindow.updateAnimations();
				}
				
				if (errorOkButton != null) {
					errorOkButton.updateAnimations();
				}
		//error window textarea
				if (errorWindowTextArea != null) {
					errorWindowTextArea.updateAnimations();
				}
		//level text
				if (levelTextArea != null) {
					levelTextArea.updateAnimations();
				}
				
				if (backgroundRect != null) {
					backgroundRect.updateAnimations();
				}
				
				if (resetButton != null) {
					resetButton.updateAnimations();
				}
				
				for (int i = 0; i < shopButtons.length; i++) {
					if (shopButtons[i] != null) {
						shopButtons[i].updateAnimations();
					}
				}
		//titles
				if (armoryTitle != null)armoryTitle.updateAnimations();
				if (goodsTitle != null)goodsTitle.updateAnimations();
				if (barTitle != null)barTitle.updateAnimations();
				if (textualCloseButton != null) {
					textualCloseButton.updateAnimations();
				}
		//repaint
		repaint();
	}
}
