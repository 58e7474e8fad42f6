package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;
import android.graphics.LightingColorFilter;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import sk.minotra.zombiesnguns.animations.MSimpleAnimationPlayer;
import sk.minotra.zombiesnguns.animations.MSpriteData;
import sk.minotra.zombiesnguns.pickable.PickableAdrenalineItem;
import sk.minotra.zombiesnguns.pickable.PickableAmmoItem;
import sk.minotra.zombiesnguns.pickable.PickableCoinsItem;
import sk.minotra.zombiesnguns.pickable.PickableMedikitItem;
import sk.minotra.zombiesnguns.pickable.PickableWeaponItem;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.text.PreparedText;
import sk.minotra.zombiesnguns.util.Rectangle;

/**
 * The suppression covers the whole class. The lint check it silences flags boxed numbers built
 * with new instead of valueOf.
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

	/**
	 * The first index selects a row of VOZ_ANIMATION_ values. Row 0 holds SEKERA_IDLE (3) and
	 * SEKERA_FIRE (2), and row 1 holds PUSKA_IDLE (1) and PUSKA_FIRE (0). The second index lines
	 * up with PHASE_IDLE (0) and PHASE_FIRE (1). Renumbering the VOZ_ANIMATION_ constants means
	 * rewriting this table.
	 */
	public final static int[][] vozAnimations = { { 3, 2 }, { 1, 0 } };

	private static final int MAX_IMAGE_EFFECTS = 20;

	public static LightingColorFilter filterHitOverlay = null;
	public static int ENEMY_DAMAGE_OVERLAY_COLOR;

	public static LightingColorFilter filterDeathOverlay = null;
	public static int ENEMY_DEATH_OVERLAY_COLOR;

	static {
		// Both overlays get the same value, but they are separate static fields, so either one can
		// be changed on its own.
		ENEMY_DAMAGE_OVERLAY_COLOR = 0x66AE0E11;
		ENEMY_DEATH_OVERLAY_COLOR = 0x66AE0E11;
	}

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

	/**
	 * Three entries, one for each index from ITEM_PLAY (0) to ITEM_ACHIEVEMENTS (2).
	 */
	Rectangle[] menuItems = new Rectangle[3];
	Rectangle[] menuSoftKeyItems = new Rectangle[2];

	/**
	 * A single entry, at ITEM_RESULT_CONTINUE (0).
	 */
	Rectangle[] resultMenuItems = new Rectangle[1];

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
	private int pushedSoftQuitItem = -1;
	private boolean okButtonPressed = false;

	public static final int BAR_MAX_SHAKING = 4;
	public static final int VOZ_MAX_SHAKING = 4;
	public static final int BOSS_BODY_MAX_SHAKING = 4;
	public static final int NEST_MAX_SHAKING = 4;
	public static final int EARTH_MAX_SHAKING = 30;

	/**
	 * The screen starts in MODE_TEXTUAL_START, not in MODE_PLAYING.
	 */
	public int mode = MODE_TEXTUAL_START;
	/**
	 * Vector(0, 1) starts with no capacity and grows by exactly one element per append. Storage
	 * stays tight, but each add copies the contents.
	 */
	private Vector<String> textualStartData = new Vector<String>(0, 1);
	private Vector<String> textualEndData = new Vector<String>(0, 1);

	// MAIN CANVAS
	public MainCanvas mc = null;

	public Player player = null;

	public Companion companion = null;

	public Companion[] companionsForLevel = null;

	// POLE
	int MAX_ENEMIES = 20;
	/**
	 * Sized from MAX_ENEMIES when the object is built. Field initializers run in declaration
	 * order, so MAX_ENEMIES has to stay above this line, and changing it later never resizes the
	 * array. Every slot starts as null.
	 */
	Enemy[] enemies = new Enemy[MAX_ENEMIES];

	int MAX_PROJECTILES = 20;
	/**
	 * Same rule as for enemies: MAX_PROJECTILES is read only once, here, and every slot starts as
	 * null.
	 */
	Projectile[] projectiles = new Projectile[MAX_PROJECTILES];

	private int selectedMenuItem = 0;

	/**
	 * -1 matches no index of the menu, soft key or button arrays, so it can never select an entry.
	 */
	private int pushedMenuItem = -1;

	private int pushedSoftItem = -1;

	private int pushedButton = -1;

	int windowInnerOffset = MainCanvas.ORANGE_BUTTON_OFFSET;

	private boolean levelSuccess = false;
	boolean bloodOnFloor;

	private Image hud = null;

	public int hudH = 0;

	public PickableWeaponItem weaponPickableItem = null;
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

	public int[] enemiesKilledWithWeapon = new int[9];

	int fp_firstRatio = 0;
	int fp_secondRatio = 0;

	int HUD_HEALTH = 0;
	int HUD_AMMO = 1;
	int HUD_TIME = 2;
	int HUD_ZOMBIES = 3;

	private int[] hudNumbersWidth = new int[5];
	private int hudNumbersOffset = 0;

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

	boolean disableKeysForLevelEnd = false;

	private int resultTextCounter = 0;
	private int resultTextCounterLastValue = -1;
	private int resultTextTimeCounter = -1;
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
	char[] stageTxt;
	Image sipkaLeft;
	char[] continueTimerTxt;
	Image sipkaRight;

	Image sipkaDown;

	int specialDataIndex;
	int specialDataIndex2;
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
	MSimpleAnimationPlayer vozPlayer;
	public MSimpleAnimationPlayer bossPlayer;
	MSimpleAnimationPlayer prachPlayer;

	boolean bossOnceAnimating;
	int bossPhase;

	int bossAnimationIdx;
	int lastBossAnimation;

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
	int vozCurrentRange;
	int bigBossH;

	public int bigBossW2;

	boolean helpShouted;

	float tmpX;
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
	int selectedPremiumFeatureButton;
	boolean canDraw;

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
	Rectangle reviveNoButton;
	Image resultWindowImage;
	Rectangle[] curtainsForResultWindow;
	Rectangle curtainForRankResultWindws;
	int scoreAddedForZombiesInLevel;

	int destroyTimerWithTag;
	private int main_counter;
	private int[] image_effects_img_idx;
	private int[][] image_effects_pos;
	private int[] image_effects_height_dif;
	private boolean[] image_effect_active;
	private int[] imageH2;
	private int[] imageW2;

	int screenToSet;
	Object paramToSet;
	int modeToSet;
	int[] touches;
	int[] touchesID;
}
