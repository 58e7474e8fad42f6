package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;
import android.graphics.LightingColorFilter;
import android.os.Debug;
import inlogic.android.app.InlogicMidletActivity;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.animations.MSimpleAnimationPlayer;
import sk.minotra.zombiesnguns.animations.MSpriteData;
import sk.minotra.zombiesnguns.animations.MSpriteLoader;
import sk.minotra.zombiesnguns.fx.SoundManager;
import sk.minotra.zombiesnguns.graphics.Rendering2D;
import sk.minotra.zombiesnguns.pickable.PickableAdrenalineItem;
import sk.minotra.zombiesnguns.pickable.PickableAmmoItem;
import sk.minotra.zombiesnguns.pickable.PickableCoinsItem;
import sk.minotra.zombiesnguns.pickable.PickableMedikitItem;
import sk.minotra.zombiesnguns.pickable.PickableWeaponItem;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.text.PreparedText;
import sk.minotra.zombiesnguns.util.Fixed;
import sk.minotra.zombiesnguns.util.Keys;
import sk.minotra.zombiesnguns.util.Particles;
import sk.minotra.zombiesnguns.util.Rectangle;
import sk.minotra.zombiesnguns.util.Tools;
import sk.minotra.zombiesnguns.util.tracking.Tracking;

/**
 * Game-play screen. The mode value picks what is drawn over the running level: 0 play, 1 menu, 2
 * level end, 3 resume countdown, 4 quit dialog, 5/6 briefing, 7 instructions, 8/9 continue, 10
 * achievements.
 *
 * The suppression covers the whole class. The lint check it silences flags boxed numbers built
 * with new instead of valueOf.
 *
 * Silences an Android lint check only. It has no effect at runtime.
 *
 * Needed for the new Integer(2) boxing in playerSentScore.
 */
@SuppressLint("UseValueOf")
public class ScreenGame implements EventsDelegate, TimerDelegate, IScreen {

	/**
	 * Static and not final, so a change made during one game carries into later ones until it is
	 * reset. It starts at the same 20 as BOSS_BASE_DAMAGE.
	 */
	public static int BOSS_DAMAGE = 20;
	/**
	 * These are blank finals, like lerp. Every constructor has to assign each of them exactly
	 * once, or the class does not compile.
	 *
	 * Blank finals, so the constructor must assign each exactly once.
	 */
	public final int CREATING_WEAPON_BOX_RANGE_FOR_DEFENSE;
	public final int CREATING_WEAPON_BOX_RANGE;
	/**
	 * Static and mutable like BOSS_DAMAGE, so every ScreenGame instance shares it.
	 */
	private static int BOSS_RANGE = 500;

	public static final int BOSS_BASE_DAMAGE = 20;

	public static final int CONTINUE_TIMER_SECONDS = 10;

	public final static int MODE_PLAYING = 0;
	public final static int MODE_GAME_MENU = 1;
	public final static int MODE_LEVEL_END = 2;
	private final static int MODE_PAUSE_COUNTER = 3;
	private final static int MODE_QUIT = 4;
	public final static int MODE_TEXTUAL_START = 5;
	private final static int MODE_TEXTUAL_END = 6;
	private final static int MODE_INSTRUCTIONS = 7;
	public static final int MODE_BUY_REVIVE = 8;
	private static final int MODE_BUY_SCORE = 9;
	private static final int MODE_ACHIEVEMENTS = 10;
	public final static int MODE_VOID = 11;

	final static int FIRE_BUTTON = 0;
	final static int LEFT_BUTTON = 1;
	final static int RIGHT_BUTTON = 2;
	final static int JUMP_LEFT_BUTTON = 3;
	final static int JUMP_RIGHT_BUTTON = 4;

	public static final int DIE_TYPE_PLAYER = 0;
	public static final int DIE_TYPE_SPECIAL = 1;

	/**
	 * Item indices repeat across menus. ITEM_MAIN_MENU, ITEM_PLAY and ITEM_NO are all 0, while
	 * ITEM_YES, ITEM_INSTRUCTIONS and ITEM_SOUNDS are all 1. An index only has meaning together
	 * with the menu currently on screen.
	 */
	private static final int ITEM_MAIN_MENU = 0; // MAIN MENU

	private static final int ITEM_PLAY = 0; // PLAY
	private static final int ITEM_INSTRUCTIONS = 1; // INSTRUCTIONS
	private static final int ITEM_ACHIEVEMENTS = 2; // ACHIEVEMENTS

	private static final int ITEM_YES = 1; // YES
	private static final int ITEM_NO = 0; // NO

	private static final int ITEM_RESULT_CONTINUE = 0;

	private static final int ITEM_SOUNDS = 1;

	public static final int PHASE_IDLE = 0;
	public static final int PHASE_FIRE = 1;

	public final static int GRAPHICS_FOR_HERO = 0;

	public final static int BOSS_ANIMATION_POHUPKAVANIE = 0;
	public final static int BOSS_ANIMATION_UTOK = 1;
	public final static int BOSS_ANIMATION_SMRT = 2;
	public final static int BOSS_ANIMATION_CHARGE = 3;
	public final static int BOSS_ANIMATION_UTEK = 4;

	int closestVozEnemyX;
	int closestVozEnemyX2;

	public static final int VOZ_ANIMATION_PUSKA_FIRE = 0;
	public static final int VOZ_ANIMATION_PUSKA_IDLE = 1;
	public static final int VOZ_ANIMATION_SEKERA_FIRE = 2;
	public static final int VOZ_ANIMATION_SEKERA_IDLE = 3;

	// Animation indexes of the voz sprite, by loop mode
	/**
	 * The first index selects a row of VOZ_ANIMATION_ values. Row 0 holds SEKERA_IDLE (3) and
	 * SEKERA_FIRE (2), and row 1 holds PUSKA_IDLE (1) and PUSKA_FIRE (0). The second index lines
	 * up with PHASE_IDLE (0) and PHASE_FIRE (1). Renumbering the VOZ_ANIMATION_ constants means
	 * rewriting this table.
	 */
	public final static int[][] vozAnimations = { { 3, 2 }, { 1, 0 } };

	private static final int MAX_IMAGE_EFFECTS = 20;

	public static LightingColorFilter filterHitOverlay = null;
	/**
	 * Colour passed with filterHitOverlay for the one-frame boss hit tint in paintGameMode.
	 */
	public static int ENEMY_DAMAGE_OVERLAY_COLOR;

	public static LightingColorFilter filterDeathOverlay = null;
	public static int ENEMY_DEATH_OVERLAY_COLOR;

	static {
		// Both overlays get the same value, but they are separate static fields, so either one can
		// be changed on its own.
		ENEMY_DAMAGE_OVERLAY_COLOR = 0x66AE0E11;
		ENEMY_DEATH_OVERLAY_COLOR = 0x66AE0E11;
	}

	///////vyrenderovane obrazovky
	public static int resultImageOffset = 20;

	public static final int DELAY_AFTER_DEATH = 2000; // ms
	public static final int PAUSE_COUNTER_DURATION = 1500; // ms

	public final static int CHANCE_TO_DROP_CONSUMABLE_MEDIKIT = 4;
	public final static int CHANCE_TO_DROP_CONSUMABLE_AMMO = 4;
	public final static int CHANCE_TO_DROP_CONSUMABLE_ADRENALINE = 6;
	public final static int CHANCE_TO_DROP_CONSUMABLE_COINS = 3;
	/**
	 * The four CHANCE_TO_DROP values above add up to 17 (4 + 4 + 6 + 3), against 60 here.
	 */
	public final static int CONSUMABLE_RANDOM_SPACE = 60;

	Rectangle pauseCounterRect = null;

	/** ===================menu start==========================================================*/
	/*pause game menu*/
	/* Menu items */
	// arrays of rectangles
	/**
	 * Three entries, one for each index from ITEM_PLAY (0) to ITEM_ACHIEVEMENTS (2).
	 */
	Rectangle[] menuItems = new Rectangle[3];
	Rectangle[] menuSoftKeyItems = new Rectangle[2];

	/**
	 * A single entry, at ITEM_RESULT_CONTINUE (0).
	 */
	Rectangle[] resultMenuItems = new Rectangle[1];

	// - offset variables set in beforeShow()
	Rectangle briefingWindow = null;
	Rectangle briefingWindowSoftKey = null;
	Rectangle premiumFeatureWindow = null;
	Rectangle premiumFeatureWindowTextArea = null;

	Rectangle touch_left = null;
	Rectangle touch_right = null;
	Rectangle touch_jump_left = null;
	Rectangle touch_jump_right = null;
	Rectangle touch_fire = null;

	Rectangle textArea = null;

	private Rectangle premiumFeatureYesButton;

	Rectangle quitTextWindow = null;
	private Rectangle textualOkButton = null;

	Rectangle[] quitSoftKeyItems = new Rectangle[2];
	char[] quitCharArr;
	/**
	 * Push indexes use -1 for "nothing pushed" and are reset to -1 after each key release.
	 */
	private int pushedSoftQuitItem = -1;
	private boolean okButtonPressed = false;

	public static final int BAR_MAX_SHAKING = 4;
	public static final int VOZ_MAX_SHAKING = 4;
	public static final int BOSS_BODY_MAX_SHAKING = 4;
	public static final int NEST_MAX_SHAKING = 4;
	public static final int EARTH_MAX_SHAKING = 30;

	/* Game modes */
	// game mode
	/**
	 * The screen starts in MODE_TEXTUAL_START, not in MODE_PLAYING.
	 *
	 * Starts in mode 5. Boss and prachPlayer animations advance only in mode 0.
	 *
	 * Starts at 5, so the briefing window is shown first.
	 *
	 * Starts in mode 5; update() dispatches on mode each frame, and mode 0 is the only one that
	 * runs gameplay.
	 */
	public int mode = MODE_TEXTUAL_START;
	/* Textual data */
	/**
	 * Vector(0, 1) starts with no capacity and grows by exactly one element per append. Storage
	 * stays tight, but each add copies the contents.
	 *
	 * Starts empty and grows one slot at a time.
	 */
	private Vector<String> textualStartData = new Vector<String>(0, 1);
	private Vector<String> textualEndData = new Vector<String>(0, 1);

	// MAIN CANVAS
	/**
	 * reference to main canvas
	 */
	public MainCanvas mc = null;

	public Player player = null;

	public Companion companion = null;

	public Companion[] companionsForLevel = null;

	// POLE
	/**
	 * Also sizes rihanicaOnFloor in the constructor. Field initializers run before the constructor
	 * body, so the value is already 20 there.
	 *
	 * Enemies and projectiles use fixed-size pools. A null slot is free, and every loop walks all
	 * MAX slots.
	 */
	int MAX_ENEMIES = 20;
	/**
	 * Sized from MAX_ENEMIES when the object is built. Field initializers run in declaration
	 * order, so MAX_ENEMIES has to stay above this line, and changing it later never resizes the
	 * array. Every slot starts as null.
	 *
	 * Sized once from MAX_ENEMIES. Changing MAX_ENEMIES later does not resize it.
	 *
	 * Fixed-size pool; update loops scan all MAX_ENEMIES slots and skip null ones.
	 */
	Enemy[] enemies = new Enemy[MAX_ENEMIES];

	int MAX_PROJECTILES = 20;
	/**
	 * Same rule as for enemies: MAX_PROJECTILES is read only once, here, and every slot starts as
	 * null.
	 *
	 * Fixed-size pool; a projectile marked destroyed keeps its slot until the next update nulls
	 * it.
	 */
	Projectile[] projectiles = new Projectile[MAX_PROJECTILES];

	/* Menu state */
	/**
	 * currently selected menu item
	 */
	private int selectedMenuItem = 0;

	/*pause game menu*/
	/**
	 * -1 matches no index of the menu, soft key or button arrays, so it can never select an entry.
	 */
	private int pushedMenuItem = -1;

	private int pushedSoftItem = -1;

	// indikator stlacanych tlacidiel
	private int pushedButton = -1;

	int windowInnerOffset = MainCanvas.ORANGE_BUTTON_OFFSET;

	private boolean levelSuccess = false;
	boolean bloodOnFloor;

	private Image hud = null;

	public int hudH = 0;

	public PickableWeaponItem weaponPickableItem = null;
	/**
	 * items
	 */
	public PickableAmmoItem ammoPickableItem = null;
	public PickableMedikitItem medikitPickableItem = null;
	public PickableCoinsItem coinsPickableItem = null;
	public PickableAdrenalineItem adrenalinePickableItem = null;

	public BloodManager bm = null;
	public RihaniceManager rm = null;
	public ExplosionManager em = null;
	ScreenInstructions si = null;
	ScreenAchievements sa = null;

	/**
	 * The size 2 is written as a literal here. Keep it equal to COMPANIONS_NUMBER_FOR_LEVEL.
	 */
	private MSpriteData companionForLevelData[] = new MSpriteData[2];
	private MSpriteData bigBossData = null;
	private MSpriteData zombie1Data = null;
	private MSpriteData zombie2Data = null;
	private MSpriteData zombie3Data = null;

	private MSpriteData zombie4Data = null;

	private MSpriteData zombie5Data = null;


	public MSpriteData vozData = null;

	public MSpriteData explosionData;
	public MSpriteData krvData;
	public MSpriteData rihaniceData;

	public int scrollX = 0;
	private PreparedText textPT = null;

	private int collectedCoins = 0;

	private int briefingTextAreaWidth = 0;

	private int briefingTextAreaOffset = 4;

	public static final int REWARD_MULTIPLIER_DAY_IN_ROW = 5;
	public static final int REWARD_MULTIPLIER_GUARD = 5;
	public static final int REWARD_MULTIPLIER_LIFE = 10;

	private Rectangle faceImageArea;

	private Rectangle levelShowArea;

	private Rectangle briefingTextArea;
	private Rectangle tutorialImageArea;
	private Rectangle weaponImageArea;

	PickableWeaponItem dummyWeaponItem;

	public MSpriteData characterData;
	private MSpriteData companionData;

	// statistics
	public int[] enemiesKilledWithWeapon = new int[9];

	int fp_firstRatio = 0;
	int fp_secondRatio = 0;

	int HUD_HEALTH = 0;
	int HUD_AMMO = 1;
	int HUD_TIME = 2;
	int HUD_ZOMBIES = 3;

	private int[] hudNumbersWidth = new int[5];
	private int hudNumbersOffset = 0;

	// Drawing co-ords / Boxes
	private int[] hudNumbersWithIconWidth = new int[5];

	Rectangle hudTimeBg = null;

	public int zombiesRemaining;
	private int hudOffset = 0;
	private int hudOneQuarterMiddleX = 0;
	private int hudCoinsMiddleX = 0;
	private int hudOneMiddleY = 0;

	private char[] hudHealthChars, hudAmmoChars, hudTimeChars,
			hudZombiesChars, hudCoinsChars;

	Timer gameTimer = null;
	Timer gameTimerSecondsUpdate = null;
	Timer blinkCounter = null;
	Timer cricketTimer = null;
	int fromScreen = -1;

	private Timer pauseCounter = null;

	int lastNumber = 3;

	private int heroOffset = 0;

	/**
	 * used when player makes death or when reach finish point
	 */
	boolean disableKeysForLevelEnd = false;

	/**
	 * current subText
	 *
	 * resultTextTime is the number of update ticks each result line takes to reveal. Writing "=-
	 * 1" assigns -1; it does not subtract.
	 */
	private int resultTextCounter = 0;
	private int resultTextCounterLastValue = -1;
	/**
	 * time counter for visibility of result text
	 */
	private int resultTextTimeCounter = -1;
	/**
	 * Ticks given to each result curtain. The fast-forward multiplies this by the curtain count.
	 */
	private int resultTextTime = 18;
	/**
	 * Static, so all instances share it, and it stays null until something assigns it.
	 */
	public static int[] levelsCreatedEnemies;
	public Timer showCoinsTimer = null;
	public Timer showHealthTimer = null;
	public Timer showDayTimer = null;
	public Timer endDelayFixTimer = null;
	public Timer adrenalineTimer = null;
	public char[] showCoinsChars;
	public Timer playHviezdicky = null;

	int loadingGraphicsFor = -1;

	private char[] levelTextCharArr = null;
	Rectangle adrenalineBg = null;
	Rectangle showCoinsBg = null;

	int briefWindowOffset = 0;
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

	int mainOffset = 0;
	// - layout painting support
	Rectangle pauseWindow = null;
	Rectangle pauseTitle = null;

	Rectangle pauseTextArea = null;

	PreparedText pauseBriefing = null;

	int bossTextsVariation = 1;

	int randomOfTwo = 0;

	public static final int RISING_HEIGHT = 50;
	public static final int RISING_SPD = 5;

	boolean resourcesLoaded = false;

	/**
	 * LOW_LIMIT (2600) is larger than TOP_LIMIT (1600), and the _MIN values keep the same order
	 * (1500 above 1000).
	 */
	public static final int CREATING_ZOMBIE_LOW_LIMIT = 2600;

	public static final int CREATING_ZOMBIE_TOP_LIMIT = 1600;

	public static final int CREATING_ZOMBIE_LEVEL_FACTOR_LOW = 9;
	public static final int CREATING_ZOMBIE_LEVEL_FACTOR_TOP = 10;

	public static final int CREATING_ZOMBIE_LOW_LIMIT_MIN = 1500;

	public static final int CREATING_ZOMBIE_TOP_LIMIT_MIN = 1000;

	public final static int COMPANIONS_NUMBER_FOR_LEVEL = 2;

	/**
	 * Belongs to one set with SKIP_SHOW (1) and SKIP_DISABLED (0), which are declared further
	 * down. Keep the three values distinct.
	 */
	public final static int SKIP_HIDE = 2;

	public static final int CREATING_ZOMBIE_TIME_PENALTY = 180;

	Rectangle findObjectiveRect = null;
	char[] findObjTxt = null;

	Rectangle jumpObjectiveRect = null;
	PreparedText jumpObjPt = null;
	String jumpObjTxt = null;

	public MSpriteData hviezdickyData;

	private MSpriteData prachData = null;

	AnimationsLoader al = new AnimationsLoader();

	public Image[][][] weaponsUpgradeImages;
	public Image[][][] zombiesBossImages;
	char[] nullTime;

	public static final int FAIL_PERCENTAGE_PENALTY = 12;

	public final static int GRAPHICS_FOR_COMPANION_3 = 3;

	public final static int GRAPHICS_FOR_COMPANION_2 = 2;

	public final static int GRAPHICS_FOR_COMPANION_1 = 1;

	public static final int BOSS_ATTACK_DELAY_MIN = 2200;
	public static final int BOSS_ATTACK_DELAY_MAX = 5000;
	/**
	 * Timer tags 1 to 20 are all in use, each exactly once, though they are not listed in order. A
	 * new tag needs a value from 21 up to stay distinct from these.
	 */
	public static final int TIMER_TAG_BOSS_ATTACK_DELAY = 14;

	public static final int TIMER_TAG_PLAY_CRICKET = 13;

	public static final int TIMER_TAG_SHOW_HEALTH = 12;

	public static final int TIMER_TAG_VOZ_DELAY = 11;

	public static final int TIMER_TAG_ADRENALINE_FROM_REVIVE = 10;
	public static final int TIMER_TAG_ADRENALINE = 9;
	public static final int TIMER_TAG_CHECK_ACHIEVEMENTS_REQ = 8;
	public static final int TIMER_TAG_SHOW_DAY = 7;
	public static final int TIMER_TAG_SHOW_COINS = 6;
	public static final int TIMER_TAG_GAME_TIME = 5;
	public static final int TIMER_TAG_TIME_BLINKING = 4;
	public static final int TIMER_TAG_SECONDS_UPDATE = 3;
	public static final int TIMER_TAG_PAUSE_COUNTER = 2;
	public static final int TIMER_TAG_SURVIVE_TIME = 1;
	public static final int TIMER_TAG_PLAY_HVIEZDICKY = 15;
	public static final int TIMER_TAG_CONTINUE_TIMER = 16;
	public static final int TIMER_TAG_CONTINUE_SECONDS_TIMER = 17;
	public static final int TIMER_TAG_STOP_HERO_BLINK = 18;
	public static final int TIMER_TAG_STOP_HERO_BLINKING = 19;
	public static final int TIMER_TAG_EXPLOSIONS_AFTER_REVIVE = 20;

	StringBuffer sb;

	public static final int SKIP_SHOW = 1;
	public static final int SKIP_DISABLED = 0;

	public DecorObjects decorVzadu;
	public DecorObjects decorVpredu;

	public int middleTileW;
	public int middleTileH;
	private TiledLayer ftlMiddle;
	private TiledLayer ftlHory;
	private TiledLayer ftlHory1;
	private TiledLayer ftlHory2;
	private TiledLayer ftlHory3;
	public int horyTileW;
	public int horyTileH;
	private TiledLayer ftlCesta;
	public int cestaTileW;
	public int cestaTileH;

	private char[] okText;
	private char[] yesText;
	char[] pauseTxt;
	/** ===================menu end==========================================================*/
	char[] stageTxt;
	Image sipkaLeft;
	char[] continueTimerTxt;
	Image sipkaRight;

	Image sipkaDown;

	/** The specialDataIndex. */
	int specialDataIndex;
	int specialDataIndex2;
	/** The X position of the special data. */
	public int specialDataPosX;
	public int specialDataW2;
	public int specialDataType;
	public static final int SPECIAL_DATA_ACTIVE = 1;
	public static final int SPECIAL_DATA_FOR_DESTROY = 2;
	public static final int SPECIAL_DATA_PASSIVE = 0;
	public static final int SPECIAL_DATA_AGRESSIVE_ENTITY = 3;
	public static final int SPECIAL_DATA_INDEX_PLACEHOLDER = 9999;
	public int specialDataObjectMaxLife;
	public int specialDataObjectLife;

	MSimpleAnimationPlayer specialHviezdicky;
	/** The voz player. */
	MSimpleAnimationPlayer vozPlayer;
	/** The boss player. */
	public MSimpleAnimationPlayer bossPlayer;
	/**
	 * Animation players
	 */
	MSimpleAnimationPlayer prachPlayer;

	boolean bossOnceAnimating;
	int bossPhase;

	int bossAnimationIdx;
	int lastBossAnimation;

	// boss timers
	Timer bossAttackDelay;

	int shakingY;
	int shakingX;
	int shakingCounterX;
	int shakingCounterY;
	boolean shaking;
	int earthShaking;
	boolean smallShake;
	int shakeDir;

	boolean shakingBossBody;
	int shakingBossBodyX;
	int shakingBossBodyY;

	boolean shakingBar;
	int shakingBarX;
	int shakingBarY;
	int shakingBarCounter;

	int shakingNestY;
	int shakingNestX;
	int shakingNestCounter;
	boolean shakingNest;

	boolean specialDataHit;

	int shakingVozY;
	int shakingVozX;
	int shakingVozCounter;
	boolean shakingVoz;

	boolean bossDeathPlayed;
	Timer vozDelay;

	int vozSekeraRange;
	int vozPuskaRange;

	int vozCurrentWeapon;
	/** The voz current range. */
	int vozCurrentRange;
	int bigBossH;

	public int bigBossW2;

	boolean helpShouted;

	float tmpX;
	/**
	 * Final but assigned in the constructor, so it cannot be changed later.
	 */
	final float lerp;
	int scrollTargetX;
	int orientationSign;
	boolean playRoosterSound;
	int typeOfGoingToDie;
	ShopItem reviveAdrenaline;

	Vector<Integer> explosionsPositionsX;
	Vector<Integer> explosionsPositionsY;

	public int vozAnimation;
	int closestEnemyToVozX;
	Enemy closestEnemyToVoz;
	boolean vozOnceAnimating;
	/** The voz animation idx. */
	int vozAnimationIdx;
	int lastVozAnimation;
	Enemy tmpClosestVozEnemy;
	Enemy tmpClosestVozEnemy2;
	public int cestaLayerTopY;
	int specialDataHealthBarWidth;
	int specialDataHealthBarHeight;
	int color_OLIVE_GREEN;
	boolean rihanicaOnFloor[];
	int jumpChargingBarWidth;
	Rectangle jumpObjectiveHackHudClip;
	Rectangle jumpObjectiveHack;
	private int horyOffset;
	private int middleOffset;
	int coinsBgW;
	boolean goingRight;
	int arrowHGoingOffset;
	int arrowHGoingMaxOffset;
	boolean goingDown;
	int arrowGoingOffset;
	int arrowGoingMaxOffset;
	int skipTimeDraw;
	int skipHealthDraw;
	int skipZombieDraw;
	int skipHeroDraw;
	public int skipAdrenalineDraw;
	Timer heroBlinkTime;
	Timer heroBlinking;
	public boolean repaintHUD;
	private boolean paintAfterSetDone;
	/** The selected premium feature button. */
	int selectedPremiumFeatureButton;
	boolean canDraw;

	/**
	 * Consumable slot numbers, the same indices used by the drop methods and
	 * getPercentageChanceToDropText.
	 */
	int[] dropItemIdxTypes;
	int zombieCounter;
	int eventType;

	int projectilesCounter;
	int lastResult;

	Image continueImage;
	Image cancelImg;
	public Timer reviveTimer;
	Timer continueSecondsTimer;
	Rectangle continueCoutnerTxtRect;
	Rectangle reviveYesButton;
	/**
	 * NO button when user is asked if he/she wants to revive.
	 */
	Rectangle reviveNoButton;
	Image resultWindowImage;
	Rectangle[] curtainsForResultWindow;
	Rectangle curtainForRankResultWindws;
	/**
	 * How much score added to result screen
	 */
	int scoreAddedForZombiesInLevel;

	int destroyTimerWithTag;
	private int main_counter;
	/**
	 * These image effect arrays all have 20 entries and are indexed together. Resizing one means
	 * resizing all.
	 */
	private int[] image_effects_img_idx;
	private int[][] image_effects_pos;
	private int[] image_effects_height_dif;
	private boolean[] image_effect_active;
	private int[] imageH2;
	private int[] imageW2;

	/**
	 * -1 means there is no pending screen or mode change. paint depends on this.
	 */
	int screenToSet;
	Object paramToSet;
	int modeToSet;
	/**
	 * Both touch arrays hold two entries.
	 *
	 * The buttons held by the current touches.
	 */
	int[] touches;
	int[] touchesID;

    public ScreenGame(MainCanvas mainCanvas)
    {
        this.weaponsUpgradeImages = new Image[4][4][2];
        this.zombiesBossImages = new Image[5][2][2];
        this.nullTime = "00:00".toCharArray();
        this.zombiesRemaining = 0;
        this.sb = new StringBuffer();
        this.decorVzadu = null;
        this.decorVpredu = null;
        this.sipkaLeft = null;
        this.sipkaRight = null;
        this.sipkaDown = null;
        this.specialDataIndex = -1;
        this.specialDataIndex2 = -1;
        this.specialDataPosX = -1;
        this.specialDataW2 = -1;
        this.specialDataType = 0;
        this.specialDataObjectMaxLife = 300;
        this.specialDataObjectLife = 300;
        this.specialHviezdicky = null;
        this.vozPlayer = null;
        this.bossPlayer = null;
        this.prachPlayer = null;
        this.bossOnceAnimating = false;
        this.bossPhase = 0;
        this.bossAnimationIdx = 0;
        this.lastBossAnimation = 0;
        this.bossAttackDelay = null;
        this.shakingY = 0;
        this.shakingX = 0;
        this.shakingCounterX = -1;
        this.shakingCounterY = -1;
        this.shaking = false;
        this.earthShaking = 0;
        this.smallShake = false;
        this.shakeDir = -1;
        this.shakingBossBody = false;
        this.shakingBossBodyX = 0;
        this.shakingBossBodyY = 0;
        this.shakingBar = false;
        this.shakingBarX = 0;
        this.shakingBarY = 0;
        this.shakingBarCounter = 0;
        this.shakingNestY = 0;
        this.shakingNestX = 0;
        this.shakingNestCounter = -1;
        this.shakingNest = false;
        this.specialDataHit = false;
        this.shakingVozY = 0;
        this.shakingVozX = 0;
        this.shakingVozCounter = -1;
        this.shakingVoz = false;
        this.bossDeathPlayed = false;
        this.vozDelay = null;
        this.vozSekeraRange = 0;
        this.vozPuskaRange = 0;
        this.vozCurrentWeapon = 0;
        this.vozCurrentRange = 0;
        this.bigBossH = 0;
        this.bigBossW2 = 0;
        this.helpShouted = false;
        this.tmpX = 0;
        this.lerp = 0.2f;
        this.scrollTargetX = 0;
        this.orientationSign = 1;
        this.playRoosterSound = true;
        this.typeOfGoingToDie = -1;
        this.reviveAdrenaline = null;
        this.explosionsPositionsX = new Vector<Integer>();
        this.explosionsPositionsY = new Vector<Integer>();
        this.vozAnimation = 0;
        this.closestEnemyToVozX = 1000000;
        this.closestEnemyToVoz = null;
        this.vozOnceAnimating = false;
        this.vozAnimationIdx = 0;
        this.lastVozAnimation = 0;
        this.tmpClosestVozEnemy = null;
        this.tmpClosestVozEnemy2 = null;
        this.cestaLayerTopY = 0;
        this.specialDataHealthBarWidth = 0;
        this.specialDataHealthBarHeight = 5;
        this.color_OLIVE_GREEN = 6847014;
        this.bloodOnFloor = false;
        // Sized by MAX_ENEMIES, so changing that field changes this length too.
        this.rihanicaOnFloor = new boolean[this.MAX_ENEMIES];
        this.jumpChargingBarWidth = 0;
        this.jumpObjectiveHackHudClip = null;
        this.jumpObjectiveHack = null;
        this.middleOffset = 0;
        this.horyOffset = 0;
        this.coinsBgW = 0;
        this.goingRight = true;
        this.arrowHGoingOffset = 0;
        this.arrowHGoingMaxOffset = 20;
        this.goingDown = true;
        this.arrowGoingOffset = 0;
        this.arrowGoingMaxOffset = 20;
        this.skipTimeDraw = 0;
        this.skipHealthDraw = 0;
        this.skipZombieDraw = 0;
        this.skipHeroDraw = 0;
        this.skipAdrenalineDraw = 0;
        this.heroBlinkTime = null;
        this.heroBlinking = null;
        this.repaintHUD = true;
        this.paintAfterSetDone = false;
        this.selectedPremiumFeatureButton = 0;
        this.canDraw = false;
        this.CREATING_WEAPON_BOX_RANGE = 3;
        this.CREATING_WEAPON_BOX_RANGE_FOR_DEFENSE = 2;
        this.dropItemIdxTypes = new int[] {4, 2, 1, 5};
        this.zombieCounter = 0;
        this.eventType = -1;
        this.projectilesCounter = 0;
        this.lastResult = -1;
        this.continueImage = null;
        this.cancelImg = null;
        this.reviveTimer = null;
        this.continueSecondsTimer = null;
        this.continueCoutnerTxtRect = null;
        this.reviveYesButton = null;
        this.reviveNoButton = null;
        this.resultWindowImage = null;
        this.curtainsForResultWindow = new Rectangle[4];
        this.curtainForRankResultWindws = null;
        this.scoreAddedForZombiesInLevel = 0;
        this.destroyTimerWithTag = -1;
        this.main_counter = 0;
        this.image_effects_img_idx = new int[20];
        this.image_effects_pos = new int[20][2];
        this.image_effects_height_dif = new int[20];
        this.image_effect_active = new boolean[20];
        this.imageH2 = new int[20];
        this.imageW2 = new int[20];
        this.screenToSet = -1;
        this.paramToSet = null;
        this.modeToSet = -1;
        this.touches = new int[2];
        this.touchesID = new int[2];
        this.mc = mainCanvas;
    }

    /**
     * Drops adrenaline near a killed enemy only when slot 5 of the purchased consumables is
     * filled, with a 1 in 6 roll. The other drop methods follow the same pattern with their own
     * slot and roll.
     */
    private final void dropAdrenaline(final Enemy tmp_enemy)
    {
        if (this.mc.shopController.purchasedConsumablesItems[5] != null && Common.getRandomUInt(6) == 0) {
            int tmp_pos_x = Common.getRandomUInt(60);
            // Orientation 0 puts the item on the other side of the enemy.
            if (tmp_enemy.getSpriteOrientation() == 0) {
                tmp_pos_x *= -1;
            }
            // A new item is made only when none of this kind is lying on the ground, so at most
            // one of each kind is on the ground at a time.
            if (this.adrenalinePickableItem == null || (this.adrenalinePickableItem != null && !this.adrenalinePickableItem.onGround)) {
                (this.adrenalinePickableItem = new PickableAdrenalineItem()).createItem(this.mc.shopController.purchasedConsumablesItems[5].type, tmp_enemy.posX + tmp_pos_x);
                this.adrenalinePickableItem.setImageIdx(this.mc.shopController.purchasedConsumablesItems[5].img_unlocked_idx);
            }
            // The image is loaded on first need. This runs even when no new item was made above.
            if (Resources.resImgs[this.mc.shopController.purchasedConsumablesItems[5].img_unlocked_idx] == null) {
                Resources.loadImage(this.mc.shopController.purchasedConsumablesItems[5].img_unlocked_idx);
            }
        }
    }

    /**
     * Ammo uses slot 1 with a 1 in 4 roll.
     */
    private final void dropAmmo(final Enemy tmp_enemy)
    {
        if (this.mc.shopController.purchasedConsumablesItems[1] != null && Common.getRandomUInt(4) == 0) {
            int tmp_pos_x = Common.getRandomUInt(60);
            if (tmp_enemy.getSpriteOrientation() == 0) {
                tmp_pos_x *= -1;
            }
            if (this.ammoPickableItem == null || (this.ammoPickableItem != null && !this.ammoPickableItem.onGround)) {
                (this.ammoPickableItem = new PickableAmmoItem()).createItem(this.mc.shopController.purchasedConsumablesItems[1].type, tmp_enemy.posX + tmp_pos_x);
                this.ammoPickableItem.setImageIdx(this.mc.shopController.purchasedConsumablesItems[1].img_unlocked_idx);
            }
            if (Resources.resImgs[this.mc.shopController.purchasedConsumablesItems[1].img_unlocked_idx] == null) {
                Resources.loadImage(this.mc.shopController.purchasedConsumablesItems[1].img_unlocked_idx);
            }
        }
    }
    
    /**
     * Money bag uses slot 2 with a 1 in 3 roll.
     */
    private final void dropCoinBag(final Enemy tmp_enemy) {
    	if(this.mc.shopController.purchasedConsumablesItems[2] != null) {
    		if (Common.getRandomUInt(3) == 0) {
                int tmp_pos_x = Common.getRandomUInt(60);
                if (tmp_enemy.getSpriteOrientation() == 0) {
                    tmp_pos_x *= -1;
                }
                if (this.coinsPickableItem == null || (this.coinsPickableItem != null && !this.coinsPickableItem.onGround)) {
                    (this.coinsPickableItem = new PickableCoinsItem()).createItem(this.mc.shopController.purchasedConsumablesItems[2].type, tmp_enemy.posX + tmp_pos_x);
                    this.coinsPickableItem.setImageIdx(this.mc.shopController.purchasedConsumablesItems[2].img_unlocked_idx);
                }
                if (Resources.resImgs[this.mc.shopController.purchasedConsumablesItems[2].img_unlocked_idx] == null) {
                    Resources.loadImage(this.mc.shopController.purchasedConsumablesItems[2].img_unlocked_idx);
                }
            }
    	}
    }

    /**
     * Medikit uses slot 4 with a 1 in 4 roll.
     */
    private final void dropMedikit(final Enemy tmp_enemy)
    {
        if (this.mc.shopController.purchasedConsumablesItems[4] != null && Common.getRandomUInt(4) == 0) {
            int tmp_pos_x = Common.getRandomUInt(60);
            if (tmp_enemy.getSpriteOrientation() == 0) {
                tmp_pos_x *= -1;
            }
            if (this.medikitPickableItem == null || (this.medikitPickableItem != null && !this.medikitPickableItem.onGround)) {
                (this.medikitPickableItem = new PickableMedikitItem()).createItem(this.mc.shopController.purchasedConsumablesItems[4].type, tmp_enemy.posX + tmp_pos_x);
                this.medikitPickableItem.setImageIdx(this.mc.shopController.purchasedConsumablesItems[4].img_unlocked_idx);
            }
            if (Resources.resImgs[this.mc.shopController.purchasedConsumablesItems[4].img_unlocked_idx] == null) {
                Resources.loadImage(this.mc.shopController.purchasedConsumablesItems[4].img_unlocked_idx);
            }
        }
    }

    /**
     * Appends a text key chosen by the current level type, not by levelType. levelType only
     * becomes the number suffix. Types not listed, and every non-start call except type 7, leave
     * the buffer unchanged.
     */
    private final void generateTextIDForGeneratedLevels(final StringBuffer tmpString, final int levelType, final boolean startAnim)
    {
        if (startAnim) {
            switch (Levels.getCurrentLevelType()) {
            case 18:
                tmpString.append("OPAT_FONTANKA_DEFEND_");
                tmpString.append(levelType);
                break;
            case 16:
                tmpString.append("OPAT_STUDNA_DEFEND_");
                tmpString.append(levelType);
                break;
            case 14:
                tmpString.append("OPAT_FARMAR_");
                tmpString.append(levelType);
                break;
            case 12:
                tmpString.append("OPAT_ZBRANIAR_");
                tmpString.append(levelType);
                break;
            case 10:
                tmpString.append("OPAT_SESTRA_");
                tmpString.append(levelType);
                break;
            case 8:
            case 21:
            case 22:
                tmpString.append("OPAT_SPECIAL_");
                tmpString.append(levelType);
                break;
            // Boss keys add the variation suffix, e.g. levelType 3 with variation 1 gives
            // "OPAT_BOSS_BEGIN_3_1".
            case 7:
                tmpString.append("OPAT_BOSS_BEGIN_");
                tmpString.append(levelType);
                tmpString.append("_");
                tmpString.append(this.bossTextsVariation);
                break;
            case 6:
                tmpString.append("OPAT_COMPANIONS_");
                tmpString.append(levelType);
                break;
            case 5:
                tmpString.append("OPAT_NEST_DESTROY_");
                tmpString.append(levelType);
                break;
            case 4:
                tmpString.append("OPAT_TIME_");
                tmpString.append(levelType);
                break;
            // Type 25 adds randomOfTwo as a second suffix.
            case 25:
                tmpString.append("OPAT_DVOJICA_");
                tmpString.append(levelType);
                tmpString.append("_");
                tmpString.append(this.randomOfTwo);
                break;
            case 28:
                tmpString.append("OPAT_BANICI_DEFEND_");
                tmpString.append(levelType);
                break;
            }
        }
        else {
            switch (Levels.getCurrentLevelType()) {
            case 7:
                tmpString.append("OPAT_BOSS_END_");
                tmpString.append(levelType);
                tmpString.append("_");
                tmpString.append(this.bossTextsVariation);
                break;
            }
        }
    }
    
    /**
     * Returns 0 for every level.
     */
    public static final int getCounsStageAdittionForLevel( int level )
    {
        return 0;
    }

    /**
     * Maps a zero-based level to the level whose zombie settings it borrows. The steps run in
     * order and each later one overrides the earlier, so moving them changes results. One-based 16
     * to 30 shift by 17, then fixed cases, then 31 and up use level - 5, then type 4 levels up to
     * 40 use 40, and one-based 27 is always 55. Example: level 20 (one-based 21) gives 37.
     */
    public static final int getForcedLevelForCreatingZombies(final int level) {
        int tmp_forced_level = level;
        final int level_idx = level + 1;

        if (level_idx >= 16 && level_idx < 31) {
          tmp_forced_level = level + 17;
        }

        // Underground 15 and 16 use level + 7, e.g. level 14 gives 21. This replaces the +17 shift
        // that one-based 16 got above.
        if (isUnderground(level) && (level_idx == 15 || level_idx == 16)) {
          tmp_forced_level = level + 7;
        }

        switch (level_idx)
        {
          case 13:
            tmp_forced_level = 25;
            break;
          case 30:
            tmp_forced_level = 40;
            break;
          case 18:
          case 19:
            tmp_forced_level = 21;
            break;
          case 29:
            tmp_forced_level = 35;
            break;
          case 11:
            tmp_forced_level = 9;
            break;
          case 26:
            tmp_forced_level = 29;
            break;
          case 9:
            tmp_forced_level = 10;
            break;
          case 7:
            tmp_forced_level = 12;
            break;
          case 22:
            tmp_forced_level = 20;
            break;
          case 20:
            tmp_forced_level = 15;
            break;
          case 23:
            tmp_forced_level = 26;
            break;
          case 24:
            tmp_forced_level = 40;
            break;
        }

        // Replaces every earlier result, so the fixed cases above never reach levels past 30.
        if (level_idx >= 31) {
            tmp_forced_level = level - 5;
        }

        // Applies only to one-based levels up to 40. It runs after the switch, so a type 4 level
        // in a fixed case still gets 40.
        tmp_forced_level = (level_idx <= 40 && Levels.getLevelType(level) == Levels.LEVEL_TYPE_SURVIVE_TIME ? 40 : tmp_forced_level);

        // Checked last, so one-based 27 gets 55 even when it is a type 4 level.
        if (level_idx == 27) {
            tmp_forced_level = 55;
        }

        return tmp_forced_level;
    }

    /**
     * The head index is zero-based and is shown one-based in two digits. Example: index 2 with
     * head 0 gives "hero_4_level2_01.png".
     */
    public static final String getHeroSpriteWithHeadVariation( final int index )
    {
        String tmpStr = "hero_4_level"+index+"_"+getTwoDigitNumber( AchievementsController.selectedHead+1 )+".png";
        System.out.println( "wat: "+tmpStr );
        return tmpStr;
    }

    /**
     * The game screen lives in slot 4 of MainCanvas.screens. The cast fails if another screen type
     * is stored there.
     */
    public static final ScreenGame getInstance()
    {
        return ( (ScreenGame) MainCanvas.screens[ 4 ] );
    }

    /**
     * Lower spawn limit. Every 9 borrowed levels take 180 off 2600, clamped to 1500 and then
     * scaled by 0.8, so the result lies between 1200 and 2080. Example: borrowed level 37 gives 38
     * / 9 = 4, so 2600 - 720 = 1880, and 1880 * 0.8 = 1504.
     */
    public static final int getLowLimitForZombieCreating()
    {
        final int current_level_idx = Levels.currentLevel;
    
        int tmp_zombies_limit = 2600;
    
        // Integer division makes the limit drop in steps of 180, not smoothly.
        tmp_zombies_limit -= ((getForcedLevelForCreatingZombies( Levels.currentLevel ) + 1) / 9) * 180;
    
        if (tmp_zombies_limit < 1500)
          tmp_zombies_limit = 1500;
        // The clamp comes before the scaling, so the real floor is 1200, not 1500.
        tmp_zombies_limit = (int)(tmp_zombies_limit * 0.8f);
        System.out.println("LOW LIMIT: "+tmp_zombies_limit);
        return tmp_zombies_limit;
    }
    
    /**
     * Builds the shop text for a consumable's drop chance. The dividers match the random rolls in
     * the drop methods: medikit and ammo 4 (25%), money 3 (33%), adrenaline 6 (16%). Any other
     * index keeps divider 1 and shows 100%.
     */
    public static final String getPercentageChanceToDropText( final int typeItemIndex )
    {
        String zAmtTxt = "";
        try
        {
            // If the text lookup throws, the prefix stays empty and the result starts with ": ".
            zAmtTxt = Resources.resTexts[0].getHashedString("CHANCE_TO_DROP");
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }

        int chanceNumber;
        float chanceDivider = 1;
        switch( typeItemIndex )
        {
            case 4: // MEDIKIT
                chanceDivider = 4;
                break;

            case 1: // AMMO
                chanceDivider = 4;
                break;
                
            case 2: // MONEY
                chanceDivider = 3;
                break;
                
            case 5: // ADRENALINE
                chanceDivider = 6;
                break;
        }

        // The cast truncates, so 1/3 shows as 33 and 1/6 as 16.
        chanceNumber = ( int )( ( (float)1 / chanceDivider ) * 100f );

        final String zAmount = String.valueOf(chanceNumber);

        return zAmtTxt + ": " + zAmount + "%.";
    }
    
    /**
     * Upper spawn limit. Every 10 borrowed levels take 180 off 1600, with a floor of 1000.
     * Example: borrowed level 37 gives 38 / 10 = 3, so 1600 - 540 = 1060. Borrowed level 55 would
     * give 700 and is clamped to 1000.
     */
    public static final int getTopLimitForZombieCreating()
    {
        final int current_level_idx = Levels.currentLevel;
    
        int tmp_zombies_limit = 1600;
        
        tmp_zombies_limit -= ((getForcedLevelForCreatingZombies( Levels.currentLevel ) + 1) / 10) * 180;
    
        if (tmp_zombies_limit < 1000)
          tmp_zombies_limit = 1000;
        System.out.println("TOP LIMIT: "+tmp_zombies_limit);
        return tmp_zombies_limit;
    }

    /**
     * Pads only values up to 9, e.g. 7 gives "07". Values of 100 or more come back unpadded.
     */
    public static final String getTwoDigitNumber(final int number)
    {
        return (number <= 9 ? "0" + String.valueOf(number) : "" + String.valueOf(number));
    }

    /**
     * True for every one-based level divisible by 8 or 9, e.g. 8, 9, 16, 18, 24, 27.
     */
    private boolean isLevelWithoutHory()
    {
        if ((Levels.currentLevel + 1) % 8 == 0)
            return true;
        else if ((Levels.currentLevel + 1) % 9 == 0)
            return true;
        else
            return false;
    }

    public static boolean isUnderground()
    {
        return isUnderground(Levels.currentLevel);
    }
    
    /**
     * Takes a zero-based level. One-based 15 to 18 and 26 to 30 are always underground. Past 30,
     * level types 27 to 29 are underground and other types ask Levels whether the generated level
     * is underground.
     */
    public static boolean isUnderground( int level_index )
    {
        boolean underground = false;

        final int tmp_level_idx = level_index + 1;
        
        switch (tmp_level_idx)
        {
          case 15:
          case 16:
          case 17:
          case 18:
          case 26:
          case 27:
          case 28:
          case 29:
          case 30:
            {
                underground = true;
            }
            break;

            default:
                break;
        }
        
        if ( tmp_level_idx > 30 )
        {
            final int level_type =  Levels.getLevelTypeForLevel( level_index );
            switch( level_type )
            {
                case 27:
                case 28:
                case 29:
                    underground = true;
                break;
                
                default:
                    underground = Levels.isLevelGeneratedUnderground( level_index );
            }
        }
        
        return underground;
    }

	/**
	 * Skipped entirely on low-memory devices and on levels without hory, so the hory layers keep
	 * whatever they held before. The underground branch fills ftlHory1..3; the others fill only
	 * ftlHory.
	 */
	private final void loadHoryLayer(int NightDay) {
		if (InlogicMidletActivity.isDeviceWithGoodMemory()
				&& !isLevelWithoutHory()) {

			if (isUnderground()) {
				ftlHory1 = new TiledLayer(10, 2, Resources.resImgs[343], 150,
						160);
				ftlHory2 = new TiledLayer(10, 2, Resources.resImgs[342], 150,
						160);
				ftlHory3 = new TiledLayer(10, 2, Resources.resImgs[341], 150,
						262);
			} else
				ftlHory = new TiledLayer(10, 1, Resources.resImgs[60 + Levels.isNight],
						horyTileW, horyTileH);
			InputStream inputStream = null;
			DataInputStream dataInputStream = null;
			try {
				if (isUnderground()) {
					inputStream = getClass().getResourceAsStream(
							"/assets/u_h_" + Common.getRandomUInt(2) + ".b");
				} else {
					// -1 means no variant was asked for, so variant 0 is used.
					if (NightDay != -1) {
						inputStream = getClass().getResourceAsStream(
								"/assets/" + Levels.getHoryFTLFileName(NightDay));
					} else {
						inputStream = getClass().getResourceAsStream(
								"/assets/" + Levels.getHoryFTLFileName(0));
					}
				}
				dataInputStream = new DataInputStream(inputStream);
				// The file starts with three 16-bit big-endian values: map count, rows and
				// columns. Each map then has two leading values before rows*cols cells.
				int nMaps = dataInputStream.readChar();
				int nMapRows = dataInputStream.readChar();
				int nMapCols = dataInputStream.readChar();
				for (int i = 0; i < nMaps; i++) {
					// Read for every map, even ones that are not used, so the stream stays on the
					// next map's header.
					dataInputStream.readChar();
					if (isUnderground())
						switch (i) {
						case 0:
							dataInputStream.readChar();
							for (int j = 0; j < nMapRows; j++) {
								for (int k = 0; k < nMapCols; k++) {
									// Stored cell values are one higher than the tile index passed
									// to setTile.
									int cell = dataInputStream.readChar() - 1;
									ftlHory1.setTile(j, k, cell);
								}
							}
							break;
						case 1:
							dataInputStream.readChar();
							for (int j = 0; j < nMapRows; j++) {
								for (int k = 0; k < nMapCols; k++) {
									int cell = dataInputStream.readChar() - 1;
									ftlHory2.setTile(j, k, cell);
								}
							}
							break;
						case 2:
							dataInputStream.readChar();
							for (int j = 0; j < nMapRows; j++) {
								for (int k = 0; k < nMapCols; k++) {
									int cell = dataInputStream.readChar() - 1;
									ftlHory3.setTile(j, k, cell);
								}
							}
							break;
						}
					else
						switch (i) {
						case 0:
							dataInputStream.readChar();
							for (int j = 0; j < nMapRows; j++) {
								for (int k = 0; k < nMapCols; k++) {
									int cell = dataInputStream.readChar() - 1;
									ftlHory.setTile(j, k, cell);
								}
							}
							break;
						case 1:
							// second map is skipped
							dataInputStream.readChar();
							for (int j = 0; j < nMapRows; j++) {
								for (int k = 0; k < nMapCols; k++) {
									dataInputStream.readChar();
								}
							}
							break;
						}
				}
			} catch (Exception e) {
				if (MainCanvas.showTrace)
					System.out
							.println("$$$$$$$$$$$$$$$$$$$$loadHoryLayer exception: "
									+ e);
			}
			try {
				if (dataInputStream != null)
					dataInputStream.close();
				if (inputStream != null)
					inputStream.close();
			} catch (Exception e) {
				if (MainCanvas.showTrace)
					System.out
							.println("$$$$$$$$$$$$$$$$$$$$loadHoryLayer closing streams exception: "
									+ e);
			}
		}
	}

	/**
	 * Tile sizes must be set before the layers are created, because the layer constructors use
	 * horyTileW, middleTileW and the cesta sizes.
	 */
	private final void loadLevel() {
		if (isUnderground()) {
			refreshLoading();
			MainCanvas.control = 3;
			// underground level images
			Resources.loadImages(new int[] { 349, 328, 329, 330, 331, 332,
					333, 334, 335, 336, 337, 338, 339, 340, 344, 345, 346, 347,
					348, 78, 79,
					350, 351 });
			if (InlogicMidletActivity.isDeviceWithGoodMemory()
					&& !isLevelWithoutHory()) {
				// horyLayer images
				Resources.loadImages(new int[] { 341, 342, 343 });
			}
			MainCanvas.control = 4;
			refreshLoading();

			MainCanvas.control = 5;
			Resources.loadImage(68);
			sipkaLeft = Tools.createRGBRotatedImage(Resources.resImgs[68], 1);
			sipkaRight = Resources.resImgs[68];
			sipkaDown = Tools
					.createRGBRotatedImage(sipkaRight, 4);

			MainCanvas.control = 6;
			if (InlogicMidletActivity.isDeviceWithGoodMemory()
					&& !isLevelWithoutHory()) {
				horyTileW = Resources.resImgsW[341];
				horyTileH = Resources.resImgsH[341];
			}

			// Image 340 holds four middle tiles side by side. The day and night images hold seven.
			middleTileW = Resources.resImgsW[340] / 4;
			middleTileH = Resources.resImgsH[340];

			cestaTileW = Resources.resImgsW[348];
			// The road image holds two tile rows, so one tile is half its height.
			cestaTileH = Resources.resImgsH[348] / 2;
			// The road top sits four half-heights above the bottom underground and three
			// elsewhere. For example, an image 64 px high gives HEIGHT - 96 above ground.
			cestaLayerTopY = HEIGHT - ((Resources.resImgsH[348] >> 1) * 4);
		} else if (Levels.isNight == 0) {
			refreshLoading();

			MainCanvas.control = 3;
			// day level images
			Resources.loadImages(new int[] { 58, 64, 62, 22, 23, 24, 25,
					26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39,
					76, 77, 69 });
			if (InlogicMidletActivity.isDeviceWithGoodMemory()
					&& !isLevelWithoutHory()) {
				// horyLayer images
				Resources.loadImages(new int[] { 60 });
			}
			MainCanvas.control = 4;
			refreshLoading();

			MainCanvas.control = 5;
			Resources.loadImage(67);
			sipkaLeft = Tools.createRGBRotatedImage(Resources.resImgs[67],
					1);
			sipkaRight = Resources.resImgs[67];
			sipkaDown = Tools.createRGBRotatedImage(sipkaRight,
					4);

			MainCanvas.control = 6;
			if (InlogicMidletActivity.isDeviceWithGoodMemory()
					&& !isLevelWithoutHory()) {
				horyTileW = Resources.resImgsW[60] / 4;
				horyTileH = Resources.resImgsH[60];
			}

			middleTileW = Resources.resImgsW[58] / 7;
			middleTileH = Resources.resImgsH[58];

			cestaTileW = Resources.resImgsW[62];
			cestaTileH = Resources.resImgsH[62] / 2;
			cestaLayerTopY = HEIGHT - ((Resources.resImgsH[62] >> 1) * 3);
			// On 640-wide landscape screens taller than 400 px, the road is raised a further 10
			// px.
			if (WIDTH == 640 && HEIGHT > 400 && WIDTH > HEIGHT)
				cestaLayerTopY = HEIGHT - ((Resources.resImgsH[62] >> 1) * 3)
						- 10;
		} else {
			refreshLoading();

			// night level images
			Resources.loadImages(new int[] { 59, 65, 63, 40, 41, 42, 43,
					44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57,
					78, 79, 70 });
			if (InlogicMidletActivity.isDeviceWithGoodMemory()
					&& !isLevelWithoutHory()) {
				// horyLayer images
				Resources.loadImages(new int[] { 61 });
			}
			refreshLoading();

			Resources.loadImage(68);
			sipkaLeft = Tools.createRGBRotatedImage(Resources.resImgs[68],
					1);
			sipkaRight = Resources.resImgs[68];
			sipkaDown = Tools.createRGBRotatedImage(sipkaRight,
					4);

			if (InlogicMidletActivity.isDeviceWithGoodMemory()
					&& !isLevelWithoutHory()) {
				horyTileW = Resources.resImgsW[61] / 4;
				horyTileH = Resources.resImgsH[61];
			}

			middleTileW = Resources.resImgsW[59] / 7;
			middleTileH = Resources.resImgsH[59];

			cestaTileW = Resources.resImgsW[63];
			cestaTileH = Resources.resImgsH[63] / 2;
			cestaLayerTopY = HEIGHT - ((Resources.resImgsH[63] >> 1) * 3);
		}
		// Fixed-point ratio of 40 road tiles to 17 middle tiles. For example, 32 px road and 64 px
		// middle tiles give 1280/1088, about 1.18.
		fp_firstRatio = Fixed.div(Fixed.intToFixed(40 * cestaTileW),
				Fixed.intToFixed(17 * middleTileW));

		// -1 loads the default files for the current level.
		loadHoryLayer(-1);
		loadMiddleLayer(-1, -1);
		loadftlCestaLayer(-1, -1);

		resetKilledEnemies();
		setLevelWidths();
		loadSpecialData(Levels.isNight, Levels.currentLevel);
		// The reset comes before the start position is set, so the positions below are not
		// overwritten.
		player.reset();

		// Defend levels start the player at mid-level. Type 5 starts three road tiles left of the
		// middle.
		if (Levels.isCurrentLevelTypeDefend()) {
			player.setPositionX(Levels.getCurrentLevelWidth() >> 1);
		}
		if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_DESTROY_HNIEZDO) {
			player.setPositionX((Levels.getCurrentLevelWidth() >> 1) - 3
					* cestaTileW);
		}

		removePress(0);
		initTextualData(Levels.currentLevel);

		setMainTimer(Levels.currentLevel);
		// For example, HEIGHT 480 gives an offset of 6, so the OK button is text width + 72 wide
		// and font height + 24 high.
		int okOffsetX = HEIGHT / 80;
		int okWidth = mc.mainFont.charsWidth(okText, 0, okText.length)
				+ okOffsetX * 12;
		int okHeight = mc.mainFont.getHeight() + okOffsetX * 4;

		int img = Levels.getBriefingImageForMissionInCurrentLevel(
				textualStartData, textualEndData);
		if (img == -1) {
			briefingTextAreaWidth = briefingWindow.width * 2 / 3;
			faceImageArea = new Rectangle(briefingWindow.x, briefingWindow.y,
					briefingWindow.width - briefingTextArea.width,
					briefingWindow.height);
			faceImageArea
					.setIdlePosition(faceImageArea.x, faceImageArea.y);
		}
		// With no briefing text, mode 0 starts at once, and timer event 7 fires after 3000 ms. The
		// timer object is reused between levels.
		if (textualStartData.size() == 0) {
			setMode(MODE_PLAYING);
			if (showDayTimer == null)
				showDayTimer = new Timer(3000, this, 7);
			else
				showDayTimer.reset(3000, this, 7);
			showDayTimer.start();
		} else {
			okButtonPressed = false;
			// The OK button is placed 20 px in from the right and bottom edges of the briefing
			// window, measured from its idle X.
			textualOkButton = new Rectangle(briefingWindow.getIdlePositionX()
					+ briefingWindow.width - okWidth - 20, briefingWindow.y
					+ briefingWindow.height - 20 - okHeight, okWidth, okHeight);
			textualOkButton.setIdlePosition(textualOkButton.x, textualOkButton.y);
		}

		// One counter per enemy kind, cleared on every level load.
		levelsCreatedEnemies = new int[5];
		medikitPickableItem = new PickableMedikitItem();
		coinsPickableItem = new PickableCoinsItem();
		ammoPickableItem = new PickableAmmoItem();
		adrenalinePickableItem = new PickableAdrenalineItem();
		if (mc.shopController.purchasedConsumablesItems[4] != null) {
			// The icon is loaded only if it is not already in memory.
			if (Resources.resImgs[mc.shopController.purchasedConsumablesItems[4].img_unlocked_icon_idx] == null) {
				Resources.loadImage(mc.shopController.purchasedConsumablesItems[4].img_unlocked_icon_idx);
			}
		}

		if (mc.shopController.purchasedConsumablesItems[0] != null) {
			companion = new Companion(companionData);
			companion.consumable = true;
			companion.setBoss(player);
			// The bought companion spawns one screen width to the right of the player.
			companion.setPositionX(player.posX + WIDTH);
			companion.recalcPos();
			if (mc.shopController.purchasedConsumablesItems[0].type == ShopItemTypes.SIT_COMPANION_1) {
				companion.pickedItem = new PickableWeaponItem(0, 0);
			} else if (mc.shopController.purchasedConsumablesItems[0].type == ShopItemTypes.SIT_COMPANION_2) {
				companion.pickedItem = new PickableWeaponItem(3, 0);
			} else if (mc.shopController.purchasedConsumablesItems[0].type == ShopItemTypes.SIT_COMPANION_3) {
				companion.pickedItem = new PickableWeaponItem(5, 0);
			}
			// The weapon is picked before setSpeed is called.
			companion.pickedItem.forcePick();
			companion.setSpeed();

		}

		// level for companions fights
		if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_COMPANIONS) {
			try {
				// The heap size in MB (1048576 = 2^20 bytes) is used only for the trace output.
				Double startMemory = Double
						.valueOf((Debug.getNativeHeapAllocatedSize() / 1048576.0));
				companionsForLevel = new Companion[2];
				for (int i = 0; i < 2; i++) {
					// Sprite data is cached in companionForLevelData and reused on later loads of
					// companion-fight levels.
					if (companionForLevelData[i] == null) {
						switch (i) {
						case 0:
							// loadingGraphicsFor is set before loadMSprite is called.
							loadingGraphicsFor = 2;
							break;
						case 1:
							loadingGraphicsFor = 1;
							break;
						case 2:
							loadingGraphicsFor = 3;
							break;
						}

						companionForLevelData[i] = MSpriteLoader
								.loadMSprite(
										Resources.graphicsDisplayDir + "hero.anu",
										false, al);

					}
					companionsForLevel[i] = new Companion(
							companionForLevelData[i]);
					companionsForLevel[i].setBoss(player);
					// Each companion spawns up to WIDTH2/2 px nearer than one screen width to the
					// right of the player.
					companionsForLevel[i].setPositionX(player.posX + WIDTH
							- Common.getRandomInt(WIDTH2 / 2));
					companionsForLevel[i].recalcPos();
					switch (i) {
					case 0:
						companionsForLevel[i].pickedItem = new PickableWeaponItem(
								0, 0);
						break;
					case 1:
						companionsForLevel[i].pickedItem = new PickableWeaponItem(
								3, 0);
						break;
					case 2:
						companionsForLevel[i].pickedItem = new PickableWeaponItem(
								5, 0);
						break;
					}
					companionsForLevel[i].pickedItem.forcePick();
					companionsForLevel[i].setSpeed();
				}
				Double endMemory = Double
						.valueOf((Debug.getNativeHeapAllocatedSize() / 1048576.0));
				if (MainCanvas.showTrace)
					System.out.println("^^^^^^^COMPANIONS DATA ALLOCATED: "
							+ (endMemory.doubleValue() - startMemory
									.doubleValue()));
			} catch (Exception e) {
			}
		} else {
			companionsForLevel = null;
		}
		// This is a rough start value that updateScroll then adjusts to the player.
		scrollX = player.posX - WIDTH;
		updateScroll(player, 0);
		scoreAddedForZombiesInLevel = 0;
		collectedCoins = 0;
	}

	private final void loadMiddleLayer(int NightDay, int currentLevel) {
		// A single-row layer, 20 tiles long. Underground levels use a random file variant.
		if (isUnderground())
			ftlMiddle = new TiledLayer(20, 1, Resources.resImgs[340],
					middleTileW, middleTileH);
		else
			ftlMiddle = new TiledLayer(20, 1,
					Resources.resImgs[58 + Levels.isNight], middleTileW, middleTileH);

		InputStream inputStream = null;
		DataInputStream dataInputStream = null;
		try {
			if (isUnderground()) {
				inputStream = getClass().getResourceAsStream(
						"/assets/u_m_" + Common.getRandomUInt(3) + ".b");
			} else {
				// A level-specific file is used only when both arguments are given. NightDay does
				// not otherwise affect the choice.
				if (NightDay != -1 && currentLevel != -1) {
					inputStream = getClass().getResourceAsStream(
							"/assets/" + Levels.getPozadieFTLFileName(currentLevel));
				} else {
					inputStream = getClass().getResourceAsStream("/assets/"
							+ Levels.getPozadieFTLFileName());
				}
			}
			dataInputStream = new DataInputStream(inputStream);
			int nMaps = dataInputStream.readChar();
			int nMapRows = dataInputStream.readChar();
			int nMapCols = dataInputStream.readChar();
			for (int i = 0; i < nMaps; i++) {
				// Only map 0 is filled. Any other map has just its first header value read here.
				dataInputStream.readChar();
				switch (i) {
				case 0:
					dataInputStream.readChar();
					for (int j = 0; j < nMapRows; j++) {
						for (int k = 0; k < nMapCols; k++) {
							int cell = dataInputStream.readChar() - 1;
							ftlMiddle.setTile(j, k, cell);
							System.out.println("cell: "+cell);
						}
					}
					break;
				}
			}

		} catch (Exception e) {
			if (MainCanvas.showTrace)
				System.out
						.println("$$$$$$$$$$$$$$$$$$$$loadMiddleLayer exception: "
								+ e);
		}
		try {
			if (dataInputStream != null)
				dataInputStream.close();
			if (inputStream != null)
				inputStream.close();
		} catch (Exception e) {
			if (MainCanvas.showTrace)
				System.out
						.println("$$$$$$$$$$$$$$$$$$$$loadMiddleLayer closing streams exception: "
								+ e);
		}
	}
	
	// loads the road tile layer and the back and front decorations from a .b file
	private final void loadftlCestaLayer(int levelID, int popNum) {
		int offs = 0;
		if(isUnderground()){
			ftlCesta = new TiledLayer(40, 4, Resources.resImgs[348], cestaTileW, cestaTileH);
			// Extra downward shift for underground decorations, matching its taller tile layer.
			offs = 70;
		}else
			ftlCesta = new TiledLayer(40, 3, Resources.resImgs[Levels.isNight + 62], cestaTileW, cestaTileH);
		
		// Decorations are rebuilt on every load, so nothing from a previous map is kept.
		decorVzadu = new DecorObjects();
		decorVpredu = new DecorObjects();
		decorVzadu.reset();
		decorVpredu.reset();

		//pozadie 71x, 81y

		int REF_X = Fixed.intToFixed(71);
		int REF_Y = Fixed.intToFixed(81);
		int TILE_X = 1;
		int TILE_Y = 1;
		
		if (WIDTH == 640 && (HEIGHT > 400)  && WIDTH > HEIGHT) { 
			TILE_X = Fixed.intToFixed(107);
			TILE_Y = Fixed.intToFixed(121);}
		else if (HEIGHT == 360 && WIDTH == 640) { 
				TILE_X = Fixed.intToFixed(107);
				TILE_Y = Fixed.intToFixed(121);}
			else if (HEIGHT == 480 && WIDTH == 800) { 
				TILE_X = Fixed.intToFixed(142);
				TILE_Y = Fixed.intToFixed(161);}
			else if (WIDTH == 320 && (HEIGHT > 190 && HEIGHT < 380)) {
				TILE_X = Fixed.intToFixed(50);
				TILE_Y = Fixed.intToFixed(56);}
			else if (WIDTH == 176 && WIDTH < HEIGHT) {
				TILE_X = Fixed.intToFixed(50);
				TILE_Y = Fixed.intToFixed(56);}
			else if (WIDTH == 128 && WIDTH < HEIGHT) {
				TILE_X = Fixed.intToFixed(38);
				TILE_Y = Fixed.intToFixed(42);}
			else if (WIDTH == 220 && HEIGHT == 176) {
				TILE_X = Fixed.intToFixed(38);
				TILE_Y = Fixed.intToFixed(42);}
			else if (WIDTH == 400 && WIDTH > HEIGHT) {
				TILE_X = Fixed.intToFixed(50);
				TILE_Y = Fixed.intToFixed(56);}
				else if (WIDTH == 480 && HEIGHT < 370) { 
					TILE_X = Fixed.intToFixed(107);
					TILE_Y = Fixed.intToFixed(121);}
				else if (WIDTH == 320 && HEIGHT > 390) { 
					TILE_X = Fixed.intToFixed(107);
					TILE_Y = Fixed.intToFixed(121);}
				else if (HEIGHT == 600 && WIDTH == 1024) { 
					TILE_X = Fixed.intToFixed(142);
					TILE_Y = Fixed.intToFixed(161);}	
				else if (HEIGHT == 480 && WIDTH == 854) { 
					TILE_X = Fixed.intToFixed(142);
					TILE_Y = Fixed.intToFixed(161);}
		
		
		// Scale factor between the 71x81 reference and this screen's decoration size; decor
		// coordinates are divided by it. Example: 640x360 gives 71/107 ≈ 0.66, so a stored X of
		// 100 lands at about 150.
		TILE_X = Fixed.div(REF_X, TILE_X);   
		TILE_Y = Fixed.div(REF_Y, TILE_Y);
		
		// Portrait 240-wide screens use the file coordinates unscaled.
		if(WIDTH==240 && WIDTH < HEIGHT){
			TILE_X = Fixed.intToFixed(1);
			TILE_Y = Fixed.intToFixed(1);
		}

		InputStream istream = null;
		DataInputStream dis = null;	
		try {
			int up = 0;
			String snam = "";
			// Underground maps also ignore the resolution scale and pick one of several u_c_ files
			// at random.
			if(isUnderground()){
				TILE_X = Fixed.intToFixed(1);
				TILE_Y = Fixed.intToFixed(1);
				int fid = Common.getRandomUInt(3);
				snam = "/assets/u_c_"+fid+".b";
				istream = this.getClass().getResourceAsStream(snam);
				System.out.println("file: u_c_"+fid+".b");
			} else if(levelID != -1 && popNum !=-1)
				istream = this.getClass().getResourceAsStream("/assets/" + Levels.getPopredieFTLFileName(popNum));
			else
			istream = this.getClass().getResourceAsStream("/assets/" + Levels.getPopredieFTLFileName());
			dis = new DataInputStream(istream);

			// Format: three chars (layer count, columns, rows), then per layer one type char.
			// Layer 0 has one extra char and then the tiles. Layers 1 and 2 have a short count
			// followed by (char type, int X, int Y) entries. Layers past index 2 read only their
			// type char.
			char backLayers = dis.readChar(); // layer count
			char numberOfTiles_X = dis.readChar(); // tiles in X
			char numberOfTiles_Y = dis.readChar(); // tiles in Y

			for (int i = 0; i < backLayers; i++) {
				short iarrSize = 0;
				char t = dis.readChar();
				tr("layer [" + i + "] type: " + (int)t);
				
				switch (i) {
					case 0: {
						dis.readChar(); // skipped

						// Tiles are stored column by column. The counts must fit the 40-column
						// grid, which has 4 rows underground and 3 otherwise.
						for (int ix = 0; ix < numberOfTiles_X; ix++) {
							for (int iy = 0; iy < numberOfTiles_Y; iy++) {
								// Tile ids are stored 1-based, so a stored 0 becomes -1.
								int tileIdx = dis.readChar()-1;
								ftlCesta.setTile(ix, iy, tileIdx);
							}
						}
						break;
					}
					case 1: {
						iarrSize = dis.readShort();
						System.out.println("decorations: " + iarrSize);

						for (int m = 0; m < iarrSize; m++) {
							t = dis.readChar(); // decoration type
							up = dis.readInt(); // X
							int down = dis.readInt(); // Y
							int xx = Fixed.fixedToInt(Fixed.div(Fixed.intToFixed(up), TILE_X) );
							int yy = Fixed.fixedToInt(Fixed.div(Fixed.intToFixed(down), TILE_Y) );
							
							// Y is placed relative to the road top. Underground it is pushed down
							// a further 70 pixels.
							decorVzadu.createObject(xx,yy+cestaLayerTopY+offs,t);
							tr(xx + "," + yy + ": " + (int)t);
						}

						break;
					}
					case 2: {
						iarrSize = dis.readShort();
						System.out.println("decorations: " + iarrSize);

						for (int m = 0; m < iarrSize; m++) {
							t = dis.readChar(); // decoration type
							up = dis.readInt(); // X
							int down = dis.readInt(); // Y
							int xx = Fixed.fixedToInt(Fixed.div(Fixed.intToFixed(up), TILE_X) );
							int yy = Fixed.fixedToInt(Fixed.div(Fixed.intToFixed(down), TILE_Y) );
							
							decorVpredu.createObject(xx,yy+cestaLayerTopY+offs,t);
							tr(xx + "," + yy + ": " + (int)t);
						}

						break;
					}
				}
			}

		} catch (Exception ex) {
			if (MainCanvas.showTrace) System.out.println("$$$$$$$$$$$$$$$$$$$$loadftlCestaLayer exception: " + ex);
		}

		try {
			if (dis != null)
				dis.close();
			if (istream != null)
				istream.close();
		} catch (Exception ex) {
			if (MainCanvas.showTrace) System.out.println("$$$$$$$$$$$$$$$$$$$$loadftlCestaLayer closing streams exception: " + ex);
		}

	}

	private final void paintBriefingWindow(Graphics g) {
		Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5], briefingWindow);

		// OK button
		if (textualOkButton != null) {
			if (okButtonPressed) {
				Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5], textualOkButton);
			} else {
				Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[13], textualOkButton);
			}
		}

		if (textualOkButton != null)
			mc.mainFont.drawString(g, okText, textualOkButton.getCenterX(), textualOkButton.getCenterY(), 96);

		// Text is drawn only once canDraw is set. Drawing errors are ignored so the rest of the
		// window still paints.
		if(canDraw)
		{
			try {
				textPT.drawText(g, briefingTextArea, 0, 96);
			} catch (Exception ex) {
			}
		}
		
		// -1 means the mission has no face. The fallback portrait 282 is then shown only when the
		// rank is completed, and never on level 13. A face whose image is not loaded draws
		// nothing.
		int head = Levels.getFaceImageForMissionText(textualStartData, textualEndData);

		if (head == -1 || Resources.resImgs[head] == null) {
			if (head == -1
					&& mc.achivsController.isRankCompleted()
					&& Levels.currentLevel != 13) {
				if (faceImageArea != null)
					faceImageArea.drawImageInCenter(g, 282);
			}
		} else if (head != -1) {
			if (faceImageArea != null)
				faceImageArea.drawImageInCenter(g, head);
		}

		int tutorialBookImg = Levels.getBriefingImageForMissionInCurrentLevel(textualStartData, textualEndData);
		if (tutorialBookImg != -1 && Resources.resImgs[tutorialBookImg] != null && tutorialImageArea != null) {
			tutorialImageArea.drawImageInCenter(g, tutorialBookImg);
		}
		
		int weaponImg = Levels.getWeaponImageForMissionInCurrentLevel(textualStartData, textualEndData);
		if (weaponImg != -1 && Resources.resImgs[weaponImg] != null && weaponImageArea != null) {
			weaponImageArea.drawImageInCenter(g, weaponImg);
		}


		// The selector is painted last so it stays above the window contents.
		MainCanvas.selector.paint(g);
}

	private final void paintGameMenu(Graphics g) {
		// With touch enabled, the soft key is moved above the green button on every frame.
		if(MainCanvas.touchActivated) menuSoftKeyItems[0].y = HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[0];
		
		if(pushedSoftItem == 0)
			menuSoftKeyItems[0].drawSpriteInTL(g, 1, 5);
		else 
			menuSoftKeyItems[0].drawSpriteInTL(g, 0, 5);
		
		Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5], pauseWindow);
		Rendering2D.paintImageFromSkin3HVNoBottom(g, Resources.resSprs[13], pauseTitle);
		// Pause title on the left and stage on the right, each inset by twice the window offset.
		mc.mainFont.drawString(g, pauseTxt, pauseTitle.x + briefWindowOffset * 2, pauseTitle.getCenterY(), 36);
		mc.mainFont.drawString(g, stageTxt, pauseTitle.getRight() - briefWindowOffset * 2, pauseTitle.getCenterY(), 40);

		pauseBriefing.drawText(g,pauseTextArea, 0, 96);
		
		
		 /*pause game menu*/
		for (int i = 0; i < menuItems.length; ++i) {

			// Only the first item uses the skin 18 background; the others use skin 4. A pressed
			// item uses skin 5.
			if (i == 0) {
				if (i == pushedMenuItem) {
					Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5], menuItems[i]);
				} else {
					Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[18], menuItems[i]);
				}
			} else {
				if (i == pushedMenuItem) {
					Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5], menuItems[i]);
				} else {
					Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[4],	menuItems[i]);
				}
			}
		}
		
		// Frame 12 marks a pressed item and frame 2 an idle one.
		if (pushedMenuItem == 0)
			menuItems[0].drawSpriteInCenter(g, 12, 0);
		else 
			menuItems[0].drawSpriteInCenter(g, 2, 0);

		if (pushedMenuItem == 1)
			menuItems[1].drawSpriteInCenter(g, 12, 1);
		else 
			menuItems[1].drawSpriteInCenter(g, 2, 1);

		if (pushedMenuItem == 2)
			menuItems[2].drawSpriteInCenter(g, 12, 4);
		else 
			menuItems[2].drawSpriteInCenter(g, 2, 4);

		// The keyboard selector is drawn only when touch is off.
		if(!MainCanvas.touchActivated) MainCanvas.selector.paint(g);

	}

    /**
     * Paints one frame from back to front: sky, hills, middle layer, road, ground images, shadows,
     * special object, enemies, companions, player, projectiles, blood, pickables, explosions,
     * foreground decor, then the unshaken touch buttons, objectives and HUD. Each shake
     * g.translate is paired with its inverse, so g leaves with the translation it came with. One
     * unpaired translate would shift every later frame. Without JUICY, shaking applies only while
     * bossPlayer exists.
     */
    private final void paintGameMode(Graphics g) {
        if (!MainCanvas.JUICY) {
            if (bossPlayer != null) {
                g.translate(shakingX, shakingY);
            }
        } else {
            g.translate(shakingX, shakingY);
        }
        // Decided once per frame. Blood on the floor is drawn beneath the actors, after the enemy
        // shadows, otherwise above them, after the projectiles, never both.
        bloodOnFloor = bm.isBloodOnFloor(player);
        if (!MainCanvas.JUICY) {
            if (bossPlayer != null) {
                g.translate(-shakingX, -shakingY);
            }
        } else {
            g.translate(-shakingX, -shakingY);
        }
        if (isUnderground()) {
            g.drawImage(Resources.resImgs[344], 0, hudH, 0);
        } else {
            g.drawImage(Resources.resImgs[64 + Levels.isNight], 0, hudH, 0);
        }
        if (!MainCanvas.JUICY) {
            if (bossPlayer != null) {
                g.translate(shakingX / 3, shakingY / 3);
            }
        } else {
            g.translate(shakingX / 3, shakingY / 3);
        }
        if (ftlHory != null) {
            // Shift binds looser than minus, so this is (HEIGHT - layer height) / 2. With HEIGHT
            // 480 and a 200 px layer that gives 140 before the hero offset. Hills scroll at one
            // eighth of scrollX and shake at one third, so they read as farthest away.
            ftlHory.paint(g, -(scrollX >> 3), (HEIGHT - Resources.resImgsH[60 + Levels.isNight] >> 1)
                    - (heroOffset << 1) + horyOffset);
        }
        // Only ftlHory1 is null-checked, so ftlHory2 and ftlHory3 must be set whenever it is.
        if (ftlHory1 != null) {
            ftlHory1.paint(g, -(scrollX >> 3), (HEIGHT - Resources.resImgsH[343] >> 1)
                    - (heroOffset << 1) + horyOffset - 111);
            ftlHory2.paint(g, -(scrollX >> 3), (HEIGHT - Resources.resImgsH[342] >> 1)
                    - (heroOffset << 1) + horyOffset - 169);
            ftlHory3.paint(g, -(scrollX >> 3), (HEIGHT - Resources.resImgsH[341] >> 1)
                    - (heroOffset << 1) + horyOffset - 60);
        }
        if (!MainCanvas.JUICY) {
            if (bossPlayer != null) {
                g.translate(-(shakingX / 3), -(shakingY / 3));
            }
        } else {
            g.translate(-(shakingX / 3), -(shakingY / 3));
        }
        if (!MainCanvas.JUICY) {
            if (bossPlayer != null) {
                g.translate(shakingX / 2, shakingY / 2);
            }
        } else {
            g.translate(shakingX / 2, shakingY / 2);
        }
        if (isUnderground()) {
            // The middle layer scrolls at scrollX divided by the fixed-point fp_firstRatio, which
            // must not be zero. It shakes at half strength.
            ftlMiddle.paint(g, -Fixed.fixedToInt(Fixed.div(Fixed.intToFixed(scrollX), fp_firstRatio)),
                    HEIGHT - (Resources.resImgsH[348] >> 1) - Resources.resImgsH[348]
                            + (heroOffset << 1) + middleOffset + 3);
        } else {
            ftlMiddle.paint(g, -Fixed.fixedToInt(Fixed.div(Fixed.intToFixed(scrollX), fp_firstRatio)),
                    HEIGHT - (Resources.resImgsH[62 + Levels.isNight] >> 1)
                            - Resources.resImgsH[58 + Levels.isNight]
                            + (heroOffset << 1) + middleOffset);
        }
        if (!MainCanvas.JUICY) {
            if (bossPlayer != null) {
                g.translate(-(shakingX / 2), -(shakingY / 2));
            }
        } else {
            g.translate(-(shakingX / 2), -(shakingY / 2));
        }
        if (!MainCanvas.JUICY) {
            if (bossPlayer != null) {
                g.translate(shakingX, shakingY);
            }
        } else {
            g.translate(shakingX, shakingY);
        }
        // The road and every world object from here to the arrows take full scroll and full shake.
        ftlCesta.paint(g, -scrollX, cestaLayerTopY);
        if (isUnderground()) {
            g.drawImage(Resources.resImgs[350], player.posX - (Resources.resImgsW[350] >> 1) - scrollX,
                    MainCanvas.mainPosY - (Resources.resImgsH[350] >> 1), 0);
            if (companion != null)
                g.drawImage(Resources.resImgs[350], companion.posX - (Resources.resImgsW[350] >> 1) - scrollX,
                        MainCanvas.mainPosY - (Resources.resImgsH[350] >> 1), 0);
            if (companionsForLevel != null)
                for (int i = 0; i < companionsForLevel.length; i++) {
                    if (companionsForLevel[i] != null) {
                        g.drawImage(Resources.resImgs[350], companionsForLevel[i].posX
                                        - (Resources.resImgsW[350] >> 1) - scrollX,
                                MainCanvas.mainPosY - (Resources.resImgsH[350] >> 1), 0);
                    }
                }
        } else {
            g.drawImage(Resources.resImgs[69 + Levels.isNight], player.posX
                            - (Resources.resImgsW[69 + Levels.isNight] >> 1) - scrollX,
                    MainCanvas.mainPosY - (Resources.resImgsH[69 + Levels.isNight] >> 1), 0);
            if (companion != null)
                g.drawImage(Resources.resImgs[69 + Levels.isNight], companion.posX
                                - (Resources.resImgsW[69 + Levels.isNight] >> 1) - scrollX,
                        MainCanvas.mainPosY - (Resources.resImgsH[69 + Levels.isNight] >> 1), 0);
            if (companionsForLevel != null)
                for (int i = 0; i < companionsForLevel.length; i++) {
                    if (companionsForLevel[i] != null) {
                        g.drawImage(Resources.resImgs[69 + Levels.isNight], companionsForLevel[i].posX
                                        - (Resources.resImgsW[69 + Levels.isNight] >> 1) - scrollX,
                                MainCanvas.mainPosY - (Resources.resImgsH[69 + Levels.isNight] >> 1), 0);
                    }
                }
        }

        // On level type 5 this cuts out of the clip the strip from the nest's left edge to the
        // right screen edge, at the nest's height. Enemy shadows there then stay hidden behind the
        // nest image drawn later. When the nest is past the right edge, specW is not positive and
        // nothing is cut. This saveClip must always meet the restoreClip after the shadows.
        if (specialDataIndex2 != -1 && Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_DESTROY_HNIEZDO) {
            Tools.saveClip(g);
            int specX = specialDataPosX - scrollX + shakingNestX;
            int specW = MainCanvas.WIDTH - specX;
            if (specW > 0) {
                g.clipSubtract(specX, MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex2]
                        * 7 / 8 + shakingNestY, specW, Resources.resImgsH[specialDataIndex2]);
            }
        }
        for (int i = 0; i < MAX_ENEMIES; i++) {
            if (enemies[i] != null) {
                enemies[i].drawShadow(g);
            }
        }
        if (specialDataIndex2 != -1 && Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_DESTROY_HNIEZDO) {
            Tools.restoreClip(g);
        }
        if (bloodOnFloor) {
            bm.paint(g, player);
        }
        // Clips to the play area under the HUD. This clip and the later one use an 800x480
        // surface, not WIDTH and HEIGHT.
        g.setClip(0, hudH, 800, 480 - hudH);
        decorVzadu.paintObjects(g);
        // specialDataIndex -1 means there is no special object. 9999 selects the animated
        // bossPlayer instead of an image. Any other value must index Resources.resImgs.
        if (specialDataIndex != -1 && specialDataIndex != 9999 && (Resources.resImgs[specialDataIndex] != null)) {
            if ((specialDataIndex == 198 || specialDataIndex == 199 || specialDataIndex == 353)
                    && specialDataType == 1) {
                if (vozPlayer != null) {
                    updateVozConsumable();
                    vozPlayer.setSpriteX(specialDataPosX - scrollX);
                    vozPlayer.setSpriteY(MainCanvas.mainPosY);
                    vozPlayer.drawFrame(g);
                }
                // "* 8 / 8" keeps the full height, so the image's bottom sits on mainPosY. The "*
                // 7 / 8" forms sink it by an eighth: a 160 px image then shows its top 140 px
                // above the line.
                g.drawImage(Resources.resImgs[specialDataIndex], specialDataPosX - scrollX
                                - (Resources.resImgsW[specialDataIndex] >> 1) + shakingVozX,
                        MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex]
                                * 8 / 8 + shakingVozY, 0);
            } else {
                if (specialDataIndex2 == -1) {
                    // Level type 27 hangs the image from the bottom of the HUD instead of standing
                    // it on the ground.
                    if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_FIND_LADDER) {
                        g.drawImage(Resources.resImgs[specialDataIndex], specialDataPosX - scrollX
                                        - (Resources.resImgsW[specialDataIndex] >> 1) + shakingVozX, hudH + shakingVozY,
                                0);
                    } else {
                        g.drawImage(Resources.resImgs[specialDataIndex], specialDataPosX - scrollX
                                        - (Resources.resImgsW[specialDataIndex] >> 1) + shakingVozX,
                                MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex]
                                        * 8 / 8 + shakingVozY, 0);
                    }
                    if (specialDataType == 0 && specialHviezdicky != null) {
                        specialHviezdicky.setSpriteX(specialDataPosX - scrollX);
                        if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_FIND_LADDER) {
                            specialHviezdicky.setSpriteY(hudH + 150);
                        } else {
                            specialHviezdicky.setSpriteY(MainCanvas.mainPosY);
                        }
                        specialHviezdicky.drawFrame(g);
                        // specialHviezdicky advances wherever it is drawn. The four places that
                        // draw it (here and three below) exclude each other by specialDataIndex2
                        // and level type. So it steps at most once per frame, and it steps in
                        // every mode.
                        specialHviezdicky.update();

                    }
                } else {
                    // Level type 25 puts this image's right edge on specialDataPosX, with no
                    // shake. The type 25 specialDataIndex2 image below starts at that same x.
                    if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_DEFEND_TWO) {
                        g.drawImage(Resources.resImgs[specialDataIndex], specialDataPosX - scrollX
                                        - Resources.resImgsW[specialDataIndex], MainCanvas.mainPosY
                                        - Resources.resImgsH[specialDataIndex] * 8 / 8,
                                0);
                    } else {
                        g.drawImage(Resources.resImgs[specialDataIndex], specialDataPosX - scrollX
                                        - Resources.resImgsW[specialDataIndex] + shakingNestX, MainCanvas.mainPosY
                                        - Resources.resImgsH[specialDataIndex] * 7 / 8 + shakingNestY,
                                0);
                    }
                }
            }
        } else if (specialDataIndex == 9999) {
            bossPlayer.setSpriteX(specialDataPosX - scrollX - this.shakingBossBodyX);
            bossPlayer.setSpriteY(MainCanvas.mainPosY - this.shakingBossBodyY);
            // In animation 4 only the union of the boss's collision rectangles is visible. With no
            // rectangles the frame is drawn unclipped. The rectangles are placed from the unshaken
            // position, not the shaken sprite position.
            if (bossPlayer.getAnimation() == 4) {
                int c = bossPlayer.getNumberOfCollisionRect();
                if (c != 0) {
                    Tools.saveClip(g);
                    g.setClip(0, 0, 0, 0);
                    for (int i = 0; i < c; i++) {
                        int[] crt = bossPlayer.getCollisionRect(i);
                        if (i == 0) {
                            g.setClip(specialDataPosX - scrollX + crt[0], MainCanvas.mainPosY + crt[1], crt[2], crt[3]);
                        } else {
                            g.clipAdd(specialDataPosX - scrollX + crt[0], MainCanvas.mainPosY + crt[1], crt[2], crt[3]);
                        }
                    }
                    bossPlayer.drawFrame(g);
                    Tools.restoreClip(g);
                } else {
                    bossPlayer.drawFrame(g);
                }
            } else {
                // The hit tint lasts one frame. specialDataHit is cleared after the tinted draw.
                // The colour is reset to opaque white so later fills are not tinted.
                if (MainCanvas.JUICY) {
                    if (specialDataHit) {
                        g.enableColorBlendingWithoutFilter();
                        g.setColorWithFilter(ENEMY_DAMAGE_OVERLAY_COLOR, filterHitOverlay);
                    }
                }
                bossPlayer.drawFrame(g);
                if (MainCanvas.JUICY) {
                    if (specialDataHit) {
                        g.disableColorBlending();
                        g.setColor(0xFFFFFFFF);
                        specialDataHit = false;
                    }
                }
            }
            // Boss and prachPlayer animations advance only in mode 0. In other modes they are
            // still drawn, frozen on their current frame.
            if (mode == MODE_PLAYING)
                bossPlayer.update();
            prachPlayer.setSpriteX(specialDataPosX - scrollX);
            prachPlayer.setSpriteY(MainCanvas.mainPosY);
            prachPlayer.drawFrame(g);
            if (mode == MODE_PLAYING)
                prachPlayer.update();
        }
        if (specialDataIndex2 != -1 && Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_DEFEND_TWO) {
            if (Resources.resImgs[specialDataIndex2] != null) {
                g.drawImage(Resources.resImgs[specialDataIndex2],
                        specialDataPosX - scrollX,
                        MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex2] * 8 / 8,
                        0);
            }
            if (specialDataType == 0 && specialHviezdicky != null) {
                specialHviezdicky.setSpriteX(specialDataPosX - scrollX);
                specialHviezdicky.setSpriteY(MainCanvas.mainPosY);
                specialHviezdicky.drawFrame(g);
                specialHviezdicky.update();
            }
        }
        // Same cut as for the shadows, this time hiding the enemies and rihanice behind the nest.
        // It is restored after the living enemies, and the two checks must stay identical.
        if (specialDataIndex2 != -1 && Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_DESTROY_HNIEZDO) {
            Tools.saveClip(g);
            int specX = specialDataPosX - scrollX + shakingNestX;
            int specW = MainCanvas.WIDTH - specX;
            if (specW > 0) {
                g.clipSubtract(specX, MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex2]
                        * 7 / 8 + shakingNestY, specW, Resources.resImgsH[specialDataIndex2]);
            }
        }

        // rihanicaOnFloor is indexed like enemies, so it needs at least MAX_ENEMIES entries. It is
        // filled before any enemy is drawn. Entries for empty slots keep old values but are never
        // read.
        if (rm != null) {
            // note which rihanice lie on the floor
            for (int i = 0; i < MAX_ENEMIES; i++) {
                if (enemies[i] != null) {
                    rihanicaOnFloor[i] = rm.isRihanicaOnFloor(enemies[i]);
                }
            }
        }
        // Dead enemies are drawn first, then rihanice on the floor, then living enemies over both.
        // Rihanice off the floor are drawn only after the player.
        for (int i = 0; i < MAX_ENEMIES; i++) {
            if (enemies[i] != null && !enemies[i].alive) {
                enemies[i].paint(g);
            }
        }
        if (rm != null) {
            for (int i = 0; i < MAX_ENEMIES; i++) {
                if (enemies[i] != null && rihanicaOnFloor[i]) {
                    rm.paint(g, enemies[i]);
                }
            }
        }
        for (int i = 0; i < MAX_ENEMIES; i++) {
            if (enemies[i] != null && enemies[i].alive) {
                enemies[i].paint(g);
            }
        }
        if (specialDataIndex2 != -1 && Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_DESTROY_HNIEZDO) {
            Tools.restoreClip(g);
        }
        if (companion != null) {
            companion.paint(g);
        }
        // Only slot 0 is checked, but slots 0 and 1 are both painted. So whenever slot 0 is
        // filled, the array needs two entries and both must be non-null.
        if (companionsForLevel != null && companionsForLevel[0] != null) {
            for (int i = 0; i < 2; i++)
                companionsForLevel[i].paint(g);
        }
        // A value of 2 hides the player for this frame. skipTimeDraw and skipAdrenalineDraw below
        // work the same way.
        if (skipHeroDraw != 2) {
            player.paint(g);
        }
        if (rm != null) {
            for (int i = 0; i < MAX_ENEMIES; i++) {
                if (enemies[i] != null && !rihanicaOnFloor[i]) {
                    rm.paint(g, enemies[i]);
                }
            }
        }
        for (int i = 0; i < MAX_PROJECTILES; i++) {
            if (projectiles[i] != null) {
                projectiles[i].paint(g);
            }
        }
        if (player.chargingJump) {
            // The bar is maxChargeDuration * 4 wide and centred on displayX. With
            // maxChargeDuration 10 it spans 40 px starting at displayX - 20. Its top is mainPosY -
            // heroHeight + 3 bar heights: 18 px below the hero's top for 6 px bars.
            jumpChargingBarWidth = Tools.getBarWidth(player.maxChargeDuration, player.chargeJumpDuration + 1,
                    player.maxChargeDuration << 2);
            // The fill grows from the left when facing orientation 0 on a normal jump, or
            // orientation 1 on a back jump. Otherwise it grows from the bar's right end.
            if ((player.getSpriteOrientation() == 0 && !player.backJumping)
                    || (player.getSpriteOrientation() == 1 && player.backJumping)) {
                g.setColor(color_OLIVE_GREEN);
                g.fillRect(player.displayX - ((player.maxChargeDuration << 1)),
                        MainCanvas.mainPosY - AnimationsLoader.heroHeight - specialDataHealthBarHeight
                                + (specialDataHealthBarHeight << 2),
                        (player.maxChargeDuration << 2), specialDataHealthBarHeight);
                g.setColor(0xFFFF00);
                g.fillRect(player.displayX - ((player.maxChargeDuration << 1)),
                        MainCanvas.mainPosY - AnimationsLoader.heroHeight - specialDataHealthBarHeight
                                + (specialDataHealthBarHeight << 2),
                        jumpChargingBarWidth, specialDataHealthBarHeight);
                g.setColor(0);
                g.drawRect(player.displayX - ((player.maxChargeDuration << 1)),
                        MainCanvas.mainPosY - AnimationsLoader.heroHeight - specialDataHealthBarHeight
                                + (specialDataHealthBarHeight << 2),
                        (player.maxChargeDuration << 2), specialDataHealthBarHeight);
            } else {
                g.setColor(color_OLIVE_GREEN);
                g.fillRect(player.displayX - ((player.maxChargeDuration << 1)),
                        MainCanvas.mainPosY - AnimationsLoader.heroHeight - specialDataHealthBarHeight
                                + (specialDataHealthBarHeight << 2),
                        (player.maxChargeDuration << 2), specialDataHealthBarHeight);
                g.setColor(0xFFFF00);
                g.fillRect(player.displayX - ((player.maxChargeDuration << 1))
                                + (player.maxChargeDuration << 2) - jumpChargingBarWidth,
                        MainCanvas.mainPosY - AnimationsLoader.heroHeight - specialDataHealthBarHeight
                                + (specialDataHealthBarHeight << 2),
                        jumpChargingBarWidth, specialDataHealthBarHeight);
                g.setColor(0);
                g.drawRect(player.displayX - ((player.maxChargeDuration << 1)),
                        MainCanvas.mainPosY - AnimationsLoader.heroHeight - specialDataHealthBarHeight
                                + (specialDataHealthBarHeight << 2),
                        (player.maxChargeDuration << 2), specialDataHealthBarHeight);
            }
        }
        if (!bloodOnFloor) {
            bm.paint(g, player);
        }
        // The specialDataIndex2 image is drawn once per frame, at a depth chosen by level type.
        // Type 25 draws it behind the enemies, type 26 above pickables and explosions,
        // and every other type here, above the player.
        if (specialDataIndex2 != -1 && Levels.getCurrentLevelType() != Levels.LEVEL_TYPE_DEFEND_TWO && Levels.getCurrentLevelType() != Levels.LEVEL_TYPE_DEFEND_DOUBLE_VOZ) {
            if (Resources.resImgs[specialDataIndex2] != null) {
                g.drawImage(Resources.resImgs[specialDataIndex2], specialDataPosX - scrollX + shakingNestX,
                        MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex2] * 7 / 8 + shakingNestY,
                        0);
            }
            if (specialDataType == 0 && specialHviezdicky != null) {
                specialHviezdicky.setSpriteX(specialDataPosX - scrollX);
                specialHviezdicky.setSpriteY(MainCanvas.mainPosY);
                specialHviezdicky.drawFrame(g);
                specialHviezdicky.update();

            }
        }
        // Special objects of type 0 get no health bar. While the object is on screen the bar sits
        // above it. Off screen the bar is pinned top centre under the HUD and follows
        // shakingBarX/Y. The width is WIDTH / 8: 100 px, starting 50 px left of centre, for WIDTH
        // 800.
        if (specialDataIndex != -1 && specialDataType != 0) {
            if (specialDataPosX - scrollX >= 0 && specialDataPosX - scrollX <= WIDTH) {
                specialDataHealthBarWidth = Tools.getBarWidth(specialDataObjectMaxLife,
                        specialDataObjectLife, WIDTH >> 3);
                if (specialDataIndex2 == -1) {
                    if (specialDataIndex == 9999) {
                        g.setColor(0xFF0000);
                        g.fillRect(specialDataPosX - scrollX - (WIDTH >> 3 >> 1), MainCanvas.mainPosY - bigBossH
                                        - (specialDataHealthBarHeight << 1), (WIDTH >> 3),
                                specialDataHealthBarHeight);

                        g.setColor(0xFFFF00);
                        g.fillRect(specialDataPosX - scrollX - (WIDTH >> 3 >> 1), MainCanvas.mainPosY - bigBossH
                                        - (specialDataHealthBarHeight << 1), specialDataHealthBarWidth,
                                specialDataHealthBarHeight);
                        g.setColor(0);
                        g.drawRect(specialDataPosX - scrollX - (WIDTH >> 3 >> 1), MainCanvas.mainPosY - bigBossH
                                        - (specialDataHealthBarHeight << 1), (WIDTH >> 3),
                                specialDataHealthBarHeight);
                    } else {
                        // If the bar would start above the HUD's bottom edge, it moves 60 px down.
                        int levelTypeOffset = 0;
                        if (MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex]
                                - (specialDataHealthBarHeight << 1) < hudH) {
                            levelTypeOffset = 60;
                        }
                        g.setColor(0xFF0000);
                        g.fillRect(specialDataPosX - scrollX - (WIDTH >> 3 >> 1), MainCanvas.mainPosY
                                        - Resources.resImgsH[specialDataIndex] - (specialDataHealthBarHeight << 1)
                                        + levelTypeOffset, (WIDTH >> 3), specialDataHealthBarHeight);
                        // Level types 7 and 5 use a yellow fill; all others use olive green.
                        if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_BIG_BOSS
                                || Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_DESTROY_HNIEZDO) {
                            g.setColor(0xFFFF00);
                        } else {
                            g.setColor(color_OLIVE_GREEN);
                        }
                        g.fillRect(specialDataPosX - scrollX - (WIDTH >> 3 >> 1), MainCanvas.mainPosY
                                        - Resources.resImgsH[specialDataIndex] - (specialDataHealthBarHeight << 1)
                                        + levelTypeOffset, specialDataHealthBarWidth,
                                specialDataHealthBarHeight);
                        g.setColor(0);
                        g.drawRect(specialDataPosX - scrollX - (WIDTH >> 3 >> 1), MainCanvas.mainPosY
                                        - Resources.resImgsH[specialDataIndex] - (specialDataHealthBarHeight << 1)
                                        + levelTypeOffset, (WIDTH >> 3), specialDataHealthBarHeight);
                    }
                } else {
                    g.setColor(0xFF0000);
                    g.fillRect(specialDataPosX - scrollX - (WIDTH >> 3 >> 1), MainCanvas.mainPosY
                                    - Resources.resImgsH[specialDataIndex] - (specialDataHealthBarHeight << 1),
                            (WIDTH >> 3), specialDataHealthBarHeight);
                    if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_BIG_BOSS
                            || Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_DESTROY_HNIEZDO) {
                        g.setColor(0xFFFF00);
                    } else {
                        g.setColor(color_OLIVE_GREEN);
                    }
                    g.fillRect(specialDataPosX - scrollX - ((WIDTH >> 3) >> 1), MainCanvas.mainPosY
                                    - Resources.resImgsH[specialDataIndex] - (specialDataHealthBarHeight << 1),
                            specialDataHealthBarWidth, specialDataHealthBarHeight);
                    g.setColor(0);
                    g.drawRect(specialDataPosX - scrollX - (WIDTH >> 3 >> 1), MainCanvas.mainPosY
                                    - Resources.resImgsH[specialDataIndex] - (specialDataHealthBarHeight << 1),
                            (WIDTH >> 3), specialDataHealthBarHeight);
                }
            } else {
                specialDataHealthBarWidth = Tools.getBarWidth(specialDataObjectMaxLife, specialDataObjectLife,
                        WIDTH >> 3);
                g.setColor(0xFF0000);
                g.fillRect(WIDTH2 - (WIDTH >> 3 >> 1) + shakingBarX, hudH + (specialDataHealthBarHeight)
                        + shakingBarY, (WIDTH >> 3), specialDataHealthBarHeight);
                if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_BIG_BOSS
                        || Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_DESTROY_HNIEZDO) {
                    g.setColor(0xFFFF00);
                } else {
                    g.setColor(color_OLIVE_GREEN);
                }
                g.fillRect(WIDTH2 - (WIDTH >> 3 >> 1) + shakingBarX, hudH + (specialDataHealthBarHeight)
                        + shakingBarY, specialDataHealthBarWidth, specialDataHealthBarHeight);
                g.setColor(0);
                g.drawRect(WIDTH2 - (WIDTH >> 3 >> 1) + shakingBarX, hudH + (specialDataHealthBarHeight)
                        + shakingBarY, (WIDTH >> 3), specialDataHealthBarHeight);
            }
        }
        if (weaponPickableItem != null) {
            weaponPickableItem.paint(g);
        }
        if (medikitPickableItem != null) {
            medikitPickableItem.paint(g);
        }
        if (coinsPickableItem != null) {
            coinsPickableItem.paint(g);
        }
        if (ammoPickableItem != null) {
            ammoPickableItem.paint(g);
        }
        if (adrenalinePickableItem != null) {
            adrenalinePickableItem.paint(g);
        }
        em.paint(g);
        if (specialDataIndex2 != -1 && Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_DEFEND_DOUBLE_VOZ) {
            if (Resources.resImgs[specialDataIndex2] != null) {
                g.drawImage(Resources.resImgs[specialDataIndex2], specialDataPosX - scrollX + shakingNestX,
                        MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex2] * 7 / 8 + shakingNestY,
                        0);
            }
            if (specialDataType == 0 && specialHviezdicky != null) {
                specialHviezdicky.setSpriteX(specialDataPosX - scrollX);
                specialHviezdicky.setSpriteY(MainCanvas.mainPosY);
                specialHviezdicky.drawFrame(g);
                specialHviezdicky.update();

            }
        }
        g.setClip(0, hudH, 800, 480 - hudH);
        decorVpredu.paintObjects(g);
        // draw arrows
        if (weaponPickableItem != null && !weaponPickableItem.isPicked()
                && weaponPickableItem.isActive()) {
            // An off-screen weapon gets a side arrow, chosen by comparing its x with the player's.
            // The arrow bounces between 0 and arrowHGoingMaxOffset and is drawn at half that
            // offset. Both sides share goingRight and arrowHGoingOffset, so the bounce keeps its
            // phase when the side flips.
            if (!weaponPickableItem.isOnScreen()) {
                if (weaponPickableItem.getPosX() > player.posX) {
                    if (goingRight) {
                        arrowHGoingOffset++;
                    } else {
                        arrowHGoingOffset--;
                    }
                    if (arrowHGoingOffset >= arrowHGoingMaxOffset) {
                        goingRight = false;
                    }
                    if (arrowHGoingOffset <= 0) {
                        goingRight = true;
                    }
                    // draw arrow right
                    g.drawImage(sipkaRight, WIDTH - arrowHGoingMaxOffset - sipkaRight.getWidth()
                            + arrowHGoingOffset / 2, HEIGHT2, 0);
                    // MIDP anchor 40 is RIGHT | BOTTOM, so the icon ends just left of the right
                    // arrow. Anchor 36 below is LEFT | BOTTOM, so the icon starts just right of
                    // the left arrow.
                    g.drawImage(Resources.resImgs[325], WIDTH - arrowHGoingMaxOffset - sipkaRight.getWidth()
                            + arrowHGoingOffset / 2 - mainOffset, HEIGHT2 + sipkaLeft.getHeight()
                            / 2, 40);
                } else {
                    if (goingRight) {
                        arrowHGoingOffset++;
                    } else {
                        arrowHGoingOffset--;
                    }
                    if (arrowHGoingOffset >= arrowHGoingMaxOffset) {
                        goingRight = false;
                    }
                    if (arrowHGoingOffset <= 0) {
                        goingRight = true;
                    }
                    g.drawImage(sipkaLeft, arrowHGoingOffset / 2, HEIGHT2, 0);
                    g.drawImage(Resources.resImgs[325], arrowHGoingOffset / 2 + sipkaLeft.getWidth()
                            + mainOffset, HEIGHT2 + sipkaLeft.getHeight() / 2, 36);
                }
            } else {
                // On screen, the arrow bobs above the weapon by 0 to WIDTH / 12, which is 66 px
                // for WIDTH 800.
                arrowGoingMaxOffset = WIDTH / 12;
                if (goingDown) {
                    arrowGoingOffset++;
                } else {
                    arrowGoingOffset--;
                }
                if (arrowGoingOffset >= arrowGoingMaxOffset) {
                    goingDown = false;
                }
                if (arrowGoingOffset <= 0) {
                    goingDown = true;
                }
                g.drawImage(sipkaDown, weaponPickableItem.getPosX() - scrollX - (sipkaDown.getWidth() / 2),
                        HEIGHT2 + arrowGoingOffset, 0);
            }
        }

        // Removes the full shake. Everything drawn from here on (adrenaline box, touch buttons,
        // objectives, HUD) stays still.
        if (!MainCanvas.JUICY) {
            if (bossPlayer != null) {
                g.translate(-shakingX, -shakingY);
            }
        } else {
            g.translate(-shakingX, -shakingY);
        }
        if (adrenalineTimer != null) {
            Rendering2D.paintImageFromSkin3HVNoTop(g, Resources.resSprs[13], adrenalineBg);
            if (skipAdrenalineDraw != 2) {
                if (reviveAdrenaline == null) {
                    // Without reviveAdrenaline, the icon comes from purchased consumable slot 5.
                    adrenalineBg.drawImageInCenter(g, mc.shopController.purchasedConsumablesItems[5].img_unlocked_icon_idx);
                } else {
                    adrenalineBg.drawImageInCenter(g, reviveAdrenaline.img_unlocked_icon_idx);
                }
            }
        }
        paintImageEffects(g);


        // Button 0 is fire, 1 is left, 2 is right, 3 and 4 are the jumps. Each has its own pressed
        // image id. The jump buttons are not drawn in level 0.
        if (!isButtonPressed(1)) {
            touch_left.drawImageInCenter(g, 86);
        } else {
            touch_left.drawImageInCenter(g, 90);
        }

        if (!isButtonPressed(2)) {
            touch_right.drawImageInCenter(g, 87);
        } else {
            touch_right.drawImageInCenter(g, 91);
        }

        if (!isButtonPressed(0)) {
            touch_fire.drawImageInCenter(g, 89);
        } else {
            touch_fire.drawImageInCenter(g, 93);
        }

        if (Levels.currentLevel != 0) {
            if (!isButtonPressed(3)) {
                touch_jump_left.drawImageInCenter(g, 88);
            } else {
                touch_jump_left.drawImageInCenter(g, 92);
            }

            if (!isButtonPressed(4)) {
                touch_jump_right.drawImageInCenter(g, 203);
            } else {
                touch_jump_right.drawImageInCenter(g, 204);
            }
        }

        Tools.setFullClip(g);
        g.setClip(0, hudH, WIDTH, HEIGHT);
        // The find box appears only on find or destroy levels, and only after zombiesRemaining
        // reaches 0.
        if ((findObjectiveRect != null && (Levels.isCurrentLevelTypeFind() || Levels
                .isCurrentLevelTypeDestroy())) && zombiesRemaining == 0) {
            // FIND OBJECTIVE
            Rendering2D.paintImageFromSkin3HVNoTop(g, Resources.resSprs[13],
                    findObjectiveRect);
            mc.mainFont.drawString(g, findObjTxt, findObjectiveRect.getCenterX(),
                    findObjectiveRect.getCenterY(), 96);
        }

        if (jumpObjectiveRect != null) {
            Rendering2D.paintImageFromSkin3HVNoTop(g, Resources.resSprs[13],
                    jumpObjectiveRect);
            // While the box's top lies above the screen, only its frame is drawn, without the
            // text.
            if (jumpObjectiveRect.y >= 0) {
                jumpObjPt.drawText(g, jumpObjectiveRect, 0, 96);
            }
        }
        Tools.setFullClip(g);

        // HUD

        // show coins
        if (showCoinsTimer != null) {
            Rendering2D.paintImageFromSkin3HVNoTop(g, Resources.resSprs[13], showCoinsBg);
            g.drawImage(Resources.resImgs[174], showCoinsBg.x + windowInnerOffset,
                    showCoinsBg.getCenterY() - (Resources.resImgsH[174] >> 1), 0);
            mc.mainFont.drawString(g, showCoinsChars, showCoinsBg.getRight() - windowInnerOffset,
                    showCoinsBg.getCenterY(), 40);
        }

        // health
        if (showHealthTimer != null) {
            g.setColor(0xFF0000);
            // The player health bar sits over the hero's head, WIDTH / 8 wide. It is drawn only
            // while showHealthTimer exists.
            g.fillRect(player.displayX - ((WIDTH >> 3) >> 1), MainCanvas.mainPosY
                    - AnimationsLoader.heroHeight - specialDataHealthBarHeight,
                    (WIDTH >> 3), specialDataHealthBarHeight);
            g.setColor(color_OLIVE_GREEN);
            g.fillRect(
                    player.displayX - ((WIDTH >> 3) >> 1),
                    MainCanvas.mainPosY - AnimationsLoader.heroHeight - specialDataHealthBarHeight,
                    Tools.getBarWidth(player.defaultLife, player.life, WIDTH >> 3),
                    specialDataHealthBarHeight);
            g.setColor(0);
            g.drawRect(player.displayX - ((WIDTH >> 3) >> 1), MainCanvas.mainPosY
                    - AnimationsLoader.heroHeight - specialDataHealthBarHeight,
                    (WIDTH >> 3), specialDataHealthBarHeight);
        }

        // time
        if (gameTimer != null) {
            // Only a reverse game timer is shown in the HUD.
            if (gameTimer.reverse) {
                Rendering2D.paintImageFromSkin3HVNoTop(g, Resources.resSprs[13], hudTimeBg);
                if (skipTimeDraw != 2) {
                    Resources.resSprs[11].setFrame(HUD_TIME);
                    // The icon sits left of the screen centre by half the number block's width.
                    // The digits end half that width right of the centre.
                    Resources.resSprs[11].setPosition(MainCanvas.WIDTH2
                            - (hudNumbersWithIconWidth[2] >> 1) - hudNumbersOffset,
                            hudH + mainOffset + (mc.mainFont.getHeight() >> 1)
                                    - (Resources.resSprsH[11] >> 1));
                    Resources.resSprs[11].paint(g);
                    mc.hudFont.drawString(g, hudTimeChars, MainCanvas.WIDTH2
                            + (hudNumbersWithIconWidth[2] >> 1), hudH + mainOffset
                            + (mc.mainFont.getHeight() >> 1), 40);
                }
            }
        }

        // level
        if (showDayTimer != null) {
            Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5], levelShowArea);
            mc.mainFont.drawString(g, levelTextCharArr, levelShowArea.getCenterX(),
                    levelShowArea.getCenterY(), 96);
        }
        // menu
        if (MainCanvas.touchActivated) {
            menuSoftKeyItems[0].y = hudH + 1;
        }
        // The soft key shows only outside modes 5, 6, 2 and 1, and only while the player has life
        // left. Frame 1 marks it as pushed.
        if (mode != MODE_TEXTUAL_START) {
            if (mode != MODE_TEXTUAL_END) {
                if (mode != MODE_LEVEL_END) {
                    if (mode != MODE_GAME_MENU) {
                        if (player.life > 0) {
                            if (pushedSoftItem == 0) {
                                menuSoftKeyItems[0].drawSpriteInTL(g, 1, 5);
                            } else {
                                menuSoftKeyItems[0].drawSpriteInTL(g, 0, 5);
                            }
                        }
                    }
                }
            }
        }
        // The HUD is drawn last so it covers everything. The full clip after it leaves g open for
        // the next painter.
        paintHUD(g);

        Tools.setFullClip(g);
    }


	private final void paintModeBuyPremiumFeature(Graphics g)
	{
		Rendering2D.paintImageFromSkin3HV(g,Resources.resSprs[5] ,premiumFeatureWindow);
		
		if(premiumFeatureYesButton!=null)
		{
			// Skin 5 marks the pushed button, as in paintLevelEnd.
			if (pushedButton==0)
			{
				Rendering2D.paintImageFromSkin3HV(g,Resources.resSprs[5] ,premiumFeatureYesButton);
			}
			else
			{			
				Rendering2D.paintImageFromSkin3HV(g,Resources.resSprs[13] ,premiumFeatureYesButton);
			}
		}
		
		if (canDraw)
		{
			textPT.drawText(g, premiumFeatureWindowTextArea, 0, 20);
		}
		if(premiumFeatureYesButton!=null)
		{
			mc.mainFont.drawString(g, yesText, premiumFeatureYesButton.getCenterX(), premiumFeatureYesButton.getCenterY(), 96);
		}

		
		//	draw icon
		g.drawImage(Resources.resImgs[200], premiumFeatureWindow.x + mainOffset*4, premiumFeatureWindow.getCenterY(), 36);
		
		
		//	draw price tag
		g.drawImage(Resources.resImgs[176], premiumFeatureYesButton.getRight(), premiumFeatureYesButton.getIdlePositionY() - mainOffset*2, 10);
		
		
	}
	
	private final void paintLevelEnd(Graphics g) {
		if (!disableKeysForLevelEnd) {
			for (int i = 0; i < resultMenuItems.length; i++) {
				if (resultMenuItems[i] != null) {
					if (i == 0) {
						// Skin 5 marks a pushed item. An unpushed item 0 uses skin 18, and the
						// others use skin 4.
						if (i == pushedMenuItem) {
							Rendering2D.paintImageFromSkin3HV(g,
									Resources.resSprs[5],
									resultMenuItems[i]);
						} else {
							Rendering2D.paintImageFromSkin3HV(g,
									Resources.resSprs[18],
									resultMenuItems[i]);
						}

					} else {
						if (i == pushedMenuItem) {
							Rendering2D.paintImageFromSkin3HV(g,
									Resources.resSprs[5],
									resultMenuItems[i]);
						} else {
							Rendering2D.paintImageFromSkin3HV(g,
									Resources.resSprs[4],
									resultMenuItems[i]);
						}
					}

				}
			}
			if (pushedMenuItem == 0) {
				if (resultMenuItems[0] != null) {
					resultMenuItems[0].drawSpriteInCenter(g,
							12, 0);
				}
			} else {
				if (resultMenuItems[0] != null) {
					resultMenuItems[0].drawSpriteInCenter(g,
							2, 0);
				}
			}
		}

		if (levelSuccess) {
			g.drawImage(resultWindowImage, MainCanvas.WIDTH2, MainCanvas.HEIGHT2 + resultImageOffset, 96);
			for (int i = 0; i < curtainsForResultWindow.length; i++) {
				// Curtain i stays drawn until resultTextCounter exceeds i. With three curtains and
				// a counter of 1, the last two stay covered. The rank curtain goes with the last
				// row.
				if (i + 1 > resultTextCounter) {
					g.setColor(0x47331C);
					g.fillRect(curtainsForResultWindow[i].x, curtainsForResultWindow[i].y, curtainsForResultWindow[i].width, curtainsForResultWindow[i].height);

					if (i == curtainsForResultWindow.length - 1) {
						g.setColor(0x47331C);
						if (curtainForRankResultWindws != null) {
							g.fillRect(curtainForRankResultWindws.x, curtainForRankResultWindws.y, curtainForRankResultWindws.width, curtainForRankResultWindws.height);
						}
					}
				}
			}

		} else {
			if (resultWindowImage != null && resultMenuItems[0] != null) {
				// The image is shifted left by half the menu item width plus the offset, so the
				// image and the button are centred together.
				g.drawImage(resultWindowImage, MainCanvas.WIDTH2 - (resultWindowImage.getWidth() + mainOffset + resultMenuItems[0].width) / 2, MainCanvas.HEIGHT2, 36);
			}
		}

		if (MainCanvas.touchActivated) {
			menuSoftKeyItems[0].y = HEIGHT
					- MainCanvas.GREEN_BUTTON_OFFSET
					- Resources.resSprsH[0];
		}

		Particles.paintParticles(g, false);
		
		if (!MainCanvas.touchActivated) {
			MainCanvas.selector.paint(g);
		}
	}
	private final void reloadLevel(int mapIdx, int levelIdx) {
		Enemy.enemyCounter = 0;
		// This stays false until the end of the reload, and remains false if the reload throws
		// before then.
		resourcesLoaded = false;
		
		// Old events are dropped before this screen registers and the level's events are created.
		EventsManager.deleteAllEvents();
		EventsManager.addDelegate(this);
		createEvents(levelIdx);
		
		
		decorVzadu.reset();
		decorVpredu.reset();
		
		
		
		if (ftlHory != null) {
			ftlHory.finalizeData();
		}
		ftlHory = null;
		if (ftlHory1 != null) {
			ftlHory1.finalizeData();
		}
		ftlHory1 = null;
		if (ftlHory2 != null) {
			ftlHory2.finalizeData();
		}
		ftlHory2 = null;
		if (ftlHory3 != null) {
			ftlHory3.finalizeData();
		}
		ftlHory3 = null;
		
		// These two layers are finalized without a null check, so a previous load must have
		// created them. The load calls below rebuild them.
		ftlMiddle.finalizeData();
		ftlMiddle = null;
		ftlCesta.finalizeData();
		ftlCesta = null;
		
		if (mapIdx == 0)
		{
			if (weaponPickableItem != null) {
				weaponPickableItem.setImageIdx(76);
			}
		}
		else
		{
			if (weaponPickableItem != null) {
				weaponPickableItem.setImageIdx(78);
			}
		}
		
		
		
		// Each map frees the other map's images before loading its own, so both sets are never
		// held together. The two lists match entry by entry. Any other map index swaps nothing and
		// keeps the old arrows.
		if (mapIdx == 1) {
			
			//udrzba sa nahravaju stale a ostatne zaleyitosti podla typu mapy
			Resources.freeImages(new int[]{	58, 64, 62, 22, 23, 24, 25, 26, 27, 28, 29, 30,
											31, 32, 33, 34, 35, 36, 37, 38, 39, 76, 77, 69,
										});
			Resources.freeImage(67);
			
			if (InlogicMidletActivity.isDeviceWithGoodMemory())
			{
				if ( ! isLevelWithoutHory())
				{
					Resources.freeImages(new int[]{ 60 });
				}
			}
			
			Resources.loadImages  (new int[]{ 	59, 65, 63, 40, 41, 42, 43, 44, 45, 46, 47, 48,
												49, 50, 51, 52, 53, 54, 55, 56, 57, 78, 79, 70,
												});
			
			
			
			
			if (InlogicMidletActivity.isDeviceWithGoodMemory())
			{
				if ( ! isLevelWithoutHory())
				{
					Resources.loadImages(new int[]{   61 });
				}
			}
			
			Resources.loadImage(68);
			
			// The arrows come from image 68, so it must be loaded first. Left and down are
			// rotations of the right arrow.
			sipkaLeft = Tools.createRGBRotatedImage(Resources.resImgs[68], 1);
			sipkaRight = Resources.resImgs[68];
			sipkaDown = Tools.createRGBRotatedImage(sipkaRight,4);
		}
		else 
		if (mapIdx == 0)
		{
			//udrzba sa nahravaju stale a ostatne zaleyitosti podla typu mapy
			Resources.freeImages  (new int[]{	59, 65, 63, 40, 41, 42, 43, 44, 45, 46, 47, 48,
												49, 50, 51, 52, 53, 54, 55, 56, 57, 78, 79, 70,
										 		});
			Resources.freeImage(68);
			
			if (InlogicMidletActivity.isDeviceWithGoodMemory())
			{
				if ( ! isLevelWithoutHory())
				{
					Resources.freeImages(new int[]{ 61 });
				}
			}
			
			Resources.loadImages  (new int[]{ 	58, 64, 62, 22, 23, 24, 25, 26, 27, 28, 29, 30,
		 										31, 32, 33, 34, 35, 36, 37, 38, 39, 76, 77, 69,
										  });
			
			if (InlogicMidletActivity.isDeviceWithGoodMemory())
			{		
				if ( ! isLevelWithoutHory())
				{
					Resources.loadImages  (new int[]{ 	60 });
				}
			}
			
			Resources.loadImage(67);
			
			sipkaLeft = Tools.createRGBRotatedImage(Resources.resImgs[67],1);
			sipkaRight = Resources.resImgs[67];
			sipkaDown = Tools.createRGBRotatedImage(sipkaRight,4);
		}
		
		
		weaponPickableItem = null;
		medikitPickableItem = null;
		coinsPickableItem = null;
		ammoPickableItem = null;
		adrenalinePickableItem = null;
		
		loadHoryLayer(mapIdx);
		loadMiddleLayer(mapIdx,levelIdx);
		loadftlCestaLayer(mapIdx,levelIdx);
		
		bm.reset();
		if (rm != null) {
			rm.reset();
		}
		em.reset();

		// Fresh arrays drop every enemy and projectile left from the previous run.
		enemies = new Enemy[MAX_ENEMIES];
		projectiles = new Projectile[MAX_PROJECTILES];
		resetKilledEnemies();
		// Level widths must be set before updateScroll, which clamps against them.
		setLevelWidths();
		loadSpecialData(Levels.isNight, levelIdx);
		player.reset();
		updateScroll(player,0);
		player.recalcPos();
		if (companion!=null)
		{
			companion.recalcPos();
		}
		if (companionsForLevel!=null && companionsForLevel[0]!=null)
		{
			// This assumes two non-null companions whenever the first one is present.
			for (int i=0;i<2;i++)
			{
				companionsForLevel[i].recalcPos();
			}
		}
		
		if (Levels.isCurrentLevelTypeDefend())
		{
			// Defend levels start the player mid-level; for example, a width of 2000 gives x 1000.
			player.setPositionX(Levels.getCurrentLevelWidth()>>1);
			updateScroll(player,0);
			
		}
		 
		
		
		refreshHudChars();
		
		zombieCounter = 0;
		
		player.setItemForLevel(levelIdx);
		
		getInstance().refreshHudAmmo();
		
		skipTimeDraw = 0;
		skipHealthDraw = 0;
		skipAdrenalineDraw = 0;
		skipZombieDraw = 0;
		
		removePress(0);
		
		initTextualData(levelIdx);
		
		if (Levels.getBriefingImageForMissionInCurrentLevel(textualStartData, textualEndData) == -1) {
			int battleButtons = HEIGHT / 80;
			// For example, HEIGHT 480 gives battleButtons 6, and a 20 px font gives 20 + 24 + 20 =
			// 64.
			int contentStartY = mc.mainFont.getHeight() + 4*battleButtons + 20;
			briefingTextArea = new Rectangle(briefingWindow.width - briefingTextAreaWidth - briefingTextAreaOffset, briefingWindow.y, briefingTextAreaWidth,briefingWindow.height -contentStartY);
			briefingTextArea.setIdlePosition(briefingTextArea.x, briefingTextArea.y);
		}
		

		setMainTimer(Levels.currentLevel);
		
		// With no start text, mode 0 is set directly and a 3000 ms timer with id 7 starts, reusing
		// the existing timer if there is one.
		if (textualStartData.size()==0) {
			setMode(MODE_PLAYING);
			if (showDayTimer==null){
				showDayTimer = new Timer(3000, this, 7);
			}
			else
			{
				showDayTimer.reset(3000, this, 7);
			}
				showDayTimer.start();	
		} 
		
		resultTextTimeCounter = -1;
		resultTextCounter = 0;
		
		ScreenGame.levelsCreatedEnemies = new int[5];
		
		if (MainCanvas.soundManager.IsSoundOn()) {
			MainCanvas.soundManager.Stop();
			// Music restarts only when sound is on, after the old track is stopped and a 20 ms
			// pause.
			try
			{
				Thread.sleep(20);
			}
			catch (Exception e) {
				
			}
			if (Levels.isNight == 0)
			{
				MainCanvas.soundManager.Play(Sounds.SOUND_GAME_DAY_MUSIC, -1);
			}
			else
			{
				MainCanvas.soundManager.Play(Sounds.SOUND_GAME_NIGHT_MUSIC, -1);
			}
		}
		
		scoreAddedForZombiesInLevel = 0;
		collectedCoins = 0;
		
		// The width fits three slots of one and a half orange-button heights plus margins.
		// ORANGE_BUTTON_H 40 with offset 5 gives 3 * 60 + 10 = 190.
		int sirkaOkna = 3 * (MainCanvas.ORANGE_BUTTON_H + MainCanvas.ORANGE_BUTTON_H / 2) + briefWindowOffset*2; 
		int vyskaOkna = mc.mainFont.getHeight()+briefWindowOffset*2;
		
		try {
			pauseTxt = Resources.resTexts[0].getHashedString("PAUSE").toCharArray();
			stageTxt = (Resources.resTexts[0].getHashedString("LEVEL_NAME")+" "+(Levels.currentLevel+1)).toCharArray();
			pauseBriefing.prepareText(Levels.getShortLevelBriefing(),
					sirkaOkna - briefWindowOffset*2);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// This is recomputed from the prepared briefing and runs even when the block above threw.
		vyskaOkna = pauseBriefing.getTextHeight() + 2 * briefWindowOffset+mc.mainFont.getHeight()+briefWindowOffset*2;
		// The top sits vyskaOkna plus half an offset above the centre, and the height equals
		// vyskaOkna. So the window ends half an offset above the screen centre.
		pauseWindow = new Rectangle(MainCanvas.WIDTH2-sirkaOkna/2, MainCanvas.HEIGHT2-briefWindowOffset / 2 - vyskaOkna, sirkaOkna, pauseBriefing.getTextHeight() + 2 * briefWindowOffset+mc.mainFont.getHeight()+briefWindowOffset*2);
		pauseTitle = new Rectangle(MainCanvas.WIDTH2-sirkaOkna/2, MainCanvas.HEIGHT2-briefWindowOffset / 2 - vyskaOkna, sirkaOkna, mc.mainFont.getHeight()+briefWindowOffset*2);
		pauseTextArea = new Rectangle(MainCanvas.WIDTH2-sirkaOkna/2, pauseTitle.getBottom(), sirkaOkna, pauseWindow.height - pauseTitle.height);
		resourcesLoaded = true;
		
		
	}
	
		
	
	
	// keeps the last two presses, newest first
	void addPress(int key, int id) {
		touches[1] = touches[0];
		touches[0] = key;
		touchesID[1] = touchesID[0];
		touchesID[0] = id;
	}
	
	void addPressOnce(int key, int id) {
		// Only the key is compared, not the id.
		for (int i = 0; i < 2; i++) {
			if (touches[i] == key) {
				return;
			}
		}
		addPress(key, id);
	}
	
	private void setActiveScreen(int actScr, Object param) {
		screenToSet = actScr;
		paramToSet = param;
	}

	private void setMode(int mode) {
		// Mode 8 is accepted only with a free revive left or at least 800 coins. Otherwise the
		// revive is refused at once and modeToSet keeps its old value.
		if (mode == MODE_BUY_REVIVE && !mc.isReviveFree()
				&& mc.shopController.coins < 800) {
			playerRefusedRevive();
		} else {
			modeToSet = mode;

		}

	}

	private final void specialIsGoingToDie() {
		
		if (gameTimer != null) {
			// Both timers are paused before the continue choice, so they do not run while it is
			// open.
			gameTimer.pause();
		}
	
		if (cricketTimer != null) {
			cricketTimer.pause();
		}
		
		typeOfGoingToDie = 1;
		// generateContinueWindow still runs when setMode turns mode 8 down for lack of coins.
		setMode(MODE_BUY_REVIVE);
		generateContinueWindow();
	}

	

	public static final void tr(String msg) {
		System.out.println(msg);
	}

	private final void updateScroll(Player p,int scrollToPositionX)
	{
		if (MainCanvas.JUICY)
		{
		if (p != null)
		{
		//shovaj sa pod hra;a tak, aby bol trosku vpredu
		scrollTargetX = p.posX - WIDTH2 ;
		// Orientation 1 makes the lead negative. The weapon type sets its size to 20, 50 or 100
		// px, and other types add nothing.
		orientationSign = (p.getSpriteOrientation() == 1) ? -1 : 1;
		switch(p.getItem().getType())
		{
			case 0:
			case 1:
			case 2:
			case 7:
			case 8:
			{
				scrollTargetX+=orientationSign*20;	
				break;
			}
			case 3:
			case 6:
			{
				scrollTargetX+=orientationSign*50;
				break;
			}
			case 4:
			case 5:
			{
				scrollTargetX+=orientationSign*100;
				break;
			}
		}
		
		}
		else
		{
			scrollTargetX = scrollToPositionX - WIDTH2;
		}
		// The float step is truncated when it is stored in the int. With scrollX 100 and target
		// 104, the sum 100.8 is stored as 100, so a small gap to the right can stall.
		scrollX+=(scrollTargetX-(scrollX ))*0.2f;
		
		// A level narrower than the screen skips the right clamp and only stops at 0.
		if (Levels.getCurrentLevelWidth() >= WIDTH) {
			if (scrollX + WIDTH > Levels.getCurrentLevelWidth()) {
				scrollX = Levels.getCurrentLevelWidth() - WIDTH;
			}
		} 
		if (scrollX < 0) {
			scrollX = 0;
		}
			
		if ((this.player != null))
		{
			
		}
		// The player must be non-null here, because this call is unconditional.
		this.player.recalcPos();
		}
		else{
			if (p != null)
			{
			scrollX = p.posX - WIDTH2;
			}
			else
			{
				scrollX = scrollToPositionX - WIDTH2;
			}
			if (scrollX < 0) {
				scrollX = 0;
			}
			if (Levels.getCurrentLevelWidth() >= WIDTH) {
				if (scrollX + WIDTH > Levels.getCurrentLevelWidth()) {
					scrollX = Levels.getCurrentLevelWidth() - WIDTH;
				}
			} 
			else
			{
				// A level narrower than the screen is centred; width 400 on a 480 px screen gives
				// 40.
				scrollX = (WIDTH-Levels.getCurrentLevelWidth())>>1;
			}
		}
		
	}

	

	public final void addKillWithItem(PickableWeaponItem item,Enemy zombie) {
		// Item types index a nine-slot array, so they must stay within 0 to 8.
		enemiesKilledWithWeapon[item.getType()]++;
		mc.achivsController.checkRequirements(AchievementTypes.AT_KILLED_ALL_ZOMBIES, 1, null);
		mc.achivsController.checkRequirements(AchievementTypes.AT_KILLED_ZOMBIE, 1, item);
		mc.achivsController.checkRequirements(AchievementTypes.AT_KILLED_ZOMBIE_WITH_MAXED, 1, item);
		if (zombie.isBoss)
		{
			mc.achivsController.checkRequirements(AchievementTypes.AT_KILLED_RED_ZOMBIES, 1, null);
		}
		refreshHudZombies();
		
	}
	
	// pads the number with leading zeroes to nine digits
	public final char []addZeroesPrefix(int time)
	{
		// The shared buffer is first used to measure the digits, then cleared for the result.
		sb.setLength(0);
		int dlzka = sb.append(time).length();
		// With nine or more digits the count is zero or negative, so no zeroes are added. 1234 has
		// length 4 and becomes "000001234". A minus sign counts toward the length, and the zeroes
		// go before it.
		int zeroesNum = 9 - dlzka;
		sb.setLength(0);
		for (int i=0;i<zeroesNum;i++)
		{
			sb.append(0);
		}
		sb.append(time);
		String text = sb.toString();
		return text.toCharArray();
	}

    /**
     * Releases everything the game screen holds once it is hidden. Fields created at construction
     * (enemies, projectiles, menuItems, al and others) end up null, so this instance cannot be
     * shown again unless they are rebuilt first.
     */
    @Override
    public final void afterHide() {

        int canShowInternIntro = Levels.currentLevel + 1;
        int displayAdPerPausesNumber = 0;

        // play-count threshold depends on the level reached; -1 means no threshold
        if (canShowInternIntro < 5)
            displayAdPerPausesNumber = -1;
        else if (canShowInternIntro >= 5 && canShowInternIntro < 10)
            displayAdPerPausesNumber = 4;
        else if (canShowInternIntro >= 10 && canShowInternIntro < 20)
            displayAdPerPausesNumber = 3;
        else if (canShowInternIntro >= 20 && canShowInternIntro < 30)
            displayAdPerPausesNumber = 2;
        else if (canShowInternIntro >= 30)
            displayAdPerPausesNumber = 2;

        // The != -1 test is required because any play count is >= -1, so without it the counter
        // would reset on every hide below the fifth level. Example: currentLevel 7 gives 8,
        // threshold 4, and a count of 4 or more goes back to 0.
        if (MainCanvas.numberOfPlay >= displayAdPerPausesNumber && displayAdPerPausesNumber != -1) {
            MainCanvas.numberOfPlay = 0;
        }

        // Cleared before anything is freed, so the flag reads false from here on.
        resourcesLoaded = false;
        SoundManager.disposeSoundPool();

        // Must run before enemiesKilledWithWeapon is nulled further down. The bound of 9 matches
        // the length of that array.
        for (int indexTemp = 0; indexTemp < 9; indexTemp++) {
            Tracking.trackKillsWithWeapon(indexTemp,
                    mc.shopController.getLevelOfItem(mc.shopController.currentWeapons[indexTemp]),
                    enemiesKilledWithWeapon[indexTemp]);
        }

        Resources.freeImages(new int[]{20, 19, 325});
        Resources.freeSprites(new int[]{4, 18, 5, 0, 1, 2, 12, 8, 11});
        Resources.freeImages(new int[]{58, 64, 62, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38,
                39, 76, 77, 69});

        // Freed only on devices with good memory and on levels that have hory. The same rule
        // applies to the two calls below.
        if (InlogicMidletActivity.isDeviceWithGoodMemory() && !isLevelWithoutHory())
            Resources.freeImages(new int[]{60});

        Resources.freeImages(new int[]{59, 65, 63, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56,
                57, 78, 79, 70});

        if (InlogicMidletActivity.isDeviceWithGoodMemory() && !isLevelWithoutHory())
            Resources.freeImages(new int[]{61});

        Resources.freeImages(new int[]{349, 328, 329, 330, 331, 332, 333, 334, 335, 336, 337, 338, 339, 340, 344, 345,
                346, 347, 348, 78, 79, 350, 351});

        if (InlogicMidletActivity.isDeviceWithGoodMemory() && !isLevelWithoutHory())
            Resources.freeImages(new int[]{341, 342, 343});

        Resources.freeImage(67);
        Resources.freeImage(68);
        sipkaLeft = null;
        sipkaRight = null;
        sipkaDown = null;
        Resources.freeImages(new int[]{86, 87, 88, 89, 90, 91, 92, 93, 203, 204});

        hud = null;

        // The hory layers can be null, so each one is checked. ftlMiddle and ftlCesta are not
        // checked and must be non-null when this runs.
        if (ftlHory != null)
            ftlHory.finalizeData();
        ftlHory = null;

        if (ftlHory1 != null)
            ftlHory1.finalizeData();
        ftlHory1 = null;

        if (ftlHory2 != null)
            ftlHory2.finalizeData();
        ftlHory2 = null;

        if (ftlHory3 != null)
            ftlHory3.finalizeData();
        ftlHory3 = null;

        ftlMiddle.finalizeData();
        ftlMiddle = null;

        ftlCesta.finalizeData();
        ftlCesta = null;

        // Both decor layers are released without a null check, so they must exist here.
        decorVzadu.release();
        decorVpredu.release();

        decorVzadu = null;
        decorVpredu = null;

        briefingTextArea = null;

        if (textPT != null)
            textPT.release();
        textPT = null;

        player = null;

        if (companion != null)
            companion.release();
        companion = null;

        // The slots are cleared before the array reference is dropped.
        nullifyArray(enemies);
        enemies = null;

        for (int i = 0; i < MAX_PROJECTILES; i++) {
            projectiles[i] = null;
        }
        projectiles = null;

        // Entries are released only when the first slot is filled, and at most two slots are
        // visited.
        if (companionsForLevel != null && companionsForLevel[0] != null)
            for (int i = 0; i < 2; i++) {
                if (companionsForLevel[i] != null)
                    companionsForLevel[i].release();
                companionsForLevel[i] = null;
            }

        nullifyArray(menuItems);
        menuItems = null;

        nullifyArray(menuSoftKeyItems);
        menuSoftKeyItems = null;

        nullifyArray(resultMenuItems);
        resultMenuItems = null;

        nullifyArray(quitSoftKeyItems);
        quitSoftKeyItems = null;

        briefingWindow = null;
        briefingWindowSoftKey = null;

        weaponPickableItem = null;
        medikitPickableItem = null;
        coinsPickableItem = null;
        ammoPickableItem = null;
        adrenalinePickableItem = null;

        // Runs before the weaponsUpgradeImages entries are cleared further down.
        releaseAllWeaponUpgradeImages();

        // characterData, zombie1Data to zombie5Data, krvData and explosionData are released
        // without null checks, so they must be loaded. The companion, rihanice, hviezdicky, boss
        // and prach data are optional and are checked first.
        characterData.releaseData();
        if (companionData != null)
            companionData.releaseData();
        for (int i = 0; i < 2; i++) {
            if (companionForLevelData[i] != null) {
                companionForLevelData[i].releaseData();
                companionForLevelData[i] = null;
            }
        }
        companionForLevelData = null;

        zombie1Data.releaseData();
        zombie2Data.releaseData();
        zombie3Data.releaseData();
        zombie4Data.releaseData();
        zombie5Data.releaseData();
        krvData.releaseData();
        if (rihaniceData != null) {
            rihaniceData.releaseData();
        }

        explosionData.releaseData();

        characterData = null;
        companionData = null;
        zombie1Data = null;
        zombie2Data = null;
        zombie3Data = null;
        zombie4Data = null;
        zombie5Data = null;
        krvData = null;
        rihaniceData = null;
        explosionData = null;

        EventsManager.deleteAllEvents();

        if (hviezdickyData != null) {
            hviezdickyData.releaseData();
        }
        hviezdickyData = null;
        specialHviezdicky = null;

        vozData = null;
        vozPlayer = null;

        if (bigBossData != null) {
            bigBossData.releaseData();
        }
        bigBossData = null;

        if (prachData != null) {
            prachData.releaseData();
        }

        prachData = null;

        bossPlayer = null;

        // zombiesBossImages and every nested array must be non-null here. Each entry is cleared
        // before the outer reference is dropped further down.
        for (int i = 0; i < zombiesBossImages.length; i++) {
            for (int j = 0; j < zombiesBossImages[i].length; j++) {
                for (int k = 0; k < zombiesBossImages[i][j].length; k++) {
                    zombiesBossImages[i][j][k] = null;
                }
            }
        }

        // Images are reset before the loader is dropped. The loader is created only at
        // construction, so nothing recreates it after this.
        al.resetImages();
        al = null;

        // The divider is shared through MainCanvas and is put back to its default position for
        // whatever screen comes next.
        MainCanvas.horizontal_divider_rect.idlePositionY = MainCanvas.SECTION_DIVIDER_Y;

        Tools.releaseVectorContent(textualStartData);
        Tools.releaseVectorContent(textualEndData);
        textualStartData = null;
        textualEndData = null;

        enemiesKilledWithWeapon = null;

        hudNumbersWidth = null;
        hudNumbersWithIconWidth = null;
        hudTimeBg = null;

        // pauseBriefing is released without a null check, so it must have been created before the
        // screen is hidden.
        pauseBriefing.release();

        pauseWindow = null;
        pauseTitle = null;
        pauseTextArea = null;
        pauseCounterRect = null;

        if (bm != null)
            bm.release();
        if (rm != null)
            rm.release();
        if (em != null)
            em.release();

        bm = null;
        em = null;
        rm = null;
        blinkCounter = null;

        playHviezdicky = null;

        quitTextWindow = null;
        textArea = null;
        touch_left = null;
        touch_right = null;

        touch_jump_right = null;
        touch_jump_left = null;

        touch_fire = null;

        levelShowArea = null;
        adrenalineBg = null;
        findObjectiveRect = null;

        if (jumpObjPt != null) {
            jumpObjPt.release();
        }
        jumpObjPt = null;
        jumpObjectiveRect = null;

        // These filters are static, so after this any code that reads them sees null until they
        // are set again.
        filterHitOverlay = null;
        filterDeathOverlay = null;

        // weaponsUpgradeImages and its nested arrays must be non-null here, the same as
        // zombiesBossImages above.
        for (int i = 0; i < weaponsUpgradeImages.length; i++) {
            for (int j = 0; j < weaponsUpgradeImages[i].length; j++) {
                for (int k = 0; k < weaponsUpgradeImages[i][j].length; k++) {
                    weaponsUpgradeImages[i][j][k] = null;
                }
            }
        }
        weaponsUpgradeImages = null;
        zombiesBossImages = null;

        gameTimer = null;
        cricketTimer = null;

        if (sb != null)
            sb.setLength(0);
        sb = null;

        faceImageArea = null;
        showDayTimer = null;

        textualOkButton = null;

        weaponImageArea = null;

        bossAttackDelay = null;

        dummyWeaponItem = null;

        adrenalineTimer = null;
        pauseCounter = null;

        heroBlinkTime = null;
        heroBlinking = null;

        Tools.releaseVectorContent(explosionsPositionsX);
        Tools.releaseVectorContent(explosionsPositionsY);

        explosionsPositionsX = null;
        explosionsPositionsY = null;

        vozDelay = null;

        showCoinsBg = null;

        continueCoutnerTxtRect = null;
        reviveTimer = null;

        premiumFeatureYesButton = null;
        reviveNoButton = null;

        cancelImg = null;
        continueSecondsTimer = null;

        Tools.releaseArrayContent(curtainsForResultWindow);
        curtainsForResultWindow = null;

        resultWindowImage = null;
        curtainForRankResultWindws = null;

        image_effects_img_idx = null;
        image_effects_pos = null;
        image_effects_height_dif = null;
        image_effect_active = null;

        imageH2 = null;
        imageW2 = null;

        // Called last, after every reference has been dropped, so the collection request can
        // reclaim them.
        System.gc();
    }
	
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

		setMode(MODE_TEXTUAL_START);
		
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

	/**
	 * Left-pads to four digits: 7 -> "0007", 42 -> "0042". Values of 1000 or more are not padded
	 * or cut. The shared buffer is cleared on every call.
	 */
	public final char[] convertIntToZeroes(int time) {
		sb.setLength(0);

		if (time >= 1000) {
			sb.append(time);
		} else if (time >= 100) {
			sb.append("0");
			sb.append(time);
		} else if (time >= 10) {
			sb.append("00");
			sb.append(time);
		} else {
			sb.append("000");
			sb.append(time);
		}
		return sb.toString().toCharArray();
	}

	/**
	 * Zombie drops - medikit bag, coin bag, ammo, adrenaline
	 * 
	 * @param enemy
	 */
	public final void createConsumableOnEnemyPos(Enemy enemy) {
		dropMedikit(enemy);
		dropCoinBag(enemy);
		dropAmmo(enemy);
		dropAdrenaline(enemy);
	}

	/**
	 * The second Event argument matches the types handled in eventFired: 2 crate, 0 zombie, 3
	 * level check. The crate event runs only on a first run.
	 */
	public final void createEvents(int firstRun) {
		if (firstRun != 0) {

			EventsManager.addEvent(new Event(0, 2, 1000));
		}
		EventsManager.addEvent(new Event(1, 0, getLowLimitForZombieCreating()));
		EventsManager.addEvent(new Event(2, 3, 2000));

	}

	/**
	 * Creates image effect
	 * 
	 * @param x
	 * @param y
	 *            bottom
	 * @param imgIdx
	 */
	public final void createImageEffect(int x, int y, int imgIdx) {

		// Twenty effect slots used as a ring, so the 21st effect overwrites the first.
		if (main_counter >= 20) {
			main_counter = 0;
		}

		/************************************************************************/
		image_effects_pos[main_counter][0] = x;
		image_effects_pos[main_counter][1] = y;
		image_effect_active[main_counter] = true;
		image_effects_img_idx[main_counter] = imgIdx;
		image_effects_height_dif[main_counter] = 0;
		/************************************************************************/
		imageH2[main_counter] = Resources.resSprsH[11] >> 1;
		imageW2[main_counter] = Resources.resSprsW[11] >> 1;

		main_counter++;

	}

	/**
	 * 
	 * @param x
	 * @param y
	 *            - bottom
	 */
	public void createProjectileOnPos(int x, int y) {

		// Ring buffer: once full, the oldest projectile slot is overwritten.
		projectiles[projectilesCounter] = new Projectile(351, x, y);

		projectilesCounter++;
		if (projectilesCounter >= projectiles.length)
			projectilesCounter = 0;

	}

	public final void createWeaponBoxEvent(int timeAfterDead) {
		EventsManager.addEvent(new Event(0, 2, timeAfterDead));

	}

	/**
	 * Creates a weapon crate with a random weapon different from the
	 * player's current one
	 */
	public final void createWeaponBoxOnRandomPos() {

		boolean playerDidNoShootNoGotAnything = (Levels.currentLevel == 1 && player.pickedItem
				.getType() == 0);

		if (player != null) {
			refreshHudAmmo();
		}

		if (weaponPickableItem == null) {
			weaponPickableItem = new PickableWeaponItem();
		} else {
			weaponPickableItem = null;
			weaponPickableItem = new PickableWeaponItem();
		}

		if (Levels.isNight == 0) {
			weaponPickableItem.setImageIdx(76);
		} else {
			weaponPickableItem.setImageIdx(78);
		}

		int weaponType = 0;
		// Redraws until the crate weapon differs from the one the player holds.
		do {
			weaponType = Levels.getRandomWeaponBasedOnLevel();
		} while (weaponType == player.getItem().getType());

		// No crate is placed in a Find level whose requirement result is still 0.
		if (!Levels.isCurrentLevelTypeFind()
				|| Levels.requirementsForLevelResult() != 0) {

			// On level 1 with a type 0 item, the crate goes right beside the player instead of a
			// random spot.
			if (playerDidNoShootNoGotAnything) {
				weaponPickableItem.createItem(weaponType,
						player.posX + (WIDTH2 >> 1));
			} else {
				weaponPickableItem.createItem(weaponType,
						getRandomXForWeaponCrate());
			}

		}
	}

	final void endOfBossAnimation(int s) {
		if (bossOnceAnimating) {
			switch (s) {
			case 4:
				bossDeathPlayed = true;
				break;

			case 2:
				bossDeathPlayed = true;
				break;

			case 1:
				shake();
				if (inBossRange(player.posX)) {
					// Damage falls off with distance and is floored at 8: at 0 px it is 20, at 250
					// px 0.5 gives 20 - 10 = 10, and from 300 px on the 0.6 cap gives 20 - 12 = 8.
					float difference = (float) Math.abs((player.posX - specialDataPosX))
							/ BOSS_RANGE;
					if (difference > 0.6f) {
						difference = 0.6f;
					}
					// This overwrites the shared static, so BOSS_DAMAGE holds the damage of the
					// last hit, not a fixed value.
					BOSS_DAMAGE = 20 - (int) Math.floor(20 * difference);
					player.takeDamageWithKnockback(BOSS_DAMAGE, specialDataPosX);
				}

				SoundManager.playSfx(R.raw.boss_uder_trasenie);

				// The timer is reused when it exists. Either way, the next boss attack comes 2200
				// to 5000 ms later, with id 14.
				if (bossAttackDelay != null) {
					bossAttackDelay.reset(
							Common.getRandomUIntInRange(2200, 5000), this,
							14);
				} else {
					bossAttackDelay = new Timer(
							Common.getRandomUIntInRange(2200, 5000), this,
							14);
				}
				bossAttackDelay.start();

				initBossSpriteAnimation(0);
				// Resetting these lets the next boss animation start and be reported again.
				lastBossAnimation = -1;
				bossOnceAnimating = false;

				prachPlayer.setAnimation(0);
				prachPlayer.setLoopOffset(-1);
				prachPlayer.setFrame(0);

				break;

			}

		}
	}

	final void endOfVozAnimation(int s) {
		if (vozOnceAnimating) {
			// Only the end of this weapon's attack animation, column 1, deals damage.
			if (s == vozAnimations[vozCurrentWeapon][1]) {

				if (closestEnemyToVoz != null) {
					if (vozCurrentWeapon == 0) {
						// Weapon 0 takes damage from shop weapon 2; any other takes it from weapon
						// 5. Damage is random between the stat 0 and stat 1 values.
						int pistolMinDmg = MainCanvas.getInstance().shopController.currentWeapons[2]
								.getStat(0);
						int pistolMaxDmg = MainCanvas.getInstance().shopController.currentWeapons[2]
								.getStat(1);
						SoundManager.playSfx(R.raw.sekyra1);
						closestEnemyToVoz.takeDamage(
								Common.getRandomUIntInRange(pistolMinDmg,
										pistolMaxDmg), dummyWeaponItem,
								specialDataPosX);

					} else {
						int pistolMinDmg = MainCanvas.getInstance().shopController.currentWeapons[5]
								.getStat(0);
						int pistolMaxDmg = MainCanvas.getInstance().shopController.currentWeapons[5]
								.getStat(1);
						SoundManager.playSfx(R.raw.puska1);
						closestEnemyToVoz.takeDamage(
								Common.getRandomUIntInRange(pistolMinDmg,
										pistolMaxDmg), dummyWeaponItem,
								specialDataPosX);

					}

					// The 600 ms timer with id 11 restarts only when an enemy was hit.
					if (vozDelay != null) {
						vozDelay.reset(600, this, 11);
					} else {
						vozDelay = new Timer(600, this, 11);
					}
					vozDelay.start();
				}

				// Column 0 holds the idle animation to return to.
				initVozSpriteAnimation(vozAnimations[vozCurrentWeapon][0]);
				lastVozAnimation = -1;
				vozOnceAnimating = false;

			}
		}
	}

	/* If X objects are alive don't create more */

	@Override
	public final void eventFired(Event ev) {
		eventType = ev.type;

		if (eventType == 2) {
			createWeaponBoxOnRandomPos();
		} else if (eventType == 0) {

			boolean zombieCreate = true;
			boolean foundDeadZombie = true;
			int jump = 0;
			// Scans for a free or dead slot starting at zombieCounter and wrapping. If every slot
			// is alive, the jump bound stops the scan and nothing spawns.
			while (enemies[zombieCounter] != null
					&& enemies[zombieCounter].alive == true) {
				if (jump > MAX_ENEMIES) {
					foundDeadZombie = false;
					break;
				}
				zombieCounter++;
				if (zombieCounter >= MAX_ENEMIES) {
					zombieCounter = 0;
				}
				jump++;
			}

			if (foundDeadZombie == false) {
				return;
			}

			if (Levels.getLevelsReqNumOfEnemies(Levels.currentLevel,
					0) != -1) {
				// Spawning stops once killed plus living enemies reach the level's required total.
				// Levels reporting -1 for type 0 have no such cap.
				if (getAllKilledEnemiesCount()
						+ getAllLiveEnemies() > Levels
						.getAllReqEnemiesForLevel(Levels.currentLevel) - 1) {
					return;
				}
			}

			if (enemies[zombieCounter] != null
					&& enemies[zombieCounter].alive == true) {
				zombieCreate = false;
			}

			if (zombieCreate) {
				enemies[zombieCounter] = null;

				int randomEnemy = 0;
				int randomEnemyID;
				int[] enemyProberties = getAllowedEnemyTypesForLevel(Levels.currentLevel);

				// Draws enemy types until one is still below its per-level quota in
				// levelsCreatedEnemies.
				do {
					randomEnemyID = Common
							.getRandomUInt(enemyProberties.length);
					randomEnemy = enemyProberties[randomEnemyID];
				} while (levelsCreatedEnemies[randomEnemy] >= Levels
						.getLevelsReqNumOfEnemies(Levels.currentLevel,
								randomEnemy));

				switch (randomEnemy) {
				case 0:
					enemies[zombieCounter] = new Enemy(zombie1Data,
							0, player);
					switch (Common.getRandomUInt(4) + 1) {
					case 1:
						SoundManager.playSfx(R.raw.zombie1);
						break;

					case 2:
						SoundManager.playSfx(R.raw.zombie2);
						break;

					case 3:
						SoundManager.playSfx(R.raw.zombie3);
						break;

					case 4:
						SoundManager.playSfx(R.raw.zombie4);
						break;
					}
					break;

				case 1:
					enemies[zombieCounter] = new Enemy(zombie2Data,
							1, player);
					switch (Common.getRandomUInt(3) + 1) {
					case 1:
						SoundManager.playSfx(R.raw.zombie_zena1);
						break;

					case 2:
						SoundManager.playSfx(R.raw.zombie_zena2);
						break;

					case 3:
						SoundManager.playSfx(R.raw.zombie_zena3);
						break;

					}
					break;

				case 2:
					enemies[zombieCounter] = new Enemy(zombie3Data,
							2, player);
					SoundManager.playSfx(R.raw.zombie_indian3);

					break;

				case 3:
					enemies[zombieCounter] = new Enemy(zombie4Data,
							3, player);
					switch (Common.getRandomUInt(4) + 1) {
					case 1:
						SoundManager.playSfx(R.raw.zombie1);
						break;

					case 2:
						SoundManager.playSfx(R.raw.zombie2);
						break;

					case 3:
						SoundManager.playSfx(R.raw.zombie3);
						break;
					case 4:
						SoundManager.playSfx(R.raw.zombie4);
						break;
					}
					break;

				case 4:

					enemies[zombieCounter] = new Enemy(zombie5Data,
							4, player);
					SoundManager.playSfx(R.raw.zombie_mnich2);

					break;
				}
				levelsCreatedEnemies[randomEnemy]++;

				// Defend mode: each zombie has an even chance of going after the player.
				if (Levels.isCurrentLevelTypeDefend()) {

					/**
					 * Defend mode
					 */
					if (Common.getRandomUInt(2) == 0) {
						enemies[zombieCounter].shouldAttackOnPlayer = true;
					} else {
						enemies[zombieCounter].shouldAttackOnPlayer = false;
					}

					if (Common.getRandomUInt(2) == 0) {
						// Defend mode spawns beyond whichever of the player and the defended
						// object lies further out on the chosen side. The offset is WIDTH2 plus
						// half of it, e.g. 360 when WIDTH2 is 240.
						if (player.posX < specialDataPosX) {
							enemies[zombieCounter].setPosition(specialDataPosX
									+ WIDTH2 + (WIDTH2 >> 1), MainCanvas.mainPosY);
						} else {

							enemies[zombieCounter].setPosition(player.posX
									+ WIDTH2 + (WIDTH2 >> 1), MainCanvas.mainPosY);
						}
					} else {
						if (player.posX > specialDataPosX) {
							enemies[zombieCounter].setPosition(specialDataPosX
									- WIDTH2 - (WIDTH2 >> 1), MainCanvas.mainPosY);
						} else {
							enemies[zombieCounter].setPosition(player.posX
									- WIDTH2 - (WIDTH2 >> 1), MainCanvas.mainPosY);
						}
					}

				} else {
					// Game level type
					// Find, Kill
					if (Common.getRandomUInt(100) <= 60) {

						// Most spawns use the side picked by the sprite orientation; the rest pick
						// a side at random.
						if (player.getSpriteOrientation() == 1) {
							enemies[zombieCounter].setPosition(player.posX
									- WIDTH2 - (WIDTH2 >> 1), MainCanvas.mainPosY);
						} else {
							enemies[zombieCounter].setPosition(player.posX
									+ WIDTH2 + (WIDTH2 >> 1), MainCanvas.mainPosY);
						}

					} else {
						if (Common.getRandomUInt(2) == 0) {
							enemies[zombieCounter].setPosition(player.posX
									+ WIDTH2 + (WIDTH2 >> 1), MainCanvas.mainPosY);
						} else {
							enemies[zombieCounter].setPosition(player.posX
									- WIDTH2 - (WIDTH2 >> 1), MainCanvas.mainPosY);
						}

					}

				}

				// At either scroll limit, the position above is replaced by one just past the
				// visible screen edge on a random side.
				if (scrollX == 0 || scrollX == Levels.getCurrentLevelWidth()
						- WIDTH) {
					if (scrollX == 0) {
						if (Common.getRandomUInt(2) == 0) {
							enemies[zombieCounter].setPosition(
									-(WIDTH2 >> 1), MainCanvas.mainPosY);
						} else {
							enemies[zombieCounter].setPosition(
									(WIDTH + (WIDTH2 >> 1)), MainCanvas.mainPosY);
						}
					} else if (scrollX == Levels.getCurrentLevelWidth() - WIDTH) {
						if (Common.getRandomUInt(2) == 0) {
							enemies[zombieCounter].setPosition(
									(Levels.getCurrentLevelWidth() + (WIDTH2 >> 1)),
									MainCanvas.mainPosY);
						} else {
							enemies[zombieCounter].setPosition((Levels
									.getCurrentLevelWidth() - WIDTH - (WIDTH2 >> 1)),
									MainCanvas.mainPosY);
						}
					}

				}

				zombieCounter++;
				if (zombieCounter >= MAX_ENEMIES) {
					zombieCounter = 0;
				}
			}
		} else if (eventType == 3) {

			if (MainCanvas.showTrace) {
				System.out.println("Events.CHECK_REQ_EVENT");
			}

			lastResult = Levels.requirementsForLevelResult();

			// While the level is not yet decided, a pending endDelayFixTimer pushes this check to
			// 2000 ms after that timer started. The timer is then dropped, so this happens only
			// once.
			if (lastResult != 2
					&& (endDelayFixTimer != null)) {
				int time = (int) (2000L - endDelayFixTimer.elapsedTime);
				ev.timer.reset(time);
				ev.timer.start();
				endDelayFixTimer = null;
			} else {

				if (lastResult == 0) {

					// Bonus score: object life x5 except for special types 0 and 3, player life
					// x10, plus the zombie score collected in the level.
					if (specialDataType != 0
							&& specialDataType != 3) {
						mc.shopController
								.addScore(specialDataObjectLife * 5);
					}
					mc.shopController.addScore(player.life * 10);
					mc.shopController
							.addScore(scoreAddedForZombiesInLevel);

					resultSuccess();

					EventsManager.deleteAllEvents();
					EventsManager.addDelegate(this);

				} else if (lastResult == 1) {

					resultFailed();

					EventsManager.deleteAllEvents();
					EventsManager.addDelegate(this);

				}
			}
		}

	}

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
			if (skipTimeDraw != 0 && mode == MODE_PLAYING
					&& gameTimer != null && gameTimer.reverse) {
				SoundManager.playSfx(R.raw.odpocitavani_casu1);
			}
		} else if (tId == 2) {
			// At the end of a pause the game returns to the revive window (mode 8) only if both
			// the revive timer and the result image still exist; otherwise it returns to play
			// (mode 0).
			if (reviveTimer != null && resultWindowImage != null) {
				setMode(MODE_BUY_REVIVE);
				if(reviveYesButton != null) {
					MainCanvas.selector.moveOnDDAto(reviveYesButton);
				}
			} else {
				setMode(MODE_PLAYING);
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

			// Health blinks only at 10 life or less; above that, skipHealthDraw is reset to 0.
			if (skipHealthDraw == 0 && player.life <= 10) {

				skipHealthDraw = 2;
			}

			if (player.life > 10) {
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
		} else if(Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_SURVIVE_TIME){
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
		return enemiesKilledWithWeapon[weaponID];
	}
    
    String getNameForBtn(int counter) {
    	// Unknown counters return the text "null", not a null reference.
    	String res="null";
    	switch(counter) {
    	case 0: res="FIRE_BUTTON"; break;
    	case 1: res="LEFT_BUTTON"; break;
    	case 2: res="RIGHT_BUTTON"; break;
    	case 3: res="JUMP_LEFT_BUTTON"; break;
    	case 4: res="JUMP_RIGHT_BUTTON"; break;
    	}
    	return res;
    }
    	
	/**
	 * Percentage.
	 *
	 * @param original the original
	 * @param x the x
	 * @return the int
	 */
	public final int getPercentage(int original, int x) {
		// Integer division truncates, so 250 and 15 give 37. original * x can overflow int.
		return (original * x) / 100;
	}

	public final void hideJumpObj() {
		// The flag is set first, so the objective animates out only once. jumpObjectiveRect must
		// be set before the first call.
		if (!MainCanvas.jumpPerformed) {
			MainCanvas.jumpPerformed =true;
		
			jumpObjectiveRect.animateToUpOutScreen();
		}
	}
	
	final boolean inVozRange(int x) {
		// The range is inclusive: with specialDataPosX 500 and range 100, x from 400 to 600
		// counts.
		return Math.abs(x-specialDataPosX) <= vozCurrentRange;
	}
	
	public final boolean inBossRange(int x) {
		return true;
	}
	
	public final int getRandomXForWeaponCrate() {
		int x;
		// The spread is WIDTH2 * m, so with WIDTH2 = 240 offsets reach 720, or 480 on defend
		// levels.
		int m = 3;
		if (Levels.isCurrentLevelTypeDefend()) {
			m=2;
		}
		if (Levels.isCurrentLevelTypeFind()) {
			do {
				x = player.posX + Common.getRandomUInt(WIDTH2 * m);
			} while (x < WIDTH2);
		} else if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_DESTROY_HNIEZDO) {
			// Candidates are redrawn until they lie inside the side margins, outside the band of
			// two thirds of WIDTH2 around specialDataPosX, and not right of specialDataPosX - 20.
			// With WIDTH2 = 240 only x <= specialDataPosX - 160 is accepted, so the crate always
			// lands left of the special data.
			do {
				int solid = Common.getRandomUInt(2);
				if (specialDataIndex != -1) {
                    if (solid == 0) {
                        x = specialDataPosX
                                - Common.getRandomUInt(WIDTH2 * m);
                    } else {
                        x = specialDataPosX
                                + Common.getRandomUInt(WIDTH2 * m);
                    }
                } else {
                    if (Common.getRandomUInt(2) == 0) {
                        x = player.posX
                                - Common.getRandomUInt(WIDTH2 * m);
                    } else {
                        x = player.posX
                                + Common.getRandomUInt(WIDTH2 * m);
                    }
                }
				
			} while ((x < WIDTH2)
					|| (x > Levels.getCurrentLevelWidth() - WIDTH2)
					|| (x > specialDataPosX - WIDTH2 * 2 / 3 && x < specialDataPosX
							+ WIDTH2 * 2 / 3)
					|| (x > specialDataPosX - 20));
		} else {
			// Redraws until x is inside the margins, outside the special-data band, and more than
			// 121 from the player; a distance of exactly 121 is rejected.
			do {
				int solid = Common.getRandomUInt(2);
				if (specialDataIndex != -1) {
					if (solid == 0) {
						x = specialDataPosX
								- Common.getRandomUInt(WIDTH2 * m);
					} else {
						x = specialDataPosX
								+ Common.getRandomUInt(WIDTH2 * m);
					}
				} else {
					if (Common.getRandomUInt(2) == 0) {
						x = player.posX
								- Common.getRandomUInt(WIDTH2 * m);
					} else {
						x = player.posX
								+ Common.getRandomUInt(WIDTH2 * m);
					}
				}
			} while ((x < WIDTH2)
					|| (x > Levels.getCurrentLevelWidth() - WIDTH2)
					|| (x > specialDataPosX - WIDTH2 * 2 / 3 && x < specialDataPosX
							+ WIDTH2 * 2 / 3)
					|| ((Math.abs(player.posX - x) <= 121)));
		}
		return x;
	}
	
	/**
	 * Inits the voz sprite animation.
	 *
	 * @param animationIdx the animation idx
	 */
	public final void initVozSpriteAnimation(int animationIdx) {
		vozPlayer.setAnimation(animationIdx);
		vozAnimationIdx = animationIdx;
		// Column j of vozAnimations gives the loop mode: column 0 sets loop offset 0 and column 1
		// sets -1. An index found in neither leaves the previous offset in place.
		for (int j=0; j<2; j++) {
			for (int i = 0; i < 2; i++) {
				if (animationIdx == vozAnimations[i][j]) {
					switch (j) {
					case 0:
						vozPlayer.setLoopOffset(0);
						return;
					case 1:
						vozPlayer.setLoopOffset(-1);
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Inits the boss sprite animation.
	 *
	 * @param animationIdx the animation idx
	 */
	public final void initBossSpriteAnimation(int animationIdx) {
		bossPlayer.setAnimation(animationIdx);
		bossAnimationIdx = animationIdx;
		// Only animation 3 shakes the body, and only 2 plays a sound. Indexes not listed change
		// neither the loop offset nor the shaking.
		switch (animationIdx) {
		case 0:
			bossPlayer.setLoopOffset(0);
			stopBossBodyShaking();
			break;
		case 1:
			bossPlayer.setLoopOffset(-1);
			stopBossBodyShaking();
			break;
		case 2:
			bossPlayer.setLoopOffset(-1);
			SoundManager.playSfx(R.raw.boss_hlava_dole);
			stopBossBodyShaking();
			break;
		case 4:
			bossPlayer.setLoopOffset(-1);
			stopBossBodyShaking();
			break;
		case 3:
			bossPlayer.setLoopOffset(0);
			shakeBossBody();
			break;
		}
	}
	
	/**
	 * Inits the normal textual data.
	 *
	 * @param index the index
	 * @param buffer the b
	 * @param bufferEnd the buffer end
	 */
	public final void initNormalTextualData(final int index, StringBuffer buffer,
			StringBuffer bufferEnd) {
		String temp = null;
		int cnt = 0;
		int lvl = 1 + Levels.currentLevel;
        try {
            buffer.append("BRIEF_START_").append(index + 1).append("_").append(cnt++);
            // lvl is 1-based, so boss levels 14 and 29 add a variation suffix. For index 2 and
            // variation 1 the first key is "BRIEF_START_3_0_1".
            if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_BIG_BOSS && (lvl == 29 || lvl == 14)) {
                buffer.append("_").append(bossTextsVariation);
            }
            temp = Resources.resTexts[0].getHashedString(buffer.toString());

            // Only the first entry gets [XX], as seconds: 90000 ms gives 90. If the first key is
            // missing, temp is null, this call throws, and the catch leaves no start texts.
            if (Levels.getLevelType(index) == Levels.LEVEL_TYPE_SURVIVE_TIME && temp.contains("[XX]")) {
                temp = Tools.replace("[XX]", "" + (Levels.getSurvivalLevelTimeForLevel(index) / 1000), temp);
            }
            // Keys are numbered from 0 and read until the first missing one, so a gap in the
            // numbering ends the list.
            while (temp != null) {
                buffer.setLength(0);
                textualStartData.addElement(temp);
                buffer.append("BRIEF_START_").append(index + 1)
                        .append("_").append(cnt++);
                if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_BIG_BOSS && (lvl == 29 || lvl == 14)) {
                    buffer.append("_").append(bossTextsVariation);
                }

                temp = Resources.resTexts[0].getHashedString(buffer.toString());
            }
            // Buffers are left empty so later appends start from scratch.
            buffer.setLength(0);
        } catch (Throwable t) {
        }
        // This must run after textualStartData is filled. Its exceptions are ignored so the face
        // image and end texts still load.
        try {
            prepareStartTexts(true);
        } catch (Exception e) {
        }
        loadFaceImageIfNeeded();

	    try {
	        cnt = 0;
	        bufferEnd.append("BRIEF_END_").append(index + 1)
	                .append("_").append(cnt++);
	        if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_BIG_BOSS && (lvl == 29 || lvl == 14)) {
	            bufferEnd.append("_").append(bossTextsVariation);
	        }
	        temp = Resources.resTexts[0].getHashedString(bufferEnd.toString());
	
	        while (temp != null) {
	            bufferEnd.setLength(0);
	            textualEndData.addElement(temp);
	            bufferEnd.append("BRIEF_END_").append(index + 1).
	                    append("_").append(cnt++);
	            if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_BIG_BOSS && (lvl == 29 || lvl == 14)) {
	                bufferEnd.append("_").append(bossTextsVariation);
	            }
	            temp = Resources.resTexts[0].getHashedString(bufferEnd.toString());
	        }
	        bufferEnd.setLength(0);
        }  catch (Throwable e) {
        }
	}
	
	/**
	 * Inits the textual data.
	 *
	 * @param index the index
	 */
	public final void initTextualData(final int index) {
		// Init texts
		textualStartData.removeAllElements();
        // Both lists are cleared because the init methods only append.
        textualEndData.removeAllElements();

		StringBuffer buffer = new StringBuffer();
        StringBuffer bufferEnd = new StringBuffer();

        // Indexes 0 to 29 have authored texts, and anything higher uses generated keys.
        if (index > 29) {
			initTextualDataForGeneratedLevels(index, buffer, bufferEnd);
		} else {
			initNormalTextualData(index, buffer, bufferEnd);
		}
	}
	
	/**
	 * Inits the textual data for generated levels.
	 *
	 * @param level the level
	 * @param buffer the buffer
	 * @param bufferEnd the buffer end
	 */
	public final void initTextualDataForGeneratedLevels(int level,
			StringBuffer buffer, StringBuffer bufferEnd) {
        try {
			int counter = 0;
			// The boolean selects start (true) or end (false) texts, and counter picks the entry.
			generateTextIDForGeneratedLevels(buffer, counter, true);
			String temp = Resources.resTexts[0].getHashedString(buffer
					.toString());
			
			if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_SURVIVE_TIME && temp.contains("[XX]")) {
				temp = Tools.replace("[XX]", "" + (Levels.getSurvivalLevelTimeForLevel(level) / 1000), temp);
			}

			while (temp != null) {
				buffer.setLength(0);
				textualStartData.addElement(temp);
				counter++;
				generateTextIDForGeneratedLevels(buffer, counter, true);
				temp = Resources.resTexts[0].getHashedString(buffer.toString());
			}
			buffer.setLength(0);
		} catch (Throwable t) {
		}
        try {
        	prepareStartTexts(true);
        } catch (Exception e) {}
        loadFaceImageIfNeeded();

        try {
        	int counter = 0;
        	generateTextIDForGeneratedLevels(bufferEnd, counter, false);
        	String temp = Resources.resTexts[0].getHashedString(bufferEnd.toString());
        	while (temp != null) {
        		bufferEnd.setLength(0);
        		this.textualEndData.addElement(temp);
        		counter++;
        		generateTextIDForGeneratedLevels(bufferEnd, counter, false);
    			temp = Resources.resTexts[0].getHashedString(bufferEnd.toString());
        	}
        	bufferEnd.setLength(0);
        } catch (Throwable t) {
        }
	}
	
	/**
	 * Checks if is button pressed.
	 *
	 * @param btn the btn
	 * @return true, if is button pressed
	 */
	boolean isButtonPressed(int btn) {
		// Only the first two touch slots are checked, so touches needs at least two entries.
		for (int i = 0; i < 2; i++) {
			if (touches[i] == btn) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isTutorialLevel()
	{
		// currentLevel is 0-based, so the first two levels are tutorials.
		switch ( Levels.currentLevel + 1 )
		{
		case 1:
		case 2:
			return true;
		default:
			return false;
		}
	}
	
	@Override
	public final void keyPressed(final int keyCode) {
		// While a level is ending, every key is ignored.
		if (!disableKeysForLevelEnd) {
			if (mode == MODE_PLAYING) {
				if (Keys.isFKRight(keyCode)) {
					pushedSoftItem = 0;
				}
				// The fire key only checks the jump state, it starts no jump
				else if (Keys.isActionGeneratedByKey(5, keyCode)) {

					if (!player.chargingJump && !player.chargingEnding && !player.jumpingEnding) {
					}

				} else if (Keys.isActionGeneratedByKey(1 ,keyCode)) {
					player.chargeJumpStart(false);
				} else if (Keys.isKeyPressed(8)) {
					// These test held keys, not keyCode. Key 8 charges toward false when
					// orientation is 1, and key 10 when it is 0.
					if (player.getSpriteOrientation()==1) {
						player.chargeJumpStart(false);
					} else {
                        player.chargeJumpStart(true);
                    }
				} else if (Keys.isKeyPressed(10)){
					if (player.getSpriteOrientation()==0) {
						player.chargeJumpStart(false);
					} else {
                        player.chargeJumpStart(true);
                    }
				}

			}
			// Menu
			else if (mode == MODE_GAME_MENU) {
				if (Keys.isActionGeneratedByKey(5, keyCode)) {
					MainCanvas.selector.push();
					pushedMenuItem = selectedMenuItem;
				}
				if (Keys.isFKRight(keyCode)) {
					// The right soft key always pushes item 0, whatever was selected.
					selectedMenuItem = 0;
					MainCanvas.selector.push();
					pushedMenuItem = selectedMenuItem;
				}
			} else if (mode == MODE_LEVEL_END) {
				if (Keys.isActionGeneratedByKey(5, keyCode)) {
					MainCanvas.selector.push();
					pushedMenuItem = selectedMenuItem;
				}
				if (Keys.isFKRight(keyCode)) {
					pushedSoftItem = 0;
				}
				
			} else if (mode == MODE_TEXTUAL_START || mode == MODE_TEXTUAL_END) {
				if (Keys.isFKRight(keyCode)) {
					okButtonPressed = true;
					SoundManager.playSfx(R.raw.dialog2);
				} 
			} else if (mode == MODE_QUIT) {
				// Left soft key maps to 1 and right to 0.
				if (Keys.isFKLeft(keyCode)) {
					pushedSoftQuitItem = 1;
				}
				if (Keys.isFKRight(keyCode)) {
					pushedSoftQuitItem = 0;
				}
			} else if (mode == MODE_INSTRUCTIONS) {
				if (Keys.isFKRight(keyCode)) {
					si.highlightBackButton();
				}
			} else if (mode == MODE_ACHIEVEMENTS) {
                if (Keys.isFKRight(keyCode)) {
                    sa.highlightBackButton();
                }
            } else if (mode == MODE_BUY_REVIVE || mode == MODE_BUY_SCORE) {
				// Only buttons 0 and 1 respond. Any other selection is ignored.
				if (Keys.isActionGeneratedByKey(5, keyCode)) {
					if (selectedPremiumFeatureButton == 1) {
						MainCanvas.selector.push();
						pushedButton =1;
					} else if (selectedPremiumFeatureButton == 0) {
						MainCanvas.selector.push();
						pushedButton = 0;
					}
				}
			}
		}
	}
	
	@Override
	public final void keyReleased(final int key) 
	{
		if (mode == MODE_LEVEL_END) {
			if (Keys.isActionGeneratedByKey(5, key)) {
				if (this.levelSuccess == true) {
					// Fast-forwards the result curtains to two ticks before the end:
					// resultTextTime per curtain times the curtain count, so 18 * 3 - 2 = 52 with
					// three curtains. This runs before the disableKeysForLevelEnd check, so it
					// still works while the other level-end keys are blocked.
					resultTextTimeCounter = (resultTextTime * this.curtainsForResultWindow.length) - 2;
				}
			}
		}
		
		if (!disableKeysForLevelEnd)
		{
			if (mode == MODE_GAME_MENU)
			{
				if (Keys.isActionGeneratedByKey(3, key))
					prevItem();
				if (Keys.isActionGeneratedByKey(4, key))
					nextItem();
				
				if (Keys.isFKRight(key))
				{
					MainCanvas.selector.unPush();
					MainCanvas.selector.update();

					if (selectedMenuItem == 0) // Play !
					{	
						// The countdown timer is reused if present. lastNumber restarts the
						// on-screen count at 3.
						if (pauseCounter == null)
							pauseCounter = new Timer(1500, this, 2, false);
						else
							pauseCounter.reset(1500, this, 2, false);
						
						pauseCounter.start();
						lastNumber = 3;
						
						SoundManager.playSfx(R.raw.odpocitavani_casu1);
						this.repaintHUD = true;
						setMode(MODE_PAUSE_COUNTER); // Simulate 'game pause' for 3
									// seconds
						
						freeFaceImageIfNeeded();

					} 
				}
				if (Keys.isActionGeneratedByKey(5, key))
				{
					MainCanvas.selector.unPush();
					MainCanvas.selector.update();
					
					if (selectedMenuItem == 0) // Play !
					{
						if (pauseCounter == null)
							pauseCounter = new Timer(1500, this, 2, false);
						else
							pauseCounter.reset(1500, this, 2, false);
						
						pauseCounter.start();
						lastNumber = 3;
						
						SoundManager.playSfx(R.raw.odpocitavani_casu1);
						this.repaintHUD = true;
						setMode(MODE_PAUSE_COUNTER); // Simulate 'game pause' for 3
									// seconds
						
						freeFaceImageIfNeeded();

					}else if (selectedMenuItem == 1) // Instructions
					{
						setMode(MODE_INSTRUCTIONS);
						
						si = new ScreenInstructions(mc);
						
						try {
							si.beforeShow(4, WIDTH, HEIGHT, 0, 0);
						} catch (Throwable t) {
							t.printStackTrace();
						}
						
						MainCanvas.selector.moveOnDDAto(WIDTH + WIDTH2, HEIGHT2);
					}else if (selectedMenuItem == 2) // Achievements
					{
						setMode(MODE_ACHIEVEMENTS);
						
						sa = new ScreenAchievements(this.mc);
						
						try {
							sa.beforeShow(4, 0, 0, WIDTH, HEIGHT);
						} catch (Throwable t) {
							t.printStackTrace();
						}
					}
				}
			} else if (mode == MODE_PLAYING) 
			{

				if (Keys.isFKRight(key))
				{
					pauseGame();		
				}
								
				else if (Keys.isFKLeft(key))
				{
					// left soft key does nothing while playing
				}
				else if (Keys.isActionGeneratedByKey(3, key) ||
						  Keys.isActionGeneratedByKey(4, key)) {
					// only stop walking when not charging a jump or jumping
					if (!player.chargingEnding && !player.chargingJump && !player.jumping && !player.jumpingEnding)
						player.releaseWalkButton();
				}
				
				else if (Keys.isActionGeneratedByKey(1, key)) {
					player.chargeJumpStop();
				}
				else if (Keys.isKeyPressed(8))
				{
					player.chargeJumpStop();
				}
				else if (Keys.isKeyPressed(10))
				{
					player.chargeJumpStop();
				}
				else if (Keys.isActionGeneratedByKey(5, key))
				{
					// OK key does nothing while playing
				}

				// Walking is re-enabled after any release, unless a jump or a one-shot animation
				// is still playing.
				if (!player.isJumping() && !player.onceAnimating)
					player.allowWalk = true;

			} else if (mode == MODE_LEVEL_END) {

				if (Keys.isActionGeneratedByKey(3, key))
					prevItemLevelEnd();
				else if (Keys.isActionGeneratedByKey(4, key))
					nextItemLevelEnd();
				
				else if (Keys.isFKRight(key)) {
					// right soft key does nothing on the level end screen
				}else if (Keys.isActionGeneratedByKey(5, key)) {
					
					fromScreen = 4; 
					EventsManager.deleteAllEvents();

					// A failure while choosing the next screen is only logged. The player input
					// reset below still runs.
					try {
						if (this.selectedMenuItem == 0) {
							
							//free specialDataImage
							if (specialDataIndex != -1) {
								// Index 9999 is never freed as an image. specialDataIndex2 is only
								// checked against -1.
								if (specialDataIndex != 9999)
									Resources.freeImage(specialDataIndex);
							}
							
							if (specialDataIndex2 != -1)
								Resources.freeImage(specialDataIndex2);
							
							resetConsumables();
							
							if (levelSuccess)
							{
								int nextLevel = Levels.currentLevel + 1;
								// UnLock items
								mc.shopController.lockUnlockItems(Levels.currentLevel + 1);
								
								// Each case picks which screen follows a won level and which shop
								// tab and item it preselects. Levels not listed fall through to
								// the upgrade offer.
								switch (nextLevel) {
								case 1: {
									setActiveScreen(-9999, null);
									break;
								}
								case 2:
								case 3: {
									ScreenShop.SHOP_TYPE = 0;
									ScreenShop.selectedItem = 0;
									setActiveScreen(MainCanvas.SCREEN_SHOP, null);
									break;
								}
								case 4: {
									ScreenShop.selectedItem = mc.shopController.getIndexOfConsumableItem(mc.shopController.getConsumableItemFromType(ShopItemTypes.SIT_MEDIKIT_1));
									ScreenShop.SHOP_TYPE = 1;

									setActiveScreen(MainCanvas.SCREEN_SHOP, null);
									break;
								}
								case 7: {
									ScreenShop.selectedItem = mc.shopController.getIndexOfCompanionItem(mc.shopController.getCompanionItemFromType(ShopItemTypes.SIT_COMPANION_1));
									ScreenShop.SHOP_TYPE = 2;

									setActiveScreen(MainCanvas.SCREEN_SHOP, null);
									break;
								}
								case 29: {
									ScreenShop.SHOP_TYPE = 0;
									setActiveScreen(MainCanvas.SCREEN_SHOP, null);
									break;
								}
								case 24: {
									ScreenShop.SHOP_TYPE = 0;
									ScreenShop.selectedItem = 0;
									setActiveScreen(MainCanvas.SCREEN_SHOP, null);
									break;
								}
								case 22: {
									ScreenShop.selectedItem = 0;
									ScreenAchievements.fromStory = true;
									setActiveScreen(MainCanvas.SCREEN_ACHIEVEMENTS, null);
									break;
								}
								case 16: {
									ScreenAchievements.fromStory = true;
									setActiveScreen(MainCanvas.SCREEN_ACHIEVEMENTS, null);
									break;
								}
								case 14: {
									ScreenShop.SHOP_TYPE = 0;
									ScreenShop.forceSpecialOffer = true;
									setActiveScreen(MainCanvas.SCREEN_SHOP, null);
									break;
								}
								
								case 12: {
									ScreenShop.SHOP_TYPE = 0;
									ScreenShop.selectedItem = 4;
									setActiveScreen(MainCanvas.SCREEN_SHOP, null);
									break;
								}
									
								default: {
									if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_BIG_BOSS) {
										ScreenShop.SHOP_TYPE = 0;
										setActiveScreen(MainCanvas.SCREEN_SHOP, null);
										break;
									}else {
										// try to offer player a weapon upgrade
										Vector vec = new Vector();
										
										int wCount = mc.shopController.currentWeapons.length;
										
										// Only unlocked weapons that have a next upgrade the
										// player can afford now are candidates.
										for (int i = 0; i < wCount; i++) {
											if (mc.shopController.currentWeapons[i].nextUpgrade != null) {
												if (
														(mc.shopController.currentWeapons[i].locked == false) && 
														(mc.shopController.coins >= mc.shopController.currentWeapons[i].nextUpgrade.price)) {
													vec.add(Integer.valueOf(i));
												}
											}
										}
										
										// choose random index from upgrades
										int finalIndex = -1;
										if (vec.size() > 0) {
											int[] upgradeIndexes = new int[vec.size()];
											
											for (int i = 0; i < upgradeIndexes.length; i++) {
												upgradeIndexes[i] = ((Integer)vec.elementAt(i)).intValue();
											}
											
											// Picks one candidate at random. For example, 3
											// affordable weapons give each one a one-in-three
											// chance.
											finalIndex = upgradeIndexes[Common.getRandomUInt(vec.size())];
										}
										
										vec.removeAllElements();
										
										// if found nothing relevant, open Shop menu
										if (finalIndex == -1) {
											ScreenShop.selectedItem = 0;
											setActiveScreen(MainCanvas.SCREEN_MENU_EQUIP, null);
											break;
										}else {
											ScreenShop.forcedText = Resources.resTexts[0].getHashedString("RECOMMEND_UPGRADE");
											ScreenShop.SHOP_TYPE = 0;
											ScreenShop.selectedItem = finalIndex;
											setActiveScreen(MainCanvas.SCREEN_SHOP, null);
											break;
										}
									}
								}
								}
								
							} else {
								// CHECKS FOR FAILED PLAYER
								if (Levels.currentLevel > 0) {
									// Take first check on play - if player have missing
									// life - offer him to buy medicine
									if (player.life <= 0) {
										
										// If placeholder item 4 exists and is still locked, no
										// medikit or upgrade is offered and the plain shop opens.
										boolean orOfferSpecialDefense = mc.shopController.placeholderItems[4] != null && mc.shopController.placeholderItems[4].locked;
										
										if (orOfferSpecialDefense == false) {
									
											// A coin flip decides between offering a medikit and
											// offering a weapon upgrade.
											int r = Common.getRandomUInt(2);
											
											if (r == 0) {
												// offer medikit
												ScreenShop.forcedText = Resources.resTexts[0].getHashedString("TROUBLE_MEDIKIT");
												ScreenShop.selectedItem = mc.shopController.getIndexOfConsumableItem(mc.shopController.getConsumableItemFromType(ShopItemTypes.SIT_MEDIKIT_1));
												ScreenShop.SHOP_TYPE = 1;
												setActiveScreen(MainCanvas.SCREEN_SHOP, null);
											}else if (r == 1) {
												// offer weapon upgrade / purchase
												Vector vec = new Vector();
												
												int wCount = mc.shopController.currentWeapons.length;
												
												for (int i = 0; i < wCount; i++) {
													if (mc.shopController.currentWeapons[i].nextUpgrade != null) {
														if (
																(mc.shopController.currentWeapons[i].locked == false) && 
																(mc.shopController.coins >= mc.shopController.currentWeapons[i].nextUpgrade.price)) {
															vec.add(Integer.valueOf(i));
														}
													}
												}
												
												// choose random index from upgrades
												int finalIndex = -1;
												if (vec.size() > 0) {
													int[] upgradeIndexes = new int[vec.size()];
													
													for (int i = 0; i < upgradeIndexes.length; i++) {
														upgradeIndexes[i] = ((Integer)vec.elementAt(i)).intValue();
													}
													
													finalIndex = upgradeIndexes[Common.getRandomUInt(vec.size())];
												}
												
												vec.removeAllElements();
												
												// if found nothing relevant, open Shop menu
												if (finalIndex == -1) {
													ScreenShop.selectedItem = 0;
													setActiveScreen(MainCanvas.SCREEN_MENU_EQUIP, null);
												}else {
													ScreenShop.forcedText = Resources.resTexts[0].getHashedString("RECOMMEND_UPGRADE");
													ScreenShop.SHOP_TYPE = 0;
													ScreenShop.selectedItem = finalIndex;
													setActiveScreen(MainCanvas.SCREEN_SHOP, null);
												}
											}
										}else {
											ScreenShop.selectedItem = 0;
											setActiveScreen(MainCanvas.SCREEN_MENU_EQUIP, null);
										}
									} else {
										// A special object index of -1 or 9999 never leads to the
										// companion or defense offer.
										if (specialDataIndex != -1) {
											// show companion shop menu
											if (specialDataIndex != 9999) {
												if (specialDataObjectLife <= 0) {
													int type = 0;
													// These three indexes count as defense objects.
													// Every other index is treated as a companion.
													if (specialDataIndex == 199 || specialDataIndex == 198 || specialDataIndex == 353) {
														type = 1; // defense
													}
													
													// Companion offers check placeholder 0 and defense
													// offers check placeholder 3. A locked placeholder
													// sends the player to the plain shop instead.
													boolean orOfferSpecialDefense = (type == 0)
															? (mc.shopController.placeholderItems[0] != null && mc.shopController.placeholderItems[0].locked)
															: (mc.shopController.placeholderItems[3] != null && mc.shopController.placeholderItems[3].locked);
												
													if (orOfferSpecialDefense == false) {
													
														if (type == 0) {
															ScreenShop.forcedText = Resources.resTexts[0].getHashedString("TROUBLE_COMPANION");
															ScreenShop.selectedItem = mc.shopController.getIndexOfCompanionItem(mc.shopController.getCompanionItemFromType(ShopItemTypes.SIT_COMPANION_1));
														}else {
															ScreenShop.forcedText = Resources.resTexts[0].getHashedString("TROUBLE_DEFENSE");
															ScreenShop.selectedItem =  mc.shopController.getIndexOfCompanionItem(mc.shopController.getCompanionItemFromType(ShopItemTypes.SIT_DEFENSE_1));
														}
														
														ScreenShop.SHOP_TYPE = 2;
														setActiveScreen(MainCanvas.SCREEN_SHOP, null);
														
													}else {
														ScreenShop.selectedItem = 0;
														setActiveScreen(MainCanvas.SCREEN_MENU_EQUIP, null);
													}
												}
											}
										}
									}
								} else {
									ScreenShop.selectedItem = 0;
									setActiveScreen(MainCanvas.SCREEN_MENU_EQUIP, null);
								}
							}
						}
					} catch (Throwable t) {
						t.printStackTrace();
					}
					// deselect keys after level

					if (player != null) {
						player.walkButtonPressed = false;
						player.allowWalk = true;
						player.jumping = false;
					}
				}

				MainCanvas.selector.unPush();
				MainCanvas.selector.update();
			} else if ((mode == MODE_TEXTUAL_START) || (mode == MODE_TEXTUAL_END)) {
				// A press advances only one page of text. The flag is cleared after the switch.
				if (okButtonPressed == true) {
					switch (mode) {
						case MODE_TEXTUAL_START:
						if (nextStartTexts() == false) {
							setMode(MODE_PLAYING);
							if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_BIG_BOSS) {
								// A boss delay paused during the intro texts resumes only when
								// play actually starts.
								if (bossAttackDelay != null && bossAttackDelay.isPaused())
									bossAttackDelay.resume();
								
								SoundManager.playSfx(R.raw.boss_laughter_01);
							}else if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_FIND_ZENSKA) {
								int r = Common.getRandomUInt(2) + 1;
								switch (r) {
									case 1: {
										SoundManager.playSfx(R.raw.lekarka_help_1);
										break;
									}
									case 2: {
										SoundManager.playSfx(R.raw.lekarka_help_2);
										break;
									}
								}
							}else if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_FIND_ZBRANIAR) {
								SoundManager.playSfx(R.raw.zbraniar_help);
							}else if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_FIND_FARMAR) {
								SoundManager.playSfx(R.raw.zbraniar_help);
							}
							
							// The day banner timer is reused when it already exists, so restarting
							// a level doesn't create a second one.
							if (showDayTimer == null)
								showDayTimer = new Timer(3000, this, 7);
							else
								showDayTimer.reset(3000, this, 7);
							
							showDayTimer.start();
							
							levelShowArea.setIdlePosition(levelShowArea.x, levelShowArea.y);
							
							try {
								// The banner is one-based: currentLevel 0 shows "LEVEL_NAME: 1".
								levelTextCharArr = (Resources.resTexts[0].getHashedString("LEVEL_NAME") + ": " + (Levels.currentLevel + 1)).toCharArray();
							}catch (Throwable t) {
								t.printStackTrace();
							}
							
							this.repaintHUD = true;
							
							freeFaceImageIfNeeded();
							
							// gameTimerSecondsUpdate is started only when gameTimer is not null,
							// so the two must always be created together.
							if (this.gameTimer != null) {
								gameTimer.start();
								gameTimerSecondsUpdate.start();
							}
						}
						break;
						
						case MODE_TEXTUAL_END:
						if (nextEndTexts() == false) {
							
							if (MainCanvas.soundManager.IsSoundOn())
								MainCanvas.soundManager.Stop();
							
							// Blocks every branch below until something else clears the flag.
							// Until then, only the fast-forward at the top of this method reacts
							// to keys.
							disableKeysForLevelEnd = true;
															
							//Show level end menuDisplay pointer
							resultTextTimeCounter = 0;
							
							Particles.resetParticles();
							
							if (resultMenuItems[0] != null) {
								MainCanvas.selector.setPosition(WIDTH + WIDTH2, resultMenuItems[0].y);
							}
							
							selectedMenuItem = 0;
							setMode(MODE_LEVEL_END);
							SoundManager.playSfx(R.raw.level_win3);

						}else {
							// still showing text; laugh if the boss face is shown
							if (Levels.getFaceImageForMissionText(textualStartData, textualEndData) == 291)
								SoundManager.playSfx(R.raw.boss_laughter_01);
						}
						break;
					}// end switch mode
					
					okButtonPressed = false;
				}// end if ok/start button pressed
				
			}
			else if (this.mode == MODE_BUY_REVIVE || this.mode == MODE_BUY_SCORE) {
				if (Keys.isActionGeneratedByKey(5, key)) {
					if (this.selectedPremiumFeatureButton == 0) {
						// Button 0 revives. A free revive is used first, otherwise 800 coins are
						// deducted before reviving.
						if (MainCanvas.getInstance().isReviveFree() == true) {
							// free revive is available, use it
							playerBoughtRevive();
							MainCanvas.getInstance().freeReviveTaken();
						}else {
							// Player buys revive for coins
							mc.shopController.reduceCoins(800);
							playerBoughtRevive();
						}
					}else {
						// The other button refuses in mode 8. In mode 9 it calls resultSuccess
						// only when lastResult is 0.
						if (mode == MODE_BUY_REVIVE) {
							// player refused
							if (MainCanvas.soundManager.IsSoundOn()) {
								MainCanvas.soundManager.Stop();
							}
							playerRefusedRevive();
						}else if (mode == MODE_BUY_SCORE && this.lastResult == 0) {
							resultSuccess();
						}
					}
				}
			}
			else if (mode == MODE_PAUSE_COUNTER) {

				if (Keys.isFKRight(key)) {
					pauseGame();
				}

			} else if (mode == MODE_QUIT) 
			{

				if (Keys.isFKRight(key)) {
					setMode(MODE_GAME_MENU);
				} else if (Keys.isFKLeft(key))
				{
					// Quitting counts as a failed level before consumables are reset and
					// achievements are saved.
					levelSuccess = false;

					resetConsumables();

					mc.achivsController.save(7); // save
												 // achievements
												 // at
												 // this
												 // point
					
					if (MainCanvas.soundManager.IsSoundOn())
					{
						MainCanvas.soundManager.Stop();
						try {
							// A short gap between stopping the level sound and starting the menu
							// music. An interrupted sleep is ignored.
							Thread.sleep(20);
						} catch (Exception ex) { }
						MainCanvas.soundManager.Play(Sounds.SOUND_MENU_MUSIC,-1);
					}
					
					// Quitting from pause deducts the coins counted in collectedCoins for this
					// level before returning to screen 3.
					mc.shopController.reduceCoins(collectedCoins);
					setActiveScreen(MainCanvas.SCREEN_MENU_EQUIP, null);
					
				}
			}else if (mode == MODE_INSTRUCTIONS) {
				// Keys for actions 1 and 2 go to the instructions screen. The right soft key
				// closes it and drops the instance, so the next visit builds a new one.
				if (Keys.isActionGeneratedByKey(2, key)) {
					si.keyReleased(key);
				}else if (Keys.isActionGeneratedByKey(1, key)) {
					si.keyReleased(key);
				}
				else if (Keys.isFKRight(key))
				{
					SoundManager.playSfx(R.raw.dialog1);
					si.unhighlightBackButton();
					
					MainCanvas.selector.moveOnDDAto(menuItems[selectedMenuItem]);
					
					si.afterHide();
					si = null;
					
					this.repaintHUD = true;
					
					setMode(MODE_GAME_MENU);
				}
			}
			else if (mode == MODE_ACHIEVEMENTS) {
				// Same handling as mode 7, for the achievements screen.
				if (Keys.isActionGeneratedByKey(2, key)) {
					sa.keyReleased(key);
				}else if (Keys.isActionGeneratedByKey(1, key)) {
					sa.keyReleased(key);
				}
				else if (Keys.isFKRight(key))
				{
					SoundManager.playSfx(R.raw.dialog1);
					sa.unhighlightBackButton();
					
					MainCanvas.selector.moveOnDDAto(menuItems[selectedMenuItem]);
					
					sa.afterHide();
					sa = null;
					
					this.repaintHUD = true;
					
					setMode(MODE_GAME_MENU);
				}
			}
				
			// Push highlights are cleared after every handled release, but not while level-end
			// keys are disabled.
			pushedMenuItem = -1;
			pushedSoftItem = -1;
			pushedButton = -1;
			pushedSoftQuitItem = -1;
		}
	}
		
	/**
	 * Loads the face image for the current mission text. When there is none, image 282 is loaded
	 * only when the rank is completed, and never on level 13.
	 */
	public final void loadFaceImageIfNeeded() {
		int imgId = Levels.getFaceImageForMissionText(textualStartData, textualEndData);
		if (imgId != -1)
			Resources.loadImage(imgId);
		else {
			if (Levels.currentLevel != 13) {
				// has achievement?
				if (mc.achivsController.isRankCompleted()) {
					Resources.loadImage(282);
				}
			}
		}
			
	}

	/**
	 * Sets up the level's special object, its optional voz and boss players and the star effect,
	 * for the current level type. r picks between two image variants in some level types. Every
	 * field is reset first so nothing carries over from the previous level; specialDataIndex -1
	 * means the level has no special object.
	 */
	public final void loadSpecialData(int night , int level)
	{
		specialDataIndex	= -1;
		specialDataIndex2	= -1;
		specialDataType = 0;
		
		specialDataObjectMaxLife = 300;
		
		specialHviezdicky = null;
		vozPlayer = null;
		bossPlayer = null;
		prachPlayer = null;
		
		specialDataPosX = -1;
		
		bigBossH = 0;		
		bigBossW2 = 0;

		switch (Levels.getCurrentLevelType()) {
            case 1:
            case 3:
            case 8:
            case 9:
            case 21:
            case 22:
            case 23:
            case 24:

                if (isUnderground()) {
                    specialDataIndex = 353;
                } else {
                    if (night == 0) {
                        specialDataIndex = 198;
                    } else {
                        specialDataIndex = 199;
                    }
                }

                // Loads only when not already cached.
                if (Resources.resImgs[specialDataIndex] == null) {
                    Resources.loadImage(specialDataIndex);
                }

                // Reach is half the image width plus the weapon range, e.g. width 200 and range 50
                // give 150.
                vozSekeraRange = (Resources.resImgsW[specialDataIndex] >> 1) +
                        WeaponsData.weaponsRange[2];
                vozPuskaRange = (Resources.resImgsW[specialDataIndex] >> 1) +
                        WeaponsData.weaponsRange[5];

                // Two thirds of the half width with integer division, e.g. width 300 gives 150*2/3
                // = 100.
                specialDataW2 = ((Resources.resImgsW[specialDataIndex] >> 1)*2)/3;

                if (Levels.isCurrentLevelTypeFind()) {
                    specialDataType = 0;
                    // Also computed here, not only after the switch, so vozPlayer below is created
                    // at the final position.
                    specialDataPosX = Levels.getCurrentLevelWidth() - WIDTH2 - (Resources.resImgsW[specialDataIndex] >> 1);
                }

                if (Levels.isCurrentLevelTypeDefend()) {
                    specialDataType = 1;
                    specialDataPosX = (Levels.getCurrentLevelWidth() >> 1) + Resources.resImgsW[specialDataIndex];
                }

                try {

                    // voz exists only if consumable slot 3 was bought; any exception is swallowed
                    // so the level still loads without it.
                    if (mc.shopController.purchasedConsumablesItems[3] != null) {
                        vozData = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir + "voz.anu", false,
                                al);
                        vozPlayer = new MSimpleAnimationPlayer(vozData, specialDataPosX, MainCanvas.mainPosY
                                - Resources.resImgsH[specialDataIndex] * 8 / 8);

                        if (mc.shopController.purchasedConsumablesItems[3].type == ShopItemTypes.SIT_DEFENSE_1) {
                            vozCurrentWeapon = 0;
                            vozCurrentRange = vozSekeraRange;
                            dummyWeaponItem = new PickableWeaponItem(2, 0);
                            initVozSpriteAnimation(vozAnimations[vozCurrentWeapon][0]);
                        } else if (mc.shopController.purchasedConsumablesItems[3].type == ShopItemTypes.SIT_DEFENSE_2) {
                            vozCurrentWeapon = 1;
                            dummyWeaponItem = new PickableWeaponItem(5, 0);
                            initVozSpriteAnimation(vozAnimations[vozCurrentWeapon][0]);
                            vozCurrentRange = vozPuskaRange;
                        }
                        vozPlayer.setLoopOffset(0);
                    }
                } catch (Exception e) {
                }
                break;

            case 5:
            case 20:
                specialDataObjectMaxLife = 5000;
                if (Levels.isNight()) {
                    specialDataIndex = 83;
                    specialDataIndex2 = 84;
                } else {
                    specialDataIndex = 283;
                    specialDataIndex2 = 284;
                }

                Resources.loadImage(specialDataIndex);
                Resources.loadImage(specialDataIndex2);

                // Type 20 sits near the right edge with type 0; the break leaves the whole switch,
                // so it never gets type 2 or the centered position.
                if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_FIND_HNIEZDO) {
                    specialDataPosX = Levels.getCurrentLevelWidth() - MainCanvas.WIDTH2
                            - Resources.resImgsW[specialDataIndex];
                    specialDataType = 0;
                    break;
                }

                specialDataType = 2;
                specialDataPosX = Levels.getCurrentLevelWidth() >> 1;
                break;

            case 7:
                specialDataType = 3;
                specialDataPosX = Levels.getCurrentLevelWidth() >> 1;
                // 9999 is not an image index; it marks the boss level so the block after the
                // switch leaves its position alone.
                specialDataIndex = 9999;

	            // Level 13 gets 5000, other levels below 31 get 8000, later ones grow by 100 per
	            // level, e.g. level 40 gives 12000.
	            if (Levels.currentLevel == 13) {
	            	specialDataObjectMaxLife = 5000;
	            } else if (Levels.currentLevel < 31) {
		            specialDataObjectMaxLife = 8000;
	            } else {
		            specialDataObjectMaxLife = 8000 + 100 * Levels.currentLevel;
	            }

                try {
                    bigBossData = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir + "boss.anu", false,
                            al);
                    prachData = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir + "boss_prach.anu", false,
                            al);

                    // Only 800x480 sets a boss size; other resolutions keep 0 from the reset, so
                    // the boss is placed at mainPosY.
                    if ( MainCanvas.WIDTH == 800 && MainCanvas.HEIGHT == 480) {
                        bigBossH = 178;
                        bigBossW2 = 83;
                    }

                    bossPlayer = new MSimpleAnimationPlayer(bigBossData, specialDataPosX, MainCanvas.mainPosY
                            - bigBossH);
                    bossPlayer.setAnimation(0);

                    // start boss attack timer, paused for now
                    bossAttackDelay = new Timer(Common.getRandomUIntInRange(2200, 5000), this, 14);
                    bossAttackDelay.start();
                    bossAttackDelay.pause();

                    prachPlayer = new MSimpleAnimationPlayer(prachData, specialDataPosX, MainCanvas.mainPosY - bigBossH);
                    prachPlayer.setAnimation(0);
                    prachPlayer.setLoopOffset(-1);
                    prachPlayer.setFrame(0);

                } catch (Exception e) {
                    if (MainCanvas.showTrace) {
                        System.out.println("loadSpecialData big boss exception: " + e);
                    }
                }
                break;

            case 10:
            case 11:

                if (Resources.resImgs[82] == null) {
                    Resources.loadImage(82);
                }

                specialDataIndex = 82;
                specialDataObjectMaxLife = 200;
                break;

            case 12:
			case 13:

                if (Resources.resImgs[201] == null) {
                    Resources.loadImage(201);
                }

                specialDataIndex = 201;
                specialDataObjectMaxLife = 200;
                break;

            case 14:
			case 15:

				if (Resources.resImgs[202] == null) {
					Resources.loadImage(202);
				}

            	specialDataIndex = 202;
            	specialDataObjectMaxLife = 200;
            	break;

            case 16:
            case 17:
            	if ( night == 0) {
            		specialDataIndex = 81;
				} else {
                    specialDataIndex = 272;
				}

				if (Resources.resImgs[specialDataIndex] == null) {
                    Resources.loadImage(specialDataIndex);
                }

            	specialDataObjectMaxLife = 200;
            	break;
            	
            case 18:
            case 19:
            	if ( night == 0) {
            		specialDataIndex = 271;
            	} else {
                    specialDataIndex = 80;
				}

                if (Resources.resImgs[specialDataIndex] == null) {
                    Resources.loadImage(specialDataIndex);
                }

            	specialDataObjectMaxLife = 200;

				break;

            case 25:
				Resources.loadImage(201);
				Resources.loadImage(82);

            	specialDataIndex = 201;
            	specialDataIndex2 = 82;

            	specialDataPosX = Levels.getCurrentLevelWidth() >> 1;
            	specialDataType = 1;

                // Type 25 takes its half width from the second image, not the first.
                specialDataW2 = ((Resources.resImgsW[specialDataIndex2] >> 1)*2)/3;

                break;

            case 26:
            	specialDataObjectMaxLife = 450;
            	if ( Levels.isNight() ) {
                    Resources.loadImage(199);
					// Both indices point at the same image in type 26.
					specialDataIndex = specialDataIndex2 = 199;
				} else {
                    Resources.loadImage(198);
					specialDataIndex = specialDataIndex2 = 198;
				}

                specialDataW2 = ((Resources.resImgsW[specialDataIndex] >> 1)*2)/3;

				specialDataPosX = Levels.getCurrentLevelWidth() >> 1;
				specialDataType = 1;

                vozSekeraRange = (Resources.resImgsW[specialDataIndex] >> 1) +
                        WeaponsData.weaponsRange[2];
                vozPuskaRange = (Resources.resImgsW[specialDataIndex] >> 1) +
                        WeaponsData.weaponsRange[5];

                specialDataW2 = ((Resources.resImgsW[specialDataIndex] >> 1)*2)/3;

                try {

                    if (mc.shopController.purchasedConsumablesItems[3] != null) {
                        vozData = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir + "voz.anu", false,
                                al);
                        vozPlayer = new MSimpleAnimationPlayer(vozData, specialDataPosX, MainCanvas.mainPosY
                                - Resources.resImgsH[specialDataIndex] * 8 / 8);

                        if (mc.shopController.purchasedConsumablesItems[3].type == ShopItemTypes.SIT_DEFENSE_1) {
                            vozCurrentWeapon = 0;
                            vozCurrentRange = vozSekeraRange;
                            dummyWeaponItem = new PickableWeaponItem(2, 0);
                            initVozSpriteAnimation(vozAnimations[vozCurrentWeapon][0]);
                        } else if (mc.shopController.purchasedConsumablesItems[3].type == ShopItemTypes.SIT_DEFENSE_2) {
                            vozCurrentWeapon = 1;
                            vozCurrentRange = vozPuskaRange;
                            dummyWeaponItem = new PickableWeaponItem(5, 0);
                            initVozSpriteAnimation(vozAnimations[vozCurrentWeapon][0]);
                        }
                        vozPlayer.setLoopOffset(0);
                    }
                } catch (Exception e) {
                }
                
            	break;

            case 27:
            	if (Resources.resImgs[345] == null) {
                    Resources.loadImage(345);
                }

            	specialDataIndex = 345;
            	specialDataObjectMaxLife = 200;
                break;
            
            case 28:
            case 29:

                specialDataIndex = 352;
                if (Resources.resImgs[specialDataIndex] == null) {
                    Resources.loadImage(specialDataIndex);
                }

                specialDataObjectMaxLife = 200;
                break;

            default:
                break;
			}

		// The boss (9999) and type 25 keep the position set in the switch; every other type with
		// Find or Defend is repositioned here.
		if ( specialDataIndex != 9999 && Levels.getCurrentLevelType() != Levels.LEVEL_TYPE_DEFEND_TWO) {
			if (Levels.isCurrentLevelTypeFind()) {
				specialDataType = 0;
				specialDataPosX = Levels.getCurrentLevelWidth() - WIDTH2 - (Resources.resImgsW[specialDataIndex] >> 1);
			}
			
			if (Levels.isCurrentLevelTypeDefend()) {
				specialDataType = 1;
				specialDataPosX = (Levels.getCurrentLevelWidth() >> 1) + Resources.resImgsW[specialDataIndex];
			}
		}

		if ( specialDataIndex != -1 ) {

			specialDataObjectLife = specialDataObjectMaxLife;

			if ( Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_DEFEND_DOUBLE_VOZ) {
				// Type 26 starts damaged at three quarters of its life, e.g. 450*3/4 = 337.
				specialDataObjectLife = specialDataObjectMaxLife * 3 / 4;
			}
        	
        	// stars are not shown on defended trees
        	if ( specialDataIndex != 198 && specialDataIndex != 199 &&
					specialDataIndex != 353 || ( specialDataType != 1 ) ) {
        		try {
					hviezdickyData = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir
                            + "hviezdicky.anu", false, al);
		
					specialHviezdicky = new MSimpleAnimationPlayer(hviezdickyData, -100, -100);
					specialHviezdicky.setLoopOffset(-1);
        		
					// Default animation by image; the switch below then overrides it per level
					// type.
					if (   specialDataIndex != 201 && specialDataIndex != 82 
						&& specialDataIndex != 202 ) {
						specialHviezdicky.setAnimation(2);	// defaultna hviezdicka
					} else {
						specialHviezdicky.setAnimation(1);
					}
        		
					switch ( Levels.getCurrentLevelType() ) {
					case 3:
					case 20: 	specialHviezdicky.setAnimation(2); break;
					case 11: 	specialHviezdicky.setAnimation(1); break;
					case 13: 	specialHviezdicky.setAnimation(1); break;
					case 15: 	specialHviezdicky.setAnimation(1); break;
					case 17: 	specialHviezdicky.setAnimation(1); break;
					case 19:
					case 27:
					case 29: 	specialHviezdicky.setAnimation(0); break;
					default: 	break;
					}
				} catch (Exception e) {
                    if (MainCanvas.showTrace) {
						System.out.println("ERROR - hviezdicky");
					}
				}
        		
        	}
		}
		
	}

	/**
	 * -1 means the mission has no briefing image.
	 */
	public final void loadTutorialImageIfNeeded()
	{
		int res_id = Levels.getBriefingImageForMissionInCurrentLevel(textualStartData, textualEndData);
		if (res_id != -1) {
            Resources.loadImage(res_id);
		}
	}

	/**
	 * Loads hero images for the current upgrade level of each of the nine weapon slots. Level 0 is
	 * never loaded, and only the level equal to the slot's item level is. File names use level+1,
	 * e.g. type 3 at level 2 loads "hero_3_level3.png"; type 4 uses the head-variation sprite
	 * instead.
	 */
	public final void loadUpgradeLevels()
	{
		for (int i = 0; i < 9; i++) {
			int[] types = null;
			switch (i) {
                case 0:
                case 2:
            		types = new int[] { 1, 2, 4};
				break;

            case 1:
            		types = new int[] { 1, 3, 4};
				break;

                case 3:
                case 7:
            		types = new int[] { 3, 4};
                	break;

                case 4:
                case 5:
                case 6:
            		types = new int[] { 2, 4};
                	break;
            	
                case 8:
            		types = new int[] { 4, 3};
                	break;
            	
            	default:
            		break;
            	}
            	
            for (int n = 0; n < types.length; n++) {

                for (int level = 0; level < 4; level++) {

                    if (level == 0) {
                        continue;
                    }

					int itemState = (mc.shopController.getLevelOfItem(mc.shopController.currentWeapons[i]));

                    if (itemState == level) {

                        Image img = null;

                        if (types[n] != 4) {
                            img = al.loadImageIfNeeded("hero_" + types[n] + "_level" + (level + 1)
                                    + ".png");
                    } else {
                        img = al.loadImageIfNeeded(getHeroSpriteWithHeadVariation(level + 1));
                    }

                        // Indexed by [type-1][level]; slot 1 holds a rotated copy made only on
                        // devices with enough memory.
                        weaponsUpgradeImages[types[n] - 1][level][0] = img;

                        if (InlogicMidletActivity.isDeviceWithGoodMemory()) {
                            weaponsUpgradeImages[types[n] - 1][level][1] = Tools.createRGBRotatedImage(img, 1);
                    	}
                }
            }
        }
        }
    }

	/**
	 * -1 means the mission has no weapon image.
	 */
	public final void loadWeaponImageIfNeeded()
    {
		int res_id = Levels.getWeaponImageForMissionInCurrentLevel(textualStartData, textualEndData);
		if (res_id != -1) {
            Resources.loadImage(res_id);
		}
	}

	/**
	 * Returns false once the last entry is dropped, or on an empty list, where removeElementAt
	 * throws and the exception is caught. Otherwise the face image is freed before the current
	 * entry goes and the next one is prepared; a failure while preparing is ignored and true is
	 * still returned.
	 */
	public final boolean nextEndTexts()
	{
		try {
			if (textualEndData.size() <= 1) {
				textualEndData.removeElementAt(0);
				return false;
			}
			freeFaceImageIfNeeded();
			textualEndData.removeElementAt(0);
		} catch (Exception e) {
			return false;
		}

		boolean success = true;

		try {
			prepareEndTexts();
		} catch (Exception e) {
		}
		
		return success;
	}

	/**
	 * Wraps from the last item back to the first.
	 */
	public final void nextItem()
	{
		selectedMenuItem++;
		if (selectedMenuItem >= menuItems.length)
			selectedMenuItem = 0;
		
		MainCanvas.selector.moveOnDDAto(menuItems[selectedMenuItem]);
	}
	
	public final void nextItemLevelEnd()
	{
		selectedMenuItem++;
		if (selectedMenuItem >= resultMenuItems.length)
			selectedMenuItem = 0;
		
		MainCanvas.selector.moveOnDDAto(resultMenuItems[selectedMenuItem]);
	}

	/**
	 * Same as nextEndTexts, but also loads the face image for the new entry.
	 */
	public final boolean nextStartTexts() {
		try	{
			if (textualStartData.size() <= 1) {
				textualStartData.removeElementAt(0);
				return false;
			}
			freeFaceImageIfNeeded();
			textualStartData.removeElementAt(0);
		} catch (Exception e) {
			return false;
		}

		boolean success = true;

		try {
			prepareStartTexts(true);
			loadFaceImageIfNeeded();
		} catch (Exception e) {
		}
		
		return success;
	}

	/**
	 * Drops each reference so the objects can be collected; the array keeps its length.
	 */
	public final void nullifyArray(AnimatedObject[] a)
	{
		for (int i = 0, c = a.length; i < c; i++) {
			a[i] = null;
		}
	}

	public final void nullifyArray(Rectangle[] a)
	{
		for (int i = 0, c = a.length; i < c; i++) {
			a[i] = null;
		}
	}

	/**
	 * Clears the pressed button and selector push state and forces a HUD repaint.
	 */
	final public void onlyReturnedFromPayment()
	{
		repaintHUD = true;
		pushedButton = -1;
		MainCanvas.selector.unPush();
	}

	/**
	 * Only the first two touch slots are checked, so touches needs at least two entries. Returns 0
	 * or 1, or -1 if the key is not held.
	 */
	int orderOfPressedButton(int key) {
		int touchIndx = -1;
				
		for (int j = 0; j < 2; j++) { 				
			if (touches[j] == key) {
				touchIndx = j;
				break;
			}
		}
        return touchIndx;
	}

    @Override
    public final void paint(Graphics g) {
        // While a screen or mode change is pending (either value is not -1), nothing is drawn.
        // Only paintAfterSetDone is flagged, so the change can go ahead after this frame.
        if ((screenToSet == -1) && (modeToSet == -1)) {
            // Nothing is drawn until resources are loaded.
            if (!resourcesLoaded)
                return;

            if (mode == MODE_PLAYING) {
                paintGameMode(g);
            } else if (mode == MODE_GAME_MENU) {
                paintGameMode(g);
                paintBodky(g);
                paintGameMenu(g);
            } else if (mode == MODE_LEVEL_END) {
                paintGameMode(g);
                paintBodky(g);
                paintLevelEnd(g);
            } else if (mode == MODE_TEXTUAL_END || mode == MODE_TEXTUAL_START) {
                paintGameMode(g);
                paintBodky(g);
                paintBriefingWindow(g);
            } else if (mode == MODE_PAUSE_COUNTER) {
                if (pauseCounter != null) {
                    paintGameMode(g);
                    Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[4], pauseCounterRect);
                    // The digit counts down from 3 at double speed, so the 1500 ms pauseCounter
                    // shows 3, 2 and 1 for 500 ms each. For example, 1200 ms gives 3 - 2400/1000 =
                    // 3 - 2 = 1.
                    mc.levelButtonBlackFont.drawString(g, ("" + (3 - pauseCounter.getMiliseconds() * 2 / 1000)).toCharArray(), pauseCounterRect.getCenterX(), pauseCounterRect.getCenterY(), 96);
                    // The tick sound plays only when the digit changes. playerBoughtRevive sets
                    // lastNumber to 3 and plays the first tick itself, so the starting 3 is not
                    // sounded twice.
                    if (3 - pauseCounter.getMiliseconds() * 2 / 1000 != lastNumber) {
                        SoundManager.playSfx(R.raw.odpocitavani_casu1);
                        lastNumber = 3 - pauseCounter.getMiliseconds() * 2 / 1000;
                    }
                }
            } else if (mode == MODE_QUIT) {
                paintGameMode(g);
                paintBodky(g);
                Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5], quitTextWindow);
                mc.mainFont.drawString(g, quitCharArr, quitTextWindow.getCenterX(), quitTextWindow.getCenterY(), 96);
                // resSprs[1] is drawn for the pushed soft key and resSprs[0] for the other. Frames
                // 2 and 3 pick the left and right key.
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
            } else if (mode == MODE_INSTRUCTIONS) {
                paintGameMode(g);
                paintBodky(g);
                // The instructions overlay appears only after its own resources have loaded.
                if (si != null && si.resourcesLoaded && resourcesLoaded) {
                    si.paint(g);
                }
            } else if (mode == MODE_ACHIEVEMENTS) {
                paintGameMode(g);
                paintBodky(g);
                if (sa != null && sa.resourcesLoaded && resourcesLoaded) {
                    sa.paintOnlyData(g);
                }
            } else if (mode == MODE_BUY_REVIVE || mode == MODE_BUY_SCORE) {
                paintGameMode(g);
                paintBodky(g);
                if (continueImage != null) {
                    g.drawImage(continueImage, MainCanvas.WIDTH2, MainCanvas.HEIGHT2 + resultImageOffset, 96);
                    mc.mainFontBig.drawString(g, continueTimerTxt, continueCoutnerTxtRect.getRight(), continueCoutnerTxtRect.getCenterY(), 40);
                }
                MainCanvas.selector.paint(g);
            }
            // Achievement popups are clipped below the HUD band, then the full clip is restored.
            g.setClip(0, hudH, WIDTH, HEIGHT);
            mc.achivsController.paint(g);
            Tools.setFullClip(g);
            if (screenToSet != -1)
                paintAfterSetDone = true;
        } else {
            paintAfterSetDone = true;
        }
    }

    public final void paintBodky(Graphics g) {
        // The fade covers the HUD band too, so the HUD must be redrawn on the next paintHUD call.
        MainCanvas.paintFade(g);
        repaintHUD = true;
    }

    public final void paintButton(Graphics g, Rectangle aButn, int anItemColor) {
        g.setColor(anItemColor);
        g.fillRect(aButn.x, aButn.y, aButn.width, aButn.height);
    }


    public final void paintHUD(Graphics g) {
        // The HUD band is redrawn only after something sets repaintHUD, not on every frame.
        if (repaintHUD) {
            repaintHUD = false;
            g.setClip(0, 0, WIDTH, hudH);
            g.drawImage(hud, 0, 0, 0);
            // A value of 2 hides the health slot. Ammo is always drawn.
            if (skipHealthDraw != 2) {
                Resources.resSprs[11].setFrame(HUD_HEALTH);
                // Each HUD slot centres its icon and number pair on an odd multiple of
                // hudOneQuarterMiddleX. The icon starts half the pair width left of the centre,
                // and the number ends half the width to the right. With a centre of 40 and a width
                // of 30, the pair spans 25..55, plus hudOffset.
                Resources.resSprs[11].setPosition(hudOffset + hudOneQuarterMiddleX - (hudNumbersWithIconWidth[0] >> 1), hudOneMiddleY - (Resources.resSprsH[11] >> 1));
                Resources.resSprs[11].paint(g);
                mc.hudFont.drawString(g, hudHealthChars, hudOffset + hudOneQuarterMiddleX + (hudNumbersWithIconWidth[0] >> 1), hudOneMiddleY, 40);
            }

            Resources.resSprs[11].setFrame(HUD_AMMO);
            Resources.resSprs[11].setPosition(hudOffset + hudOneQuarterMiddleX * 3 - (hudNumbersWithIconWidth[1] >> 1), hudOneMiddleY - (Resources.resSprsH[11] >> 1));
            Resources.resSprs[11].paint(g);
            mc.hudFont.drawString(g, hudAmmoChars, hudOffset + hudOneQuarterMiddleX * 3 + (hudNumbersWithIconWidth[1] >> 1), hudOneMiddleY, 40);

            if (skipZombieDraw != 2) {
                Resources.resSprs[11].setFrame(HUD_ZOMBIES);
                Resources.resSprs[11].setPosition(hudOffset + hudOneQuarterMiddleX * 5 - (hudNumbersWithIconWidth[3] >> 1), hudOneMiddleY - (Resources.resSprsH[11] >> 1));
                Resources.resSprs[11].paint(g);
                mc.hudFont.drawString(g, hudZombiesChars, hudOffset + hudOneQuarterMiddleX * 5 + (hudNumbersWithIconWidth[3] >> 1), hudOneMiddleY, 40);
            }
            // The coins slot is measured from the right screen edge, not from hudOffset.
            g.drawImage(Resources.resImgs[174], MainCanvas.WIDTH - hudCoinsMiddleX - (hudNumbersWithIconWidth[4] >> 1), hudOneMiddleY
                    - (Resources.resImgsH[174] >> 1), 0);

            mc.hudFont.drawString(g, hudCoinsChars, MainCanvas.WIDTH - hudCoinsMiddleX + (hudNumbersWithIconWidth[4] >> 1), hudOneMiddleY, 40);
        }
    }

    public final void paintImageEffects(Graphics g) {
        // There are exactly 20 effect slots, so every image_effect array needs at least 20
        // entries. Positions are world coordinates shifted by scrollX, and the half sizes centre
        // each image because anchor 20 is TOP|LEFT.
        for (int i = 0; i < 20; i++) {
            if (image_effect_active[i]) {
                g.drawImage(Resources.resImgs[image_effects_img_idx[i]],
                        image_effects_pos[i][0] - imageW2[i] - scrollX, image_effects_pos[i][1] - imageH2[i], 20);
            }
        }
    }

    public final void pauseGame() {
        // Only play, countdown and continue modes switch to the menu and stop the game, cricket
        // and revive timers. The continue window (mode 8) keeps its mode. Adrenaline and pickable
        // timers below are paused in every mode.
        if ((mode == MODE_PLAYING) || (mode == MODE_PAUSE_COUNTER) || (mode == MODE_BUY_REVIVE)) {
            if (mode != MODE_BUY_REVIVE)
                setMode(MODE_GAME_MENU);

            if (menuItems != null) {
                if (menuItems[0] != null)
                    MainCanvas.selector.setPosition(menuItems[0]);
            }
            selectedMenuItem = 0;
            if (gameTimer != null)
                gameTimer.pause();

            if (null != cricketTimer)
                cricketTimer.pause();

            if (reviveTimer != null)
                reviveTimer.pause();
        }

        if (adrenalineTimer != null)
            adrenalineTimer.pause();

        if (weaponPickableItem != null)
            weaponPickableItem.pause();

        if (adrenalinePickableItem != null)
            adrenalinePickableItem.pause();

        if (ammoPickableItem != null)
            ammoPickableItem.pause();

        if (coinsPickableItem != null)
            coinsPickableItem.pause();

        if (medikitPickableItem != null)
            medikitPickableItem.pause();

        // Clears all five held inputs so no press is still active when the game resumes.
        removePress(0);
        removePress(1);
        removePress(2);
        removePress(3);
        removePress(4);

        SoundManager.playSfx(R.raw.dialog1);
    }

    /**
     * Stops every timer but, unlike pauseGame, keeps the mode, menu selection and held inputs, and
     * plays no sound.
     */
    public final void pauseGameTimers() {
        if (gameTimer != null) {
            gameTimer.pause();
        }
        if (null != cricketTimer)
            cricketTimer.pause();

        if (adrenalineTimer != null)
            adrenalineTimer.pause();

        if (reviveTimer != null)
            reviveTimer.pause();

        if (weaponPickableItem != null)
            weaponPickableItem.pause();

        if (adrenalinePickableItem != null)
            adrenalinePickableItem.pause();

        if (ammoPickableItem != null)
            ammoPickableItem.pause();

        if (coinsPickableItem != null)
            coinsPickableItem.pause();

        if (medikitPickableItem != null)
            medikitPickableItem.pause();
    }

    public final boolean playBossAnimationOnce(int bossAnimationIdx) {
        // A one-shot animation already playing is not interrupted. The caller gets false and the
        // request is dropped.
        if (this.bossOnceAnimating) {
            return false;
        } else {
            if (MainCanvas.showTrace)
                System.out.println("PLAY ONCE idx: " + bossAnimationIdx);
            this.bossOnceAnimating = true;
            // The parameter hides the field. The field still holds the running animation, and it
            // is saved before initBossSpriteAnimation runs.
            lastBossAnimation = this.bossAnimationIdx;
            initBossSpriteAnimation(bossAnimationIdx);
            return true;
        }
    }

    public final boolean playVozAnimationOnce(int vozAnimationIdx) {
        if (vozOnceAnimating) {
            return false;
        } else {
            vozOnceAnimating = true;
            // The parameter hides the field. The field still holds the running animation, and it
            // is saved before initVozSpriteAnimation runs.
            lastVozAnimation = this.vozAnimationIdx;
            initVozSpriteAnimation(vozAnimationIdx);
            return true;
        }
    }

    public final void playerBoughtRevive() {
        player.continueWindowAllowed = true;
        MainCanvas.soundManager.stop(Sounds.SOUND_CONTINUE);
        if (MainCanvas.soundManager.IsSoundOn()) {
            MainCanvas.soundManager.Stop();
            try {
                // The current music is stopped, and the thread waits briefly before the day or
                // night loop is started.
                Thread.sleep(20);
            } catch (Exception e) {
            }
            if (Levels.isNight == 0) {
                MainCanvas.soundManager.Play(Sounds.SOUND_GAME_DAY_MUSIC, -1);
            } else {
                MainCanvas.soundManager.Play(Sounds.SOUND_GAME_NIGHT_MUSIC, -1);
            }
        }
        reviveTimer = null;
        reviveAdrenaline = mc.shopController.getConsumableItemFromType(ShopItemTypes.SIT_ADRENALIN_1);

        Resources.loadImage(reviveAdrenaline.img_unlocked_icon_idx);
        int adr_roundW = Resources.resImgsW[reviveAdrenaline.img_unlocked_icon_idx] + briefWindowOffset * 2;
        int adr_roundH = Resources.resImgsH[reviveAdrenaline.img_unlocked_icon_idx] + briefWindowOffset * 2;

        // The adrenaline badge sits just under the HUD, centred on the health slot's x position.
        adrenalineBg = new Rectangle(hudOffset + hudOneQuarterMiddleX - (adr_roundW >> 1), hudH, adr_roundW, adr_roundH);
        adrenalineBg.setIdlePosition(adrenalineBg.x, adrenalineBg.y);

        mc.achivsController.checkRequirements(AchievementTypes.AT_BUY_PREMIUM_FEATURE, 0, new Integer(1));
        if (adrenalineTimer == null) {
            adrenalineTimer = new Timer(5000, getInstance(), 9);
        } else {
            adrenalineTimer.reset(5000, getInstance(), 9);
        }
        adrenalineTimer.start();

        // A companion is created only when consumable slot 0 is empty. The sprite data is loaded
        // once and reused on later revives.
        if (mc.shopController.purchasedConsumablesItems[0] == null) {
            loadingGraphicsFor = 3;
            // load companion
            try {
                if (companionData == null)
                    companionData = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir + "hero.anu", false, al);
            } catch (Exception e) {
                e.printStackTrace();
            }
            companion = new Companion(companionData);
            companion.setBoss(player);
            // The companion starts one screen width ahead of the player.
            companion.setPositionX(player.posX + WIDTH);
            companion.recalcPos();
            companion.pickedItem = new PickableWeaponItem(5, 0);
            companion.pickedItem.forcePick();
            companion.setSpeed();
            companion.recalcPos();
        }
        if (gameTimer != null)
            gameTimer.resume();

        if (null != cricketTimer)
            cricketTimer.resume();

        player.defaultLife = 200;
        // Raises defaultLife to 200 and heals by far more than that amount.
        player.heal(999);
        skipHealthDraw = 0;
        skipAdrenalineDraw = 0;

        // An index of -1 means there is no special object. Types 2 and 3 keep their current life
        // and everything else is restored to full.
        if (specialDataIndex != -1 && specialDataType != 2 && specialDataType != 3) {
            specialDataObjectLife = specialDataObjectMaxLife;
        }

        if (pauseCounter == null) {
            pauseCounter = new Timer(1500, this, 2, false);
        } else {
            pauseCounter.reset(1500, this, 2, false);
        }
        pauseCounter.start();
        // This matches the first digit painted in mode 3, so paint stays silent until the digit
        // first changes to 2.
        lastNumber = 3;
        SoundManager.playSfx(R.raw.odpocitavani_casu1);
        repaintHUD = true;
        // Clears every jump, charge and one-shot flag and puts the hero back on the ground line,
        // so the revive starts from a standing pose.
        player.walkButtonPressed = false;
        player.allowWalk = true;
        player.jumping = false;
        player.backJumping = false;
        player.chargingEnding = false;
        player.chargingJump = false;
        player.onceAnimating = false;
        player.jumpingEnding = false;
        player.setPositionY(MainCanvas.mainPosY);
        player.setStandAnim();

        mc.shopController.buyConsumableForRevive(mc.shopController.getConsumableItemFromType(ShopItemTypes.SIT_MEDIKIT_1));
        medikitPickableItem = new PickableMedikitItem();
        // Slots 4 and 5 are read after buyConsumableForRevive has filled them. Each image is
        // loaded only if it is not already cached.
        medikitPickableItem.setImageIdx(mc.shopController.purchasedConsumablesItems[4].img_unlocked_idx);
        if (Resources.resImgs[mc.shopController.purchasedConsumablesItems[4].img_unlocked_idx] == null)
            Resources.loadImage(mc.shopController.purchasedConsumablesItems[4].img_unlocked_idx);

        mc.shopController.buyConsumableForRevive(mc.shopController.getConsumableItemFromType(ShopItemTypes.SIT_ADRENALIN_1));
        adrenalinePickableItem = new PickableAdrenalineItem();
        adrenalinePickableItem.setImageIdx(mc.shopController.purchasedConsumablesItems[5].img_unlocked_idx);
        if (Resources.resImgs[mc.shopController.purchasedConsumablesItems[5].img_unlocked_idx] == null)
            Resources.loadImage(mc.shopController.purchasedConsumablesItems[5].img_unlocked_idx);

        Enemy enemy;
        for (int i = 0; i < enemies.length; ++i) {
            enemy = enemies[i];
            if (enemy != null && enemy.alive) {
                // Living enemies are pushed away from where the death happened: from the player
                // for type 0, from the special object for type 1. Other types cause no knockback.
                switch (typeOfGoingToDie) {
                    case 0:
                        if (enemy.posX < player.posX) {
                            enemy.doSmoothKnockBack((Common.getRandomUInt(120) + 40) * -1);
                        } else {
                            enemy.doSmoothKnockBack(Common.getRandomUInt(120) + 40);
                        }
                        break;
                    case 1:
                        if (enemy.posX < specialDataPosX) {
                            enemy.doSmoothKnockBack((Common.getRandomUInt(120) + 40) * -1);
                        } else {
                            enemy.doSmoothKnockBack(Common.getRandomUInt(120) + 40);
                        }
                        break;
                }
            }
        }
        // Five explosions are queued at random offsets from the same origin.
        for (int i = 0; i < 5; ++i) {
            switch (typeOfGoingToDie) {
                case 0:
                    explosionsPositionsX.add(Integer.valueOf(player.posX + Common.getRandomInt(200)));
                    explosionsPositionsY.add(Integer.valueOf(player.posY + Common.getRandomInt(20)));
                    break;
                case 1:
                    explosionsPositionsX.add(Integer.valueOf(specialDataPosX + Common.getRandomInt(200)));
                    explosionsPositionsY.add(Integer.valueOf(MainCanvas.mainPosY + Common.getRandomInt(20)));
                    break;
            }
        }
        // Hero drawing is set to state 2 while the 3500 ms and 150 ms blink timers run.
        skipHeroDraw = 2;

        this.heroBlinkTime = new Timer(3500, this, 18);
        this.heroBlinkTime.start();
        this.heroBlinking = new Timer(150, this, 19);
        this.heroBlinking.start();

        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
        }
        // The mode is changed last, so the 3-2-1 countdown starts only after all revive state is
        // in place.
        setMode(MODE_PAUSE_COUNTER);
    }

    /**
     * Freezes the game and cricket timers before opening the revive offer, so nothing advances
     * while it is shown. Type 0 marks a normal death for playerRefusedRevive.
     */
    public final void playerIsGoingToDie() {

        if (gameTimer != null) gameTimer.pause();

        if (cricketTimer != null) cricketTimer.pause();

        // shows "Do You want to revive"
        typeOfGoingToDie = 0;
        // The mode is set before the continue window is generated.
        setMode(MODE_BUY_REVIVE);
        generateContinueWindow();
    }

    /**
     * Returns to play mode and then applies 9999 damage, so the pending death actually happens.
     * Type 1 goes through specialTakeDamage instead of player.takeDamage.
     */
    public final void playerRefusedRevive() {
        mode = MODE_PLAYING;

        if (typeOfGoingToDie == 0) { // normal death, player received 9999 hp and died
            player.takeDamage(9999, true);
        }

        if (typeOfGoingToDie == 1) {
            specialTakeDamage(9999, true);
        }

        // refresh hud
        ScreenGame.getInstance().refreshHudHealth();
    }

    /**
     * Saves first, then flags the HUD for repaint and reports the purchase achievement. Only a
     * lastResult of 0 continues to resultSuccess.
     */
    public final void playerSentScore() {
        // save progress
        MainCanvas.getInstance().saveGame();

        repaintHUD = true;

        mc.achivsController.checkRequirements(AchievementTypes.AT_BUY_PREMIUM_FEATURE, 0, new Integer(2));

        if (lastResult == 0) resultSuccess();
    }

    @Override
    public final void pointerDragged(int i, int j, int pId, int pIndex) {
        // canDraw is false while input is handled and set back to true when handling finishes.
        canDraw = false;

        if (disableKeysForLevelEnd) return;
        if (mode == MODE_INSTRUCTIONS) {
            si.pointerDragged(i, j, pId, pIndex);
        } else if (mode == MODE_ACHIEVEMENTS) {
            sa.pointerDraggedWithoutTranslation(i, j);
        }
        canDraw = true;
    }

    @Override
    public final void pointerPressed(int i, int j, int pId) {
        canDraw = false;
        MainCanvas.pressedFromTouch = true;
        if (MainCanvas.loading) return;
        if (disableKeysForLevelEnd) {
            canDraw = true;
            return;
        }
        if (mode == MODE_TEXTUAL_START || mode == MODE_TEXTUAL_END) {
            // Modes 5 and 6 only arm the OK button on press. The action fires on release, and only
            // if the release is also inside the button.
            if (textualOkButton.contains(i, j)) {
                okButtonPressed = true;
            }
            canDraw = true;
            return;
        }

        if (mode == MODE_GAME_MENU) {
            if (menuSoftKeyItems[0].contains(i, j)) {
                pushedSoftItem = 0;
            } else if (menuItems[0].contains(i, j)) {
                pushedMenuItem = 0;
                selectedMenuItem = 0;
            } else if (menuItems[1].contains(i, j)) {
                pushedMenuItem = 1;
                selectedMenuItem = 1;
            } else if (menuItems[2].contains(i, j)) {
                pushedMenuItem = 2;
                selectedMenuItem = 2;
            }
        } else if (mode == MODE_LEVEL_END) {
            if (levelSuccess) {
                if (resultMenuItems[0].contains(i, j)) {
                    pushedMenuItem = 0;
                    selectedMenuItem = 0;
                }
            } else {
                if (resultMenuItems[0].contains(i, j)) {
                    pushedMenuItem = 0;
                    selectedMenuItem = 0;
                }
            }
        } else if (mode == MODE_INSTRUCTIONS) {
            si.pointerPressed(i, j, pId);
        } else if (mode == MODE_ACHIEVEMENTS) {
            sa.pointerPressedWithoutTranslation(i, j);
        } else if (mode == MODE_QUIT) {
            if (quitSoftKeyItems[1].contains(i, j)) {
                pushedSoftQuitItem = 1;
            } else if (quitSoftKeyItems[0].contains(i, j)) {
                pushedSoftQuitItem = 0;
            }
        } else if (mode == MODE_PLAYING) {
            // Pause is reachable only while life is above 0.
            if (menuSoftKeyItems[0].contains(i, j) && player.life > 0) { // can not open pause when Game Over
                pushedSoftItem = 0;
            }

            // These checks are not exclusive, so overlapping zones can register several presses
            // for one pointer.
            if (touch_fire.contains(i, j)) {
                addPress(0, pId);
            }
            if (touch_left.contains(i, j)) {
                addPress(1, pId);
            }
            if (touch_right.contains(i, j)) {
                addPress(2, pId);
            }

            // The tutorial level has no jump, so the jump zones are never checked there.
            if (Levels.currentLevel == 0) { // tutorial level, no jump possible
                canDraw = true;
                return;
            }

            if (touch_jump_left.contains(i, j)) {
                addPress(3, pId);
                // The argument is false when the sprite orientation matches the side touched:
                // orientation 1 for the left zone, 0 for the right.
                if (player.getSpriteOrientation() == 1) {
                    player.chargeJumpStart(false);
                } else {
                    player.chargeJumpStart(true);
                }
            } else if (touch_jump_right.contains(i, j)) {
                addPress(4, pId);
                if (player.getSpriteOrientation() == 0) {
                    player.chargeJumpStart(false);
                } else {
                    player.chargeJumpStart(true);
                }
            }
        } else if (mode == MODE_BUY_REVIVE || mode == MODE_BUY_SCORE) {
            if (premiumFeatureYesButton.contains(i, j)) {
                pushedButton = 0;
            }
        }

        canDraw = true;
    }

    @Override
    public final void pointerReleased(int i, int j, int pId, int pIndex) {
        canDraw = false;
        MainCanvas.releasedFromTouch = true;

        if (mode == MODE_LEVEL_END) {
            // if there is a text animated and user taps on screen, show whole text immediately
            if (resultTextCounter > 0
                    && resultTextTimeCounter != -1 && levelSuccess) {
                // Jumps the reveal counter to two ticks before its end, so the whole result text
                // shows at once. For example, with resultTextTime 18 and three curtains, the
                // counter becomes 18 * 3 - 2 = 52. This runs before the disableKeysForLevelEnd
                // check, so a tap still skips the reveal while other input is blocked.
                resultTextTimeCounter = resultTextTime * curtainsForResultWindow.length - 2;
            }
        }

        if (disableKeysForLevelEnd) {
            canDraw = true;
            return;
        }
        // text with button appears - cutscene, or level end text
        if (mode == MODE_TEXTUAL_START || mode == MODE_TEXTUAL_END) {
            if (okButtonPressed) {
                if (textualOkButton.contains(i, j)) {
                    mc.keyReleased(18);
                    SoundManager.playSfx(R.raw.dialog2);
                }
            }
        } else if (mode == MODE_GAME_MENU) {
            if (menuSoftKeyItems[0].contains(i, j)) {
                setMode(MODE_QUIT);
                SoundManager.playSfx(R.raw.dialog1);
            } else if (menuItems[0].contains(i, j)) {
                mc.keyReleased(12);
                SoundManager.playSfx(R.raw.dialog2);
            } else if (menuItems[1].contains(i, j)) {
                mc.keyReleased(12);
                SoundManager.playSfx(R.raw.dialog2);
            } else if (menuItems[2].contains(i, j)) {
                mc.keyReleased(12);
                SoundManager.playSfx(R.raw.dialog2);
            }
        } else if (mode == MODE_LEVEL_END) {
            if (levelSuccess) {
                if (resultMenuItems[0].contains(i, j)) {
                    mc.keyReleased(12);
                    SoundManager.playSfx(R.raw.dialog2);
                }
            } else {
                if (resultMenuItems[0].contains(i, j)) {
                    mc.keyReleased(12);
                    SoundManager.playSfx(R.raw.dialog2);
                }
            }
        } else if (mode == MODE_INSTRUCTIONS) {
            si.pointerReleased(i, j, pId, pIndex);
        } else if (mode == MODE_ACHIEVEMENTS) {
            sa.pointerReleasedWithoutTranslation(i, j);
        } else if (mode == MODE_QUIT) {
            if (quitSoftKeyItems[1].contains(i, j)) {
                mc.keyReleased(18);
                SoundManager.playSfx(R.raw.dialog2);
            } else if (quitSoftKeyItems[0].contains(i, j)) {
                mc.keyReleased(-7);
                SoundManager.playSfx(R.raw.dialog1);
            }
        } else if (mode == MODE_PLAYING) {
            if (menuSoftKeyItems[0].contains(i, j) && player.life > 0) {
                mc.keyReleased(-7);
            }
            if (isButtonPressed(1) || isButtonPressed(2)) {
                // Walking is not stopped while a jump is charging, running or ending.
                if (!player.chargingEnding && !player.chargingJump && !player.jumping && !player.jumpingEnding) { // cant stop while doing some action
                    // stop walk animation
                    player.releaseWalkButton();
                }
            }
            if (isButtonPressed(3) || isButtonPressed(4)) {
                player.chargeJumpStop();
            }

            // can walk again - after player lands down/finishes some animation
            if (!player.isJumping() && !player.onceAnimating) {
                player.allowWalk = true;
            }
        }
    	    // Modes 8 and 9 are checked outside the chain above. The No button clears reviveTimer
    	    // and sets selection 1 before key 12 acts on it.
    	    if (mode == MODE_BUY_REVIVE || mode == MODE_BUY_SCORE){
            if (premiumFeatureYesButton.contains(i,j)){
                selectedPremiumFeatureButton = 0;
                mc.keyReleased(12);
            }
            else if(reviveNoButton.contains(i,j)){
                reviveTimer = null;
                pushedButton = 1;
                selectedPremiumFeatureButton = 1;
                mc.keyReleased(12);
            }
        }

        // release what is needed
        if (isButtonPressed(0)) {
            if (getIDOfPressedButton(0) == pId) {
                removePress(0);
            }
        }
        if (isButtonPressed(1)) {
            if (getIDOfPressedButton(1) == pId) {
                removePress(1);
            }
        }
        if (isButtonPressed(2)) {
            if (getIDOfPressedButton(2) == pId) {
                removePress(2);
            }
        }
        // The jump slots are skipped on level 0 because they are never pressed there.
        if (Levels.currentLevel != 0) {
            if (isButtonPressed(3)) {
                if (getIDOfPressedButton(3) == pId) {
                    removePress(3);
                }
            }
            if (isButtonPressed(4)) {
                if (getIDOfPressedButton(4) == pId) {
                    removePress(4);
                }
            }
        }

        // Pushed highlights are cleared on every release, wherever the finger lifts.
        pushedMenuItem = -1;
        pushedButton = -1;
        pushedSoftItem = -1;
        pushedSoftQuitItem = -1;

        // Lifting pointer index 1 forgets both tracked touches.
        if (pIndex == 1) { // reset tracked touches
            touches[0] = -1;
            touches[1] = -1;
            touchesID[0] = -1;
            touchesID[1] = -1;
        }

        canDraw = true;
    }

    /**
     * Blocks input and pauses both timers at level end. It also clears walk and jump state so the
     * player stops moving.
     */
    public final void postEndLevelData() {
        // unable to press keys for player
        disableKeysForLevelEnd = true;

        // pause ALL game timers
        if (gameTimer != null) gameTimer.pause();

        if (cricketTimer != null) cricketTimer.pause();

        player.walkButtonPressed = false;
        player.allowWalk = true;
        player.jumping = false;
    }

    public final void prepareEndTexts() {

        if (Levels.getBriefingImageForMissionInCurrentLevel(textualStartData, textualEndData) != -1) { // z levelu existuje obrazok s popisom pokynov
            // With a tutorial image the text spans the full window width minus the offset on each
            // side. For example, width 600 gives 592.
            briefingTextAreaWidth = briefingWindow.width - briefingTextAreaOffset * 2;
            briefingTextArea = new Rectangle(briefingWindow.x + briefingTextAreaOffset, briefingWindow.y,
                    briefingTextAreaWidth,
                    briefingWindow.height);

            briefingTextArea.setIdlePosition(briefingTextArea.x, briefingTextArea.y);
        } else // iba text
        {
            briefingTextAreaWidth = briefingWindow.width * 2 / 3;
            // In the text-only layout the text takes two thirds of the window on the right and the
            // face gets the rest on the left. For example, width 600 gives text width 400 at x =
            // 600 - 400 - 4 = 196, and a face area 200 wide.
            briefingTextArea = new Rectangle(briefingWindow.width - briefingTextAreaWidth - briefingTextAreaOffset,
                    briefingWindow.y,
                    briefingTextAreaWidth,
                    briefingWindow.height);

            briefingTextArea.setIdlePosition(briefingTextArea.x, briefingTextArea.y);

            faceImageArea = new Rectangle(briefingWindow.x, briefingWindow.y, briefingWindow.width - briefingTextArea.width, briefingWindow.height);
            faceImageArea.setIdlePosition(faceImageArea.x, faceImageArea.y);
        }

        // End texts are always re-prepared with the first element of textualEndData. The vector
        // must not be empty here.
        textPT.prepareText(textualEndData.elementAt(0), briefingTextArea.width);

        int briefingTextHeight = textPT.getTextHeight();
        // Padding scales with screen height. For example, HEIGHT 800 gives padding 10, so the OK
        // button is 120 wider than its label and 40 taller than one font line.
        int padding = HEIGHT / 80;

        int okButtonWidth = padding * 12 + mc.mainFont.charsWidth(okText, 0, okText.length);
        int okButtonHeight = padding * 4 + mc.mainFont.getHeight();

        int weaponImageIndex = Levels.getWeaponImageForMissionInCurrentLevel(textualStartData, textualEndData);

        if (weaponImageIndex != -1) loadWeaponImageIfNeeded();

        // space under the text: weapon image if there is one, otherwise the OK button
        int buttonAndWeaponArea = okButtonHeight + 20;
        // A weapon image takes the place of the button height in the space reserved under the
        // text. Either way, 20 is added as a margin.
        if (weaponImageIndex != -1) buttonAndWeaponArea = Resources.resImgsH[weaponImageIndex] + 20;

        // Sets the height before any minimum is applied. With offset 4 this is 36 + text height +
        // the area under the text.
        int optimalBriefingHeight = briefingTextAreaOffset * 9 + briefingTextHeight + buttonAndWeaponArea;

        // uprava hodnot ak aj existuje tutorialny obrazok
        if (Levels.getBriefingImageForMissionInCurrentLevel(textualStartData, textualEndData) != -1) {
            loadTutorialImageIfNeeded();

            // obrazok plus paddingy
            optimalBriefingHeight += briefingTextAreaOffset * 6 +
                    Resources.resImgsH[Levels.getBriefingImageForMissionInCurrentLevel(textualStartData, textualEndData)];
        }

        // Sets a minimum window height of HEIGHT * 500 / 1173, using integer math with the
        // multiply done first. For example, HEIGHT 800 gives 400000 / 1173 = 341, so shorter
        // content still gets a window at least 341 tall.
        if (optimalBriefingHeight < HEIGHT * 500 / 1173) optimalBriefingHeight = HEIGHT * 500 / 1173;

        briefingWindow.height = optimalBriefingHeight;

        // Centres the window vertically on HEIGHT2. For example, height 500 and HEIGHT2 400 give y
        // = 400 - 250 = 150.
        briefingWindow.y = HEIGHT2 - (briefingWindow.height >> 1);

        if (Levels.getBriefingImageForMissionInCurrentLevel(textualStartData, textualEndData) != -1) { // z levelu existuje obrazok s popisom pokynov
            // Rebuilt after the window height is final. The text sits just above the weapon or
            // button area, and the tutorial image is placed near the top of the window.
            briefingTextArea = new Rectangle(
                    briefingWindow.x + briefingTextAreaOffset,
                    briefingWindow.getBottom() - briefingTextHeight - briefingTextAreaOffset * 6 - buttonAndWeaponArea,
                    briefingTextAreaWidth,
                    briefingTextHeight);

            briefingTextArea.setIdlePosition(briefingTextArea.x, briefingTextArea.y);

            tutorialImageArea = new Rectangle(briefingWindow.x, briefingWindow.y + briefingTextAreaOffset * 3, briefingWindow.width,
                    briefingTextAreaOffset * 6 + Resources.resImgsH[Levels.getBriefingImageForMissionInCurrentLevel(textualStartData,
                            textualEndData)]);
        } else { // .. .treba naspat vratit vysku textoveho okna
            // Recreated with the final height, which is the window height minus the space reserved
            // under the text.
            briefingTextArea = new Rectangle(briefingWindow.width - briefingTextAreaWidth - briefingTextAreaOffset,
                    briefingWindow.y,
                    briefingTextAreaWidth,
                    optimalBriefingHeight - buttonAndWeaponArea);

            briefingTextArea.setIdlePosition(briefingTextArea.x, briefingTextArea.y);
        }

        // Only the end layout loads the face image here.
        loadFaceImageIfNeeded();

        okButtonPressed = false;

        // Puts the OK button in the bottom-right corner, inset by 20. Its x is measured from the
        // window's idle x, not its current x.
        textualOkButton = new Rectangle(
                briefingWindow.getIdlePositionX() + briefingWindow.width - okButtonWidth - 20,
                briefingWindow.y + briefingWindow.height - 20 - okButtonHeight,
                okButtonWidth,
                okButtonHeight);

        textualOkButton.setIdlePosition(textualOkButton.x, textualOkButton.y);

        if (weaponImageIndex != -1) {
            // The weapon image starts at the text's left edge and ends at the OK button's left
            // edge. Its bottom is aligned with the button's bottom.
            weaponImageArea = new Rectangle(briefingTextArea.x, textualOkButton.getBottom() - Resources.resImgsH[weaponImageIndex],
                    textualOkButton.x - briefingTextArea.x, Resources.resImgsH[weaponImageIndex]);

            weaponImageArea.setIdlePosition(weaponImageArea.x, weaponImageArea.y);
        }

        // Puts the selector on the OK button so key input lands on it.
        MainCanvas.selector.moveOnDDAtoIdlePos(textualOkButton);
    }

    public final void prepareStartTexts(boolean readText) {
        if (Levels.getBriefingImageForMissionInCurrentLevel(textualStartData, textualEndData) != -1) { // z levelu existuje obrazok s popisom pokynov
            briefingTextAreaWidth = briefingWindow.width - briefingTextAreaOffset * 2;
            briefingTextArea = new Rectangle(briefingWindow.x + briefingTextAreaOffset, briefingWindow.y,
                    briefingTextAreaWidth,
                    briefingWindow.height);

            briefingTextArea.setIdlePosition(briefingTextArea.x, briefingTextArea.y);
        } else // iba text
        {
            briefingTextAreaWidth = briefingWindow.width * 2 / 3;
            briefingTextArea = new Rectangle(briefingWindow.width - briefingTextAreaWidth - briefingTextAreaOffset,
                    briefingWindow.y,
                    briefingTextAreaWidth,
                    briefingWindow.height);

            briefingTextArea.setIdlePosition(briefingTextArea.x, briefingTextArea.y);

            faceImageArea = new Rectangle(briefingWindow.x, briefingWindow.y, briefingWindow.width - briefingTextArea.width, briefingWindow.height);
            faceImageArea.setIdlePosition(faceImageArea.x, faceImageArea.y);
        }

        if (readText) {
            // When readText is false, the existing textPT is not re-prepared, so the height below
            // comes from whatever text was prepared last.
            textPT.prepareText(textualStartData.elementAt(0), briefingTextArea.width);
        }

        int briefingTextHeight = textPT.getTextHeight();
        int padding = HEIGHT / 80;

        int okButtonWidth = padding * 12 + mc.mainFont.charsWidth(okText, 0, okText.length);
        int okButtonHeight = padding * 4 + mc.mainFont.getHeight();

        int weaponImageIndex = Levels.getWeaponImageForMissionInCurrentLevel(textualStartData, textualEndData);

        if (weaponImageIndex != -1) loadWeaponImageIfNeeded();

        // space under the text: weapon image if there is one, otherwise the OK button
        int buttonAndWeaponArea = okButtonHeight + 20;
        if (weaponImageIndex != -1) buttonAndWeaponArea = Resources.resImgsH[weaponImageIndex] + 20;

        int optimalBriefingHeight = briefingTextAreaOffset * 9 + briefingTextHeight + buttonAndWeaponArea;

        // uprava hodnot ak aj existuje tutorialny obrazok
        if (Levels.getBriefingImageForMissionInCurrentLevel(textualStartData, textualEndData) != -1) {
            loadTutorialImageIfNeeded();

            // obrazok plus paddingy
            optimalBriefingHeight += briefingTextAreaOffset * 6 +
                    Resources.resImgsH[Levels.getBriefingImageForMissionInCurrentLevel(textualStartData, textualEndData)];
        }

        if (optimalBriefingHeight < HEIGHT * 500 / 1173) optimalBriefingHeight = HEIGHT * 500 / 1173;

        briefingWindow.height = optimalBriefingHeight;

        briefingWindow.y = HEIGHT2 - (briefingWindow.height >> 1);

        if (Levels.getBriefingImageForMissionInCurrentLevel(textualStartData, textualEndData) != -1) { // z levelu existuje obrazok s popisom pokynov
            briefingTextArea = new Rectangle(
                    briefingWindow.x + briefingTextAreaOffset,
                    briefingWindow.getBottom() - briefingTextHeight - briefingTextAreaOffset * 6 - buttonAndWeaponArea,
                    briefingTextAreaWidth,
                    briefingTextHeight);

            briefingTextArea.setIdlePosition(briefingTextArea.x, briefingTextArea.y);

            tutorialImageArea = new Rectangle(briefingWindow.x, briefingWindow.y + briefingTextAreaOffset * 3, briefingWindow.width,
                    briefingTextAreaOffset * 6 + Resources.resImgsH[Levels.getBriefingImageForMissionInCurrentLevel(textualStartData,
                            textualEndData)]);
        } else { // .. .treba naspat vratit vysku textoveho okna
            briefingTextArea = new Rectangle(briefingWindow.width - briefingTextAreaWidth - briefingTextAreaOffset,
                    briefingWindow.y,
                    briefingTextAreaWidth,
                    optimalBriefingHeight - buttonAndWeaponArea);

            briefingTextArea.setIdlePosition(briefingTextArea.x, briefingTextArea.y);
        }

        okButtonPressed = false;

        textualOkButton = new Rectangle(
                briefingWindow.getIdlePositionX() + briefingWindow.width - okButtonWidth - 20,
                briefingWindow.y + briefingWindow.height - 20 - okButtonHeight,
                okButtonWidth,
                okButtonHeight);

        textualOkButton.setIdlePosition(textualOkButton.x, textualOkButton.y);

        if (weaponImageIndex != -1) {
            weaponImageArea = new Rectangle(briefingTextArea.x, textualOkButton.getBottom() - Resources.resImgsH[weaponImageIndex],
                    textualOkButton.x - briefingTextArea.x, Resources.resImgsH[weaponImageIndex]);

            weaponImageArea.setIdlePosition(weaponImageArea.x, weaponImageArea.y);
        }

        MainCanvas.selector.moveOnDDAtoIdlePos(textualOkButton);
    }

    /**
     * Wraps from the first menu item to the last. For example, with three items 0 goes to 2.
     */
    public final void prevItem() {
        // only menu
        selectedMenuItem--;

        if (selectedMenuItem < 0) {
            selectedMenuItem = menuItems.length - 1;
        }

        // move selector
        MainCanvas.selector.moveOnDDAto(menuItems[selectedMenuItem]);
    }

    /**
     * resultMenuItems holds one entry, so the selection always wraps back to 0.
     */
    public final void prevItemLevelEnd() {

        selectedMenuItem--;

        if (selectedMenuItem < 0) {
            selectedMenuItem = resultMenuItems.length - 1;
        }

        // move selector
        MainCanvas.selector.moveOnDDAto(resultMenuItems[selectedMenuItem]);
    }

	public final void recalculateCoinsBg() 
	{
		// Width is an inner offset on each side, the coin icon and the coin text, so
		// showCoinsChars must be set before this call.
		coinsBgW = windowInnerOffset * 2 + Resources.resImgsW[174] + mc.mainFont.stringWidth(showCoinsChars) ;

		if (showCoinsBg == null) 
		{
			// Centred at seven quarter-middles from hudOffset. The height is set only here, when
			// the rectangle is first created.
			showCoinsBg = new Rectangle(hudOffset + hudOneQuarterMiddleX * 7 - (coinsBgW >> 1), hudH , 
										coinsBgW, mc.mainFont.getHeight() + (briefWindowOffset << 1));
		}
		else 
		{
			showCoinsBg.x = hudOffset + hudOneQuarterMiddleX * 7 - (coinsBgW >> 1);
			showCoinsBg.width = coinsBgW;
		}

		// keep the coins background inside the screen
		if(showCoinsBg.x + showCoinsBg.width > WIDTH)
			showCoinsBg.x = WIDTH - showCoinsBg.width;
		
		refreshHudCoins();
	}

	public final void refreshHudAmmo() 
	{
		repaintHUD = true;		
		
		// Any negative ammo count is shown as zero.
		if(player.getAmmo() <= -1)
			hudAmmoChars = convertIntToZeroes(0);
		else
			hudAmmoChars = convertIntToZeroes(player.getAmmo());
	}

	public final void refreshHudChars() 
	{
		refreshHudZombies();
		refreshHudHealth();
		refreshHudAmmo();
		refreshHudTime();
		refreshHudCoins();
	}

	public final void refreshHudCoins() 
	{
		repaintHUD = true;		
		
		hudCoinsChars = addZeroesPrefix(mc.shopController.coins);		
	}

	public final void refreshHudHealth() 
	{
		repaintHUD = true;		
		
		hudHealthChars = convertIntToZeroes(player.life);
	}

	public final void refreshHudTime() 
	{
		if (gameTimer == null)
			hudTimeChars = nullTime;
		else 
		{
			// sb must be created before this runs while a game timer exists.
			sb.setLength(0);

			int minutes = gameTimer.getMinutes();
			// Takes the seconds left over after whole minutes. With getMinutes() 2 and
			// getSeconds() 125 this gives |120 - 125| = 5, shown as "02:05".
			int seconds = Math.abs(60 * minutes - gameTimer.getSeconds()) ;

			if (minutes < 10)
				sb.append("0");

			sb.append(minutes);
			sb.append(":");

			if (seconds < 10)
				sb.append("0");

			sb.append(seconds);

			hudTimeChars = sb.toString().toCharArray();
		}
	}
	
	public final void refreshHudZombies() 
	{
		repaintHUD = true;		
				
		// A requirement of -1 means the level has no kill target, so the HUD counts kills up
		// instead of showing what is left.
		if(Levels.getLevelsReqNumOfEnemies(Levels.currentLevel, 0) == -1)
			hudZombiesChars = convertIntToZeroes(getAllKilledEnemiesCount());
		else 
		{
			hudZombiesChars = convertIntToZeroes(Levels.getAllReqEnemiesForLevel(Levels.currentLevel) - getAllKilledEnemiesCount());

			zombiesRemaining = Levels.getAllReqEnemiesForLevel(Levels.currentLevel) - getAllKilledEnemiesCount();
			
			// The objective banner slides to the HUD only when the remainder is exactly zero.
			if(zombiesRemaining == 0)		
			if(findObjectiveRect != null)
			{
				findObjectiveRect.animateVerticalTo(hudH, Rectangle.defaultAnimVel, Rectangle.defaultAnimAcc);							
			}
		}
	}

	public final void refreshLoading() 
	{
		if(MainCanvas.loading) 
		ZombiesMidlet.mainCanvas.repaintLoading();		
	}
		
	public final void releaseAllWeaponUpgradeImages()
	{
		for (int i = 0; i < 4; i++) 
		{
			characterData.imageVector.elementAt(i)[0] = null;
			characterData.imageVector.elementAt(i)[1] = null;
		}
	}	
		
	/**
	 * Touches are kept in two slots, oldest in slot 0. If both slots hold the button, the last
	 * match (slot 1) is cleared. Clearing slot 0 moves slot 1 down, so a single remaining press
	 * always sits in slot 0.
	 */
	void removePress(int btnID)
	{
		int pressedIndex = -1;
	
		for (int i = 0; i < 2; i++) 
		if (touches[i] == btnID) {
			pressedIndex = i;
		}		
	
		if (pressedIndex != -1) {			
			touches[pressedIndex] = -1;
			touchesID[pressedIndex] = -1;
			
			if (pressedIndex == 0 ) 
			{
				touches[0] = touches[1];
				touches[1] = -1;
				touchesID[0] = touchesID[1];
				touchesID[1] = -1;
			}
		}
	}
	
	/**
	 * Same as removePress, but matches on the touch id instead of the button.
	 */
	void removePressWithID(int id)
	{
		int pressedIndex = -1;
	
		for (int i = 0; i < 2; i++) 
		if (touchesID[i] == id) {
			pressedIndex = i;
		}		
	
		if (pressedIndex != -1) {			
			touches[pressedIndex] = -1;
			touchesID[pressedIndex] = -1;
			
			if (pressedIndex == 0 ) 
			{
				touches[0] = touches[1];
				touches[1] = -1;
				touchesID[0] = touchesID[1];
				touchesID[1] = -1;
			}
		}
	}
	
	@Override
	public final void repaint() 
	{
	}

	public final void resetConsumables() 
	{				
		if (mc.shopController.purchasedConsumablesItems[4] != null && PickableMedikitItem.wasPicked) 
		{
			mc.shopController.consumableUsed(mc.shopController.purchasedConsumablesItems[4]);
			mc.shopController.purchasedConsumablesItems[4] = null;
		}
		
		if (mc.shopController.purchasedConsumablesItems[2] != null && PickableCoinsItem.wasPicked) 
		{
			mc.shopController.consumableUsed(mc.shopController.purchasedConsumablesItems[2]);
			mc.shopController.purchasedConsumablesItems[2] = null;
		}
		
		if (mc.shopController.purchasedConsumablesItems[1] != null && PickableAmmoItem.wasPicked) 
		{
			mc.shopController.consumableUsed(mc.shopController.purchasedConsumablesItems[1]);
			mc.shopController.purchasedConsumablesItems[1] = null;
		}
		
		if (mc.shopController.purchasedConsumablesItems[5] != null && PickableAdrenalineItem.wasPicked) 
		{
			mc.shopController.consumableUsed(mc.shopController.purchasedConsumablesItems[5]);
			mc.shopController.purchasedConsumablesItems[5] = null;
		}
		
		// Slot 0 is used up after every level. The other slots are used up only if their item was
		// picked up during the level.
		if (mc.shopController.purchasedConsumablesItems[0] != null) 
		{
			mc.shopController.consumableUsed(mc.shopController.purchasedConsumablesItems[0]);
			mc.shopController.purchasedConsumablesItems[0] = null;
		}
		
		// Slot 3 is used up only for a special object of type other than 0 or 3 whose index is
		// 198, 199 or 353.
		if (mc.shopController.purchasedConsumablesItems[3] != null && specialDataType != 3 && specialDataType != 0) 
		{
			if(specialDataIndex == 198
			|| specialDataIndex == 199
			|| specialDataIndex == 353)
			{
				mc.shopController.consumableUsed(mc.shopController.purchasedConsumablesItems[3]);
				mc.shopController.purchasedConsumablesItems[3] = null;								
			}
		}
	}

	public final void resetKilledEnemies() 
	{
		enemiesKilledWithWeapon = new int[9];
	}

	public final void resultFailed() 
	{
		// Music is stopped before the death sound so the two do not overlap.
		if(MainCanvas.soundManager.IsSoundOn())
			MainCanvas.soundManager.Stop();
		
		SoundManager.playSfx(R.raw.death_bells);
		
		MainCanvas.daysInRow = 0;	
		MainCanvas.deathsInRow++;
		
		levelSuccess = false;
		
		// currentLevel is zero-based, so this hands out a free medikit after failing the fifth
		// level.
		if (Levels.currentLevel + 1 == 5) 
		{
			mc.shopController.buyConsumable(
			mc.shopController.getConsumableItemFromType(ShopItemTypes.SIT_MEDIKIT_1), true, false);
		}
		
		generateResultWindow();
		setMode(MODE_LEVEL_END);
		
		postEndLevelData();	
																			
		resultTextTimeCounter = 0;

		// Coins are clamped so a negative balance is never saved.
		if (mc.shopController.coins <= 0) 
			mc.shopController.coins = 0;

		MainCanvas.getInstance().saveGame();
		
		selectedMenuItem = 0;
		
		disableKeysForLevelEnd = false;
	}

	@SuppressWarnings("deprecation")
	public final void resultSuccess() 
	{
		if(MainCanvas.soundManager.IsSoundOn())
			MainCanvas.soundManager.Stop();
		
		MainCanvas.readedInfos.clear();
		
		MainCanvas.daysInRow++;		
		MainCanvas.deathsInRow = 0;	
		
		mc.achivsController.checkRequirements(AchievementTypes.AT_SAVE_HEALTH, 0, null);
		
		mc.achivsController.checkRequirements(AchievementTypes.AT_SURVIVE_NUMBER_OF_DAYS, 0, new Integer(Levels.currentLevel + 1));
		
		mc.achivsController.checkRequirements(AchievementTypes.AT_COMPLETE_TYPE_OF_DAY, 0, null);
		
		mc.achivsController.checkRequirements(AchievementTypes.AT_DONT_PICKUP_WEAPON, 0, new Integer(PickableWeaponItem.pickCounterInLevel));
		
		mc.achivsController.save(8);

		// The rank text joins the end texts and lastEndTextsLen is kept in step with it. Because
		// it makes textualEndData non-empty, the dialog path below is taken.
		if (mc.achivsController.isRankCompleted()) 
		{
			try 
			{
				textualEndData.addElement(Resources.resTexts[0].getHashedString("SHERIF_RANK_COMPLETED"));
				
				Levels.lastEndTextsLen++;
			} 
			catch (Throwable e) 
			{
				e.printStackTrace();
			}
		}
				
		if (gameTimer != null) 
			gameTimer.pause();
		
		if (cricketTimer != null) 
			cricketTimer.pause();

		// With no end texts the result screen (mode 2) is shown at once. Otherwise the end dialog
		// (mode 6) runs first.
		if (textualEndData.size() == 0) 
		{
			setMode(MODE_LEVEL_END);
			
			SoundManager.playSfx(R.raw.level_win3);	
			
			if(MainCanvas.soundManager.IsSoundOn())
				MainCanvas.soundManager.Stop();
			
			postEndLevelData();
			
			Particles.resetParticles();

			if (resultMenuItems[0] != null)
				MainCanvas.selector.setPosition(WIDTH + WIDTH2, resultMenuItems[0].y);

			selectedMenuItem = 0;

			levelSuccess = true;			
		}
		else 
		{
			try 
			{
				prepareEndTexts();
			} 
			catch(Exception e) 
			{
			}
			
			setMode(MODE_TEXTUAL_END);			
			
			if (Levels.getFaceImageForMissionText(textualStartData, textualEndData) == 291)
				SoundManager.playSfx(R.raw.boss_laughter_01);				
			else 
			{		
				SoundManager.playSfx(R.raw.dialog2);
			}

			levelSuccess = true;
		}
		
		resultTextTimeCounter = 0;

		generateResultWindow();
	}
	
	public final void resumeGameTimers() 
	{
		if (gameTimer != null) 
		{
			gameTimer.resume();
		}
		if (cricketTimer != null) 
		{
			cricketTimer.resume();
		}
		if (adrenalineTimer != null) 
		{
			adrenalineTimer.resume();
		}
		if (reviveTimer != null)
			reviveTimer.resume();
		
		if (weaponPickableItem != null)
			weaponPickableItem.resume();

		if (adrenalinePickableItem != null)
			adrenalinePickableItem.resume();
		
		if (ammoPickableItem != null)
			ammoPickableItem.resume();
		
		if (coinsPickableItem != null)
			coinsPickableItem.resume();
		
		if (medikitPickableItem != null)
			medikitPickableItem.resume();
	}
	
	public final void setLevelWidths()
	{
		for (int i = 0; i < Levels.levelWidth.length; i++) 
		{
			Levels.levelWidth[i] = cestaTileW * 30;
			
			Levels.levelWidth[i] = cestaTileW * 30;
		}
		
		player.setSpeed();
		
		// Level numbers here are one-based. Every level first gets 30 tiles, and only the listed
		// levels are overridden.
		switch(Levels.currentLevel+1)
		{
			case 1:
				Levels.levelWidth[Levels.currentLevel] = cestaTileW * 12;
				break;
			case 2:				
				Levels.levelWidth[Levels.currentLevel] = cestaTileW * 12;
				break;				
			case 3:
				Levels.levelWidth[Levels.currentLevel] = cestaTileW * 15;
				break;						
			case 14:
			case 29:
				Levels.levelWidth[Levels.currentLevel] = cestaTileW * 6;
				break;
				
			case 20:
				Levels.levelWidth[Levels.currentLevel] = cestaTileW * 20;
				break;
		}		
		
		Levels.defaultLevelWidth = cestaTileW * 16;
		
		// Type 7 levels use a 6-tile default width instead of 16.
		if(Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_BIG_BOSS)
			Levels.defaultLevelWidth = cestaTileW * 6;
	}
	
	public final void setMainTimer(int level) 
	{
		gameTimer = null;
		
		// Level type 4 gets a countdown timer with its survival time. Every other level gets an
		// open-ended timer.
		if (Levels.getLevelType(level) == Levels.LEVEL_TYPE_SURVIVE_TIME)
			gameTimer = new Timer(Levels.getSurvivalLevelTimeForLevel(level), this, 1, true );
		else
			gameTimer = new Timer(-1, this, -1, false );	

		gameTimerSecondsUpdate = new Timer(1000, this, 3);
		
		// When start texts are pending, the timers are created but not started.
		if(textualStartData.size() == 0)
		if(gameTimer != null) 
		{
			gameTimer.start();
			gameTimerSecondsUpdate.start();
		}
			
		if (Levels.isNight == 1) 
		{
			// Crickets play only on night levels, at a random interval between 5000 and 15000.
			cricketTimer = new Timer(Common.getRandomUIntInRange(5000, 15000), this, 13);
			cricketTimer.start();
		}
	}
	
	void shake() 
	{
		shake(30, 30, false, -1);
	}

	void shake(int cx, int cy, boolean smallShake, int shakeDir ) 
	{
		shakingCounterX = cx;
		shakingCounterY = cy ;
		shaking = true;
		this.shakeDir = shakeDir;

		if (smallShake) 
		{
			this.smallShake = true;
			
			// A small shake with a direction sets only X: 1 gives -1 and 0 gives 1. Any other
			// direction leaves the previous shakingX in place.
			if(this.shakeDir != -1)
			{
				if(this.shakeDir == 1)
					shakingX = -1;
				else
				if(this.shakeDir == 0)
					shakingX = 1;
			}
			else
			{
				// Without a direction each axis gets a random sign: a negative draw gives -1, any
				// other draw gives 1.
				shakingX = Common.getRandomUIntInRange(-3, 3) < 0 ? -1 : 1;
				shakingY = Common.getRandomUIntInRange(-3, 3) < 0 ? -1 : 1;
			}
		}
		else
			this.smallShake = false;
	}

	void shakeBar() 
	{
		shakingBarCounter = 4;
		shakingBar = true;
	}

	void shakeBossBody() 
	{
		shakingBossBody = true;
	}

	void shakeNest() 
	{
		shakingNestCounter = 4;
		shakingNest = true;
		specialDataHit = true;
	}
	
	void shakeVoz() 
	{
		shakingVozCounter = 4;
		shakingVoz = true;
	}

	public final void showJumpObj()
	{
		if(!MainCanvas.jumpPerformed && jumpObjectiveRect != null)
		{
			jumpObjectiveRect.animateVerticalTo(hudH, Rectangle.defaultAnimVel, Rectangle.defaultAnimAcc);
		}
	}
	
	/**
	 * If this hit would bring a non-train special object to zero while the player is alive and the
	 * continue window is still allowed, the damage is not applied; specialIsGoingToDie() runs
	 * instead and the flag is cleared, so only the next lethal hit actually lands. A train hit
	 * skips this check and also the life > 0 check below.
	 */
	public final void specialTakeDamage(int value, boolean train) 
	{	
		if (specialDataObjectLife - value <= 0 && !train 
		&& player.life > 0 
		&& player.continueWindowAllowed) 
		{
			getInstance().specialIsGoingToDie();
			player.continueWindowAllowed = false;
		} 
		else if (specialDataObjectLife > 0 || train) 
		{
			// Damage is only applied while no adrenaline timer is running.
			if (getInstance().adrenalineTimer == null) 
			{

				specialDataObjectLife -= value;
				// The bar shakes only when the special object is off screen, so the hit is still
				// visible to the player.
				if (specialDataPosX - scrollX < 0 || specialDataPosX - scrollX > WIDTH) 
				{
					shakeBar();
				}
				
				if (specialDataObjectLife <= 0)	
				{
					specialDataObjectLife = 0;
					
					switch (specialDataIndex) 
					{
						case 82:
							SoundManager.playSfx(R.raw.lekarka_smrt);
							break;
							
						case 202:
						case 201:
						
							switch (Common.getRandomUInt(3) + 1	) 
							{
								case 1:
									SoundManager.playSfx(R.raw.zbraniar_smrt_1);
									break;
								case 2:
									SoundManager.playSfx(R.raw.zbraniar_smrt_2);						
									break;
								case 3:
									SoundManager.playSfx(R.raw.zbraniar_smrt_3);
									break;
								}
							
							break;
							
						default:
							SoundManager.playSfx(R.raw.krik_muzu_a_zen1);
							break;
					}
				}
				else 
				{
					switch (specialDataIndex) 
					{
						case 198:
						case 199:
						case 353:
							if (MainCanvas.showTrace)
								System.out.println("uder voza");
		
							switch (Common.getRandomUInt(3)) 
							{
								case 0:
									SoundManager.playSfx(R.raw.uder_voza1);
									break;
								case 1:
									SoundManager.playSfx(R.raw.uder_voza2);
									break;
								case 2:
									SoundManager.playSfx(R.raw.uder_voza3);
									break;
							}
	
							shakeVoz();
							
							break;
							
						case 271: // kamen hit	
						case 80:
						case 81:
						case 272:
							SoundManager.playSfx(R.raw.zasah_kamen1);
							break;
						case 201:
						case 202:
							
							// Integer division sets the threshold: with a max life of 7, lives of
							// 3 and up use the weak-hit sounds and 2 and below use the strong
							// ones.
							if (specialDataObjectLife >= specialDataObjectMaxLife / 2 ) 
							{							
								switch (Common.getRandomUInt(4)+1) 
								{
									case 1:
										SoundManager.playSfx(R.raw.zbraniar_zasah_slaby_1);
										break;
									case 2:
										SoundManager.playSfx(R.raw.zbraniar_zasah_slaby_2);						
										break;
									case 3:
										SoundManager.playSfx(R.raw.zbraniar_zasah_slaby_3);
										break;
									case 4:
										SoundManager.playSfx(R.raw.zbraniar_zasah_slaby_4);
										break;
								}
							}
							else
							{
								switch (Common.getRandomUInt(4)+1) 
								{
									case 1:
										SoundManager.playSfx(R.raw.zbraniar_zasah_silny_1);
										break;
									case 2:
										SoundManager.playSfx(R.raw.zbraniar_zasah_silny_2);						
										break;
									case 3:
										SoundManager.playSfx(R.raw.zbraniar_zasah_silny_3);
										break;
									case 4:
										SoundManager.playSfx(R.raw.zbraniar_zasah_silny_4);
										break;
								}				
							}
							shakeVoz();
							
						break;
						case 82:
							
							if (specialDataObjectLife >= specialDataObjectMaxLife / 2 ) 
							{							
								switch (Common.getRandomUInt(3)+1) 
								{
									case 1:
										SoundManager.playSfx(R.raw.lekarka_zasah_slaby_1);
										break;
									case 2:
										SoundManager.playSfx(R.raw.lekarka_zasah_slaby_2);						
										break;
									case 3:
										SoundManager.playSfx(R.raw.lekarka_zasah_slaby_3);
										break;
								}
							}
							else
							{
								switch (Common.getRandomUInt(2)+1) 
								{
									case 1:
										SoundManager.playSfx(R.raw.lekarka_zasah_silny_1);
										break;
									case 2:
										SoundManager.playSfx(R.raw.lekarka_zasah_silny_2);						
										break;
								}				
							}
							shakeVoz();
							
						break;
					
					}
				}
			}
		}
	}

    
    /**
     * Index 201, 82 or 202 picks animation 1, otherwise 2. The level-type switch runs afterwards,
     * so for the listed types it overrides that choice. The frame is reset so the effect always
     * starts from its beginning.
     */
    public final void startHviezdicky() {
        if (specialHviezdicky != null) {
            specialHviezdicky.setLoopOffset(-1);
            if (specialDataIndex == 201 || specialDataIndex == 82 || specialDataIndex == 202) {
                specialHviezdicky.setAnimation(1);
            } else {
                specialHviezdicky.setAnimation(2);
            }
            switch (Levels.getCurrentLevelType()) {
                case 3:
                case 20:
                    specialHviezdicky.setAnimation(2);
                    break;
                case 11:
                    specialHviezdicky.setAnimation(1);
                    break;
                case 13:
                    specialHviezdicky.setAnimation(1);
                    break;
                case 15:
                    specialHviezdicky.setAnimation(1);
                    break;
                case 17:
                    specialHviezdicky.setAnimation(1);
                    break;
                case 19:
                case 27:
                case 29:
                    specialHviezdicky.setAnimation(0);
                    break;
            }
            specialHviezdicky.setFrame(0);
        }
    }

    /**
     * Zeroes the offsets as well as the flag, so the boss is drawn back at its resting position.
     */
    void stopBossBodyShaking() {
        this.shakingBossBody = false;
        this.shakingBossBodyX = 0;
        this.shakingBossBodyY = 0;
    }

    @Override
    public final void update(long dt) {

        // A normal frame runs only while no screen or mode change is pending. Otherwise the
        // pending change is applied once a paint has happened after it was requested.
        if (this.screenToSet == -1 && this.modeToSet == -1) {

            if (this.mode == MODE_PLAYING) {
                // If button 0 was pressed before the others, firing wins over movement. Otherwise
                // movement is checked first and firing comes last.
                if (isButtonPressed(0) && orderOfPressedButton(0) == 0) {
                    if (Keys.isActionPressed(5) || isButtonPressed(0)) {
                        // Firing is blocked during any phase of a charge or jump.
                        if (this.player != null && !this.player.chargingEnding && !this.player.chargingJump && !this.player.jumping && !this.player.jumpingEnding) {
                            this.player.fire(this.enemies);
                        }
                    } else if ((Keys.isActionPressed(3) || isButtonPressed(1)) && !isButtonPressed(2)) {
                        if (this.player != null) {
                            this.player.moveLeft();
                        }
                    } else if ((Keys.isActionPressed(4) || isButtonPressed(2)) && !isButtonPressed(1) && this.player != null) {
                        this.player.moveRight();
                    }
                } else if ((Keys.isActionPressed(3) || isButtonPressed(1)) && !isButtonPressed(2)) {
                    if (this.player != null) {
                        this.player.moveLeft();
                    }
                } else if ((Keys.isActionPressed(4) || isButtonPressed(2)) && !isButtonPressed(1)) {
                    if (this.player != null) {
                        this.player.moveRight();
                    }
                } else if ((Keys.isActionPressed(5) || isButtonPressed(0)) && this.player != null && !this.player.chargingEnding && !this.player.chargingJump && !this.player.jumping && !this.player.jumpingEnding) {
                    this.player.fire(this.enemies);
                }
            	
                // Non-find levels mark the shout as done, so it can never play there. On find
                // levels it plays once, the first time the special object's position is inside the
                // visible width.
                if (Levels.isCurrentLevelTypeFind() == false) {
                	helpShouted = true;
                } else {
	                if (!helpShouted && specialDataPosX - scrollX >= 0 && specialDataPosX - scrollX <= MainCanvas.WIDTH) {
	                	
	                	if (specialDataIndex == 82) {

	                		// Picks 1 or 2, choosing one of two help clips.
	                		int play = Common.getRandomUInt(2) + 1;

	                    	switch (play) {
	                    		case 1:
	                    			SoundManager.playSfx(R.raw.lekarka_help_1);
	                    			break;
	                    		case 2:
	                    			SoundManager.playSfx(R.raw.lekarka_help_2);
	                    			break;
	                    	}

	                    	helpShouted = true;
	                	}
	                	
	                	else if (specialDataIndex == 201) {
	                		SoundManager.playSfx(R.raw.zbraniar_help);
	                		helpShouted = true;
	                	}
	                	
	                	else if (specialDataIndex == 202) {
	                		SoundManager.playSfx(R.raw.zbraniar_help);
	                		helpShouted = true;
	                	}
	                }
                }
               
                
	                if (specialDataType == 0 || specialDataType == 2 || specialDataType == 3) {
	                	
		                if (enemies != null ) {
				            for (int i = 0; i < MAX_ENEMIES; i++) {
				                if (enemies[i] != null) {
	
				                	enemies[i].setLastUpdateLength(dt);
				                    enemies[i].update(-1);
				                }
				            }
		                }
		            	
	                } else if (specialDataType == 1) {
		            	
		                if (enemies != null ) {
				            for (int i = 0; i < MAX_ENEMIES; i++) {
				                if (enemies[i] != null) {
	
				                	enemies[i].setLastUpdateLength(dt);
	
				                    if (enemies[i].shouldAttackOnPlayer) {
				                        enemies[i].update(-1);
				                    } else {
				                        enemies[i].update(specialDataPosX);
				                    }
				                }
				            }
		                }
	                }


                for (int i= 0; i<MAX_PROJECTILES; i++) {
                    if (projectiles[i] != null ) {
                        // Destroyed projectiles are removed one frame late, after their last
                        // update has already happened.
                        if (projectiles[i].destroyed) {
                            projectiles[i] = null;
                        } else {
                            projectiles[i].update();
                        }
                    }
                }


                if (this.weaponPickableItem != null) {
                    this.weaponPickableItem.update();
                }
                if (this.medikitPickableItem != null) {
                    this.medikitPickableItem.update();
                }
                if (this.coinsPickableItem != null) {
                    this.coinsPickableItem.update();
                }
                if (this.ammoPickableItem != null) {
                    this.ammoPickableItem.update();
                }
                if (this.adrenalinePickableItem != null) {
                    this.adrenalinePickableItem.update();
                }
                
                if (findObjectiveRect != null) findObjectiveRect.updateAnimations(); 
    	    	if (jumpObjectiveRect != null) jumpObjectiveRect.updateAnimations();

                if (this.player != null) {
                    this.player.update();
                }
                
                if (companion != null) {
                    companion.update();
                }
                if (companionsForLevel != null) {
                	// Only slot 0 is null-checked; the loop assumes two entries and that both are
                	// set whenever the first one is.
                	if (companionsForLevel[0] != null) {
		                for (int i = 0; i < 2; i++) {
		                	companionsForLevel[i].update();
		                }
                	}
                }
                if (this.bossPlayer != null) {
                    
                	// Once the boss's life reaches 0, the camera centres on the special object
                	// instead of following the player.
                	if (specialDataObjectLife <= 0) updateScroll(null, specialDataPosX);
                	else updateScroll(player, 0);
                	
                } else {
                   
                	if (player != null) updateScroll(player, 0);
                }


            	EventsManager.update();

            	this.updateImageEffects();
            	
                if (blinkCounter != null) blinkCounter.update();

                if (this.playHviezdicky != null) {
                	this.playHviezdicky.update();
                }
                if (this.heroBlinkTime != null) {
                	this.heroBlinkTime.update();
                }
                if (this.heroBlinking != null) {
                	this.heroBlinking.update();
                }
                if (this.showCoinsTimer != null) {
                	this.showCoinsTimer.update();
                }
                if (this.showHealthTimer != null) {
                	this.showHealthTimer.update();
                }
                if (this.showDayTimer != null) {
                	this.showDayTimer.update();
                }
                // Runs once per day display, when less than 1500 remains on its timer. A 1-in-5
                // roll plays the dying clip, otherwise a 1-in-2 roll plays the normal one. That
                // gives about 20% dying, 40% normal and 40% silence. The flag is cleared whatever
                // the outcome.
                if ((this.showDayTimer != null) && (this.playRoosterSound) && (this.showDayTimer.getRemainingTime() < 1500))
		            {
		              if ((Levels.currentLevel >= 1) && (!Levels.isNight()))
		              {
		                  if (Common.getRandomUInt(5) == 0) {
		                	  SoundManager.playSfx(R.raw.kohut_dying);
		        		  }
		                  else if (Common.getRandomUInt(2) == 0) {
		                	  SoundManager.playSfx(R.raw.kohut);
		                  }
		              }
		              this.playRoosterSound = false;
		            }
                if (this.adrenalineTimer != null) {
                	this.adrenalineTimer.update();
                }

                if (this.endDelayFixTimer != null) {
                	this.endDelayFixTimer.update();
                }
                
                
				// The boss updates only for index 9999 and only in mode 0. Without JUICY, shaking
				// advances only inside this boss branch; with JUICY it advances every frame below.
				if ((specialDataIndex == -1) || (specialDataIndex == 9999))
				{
				  if ((specialDataIndex != -1) && (specialDataIndex == 9999))
				  {
					  if ((this.bossPlayer != null) && (this.mode == MODE_PLAYING)) {
						  updateBoss();
					  
						  if (!MainCanvas.JUICY) {
							  updateShaking();
						  }
					  }
				  }
				}
				 else if ((specialDataIndex == 198) || (specialDataIndex == 199))
				{
				  if ((specialDataType == 1) && (this.vozPlayer != null)) {
					  this.updateVozConsumable();
				  }
				}
				 else if (specialDataIndex == 353) {
				  if ((specialDataType == 1) && (this.vozPlayer != null)) {
					  this.updateVozConsumable();
				  }
				}
                
                

                if (MainCanvas.JUICY)
                	updateShaking();
                
                updateBarShaking();
                
                if (specialDataType == 2) {
                	updateNestShaking();
                }
                if (specialDataType == 1) {
                	updateVozShaking();
                }  
                
            } else if (this.mode == MODE_GAME_MENU) {
                if (this.menuSoftKeyItems != null) {
                    for (int i = 0; i < this.menuSoftKeyItems.length; i++) {
                        this.menuSoftKeyItems[i].updateAnimations();
                    }
                }

                MainCanvas.selector.update();

            } else if (this.mode == MODE_LEVEL_END) {
                // The counter steps once every resultTextTime ticks. With 18 and 3 curtains it
                // shows 0, 1, 2 over 54 ticks, and tick 54 is handled by the end block below, so
                // case 3 sounds only with four or more curtains.
                if (this.levelSuccess && this.resultTextTimeCounter != -1 && this.resultTextTimeCounter <= this.resultTextTime * this.curtainsForResultWindow.length) {
                    this.resultTextCounter = this.resultTextTimeCounter / this.resultTextTime;
                    if (this.resultTextCounterLastValue != this.resultTextCounter) {
                        this.resultTextCounterLastValue = this.resultTextCounter;
                        if (this.levelSuccess) {
                            if (MainCanvas.showTrace) {
                                System.out.println("resultTextCounter: " + this.resultTextCounter);
                            }
                        	
                        	switch (this.resultTextCounter) 
                            {
                        		case 1:
                        			SoundManager.playSfx(R.raw.pistole3);
                        			break;
                        		case 2:
                        			SoundManager.playSfx(R.raw.puska1);
                        			break;
                        		case 3:
                        			SoundManager.playSfx(R.raw.pokladna1);
                        			break;
                            }
                        }
                    }
                    this.resultTextTimeCounter++;
                    // At the end, all lines are shown and the counter is parked at -1 so this
                    // block stops running. Keys are enabled again, and the selector is moved to
                    // the first result item.
                    if (this.resultTextTimeCounter == this.resultTextTime * this.curtainsForResultWindow.length) {
                        this.resultTextCounter = this.curtainsForResultWindow.length;
                        this.resultTextTimeCounter =- 1;
                        if (this.levelSuccess) {
                            SoundManager.playSfx(R.raw.sebrani_skatule1);
                        }
                        this.disableKeysForLevelEnd = false;
                        if (this.resultMenuItems[0] != null) {
                        	MainCanvas.selector.moveOnDDAto(this.resultMenuItems[0]);
                        }
                    }
                }
                MainCanvas.selector.update();

            } else if (this.mode == MODE_TEXTUAL_START || this.mode == MODE_TEXTUAL_END) {
               MainCanvas.selector.update();

            } else if (this.mode == MODE_PAUSE_COUNTER) {
                if (this.pauseCounter != null) {
                    this.pauseCounter.update();
                }

            } else if (this.mode == MODE_INSTRUCTIONS) {
                if (this.si != null && this.si.resourcesLoaded) {
                    this.si.update(dt);
                }
            	
                MainCanvas.selector.update();
                
            } else if (this.mode == MODE_ACHIEVEMENTS) {
                if (sa != null && sa.resourcesLoaded) {
                	sa.update(dt);
                }
            	
                MainCanvas.selector.update();
                
            } else if (this.mode == MODE_BUY_REVIVE || this.mode == MODE_BUY_SCORE) {
            	if (reviveTimer != null) {
            		reviveTimer.update();
            	}
            	if (continueSecondsTimer != null) {
            		continueSecondsTimer.update();
            	}
                MainCanvas.selector.update();
            }
            

            // The seconds timer is advanced only while the main game timer exists.
            if (gameTimer != null) {
            	gameTimer.update();
            	if (gameTimerSecondsUpdate != null) gameTimerSecondsUpdate.update();
            }
            
            if (this.cricketTimer != null) {
                this.cricketTimer.update();
            }

            mc.achivsController.update();
            this.repaint();
        } else if (this.paintAfterSetDone) {
            if (this.modeToSet == -1) {
                // On success, the next level is selected and saved before the screen changes, so
                // the saved game already points at it.
                if (this.levelSuccess) {
                    Levels.setNextLevel();
                    MainCanvas.getInstance().saveGame();
                }
                
                // -9999 requests reloading the current level instead of switching screens
                if (this.screenToSet == -9999) {
                	screenToSet = -1;
	                this.setMode(MODE_TEXTUAL_START);
	                
	                reloadLevel(Levels.isNight, Levels.currentLevel);
                } else {
	                
	                mc.setActiveScreen(this.screenToSet, this.paramToSet);
                }
                
            } else {
                // Applies the pending mode and clears the request, so normal frames resume on the
                // next update.
                this.paintAfterSetDone = false;
                this.mode = this.modeToSet;
                this.modeToSet =- 1;
            }
        }

    }

    
    /**
     * Random offset bounded by the counter, which drops by 1 each frame. The shake fades out and
     * ends with the offsets back at 0.
     */
    void updateBarShaking() {
        if (this.shakingBar) {
            this.shakingBarX = Common.getRandomInt(this.shakingBarCounter);
            this.shakingBarY = Common.getRandomInt(this.shakingBarCounter);
            this.shakingBarCounter--;
            if (this.shakingBarCounter <= 0) {
                this.shakingBar = false;
                this.shakingBarX = 0;
                this.shakingBarY = 0;
            }
        }
    }

    /**
     * Expects bossPlayer to be set; code after the first block dereferences it and prachPlayer
     * without checks.
     */
    public final void updateBoss() {
        if (this.bossPlayer != null) {
            this.bossPlayer.update();
            updateBossBodyShaking();
        }

        if (this.prachPlayer != null) {
            this.prachPlayer.update();
        }
        
        if (this.bossAttackDelay != null) {
        	this.bossAttackDelay.update();
        }


        // The boss turns toward the player and attacks only when there is no attack delay or it
        // has run out, and only while the boss still has life.
        if ((bossAttackDelay == null || bossAttackDelay.getRemainingTime() <= 0) && this.specialDataObjectLife > 0 && this.player != null) {
            if (specialDataPosX < player.posX) {
            	this.bossPlayer.setSpriteOrientation((byte) 1);
            	this.prachPlayer.setSpriteOrientation((byte) 1);
            } else {
            	this.bossPlayer.setSpriteOrientation((byte) 0);
            	this.prachPlayer.setSpriteOrientation((byte) 0);
            }
            if (inBossRange(this.player.posX)) {
                bossDeathPlayed = false;
                if (!playBossAnimationOnce(1)) {
                	lastBossAnimation = 0;
                } else {

                	lastBossAnimation = 0;
                	shakeBossBody();
                	SoundManager.playSfx(R.raw.boss_ruky_hore);
                }
            }
        }

        // currentLevel is offset by one here, so these checks compare against level numbers
        // starting at 1. Comparing with the current animation makes the death animation, and the
        // level-14 sound, start only once.
        if ((Levels.currentLevel + 1) == 29) {
            if (this.specialDataObjectLife <= 0 && this.bossPlayer.getAnimation() != 2) {
                forcePlayBossAnimationOnce(2);
            }
        } else if ((Levels.currentLevel + 1) == 14) {
            if (this.specialDataObjectLife <= 0 && this.bossPlayer.getAnimation() != 4) {
                forcePlayBossAnimationOnce(4);
                
            	SoundManager.playSfx(R.raw.boss_unik1);
            }
        } else if (this.specialDataObjectLife <= 0 && this.bossPlayer.getAnimation() != 2) {
            forcePlayBossAnimationOnce(2);
        }
        
        // When a one-shot boss animation finishes, endOfBossAnimation decides what plays next.
        if (!this.bossPlayer.isPlaying()) {
            endOfBossAnimation(this.bossAnimationIdx);
        }

    }

    /**
     * There is no counter, so the body keeps jittering every frame until stopBossBodyShaking
     * clears the flag.
     */
    void updateBossBodyShaking() {
        if (this.shakingBossBody) {
            this.shakingBossBodyX = Common.getRandomInt(4);
            this.shakingBossBodyY = Common.getRandomInt(4);
        }
    }

	public final void updateImageEffects() {
		
		// Needs each array to hold at least 20 entries.
		if ((image_effect_active == null) || (image_effects_pos == null) || (image_effects_height_dif == null)
				|| (image_effect_active == null)) return;

		for (int i = 0; i < 20; i++)
		{
		    if (image_effect_active[i] != false)
		    {
		      // Each active effect rises 5 and grows 5 per frame, and switches off after 10 frames
		      // (50 / 5).
		      this.image_effects_pos[i][1] -= 5; 
		      this.image_effects_height_dif[i] += 5;
		      if (this.image_effects_height_dif[i] >= 50) {
		    	  image_effect_active[i] = false;
		      }
		    }
		}
	}
	

    void updateNestShaking() {
        if (this.shakingNest) {
            // Only X is randomized; Y stays 0 for the nest.
            this.shakingNestX = Common.getRandomInt(this.shakingNestCounter);
            this.shakingNestCounter--;
            if (this.shakingNestCounter <= 0) {
                this.shakingNest = false;
                this.shakingNestX = 0;
                this.shakingNestY = 0;
            }
        } else {
            this.shakingNestX = 0;
            this.shakingNestY = 0;
        }
    }
    void updateShaking() {
        if (this.shaking) {
            // Small shakes flip the sign of the current offset each frame, both axes when shakeDir
            // is -1 and X only otherwise. Because the offset is flipped and never recomputed, it
            // keeps its starting size.
            if (this.smallShake) {
                if (this.shakeDir == -1) {
                    this.shakingCounterX--;
                    this.shakingCounterY--;
                    if (this.shakingCounterX <= 0) {
                        this.shaking = false;
                        this.shakingX = 0;
                        this.shakingY = 0;
                    }
                    this.shakingX *= -1;
                    this.shakingY *= -1;
                } else {
                    this.shakingCounterX--;
                    if (this.shakingCounterX <= 0) {
                        this.shaking = false;
                        this.shakingX = 0;
                    }
                    this.shakingX *= -1;
                }
            } else {

                // Big shake: amplitude equals the counter with a random sign, shrinking by 2. With
                // a counter of 6 the visible offsets are ±6 then ±4, and the third frame resets
                // them to 0.
                this.shakingX = (Common.getRandomUIntInRange(-3, 3) < 0 ? -1 : 1) * this.shakingCounterX;
                this.shakingY = (Common.getRandomUIntInRange(-3, 3) >= 0 ? 1 : -1) * this.shakingCounterY;
                // The sign flips if the offset would push the view past either level edge, that
                // is, outside 0 to levelWidth - WIDTH.
                if (this.scrollX - this.shakingX < 0) {
                    this.shakingX *= -1;
                }
                if (this.scrollX - this.shakingX > Levels.getCurrentLevelWidth() - this.WIDTH) {
                    this.shakingX *= -1;
                }
                this.shakingCounterX-=2;
                this.shakingCounterY-=2;
                if (this.shakingCounterX <= 0) {
                    this.shaking = false;
                    this.shakingX = 0;
                    this.shakingY = 0;
                }
            }
        }
    }

    /**
     * Acts only while the special object and the player are alive and the mode is not 8. It aims
     * and attacks only when there is no vozDelay.
     */
    public final void updateVozConsumable() {
        if (this.specialDataObjectLife > 0 && this.player.life > 0 && this.mode != MODE_BUY_REVIVE) {
            this.vozPlayer.update();
            if (vozDelay != null) {
            	this.vozDelay.update();
            }

            if (vozDelay == null) {
                closestEnemyToVoz = getClosestVozEnemy();
                if (closestEnemyToVoz != null) {
                    // Turns toward the closest enemy, with the orientation values opposite to the
                    // boss's.
                    if (specialDataPosX < closestEnemyToVoz.posX) {
                    	this.vozPlayer.setSpriteOrientation((byte) 0);
                    } else {
                    	this.vozPlayer.setSpriteOrientation((byte) 1);
                    }
                    if (inVozRange(closestEnemyToVoz.posX)) {
                        // Column 1 of the weapon's row is the animation played in range. Either
                        // way, lastVozAnimation is set to column 0.
                        if (!playVozAnimationOnce(vozAnimations[this.vozCurrentWeapon][1])) {
                            lastVozAnimation = vozAnimations[vozCurrentWeapon][0];
                        } else {
                        	lastVozAnimation = vozAnimations[vozCurrentWeapon][0];
                        }
                    }
                }
            }
            // A finished one-shot animation is handed to endOfVozAnimation.
            if (!this.vozPlayer.isPlaying()) {
                endOfVozAnimation(this.vozAnimationIdx);
            }
        }
    }

    /**
     * Same decay as the bar shake, but the counter drops by 2 per frame.
     */
    void updateVozShaking() {
        if (this.shakingVoz) {
            this.shakingVozX = Common.getRandomInt(this.shakingVozCounter);
            this.shakingVozY = Common.getRandomInt(this.shakingVozCounter);
            this.shakingVozCounter-=2;
            if (this.shakingVozCounter <= 0) {
                this.shakingVoz = false;
                this.shakingVozX = 0;
                this.shakingVozY = 0;
            }
        }
    }
    
    

    public final void zombieKilled(int kills, int addittion) {
        MainCanvas.zombiesKilled++;
        
        this.scoreAddedForZombiesInLevel += kills;
        // Every kill adds the stage's coin bonus on top of the extra amount passed in.
        this.collectedCoins += getCoinsStageAdittion() + addittion;
    }
}
