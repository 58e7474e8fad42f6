/*
 * Runs the achievements screen. The left panel holds the vendor image, an info window, a claim
 * button and a coin counter. The right panel shows one of three things: the current rank's
 * achievements as pre-rendered cards, a 12-head gallery, or a completion message once currentRank
 * reaches RANK_COUNT. beforeShow loads resources, computes every rectangle from the panel sizes
 * and a HEIGHT_R / 80 spacing unit, and renders the cards. update advances each rectangle's slide
 * animation and finishes the exit and rank-change sequences, paint draws from those rectangles,
 * and key and pointer handlers branch on mode. Claiming a completed rank slides the data out; when
 * itemsBackground's animation ends, update calls reloadRank and slides the rebuilt layout back in,
 * and afterHide frees the bitmaps and unregisters the delegate.
 */
package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import inlogic.android.app.InlogicMidletActivity;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.fx.SoundManager;
import sk.minotra.zombiesnguns.graphics.Rendering2D;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.text.PreparedText;
import sk.minotra.zombiesnguns.util.Keys;
import sk.minotra.zombiesnguns.util.ObscuredSharedPreferences;
import sk.minotra.zombiesnguns.util.Rectangle;
import sk.minotra.zombiesnguns.util.Tools;
import sk.minotra.zombiesnguns.util.tracking.Tracking;

/**
 * Registers itself as achivsController.achivDelegate at the end of beforeShow and clears that link
 * in afterHide. As TimerDelegate it receives odleskTimer's fireTimer callback, and as IScreen it
 * is driven by the canvas through beforeShow, update, paint, the input handlers and afterHide.
 */
@SuppressLint("UseValueOf")
public class ScreenAchievements implements AchievementsDelegate, TimerDelegate,
		IScreen {

	/**
	 * Pixels the cards move per update call while action 1 or 2 is held. Drag scrolling in
	 * pointerDraggedWithoutTranslation follows the finger instead and does not use this value.
	 */
	public static final int SCROLL_SPEED = 4;

	/**
	 * False from construction until the last statement of beforeShow. The key handlers and the
	 * pointer helpers that read it return without effect while it is false, so input that arrives
	 * during loading is dropped.
	 */
	public boolean resourcesLoaded = false;
	MainCanvas mainCanvas;
	/**
	 * Screen index passed to beforeShow, or SCREEN_MENU_EQUIP when fromStory was set. SCREEN_GAME
	 * selects the in-game table layout and suppresses the sheriff sounds and the back key
	 * slide-in. SCREEN_MENU_EQUIP enables the hero head, the heads gallery, the textual and
	 * claiming overlays and the selector update.
	 */
	int fromScreen = -1;
	private Rectangle vendorImageArea = null;
	/**
	 * Holds just the back soft key at ITEM_BACK, placed in the bottom-right corner by beforeShow.
	 * Its idle Y also fixes the bottom edge of the table and the position of the section divider.
	 */
	Rectangle[] menuSoftKeyItems = new Rectangle[1];
	/**
	 * Static one-shot flag: beforeShow reads it, treats the caller as SCREEN_MENU_EQUIP and clears
	 * it, so it affects only the next show.
	 */
	public static boolean fromStory = false;
	/**
	 * -1 when nothing is held, ITEM_BACK while the back key is held by key or touch. paintHeads
	 * and paintOnlyData use it to draw frame 1 of the back key sprite instead of frame 0.
	 */
	private int pushedSoftItem = -1;
	/**
	 * Two-phase exit. keyReleased sets changingEndAnimation and slides everything out; update sets
	 * changingEndAnimationEnded once the back key's animation ends. On the following update it
	 * switches screens and clears both flags through resetFields.
	 */
	private boolean changingEndAnimation = false;
	private boolean changingEndAnimationEnded = false;

	/**
	 * Same two-phase pattern for claiming a rank. It is set in pointerReleasedWithoutTranslation
	 * and marked ended when itemsBackground's slide-out finishes; update then calls reloadRank and
	 * resetRankFields.
	 */
	private boolean changingRankEndAnimation = false;
	private boolean changingRankEndAnimationEnded = false;
	/**
	 * Records which sequence is pending, ACTION_BACK or ACTION_CHANGE_RANK. update acts only when
	 * the matching value is set, and both reset methods put it back to -1.
	 */
	private int selectedAction = -1;

	private static final int ACTION_BACK = 0;
	private static final int ACTION_CHANGE_RANK = 1;
	private static final int ITEM_BACK = 0;

	/**
	 * Input and paint branch on mode. MODE_NORMAL shows the list and accepts drags, and
	 * MODE_TEXTUAL shows textualData messages one at a time with an OK button. MODE_CLAIMING shows
	 * a coin reward with a claim button, and MODE_HEADS replaces the list with the 12-head grid.
	 */
	private static final int MODE_NORMAL = 0;
	private static final int MODE_TEXTUAL = 1;
	private static final int MODE_CLAIMING = 2;
	private static final int MODE_HEADS = 3;

	private char[] okText;

	/**
	 * Twice mainOffset, which beforeShow sets to HEIGHT_R / 80; for HEIGHT_R 480 the two are 6 and
	 * 12 pixels.
	 */
	private int mainOffset2x = 0;

	int mode;

	/**
	 * Per-card arrays, all sized achievementsCount by the table generators; index i holds
	 * achievement i + 1 of the current rank. Each card is rendered once into its
	 * achievementsBackgrounds image and paint only blits it, so a changed text or state needs the
	 * table regenerated.
	 */
	private Image[] achievementsBackgrounds;
	private Rectangle[] achievementsItems;
	/**
	 * Unscrolled screen Y of each card; a card is drawn at this value plus achievementsOffset.
	 */
	private int[] achievementsStartItemsY;
	private Rectangle[] achievementsNameArea;
	/**
	 * Set to 0 for every card by both generators; drag scrolling adds achievementsOffset to it.
	 */
	private int[] achievementsStartNameAreaY;
	private Rectangle[] achievementsTextArea;
	private PreparedText[] achievementsTexts;

	char achievementsChar[];

	/**
	 * Card source data copied from the controller's Achievement objects while the table is built.
	 * achievementsCompleted is true where the achievement's state equals 1, and it picks the card
	 * skin and the status icon.
	 */
	private char[][] achievementsNames;
	private char[][] achievementsProgressTexts;
	private char[][] achievementsRewards;
	private boolean[] achievementsCompleted;

	/**
	 * Static and rebuilt in every beforeShow. Shown with allCompleted's wrapped text once
	 * currentRank has reached RANK_COUNT, and in that case afterHide nulls completedWindow.
	 */
	private static Rectangle completedWindow;
	private static PreparedText allCompleted;

	/**
	 * Left-panel window under the vendor image that shows infoWindowText and hosts the claim
	 * button when the rank is completed. beforeShow, reloadRank and recalcInfoWindowSize each
	 * rebuild it.
	 */
	private Rectangle infoWindow = null;
	private Rectangle infoWindowTextArea = null;

	/**
	 * Offscreen image as large as the table window, created by both generators and drawn at
	 * achievementsTableWindow's position before the cards. The in-game generator paints the frame
	 * and the rank header into it.
	 */
	Image achivsTable;
	Rectangle shopTitleBackground = null;
	Rectangle itemsBackground = null;
	/**
	 * The scroll area is the clip rectangle for the cards; the table window is the animated
	 * position at which achivsTable is drawn.
	 */
	private Rectangle achievementsScrollArea;
	private Rectangle achievementsTableWindow;

	/**
	 * Both rectangles are built while the table window sits at 0,0, so they are in achivsTable's
	 * own coordinates.
	 */
	private Rectangle rankInfoArea;
	private Rectangle rankTextArea;
	private char[] rankName;
	private char[] rankLevel;
	/**
	 * Positions of the up and down arrows, indexed by ARROW_UP and ARROW_DOWN. In the in-game
	 * layout the scroll area spans exactly the gap between them.
	 */
	private Rectangle[] scrollArrows = new Rectangle[2];

	private int ARROW_UP = 0;
	private int ARROW_DOWN = 1;
	/**
	 * Rebuilt from image 158 in beforeShow and reloadRank before the table generators run, because
	 * they read its width and height to size the arrow rectangles.
	 */
	private Image arrowUp;

	/**
	 * One less than the controller's count for the current rank, because the generators fetch
	 * achievements with index i + 1 and leave the first one out.
	 */
	int achievementsCount = 0;
	/**
	 * Current scroll position. Drag handling keeps it between -allAchievementsHeight and 0, and 0
	 * shows each card at its start Y.
	 */
	private int achievementsOffset = 0;
	/**
	 * The generators first sum card heights plus gaps here, then replace the sum with the total
	 * minus the scroll area height. The result is the farthest the list can scroll: a 900 pixel
	 * stack in a 600 pixel area ends at 300. When the cards fit, the value is zero or negative.
	 */
	private int allAchievementsHeight = 0;

	/**
	 * Rank progress as current/completion, for example 3/10, drawn in the rank row.
	 */
	private char[] rankProgress;

	/**
	 * Drawn in the claim area next to hudSprite and the reward icon.
	 */
	char[] plusText = "+".toCharArray();
	char[] fiveText = "10".toCharArray();
	private char[] coinsTextChar;
	private char[] claimButtonText;

	private char[] rankReward;
	/**
	 * Offset from vendorImageArea's top-left corner at which image 211 is drawn during the glint.
	 * It is set only for 800x480 and 640x360 screens and stays 0 on others.
	 */
	int vendorEyesOffsetX = 0;
	int vendorEyesOffsetY = 0;
	/**
	 * True while the claim button is held by touch. paint then draws the button with sprite 5
	 * instead of 13, and release handling uses the flag to decide whether a claim happened.
	 */
	private boolean claimButtonPressed = false;
	private PreparedText infoWindowText;
	private Rectangle claimButton = null;

	/**
	 * Textual overlay geometry, rebuilt by prepareTexts for each message.
	 */
	private Rectangle textualWindowText = null;
	private Rectangle textualWindow = null;
	private Rectangle textualOkButton = null;
	/**
	 * Width of the claim label plus four mainOffset of padding; used to center the button in the
	 * info window.
	 */
	private int claimButtonW = 0;

	/**
	 * Top of the list area. beforeShow first sets it below the title, then the generator that runs
	 * overwrites it with its own layout value. Later head placement and the MODE_HEADS exit read
	 * that final value.
	 */
	int itemsAreaY = 0;

	/**
	 * Created with 3000 ms and this screen as delegate; fireTimer restarts it, and paint reads its
	 * elapsedTime to time the vendor glint.
	 */
	Timer odleskTimer = null;
	boolean odleskIsPlaying = true;

	/**
	 * Cleared the first time update sees the vendor image settle, so at most one greeting is
	 * attempted per show.
	 */
	boolean vendorSfxPlay = true;

	/**
	 * Last pointer Y seen. pointerPressedWithoutTranslation sets it, and each drag step moves the
	 * list by the difference from it.
	 */
	int startY = 0;
	int deltaY = 0;

	/**
	 * Set while the rank-change slide-out runs and cleared by update after reloadRank, so taps and
	 * drags cannot act on rectangles that are being replaced.
	 */
	boolean disableTouch = false;

	/**
	 * Panel sizes from beforeShow: _L is the left panel, _R the right panel, and no suffix the
	 * whole MainCanvas. A 2 in the name means half of that size.
	 */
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
	 * Twelve-cell heads gallery, built for SCREEN_MENU_EQUIP and again in reloadRank; locked cells
	 * hold a placeholder image and an empty label.
	 */
	Rectangle[] heads = null;
	Image[] headsImages = null;

	/**
	 * Index of the last unlocked head: once the grid is built it equals currentRank capped at 11,
	 * and it is -1 before that. Heads above it ignore taps and get no marker.
	 */
	int currentHead = -1;

	char[][] headsNumbers = null;

	Rectangle heroHeadImageArea = null;

	Rectangle showHeadsButtonArea = null;

	/**
	 * heroHead is the image shown now; lastHeroHead keeps the previous one for the cross-fade
	 * after a claim.
	 */
	Image heroHead = null;
	Image lastHeroHead = null;

	/**
	 * Number of paint frames the head cross-fade takes. transitionSteps counts them, and each of
	 * the two paint branches that fade increases it once per frame.
	 */
	private static final int HEAD_TRANSITION_STEPS = 25;
	private int transitionSteps = 0;
	private boolean changingHead = false;

	/**
	 * Hero head width plus four mainOffset. The title is centered in the width to the right of
	 * this strip, and the rank row text starts after it.
	 */
	private int heroHeadWithOffset = 0;
	/**
	 * Coin counter strip, 160 pixels wide at x 5 and vertically centered on the back key. It
	 * slides up from below on show and down on exit.
	 */
	private Rectangle podkladMince = null;
	/**
	 * Coins granted by a claim in MODE_CLAIMING. rewardText is the same number with a leading
	 * space, drawn in the big font, and starts as " 0".
	 */
	int reward = 0;
	char[] rewardText = (" " + reward).toCharArray();

	/**
	 * Filled strip under the vendor image down to SECTION_DIVIDER_Y, three DIVIDER_ONE_PART wide,
	 * with a dark line along its top.
	 */
	Rectangle vendorBackground = null;

	/**
	 * Set when the current rank is completed; paintOnlyData then draws MainCanvas.drawOkoFlare
	 * behind the heads button.
	 */
	boolean showFlare = false;

	/*
	 * TEXTUAL DATA
	 */

	int buttonH = 0;

	/**
	 * Queue of messages for MODE_TEXTUAL. Element 0 is the one on screen, and nextStartTexts
	 * removes it when another message is waiting.
	 */
	private Vector textualData = new Vector(0, 1);
	private PreparedText textPT = null;
	/**
	 * Set when the OK button is touched, so the release forwards key 12 and paint shows the
	 * pressed skin; prepareTexts clears it.
	 */
	private boolean textualButtonPushed = false;

	/**
	 * Info window geometry shared by reloadRank, beforeShow, recalcInfoWindowSize and
	 * prepareTexts. X and width are fixed per show, while height and Y follow the text.
	 */
	private int infoWindowX = 0;
	private int infoWindowY = 0;
	private int infoWindowH = 0;
	private int infoWindowW = 0;
	/**
	 * Width of one space in mainFont, measured in paint and used to inset the coin icon from the
	 * strip's left edge.
	 */
	private int spaceCharWidth;

	/**
	 * True from the moment the rebuilt rectangles start sliding in after reloadRank until
	 * itemsBackground's animation ends. In the all-completed view it keeps the hero head hidden,
	 * and when it ends update plays the good job sound.
	 */
	boolean rectsReturningAfterRank = false;

	/**
	 * Image index of the vendor picture; beforeShow fixes it to 213 before loading, and afterHide
	 * frees it.
	 */
	int imgVendorIdx;

	/**
	 * Base spacing unit, HEIGHT_R / 80; nearly every margin, padding and button height on this
	 * screen is a multiple of it.
	 */
	private int mainOffset = 0;

	/**
	 * Sprite 11, drawn above the claim button with plusText and fiveText beside it.
	 */
	Sprite hudSprite;

	/**
	 * Stores only the canvas; all layout waits for beforeShow, which receives the panel sizes.
	 */
	public ScreenAchievements(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		resourcesLoaded = false;
	}

	/**
	 * Builds the table used when the screen is opened from the game. The frame and the rank header
	 * are painted into achivsTable, two scroll arrows bound the scroll area, and each achievement
	 * becomes a stacked offscreen card. The table window is moved to 0,0 while the header is laid
	 * out and painted into the image, then restored to its screen origin at the end.
	 */
	private void generateInGameAchievementTable(int fromScreen) {
		itemsAreaY = shopTitleBackground.getBottom() + mainOffset;
		int backgroundTableW = WIDTH_R - mainOffset * 4;
		int tableW = WIDTH_R - mainOffset * 2;
		// Height runs from itemsAreaY to one pixel above the section divider over the back key,
		// less half a mainOffset.
		int tableH = (menuSoftKeyItems[ITEM_BACK].getIdlePositionY() - 1
				- MainCanvas.SECTION_DIVIDER_W - itemsAreaY) - mainOffset / 2;

		// The frame and rank header are drawn once into this image; paint later blits it at the
		// table window's position.
		achivsTable = Image.createImage(tableW, tableH);
		Graphics g = achivsTable.getGraphics();

		achievementsTableWindow = new Rectangle(mainOffset, itemsAreaY, tableW,
				tableH);
		// The screen origin is saved and the window moved to 0,0 so the header and frame use
		// achivsTable coordinates. The arrows and the scroll area still use screen coordinates
		// through oldX and oldY.
		int oldX = achievementsTableWindow.x;
		int oldY = achievementsTableWindow.y;

		achievementsTableWindow.x = 0;
		achievementsTableWindow.y = 0;

		achievementsTableWindow.setIdlePosition(achievementsTableWindow.x,
				achievementsTableWindow.y);

		// Header height is three mainOffset plus one text line plus the height of image 174; with
		// mainOffset 6, a 20 pixel font and a 24 pixel image it is 62.
		int rankInfoH = mainOffset * 3 + mainCanvas.mainFont.getHeight()
				+ Resources.resImgsH[174];

		rankInfoArea = new Rectangle(achievementsTableWindow.getIdlePositionX(),
				achievementsTableWindow.getIdlePositionY(),
				achievementsTableWindow.width, rankInfoH);

		rankInfoArea.setIdlePosition(rankInfoArea.x, rankInfoArea.y);

		int arrowW = arrowUp.getWidth();
		int arrowH = arrowUp.getHeight() + mainOffset * 2;

		// Both arrows are centered on the table at x = oldX + tableW / 2 - arrowW / 2. The up
		// arrow sits right under the header, and the down arrow ends 2 pixels above the table
		// bottom.
		scrollArrows[ARROW_UP] = new Rectangle((achievementsTableWindow.width >> 1)
				+ oldX - (arrowW >> 1), oldY + rankInfoH, arrowW, arrowH);
		scrollArrows[ARROW_DOWN] = new Rectangle((achievementsTableWindow.width >> 1)
				+ oldX - (arrowW >> 1), achievementsTableWindow.height + oldY
				- arrowH - 2, arrowW, arrowH);

		scrollArrows[ARROW_UP].setIdlePosition(scrollArrows[ARROW_UP].x,
				scrollArrows[ARROW_UP].y);

		scrollArrows[ARROW_DOWN].setIdlePosition(scrollArrows[ARROW_DOWN].x,
				scrollArrows[ARROW_DOWN].y);

		// The scrollable gap between the arrows; paintOnlyData clips the cards to it.
		int achievementsScrollH = scrollArrows[ARROW_DOWN].y
				- scrollArrows[ARROW_UP].getBottom();

		achievementsScrollArea = new Rectangle(oldX,
				scrollArrows[ARROW_UP].getBottom(), tableW, achievementsScrollH);
		achievementsScrollArea.setIdlePosition(achievementsScrollArea.x,
				achievementsScrollArea.y);

		// textAreaW2 starts as the width of the rank reward text. Inside the loop it is replaced
		// by an achievement's reward width whenever that achievement's rewardType is 0.
		int iconCoinW = Resources.resImgsW[174];
		int textAreaW2 = mainCanvas.mainFont.stringWidth(mainCanvas.achivsController
				.getCurrentRank().rewardAmountCharArr);
		rankName = mainCanvas.achivsController.getCurrentRank().nameCharArr;
		rankLevel = mainCanvas.achivsController.getCurrentRank().rankNameCharArr;
		rankReward = mainCanvas.achivsController.getCurrentRank().rewardAmountCharArr;

		rankProgress = (String.valueOf(mainCanvas.achivsController
				.getCurrentRank().currentAmount)
				+ "/" + String.valueOf(mainCanvas.achivsController
				.getCurrentRank().completionAmount)).toCharArray();

		// The header text width leaves three mainOffset, the width of image 174 and the reward
		// text width free at the right.
		rankTextArea = new Rectangle(achievementsTableWindow.x + mainOffset,
				achievementsTableWindow.y + mainOffset, achievementsTableWindow.width
				- mainOffset * 3 - (iconCoinW + textAreaW2), rankInfoH);
		rankTextArea.setIdlePosition(rankTextArea.x, rankTextArea.y);

		// Solid background of the table image, before the skin frame and the header skin are
		// painted over it.
		g.setColor(2825223);
		g.fillRect(0, 0, tableW, tableH);

		Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[13],
				achievementsTableWindow);
		Rendering2D.paintImageFromSkin3HVNoBottom(g, Resources.resSprs[5],
				rankInfoArea);

		mainCanvas.mainFont.drawString(g, rankLevel, rankTextArea.x,
				rankTextArea.y, 20);
		mainCanvas.mainFont.drawString(g, rankName, rankTextArea.x,
				rankTextArea.y + mainCanvas.mainFont.getHeight() + mainOffset, 20);

		mainCanvas.mainFont.drawString(g, rankProgress,
				achievementsTableWindow.getRight() - mainOffset2x,
				achievementsTableWindow.y
						+ Resources.resImgsH[174]
						+ (mainOffset << 1), 24);

		// Cards cover achievements 1 to count - 1: a rank reporting 6 achievements gives 5 cards,
		// for indices 1 to 5.
		achievementsCount = mainCanvas.achivsController
				.getAchievementsCount(mainCanvas.achivsController.currentRank) - 1;
		achievementsTextArea = new Rectangle[achievementsCount];
		achievementsNameArea = new Rectangle[achievementsCount];
		achievementsItems = new Rectangle[achievementsCount];
		achievementsStartItemsY = new int[achievementsCount];
		achievementsStartNameAreaY = new int[achievementsCount];
		achievementsBackgrounds = new Image[achievementsCount];
		achievementsTexts = new PreparedText[achievementsCount];
		achievementsNames = new char[achievementsCount][];
		achievementsRewards = new char[achievementsCount][];
		achievementsProgressTexts = new char[achievementsCount][];
		achievementsCompleted = new boolean[achievementsCount];
		Rectangle achievementRect = new Rectangle();
		int offset = 0;
		for (int i = 0; i < achievementsCount; i++) {
			Achievement achievement = mainCanvas.achivsController
					.getAchievement(mainCanvas.achivsController.currentRank, i + 1);
			if (achievement.rewardType == 0) {
				textAreaW2 = mainCanvas.mainFont
						.stringWidth(achievement.rewardAmountCharArr);
			}
			// A state of 1 marks a completed achievement; any other value draws the uncompleted
			// skin.
			achievementsCompleted[i] = achievement.state == 1 ? true : false;
			achievementsRewards[i] = achievement.rewardAmountCharArr;
			achievementsProgressTexts[i] = (String
					.valueOf(achievement.currentAmount)
					+ "/" + String.valueOf(achievement.completionAmount))
					.toCharArray();

			int rewardTextW = iconCoinW + textAreaW2;
			// Description wrap width is the card width minus three mainOffset2x and the width of
			// image 174, which keeps room for the status icon at the card's right edge.
			int achievementTextW2 = backgroundTableW - mainOffset2x * 3
					- Resources.resImgsW[174];
			achievementsTexts[i] = new PreparedText(mainCanvas.mainFont);
			achievementsTexts[i].prepareText(achievement.description,
					achievementTextW2);
			// The description block is the wrapped text height plus two mainOffset2x, raised to at
			// least the height of image 107 plus the same padding so the status icon fits. With
			// mainOffset2x 12, 40 pixels of text give 64; if image 107 is 48 pixels tall, the
			// block grows to 72.
			int achievementH = achievementsTexts[i].getTextHeight()
					+ mainOffset2x * 2;

			if (achievementH < Resources.resImgsH[107]
					+ mainOffset2x * 2) {
				achievementH = Resources.resImgsH[107]
						+ mainOffset2x * 2;
			}

			// Title row height is image 174 plus two mainOffset2x; a card is this row stacked on
			// the description block.
			int titleH = mainOffset2x * 2
					+ Resources.resImgsH[174];

			int titleAchievementH = titleH + achievementH;

			// Cards stack downward from the bottom of the up arrow; offset holds the height of the
			// cards already placed.
			achievementsStartItemsY[i] = scrollArrows[ARROW_UP].getBottom()
					+ offset;

			achievementsItems[i] = new Rectangle(achievementsScrollArea.x
					+ mainOffset, scrollArrows[ARROW_UP].getBottom() + offset,
					backgroundTableW, titleAchievementH);

			achievementsItems[i].setIdlePosition(achievementsItems[i].x,
					achievementsItems[i].y);

			// Each card gets its own bitmap sized exactly to the card, so later paints need no
			// text layout.
			achievementsBackgrounds[i] = Image.createImage(backgroundTableW,
					titleAchievementH);
			Graphics g2 = achievementsBackgrounds[i].getGraphics();

			// tile the background with a single frame of the skin sprite
			int maxX = backgroundTableW / Resources.resSprsW[5];
			int maxY = titleAchievementH / Resources.resSprsH[5];
			Resources.resSprs[13].setFrame(4);
			for (int x = 0; x < maxX + 1; x++) {
				for (int y = 0; y < maxY + 1; y++) {

					Resources.resSprs[13].setPosition(
							Resources.resSprsW[13] * x,
							Resources.resSprsH[13] * y);
					Resources.resSprs[13].paint(g2);

				}
			}
			achievementRect.x = 0;
			achievementRect.y = 0;
			achievementRect.width = backgroundTableW;
			achievementRect.height = titleAchievementH;

			Rectangle nameRect = new Rectangle(achievementRect.x,
					achievementRect.y, achievementRect.width, titleH);
			Rectangle descRect = new Rectangle(achievementRect.x,
					nameRect.getBottom(), achievementRect.width, achievementH);

			// Completed cards use sprites 21 and 22 for the body and the title row; the others use
			// sprites 5 and 13.
			if (achievementsCompleted[i]) {
				Rendering2D.paintImageFromSkin3HV(g2, Resources.resSprs[21],
						achievementRect);
				Rendering2D.paintImageFromSkin3HVNoBottom(g2,
						Resources.resSprs[22], nameRect);
			} else {
				Rendering2D.paintImageFromSkin3HV(g2, Resources.resSprs[5],
						achievementRect);
				Rendering2D.paintImageFromSkin3HVNoBottom(g2,
						Resources.resSprs[13], nameRect);
			}

			achievementsTextArea[i] = new Rectangle(descRect.x + mainOffset2x,
					descRect.y + mainOffset2x, achievementTextW2, achievementH);

			achievementsNames[i] = achievement.nameCharArr;

			// The name is drawn at the title row's vertical center. Its rectangle gets an idle
			// position so it can share the cards' slide animations.
			achievementsNameArea[i] = new Rectangle(mainOffset2x,
					nameRect.getCenterY(), achievementTextW2,
					(mainCanvas.mainFont.getHeight()));
			achievementsStartNameAreaY[i] = 0;

			achievementsNameArea[i].setIdlePosition(achievementsNameArea[i].x,
					achievementsNameArea[i].y);

			achievementsTexts[i].drawText(g2, achievementsTextArea[i], 0, 20);
			mainCanvas.mainFont.drawString(g2, achievementsNames[i],
					achievementsNameArea[i].x, achievementsNameArea[i].y, 36);

			// Right edge for the progress text, which ends left of the reward text, image 174 and
			// another two mainOffset2x. For a 300 pixel card with mainOffset2x 12, a 30 pixel
			// reward and a 24 pixel image, that is 300 - 12 - 30 - 24 - 24 = 210.
			int progressTextOffset = (backgroundTableW
					- mainOffset2x
					- mainCanvas.mainFont
							.stringWidth(achievementsRewards[i])
					- Resources.resImgsW[174] - mainOffset2x * 2);
			// Anchor 40 is BOTTOM | RIGHT, so the image's right edge meets the left end of the
			// reward text, which is drawn right-aligned at backgroundTableW - mainOffset2x.
			g2.drawImage(
					Resources.resImgs[174],
					(backgroundTableW - mainOffset2x - mainCanvas.mainFont
							.stringWidth(achievementsRewards[i])),
					nameRect.getCenterY(), 40);
			mainCanvas.mainFont.drawString(g2, achievementsRewards[i],
					backgroundTableW - mainOffset2x, nameRect.getCenterY(), 40);
			mainCanvas.mainFont.drawString(g2,
					achievementsProgressTexts[i], progressTextOffset,
					nameRect.getCenterY(), 40);

			// Image 107 is the status icon for completed cards and 293 for the rest. It goes at
			// the top-right of the description block with anchor 20, TOP | LEFT.
			int resImage = achievementsCompleted[i] ? 107 : 293;
			g2.drawImage(Resources.resImgs[resImage], backgroundTableW
					- Resources.resImgsW[107]
					- mainOffset2x, descRect.y + mainOffset2x, 20);

			// In-game cards are separated by one mainOffset, and the same amount goes into the
			// running total that later becomes the scroll range.
			offset += mainOffset + titleAchievementH;
			allAchievementsHeight += mainOffset + titleAchievementH;
			if (fromScreen == MainCanvas.SCREEN_MENU_EQUIP) {
				achievementsItems[i].animateFromRightOutScreen();
				achievementsTextArea[i].animateFromRightOutScreen();
				achievementsNameArea[i].animateFromRightOutScreen();
			}

		}
		// The stack height becomes a scroll distance by subtracting the visible scroll area
		// height.
		int achievementsContentH = allAchievementsHeight
				- achievementsScrollArea.height;
		allAchievementsHeight = achievementsContentH;

		// Puts the table window back at its screen position, so paint draws achivsTable where the
		// layout placed it.
		achievementsTableWindow.x = oldX;
		achievementsTableWindow.y = oldY;
		achievementsTableWindow.setIdlePosition(achievementsTableWindow.x,
				achievementsTableWindow.y);

	}

	/**
	 * Builds the table used when opened from the menus. It lays out the card list below a rank row
	 * that paintOnlyData draws outside achivsTable, and a full-width itemsBackground that paint
	 * fills. Card bitmaps are pre-filled with the list background color. Cards are spaced by
	 * mainOffset2x, with one extra mainOffset after the last.
	 */
	private void generateMenuAchievementTable(int fromScreen) {
		// The list starts below the title's idle bottom, leaving four mainOffset2x, one divider
		// line and the height of image 174 for the rank row. A title bottom of 32, mainOffset2x
		// 12, a 4 pixel line and a 24 pixel image give 108.
		itemsAreaY = shopTitleBackground.getIdlePositionY()
				+ shopTitleBackground.height
				+ mainOffset2x * 4
				+ MainCanvas.DIVIDER_LINE_W
				+ Resources.resImgsH[174];
		int backgroundTableW = WIDTH_R - mainOffset * 4;
		int tableW = WIDTH_R - mainOffset * 2;
		int tableH = (menuSoftKeyItems[ITEM_BACK].getIdlePositionY() - 1
				- MainCanvas.SECTION_DIVIDER_W - itemsAreaY) - mainOffset / 2;

		achivsTable = Image.createImage(tableW, tableH);

		achievementsTableWindow = new Rectangle(mainOffset, itemsAreaY, tableW,
				tableH);
		int oldX = achievementsTableWindow.x;
		int oldY = achievementsTableWindow.y;

		achievementsTableWindow.x = 0;
		achievementsTableWindow.y = 0;

		achievementsTableWindow.setIdlePosition(achievementsTableWindow.x,
				achievementsTableWindow.y);

		int rankInfoH = mainOffset * 3 + mainCanvas.mainFont.getHeight()
				+ Resources.resImgsH[174];

		rankInfoArea = new Rectangle(achievementsTableWindow.getIdlePositionX(),
				achievementsTableWindow.getIdlePositionY(),
				achievementsTableWindow.width, rankInfoH);

		rankInfoArea.setIdlePosition(rankInfoArea.x, rankInfoArea.y);

		int arrowW = arrowUp.getWidth();
		int arrowH = arrowUp.getHeight() + mainOffset * 2;

		scrollArrows[ARROW_UP] = new Rectangle((achievementsTableWindow.width >> 1)
				+ oldX - (arrowW >> 1), oldY + rankInfoH, arrowW, arrowH);
		scrollArrows[ARROW_DOWN] = new Rectangle((achievementsTableWindow.width >> 1)
				+ oldX - (arrowW >> 1), achievementsTableWindow.height + oldY
				- arrowH - 2, arrowW, arrowH);

		scrollArrows[ARROW_UP].setIdlePosition(scrollArrows[ARROW_UP].x,
				scrollArrows[ARROW_UP].y);

		scrollArrows[ARROW_DOWN].setIdlePosition(scrollArrows[ARROW_DOWN].x,
				scrollArrows[ARROW_DOWN].y);

		int iconCoinW = Resources.resImgsW[174];
		int textAreaW2 = mainCanvas.mainFont.stringWidth(mainCanvas.achivsController
				.getCurrentRank().rewardAmountCharArr);
		// The rank row text joins rankName and name with a space; this variant does not set
		// rankLevel.
		rankName = (String.valueOf(mainCanvas.achivsController.getCurrentRank().rankName) + " " + mainCanvas.achivsController
				.getCurrentRank().name).toCharArray();
		rankReward = mainCanvas.achivsController.getCurrentRank().rewardAmountCharArr;
		rankProgress = (String.valueOf(mainCanvas.achivsController
				.getCurrentRank().currentAmount)
				+ "/" + String.valueOf(mainCanvas.achivsController
				.getCurrentRank().completionAmount)).toCharArray();

		rankTextArea = new Rectangle(achievementsTableWindow.x + mainOffset,
				achievementsTableWindow.y + mainOffset, achievementsTableWindow.width
				- mainOffset * 3 - (iconCoinW + textAreaW2), rankInfoH);

		rankTextArea.setIdlePosition(rankTextArea.x, rankTextArea.y);

		// itemsBackground starts one divider line above itemsAreaY, so its height adds that line
		// back to reach SECTION_DIVIDER_Y. paint draws the dark stripe in that top line.
		int backgroundH = MainCanvas.SECTION_DIVIDER_Y - itemsAreaY
				+ MainCanvas.DIVIDER_LINE_W;

		itemsBackground = new Rectangle(0, itemsAreaY - MainCanvas.DIVIDER_LINE_W,
				WIDTH_R, backgroundH);

		// The scroll area is the background minus the stripe and starts exactly at itemsAreaY.
		achievementsScrollArea = new Rectangle(oldX, itemsAreaY, tableW,
				backgroundH - MainCanvas.DIVIDER_LINE_W);

		achievementsScrollArea.setIdlePosition(achievementsScrollArea.x,
				achievementsScrollArea.y);

		itemsBackground.setIdlePosition(itemsBackground.x, itemsBackground.y);

		// The background slides in from the right whatever screen the player came from; the cards
		// slide only when coming from SCREEN_MENU_EQUIP.
		itemsBackground.animateFromRightOutScreen();

		achievementsCount = mainCanvas.achivsController
				.getAchievementsCount(mainCanvas.achivsController.currentRank) - 1;
		achievementsTextArea = new Rectangle[achievementsCount];
		achievementsNameArea = new Rectangle[achievementsCount];
		achievementsItems = new Rectangle[achievementsCount];
		achievementsStartItemsY = new int[achievementsCount];
		achievementsStartNameAreaY = new int[achievementsCount];
		achievementsBackgrounds = new Image[achievementsCount];
		achievementsTexts = new PreparedText[achievementsCount];
		achievementsNames = new char[achievementsCount][];
		achievementsRewards = new char[achievementsCount][];
		achievementsProgressTexts = new char[achievementsCount][];
		achievementsCompleted = new boolean[achievementsCount];
		Rectangle achievementRect = new Rectangle();
		int offset = 0;
		for (int i = 0; i < achievementsCount; i++) {
			Achievement achievement = mainCanvas.achivsController
					.getAchievement(mainCanvas.achivsController.currentRank, i + 1);
			if (achievement.rewardType == 0) {
				textAreaW2 = mainCanvas.mainFont
						.stringWidth(achievement.rewardAmountCharArr);
			}
			achievementsCompleted[i] = achievement.state == 1 ? true : false;
			achievementsRewards[i] = achievement.rewardAmountCharArr;
			achievementsProgressTexts[i] = (String
					.valueOf(achievement.currentAmount)
					+ "/" + String.valueOf(achievement.completionAmount))
					.toCharArray();

			int rewardTextW = iconCoinW + textAreaW2;
			int achievementTextW2 = backgroundTableW - mainOffset2x * 3
					- Resources.resImgsW[174];
			achievementsTexts[i] = new PreparedText(mainCanvas.mainFont);
			achievementsTexts[i].prepareText(achievement.description,
					achievementTextW2);
			int achievementH = achievementsTexts[i].getTextHeight()
					+ mainOffset2x * 2;

			if (achievementH < Resources.resImgsH[107]
					+ mainOffset2x * 2) {
				achievementH = Resources.resImgsH[107]
						+ mainOffset2x * 2;
			}

			int titleH = mainOffset2x * 2
					+ Resources.resImgsH[174];

			int titleAchievementH = titleH + achievementH;

			// The first card starts one mainOffset below itemsAreaY, and later ones follow at
			// offset.
			achievementsStartItemsY[i] = itemsAreaY + mainOffset + offset;

			achievementsItems[i] = new Rectangle(achievementsScrollArea.x
					+ mainOffset, achievementsStartItemsY[i], backgroundTableW,
					titleAchievementH);

			achievementsItems[i].setIdlePosition(achievementsItems[i].x,
					achievementsItems[i].y);

			achievementsBackgrounds[i] = Image.createImage(backgroundTableW,
					titleAchievementH);
			Graphics g2 = achievementsBackgrounds[i].getGraphics();

			// Fills the card with the list background color before the skin frame is painted over
			// it.
			g2.setColor(4666140);
			g2.fillRect(0, 0, backgroundTableW, titleAchievementH);

			achievementRect.x = 0;
			achievementRect.y = 0;
			achievementRect.width = backgroundTableW;
			achievementRect.height = titleAchievementH;

			Rectangle nameRect = new Rectangle(achievementRect.x,
					achievementRect.y, achievementRect.width, titleH);
			Rectangle descRect = new Rectangle(achievementRect.x,
					nameRect.getBottom(), achievementRect.width, achievementH);

			if (achievementsCompleted[i]) {
				Rendering2D.paintImageFromSkin3HV(g2, Resources.resSprs[21],
						achievementRect);
				Rendering2D.paintImageFromSkin3HVNoBottom(g2,
						Resources.resSprs[22], nameRect);
			} else {
				Rendering2D.paintImageFromSkin3HV(g2, Resources.resSprs[5],
						achievementRect);
				Rendering2D.paintImageFromSkin3HVNoBottom(g2,
						Resources.resSprs[13], nameRect);
			}

			achievementsTextArea[i] = new Rectangle(descRect.x + mainOffset2x,
					descRect.y + mainOffset2x, achievementTextW2, achievementH);

			achievementsNames[i] = achievement.nameCharArr;

			achievementsNameArea[i] = new Rectangle(mainOffset2x,
					nameRect.getCenterY(), achievementTextW2,
					(mainCanvas.mainFont.getHeight()));
			achievementsStartNameAreaY[i] = 0;

			achievementsNameArea[i].setIdlePosition(achievementsNameArea[i].x,
					achievementsNameArea[i].y);

			achievementsTexts[i].drawText(g2, achievementsTextArea[i], 0, 20);
			mainCanvas.mainFont.drawString(g2, achievementsNames[i],
					achievementsNameArea[i].x, achievementsNameArea[i].y, 36);

			int progressTextOffset = (backgroundTableW
					- mainOffset2x
					- mainCanvas.mainFont
							.stringWidth(achievementsRewards[i])
					- Resources.resImgsW[174] - mainOffset2x * 2);
			g2.drawImage(
					Resources.resImgs[174],
					(backgroundTableW - mainOffset2x - mainCanvas.mainFont
							.stringWidth(achievementsRewards[i])),
					nameRect.getCenterY(), 40);
			mainCanvas.mainFont.drawString(g2, achievementsRewards[i],
					backgroundTableW - mainOffset2x, nameRect.getCenterY(), 40);
			mainCanvas.mainFont.drawString(g2,
					achievementsProgressTexts[i], progressTextOffset,
					nameRect.getCenterY(), 40);

			int resImage = achievementsCompleted[i] ? 107 : 293;
			g2.drawImage(Resources.resImgs[resImage], backgroundTableW
					- Resources.resImgsW[107]
					- mainOffset2x, descRect.y + mainOffset2x, 20);

			// After the last card one extra mainOffset is added, so the list can scroll a little
			// past the final card.
			offset += mainOffset2x + titleAchievementH;
			allAchievementsHeight += mainOffset2x + titleAchievementH;
			if (i == achievementsCount - 1) {
				allAchievementsHeight += mainOffset;
			}
			if (fromScreen == MainCanvas.SCREEN_MENU_EQUIP) {
				achievementsItems[i].animateFromRightOutScreen();
				achievementsTextArea[i].animateFromRightOutScreen();
				achievementsNameArea[i].animateFromRightOutScreen();
			}
		}

		int achievementsContentH = allAchievementsHeight
				- achievementsScrollArea.height;
		allAchievementsHeight = achievementsContentH;

		achievementsTableWindow.x = oldX;
		achievementsTableWindow.y = oldY;
		achievementsTableWindow.setIdlePosition(achievementsTableWindow.x,
				achievementsTableWindow.y);

	}

	/**
	 * Starts the slide-in of the rectangles that reloadRank rebuilt. Below RANK_COUNT the table
	 * rectangles exist and move with the info window; otherwise only completedWindow and the info
	 * window move.
	 */
	private void moveDataRectsIn() {
		if (itemsBackground != null) {
			itemsBackground.animateFromRightOutScreen();
		}
		if (claimButton != null) {
			claimButton.animateFromLeftOutScreen();
		}
		if (mainCanvas.achivsController.currentRank < mainCanvas.achivsController.RANK_COUNT) {
			for (int i = 0; i < achievementsCount; i++) {
				if (achievementsItems[i] != null) {
					achievementsItems[i].animateFromRightOutScreen();
				}
				if (achievementsTextArea[i] != null) {
					achievementsTextArea[i].animateFromRightOutScreen();
				}
				if (achievementsNameArea[i] != null) {
					achievementsNameArea[i].animateFromRightOutScreen();
				}
			}
			infoWindow.animateFromLeftOutScreen();
			infoWindowTextArea.animateFromLeftOutScreen();
			achievementsTableWindow.animateFromRightOutScreen();
			rankInfoArea.animateFromRightOutScreen();
			scrollArrows[ARROW_UP].animateFromRightOutScreen();
			scrollArrows[ARROW_DOWN].animateFromRightOutScreen();
			achievementsScrollArea.animateFromRightOutScreen();
			rankTextArea.animateFromRightOutScreen();
		} else {
			completedWindow.animateFromRightOutScreen();
			infoWindow.animateFromLeftOutScreen();
			infoWindowTextArea.animateFromLeftOutScreen();
		}
	}

	/**
	 * Slides out only what reloadRank will replace; the vendor, the title, the back key and the
	 * coin strip stay. update waits for itemsBackground's animation to end before calling
	 * reloadRank.
	 */
	private void moveDataRectsOut() {
		if (itemsBackground != null) {
			itemsBackground.animateToRightOutScreen();
		}
		if (claimButton != null) {
			claimButton.animateToLeftOutScreen();
		}
		if (mainCanvas.achivsController.currentRank < mainCanvas.achivsController.RANK_COUNT) {
			for (int i = 0; i < achievementsCount; i++) {
				if (achievementsItems[i] != null) {
					achievementsItems[i].animateToRightOutScreen();
				}
				if (achievementsTextArea[i] != null) {
					achievementsTextArea[i].animateToRightOutScreen();
				}
				if (achievementsNameArea[i] != null) {
					achievementsNameArea[i].animateToRightOutScreen();
				}
			}
			infoWindow.animateToLeftOutScreen();
			infoWindowTextArea.animateToLeftOutScreen();
			achievementsTableWindow.animateToRightOutScreen();
			rankInfoArea.animateToRightOutScreen();
			scrollArrows[ARROW_UP].animateToRightOutScreen();
			scrollArrows[ARROW_DOWN].animateToRightOutScreen();
			achievementsScrollArea.animateToRightOutScreen();
			rankTextArea.animateToRightOutScreen();
		} else {
			completedWindow.animateToRightOutScreen();
			infoWindow.animateToLeftOutScreen();
			infoWindowTextArea.animateToLeftOutScreen();
		}
	}

	/**
	 * Full exit sequence: the visible rectangles slide off and the dividers move out. update
	 * switches screens when the back key's animation ends, so the back key has to be among the
	 * rectangles moved here.
	 */
	private void moveEverythingOut() {
		// The goodbye voice plays when Common.getRandomUInt(3) is above zero and the screen was
		// not opened from the game.
		if (Common.getRandomUInt(3) > 0 && fromScreen != MainCanvas.SCREEN_GAME) {
			SoundManager.playSfx(R.raw.sheriff_bye);
		}
		for (int i = 0; i < menuSoftKeyItems.length; i++) {
			menuSoftKeyItems[i].animateToRightOutScreen();
		}
		if (itemsBackground != null) {
			itemsBackground.animateToRightOutScreen();
		}
		mainCanvas.moveSectionDividerOut();
		mainCanvas.moveDividerOut();
		if (claimButton != null) {
			claimButton.animateToLeftOutScreen();
		}
		// Uses the same rank test as beforeShow to decide whether the table rectangles exist to be
		// moved, or only the completed window.
		if (mainCanvas.achivsController.currentRank < mainCanvas.achivsController.RANK_COUNT) {
			if (shopTitleBackground != null) {
				shopTitleBackground.animateToUpOutScreen();
			}
			for (int i = 0; i < achievementsCount; i++) {
				if (achievementsItems[i] != null) {
					achievementsItems[i].animateToRightOutScreen();
				}
				if (achievementsTextArea[i] != null) {
					achievementsTextArea[i].animateToRightOutScreen();
				}
				if (achievementsNameArea[i] != null) {
					achievementsNameArea[i].animateToRightOutScreen();
				}
			}
			infoWindow.animateToLeftOutScreen();
			infoWindowTextArea.animateToLeftOutScreen();
			achievementsTableWindow.animateToRightOutScreen();
			rankInfoArea.animateToRightOutScreen();
			scrollArrows[ARROW_UP].animateToRightOutScreen();
			scrollArrows[ARROW_DOWN].animateToRightOutScreen();
			achievementsScrollArea.animateToRightOutScreen();
			rankTextArea.animateToRightOutScreen();
			vendorImageArea.animateToLeftOutScreen();
			vendorBackground.animateToLeftOutScreen();
		} else {
			completedWindow.animateToRightOutScreen();
			vendorImageArea.animateToLeftOutScreen();
			vendorBackground.animateToLeftOutScreen();
			infoWindow.animateToLeftOutScreen();
			infoWindowTextArea.animateToLeftOutScreen();
			if (shopTitleBackground != null) {
				shopTitleBackground.animateToUpOutScreen();
			}
		}
		if (heroHeadImageArea != null) {
			heroHeadImageArea.animateToUpOutScreen();
		}
		if (showHeadsButtonArea != null) {
			showHeadsButtonArea.animateToUpOutScreen();
		}
		// No null check here; every beforeShow creates podkladMince.
		podkladMince.animateToDownOutScreen();
		SoundManager.playSfx(R.raw.dialog1);
	}

	/**
	 * Rebuilds the info window tall enough for the text, the claim button, the big-font reward
	 * line and the hud sprite, keeping its bottom one mainOffset above the section divider. Both
	 * rectangles are recreated, so their slide-in restarts from the left.
	 */
	private void recalcInfoWindowSize() {
		int textH = infoWindowText.getTextHeight();
		// room for the text, the claim button, the reward line and the hud icon
		int neededH = mainOffset * 6 + textH + buttonH
				+ mainCanvas.mainFontBig.getHeight() + hudSprite.getHeight();
		// Base height is 50/109 of the left panel height less two mainOffset: for HEIGHT_L 480 and
		// mainOffset 6 it is 220 - 12 = 208. With 60 pixels of text, a 32 pixel button, a 30 pixel
		// big font and a 20 pixel hud sprite, neededH is 36 + 60 + 32 + 30 + 20 = 178, so 208
		// stays.
		infoWindowH = HEIGHT_L * 50 / 109 - mainOffset * 2;
		if (neededH > infoWindowH) {
			infoWindowH = neededH;
		}
		// The window grows upward from a fixed bottom edge.
		infoWindowY = MainCanvas.SECTION_DIVIDER_Y - mainOffset - infoWindowH;
		infoWindow = new Rectangle(infoWindowX, infoWindowY, infoWindowW,
				infoWindowH);
		infoWindow.setIdlePosition(infoWindow.x, infoWindow.y);
		// Unlike in beforeShow, the text area here is only as tall as the text, leaving the lower
		// part of the window for the claim content.
		infoWindowTextArea = new Rectangle(infoWindowX + mainOffset, infoWindowY
				+ mainOffset, infoWindowW - mainOffset * 2, textH);
		infoWindowTextArea.setIdlePosition(infoWindowTextArea.x,
				infoWindowTextArea.y);
		infoWindow.animateFromLeftOutScreen();
		infoWindowTextArea.animateFromLeftOutScreen();
	}

	/**
	 * Called by update after the claim slide-out. It rebuilds the table for the controller's
	 * current rank, or shows completedWindow past the last rank. It also resets the info window to
	 * the CLAIM_AFTER text with no claim button, sends the first-claim tracking event once, and
	 * rebuilds the heads grid.
	 */
	private void reloadRank() {
		// Reported to the controller first, so the getCurrentRank and currentRank reads below see
		// its state after this call.
		mainCanvas.achivsController.checkRequirements(
				AchievementTypes.AT_COMPLETED_RANK, 0, null);
		// Reset because generateMenuAchievementTable adds to this total.
		allAchievementsHeight = 0;
		// Without a claim button, paint skips the claim drawing and taps on the heads button are
		// accepted again.
		claimButton = null;

		Achievement rank = mainCanvas.achivsController.getCurrentRank();
		try {
			achievementsChar = Resources.resTexts[0].getHashedString(
					"ACHIEVEMENTS").toCharArray();
		} catch (Throwable th) {
			th.printStackTrace();
		}

		if (mainCanvas.achivsController.currentRank < mainCanvas.achivsController.RANK_COUNT
				&& rank != null) {
			arrowUp = Tools.createRGBRotatedImage(Resources.resImgs[158], 8);
			generateMenuAchievementTable(fromScreen);
		} else {
			completedWindow.animateFromRightOutScreen();
		}
		mainCanvas.moveDividerToCenter();

		String infoTxt = "";
		try {
			infoTxt = Resources.resTexts[0].getHashedString("CLAIM_AFTER");
			claimButtonText = Resources.resTexts[0].getHashedString("CLAIM")
					.toCharArray();
		} catch (Throwable th) {
			th.printStackTrace();
		}
		// Button height is one text line plus four mainOffset.
		buttonH = mainCanvas.mainFont.getHeight() + mainOffset * 4;
		infoWindowX = mainOffset;
		infoWindowW = MainCanvas.DIVIDER_ONE_PART * 3 - mainOffset * 2;
		infoWindowText = new PreparedText(mainCanvas.mainFont);
		infoWindowText.prepareText(infoTxt, infoWindowW - mainOffset * 2);
		textPT = new PreparedText(mainCanvas.mainFont);

		int textH = infoWindowText.getTextHeight();
		infoWindowH = HEIGHT_L * 50 / 109 - mainOffset * 2;
		infoWindowY = MainCanvas.SECTION_DIVIDER_Y - mainOffset - infoWindowH;

		// When the wrapped text plus margins is taller than the base height, the window grows and
		// moves up so its bottom stays put.
		if (mainOffset * 2 + textH > infoWindowH) {
			infoWindowH = mainOffset * 2 + textH;
			infoWindowY = MainCanvas.SECTION_DIVIDER_Y - mainOffset - infoWindowH;
		}

		infoWindow = new Rectangle(infoWindowX, infoWindowY, infoWindowW,
				infoWindowH);
		infoWindow.setIdlePosition(infoWindow.x, infoWindow.y);
		infoWindowTextArea = new Rectangle(infoWindowX + mainOffset, infoWindowY
				+ mainOffset, infoWindowW - mainOffset * 2, infoWindowH
				- mainOffset * 2);
		infoWindowTextArea.setIdlePosition(infoWindowTextArea.x,
				infoWindowTextArea.y);
		infoWindow.animateFromLeftOutScreen();
		infoWindowTextArea.animateFromLeftOutScreen();

		// Coin counter text, with thousands separators and a trailing space, re-read from
		// shopController.coins.
		coinsTextChar = (String.valueOf(Tools
				.addThousandsSeparator(String.valueOf(mainCanvas.shopController.coins)))
				+ " ").toCharArray();

		// Sends the tracking event with the recorded level-start count, sets the done flag and
		// commits both values to gameSaves, so the event is not sent again after a restart.
		if (!MainCanvas.levelStartsUntilFirstClaimDone) {
			Tracking.trackRankFirstClaimed(MainCanvas.levelStartsUntilFirstClaim);
			MainCanvas.levelStartsUntilFirstClaimDone = true;

			ObscuredSharedPreferences.Editor e = MainCanvas.gameSaves.edit();
			e.putBoolean("levelStartsUntilFirstClaimDone",
					MainCanvas.levelStartsUntilFirstClaimDone);
			e.putInt("levelStartsUntilFirstClaim",
					MainCanvas.levelStartsUntilFirstClaim);
			e.commit();
		}

		// Recycles the previous grid's bitmaps before the arrays are released and rebuilt.
		for (int i = 0; i < 12; i++) {
			if (headsImages[i] != null) {
				Resources.recycleBitmap(headsImages[i]);
			}
		}
		Tools.releaseArrayContent(headsImages);
		Tools.releaseArrayContent(heads);
		Tools.releaseArrayContent(headsNumbers);

		heads = new Rectangle[12];
		headsImages = new Image[12];
		headsNumbers = new char[12][];
		// Grid of 4 columns and 3 rows. Cell width is the right panel width less two mainOffset,
		// divided by 4; cell height divides the space between the title row and the section
		// divider by 3.
		int headW2 = (WIDTH_R - mainOffset * 2) / 4;
		int headH2 = (MainCanvas.SECTION_DIVIDER_Y - MainCanvas.DIVIDER_LINE_W - mainOffset2x - mainCanvas.mainFont
				.getHeight()) / 3;

		int startY = MainCanvas.DIVIDER_LINE_W + mainOffset2x + mainCanvas.mainFont.getHeight();

		for (int i = 0; i < 12; i++) {
			// x holds the row (i / 4) and y the column (i % 4), so head 6 lands in row 1, column
			// 2.
			int x = i / 4;
			int y = i % 4;
			heads[i] = new Rectangle(mainOffset + y * headW2, x * headH2
					+ startY, headW2, headH2);

			heads[i].setIdlePosition(heads[i].x, heads[i].y);
			// Heads 0 to currentRank are unlocked: the first 11 use Levels' image name for rank i
			// + 1, index 11 uses a fixed file, and each gets its number as a label. The rest get
			// the placeholder image and an empty label.
			if (i <= mainCanvas.achivsController.currentRank) {
				if (i < 11) {
					headsImages[i] = Resources.createImage(Resources.graphicsDisplayDir
							+ Levels.getAchivHeroImageNameForRank(i + 1));
				} else {
					headsImages[i] = Resources
							.createImage(Resources.graphicsDisplayDir
									+ "hlava_12achiv.png");
				}
				headsNumbers[i] = ("" + (i + 1)).toCharArray();
				currentHead = i;
			} else {
				headsImages[i] = Resources
						.createImage(Resources.graphicsDisplayDir
								+ "hlava_otaznik.png");
				headsNumbers[i] = "".toCharArray();
			}
		}
	}

	/**
	 * Releases what beforeShow created: the vendor and overlay images, sprite 17, the card
	 * rectangles and bitmaps, the head images, the message queue and the table image. It also
	 * unregisters the delegate so the controller stops calling back into a hidden screen.
	 */
	@Override
	public void afterHide() {

		// The other images and sprites that beforeShow loaded are not freed here.
		Resources.freeImages(new int[] { imgVendorIdx, 211, 173, 311, 312,
				313, 315, 317 });
		Resources.freeSprites(new int[] { 17 });

		// Which arrays exist depends on the same rank test that was used when the screen was
		// shown.
		if (mainCanvas.achivsController.currentRank < mainCanvas.achivsController.RANK_COUNT) {
			for (int i = 0; i < achievementsCount; i++) {
				achievementsItems[i] = null;
				achievementsTextArea[i] = null;
				achievementsNameArea[i] = null;
				achievementsTexts[i] = null;
				achievementsNames[i] = null;
				Resources.recycleBitmap(achievementsBackgrounds[i]);
				achievementsBackgrounds[i] = null;
			}
		} else {
			completedWindow = null;
		}
		if (headsImages != null) {

			for (int i = 0; i < 12; i++) {
				if (headsImages[i] != null) {
					Resources.recycleBitmap(headsImages[i]);
				}
			}
		}

		Tools.releaseArrayContent(headsImages);

		Tools.releaseVectorContent(textualData);
		textualData = null;

		Resources.recycleBitmap(achivsTable);
		achivsTable = null;

		mainCanvas.achivsController.achivDelegate = null;
	}

	/**
	 * Lays out and starts the whole screen in a fixed order. First it stores the panel sizes and
	 * loads images and sprites, then derives mainOffset, because every later size depends on
	 * these. Next come the title, the vendor, the completed window, the back key and the divider,
	 * then the table. The info window, claim button, messages, coin strip and heads follow.
	 * Registering the delegate and setting resourcesLoaded come last, so input is accepted only
	 * once everything exists.
	 */
	@Override
	public void beforeShow(int fromScreen, int WIDTH_L, int HEIGHT_L,
						   int WIDTH_R, int HEIGHT_R) {
		this.WIDTH_L = WIDTH_L;
		this.HEIGHT_L = HEIGHT_L;
		this.WIDTH2_L = WIDTH_L >> 1;
		this.HEIGHT2_L = HEIGHT_L >> 1;
		this.WIDTH_R = WIDTH_R;
		this.HEIGHT_R = HEIGHT_R;
		this.WIDTH2_R = WIDTH_R >> 1;
		this.HEIGHT2_R = HEIGHT_R >> 1;

		this.WIDTH = MainCanvas.WIDTH;
		this.HEIGHT = MainCanvas.HEIGHT;

		this.WIDTH2 = MainCanvas.WIDTH2;
		this.HEIGHT2 = MainCanvas.HEIGHT2;

		okText = "OK".toCharArray();

		this.fromScreen = fromScreen;
		if (fromStory) {
			this.fromScreen = MainCanvas.SCREEN_MENU_EQUIP;
			fromStory = false;
		}

		if (MainCanvas.WIDTH == 800 && MainCanvas.HEIGHT == 480) {
			vendorEyesOffsetX = 63;
			vendorEyesOffsetY = 40;
		} else if (MainCanvas.WIDTH == 640 && MainCanvas.HEIGHT == 360) {
			vendorEyesOffsetX = 44;
			vendorEyesOffsetY = 28;
		}

		imgVendorIdx = 213;

		int sprIds[];

		// All resImgsW, resImgsH and resSprs values read below depend on this load, so it must
		// come before any layout.
		Resources.loadImages(new int[] { 158, 174, 173, 116, 293, 107,
				imgVendorIdx, 211, 276, 311, 312, 313, 315, 317 });

		sprIds = new int[] { 5, 13, 0, 1, 21, 22, 17, 11 };
		Resources.loadSprites(sprIds);

		hudSprite = Resources.resSprs[11];

		// Every later margin derives from this: HEIGHT_R 480 gives 6 and 360 gives 4.
		mainOffset = HEIGHT_R / 80;

		mainOffset2x = mainOffset * 2;
		// Title width is WIDTH_R * 1000 / 1426 in integer math; a WIDTH_R of 800 gives 561.
		int headW = (WIDTH_R * 1000) / 1426;

		heroHead = Resources.createImage(Resources.graphicsDisplayDir
				+ Levels.getAchivHeroImageName());
		heroHeadWithOffset = mainOffset2x * 2 + heroHead.getWidth();
		// The title is centered in the space right of the head strip, at x = heroHeadWithOffset +
		// (WIDTH_R - heroHeadWithOffset) / 2 - headW / 2. With 800, 100 and 561 that is 100 + 350
		// - 280 = 170.
		shopTitleBackground = new Rectangle(heroHeadWithOffset
				+ (WIDTH_R - heroHeadWithOffset) / 2 - (headW >> 1), 0,
				headW, mainCanvas.mainFont.getHeight() + mainOffset * 4);

		shopTitleBackground.setIdlePosition(shopTitleBackground.x,
				shopTitleBackground.y);

		itemsAreaY = shopTitleBackground.getBottom() + mainOffset;

		shopTitleBackground.animateFromUpOutScreen();

		int sub = 0;

		// When vendor image 213 is 182 pixels tall, the background strip starts 8 pixels above the
		// image bottom; other heights use 0.
		if (imgVendorIdx == 213) {
			switch (Resources.resImgsH[imgVendorIdx]) {
				case 182:
					sub = 8;
					break;
				default:
					break;
			}
		}
		// The vendor image is centered in the left panel, two mainOffset from the top.
		vendorImageArea = new Rectangle(WIDTH2_L
				- (Resources.resImgsW[imgVendorIdx] >> 1), mainOffset * 2,
				Resources.resImgsW[imgVendorIdx],
				Resources.resImgsH[imgVendorIdx]);

		vendorImageArea.setIdlePosition(vendorImageArea.x, vendorImageArea.y);

		vendorBackground = new Rectangle(0, vendorImageArea.getBottom() - sub,
				MainCanvas.DIVIDER_ONE_PART * 3,
				MainCanvas.SECTION_DIVIDER_Y
				- (vendorImageArea.getBottom() - sub));

		vendorBackground.setIdlePosition(vendorBackground.x, vendorBackground.y);

		vendorImageArea.animateFromLeftOutScreen();
		vendorBackground.animateFromLeftOutScreen();

		odleskTimer = new Timer(3000, this);
		odleskTimer.start();

		// The completed window spans the right panel less two mainOffset and is centered
		// vertically on HEIGHT_R / 2, with its height set by the wrapped text plus margins.
		int completedWindowW = WIDTH_R - mainOffset * 2;
		int completedWindowH;
		allCompleted = new PreparedText(MainCanvas.getInstance().mainFont);
		try {
			allCompleted
					.prepareText(Resources.resTexts[0]
							.getHashedString("ALL_RANKS_COMPLETED"),
							(completedWindowW - mainOffset * 2));
		} catch (Throwable th) {
			th.printStackTrace();
		}
		completedWindowH = allCompleted.getTextHeight() + mainOffset * 2;
		completedWindow = new Rectangle(mainOffset * 2, (HEIGHT_R >> 1)
				- (completedWindowH >> 1), completedWindowW,
				completedWindowH);

		// The back key sits GREEN_BUTTON_OFFSET from the bottom-right corner, sized to sprite 0.
		menuSoftKeyItems[ITEM_BACK] = new Rectangle(WIDTH_R
				- MainCanvas.GREEN_BUTTON_OFFSET
				- Resources.resSprsW[0], HEIGHT_R
				- MainCanvas.GREEN_BUTTON_OFFSET
				- Resources.resSprsH[0],
				Resources.resSprsW[0],
				Resources.resSprsH[0]);

		menuSoftKeyItems[ITEM_BACK].setIdlePosition(menuSoftKeyItems[ITEM_BACK].x,
				menuSoftKeyItems[ITEM_BACK].y);

		// The static divider and SECTION_DIVIDER_Y are set only when the divider does not exist
		// yet, one pixel and one divider width above the back key. Every layout below that reads
		// SECTION_DIVIDER_Y depends on this.
		if (MainCanvas.horizontal_divider_rect == null) {
			MainCanvas.horizontal_divider_rect = new Rectangle(0,
					menuSoftKeyItems[0].getIdlePositionY() - 1
							- MainCanvas.SECTION_DIVIDER_W, MainCanvas.WIDTH,
					MainCanvas.SECTION_DIVIDER_W);
			MainCanvas.SECTION_DIVIDER_Y = MainCanvas.horizontal_divider_rect.y;
		}

		mainCanvas.moveSectionDividerToEnd();
		if (this.fromScreen != MainCanvas.SCREEN_GAME) {
			menuSoftKeyItems[ITEM_BACK].animateFromRightOutScreen();
		}

		Achievement rank = mainCanvas.achivsController.getCurrentRank();
		try {
			achievementsChar = Resources.resTexts[0].getHashedString(
					"ACHIEVEMENTS").toCharArray();
		} catch (Throwable th) {
			th.printStackTrace();
		}

		if (mainCanvas.achivsController.currentRank < mainCanvas.achivsController.RANK_COUNT
				&& rank != null) {

			arrowUp = Tools.createRGBRotatedImage(Resources.resImgs[158], 8);

			// Card bitmaps are created with ARGB_8888, and the previous Image config is restored
			// afterwards, so the change is limited to table generation.
			Bitmap.Config imageConfig = Image.getImageConfig();
			Image.setImageConfig(Bitmap.Config.ARGB_8888);

			if (this.fromScreen == MainCanvas.SCREEN_GAME) {
				generateInGameAchievementTable(this.fromScreen);
			} else {
				// Opening from the menu reports AT_VISIT_SERIFF and saves before the table is
				// built, so the card data read next already includes that report.
				mainCanvas.achivsController.checkRequirements(
						AchievementTypes.AT_VISIT_SERIFF, 1, null);
				mainCanvas.achivsController.saveAchivs();
				generateMenuAchievementTable(this.fromScreen);
			}
			Image.setImageConfig(imageConfig);

		} else {
			// Past the last rank, the completed window slides in only when coming from
			// SCREEN_MENU_EQUIP.
			if (this.fromScreen == MainCanvas.SCREEN_MENU_EQUIP) {
				completedWindow.animateFromRightOutScreen();
			}
		}
		// Blocks the calling thread for 300 ms; an interruption only prints the trace.
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mainCanvas.moveDividerToCenter();

		// A completed rank turns on the flare, swaps the info text to CLAIM_BEFORE and creates the
		// claim button below.
		boolean rankCompleted = mainCanvas.achivsController.isRankCompleted();
		if (rankCompleted) {
			showFlare = true;
		}

		String infoTxt = "";

		try {
			infoTxt = Resources.resTexts[0].getHashedString("SHERIF_INFO");
			if (rankCompleted) {
				infoTxt = Resources.resTexts[0].getHashedString("CLAIM_BEFORE");
			}
			claimButtonText = Resources.resTexts[0].getHashedString("CLAIM")
					.toCharArray();
		} catch (Throwable th) {
			th.printStackTrace();
		}
		buttonH = mainCanvas.mainFont.getHeight() + mainOffset * 4;
		infoWindowX = mainOffset;
		infoWindowW = MainCanvas.DIVIDER_ONE_PART * 3 - mainOffset * 2;
		infoWindowText = new PreparedText(mainCanvas.mainFont);
		infoWindowText.prepareText(infoTxt, infoWindowW - mainOffset * 2);
		textPT = new PreparedText(mainCanvas.mainFont);

		int textH = infoWindowText.getTextHeight();
		infoWindowH = HEIGHT_L * 50 / 109 - mainOffset * 2;
		infoWindowY = MainCanvas.SECTION_DIVIDER_Y - mainOffset - infoWindowH;

		if (mainOffset * 2 + textH > infoWindowH) {
			infoWindowH = mainOffset * 2 + textH;
			infoWindowY = MainCanvas.SECTION_DIVIDER_Y - mainOffset - infoWindowH;
		}

		claimButtonW = mainCanvas.mainFont.stringWidth(claimButtonText)
				+ mainOffset * 4;
		// The claim button is centered at the bottom of the info window: x = infoWindowX +
		// (infoWindowW - claimButtonW) / 2, and y is one button height and one mainOffset above
		// the window bottom. With x 6, width 300 and an 80 pixel button, x is 116.
		if (rankCompleted) {
			claimButton = new Rectangle(infoWindowX
					+ ((infoWindowW - claimButtonW) >> 1), infoWindowY
					+ infoWindowH - buttonH - mainOffset, claimButtonW, buttonH);

			claimButton.setIdlePosition(claimButton.x, claimButton.y);
			MainCanvas.selector.moveOnDDAtoIdlePos(claimButton);
		}

		infoWindow = new Rectangle(infoWindowX, infoWindowY, infoWindowW,
				infoWindowH);
		infoWindow.setIdlePosition(infoWindow.x, infoWindow.y);
		infoWindowTextArea = new Rectangle(infoWindowX + mainOffset, infoWindowY
				+ mainOffset, infoWindowW - mainOffset * 2, infoWindowH
				- mainOffset * 2);

		infoWindowTextArea.setIdlePosition(infoWindowTextArea.x,
				infoWindowTextArea.y);
		infoWindow.animateFromLeftOutScreen();
		infoWindowTextArea.animateFromLeftOutScreen();
		if (claimButton != null) {
			claimButton.animateFromLeftOutScreen();
		}

		// Messages are gathered only when not opened from the game. An empty queue sets
		// MODE_NORMAL, and any message starts MODE_TEXTUAL.
		if (this.fromScreen != MainCanvas.SCREEN_GAME) {
			initTextualData(Levels.currentLevel);
			if (textualData.size() == 0) {
				mode = MODE_NORMAL;
			} else {
				mode = MODE_TEXTUAL;
			}
		}
		// Runs after the claim button and any messages are set up, to make room for the reward
		// line and the hud sprite.
		if (rankCompleted)
			recalcInfoWindowSize();

		coinsTextChar = (String.valueOf(Tools
				.addThousandsSeparator(String.valueOf(mainCanvas.shopController.coins)))
				+ " ").toCharArray();

		// Coin strip at x 5, width 160, with the height of sprite 17, vertically centered on the
		// back key's idle center.
		podkladMince = new Rectangle(5, menuSoftKeyItems[ITEM_BACK]
				.getIdlePositionY()
				+ (menuSoftKeyItems[ITEM_BACK].height >> 1)
				- (Resources.resSprsH[17] >> 1), 160,
				Resources.resSprsH[17]);

		podkladMince.setIdlePosition(podkladMince.x, podkladMince.y);

		podkladMince.animateFromDownOutScreen();

		// The head picture, the heads button and the grid exist only when opened from
		// SCREEN_MENU_EQUIP; elsewhere they stay null and paint and input skip them.
		if (this.fromScreen == MainCanvas.SCREEN_MENU_EQUIP) {
			// The head is centered horizontally in heroHeadWithOffset, and vertically between the
			// top and the line above itemsAreaY.
			heroHeadImageArea = new Rectangle(heroHeadWithOffset / 2
					- heroHead.getWidth() / 2, (itemsAreaY - MainCanvas.DIVIDER_LINE_W) / 2
					- heroHead.getHeight() / 2, heroHead.getWidth(),
					heroHead.getHeight());
			heroHeadImageArea.setIdlePosition(heroHeadImageArea.x,
					heroHeadImageArea.y);

			heroHeadImageArea.animateFromUpOutScreen();

			// The heads button sits right of the head, bottom-aligned with it, and is sized to
			// image 315.
			showHeadsButtonArea = new Rectangle(
					heroHeadImageArea.getIdlePositionX() + heroHeadImageArea.width,
					heroHeadImageArea.getIdlePositionY() + heroHeadImageArea.height
							- Resources.resImgsH[315],
					Resources.resImgsW[315],
					Resources.resImgsH[315]);
			showHeadsButtonArea.setIdlePosition(showHeadsButtonArea.x,
					showHeadsButtonArea.y);

			showHeadsButtonArea.animateFromUpOutScreen();

			heads = new Rectangle[12];
			headsImages = new Image[12];

			headsNumbers = new char[12][];
			int headW2 = (WIDTH_R - mainOffset * 2) / 4;
			int headH2 = (MainCanvas.SECTION_DIVIDER_Y - MainCanvas.DIVIDER_LINE_W - mainOffset2x - mainCanvas.mainFont
					.getHeight()) / 3;

			int startY = MainCanvas.DIVIDER_LINE_W + mainOffset2x + mainCanvas.mainFont.getHeight();

			for (int i = 0; i < 12; i++) {
				int x = i / 4;
				int y = i % 4;
				heads[i] = new Rectangle(mainOffset + y * headW2, x * headH2
						+ startY, headW2, headH2);

				heads[i].setIdlePosition(heads[i].x, heads[i].y);
				if (i <= mainCanvas.achivsController.currentRank) {
					if (i < 11) {
						headsImages[i] = Resources.createImage(Resources.graphicsDisplayDir
								+ Levels.getAchivHeroImageNameForRank(i + 1));
					} else {
						headsImages[i] = Resources
								.createImage(Resources.graphicsDisplayDir
										+ "hlava_12achiv.png");
					}
					headsNumbers[i] = ("" + (i + 1)).toCharArray();
					currentHead = i;
				} else {
					headsImages[i] = Resources
							.createImage(Resources.graphicsDisplayDir
									+ "hlava_otaznik.png");
					headsNumbers[i] = "".toCharArray();

				}
			}
		}

		// Claim mode overrides the mode chosen above. Level 22 sets the reward to 5000, then the
		// notification flags replace it: sheriffNoti1 gives 500, otherwise sheriffNoti2 gives
		// 5000.
		if (isLevelForClaim()) {
			mode = MODE_CLAIMING;
			try {

				claimButtonText = Resources.resTexts[0].getHashedString("CLAIM")
						.toCharArray();

			} catch (Throwable th) {
				th.printStackTrace();
			}

			claimButtonW = mainCanvas.mainFont.stringWidth(claimButtonText)
					+ mainOffset * 4;

			claimButton = new Rectangle(infoWindowX
					+ ((infoWindowW - claimButtonW) >> 1), infoWindowY
					+ infoWindowH - buttonH - mainOffset, claimButtonW, buttonH);

			claimButton.setIdlePosition(claimButton.x, claimButton.y);
			if (claimButton != null) {
				claimButton.animateFromLeftOutScreen();
			}

			switch (Levels.currentLevel) {
				case 22:
					reward = 5000;
					break;

				default:
					break;
			}

			if (MainCanvas.sheriffNoti1) {
				reward = 500;
			} else if (MainCanvas.sheriffNoti2) {
				reward = 5000;
			}

			rewardText = (" " + reward).toCharArray();
		}

		// Registration, the head transition and greeting resets, and resourcesLoaded come last, so
		// input handlers act only once the whole layout exists.
		mainCanvas.achivsController.achivDelegate = this;

		transitionSteps = 0;
		changingHead = false;
		vendorSfxPlay = true;
		resourcesLoaded = true;
	}

	/**
	 * Restarts the 3000 ms cycle whatever the timer ID; paint draws the glint during a window
	 * inside each cycle.
	 */
	@Override
	public void fireTimer(int timerID) {
		this.odleskTimer.reset(3000, this);
		this.odleskTimer.start();
		this.odleskIsPlaying = true;
	}

	public void highlightBackButton() {
		pushedSoftItem = 0;
	}

	/**
	 * Rebuilds the message queue for the given level from notification reward text and SHOP_
	 * strings that have not been read yet, then lays out the first message. Errors while reading
	 * texts are swallowed and leave the queue as built so far.
	 */
	public void initTextualData(int level) {
		textualData.removeAllElements();
		boolean showStandardText = true;
		// A false showStandardText enables the SHOP_ level messages below. Level 16 always sets it
		// false; level 22 sets it false while the claimedRewardInDay save value for that level is
		// false.
		switch (level) {
			case 16:
				showStandardText = false;
				break;
			case 22:
				showStandardText = false;
				showStandardText = MainCanvas.getGameSaveValue(
						"claimedRewardInDay" + Levels.currentLevel, false);
				break;
			default:
				break;
		}

		// A notification flag adds the SHOP_REWARD_FROM_NOTI text with [X] replaced by 500 or
		// 5000.
		int rewardForDisplay = 0;
		try {
			if (MainCanvas.sheriffNoti1) {
				rewardForDisplay = 500;
			} else if (MainCanvas.sheriffNoti2) {
				rewardForDisplay = 5000;
			}
			if (rewardForDisplay != 0) {
				String rewardText = Tools.replace("[X]", "" + rewardForDisplay,
						Resources.resTexts[0]
								.getHashedString("SHOP_REWARD_FROM_NOTI"));
				if (rewardText != null) {
					textualData.addElement(rewardText);
				}
			}
		} catch (Throwable t) {

		}

		if (!showStandardText) {
			rewardForDisplay = 0;
			try {
				if (MainCanvas.sheriffNoti1) {
					rewardForDisplay = 500;
				} else if (MainCanvas.sheriffNoti2) {
					rewardForDisplay = 5000;
				}
				if (rewardForDisplay != 0) {
					String rewardText = Tools.replace("[X]", "" + rewardForDisplay,
							Resources.resTexts[0]
									.getHashedString("SHOP_REWARD_FROM_NOTI"));
					if (rewardText != null) {
						textualData.addElement(rewardText);
					}
				}
				// Keys run SHOP_<level>_0, _1 and so on until getHashedString returns null. i is
				// incremented at the first fetch, so i - 1 names the string just read: level 16
				// reads SHOP_16_0 with i then 1. A key is queued only if readedInfos lacks it, and
				// is then added there.
				int i = 0;
				String s = Resources.resTexts[0].getHashedString("SHOP_" + level
						+ "_" + (i++));
				while (s != null) {
					if (!Tools.vectorContainsString(MainCanvas.readedInfos, "SHOP_"
							+ level + "_" + (i - 1))) {
						textualData.addElement(s);
						MainCanvas.readedInfos.add("SHOP_" + level + "_" + (i - 1));
					}
					s = Resources.resTexts[0].getHashedString("SHOP_" + level + "_"
							+ i);
					i++;
				}
			} catch (Throwable t) {
			}
		}
		// prepareTexts reads element 0, so it throws on an empty queue; that exception is
		// swallowed.
		try {
			prepareTexts();
		} catch (Exception e) {
		}
	}

	/**
	 * True on level 22 until the claimedRewardInDay value for it is saved, or whenever either
	 * notification flag is set.
	 */
	public boolean isLevelForClaim() {
		boolean rewardForClaim = false;
		if (Levels.currentLevel == 22) {
			if (!MainCanvas.getGameSaveValue(
					"claimedRewardInDay" + Levels.currentLevel, false)) {
				rewardForClaim = true;
			}
		}
		if (MainCanvas.sheriffNoti1) {
			rewardForClaim = true;
		} else if (MainCanvas.sheriffNoti2) {
			rewardForClaim = true;
		}
		return rewardForClaim;
	}

	/**
	 * In MODE_NORMAL the right soft key only marks the back key as held; the action happens on
	 * release.
	 */
	@Override
	public void keyPressed(int keyCode) {
		if (!resourcesLoaded) {
			return;
		}
		if (Keys.isFKRight(keyCode)) {
			if (mode == MODE_NORMAL) {
				pushedSoftItem = ITEM_BACK;
			}
		}
		Keys.isActionGeneratedByKey(5, keyCode);
	}

	/**
	 * Release handling per mode. In MODE_TEXTUAL any key advances to the next message or returns
	 * to MODE_NORMAL. In MODE_CLAIMING any key but the two soft keys claims the reward. In the
	 * other modes the right soft key leaves the heads grid, or exits when opened from
	 * SCREEN_MENU_EQUIP.
	 */
	@Override
	public void keyReleased(int keyCode) {
		if (!resourcesLoaded) {
			return;
		}
		if (mode == MODE_TEXTUAL) {
			if (!nextStartTexts()) {
				mode = MODE_NORMAL;
			}
			SoundManager.playSfx(R.raw.dialog2);
		} else if (mode == MODE_CLAIMING) {
			// A claim adds the coins and saves them, marks the level's day reward as claimed, and
			// clears both notification flags and the intent extra. After that, isLevelForClaim
			// returns false for this level and for the notifications.
			if (!Keys.isFKLeft(keyCode) && !Keys.isFKRight(keyCode)) {
				MainCanvas.addOnlyMoneyAndSave(reward);
				MainCanvas.saveGameValue(
						"claimedRewardInDay" + Levels.currentLevel, true);
				this.reward = 0;
				MainCanvas.sheriffNoti1 = false;
				MainCanvas.sheriffNoti2 = false;
				InlogicMidletActivity.bundleStringExtra = null;
				try {
					InlogicMidletActivity.DEFAULT_ACTIVITY.getIntent().removeExtra(
							"sk.minotra.zombiesandguns.notification.type");
				} catch (Exception e) {
				}
				// The claim button is dropped, and the coin counter is re-read so it shows the new
				// total.
				if (!nextStartTexts()) {
					mode = MODE_NORMAL;
				}
				claimButton = null;
				this.coinsTextChar = (String.valueOf(Tools
					.addThousandsSeparator(String.valueOf(mainCanvas.shopController.coins)))
					+ " ").toCharArray();
				SoundManager.playSfx(R.raw.dialog2);
				claimButtonPressed = false;
			}

		} else {
			if (Keys.isFKRight(keyCode)) {
				// Leaving the heads grid restores the list-sized itemsBackground, which MODE_HEADS
				// had replaced with a taller one, and reloads heroHead from
				// Levels.getAchivHeroImageName.
				if (mode == MODE_HEADS) {

					itemsBackground = new Rectangle(0, itemsAreaY
							- MainCanvas.DIVIDER_LINE_W, WIDTH_R,
							(MainCanvas.SECTION_DIVIDER_Y - itemsAreaY + MainCanvas.DIVIDER_LINE_W));
					mode = MODE_NORMAL;
					Resources.recycleBitmap(heroHead);
					heroHead = Resources.createImage(Resources.graphicsDisplayDir
							+ Levels.getAchivHeroImageName());
				} else if (fromScreen == MainCanvas.SCREEN_MENU_EQUIP) {
					selectedAction = ACTION_BACK;
					changingEndAnimation = true;
					moveEverythingOut();
				}
			}
		}
		// Any release clears the held back key highlight.
		pushedSoftItem = -1;
	}

	/**
	 * Drops the current message when another is waiting and lays out the next one, returning true.
	 * With 3 queued it leaves 2 and returns true; with 1 it removes nothing and returns false.
	 */
	public boolean nextStartTexts() {
		boolean resBool = true;
		if (textualData.size() > 1) {
			textualData.removeElementAt(0);
			try {
				prepareTexts();
			} catch (Exception ex) {
			}
		} else {
			resBool = false;
		}
		return resBool;
	}

	/**
	 * Paints the left panel first: the vendor, the glint and the coin strip. It then translates by
	 * DIVIDER_VALID_X to draw the right panel's list or heads grid, and translates back. Next come
	 * the info window, the claim area and the divider, and finally the textual or claiming
	 * overlays. Any exception is printed and ends the frame early.
	 */
	@Override
	public void paint(Graphics g) {
		try {
			g.setColor(4666140);
			g.fillRect(vendorBackground.x, vendorBackground.y,
					vendorBackground.width, vendorBackground.height);
			g.setColor(MainCanvas.SECTION_DIVIDER_DARK_STRIPE_COLOR);
			g.fillRect(vendorBackground.x, vendorBackground.y,
					vendorBackground.width, MainCanvas.DIVIDER_LINE_W);

			vendorImageArea.drawImageInCenter(g, imgVendorIdx);

			// short eye glint on the vendor during each timer cycle
			if (odleskTimer.elapsedTime > 1300
					&& odleskTimer.elapsedTime < 1500) {
				// Drawn only while elapsedTime is strictly between 1300 and 1500 ms, a 200 ms
				// glint in each 3000 ms cycle.
				g.drawImage(Resources.resImgs[211],
						vendorImageArea.x + vendorEyesOffsetX,
						vendorImageArea.y + vendorEyesOffsetY, 0);
			}

			Rendering2D.paintImageFromSkin3H(g, Resources.resSprs[17],
					podkladMince);

			mainCanvas.paintMoneyFlare(g, podkladMince, coinsTextChar);

			mainCanvas.mainFont.drawString(g, coinsTextChar,
					podkladMince.getRight(),
					podkladMince.getCenterY(), 40);

			mainCanvas.resetBlink(g);

			// The coin icon sits one space width inside the strip's left edge, while the coin text
			// is right-aligned at the strip's right edge.
			spaceCharWidth = mainCanvas.mainFont.stringWidth(" ".toCharArray());
			g.drawImage(
					Resources.resImgs[174],
					podkladMince.x + spaceCharWidth,
					podkladMince.getCenterY()
							- (Resources.resImgsH[174] >> 1), 0);

			// Until the matching negative translate, drawing uses right-panel coordinates; the
			// pointer handlers subtract DIVIDER_VALID_X for the same reason.
			g.translate(MainCanvas.DIVIDER_VALID_X, 0);

			// The in-game table paints its own background into achivsTable and has no
			// itemsBackground.
			if (mainCanvas.achivsController.currentRank < mainCanvas.achivsController.RANK_COUNT
					&& itemsBackground != null) {
				g.setColor(4666140);
				g.fillRect(itemsBackground.x, itemsBackground.y,
						itemsBackground.width, itemsBackground.height);

				g.setColor(MainCanvas.SECTION_DIVIDER_DARK_STRIPE_COLOR);

				g.fillRect(itemsBackground.x, itemsBackground.y,
						itemsBackground.width, MainCanvas.DIVIDER_LINE_W);
			}
			if (mode == MODE_HEADS) {
				paintHeads(g);
			} else {
				paintOnlyData(g);
			}
			g.translate(-MainCanvas.DIVIDER_VALID_X, 0);

			// Needed because paintOnlyData leaves the clip set to the card scroll area.
			Tools.setFullClip(g);

			Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5], infoWindow);
			infoWindowText.drawText(g, infoWindowTextArea, 0, 20);

			// The claim area shows rankReward in the big font above the button, with the icon and
			// a plus to its left, and hudSprite with plusText and fiveText above that.
			if (claimButton != null) {
				if (!claimButtonPressed) {
					Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[13],
							claimButton);
				} else {
					Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5],
							claimButton);
				}

				int hudTextPaddingTop = claimButton.y - mainOffset * 2
						- mainCanvas.mainFontBig.getHeight();

				// Shifts the icon left by half the reward text width from the window center, plus
				// half the icon width, so it lands just before the reward text drawn at center +
				// icon / 2.
				int iconShiftX = (infoWindow.getCenterX()
						- mainCanvas.mainFont.stringWidth(rankReward) / 2 + Resources.resImgsW[174]
						/ 2);

				int iconShiftY = claimButton.y - mainOffset * 2
						- mainCanvas.mainFontBig.getHeight() / 2;

				mainCanvas.mainFont.drawString(g, claimButtonText,
						claimButton.getCenterX(), claimButton.getCenterY(), 96);
				mainCanvas.mainFontBig.drawString(g, rankReward, (infoWindow
						.getCenterX()
						+ Resources.resImgsW[174] / 2),
						claimButton.y - mainOffset * 2, 66);
				g.drawImage(Resources.resImgs[174],
						iconShiftX, iconShiftY, 40);

				mainCanvas.mainFont.drawString(g, plusText, iconShiftX
						- Resources.resImgsW[174], iconShiftY, 40);

				hudSprite.setFrame(0);
				// x = centerX - w + w / 2 centers the sprite on the button, with its bottom at
				// hudTextPaddingTop.
				hudSprite.setPosition(claimButton.getCenterX()
						- hudSprite.getWidth() + hudSprite.getWidth() / 2,
						hudTextPaddingTop - hudSprite.getHeight());
				hudSprite.paint(g);
				mainCanvas.mainFont.drawString(g,
						plusText,
						(claimButton.getCenterX() - hudSprite.getWidth())
								+ hudSprite.getWidth()
								/ 2,
						hudTextPaddingTop - hudSprite.getHeight() / 2, 40);
				mainCanvas.mainFont.drawString(g, fiveText, (claimButton.getCenterX())
								+ hudSprite.getWidth() / 2,
						hudTextPaddingTop - hudSprite.getHeight() / 2, 36);
			}

			mainCanvas.paintHorizonstalSectionDivider(g);

			// The overlays are drawn only when opened from SCREEN_MENU_EQUIP; the selector is
			// painted over them, or over the plain view while a claim button exists.
			if (fromScreen == MainCanvas.SCREEN_MENU_EQUIP) {
				if (mode == MODE_TEXTUAL) {

					if (textualWindow != null) {
						Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5],
								textualWindow);
					}
					if (textualOkButton != null) {
						if (!textualButtonPushed) {
							Rendering2D.paintImageFromSkin3HV(g,
									Resources.resSprs[13], textualOkButton);
						} else {
							Rendering2D.paintImageFromSkin3HV(g,
									Resources.resSprs[5], textualOkButton);
						}
					}

					if (textPT != null) {
						textPT.drawText(g, textualWindowText, 0, 96);
					}

					mainCanvas.mainFont.drawString(g, okText,
							textualOkButton.getCenterX(),
							textualOkButton.getCenterY(), 96);

					MainCanvas.selector.paint(g);
				} else if (mode == MODE_CLAIMING) {
					if (textualWindow != null) {
						Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5],
								textualWindow);
					}
					if (textPT != null) {
						textPT.drawText(g, textualWindowText, 0, 96);
					}
					if (claimButton != null) {
						if (!claimButtonPressed) {
							Rendering2D.paintImageFromSkin3HV(g,
									Resources.resSprs[13], claimButton);
						} else {
							Rendering2D.paintImageFromSkin3HV(g,
									Resources.resSprs[5], claimButton);
						}

						// Same layout as the rank claim but uses rewardText and sits one
						// mainOffset above the button instead of two.
						int iconShiftX = (infoWindow.getCenterX()
								- mainCanvas.mainFont.stringWidth(rewardText) / 2 + Resources.resImgsW[174]
								/ 2);

						int iconShiftY = claimButton.y - mainOffset
								- mainCanvas.mainFontBig.getHeight() / 2;

						mainCanvas.mainFont.drawString(g, claimButtonText,
								claimButton.getCenterX(), claimButton.getCenterY(), 96);
						mainCanvas.mainFontBig.drawString(g, rewardText, (infoWindow
								.getCenterX() + Resources.resImgsW[174] / 2),
								claimButton.y - mainOffset, 66);
						g.drawImage(Resources.resImgs[174],
								iconShiftX, iconShiftY, 40);

						mainCanvas.mainFont.drawString(g, plusText, iconShiftX
										- Resources.resImgsW[174], iconShiftY, 40);
					}
					MainCanvas.selector.paint(g);
				} else {
					if (claimButton != null) {
						MainCanvas.selector.paint(g);
					}
				}

			}

		} catch (Exception e) {
			System.out.println("achiv screen paint exception: " + e);
			e.printStackTrace();
		}
	}

	/**
	 * Draws the back key, the rank row, and the 4 by 3 grid with each head raised 8 pixels in its
	 * cell. Image 317 marks every unlocked head and image 107 the selected head, both with anchor
	 * 10, RIGHT | VCENTER, just past each cell's bottom-right corner.
	 */
	public void paintHeads(Graphics g) {
		g.setColor(4666140);

		if (pushedSoftItem == ITEM_BACK) {
			menuSoftKeyItems[0].drawSpriteInTL(g, 1, 6);
		} else {
			menuSoftKeyItems[0].drawSpriteInTL(g, 0, 6);
		}

		Image heptaImg = Resources.resImgs[276];
		int textY = mainOffset + mainCanvas.mainFont.getHeight() / 2;

		// Starts right of the head strip and the heads button so the row text clears both.
		int textLeftX = mainOffset + 0 + heroHeadWithOffset
				+ showHeadsButtonArea.width + 2;
		int textRightX = WIDTH_R + 0 - mainOffset * 2;

		if (rankName != null) {
			g.drawImage(heptaImg, textLeftX, textY, 36);
			mainCanvas.mainFont.drawString(g, rankName,
					textLeftX + heptaImg.getWidth() + mainOffset, textY, 36);
		}

		if (rankProgress != null) {
			mainCanvas.mainFont.drawString(g, rankProgress, textRightX
							- mainOffset, textY, 40);
		}

		for (int i = 0; i < 12; i++) {
			heads[i].drawImageInCenterWithOffset(g, headsImages[i], 0, -8);

			if (i <= currentHead) {
				g.drawImage(Resources.resImgs[317],
						heads[i].getRight() + 2, heads[i].getBottom() + 2, 10);
			}

			if (i == AchievementsController.selectedHead) {
				g.drawImage(Resources.resImgs[107],
						heads[i].getRight() + 2, heads[i].getBottom() + 2, 10);
			}

		}

	}

	/**
	 * Draws the right panel outside MODE_HEADS. Past the last rank it shows the completion window,
	 * the title and the hero head; otherwise it shows achivsTable, the title, the head and rank
	 * row when from SCREEN_MENU_EQUIP, and the card bitmaps clipped to the scroll area.
	 */
	public void paintOnlyData(Graphics g) {
		g.setColor(4666140);

		if (pushedSoftItem == ITEM_BACK) {
			menuSoftKeyItems[0].drawSpriteInTL(g, 1, 6);
		} else {
			menuSoftKeyItems[0].drawSpriteInTL(g, 0, 6);
		}

		if (showHeadsButtonArea != null) {
			if (showFlare) {
				MainCanvas.drawOkoFlare(g, showHeadsButtonArea, -15, 0);
			}
			showHeadsButtonArea.drawImageInCenter(g, 315);

		}
		if (mainCanvas.achivsController.currentRank >= mainCanvas.achivsController.RANK_COUNT) {
			Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5],
					completedWindow);

			allCompleted.drawText(g, completedWindow, 0, 96);
			Rendering2D.paintImageFromSkin3HVNoTop(g, Resources.resSprs[5],
					shopTitleBackground);
			mainCanvas.mainFont.drawString(g, achievementsChar,
					shopTitleBackground.getCenterX(),
					shopTitleBackground.getCenterY(), 96);
			if (fromScreen == MainCanvas.SCREEN_MENU_EQUIP) {

				if ((heroHeadImageArea != null) && (heroHead != null)) {
					if (changingHead && lastHeroHead != null) {

						// cross-fade from the previous head to the new one
						int alpha = (int) (255 * (1 - (float) transitionSteps
								/ HEAD_TRANSITION_STEPS));

						// alpha = 255 * (1 - steps / 25): step 0 gives 255 with only the old head,
						// step 10 gives 153, and step 25 gives 0. Each paint frame advances one
						// step, so the fade speed follows the paint rate.
						transitionSteps++;

						if (alpha < 0) {
							alpha = 0;
						}
						if (alpha > 255) {
							alpha = 0;
						}

						g.setAlpha(alpha);

						heroHeadImageArea.drawImageInCenter(g, lastHeroHead);

						g.setAlpha(255 - alpha);

						heroHeadImageArea.drawImageInCenter(g, heroHead);

						g.setAlpha(255);

					}

					// The new head appears only after the fade ends and the rects have finished
					// returning, shifted up by half the window height plus the head height.
					if (!changingHead && !rectsReturningAfterRank) {

						completedWindow.drawImageInCenterWithOffset(g, heroHead,
								0, -(completedWindow.height / 2 + heroHead
								.getHeight()));

					}
				} else if ((heroHeadImageArea == null) && (heroHead != null)) {
					completedWindow.drawImageInCenterWithOffset(g, heroHead, 0,
							-(completedWindow.height / 2 + heroHead.getHeight()));
				}
			}

		} else {

			// Drawn at the table window's current, possibly animated, position.
			g.drawImage(achivsTable, achievementsTableWindow.x, achievementsTableWindow.y, 0);

			if (fromScreen == MainCanvas.SCREEN_MENU_EQUIP) {

				Rendering2D.paintImageFromSkin3HVNoTop(g, Resources.resSprs[5],
						shopTitleBackground);

				// Widens the clip to the whole screen in translated coordinates, so the title text
				// is not cut at the panel edge.
				g.setClip(-MainCanvas.DIVIDER_VALID_X, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

				mainCanvas.mainFont.drawString(g, achievementsChar,
						shopTitleBackground.getCenterX(),
						shopTitleBackground.getCenterY(), 96);

				Image heptaImg = Resources.resImgs[276];
				// Rank row Y is midway between the title's idle bottom and itemsAreaY.
				int textY = shopTitleBackground.getIdlePositionY()
						+ shopTitleBackground.height
						+ ((itemsAreaY - (shopTitleBackground
						.getIdlePositionY() + shopTitleBackground.height)) / 2);
				// Both X positions are tied to itemsBackground.x, so the row slides together with
				// the list background.
				int textLeftX = itemsBackground.x + mainOffset + heroHeadWithOffset
						+ showHeadsButtonArea.width + 2;
				int textRightX = itemsBackground.x
						+ achievementsScrollArea.width;

				if ((heroHeadImageArea != null) && (heroHead != null)) {
					if (changingHead && lastHeroHead != null) {
						int alpha = (int) (255 * (1 - (float) transitionSteps
								/ HEAD_TRANSITION_STEPS));
						transitionSteps++;
						if (alpha < 0) {
							alpha = 0;
						}
						if (alpha > 255) {
							alpha = 0;
						}

						g.setAlpha(alpha);

						heroHeadImageArea.drawImageInCenter(g, lastHeroHead);

						g.setAlpha(255 - alpha);

						heroHeadImageArea.drawImageInCenter(g, heroHead);

						g.setAlpha(255);

					} else {

						heroHeadImageArea.drawImageInCenter(g, heroHead);

					}
				}

				g.drawImage(heptaImg, textLeftX, textY, 36);
				mainCanvas.mainFont.drawString(g, rankName,
						textLeftX + heptaImg.getWidth() + mainOffset, textY, 36);
				mainCanvas.mainFont.drawString(g, rankProgress, textRightX
						- mainOffset, textY, 40);

			}

			// The clip is reset to the scroll area for every card, so cards scrolled past its
			// edges are cut off.
			for (int i = 0; i < achievementsCount; i++) {
				g.setClip(achievementsScrollArea.x, achievementsScrollArea.y,
						achievementsScrollArea.width,
						achievementsScrollArea.height);
				if (achievementsBackgrounds[i] != null
						&& achievementsItems[i] != null) {
					g.drawImage(achievementsBackgrounds[i], achievementsItems[i].x,
							achievementsItems[i].y, 20);
				}

			}
		}
	}

	/**
	 * Drags scroll only in MODE_NORMAL and while touch is enabled; coordinates are shifted into
	 * the right panel.
	 */
	@Override
	public void pointerDragged(int x, int y, int deltaX, int deltaY) {
		if ((!disableTouch) && (mode == MODE_NORMAL)) {
			pointerDraggedWithoutTranslation(x - MainCanvas.DIVIDER_VALID_X, y);
		}
	}

	/**
	 * deltaY = startY - y, so dragging up moves the list up: from startY 300 to y 280, deltaY is
	 * 20 and the offset drops by 20, clamped to the range -allAchievementsHeight to 0. Card Y
	 * values are recomputed from their start positions, so repeated drags do not drift.
	 */
	public void pointerDraggedWithoutTranslation(int x, int y) {
		if (resourcesLoaded) {
			deltaY = startY - y;

			achievementsOffset -= deltaY;
			startY = y;

			if (achievementsOffset > 0) {
				achievementsOffset = 0;
			}
			if (achievementsOffset < (allAchievementsHeight * -1)) {
				achievementsOffset = (allAchievementsHeight * -1);
			}

			// At rank level 11 the offset is pinned to 0 and the list does not scroll.
			if (mainCanvas.achivsController.getCurrentRankLevel() == 11) {
				achievementsOffset = 0;
			}
			for (int i = 0; i < achievementsCount; i++) {

				achievementsItems[i].y = achievementsStartItemsY[i]
						+ achievementsOffset;

				achievementsTextArea[i].y = achievementsOffset;
				achievementsNameArea[i].y = achievementsStartNameAreaY[i]
						+ achievementsOffset;

			}
		}
	}

	/**
	 * Touches on the OK and claim buttons are forwarded as key 12, so touch and keys share the
	 * press and release path; other modes go to the translated handler.
	 */
	@Override
	public void pointerPressed(int x, int y, int actionID) {
		if (!disableTouch) {
			if (mode == MODE_TEXTUAL) {
				if (textualOkButton != null) {
					if (textualOkButton.contains(x, y)) {
						textualButtonPushed = true;
						mainCanvas.keyPressed(12);
					}
				}
				MainCanvas.pressedFromTouch = true;
			} else if (mode == MODE_CLAIMING) {
				if (claimButton != null) {
					if (claimButton.contains(x, y)) {
						claimButtonPressed = true;
						mainCanvas.keyPressed(12);
					}
				}
			} else {
				pointerPressedWithoutTranslation(x
						- MainCanvas.DIVIDER_VALID_X, y);
			}
		}
	}

	/**
	 * A tap on the back key forwards key -7. The claim button lives in the left panel, so
	 * DIVIDER_VALID_X is added back before testing it. startY is recorded for the following drag.
	 */
	public void pointerPressedWithoutTranslation(int x, int y) {

		if (resourcesLoaded) {
			MainCanvas.pressedFromTouch = true;
			if (mode != MODE_CLAIMING) {
				if (menuSoftKeyItems[0].contains(x, y)) {

					pushedSoftItem = 0;
					mainCanvas.keyPressed(-7);

				} else if (claimButton != null
						&& claimButton.contains(MainCanvas.DIVIDER_VALID_X + x, y)) {
					claimButtonPressed = true;
					MainCanvas.selector.push();
				}

			}
			startY = y;
		}

	}

	/**
	 * Mirrors pointerPressed: a held OK or claim button releases key 12, which reaches
	 * keyReleased's MODE_TEXTUAL or MODE_CLAIMING branch.
	 */
	@Override
	public void pointerReleased(int x, int y, int deltaX, int deltaY) {
		if (!disableTouch) {
			if (mode == MODE_TEXTUAL) {
				if (textualButtonPushed) {
					mainCanvas.keyReleased(12);
				}
				MainCanvas.releasedFromTouch = true;
			} else if (mode == MODE_CLAIMING) {
				if (claimButtonPressed) {
					mainCanvas.keyReleased(12);
				}
			} else {
				pointerReleasedWithoutTranslation(x
						- MainCanvas.DIVIDER_VALID_X, y);
			}
		}
	}

	/**
	 * In MODE_NORMAL a tap on the heads button opens the grid, but only while no claim button or
	 * OK button exists. In MODE_HEADS a tap on an unlocked head selects and saves it. After those
	 * checks, a held back key is released through the canvas, and a held claim button starts the
	 * rank change.
	 */
	public void pointerReleasedWithoutTranslation(int x, int y) {
		tr("x: " + x);
		if (resourcesLoaded) {
			MainCanvas.releasedFromTouch = true;

			if (mode != MODE_CLAIMING) {
				if (mode == MODE_NORMAL) {
					if (showHeadsButtonArea != null
						&& claimButton == null
						&& textualOkButton == null
						&& showHeadsButtonArea.contains(x, y)) {
						if (mode != MODE_HEADS) {
							int itemsAreaYuu = MainCanvas.DIVIDER_LINE_W + mainOffset2x + mainCanvas.mainFont.getHeight();
							// The grid's background starts just below the title row, taller than
							// the list background it replaces.
							itemsBackground = new Rectangle(0, itemsAreaYuu, WIDTH_R,
									(MainCanvas.SECTION_DIVIDER_Y - itemsAreaYuu + MainCanvas.DIVIDER_LINE_W));
							mode = MODE_HEADS;
						}
						claimButtonPressed = false;
						return;
					}
				} else if (mode == MODE_HEADS) {

					// Only heads up to currentHead can be picked; the first match is stored in
					// AchievementsController.selectedHead and saved.
					for (int i = 0; i < 12; i++) {

						if (i <= currentHead) {

							if (heads[i].contains(x, y)) {
								AchievementsController.selectedHead = i;
								mainCanvas.achivsController.save(120);
								break;
							}

						}
					}
				}
				if (Keys.isKeyPressed(-7)) {
					mainCanvas.keyReleased(-7);
				} else if (claimButtonPressed) {
					MainCanvas.selector.unPush();
					// Starts the rank change: touch is blocked, the data slides out, and the next
					// rank's head is loaded while the current one is kept for the cross-fade.
					// update completes the change when itemsBackground's animation ends.
					disableTouch = true;
					selectedAction = ACTION_CHANGE_RANK;
					SoundManager.playSfx(R.raw.rank_completed);
					moveDataRectsOut();
					changingRankEndAnimation = true;
					changingHead = true;
					lastHeroHead = heroHead;
					heroHead = Resources.createImage(Resources.graphicsDisplayDir
							+ Levels.getAchivHeroImageNameForNextRank());
				}
			}
			claimButtonPressed = false;

		}

	}

	/**
	 * Wraps the first queued message and builds the textual window, its text area and a centered
	 * OK button, then starts their slide-in. It reads element 0, so the queue must not be empty.
	 */
	public void prepareTexts() {

		textPT.prepareText(((String) textualData.elementAt(0)), infoWindowW
				- mainOffset * 2);

		int textH = textPT.getTextHeight();
		// ch is six mainOffset plus the text plus the button. The base height matches the info
		// window, and a pending claim adds the height of image 174 on top. With HEIGHT_L 480 and
		// mainOffset 6 the base is 208, so 100 pixels of text and a 32 pixel button give 168,
		// which fits.
		int ch = mainOffset * 6 + textH + buttonH;
		infoWindowH = HEIGHT_L * 50 / 109 - mainOffset * 2;
		infoWindowY = MainCanvas.SECTION_DIVIDER_Y - mainOffset - infoWindowH;
		if (isLevelForClaim()) {
			infoWindowH += Resources.resImgsH[174];
			infoWindowY -= Resources.resImgsH[174];
		}

		if (ch <= infoWindowH) {
			textualWindowText = new Rectangle(infoWindowX + mainOffset,
					infoWindowY + mainOffset, infoWindowW - mainOffset * 2, textH);
		} else {
			textualWindowText = new Rectangle(infoWindowX + mainOffset,
					(MainCanvas.SECTION_DIVIDER_Y - mainOffset * 5 - textH - buttonH),
					infoWindowW - mainOffset * 2, textH);

		}
		textualWindowText
				.setIdlePosition(textualWindowText.x, textualWindowText.y);
		if (ch <= infoWindowH) {
			textualWindow = new Rectangle(infoWindowX, infoWindowY, infoWindowW,
					infoWindowH);
		} else {
			textualWindow = new Rectangle(infoWindowX,
					MainCanvas.SECTION_DIVIDER_Y - ch - mainOffset, infoWindowW, ch);
		}
		textualWindow.setIdlePosition(textualWindow.x, textualWindow.y);

		int textualOkButtonW = mainCanvas.mainFont.charsWidth(okText, 0,
				okText.length)
				+ mainOffset * 4;
		textualOkButton = new Rectangle(textualWindow.getIdlePositionX()
				+ (textualWindow.width >> 1) - (textualOkButtonW >> 1),
				textualWindow.getIdlePositionY() + textualWindow.height - buttonH
						- mainOffset * 2, textualOkButtonW, buttonH);

		textualOkButton
				.setIdlePosition(textualOkButton.x, textualOkButton.y);

		// The selector moves to the OK button and, when a claim is pending, on to the claim
		// button, so the claim button ends up selected.
		MainCanvas.selector.moveOnDDAtoIdlePos(textualOkButton);
		if (isLevelForClaim()) {
			MainCanvas.selector.moveOnDDAtoIdlePos(claimButton);
		}
		textualWindowText.animateFromLeftOutScreen();
		textualWindow.animateFromLeftOutScreen();
		textualOkButton.animateFromLeftOutScreen();

		textualButtonPushed = false;
	}

	@Override
	public void rankWindowShowed() {
	}

	@Override
	public void repaint() {
	}

	/**
	 * Ends the exit sequence; update calls this after switching screens.
	 */
	public void resetFields() {
		changingEndAnimation = false;
		changingEndAnimationEnded = false;
		selectedAction = -1;
	}

	/**
	 * Ends the rank-change sequence; update calls this after reloadRank.
	 */
	public void resetRankFields() {
		changingRankEndAnimation = false;
		changingRankEndAnimationEnded = false;
		selectedAction = -1;
	}

	public void tr(String logText) {
		System.out.println(logText);
	}

	public void unhighlightBackButton() {
		pushedSoftItem = -1;
	}

	/**
	 * Runs once per frame in a fixed order. First it finishes a completed exit or rank change,
	 * returning early so no animation advances on that frame. Then it detects the ends of the exit
	 * and rank-change animations, plays the greeting once, advances every rectangle's animation
	 * and handles key scrolling.
	 */
	@Override
	public void update(long deltaTime) {
		if (fromScreen == MainCanvas.SCREEN_MENU_EQUIP) {
			MainCanvas.selector.update();
		}
		if (changingEndAnimation && changingEndAnimationEnded) {
			if (selectedAction == ACTION_BACK) {
				mainCanvas.setActiveScreen(MainCanvas.SCREEN_MENU_EQUIP, null);
			}
			resetFields();
			return;
		}
		// The end is detected on one frame and acted on at the start of the next.
		if (changingEndAnimation && menuSoftKeyItems[0].animationEnded()) {
			changingEndAnimationEnded = true;
		}
		if (changingRankEndAnimation && changingRankEndAnimationEnded) {
			if (selectedAction == ACTION_CHANGE_RANK) {
				reloadRank();
				moveDataRectsIn();
				rectsReturningAfterRank = true;
				disableTouch = false;
			}
			resetRankFields();
			return;
		}
		// Plays the good job sound once the rebuilt list background has slid back in.
		if (rectsReturningAfterRank && (itemsBackground != null)
				&& itemsBackground.animationEnded()) {
			rectsReturningAfterRank = false;
			changingHead = false;
			SoundManager.playSfx(R.raw.sheriff_goodjob);

		}

		if (changingRankEndAnimation) {
			if (itemsBackground != null && itemsBackground.animationEnded()) {
				changingRankEndAnimationEnded = true;
			}
		}
		if (vendorImageArea.animationEnded()) {

			if (vendorSfxPlay && this.fromScreen != MainCanvas.SCREEN_GAME) {

				// When Common.getRandomUInt(3) is above zero, one of three greetings is picked by
				// Common.getRandomUInt(3) + 1; the flag is cleared either way.
				if (Common.getRandomUInt(3) > 0) {
					switch (Common.getRandomUInt(3) + 1) {
						case 1:
							SoundManager
								.playSfx(R.raw.sheriff_hello_1);
							break;

						case 2:
							SoundManager
								.playSfx(R.raw.sheriff_hello_2);
							break;
						case 3:
							SoundManager
								.playSfx(R.raw.sheriff_hello_3);
							break;

						default:
							break;
					}
				}

				vendorSfxPlay = false;
			}
		}

		if (heroHeadImageArea != null) {
			heroHeadImageArea.updateAnimations();
		}
		if (showHeadsButtonArea != null) {
			showHeadsButtonArea.updateAnimations();
		}
		if (podkladMince != null) {
			podkladMince.updateAnimations();
		}

		mainCanvas.updateMoneyFlareGlow();

		if (claimButton != null) {
			claimButton.updateAnimations();
		}

		if (textualWindowText != null) {
			textualWindowText.updateAnimations();
		}
		if (textualWindow != null) {
			textualWindow.updateAnimations();
		}
		if (textualOkButton != null) {
			textualOkButton.updateAnimations();
		}
		if (itemsBackground != null) {
			itemsBackground.updateAnimations();
		}

		infoWindow.updateAnimations();
		infoWindowTextArea.updateAnimations();

		MainCanvas.horizontal_divider_rect.updateAnimations();
		odleskTimer.update();
		for (int i = 0; i < menuSoftKeyItems.length; i++) {
			menuSoftKeyItems[i].updateAnimations();
		}

		if (mainCanvas.achivsController.currentRank < mainCanvas.achivsController.RANK_COUNT) {
			shopTitleBackground.updateAnimations();
			achievementsTableWindow.updateAnimations();
			rankInfoArea.updateAnimations();
			scrollArrows[ARROW_UP].updateAnimations();
			scrollArrows[ARROW_DOWN].updateAnimations();
			achievementsScrollArea.updateAnimations();
			rankTextArea.updateAnimations();

			for (int i = 0; i < achievementsCount; i++) {
				if (achievementsItems[i] != null) {
					achievementsItems[i].updateAnimations();
				}

				if (achievementsTextArea[i] != null) {
					achievementsTextArea[i].updateAnimations();
				}

				if (achievementsNameArea[i] != null) {
					achievementsNameArea[i].updateAnimations();
				}
			}

			// Holding action 1 moves the cards down toward offset 0, and action 2 moves them up
			// toward -allAchievementsHeight, SCROLL_SPEED pixels per frame.
			if (Keys.isActionPressed(1)) {
				if (achievementsOffset < 0) {
					achievementsOffset += SCROLL_SPEED;
					for (int i = 0; i < achievementsCount; i++) {

						achievementsItems[i].y += SCROLL_SPEED;
						achievementsTextArea[i].y += SCROLL_SPEED;
						achievementsNameArea[i].y += SCROLL_SPEED;

					}
				}

			} else if (Keys.isActionPressed(2)) {
				if (achievementsOffset > (allAchievementsHeight * -1)) {
					achievementsOffset -= SCROLL_SPEED;
					for (int i = 0; i < achievementsCount; i++) {

						achievementsItems[i].y -= SCROLL_SPEED;
						achievementsTextArea[i].y -= SCROLL_SPEED;
						achievementsNameArea[i].y -= SCROLL_SPEED;

					}
				}
			}
		} else {
			// Past the last rank only the completion window and the title animate here.
			completedWindow.updateAnimations();
			shopTitleBackground.updateAnimations();
		}
		vendorImageArea.updateAnimations();
		vendorBackground.updateAnimations();
		if (odleskTimer != null) {
			odleskTimer.update();
		}
	}
}
