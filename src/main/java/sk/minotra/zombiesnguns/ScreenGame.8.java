package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;
import android.graphics.LightingColorFilter;
import android.os.Debug;

import inlogic.android.app.InlogicMidletActivity;
import javax.microedition.lcdui.Image;
import sk.minotra.zombiesnguns.animations.MSpriteData;
import sk.minotra.zombiesnguns.animations.MSpriteLoader;
import sk.minotra.zombiesnguns.pickable.PickableAdrenalineItem;
import sk.minotra.zombiesnguns.pickable.PickableAmmoItem;
import sk.minotra.zombiesnguns.pickable.PickableCoinsItem;
import sk.minotra.zombiesnguns.pickable.PickableMedikitItem;
import sk.minotra.zombiesnguns.pickable.PickableWeaponItem;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.text.PreparedText;
import sk.minotra.zombiesnguns.util.Rectangle;
import sk.minotra.zombiesnguns.util.Tools;

@SuppressLint("UseValueOf")
public class ScreenGame implements EventsDelegate, TimerDelegate, IScreen {
	int screenToSet;
	Object paramToSet;
	
	public static LightingColorFilter filterHitOverlay = null;
	public static int ENEMY_DAMAGE_OVERLAY_COLOR = 1722682897;
	public static LightingColorFilter filterDeathOverlay = null;
	public static int ENEMY_DEATH_OVERLAY_COLOR = 1722682897;
	
	private static int BOSS_RANGE = 500;
	public MainCanvas mc = null;
	public Player player = null;
	int MAX_ENEMIES = 20;
	Enemy enemies[] = new Enemy[MAX_ENEMIES];

	int MAX_PROJECTILES = 20;
	Projectile[] projectiles = new Projectile[MAX_PROJECTILES];
	public MSpriteData characterData;
	
	private MSpriteData companionData;
	private MSpriteData zombie1Data;
	private MSpriteData zombie2Data;
	private MSpriteData zombie3Data;
	private MSpriteData zombie4Data;
	private MSpriteData zombie5Data;
	public MSpriteData krvData;
	public MSpriteData explosionData;
	public MSpriteData rihaniceData;
	public BloodManager bm;
	public RihaniceManager rm;
	public ExplosionManager em;
	
	public int hudH = 0;
	private Image hud = null;
	private PreparedText textPT = null;
	
	public Timer playHviezdicky;
	
	private int collectedCoins = 0;
	
	private int hudNumbersOffset = 0;
	private int []hudNumbersWidth = new int[5];
	private int []hudNumbersWithIconWidth = new int[5];
	
	private int hudOffset = 0;
	private int hudOneQuarterMiddleX = 0;
	private int hudCoinsMiddleX = 0;
	private int hudOneMiddleY = 0;
	
	int mainOffset = 0;
	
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
	
	// - layout painting support
	Rectangle pauseWindow = null;
	Rectangle pauseTitle = null;
	Rectangle pauseTextArea = null;
	Rectangle pauseCounterRect = null;
	Rectangle hudTimeBg = null;
	PreparedText pauseBriefing = null;

	Rectangle adrenalineBg = null;

	// - offset variables set in beforeShow()
	Rectangle briefingWindow = null;
	Rectangle briefingWindowSoftKey = null;
	Rectangle touch_left = null;
	Rectangle touch_right = null;
	Rectangle touch_jump_left = null;
	Rectangle touch_jump_right = null;
	Rectangle touch_fire = null;
	Rectangle textArea = null;

	Rectangle[] menuItems = new Rectangle[3];
	Rectangle[] menuSoftKeyItems = new Rectangle[2];
	Rectangle[] resultMenuItems = new Rectangle[1];
	
	Rectangle quitTextWindow = null;
	
	Rectangle[] quitSoftKeyItems = new Rectangle[2];
	
	
	char pauseTxt[];
	char stageTxt[];
	char quitCharArr[];
	private char[] yesText;
	private char[] okText;
	
	Rectangle findObjectiveRect = null;
	char[] findObjTxt = null;
	
	Rectangle jumpObjectiveRect = null;
	PreparedText jumpObjPt = null;
	String jumpObjTxt = null;
	
	int windowInnerOffset = MainCanvas.ORANGE_BUTTON_OFFSET;
	private int heroOffset = 0;
	private int resultTextTimeCounter = -1;
	private int middleOffset;
	private int horyOffset;
	
	
	Timer blinkCounter = null;
	int skipHealthDraw;
	int skipTimeDraw;
	public int skipAdrenalineDraw;
	int skipZombieDraw;
	
	int fromScreen = -1;
	
	int loadingGraphicsFor = -1;
	
	private char[] levelTextCharArr = null;
	private Rectangle levelShowArea;

	int briefWindowOffset = 0;
	
	int bossTextsVariation = 1;
	int randomOfTwo = 0;
	boolean resourcesLoaded = false;
	
	AnimationsLoader al = new AnimationsLoader();
	public Image[][][] zombiesBossImages;
	boolean playRoosterSound;
	private boolean paintAfterSetDone;
	
	boolean canDraw;
	int scoreAddedForZombiesInLevel;
	
	int[] touches;
	int[] touchesID;
	
	@Override
	public void beforeShow(int from, int w_left,  int h_left, int w_right, int h_right) {
		

		Resources.freeImage(13);
		MainCanvas.logHeap("[ScreenGame 1]");
		// These statics outlive the screen, so they are reset on every level start. -1 marks "no
		// choice made yet".
		Enemy.enemyCounter= 0;
		Levels.bufferChoosedIndex = -1;
		Levels.bufferSpecialChoosedIndex = -1;
		Levels.bufferHardChoosedIndex = -1;
		
		okText = ("OK").toCharArray();
		
		WIDTH_L = w_left;
		HEIGHT_L = h_left;
		WIDTH2_L = w_left >> 1;
		HEIGHT2_L = h_left >> 1;
		
		WIDTH_R = w_right;
		HEIGHT_R = h_right;
		WIDTH2_R = w_right >> 1;
		HEIGHT2_R = h_right >> 1;
		
		WIDTH = MainCanvas.WIDTH;
		HEIGHT = MainCanvas.HEIGHT;

		WIDTH2 = MainCanvas.WIDTH2;
		HEIGHT2 = MainCanvas.HEIGHT2;
		
		Levels.randomTimeChoosen = -1;
		
		// Even levels are day and odd levels are night; underground levels are always night. The
		// music choice below depends on this value.
		Levels.isNight = Levels.currentLevel%2;
		if (isUnderground()) {
			Levels.isNight = 1;
		}
		
		bossTextsVariation = Common.getRandomUInt(3);
		randomOfTwo = Common.getRandomUInt(2);
		
		windowInnerOffset = MainCanvas.ORANGE_BUTTON_OFFSET;
		
		try {
			// If the lookup throws, yesText keeps its previous value.
			yesText = Resources.resTexts[0].getHashedString(5).toCharArray();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		// For example, HEIGHT 480 gives 6.
		mainOffset = HEIGHT/80;
		
		// resolution dependent offset values
		if (WIDTH == 640 && HEIGHT > 400 && WIDTH > HEIGHT) {
			// advance menu for this resolution
			heroOffset = 10;
			// Multiplying before dividing keeps integer precision. For example, 480*4/5 - 20 =
			// 364.
			MainCanvas.mainPosY = (HEIGHT*4/5) - heroOffset;
		}
		else if (WIDTH == 640 && HEIGHT == 360) {
			// advance menu for this resolution
			heroOffset = 20;
			MainCanvas.mainPosY = (HEIGHT*4/5) - heroOffset;
		}
		else if (WIDTH == 800 && HEIGHT == 480) {
			// advance menu for this resolution
			heroOffset = 20;
			MainCanvas.mainPosY = (HEIGHT*4/5) - heroOffset;
			
			middleOffset = 20;
			horyOffset = 55;
		}
		else if (WIDTH == 320 && (HEIGHT > 190 && HEIGHT < 380)) {
			// normal menu except only background that is partly displayed this resolution
		}
		else if (WIDTH == 480 && HEIGHT < 370) {
			// advance menu for this resolution
			heroOffset = 20;
			MainCanvas.mainPosY = (HEIGHT*4/5) - heroOffset;
		}
		else if (WIDTH == 320 && HEIGHT > 390) {
			// advance menu for this resolution
		}
		else if (WIDTH == 1024 && HEIGHT == 600) {
			// advance menu for this resolution
			heroOffset = 20;
			MainCanvas.mainPosY = (HEIGHT*4/5) - heroOffset;
		}
		else if (WIDTH == 854 && HEIGHT == 480) {
			// advance menu for this resolution
			heroOffset = 20;
			MainCanvas.mainPosY = (HEIGHT*4/5) - heroOffset;
		}
		
		// Fresh arrays mean no enemies or projectiles carry over from the previous game.
		enemies = new Enemy[MAX_ENEMIES];
		projectiles = new Projectile[MAX_PROJECTILES];
		
		fromScreen = from;

		setMode(5);
		
		MainCanvas.control = 0;		
		Resources.loadImages(new int[] {20, 19, 174, 277, 309, 325});
		MainCanvas.control = 1;
		
		Resources.loadSprites(new int[] {
				13,
				18,
				4,
				5,
				
				0, 
				
				1,
				2,
				12,
				11,
				});
		
		Resources.loadImages(new int[] { 
				86, 
				87,
				88, 
				89,
				90,
				91, 
				92, 
				93,
				203,
				204,
		});

		MainCanvas.control = 2;
		// Widths are measured from digit templates, so each HUD slot reserves room for its widest
		// value: four digits, "00:00" for time, nine digits for slot 4.
		hudNumbersWidth[0] = mc.hudFont.stringWidth("0000".toCharArray());
		hudNumbersWidth[1] = mc.hudFont.stringWidth("0000".toCharArray());
		hudNumbersWidth[2] = mc.hudFont.stringWidth("00:00".toCharArray());
		hudNumbersWidth[3] = mc.hudFont.stringWidth("0000".toCharArray());
		hudNumbersWidth[4] = mc.hudFont.stringWidth("000000000".toCharArray());
		

		hudNumbersOffset = mc.hudFont.stringWidth(":".toCharArray());
		// Slots 0 to 3 add the width of sprite 11 and slot 4 adds image 174. Both must already be
		// loaded above, or these widths are wrong.
		hudNumbersWithIconWidth[0] = hudNumbersWidth[0]+hudNumbersOffset+Resources.resSprsW[11];
		hudNumbersWithIconWidth[1] = hudNumbersWidth[1]+hudNumbersOffset+Resources.resSprsW[11];
		hudNumbersWithIconWidth[2] = hudNumbersWidth[2]+hudNumbersOffset+Resources.resSprsW[11];
		hudNumbersWithIconWidth[3] = hudNumbersWidth[3]+hudNumbersOffset+Resources.resSprsW[11];
		hudNumbersWithIconWidth[4] = hudNumbersWidth[4]+hudNumbersOffset+Resources.resImgsW[174];
		
		
		// Image 20 is loaded at the top of this method, so this must stay after that load.
		hud = Resources.resImgs[20];
		hudOffset = 0;
		int hudWBg = hud.getWidth();
	
		hudH = hud.getHeight();
		
		MainCanvas.adMobInGameYoffset =  hudH;
		
		// The time box is centred and padded 3*mainOffset on each side, which makes it
		// 6*mainOffset wider than its contents.
		hudTimeBg = new Rectangle(MainCanvas.WIDTH2-(hudNumbersWithIconWidth[2]>>1) - mainOffset*3, hudH,  hudNumbersWithIconWidth[2]+mainOffset*6, mc.mainFont.getHeight() + mainOffset*4);
		
		hudCoinsMiddleX = 0;
		
		// hudWBg defaults to the HUD image width. Only the listed resolutions override it and
		// hudOffset.
		if (WIDTH == 640 && HEIGHT > 400 && WIDTH > HEIGHT) {
			hudOffset = 145;
			hudWBg = 350;
		}
		else if (WIDTH == 640 && HEIGHT == 360) {
			hudOffset = 145;
			hudWBg = 350;
		}
		else if (WIDTH == 800 && HEIGHT == 480) {
			hudOffset = 150;
			hudWBg = 440;
			hudCoinsMiddleX = 235;
		}
		else if ((WIDTH == 320 && (HEIGHT > 190 && HEIGHT < 380)) || (WIDTH == 320 && HEIGHT > 390) ) {
			hudOffset = 43;
			hudWBg = 234;
		}
		else if (WIDTH == 220 && HEIGHT < 190) {
			hudOffset = 47;
			hudWBg = 125;
		}
		else if (WIDTH == 400 && HEIGHT == 240) {
			hudOffset = 84;
			hudWBg = 232;		
		}
		else if (WIDTH == 480 && HEIGHT < 370) {
			hudOffset = 67;
			hudWBg = 346;
		}
		else if (WIDTH == 176) {
			hudOffset = 6;
			hudWBg = 164;
		}
		else if (WIDTH == 1024 && HEIGHT == 600) {
			hudOffset = 294;
			hudWBg = 436;
		}
		else if (WIDTH == 854 && HEIGHT == 480) {
			hudOffset = 209;
			hudWBg = 436;
		}
		
		// hudWBg/8 is the centre of the first of four equal HUD slots. For example, 440 gives 55.
		hudOneQuarterMiddleX = hudWBg/8;
		hudOneMiddleY = hud.getHeight()/2;

		//Load Animations
		al.initImages();
		//Load characterData
		try {
			// Native heap in MB before and after loading, used only for the trace output.
			final Double before = Double.valueOf(Debug.getNativeHeapAllocatedSize()) / Double.valueOf((1024*1024));

			AnimationsLoader.heroHeight = 0;
			// loadingGraphicsFor must be set before each loadMSprite call. It is 0 for the hero,
			// then changed just before the companion loads the same hero.anu file.
			loadingGraphicsFor = 0; //Default without companion
			characterData = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir+"hero.anu", false, al);
			
			// Only underground levels assign rihaniceData and create rm.
			if (isUnderground()){
				refreshLoading();
				zombie1Data = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir+"mozog.anu", false, al);
				refreshLoading();
				zombie2Data = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir+"zena_siva.anu", false, al);
				refreshLoading();
				zombie3Data = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir+"indian_sivy.anu", false, al);
				refreshLoading();
				zombie4Data = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir+"ropusiak.anu", false, al);
				refreshLoading();
				zombie5Data = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir+"zaklinac.anu", false, al);
				rihaniceData = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir+"sliz.anu", false, al);
				rm = new RihaniceManager();
			}
			else{
				refreshLoading();
				zombie1Data = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir+"mozog.anu", false, al);
				refreshLoading();
				zombie2Data = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir+"zena.anu", false, al);
				refreshLoading();
				zombie3Data = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir+"indian.anu", false, al);
				refreshLoading();
				zombie4Data = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir+"drevorubac.anu", false, al);
				refreshLoading();
				zombie5Data = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir+"kazatel.anu", false, al);
			}
			refreshLoading();
			krvData = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir+"particle_krv.anu", false, al);
			refreshLoading();
			explosionData = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir+"vybuch.anu", false, al);
			refreshLoading();
			
			mc.shopController.lockUnlockItems(Levels.currentLevel);
			if (mc.shopController.purchasedConsumablesItems[0] != null) {
				// The mapping is not in order: COMPANION_1 gives 2, COMPANION_2 gives 1 and
				// COMPANION_3 gives 3. Any other item type keeps 0, and hero.anu is still loaded
				// again as companionData.
				if (mc.shopController.purchasedConsumablesItems[0].type == ShopItemTypes.SIT_COMPANION_1){
					loadingGraphicsFor = 2;	
				}
				else if (mc.shopController.purchasedConsumablesItems[0].type == ShopItemTypes.SIT_COMPANION_2){
					loadingGraphicsFor = 1;	
				}
				else if (mc.shopController.purchasedConsumablesItems[0].type == ShopItemTypes.SIT_COMPANION_3){
					loadingGraphicsFor = 3;	
				}
				companionData = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir+"hero.anu", false, al);
			}

			final Double after = Double.valueOf(Debug.getNativeHeapAllocatedSize()) / Double.valueOf((1024*1024));
			if (MainCanvas.showTrace) {
				System.out.println("^^^^^^^MSpriteData ALLOCATED: " + (after - before) );
			}
		} catch (Exception e) {
			if (MainCanvas.showTrace) {
				tr("MSpriteLoader.loadMSprite exception: " + e);
			}
			e.printStackTrace();
		}

		Enemy.resetStaticData();

		//Create Player
		player = new Player(characterData);
		
		loadUpgradeLevels();
		
		// createEvents needs the player created above, and loadUpgradeLevels runs after the player
		// exists.
		createEvents(Levels.currentLevel); // ak je tu po vytvoreni objektu player
		

		// Index 0 is the bottom-right soft key and index 1 the bottom-left one, both sized like
		// sprite 0.
		menuSoftKeyItems[0] = new Rectangle(WIDTH - MainCanvas.GREEN_BUTTON_OFFSET-Resources.resSprsW[0], HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET-Resources.resSprsH[0], Resources.resSprsW[0], Resources.resSprsH[0]);
		menuSoftKeyItems[0].setIdlePosition(menuSoftKeyItems[0].x, menuSoftKeyItems[0].y);
		
		menuSoftKeyItems[1] = new Rectangle(MainCanvas.GREEN_BUTTON_OFFSET, HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET-Resources.resSprsH[0], Resources.resSprsW[0], Resources.resSprsH[0]);
		menuSoftKeyItems[1].setIdlePosition(menuSoftKeyItems[1].x, menuSoftKeyItems[1].y);
		
		
		resultTextTimeCounter = 0;
		
		briefWindowOffset = WIDTH/50;
		
		int briefWindoWidth = WIDTH - briefWindowOffset*2;
		// The briefing height scales with screen height. For example, 500*480/1173 = 204.
		int briefWindowHeight = 500 * HEIGHT / 1173;
		
		briefingWindow = new Rectangle(briefWindowOffset, HEIGHT2 - briefWindowHeight/2, briefWindoWidth, briefWindowHeight);
		// The briefing soft key is a copy of the left soft key.
		briefingWindowSoftKey = new Rectangle(menuSoftKeyItems[1]);
		
		
		EventsManager.addDelegate(this);

		// pause window area
		int pauseItemWidth = MainCanvas.ORANGE_BUTTON_H + (MainCanvas.ORANGE_BUTTON_H/2);
		// The row of three pause buttons with two gaps of briefWindowOffset is exactly as wide as
		// the window. If this formula or the spacing in menuItems changes, the row and the window
		// drift apart.
		int pauseWindowWidth = pauseItemWidth*3 + briefWindowOffset*2;
		int pauseTitleHeight = mc.mainFont.getHeight() + briefWindowOffset*2;
		
		pauseBriefing = new PreparedText(mc.mainFont);  
	
		try {
			pauseTxt = Resources.resTexts[0].getHashedString("PAUSE").toCharArray();
			stageTxt = (Resources.resTexts[0].getHashedString("LEVEL_NAME") +" "+ (Levels.currentLevel+1)).toCharArray();
			pauseBriefing.prepareText( Levels.getShortLevelBriefing(), pauseWindowWidth - briefWindowOffset*2);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		int pauseWindowHeight = pauseTitleHeight + pauseBriefing.getTextHeight() + briefWindowOffset*2;
			
		// The window's bottom edge is HEIGHT2 - briefWindowOffset/2, and the buttons start
		// briefWindowOffset/2 below it. So the pause text sits above the screen centre and the
		// button row starts exactly at HEIGHT2.
		pauseWindow = new Rectangle(WIDTH2 - pauseWindowWidth/2, HEIGHT2 - briefWindowOffset/2 - pauseWindowHeight, pauseWindowWidth, pauseTitleHeight + pauseBriefing.getTextHeight() + briefWindowOffset*2);
		pauseTitle = new Rectangle(WIDTH2 - pauseWindowWidth/2, HEIGHT2 - briefWindowOffset/2 - pauseWindowHeight, pauseWindowWidth, pauseTitleHeight);
		pauseTextArea = new Rectangle(WIDTH2 - pauseWindowWidth/2, pauseTitle.getBottom(), pauseWindowWidth, pauseWindow.height - pauseTitle.height);
		menuItems[0] = (new Rectangle(pauseWindow.x, pauseWindow.getBottom() + briefWindowOffset/2, pauseItemWidth, MainCanvas.ORANGE_BUTTON_H));
		menuItems[1] = (new Rectangle(menuItems[0], menuItems[0].width + briefWindowOffset, 0));
		menuItems[2] = (new Rectangle(menuItems[1], menuItems[1].width + briefWindowOffset, 0));
		
		pauseCounterRect = new Rectangle(WIDTH2-(menuItems[0].width>>1), HEIGHT2-(menuItems[0].height>>1), menuItems[0].width, menuItems[0].height);
		
		MainCanvas.selector.setPosition( menuItems[0]);

		textPT = new PreparedText(mc.mainFont);
		
		loadLevel();
		
		bm = new BloodManager();
		em = new ExplosionManager();
		

		loadSpecialData(Levels.isNight, Levels.currentLevel);
		

		refreshHudChars();
		
		player.setItemForLevel(Levels.currentLevel);
		getInstance().refreshHudAmmo();
		
		// blink timer
		blinkCounter = new Timer(300, this, 4);
		blinkCounter.start();
		
		
		//Timer for play hudStars sound (Hviezdicky)
		playHviezdicky = new Timer(2000, this, 15);
		playHviezdicky.start();
		
		skipTimeDraw = 0;
		skipHealthDraw = 0;
		skipZombieDraw = 0;
		skipAdrenalineDraw = 0;
		
		quitTextWindow = new Rectangle(briefingWindow);
		
		try {
			quitCharArr = Resources.resTexts[0].getHashedString("MAIN_MENU").toCharArray();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	
		quitSoftKeyItems[0] = new Rectangle(WIDTH - MainCanvas.GREEN_BUTTON_OFFSET-Resources.resSprsW[0], HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET-Resources.resSprsH[0], Resources.resSprsW[0], Resources.resSprsH[0]);
		quitSoftKeyItems[0].setIdlePosition(quitSoftKeyItems[0].x, quitSoftKeyItems[0].y);
		
		quitSoftKeyItems[1] = new Rectangle(MainCanvas.GREEN_BUTTON_OFFSET, HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET-Resources.resSprsH[0], Resources.resSprsW[0], Resources.resSprsH[0]);
		quitSoftKeyItems[1].setIdlePosition(quitSoftKeyItems[1].x, quitSoftKeyItems[1].y);
		
		textArea = new Rectangle(WIDTH2 - (mc.mainFont.stringWidth(quitCharArr)>>1), HEIGHT2 - mc.mainFont.getHeight(), mc.mainFont.stringWidth(quitCharArr), mc.mainFont.getHeight()*4);
		textArea.setIdlePosition(textArea.x, textArea.y);
		
		
		// Movement pads sit around the first eighth of the width, and the jump and fire pads
		// around the seventh eighth, all in the bottom fifth of the screen. touch_left lands at
		// bot25area - item because the margins cancel; touch_fire starts at top25area. Screens
		// narrower than 320 use fifths and sixths, which gives larger pads.
		int bot25area = WIDTH/8;
		int top25area = WIDTH*7/8;
		int item = WIDTH/8;
		int height = HEIGHT/5;
		int margin = MainCanvas.ORANGE_BUTTON_OFFSET;
		if (WIDTH < 320) {
			bot25area = WIDTH/5;
			top25area = WIDTH*4/5;
			item = WIDTH/6;
			height = HEIGHT/5;
			
		}
		touch_left = new Rectangle(margin + bot25area - item - margin , HEIGHT-height, item, height);
		touch_right = new Rectangle(margin + bot25area + margin, HEIGHT-height, item, height);
	
		touch_jump_right = new Rectangle(top25area-item-margin-margin, HEIGHT-height, item, height);
		touch_jump_left = new Rectangle(top25area-item*2-margin*2-margin*2, HEIGHT-height, item, height);
		touch_fire = new Rectangle(top25area + margin - margin, HEIGHT-height, item, height);
		
		// The current track is stopped and there is a short pause before the level music starts.
		// An interrupted sleep is ignored.
		if( MainCanvas.soundManager.IsSoundOn()){
			MainCanvas.soundManager.Stop();
			try {
				Thread.sleep(20);
			} catch (Exception e) { }
			if(Levels.isNight == 0){
				MainCanvas.soundManager.Play(Sounds.SOUND_GAME_DAY_MUSIC, -1);
			} else {
				MainCanvas.soundManager.Play(Sounds.SOUND_GAME_NIGHT_MUSIC, -1);
			}
		}
		
		// If a result button exists from an earlier game, the selector is parked one and a half
		// widths to the right, outside the visible area.
		if(resultMenuItems[0] != null) {
			MainCanvas.selector.setPosition(WIDTH+WIDTH2, resultMenuItems[0].y);
		}
		

		int levelWidth = WIDTH2;
		
		levelShowArea = new Rectangle(WIDTH2-(levelWidth>>1), hudH + briefWindowOffset, levelWidth, mc.mainFont.getHeight() + briefWindowOffset*2);
		levelShowArea.setIdlePosition(levelShowArea.x, levelShowArea.y);
		
		try {
			levelTextCharArr = (Resources.resTexts[0].getHashedString("LEVEL_NAME") + ": " + (Levels.currentLevel+1)).toCharArray();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		if(mc.shopController.purchasedConsumablesItems[5] != null){
			// The adrenaline background is only built when its icon image is not loaded yet. On a
			// later play with the image still cached, adrenalineBg keeps its earlier rectangle.
			if (Resources.resImgs[mc.shopController.purchasedConsumablesItems[5].img_unlocked_icon_idx] == null) {
				Resources.loadImage(mc.shopController.purchasedConsumablesItems[5].img_unlocked_icon_idx);
				final int adrenalineBgWidth = Resources.resImgsW[mc.shopController.purchasedConsumablesItems[5].img_unlocked_icon_idx] + briefWindowOffset*2;
				final int adrenalineBgHeight = Resources.resImgsH[mc.shopController.purchasedConsumablesItems[5].img_unlocked_icon_idx] + briefWindowOffset*2;
				
				adrenalineBg = new Rectangle(hudOffset+hudOneQuarterMiddleX-(adrenalineBgWidth>>1), hudH, adrenalineBgWidth, adrenalineBgHeight);
				adrenalineBg.setIdlePosition(adrenalineBg.x, adrenalineBg.y);
			}
		}
		
		PickableMedikitItem.wasPicked = false;
		PickableAdrenalineItem.wasPicked = false;
		PickableAmmoItem.wasPicked = false;
		PickableCoinsItem.wasPicked = false;
		
		scoreAddedForZombiesInLevel = 0;
		
		collectedCoins = 0;
		

		
		// -1 in both pointer slots means no active touch.
		touches = new int[2];
		touches[0] = -1;
		touches[1] = -1;
		
		touchesID = new int[2];
		touchesID[0] = -1;
		touchesID[1] = -1;
		
		// zombiesBossImages must already be allocated, or these stores throw. Index 0 of the last
		// dimension is the plain image and index 1 the rotated copy. The copy is only made on
		// devices with good memory; otherwise slot 1 keeps its earlier content.
		if(!isUnderground()){
			zombiesBossImages[0][0][0] = al.loadImageIfNeeded("boss_mozog_1.png");
			if(InlogicMidletActivity.isDeviceWithGoodMemory()){
				this.zombiesBossImages[0][0][1] = Tools.createRGBRotatedImage(this.zombiesBossImages[0][0][0], 1);
			}
			
			zombiesBossImages[0][1][0] = al.loadImageIfNeeded("boss_mozog_2.png");
			if(InlogicMidletActivity.isDeviceWithGoodMemory()){
				this.zombiesBossImages[0][1][1] = Tools.createRGBRotatedImage(this.zombiesBossImages[0][1][0], 1);
			}
		}
		else{
			zombiesBossImages[0][0][0] = al.loadImageIfNeeded("boss_mozog_sivy_1.png");
			if(InlogicMidletActivity.isDeviceWithGoodMemory()){
				this.zombiesBossImages[0][0][1] = Tools.createRGBRotatedImage(this.zombiesBossImages[0][0][0], 1);
			}
			
			zombiesBossImages[0][1][0] = al.loadImageIfNeeded("boss_mozog_sivy_2.png");
			if(InlogicMidletActivity.isDeviceWithGoodMemory()){
				this.zombiesBossImages[0][1][1] = Tools.createRGBRotatedImage(this.zombiesBossImages[0][1][0], 1);
			}
		}
		
		if(!isUnderground()){
			zombiesBossImages[3][0][0] = al.loadImageIfNeeded("boss_drevorubac_1.png");
			if(InlogicMidletActivity.isDeviceWithGoodMemory()){
				this.zombiesBossImages[3][0][1] = Tools.createRGBRotatedImage(this.zombiesBossImages[3][0][0], 1);
			}
			
			zombiesBossImages[3][1][0] = al.loadImageIfNeeded("boss_drevorubac_2.png");
			if(InlogicMidletActivity.isDeviceWithGoodMemory()){
				this.zombiesBossImages[3][1][1] = Tools.createRGBRotatedImage(this.zombiesBossImages[3][1][0], 1);
			}
		}
		else{
			zombiesBossImages[3][0][0] = al.loadImageIfNeeded("boss_ropusiak_1.png");
			if(InlogicMidletActivity.isDeviceWithGoodMemory()){
				this.zombiesBossImages[3][0][1] = Tools.createRGBRotatedImage(this.zombiesBossImages[3][0][0], 1);
			}
			
			zombiesBossImages[3][1][0] = al.loadImageIfNeeded("boss_ropusiak_2.png");
			if(InlogicMidletActivity.isDeviceWithGoodMemory()){
				this.zombiesBossImages[3][1][1] = Tools.createRGBRotatedImage(this.zombiesBossImages[3][1][0], 1);
			}
		}
		
		if(!isUnderground()){
			zombiesBossImages[2][0][0] = al.loadImageIfNeeded("boss_indian_1.png");
			if(InlogicMidletActivity.isDeviceWithGoodMemory()){
				this.zombiesBossImages[2][0][1] = Tools.createRGBRotatedImage(this.zombiesBossImages[2][0][0], 1);
			}
		}
		else{
			zombiesBossImages[2][0][0] = al.loadImageIfNeeded("boss_indian_sivy_1.png");
			if(InlogicMidletActivity.isDeviceWithGoodMemory()){
				this.zombiesBossImages[2][0][1] = Tools.createRGBRotatedImage(this.zombiesBossImages[2][0][0], 1);
			}
		}
		
		// The boss range is five eighths of the screen width. For example, 800 gives 500.
		BOSS_RANGE = MainCanvas.WIDTH*100/160;
		
		
		findObjTxt = Levels.getShortLevelBriefing().toCharArray();
		
		int findObjectiveRectWidth = mc.mainFont.stringWidth(findObjTxt) + windowInnerOffset*2;
		if (Levels.isCurrentLevelTypeFind() || Levels.isCurrentLevelTypeDestroy()) {
			findObjectiveRect = new Rectangle( MainCanvas.WIDTH2 - findObjectiveRectWidth/2, hudH, findObjectiveRectWidth, briefWindowOffset*2 + mc.mainFont.getHeight());
			findObjectiveRect.setIdlePosition(findObjectiveRect.x, findObjectiveRect.y);
			// The idle position is kept, while y starts above it at -5.
			findObjectiveRect.y = -5;
		}
		
		if (MainCanvas.jumpPerformed == false) {
			try {
				jumpObjTxt = Resources.resTexts[0].getHashedString("JUMP_OBJECTIVE");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			
			jumpObjPt = new PreparedText(mc.mainFont);
			
			// The width leaves room for a soft key plus two green offsets on each side. It shrinks
			// to the measured text when the text is shorter.
			int jObjwidth = MainCanvas.WIDTH - (MainCanvas.GREEN_BUTTON_OFFSET*2 + Resources.resSprsW[0])*2;
			int jObjwidthText = jObjwidth - windowInnerOffset*2;
			
			int jObjwidthTextCalculated = mc.mainFont.stringWidth(jumpObjTxt.toCharArray());
			
			if (jObjwidthTextCalculated < jObjwidthText) {
				jObjwidthText = jObjwidthTextCalculated;
				jObjwidth = jObjwidthText + windowInnerOffset*2;
			}
			jumpObjPt.prepareText(jumpObjTxt, jObjwidthText);
			
			jumpObjectiveRect = new Rectangle( MainCanvas.WIDTH2 - jObjwidth/2, hudH, jObjwidth, briefWindowOffset*2 + mc.mainFont.getHeight());
			jumpObjectiveRect.setIdlePosition(jumpObjectiveRect.x, jumpObjectiveRect.y);
			// The idle position is kept, while y starts above it at -40.
			jumpObjectiveRect.y = -40;
		}
		
		paintAfterSetDone = false;
		screenToSet = -1;
		paramToSet = null;
		
		resourcesLoaded = true;
		canDraw = true;
		PickableWeaponItem.pickCounterInLevel = 0;
		
		playRoosterSound = true;
		
		int method = 100;
		// Life is 100 at rank 1 and grows by 10 per rank. For example, rank 3 gives 120.
		player.defaultLife = (method+(MainCanvas.getInstance().achivsController.getCurrentRankLevel() -1) * 10);
		
		// The count only grows while rank 1 is completed and the first claim is not done.
		if (mc.achivsController.isRankCompleted() && mc.achivsController.getCurrentRankLevel() == 1 &&
				MainCanvas.levelStartsUntilFirstClaimDone == false ) {
			MainCanvas.levelStartsUntilFirstClaim += 1;
		}

		
		if (ScreenGame.filterHitOverlay == null) {
			// With a multiply of 0, LightingColorFilter drops each pixel's own RGB and uses this
			// colour's RGB, so enemies turn into a flat silhouette. The filters are static and
			// built once, then shared by every later game.
			ScreenGame.filterHitOverlay = new LightingColorFilter(0, ENEMY_DAMAGE_OVERLAY_COLOR );
		}
		if (ScreenGame.filterDeathOverlay == null) {
			ScreenGame.filterDeathOverlay = new LightingColorFilter(0, ENEMY_DEATH_OVERLAY_COLOR );
		}
		
		
		// Collect garbage left from loading before play starts.
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
		
		MainCanvas.numberOfPlay++;
		MainCanvas.logHeap("[ScreenGame 2]");
	}

	}
