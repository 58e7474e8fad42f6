/*
 * Drives the whole game. A single update thread (run) measures the canvas once, then on each tick
 * advances the shared background-divider and title slides, updates the active IScreen, repaints
 * and sleeps to hold a fixed tick rate. setActiveScreen creates screens, hides and frees the old
 * one, and keeps instances in screens indexed by the SCREEN_ constants; key and pointer events go
 * to the active screen. Progress lives in static fields and in the gameSaves, genLevelsSaves,
 * soundPrefs and fbSaves preference stores: the constructor loads them, saveGame and its smaller
 * siblings write them back, and restartProgress wipes and rebuilds them. hideNotify and showNotify
 * handle interruptions by pausing the game and arming countdowns that resumeMusicUpdate and
 * setSynchronizedUpdate run down one frame at a time.
 */
package sk.minotra.zombiesnguns;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.LightingColorFilter;
import android.os.Debug;

import inlogic.android.app.InlogicMidletActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.fx.SoundManager;
import sk.minotra.zombiesnguns.graphics.GFont;
import sk.minotra.zombiesnguns.rms.RMSConnect;
import sk.minotra.zombiesnguns.rms.RMSHandler;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.screen.ScreenAnimationsDelegate;
import sk.minotra.zombiesnguns.util.Keys;
import sk.minotra.zombiesnguns.util.ObscuredSharedPreferences;
import sk.minotra.zombiesnguns.util.RandomString;
import sk.minotra.zombiesnguns.util.Rectangle;
import sk.minotra.zombiesnguns.util.Tools;
import sk.minotra.zombiesnguns.util.tracking.Tracking;

import trck.connect2media.Tracker;

public class MainCanvas extends Canvas implements Runnable, TimerDelegate, RMSHandler, ScreenAnimationsDelegate
{
	/**
	 * Default speed and acceleration for screen-change slides; the constructor gives
	 * Rectangle.defaultAnimVel and Rectangle.defaultAnimAcc the same values, 4 and 5.
	 */
	public static final int CHANGING_SCREEN_ANIMATION_ACC = 5;
	public static final int CHANGING_SCREEN_ANIMATION_VEL = 4;
	/**
	 * Tick rate that setFPSDefault restores. With it SKIP_TICKS is 1000 / 30 = 33 ms, so integer
	 * division makes the loop run at about 30.3 ticks per second.
	 */
	static final int FRAMES_PER_SECOND_DEFAULT = 30;
	static final int RC_REQUEST = 870406;
	//navigation
	public static final int SCREEN_LANGUAGES = 0, SCREEN_SOUNDS = 1, SCREEN_SPLASH = 2, SCREEN_MENU_EQUIP = 3, SCREEN_GAME = 4,
							SCREEN_INSTRUCTIONS = 5, SCREEN_LOGOS = 6, SCREEN_EQUIP = 7, SCREEN_SHOP = 8, SCREEN_ACHIEVEMENTS = 9,
							SCREEN_LOADING = 11,
							TOTAL_SCREENS = 12;
	public static final int FEATURE_CONTINUE_ON_DEATH = 1;
	public static final int FEATURE_SUBMIT_SCORE = 2;
	//Colors
	public static final int COLOR_TOP_BROWN = 	0x47331c,
							COLOR_BOTTOM_BROWN = 0x2b1c07,
							COLOR_DEFAULT_YELLOW = 0xffaa39;
	/**
	 * Canvas size and its halves. The static block sets them from the parsed size text when that
	 * parse works, and the first pass of run() always measures them again from the drawing
	 * surface.
	 */
	public static int WIDTH = 0, HEIGHT = 0, WIDTH2 = 0, HEIGHT2 = 0;
	/**
	 * Hold the size parsed in the static block. run() does not overwrite them, so they stay 0 when
	 * the parse fails.
	 */
	public static int WIDTH_FROM_DC = 0, HEIGHT_FROM_DC = 0;
	/**
	 * Orange button size and margins, derived from DIVIDER_X and HEIGHT in the first pass of
	 * run(); they are zero before that.
	 */
	public static int ORANGE_BUTTON_W = 0, ORANGE_BUTTON_H = 0;
	public static int ORANGE_BUTTON_OFFSET = 0;
	public static int ORANGE_BUTTON_BOTTOM_OFFSET = 0;
	
	//Games
	public static final float FLARE_SPEED = 1.0f;
	public static final int ODLESK_TIME = 3000;
	//Options
	public static int GREEN_BUTTON_OFFSET = 1;
	//Main stuff
	public static int activeScreenType = -1;
	/**
	 * Screen that gets updates, paints and input. While the game screen is being built it stays on
	 * the previous screen, and only showGameScreen switches it to the game.
	 */
	private static IScreen activeScreen;
	/**
	 * The loop in run() continues only while it runs on this thread, so when startGame assigns a
	 * new thread, any older loop ends after its current pass.
	 */
	private static Thread mainThread;
	public static SoundManager soundManager;
	public GFont mainFont = null, mainFontBig = null, mapFont = null, levelButtonBlackFont = null, levelButtonGrayFont = null, hudFont = null;
	public ShopController shopController = null;
	public AchievementsController achivsController = null;
	/**
	 * One slot per SCREEN_ constant; index 10 has none. setActiveScreen clears the outgoing
	 * screen's slot, except when the target is the game screen.
	 */
	public static IScreen screens[] = new IScreen[TOTAL_SCREENS];
	public static Selector selector = null;
	public static boolean touchActivated = false;
	/**
	 * Record store whose save and setDefault callbacks are this class's methods; created in the
	 * constructor.
	 */
	public static RMSConnect mainRms = null;
	/**
	 * True while the game screen is being built. paint() then draws even when paintPaused is set,
	 * and adds the loading dots.
	 */
	public static boolean loading = false;
	public static int mainPosY = 0;
	/**
	 * Area on which paintLoading centres its dots. run() sets it to the middle half of the screen
	 * height, so its centre is the screen centre.
	 */
	public static Rectangle selectedItemWithLoading = null;
	/**
	 * How far below the centre of selectedItemWithLoading the loading dots sit, in pixels.
	 */
	public static int loadingDotsOffset = 150;
	//Other
	public static int zombiesKilled = 0;
	public static int companion1purchases = 0;
	public static int companion2purchases = 0;
	public static int companion3purchases = 0;
	public static boolean jumpPerformed = false;
	public static int daysInRow = 0;
	public static int freeRevivesTaken = 0;
	public static int deathsInRow = 0;	
	//Premium purchases
	public static boolean prem_coins1_purchased = false;	
	public static boolean prem_coins2_purchased = false;
	public static boolean prem_coins3_purchased = false;
	//Revive		
	public static boolean prem_revive_purchased = false;
	//Special offers purchases
	public static boolean prem_special_offer_kolt_purchased = false;		
	public static boolean prem_special_offer_rumcajs_purchased = false;
	public static boolean prem_special_offer_puska_purchased = false;	
	public static boolean prem_special_offer_rotacnak_purchased = false;
	public static boolean prem_special_offer_dvojpistol_purchased = false;
	public static boolean prem_special_offer_molotov_purchased = false;		
	public static boolean prem_special_offer_all_weapons_purchased = false;	
	public static boolean levelStartsUntilFirstClaimDone = false; 
	public static int levelStartsUntilFirstClaim = 0; 
	public static boolean wasRestarted = false; 
	public static int restartedFromLevel = 0;
	public static int lastSpecialOffer = -1; 
	public static int numberOfPlay = 0;
	/**
	 * Repeating 4000 ms timer. Each time it fires, fireTimer restarts it and starts one play of
	 * the title sprite in paintTabula.
	 */
	static Timer titleAnim = null;
	boolean titleAnimPlaying = false;
	int titleAnimDelay = 0;
	/**
	 * Timer ids passed to Timer and switched on in fireTimer; only ANIMATION_TITLE and MONEY_FLARE
	 * have a case there.
	 */
	final int ANIMATION_TITLE_TIME = 4000, CHECK_CONNECTION_TIME = 8000,
				ANIMATION_TITLE = 0, ANIMATION_ZOMBIE = 1, CHECK_CONNECTION = 2, MONEY_FLARE = 3;
	public static Vector<String> readedInfos = new Vector<String>();
	//Utils
	public static final char symbols[] = new char[36];
	static 
	{
		/* if InlogicFullScreenSize value is set, WIDTH and HEIGHT are taken from it 
		 * pattern - [width]x[height] - for example: 240x320 */
		try 
		{
			// The size text is split at its first 'x' into width and height. If it has no 'x',
			// indexOf gives -1 and substring throws; a non-numeric part makes valueOf throw.
			// Either way the catch prints a warning and every size stays 0 until run() measures
			// the surface.
			WIDTH = WIDTH_FROM_DC = Integer.valueOf(("%InlogicFullScreenSize%").substring(0, ("%InlogicFullScreenSize%").indexOf("x")));
			HEIGHT = HEIGHT_FROM_DC = Integer.valueOf(("%InlogicFullScreenSize%").substring(("%InlogicFullScreenSize%").indexOf("x") + 1));
						
			WIDTH2 = WIDTH >> 1;
			HEIGHT2 = HEIGHT >> 1;
		} 
		catch (Exception e) 		
		{ 
			System.out.println(Thread.currentThread() + ": WARNING! InlogicFullScreenSize is not set! (screen autodetect)"); 
		}
		// ARRAY OF SYMBOLS
		for (int i = 0; i < 10; i++) symbols[i] = (char)('0' + i);
		for (int i = 10; i < 36; i++) symbols[i] = (char)('a' + i - 10);
	}
	/**
	 * Preference stores: gameSaves holds progress and purchases, genLevelsSaves the generated
	 * level list, and soundPrefs the sound switch and tracker flag. fbSaves is wiped together with
	 * progress in resetGameValues. The obscured stores wrap plain SharedPreferences.
	 */
	public static ObscuredSharedPreferences fbSaves = null;
	public static SharedPreferences genLevelsSaves = null;
	public static ObscuredSharedPreferences gameSaves = null;
	public static SharedPreferences soundPrefs = null;
	public static int adMobInGameYoffset = 100; 
	public static boolean showTrace = false;
	// FB
	public static String generalError = "Error has occured.";
	public static boolean JUICY = true;
	private boolean bScreenSizeAdjusted = false;
	/**
	 * hideNotify sets this and showNotify clears it, so each of them acts only once per
	 * interruption.
	 */
	private boolean interuptionIn;
	public boolean paintIn;
	public boolean paintPaused;
	public long lLastRun;
	/**
	 * Only the first pointer release arms the setUseSynchronized countdown.
	 */
	boolean firstTouch = true;
	/**
	 * Frames left before music restarts after an interruption; -1 means idle. hideNotify loads 20
	 * but leaves it frozen until showNotify sets startResumeMusic.
	 */
	int resumeMusicCounter = -1;
	boolean startResumeMusic = false;
	/**
	 * Countdown run by setSynchronizedUpdate. Twenty ticks after it is armed it reaches -1 and
	 * startSetSynchronized clears.
	 */
	int setSynchronizedCounter = -1;
	boolean startSetSynchronized = false;
	long sleep_time = 0;
	long start_time = 0;
	long upsStartTime = 0;
	long noInterruptLastTime = 0;
	boolean isRunning = true;
	/**
	 * Set whenever setFPS lowers the rate; the next pointer press restores the default.
	 */
	boolean waitDefaultFPSforTouch = false;
	/**
	 * run() clears this around the achievements update, so a paint that happens meanwhile skips
	 * the screen in paintX.
	 */
	boolean redraw = true;
	/**
	 * Length of the previous loop pass in ms, sleep included. It is passed to the game screen's
	 * update.
	 */
	long lastFrameLength = 0;
	public int titleX = 0;
	String res = "";
	/**
	 * Sets up storage and sound before the update thread exists. It restores sound settings,
	 * decides whether a save exists from the "daysInRow" key, and loads that save into static
	 * fields and into the loadedWeaponsIdx and loadedConsumablesTypes arrays, which
	 * initShopController applies later.
	 */
	public MainCanvas()
	{
		// Starts at 10 ticks per second, which takes effect only where isNook() is true, until the
		// first touch calls setFPSDefault.
		setFPS(10);
		
		mainRms = new RMSConnect("mainRms", this);
		if (!mainRms.exist()) 
		{
			mainRms.create();
			mainRms.create();
		}

		// Mode 0 opens each store private to the app.
		genLevelsSaves = MIDlet.DEFAULT_ACTIVITY.getSharedPreferences("gen_levels", 0);
		gameSaves = new ObscuredSharedPreferences(MIDlet.DEFAULT_ACTIVITY, MIDlet.DEFAULT_ACTIVITY.getSharedPreferences("game_saves", 0));
		soundPrefs = MIDlet.DEFAULT_ACTIVITY.getSharedPreferences("sound_prefs", 0);
		fbSaves = new ObscuredSharedPreferences(MIDlet.DEFAULT_ACTIVITY, MIDlet.DEFAULT_ACTIVITY.getSharedPreferences("cUi9yHJ", 0));
		// Cleared before loadGame, so when no save exists all nine weapons stay marked unseen.
		ScreenShop.seenUnlockedWeapons= new boolean[9];
		for (int i = 0; i < 9; i++)
		{
			ScreenShop.seenUnlockedWeapons[i]  = false;
		}		
		initCanvas();
		
		Keys.canvas = this;
		
		// The sound manager must exist before loadSounds and saveSounds, which read and write its
		// on/off state.
		soundManager = new SoundManager();		
		soundManager.loadPlayList(Sounds.GAME_SOUND_FILES);
			
		
		// This also restores sentC2MMessages, so it must run before the tracker check below.
		loadSounds();
		
		// C2M start/end messages are sent only once, the flag is stored with the sound settings
		if (!InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName().contains("android")
				&& Tracker.initId(InlogicMidletActivity.DEFAULT_ACTIVITY, false) && !sentC2MMessages)
		{
			Tracker tracker = new Tracker();
			tracker.sendMessageStart();
			try { Thread.sleep(200); } catch (InterruptedException e) { e.printStackTrace(); }
			tracker.sendMessageEnd();
			System.out.println("c2mMessage = TRUE");
			sentC2MMessages = true;
			saveSounds();
		}
		
		// Must be allocated before loadGame fills them. Nine weapon slots and six consumable slots
		// match the loops in loadGame, saveGame and initShopController.
		loadedWeaponsIdx = new int[9];
		loadedConsumablesTypes = new int[6];
		// A save is detected only by the "daysInRow" key, which saveGame always writes.
		if (!gameSaves.contains("daysInRow"))
		{
			saveLoaded = false;
			isNewPlayer = true;
		}
		else
		{
			saveLoaded = true;  
			isNewPlayer = false;
			loadGame();
		}
		// The flag is written only when the key is missing. Once the key exists, its stored value
		// replaces the one chosen above.
		if (!gameSaves.contains("isNewPlayer"))
		{
			ObscuredSharedPreferences.Editor editIsNewPlayer = gameSaves.edit();
			editIsNewPlayer.putBoolean("isNewPlayer", isNewPlayer);
			editIsNewPlayer.commit();
		}
		else
		{
			isNewPlayer = gameSaves.getBoolean("isNewPlayer", false);
		}
		// Generated levels are reset first and overwritten only when slot 0 was saved, so an empty
		// store leaves the reset values.
		Levels.resetGeneratedLevels();
		if(genLevelsSaves.contains("Levels.generatedLevels[" + 0+ "]"))
		{
			loadGenLevels();
		}		

		Rectangle.defaultAnimVel = 4;
		Rectangle.defaultAnimAcc = 5;
	}
	/**
	 * Adds coins through the shop controller and saves only the coin count, leaving other saved
	 * fields alone. It does nothing while the canvas or its shop controller does not exist yet.
	 */
	public static void addOnlyMoneyAndSave(int amount)
	{
		if(getInstance() != null)
		{
			if(getInstance().shopController != null)
			{
				getInstance().shopController.addMoney(amount, false, true);				
				if(gameSaves != null)
				{
					SharedPreferences.Editor editCoins = gameSaves.edit();
					editCoins.putInt("shopController.coins", getInstance().shopController.coins);
					editCoins.commit();
				}
			}
		}
	}
	public static void callNotification() 
	{
	}
	/**
	 * Builds a new screen for the given type. Types without a case, such as SCREEN_SPLASH, give
	 * null, and the data argument is not handed to any screen.
	 */
	private IScreen createScreen(int screenType, Object data)
	{
		IScreen screen = null;
		switch(screenType)
		{
			case SCREEN_LANGUAGES: 			screen = new ScreenLanguages(this); 			break;
			case SCREEN_SOUNDS: 			screen = new ScreenSounds(this); 			break;
			case SCREEN_MENU_EQUIP: 		screen = new ScreenMainMenu_Equip(this); 			break;
			case SCREEN_GAME: 				screen = new ScreenGame(this); 				break;
			case SCREEN_INSTRUCTIONS: 		screen = new ScreenInstructions(this); 		break;
			case SCREEN_LOGOS: 			screen = new ScreenLogos(this); 			break;
			case SCREEN_SHOP: 				screen = new ScreenShop(this); 			break;
			case SCREEN_EQUIP: 			screen = new ScreenEquip(this); 			break;
			case SCREEN_ACHIEVEMENTS: 	screen = new ScreenAchievements(this); 	break;
			case SCREEN_LOADING: 	screen = new ScreenLoading(this); 	break;
		}
		return screen;
	}
	/**
	 * Draws the button background, an optional flare rotating behind it, then the coin icon offset
	 * by 14 and 4. flareAngle is shared and grows by FLARE_SPEED on every flared call, so several
	 * calls in one frame spin the flare faster.
	 */
	public static void drawCoinsButtonWithFlare(Graphics g, Rectangle rect, boolean flare)
	{
		rect.drawImageInML(g, 312); // bg
		if (flare) 
		{
			// Bitmap filtering is on only for the rotated draw and is switched off again right
			// after it.
			g.setFilterBitmap(true);
			g.drawImageRotated(Resources.resImgs[313], rect.x - 3, rect.getCenterY() - Resources.resImgsH[313] / 2, flareAngle += FLARE_SPEED);  // drawing flare with rotor
			g.setFilterBitmap(false);
		}
		rect.drawImageWithOffset(g, 311, 14, 4);
	}
	/**
	 * This overload and the rect/scale one share flareAngle2, which grows by 3.0 on every call to
	 * either of them.
	 */
	public static void drawFlare(Graphics g, int x, int y, float scale) 
	{
		g.setFilterBitmap(true);
		g.drawImageRotated(Resources.resImgs[313], x, y, flareAngle2 += 3.0f, scale);  // drawing flare with rotor
		g.setFilterBitmap(false);
	}
	/**
	 * Centres the flare 65 px to the right of the rectangle's centre.
	 */
	public static void drawFlare(Graphics g, Rectangle rect, float scale) 
	{
		g.setFilterBitmap(true);
		g.drawImageRotated(Resources.resImgs[313], rect.getCenterX() + 65, rect.getCenterY(), flareAngle2 += 3.0f, scale);  // drawing flare with rotor
		g.setFilterBitmap(false);
	}
	/**
	 * Same placement as the overload above, but with a caller-supplied angle, so no shared angle
	 * advances.
	 */
	public static void drawFlare(Graphics g, Rectangle rect, float scale, float angle) 
	{
		g.setFilterBitmap(true);
		g.drawImageRotated(Resources.resImgs[313], rect.getCenterX() + 65, rect.getCenterY(), angle, scale);  // drawing flare with rotor
		g.setFilterBitmap(false);
	}
	/**
	 * Uses its own angle, flareAngle3, which grows by 1.0 per call. The flare is placed at rect.x
	 * plus xOffset, centred vertically plus yOffset.
	 */
	public static void drawOkoFlare(Graphics g, Rectangle rect, int xOffset, int yOffset) 
	{
		g.setFilterBitmap(true);
		g.drawImageRotated(Resources.resImgs[313], rect.x + xOffset, rect.getCenterY() - Resources.resImgsH[313] / 2 + yOffset, flareAngle3 += 1.0f);  // drawing flare with rotor
		g.setFilterBitmap(false);
	}
	/**
	 * Used to return the int saved value of the given key.
	 * 
	 * @param key Key to search for
	 * @param defValue Value returned if nothing is saved under the key
	 * 
	 * @return Saved value of the given key
	 */
	public static int getGameSaveValue(String key, int defValue) 
	{
		return gameSaves.getInt(key, defValue);
	}
	/**
	 * Used to return the boolean saved value of the given key.
	 * 
	 * @param key Key to search for
	 * @param defValue Value returned if nothing is saved under the key
	 * 
	 * @return Saved value of the given key
	 */
	public static boolean getGameSaveValue(String key, boolean defValue) 
	{
		return gameSaves.getBoolean(key, defValue);
	}
	/**
	 * The instance is held by ZombiesMidlet, not by this class.
	 */
	public static MainCanvas getInstance()		
	{
		return ZombiesMidlet.mainCanvas;
	}
	/**
	 * Random string whose length comes from Common.getRandomUIntInRange(5, 20).
	 */
	public static String getRandomStringForFB()
	{
		int longLength = Common.getRandomUIntInRange(5, 20);
		return new RandomString(longLength).nextString();
	}
	/**
	 * setFPS and setFPSDefault check this, so frame-rate changes apply only to packages whose name
	 * contains ".nook".
	 */
	public static boolean isNook()
	{
		return InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName().contains(".nook");
	}
	/**
	 * Prints native heap use in megabytes with two decimals, dividing byte counts by 1048576; for
	 * example, 15728640 bytes prints as 15.00MB.
	 */
	public static void logHeap(String activityName)
	{
		final Double allocated = Double.valueOf(Debug.getNativeHeapAllocatedSize())/Double.valueOf((1048576.0));
		final Double available = Double.valueOf(Debug.getNativeHeapSize())/1048576.0;
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(2);
		System.out.println(activityName +" debug. =================================");
		System.out.println(activityName +" debug.heap native: allocated " + df.format(allocated) + "MB of " + df.format(available) + "MB");
	}
	/**
	 * Starts moving the background split line to targetY; a call made while a move is running is
	 * ignored. The start speed is an eighth of the distance (at least 1), and the slow-down zone
	 * is a fourteenth of it. Example: from 0 to 160 gives speed 20 and zone 11, so updateBgDivider
	 * moves to 20, 40, ... 140, then 160, where it stops.
	 */
	public static void moveBgDividerToY(int targetY)
	{
		if(bgDividerMoving)
			return;
		bgDivTargetY = targetY;
		if(bgDivCurrentY > targetY)
		{
			goingUp = true;			
		}
		else
		{			
			goingUp = false;
		}
		bgDivStartingY = bgDivCurrentY;
		bgDivFinishDistance = Math.abs(targetY - bgDivCurrentY);
		bgDivCurrentDiff = bgDivFinishDistance;
		bgDivDefaultVel = bgDivFinishDistance >> 3; //8
		if(bgDivDefaultVel < 1)
			bgDivDefaultVel = 1;
		bgDivVel = bgDivDefaultVel;
		bgDivDeccDistance = bgDivFinishDistance / 14;
		
		bgDividerMoving = true;
		// Inside the slow-down zone the speed drops by bgDivAcc on each tick.
		bgDivAcc = 1;	
	}
	/**
	 * Uses the same scheme as moveBgDividerToY for the title sprite's Y. It is ignored while
	 * lockTitleOnDivider is set or while the title is already moving.
	 */
	public static void moveTitleOn(int targetY) 
	{
		if(lockTitleOnDivider)
			return;
		if (titleMoving == true) 
		{
			return;
		}
		titleTargetY = targetY;
		if (titleCurrentY > targetY) 
		{
			titleGoingUp = true;
		}
		else
		{
			titleGoingUp = false;
		}
		titleStartingY = titleCurrentY;
		titleFinishDistance = Math.abs(targetY - titleCurrentY);
		titleCurrentDiff = titleFinishDistance;
		titleDefaultVel = titleFinishDistance >> 3; //8
		if (titleDefaultVel < 1)
		{
			titleDefaultVel = 1;
		}
		titleVel = titleDefaultVel;
		titleDeccDistance = titleFinishDistance / 14;
		titleMoving = true;
		titleAcc = 1;
	}
	public static void moveTitleOut()
	{
		// The target is minus the title sprite's height. paintTabula draws the sprite's top at
		// titleCurrentY minus that height, so the sprite ends up entirely above the screen.
		moveTitleOn(0 - Resources.resSprsH[20]);
	}
	/**
	 * The release goes to the screen first and then to Keys, the reverse of the order in
	 * keyPressed.
	 */
	private void onKeyReleased(final int keyCode)
	{
		if(activeScreen != null)
			activeScreen.keyReleased(keyCode);
		Keys.keyReleased(keyCode);
	}	
	/**
	 * Covers the whole canvas in black at alpha 155 of 255, then sets the colour back to 0.
	 */
	public static void paintFade(Graphics g) 
	{
		g.setARGB(155, 0, 0, 0);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.setColor(0);
	}
	/**
	 * Erases every key in gameSaves except "premiumBought", which is read before clear() and
	 * written back afterwards, and erases all of fbSaves. Static fields in memory keep their
	 * values.
	 */
	public static void resetGameValues()
	{
		boolean bol_premiumBoughtFromPreferences = gameSaves.getBoolean("premiumBought", false);		
		
		ObscuredSharedPreferences.Editor mainStatisticsEditor = gameSaves.edit(); 
        mainStatisticsEditor.clear();
        // Save we've bought premium
        mainStatisticsEditor.putBoolean("premiumBought", bol_premiumBoughtFromPreferences);
        mainStatisticsEditor.commit();
        
		// Save we've bought premium
		mainStatisticsEditor.putBoolean("premiumBought", bol_premiumBoughtFromPreferences);
		mainStatisticsEditor.commit();		
				
		ObscuredSharedPreferences.Editor fbEd = fbSaves.edit();
		fbEd.clear();
		fbEd.commit();
	}	
	/**
	 * Called from run() once per tick. After showNotify starts it, the counter runs from 20 down
	 * to 0, at which point music fitting the active screen starts; one tick later it reaches -1
	 * and the countdown stops. No music starts on the sounds, logos or languages screens.
	 */
	private void resumeMusicUpdate()
	{
		if(startResumeMusic)
		{
			if(resumeMusicCounter > -1)
			{
				resumeMusicCounter--;
				if(resumeMusicCounter == -1)
				{
					startResumeMusic = false;				
				}
			}
			if (resumeMusicCounter == 0 && activeScreen != null)
			{
				if(activeScreenType != SCREEN_SOUNDS && activeScreenType != SCREEN_LOGOS && activeScreenType != SCREEN_LANGUAGES)
				{
					if(activeScreen == screens[SCREEN_GAME] || activeScreenType == SCREEN_GAME  || activeScreenType == SCREEN_LOADING)
					{
						if (soundManager.IsSoundOn())
						{
							// Day music plays when Levels.isNight is 0, night music for any other
							// value.
							if (Levels.isNight == 0)
							{
								soundManager.Play(Sounds.SOUND_GAME_DAY_MUSIC, -1);								
							}
							else					
							{							
								soundManager.Play(Sounds.SOUND_GAME_NIGHT_MUSIC, -1);								
							}
						}
					}
					else
					{
						if (soundManager.IsSoundOn())
						{
							soundManager.Play(Sounds.SOUND_MENU_MUSIC, -1);
						}
					}				
				}
			}
		}
	}
	/**
	 * Integer division that rounds up when the division rest is at least half of the divisor
	 * @return rounded value
	 */
	public static final int roundClassicIntWithDivision(int a, int b, int divisionRest) 
	{
		// Example: a = 7, b = 4 and divisionRest = 3 give 1; since 3 >= 4 >> 1 = 2, it returns 2.
		// divisionRest is taken as given, not derived from a and b, and b = 0 throws
		// ArithmeticException.
		int res = a / b;
		if (divisionRest >= (b>>1)) return res + 1;
		return res;
	}
	/**
	 * Used to save int value to a profile.
	 * 
	 * @param key Key to search for
	 * @param value int that should be saved to the profile
	 */
	public static void saveGameValue(String key, int value) 
	{
		// Each call commits on its own, so saving several values this way writes the store once
		// per value.
		ObscuredSharedPreferences.Editor mainStatisticsEditor = gameSaves.edit(); 
        // Save int value
        mainStatisticsEditor.putInt(key, value);
        mainStatisticsEditor.commit();
	}
	/**
	 * Used to save boolean value to a profile.
	 * 
	 * @param key Key to search for
	 * @param value boolean that should be saved to the profile
	 */
	public static void saveGameValue(String key, boolean value) 
	{
		ObscuredSharedPreferences.Editor mainStatisticsEditor = gameSaves.edit(); 
        // Save boolean value
        mainStatisticsEditor.putBoolean(key, value);
        mainStatisticsEditor.commit();
	}
	/**
	 * While armed, counts setSynchronizedCounter down by one per tick; when it goes from 0 to -1,
	 * the flag clears.
	 */
	private void setSynchronizedUpdate()
	{
		if(startSetSynchronized && setSynchronizedCounter > -1)
		{
			setSynchronizedCounter--;
		
			if(setSynchronizedCounter == -1)
			{
				startSetSynchronized = false;
			}
		}
	}
	/**
	 * Arms the 20-tick countdown; called on the first pointer release.
	 */
	private void setUseSynchronized()
	{
		setSynchronizedCounter = 20;
		startSetSynchronized = true;
	}
	/**
	 * Holds the tick rate. run() sets start_time to the start of the pass, so adding SKIP_TICKS
	 * gives the deadline for the next tick, and the thread sleeps for whatever is left. Example at
	 * 30 fps: a pass that took 10 ms sleeps 23 ms. A pass that overran still sleeps 5 ms rather
	 * than none.
	 */
	private void timingStuffUpdate()
	{
		start_time += SKIP_TICKS;
		sleep_time = start_time - System.currentTimeMillis();
		if (sleep_time > 0) 
		{
			try 
			{ 
				Thread.sleep(sleep_time); 
			} 
			catch (InterruptedException e) 
			{ 
				e.printStackTrace(); 
			}
		}
		else
		{ 
			try 
			{ 
				Thread.sleep(5); 
			} 
			catch (InterruptedException e) 
			{ 
				e.printStackTrace(); 
			}
		}
		// Also measures updates per second. Each tick adds its length to upsControlLen and counts
		// one; once a full second has gathered, UPS takes the count and anything over 1000 ms
		// carries over.
		if (upsStartTime != 0) 
		{
			upsControlLen += System.currentTimeMillis() - upsStartTime;
			// time spent creating a screen is not counted
			if (loadingDelay != 0) 
			{
				upsControlLen -= loadingDelay;
				loadingDelay = 0;
			}
			upsCount++;
			if (upsControlLen >= 1000) 
			{
				UPS = upsCount;
				upsCount = 0;
				// delayRatio is UPS / 10, blended 90/10 with the previous ratio, then scaled by
				// 0.8. Example: UPS 30 and lastDelayRatio 2.4 give 3.0, then 2.7 + 0.24 = 2.94,
				// then 2.352. A blend at or below 0 becomes 1.0 before scaling, which gives 0.8.
				delayRatio = UPS / 10.0f;
				delayRatio = (0.9f * delayRatio) + 0.1f * lastDelayRatio;
				if (delayRatio <= 0) 
				{
					delayRatio = 1.0f;
				}
				delayRatio *= 0.8f;
				lastDelayRatio = delayRatio;
				upsControlLen -= 1000;
			}
		}
	}
	public static void tr(String s)
	{
		System.out.println(s);
	}
	/**
	 * Called from run() each tick to move the split line one step toward bgDivTargetY. Once the
	 * line reaches or passes the target it is clamped to it in the same tick, so the painted
	 * position never overshoots.
	 */
	public static void updateBgDivider()
	{
		if(bgDividerMoving)
		{			
			if(bgDivCurrentDiff > 0)
			{	
				if(goingUp == false)
					bgDivCurrentY += bgDivVel;
				else
					bgDivCurrentY -= bgDivVel;
				bgDivCurrentDiff = Math.abs(bgDivTargetY - bgDivCurrentY);
				// Inside the slow-down zone the speed drops by bgDivAcc on each tick.
				if(bgDivCurrentDiff <= bgDivDeccDistance)
				{
					bgDivVel -= bgDivAcc;					
				}
				if(goingUp)
				{			
					if(bgDivCurrentY <= bgDivTargetY)
					{
						bgDivCurrentY = bgDivTargetY;
						bgDividerMoving = false;
					}
				}
				else
				{			
					if(bgDivCurrentY >= bgDivTargetY)
					{
						bgDivCurrentY = bgDivTargetY;
						bgDividerMoving = false;
					}
				}
			}
			else
				bgDividerMoving = false;
		}
	}
	/**
	 * Ticks the title timer, then moves the title's Y the same way updateBgDivider moves the
	 * divider. titleAnim must already exist; run() creates it in its first pass, before any screen
	 * is active.
	 */
	public static void updateTitleAnimation()
	{
		titleAnim.update();
		if (titleMoving) 
		{			
			if (titleCurrentDiff > 0) 
			{
				if (titleGoingUp == false)
				{
					titleCurrentY += titleVel;
				}
				else
				{
					titleCurrentY -= titleVel;
				}
				titleCurrentDiff = Math.abs(titleTargetY - titleCurrentY);
				if (titleCurrentDiff <= titleDeccDistance) 
				{
					titleVel -= titleAcc;					
				}
				if (titleGoingUp) 
				{			
					if (titleCurrentY <= titleTargetY) 
					{
						titleCurrentY = titleTargetY;
						titleMoving = false;
					}
				}
				else 
				{			
					if (titleCurrentY >= titleTargetY) 
					{
						titleCurrentY = titleTargetY;
						titleMoving = false;
					}
				}
			}
			else
			{
				titleMoving = false;
			}
		}
	}	
	/**
	 * Shows a dialog with one OK button that only closes it, built with the default activity as
	 * context.
	 */
	void alert(String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(InlogicMidletActivity.DEFAULT_ACTIVITY);
		builder.setMessage(message);
		builder.setNeutralButton("OK", null);
		System.out.println("Showing alert dialog: " + message);
		builder.create().show();
	}
	void complain(String message)
	{
		System.out.println("Error: " + message);
	}
	/**
	 * Divider geometry, set once in the first pass of run(). The width is split into ten parts;
	 * the vertical divider sits three parts in and is a fiftieth of that distance wide.
	 */
	private static int DIVIDER_X = 0;
	public static int DIVIDER_VALID_X = 0;
	public static int DIVIDER_ONE_PART =  0;
	public static int DIVIDER_LINE_W =  0;
	
	public static Rectangle horizontal_divider_rect = null;
	public static int SECTION_DIVIDER_W = 0;
	public static int SECTION_DIVIDER_Y = 0;
	public static int SECTION_DIVIDER_LIGHT_STRIPE_W = 0;
	public static int SECTION_DIVIDER_DARK_STRIPE_COLOR = 0x160E04;
	public static int SECTION_DIVIDER_LIGHT_STRIPE_COLOR = 0x3D2A18;
	
	/**
	 * True only while restartProgress runs.
	 */
	public static boolean restartingProgress = false;
	
	public static int control = 0;
	
	Rectangle divider_rect = null;
	
	/**
	 * Rotation angles shared by the flare draws; each draw call advances its own angle.
	 */
	static float flareAngle2 = 0, flareAngle3 = 0;
	static float flareAngle = 0;
	
	/**
	 * Lighting filter for the money blink, created on the first call to startAddMoneyFlareGlow.
	 */
	public static LightingColorFilter blinkOverlay = null;
	public static int BLINK_COLOR = 0x687A26;
	
	/**
	 * Measured updates per second, plus the bookkeeping timingStuffUpdate uses to compute it.
	 */
	public static int UPS = 0;
	public static long upsControlLen = 0;
	public static int upsCount = 0;
	public static long upsLastRun = 0;
	
	public static float delayRatio = 0;
	public static float lastDelayRatio = 0;
	
	/**
	 * Milliseconds setActiveScreen spent in beforeShow. timingStuffUpdate subtracts this once from
	 * the UPS window.
	 */
	private int loadingDelay = 0;
	
	/**
	 * setFPS lowers this and setFPSDefault restores it; SKIP_TICKS must be recomputed with it, as
	 * both methods do.
	 */
	static int FRAMES_PER_SECOND = FRAMES_PER_SECOND_DEFAULT;  // 30 is default
	
	static int SKIP_TICKS = 1000 / FRAMES_PER_SECOND;
	
	public static int bgDividerH = 0;
	/**
	 * State of the background split-line slide: moveBgDividerToY writes it and updateBgDivider
	 * advances it. goingUp means the target lies above the current Y.
	 */
	public static boolean bgDividerMoving = false;
	public static int bgDivCurrentY = 0;
	public static int bgDivDefaultVel = 0;
	public static int bgDivVel = 0;
	public static int bgDivAcc = 0;
	public static int bgDivCurrentDiff = 0;
	public static int bgDivStartingY = 0;
	public static int bgDivFinishDistance = 0;
	public static int bgDivDeccDistance = 0;
	public static int bgDivTargetY = 0;
	public static boolean goingUp = true;
	
	/**
	 * Title slide state, laid out like the bgDiv fields. While lockTitleOnDivider is true,
	 * moveTitleOn ignores requests.
	 */
	static boolean lockTitleOnDivider = true;
	static boolean titleMoving = false;
	static int titleTargetY = 0;
	static int titleCurrentY = 0;
	static boolean titleGoingUp = true;
	static int titleStartingY = 0;
	static int titleFinishDistance = 0;
	static int titleCurrentDiff = 0;
	static int titleDefaultVel = 0;
	static int titleVel = 0;
	static int titleDeccDistance = 0;
	static int titleAcc = 0;
	
	/**
	 * Painted frames per second, counted in paint().
	 */
	public static int FPS = 0;
	public static long fpsControlLen = 0;
	public static int fpsCount = 0;
	public static long fpsLastRun = 0;
	
	public static boolean pressedFromTouch = false;
	public static boolean releasedFromTouch = false;
	
	public static boolean isConnected = false;
	
	public boolean isNewPlayer = false;
	/**
	 * True when the constructor found a save; only then does initShopController apply the loaded
	 * slots.
	 */
	boolean saveLoaded = false;
	int loadedCoins = 0;
	int loadedScore = 0;
	int loadedWeaponsIdx[];
	int loadedConsumablesTypes[];
	
	/**
	 * startRestartingProgress sets this and endAnimationEnded consumes it, so the restart runs
	 * once.
	 */
	boolean goingToRestartProgress = false;
	
	/**
	 * Parks the horizontal divider's idle X at -(WIDTH - DIVIDER_X) and slides it in from the
	 * left. horizontal_divider_rect must be set before any of the three section-divider moves.
	 */
	public void moveSectionDividerFromOutToMiddle()
	{
		horizontal_divider_rect.idlePositionX = - (WIDTH - DIVIDER_X);
		horizontal_divider_rect.idlePositionY = SECTION_DIVIDER_Y;
		horizontal_divider_rect.animateFromLeftOutScreen();
	}
	
	public void moveSectionDividerOut()
	{
		horizontal_divider_rect.idlePositionX = - (WIDTH - DIVIDER_X);
		horizontal_divider_rect.animateToLeftOutScreen();
	}
	
	public void moveSectionDividerToEnd()
	{
		horizontal_divider_rect.idlePositionX = 0;
		horizontal_divider_rect.animateHorizontalTo(0, Rectangle.defaultAnimVel, Rectangle.defaultAnimAcc);
	}
	
	/**
	 * Slides the vertical divider up from below the screen. divider_rect exists only after the
	 * first pass of run(). When a horizontal divider exists, the idle Y is first derived from its
	 * y.
	 */
	public void moveDividerToCenter()
	{
		if(horizontal_divider_rect != null)
		{
			divider_rect.idlePositionY = - (HEIGHT - horizontal_divider_rect.y);
		}
		divider_rect.animateFromDownOutScreen();
	}
	
	/**
	 * Slides the vertical divider down off the screen, with idle Y 0.
	 */
	public void moveDividerOut()
	{
		divider_rect.idlePositionY = 0;
		divider_rect.animateToDownOutScreen();
	}
	
	public void moveDividerBack()
	{
		divider_rect.idlePositionY = 0;
		divider_rect.animateFromDownOutScreen();
	}
	
	@Override
    public void startAnimationEnded(int whichAnim)
    {
    }
	
	/**
	 * Runs the pending progress restart when animation id 7 ends. The flag is cleared first, so a
	 * repeated callback does nothing. The restart runs on the UI thread; then the old equip screen
	 * is hidden, and a new one is built and shown with the same bounds setActiveScreen uses.
	 */
	@Override
    public void endAnimationEnded(int whichAnim)
    {
		if (whichAnim == 7 && goingToRestartProgress)
		{
			goingToRestartProgress = false;
			// progress is reset on the UI thread and the equip screen is rebuilt afterwards
			InlogicMidletActivity.DEFAULT_ACTIVITY.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					MainCanvas.this.restartProgress(restartTo);
					((ScreenMainMenu_Equip)MainCanvas.screens[SCREEN_MENU_EQUIP]).getScreenEquip().afterHide();
					System.gc();
					((ScreenMainMenu_Equip)MainCanvas.screens[SCREEN_MENU_EQUIP]).setScreenEquip(new ScreenEquip(getInstance()));
					((ScreenMainMenu_Equip)MainCanvas.screens[SCREEN_MENU_EQUIP]).getScreenEquip().beforeShow(SCREEN_MENU_EQUIP, DIVIDER_ONE_PART * 3, HEIGHT, DIVIDER_ONE_PART * 7 - DIVIDER_LINE_W, HEIGHT);
					((ScreenMainMenu_Equip)MainCanvas.screens[SCREEN_MENU_EQUIP]).getScreenEquip().setParent((ScreenMainMenu_Equip)MainCanvas.screens[SCREEN_MENU_EQUIP]);
				}
			});
		}
    }
	public void finalizeInApp() 
	{
	}
	/**
	 * ANIMATION_TITLE restarts the 4000 ms timer, so the title plays every four seconds, and sets
	 * titleAnimPlaying for paintTabula. MONEY_FLARE stops the money blink.
	 */
	@Override
	public void fireTimer(int timerId)
	{
		switch(timerId)
		{			
			case ANIMATION_TITLE:
				titleAnim.reset(ANIMATION_TITLE_TIME, this, ANIMATION_TITLE);
				titleAnim.start();
				titleAnimPlaying = true;
			break;
			case MONEY_FLARE:
				resetGraphics();
				break;
		}
	}
	/**
	 * Counts one free revive and saves the new total at once; isReviveFree allows three.
	 */
	public void freeReviveTaken() 
	{
		freeRevivesTaken++;		
		ObscuredSharedPreferences.Editor mainStatisticsEditor = gameSaves.edit();
		mainStatisticsEditor.putInt("freeRevivesTaken", freeRevivesTaken);
		mainStatisticsEditor.commit();
	}
	/**
	 * Runs once per interruption. It stops sound, pauses the game screen if one exists, drops the
	 * rate to 10 fps (where setFPS applies), and loads both countdowns with 20 but leaves them
	 * stopped until showNotify.
	 */
	@Override
	public void hideNotify()
	{
		if (interuptionIn == false)
		{
			interuptionIn = true;
			if (soundManager != null)
			{
				soundManager.Stop();
			}
			if (screens[SCREEN_GAME] != null)
			{
				((ScreenGame)screens[SCREEN_GAME]).pauseGame();
			}
			resumeMusicCounter = 20;
			startResumeMusic = false;
			setSynchronizedCounter = 20;
			startSetSynchronized = false;
			setFPS(10);	
		}
	}
	public void initAchievements()
	{
		achivsController = new AchievementsController();
	}
	/**
	 * Resets the paint and interruption flags. Clearing bScreenSizeAdjusted makes the next pass of
	 * run() measure the screen again, reload fonts and show the logos screen.
	 */
	public void initCanvas()
	{
		setFullScreenMode(true);
		interuptionIn = false;
		paintIn = false;
		paintPaused = false;
		bScreenSizeAdjusted = false;
		lLastRun = 0;
	}
	/**
	 * Builds a fresh ShopController and, when a save was loaded, applies its slots. Each weapon
	 * index other than -1 selects that weapon as purchased. Each consumable slot type is looked up
	 * among consumables, then companions, and bought silently through buyConsumable; a type found
	 * in neither list is skipped. Coins and score then come from loadedCoins and loadedScore,
	 * which are 0 without a save.
	 */
	public void initShopController() 
	{
		shopController = null;
		System.gc();
		shopController = new ShopController();
		if(saveLoaded)
		{
			for(int i = 0; i < 9; i++)
			{
				if (loadedWeaponsIdx[i] != -1)
				{
					shopController.currentWeapons[i] = shopController.weapons[loadedWeaponsIdx[i]];
					shopController.currentWeapons[i].purchased = true;
				}
			}		
			for(int i = 0; i < 6; i++)  
			{
				boolean cons = false, comp = false;
		        for (int j = 0; j < shopController.consumables.length; j++)
		        {
		        	if(loadedConsumablesTypes[i] == shopController.consumables[j].type)
		            {
		        		cons = true;
		        		comp = false;
		        		break;
		            }
		        }
		    	// When a type appears in both lists, the companion match wins, because this loop
		    	// runs second and resets cons.
		    	for(int j = 0; j < shopController.companions.length; j++)
		        {
		        	if(loadedConsumablesTypes[i] == shopController.companions[j].type)
		            {
		        		cons = false;
		            	comp = true;
		        		break;
		            }
		        }
		    	if(cons)
		    		shopController.buyConsumable(shopController.getConsumableItemFromType(loadedConsumablesTypes[i]), true, false);
		    	else if(comp)
					shopController.buyConsumable(shopController.getCompanionItemFromType(loadedConsumablesTypes[i]), true, false);
			}
		}
		// Advances the loading dots once while the shop is built.
		getInstance().refreshLoading();
		shopController.coins = loadedCoins;
		shopController.score = loadedScore;
		// init error strings
		try 
		{
			// If the lookup fails, generalError keeps its previous text.
			generalError = Resources.resTexts[0].getHashedString("FB_ERROR");
		} catch (Throwable e) { e.printStackTrace(); }			
		sheriffNoti1 = false;
		sheriffNoti2 = false;
		InlogicMidletActivity.bundleStringExtra = null;
	}
	public boolean isInterrupted()
	{
		return interuptionIn;
	}
	public boolean isReviveFree() 
	{
		return (freeRevivesTaken < 3);		
	}
	/**
	 * Keys is updated before the screen sees the press. Exceptions are printed and dropped, so one
	 * failing handler does not stop input.
	 */
	@Override
	protected void keyPressed(int keyCode)
	{
		try
		{
			Keys.keyPressed(keyCode);
			if(activeScreen != null)
				activeScreen.keyPressed(keyCode);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
		}
		
	}
	@Override
	protected void keyReleased(int keyCode)
	{
		try
		{
			onKeyReleased(keyCode);
		}
		catch(Exception e)
		{
			System.out.println("exc: " + e);
		}
	}
	/**
	 * Nothing is read back from the record store; progress comes from gameSaves in loadGame.
	 */
	@Override
	public void load(DataInputStream r, String whichFile)throws IOException
	{
	}
	/**
	 * Reads, under the same keys, every field saveGame writes. Missing keys get defaults:
	 * restartedFromLevel becomes -1, as do empty weapon and consumable slots. Coins, score and
	 * slots go only into the loaded fields, which initShopController applies.
	 */
	public void loadGame()
	{
		daysInRow = gameSaves.getInt("daysInRow", 0);
		freeRevivesTaken = gameSaves.getInt("freeRevivesTaken", 0);
		deathsInRow = gameSaves.getInt("deathsInRow", 0);
		levelStartsUntilFirstClaim = gameSaves.getInt("levelStartsUntilFirstClaim", 0);
		levelStartsUntilFirstClaimDone = gameSaves.getBoolean("levelStartsUntilFirstClaimDone", false);
		wasRestarted = gameSaves.getBoolean("wasRestarted", false);
		restartedFromLevel = gameSaves.getInt("restartedFromLevel", -1);
		lastSpecialOffer = gameSaves.getInt("lastSpecialOffer", -1);
		prem_coins1_purchased = gameSaves.getBoolean("prem_coins1_purchased", false);		
		prem_coins2_purchased = gameSaves.getBoolean("prem_coins2_purchased", false);
		prem_coins3_purchased = gameSaves.getBoolean("prem_coins3_purchased", false);
		prem_revive_purchased = gameSaves.getBoolean("prem_revive_purchased", false);
		prem_special_offer_kolt_purchased = gameSaves.getBoolean("prem_special_offer_kolt_purchased", false);		
		prem_special_offer_rumcajs_purchased = gameSaves.getBoolean("prem_special_offer_rumcajs_purchased", false);
		prem_special_offer_puska_purchased = gameSaves.getBoolean("prem_special_offer_puska_purchased", false);
		prem_special_offer_rotacnak_purchased = gameSaves.getBoolean("prem_special_offer_rotacnak_purchased", false);
		prem_special_offer_dvojpistol_purchased = gameSaves.getBoolean("prem_special_offer_dvojpistol_purchased", false);
		prem_special_offer_molotov_purchased = gameSaves.getBoolean("prem_special_offer_molotov_purchased", false);
		prem_special_offer_all_weapons_purchased = gameSaves.getBoolean("prem_special_offer_all_weapons_purchased", false);
		// Not saved; reset to 0 on every load.
		ScreenGame.resultImageOffset = 0;
			
		Levels.currentLevel = gameSaves.getInt("Levels.currentLevel", 0);
		loadedCoins = gameSaves.getInt("shopController.coins", 0);
		loadedScore = gameSaves.getInt("shopController.score", 0);
		for(int i = 0; i < 9; i++)
		{
			loadedWeaponsIdx[i] = gameSaves.getInt("shopController.currentWeapons[" + i + "]", -1);
		}
		for(int i = 0; i < 6; i++)
		{
			loadedConsumablesTypes[i] = gameSaves.getInt("shopController.purchasedConsumablesItems[" + i + "].type", -1);
		}
		for(int i = 0; i < 9; i++)
		{
			ScreenShop.seenUnlockedWeapons[i] = gameSaves.getBoolean("ScreenShop.seenUnlockedWeapons[" + i + "]", false);
		}
		zombiesKilled = gameSaves.getInt("MainCanvas.zombiesKilled", 0);
		jumpPerformed = gameSaves.getBoolean("MainCanvas.jumpPerformed", false);
		companion1purchases = gameSaves.getInt("companion1purchases", 0);
		companion2purchases = gameSaves.getInt("companion2purchases", 0);
		companion3purchases = gameSaves.getInt("companion3purchases", 0);
	}
	/**
	 * Reads the AMOUNT_OF_NEXT_GENERATED_LEVELS entries that saveGenLevels writes; missing ones
	 * become -1 and false.
	 */
	public void loadGenLevels()
	{
		for(int i = 0; i < ScreenLoading.AMOUNT_OF_NEXT_GENERATED_LEVELS; i++)
		{			
			Levels.generatedLevels[i] = genLevelsSaves.getInt("Levels.generatedLevels[" + i + "]", -1);
			Levels.generatedLevelsUnderground[i] = genLevelsSaves.getBoolean("Levels.generatedLevelsUnderground[" + i + "]", false);			
		}
		
	}
	/**
	 * Sound defaults to on when it was never saved.
	 */
	public void loadSounds()
	{
		soundManager.SetSoundOn(soundPrefs.getBoolean("sounds", true));
		sentC2MMessages = soundPrefs.getBoolean("sentC2MMessages", false);
	}
	/**
	 * Any activity result releases the selector's pushed state and is reported as not handled.
	 */
	@Override
    public boolean onDefaultActivityResult(int requestCode, int resultCode, Intent data)
    {
		selector.unPush();
		return false;
    }
	@Override
	public void onDefaultActivityResume()
	{
		System.out.println("onDefaultActivityResume");
	}
	@Override
	public void onStartActivityFromNotification(String extra) 
	{
	}
	
	boolean sentC2MMessages = false;
	/**
	 * Paints only when painting is not paused, except that loading or the loading screen are drawn
	 * even while setActiveScreen has paused painting. The local copy of achivsController keeps the
	 * null check valid if restartProgress clears the field meanwhile.
	 */
	@Override
	public void paint(Graphics g) 
	{
		if ((loading) || (activeScreenType == SCREEN_LOADING) || (!paintPaused))
		{
			paintX(g);

			AchievementsController achivs = achivsController;
			if (achivs != null) 
			{
				achivs.paint(g);
			}
			if (loading)
			{
            	paintLoading(g);
			}
			// FPS counts paints per second, timed from the update loop's last start; anything over
			// 1000 ms carries into the next second.
			if (fpsLastRun != 0)
			{
				fpsControlLen += System.currentTimeMillis() - fpsLastRun;
				fpsCount++;
				if (fpsControlLen >= 1000) 
				{
					FPS = fpsCount;
					fpsCount = 0;
					fpsControlLen -= 1000;
				}
			}
		}
	}
	
	/**
	 * Fills the vertical divider in the dark stripe colour at the animated position of
	 * divider_rect.
	 */
	public void paintDivider(Graphics g) 
	{
		g.setColor(SECTION_DIVIDER_DARK_STRIPE_COLOR);
		
		if(divider_rect != null)
		{
			g.fillRect(divider_rect.x, divider_rect.y, divider_rect.width, divider_rect.height);
		}
	}
	
	/**
	 * Draws a dark band SECTION_DIVIDER_W minus the light stripe tall, with the light stripe below
	 * it. With DIVIDER_LINE_W 4 the light stripe is 2 and the total is 6, so 4 dark rows sit over
	 * 2 light ones.
	 */
	public void paintHorizonstalSectionDivider(Graphics g)
	{
		if(horizontal_divider_rect == null)
			return;
		
		g.setColor(SECTION_DIVIDER_DARK_STRIPE_COLOR);
		g.fillRect(horizontal_divider_rect.x, horizontal_divider_rect.y, horizontal_divider_rect.width, SECTION_DIVIDER_W - SECTION_DIVIDER_LIGHT_STRIPE_W);
				
		g.setColor(SECTION_DIVIDER_LIGHT_STRIPE_COLOR);
		g.fillRect(horizontal_divider_rect.x, horizontal_divider_rect.y + (SECTION_DIVIDER_W - SECTION_DIVIDER_LIGHT_STRIPE_W), horizontal_divider_rect.width, SECTION_DIVIDER_LIGHT_STRIPE_W);
	}
	
	/**
	 * Draws three dots with sprite 9, using frame 1 for the dot at loadingCounter and frame 0 for
	 * the others. Dot 0 sits one sprite width left of the centred dot 1 and dot 2 one width right
	 * of it, all loadingDotsOffset below the area's centre.
	 */
	public void paintLoading(Graphics g) 
	{
		Tools.setFullClip(g);
		for (int i = 0; i < 3; i++)
        {
        	if (i == loadingCounter)
        	{
        		Resources.resSprs[9].setFrame(1);
        	}
        	else
        	{
        		Resources.resSprs[9].setFrame(0);
        	}
        	switch (i)
        	{
	        	case 0:
	        		Resources.resSprs[9].setPosition(selectedItemWithLoading.getCenterX() - (Resources.resSprsW[9] >> 1) - Resources.resSprsW[9], selectedItemWithLoading.getCenterY() - (Resources.resSprsH[9] / 2) + loadingDotsOffset);				
	    		break;
	        	case 1:
	        		Resources.resSprs[9].setPosition(selectedItemWithLoading.getCenterX() - (Resources.resSprsW[9] >> 1), selectedItemWithLoading.getCenterY() - (Resources.resSprsH[9] / 2) + loadingDotsOffset);
	    		break;
	        	case 2:
	        		Resources.resSprs[9].setPosition(selectedItemWithLoading.getCenterX() + (Resources.resSprsW[9] >> 1), selectedItemWithLoading.getCenterY() - (Resources.resSprsH[9] / 2) + loadingDotsOffset);				
	    		break;
	    	}
        	Resources.resSprs[9].paint(g);
        }
	}
	
	/**
	 * Money blink state: startAddMoneyFlareGlow starts it and paintMoneyFlare counts its frames.
	 */
	boolean showBlinking = false;
	int blinkingCounter = 0;  
	
	/**
	 * While blinking, the first three of every six calls turn on colour blending with BLINK_COLOR
	 * through blinkOverlay. After 30 calls, which is five on/off cycles, the blink stops. Blending
	 * is not turned off here; resetBlink does that.
	 */
	public void paintMoneyFlare(final Graphics g, Rectangle zombie, char[] moneyChars)
	{		
		if (showBlinking)
		{
			if ((blinkingCounter % 6 == 0) || (blinkingCounter % 6 == 1) || (blinkingCounter % 6 == 2))
			{
				g.enableColorBlendingWithoutFilter();
				g.setColorWithFilter(BLINK_COLOR, blinkOverlay);	
			}
			blinkingCounter++;
			if (blinkingCounter >= 30)
			{
				showBlinking = false;
				blinkingCounter = 0;	
			}
		}
	}
	
	/**
	 * Draws the title sprite in screen coordinates by undoing the current translation and
	 * restoring it afterwards. During a play the frame advances on every third call, and the play
	 * ends when the frame wraps back to 0.
	 */
	public void paintTabula(Graphics g)
	{
		
		int xx = g.getTranslateX();
		int yy = g.getTranslateY();
		g.translate(-xx, -yy);
		if (Resources.resSprs[20] != null) 
		{
			if (titleAnimPlaying)
			{
				titleAnimDelay++;
				if ((titleAnimDelay % 3) == 0)
				{
					Resources.resSprs[20].nextFrame();
					if (Resources.resSprs[20].getFrame() == 0)
					{
						titleAnimDelay = 0;
						titleAnimPlaying = false;
					}
				}
			}
			Resources.resSprs[20].setPosition(titleX, titleCurrentY - Resources.resSprsH[20]);
			Resources.resSprs[20].paint(g);
		}
		g.translate(xx, yy);		
	}

	
	/**
	 * Skipped while redraw is false. Outside the game it paints the background in two browns split
	 * at bgDivCurrentY and loads image 13 on demand. It then paints the active screen, then the
	 * vertical divider, except in the game, the shop and the menu's FB modes. The clip is reset to
	 * the full canvas at the end either way.
	 */
	public void paintX(Graphics g)
	{
		if (!redraw) 
		{
			return;
		}
		if (activeScreen != null) 
		{
			paintIn = true;
			if (activeScreenType != SCREEN_GAME)
			{
				g.setColor(COLOR_TOP_BROWN);
				g.fillRect(0, 0, WIDTH, bgDivCurrentY);
				g.setColor(COLOR_BOTTOM_BROWN);
				g.fillRect(0, bgDivCurrentY, WIDTH, HEIGHT - bgDivCurrentY);
				
				if(Resources.resImgs[13] == null)
					Resources.loadImage(13);
				if(Resources.resImgs[13] != null && activeScreenType != SCREEN_LOGOS && activeScreenType != SCREEN_LANGUAGES)
				{
					g.drawRegion(Resources.resImgs[13], 0, 0, DIVIDER_X, Resources.resImgsH[13], 	0, 		0, bgDivCurrentY, 	0);
				}
			}
			activeScreen.paint(g);	
			if(activeScreenType != SCREEN_GAME && activeScreenType != SCREEN_SHOP &&
					(screens[SCREEN_MENU_EQUIP] == null || 
							(ScreenMainMenu_Equip.mode != ScreenMainMenu_Equip.MODE_FB &&
							ScreenMainMenu_Equip.mode != ScreenMainMenu_Equip.MODE_FB_ERROR &&
							ScreenMainMenu_Equip.mode != ScreenMainMenu_Equip.MODE_FB_SUCCESS)))
			{
				paintDivider(g);
			}
			paintIn = false;
		}
		Tools.setFullClip(g);
	}
	@Override
	protected void pointerDragged(int x, int y, int pointerId, int eventTime)
	{
		if(activeScreen != null)
			activeScreen.pointerDragged(x, y, pointerId, eventTime);
	}
	/**
	 * A press restores the default rate if setFPS lowered it. pressedFromTouch is cleared after
	 * every press, even when the handler threw.
	 */
	@Override
	protected void pointerPressed(int x, int y, int pointerId)
	{		
		try
		{
			if(waitDefaultFPSforTouch)
				setFPSDefault();
			waitDefaultFPSforTouch = false;
			touchActivated = true;
			if(activeScreen != null)
				activeScreen.pointerPressed(x, y, pointerId);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		pressedFromTouch = false;
	}	
	/**
	 * Exceptions from the screen are printed and dropped; releasedFromTouch is cleared afterwards
	 * either way.
	 */
	@Override
	protected void pointerReleased(int x, int y, int pointerId, int eventTime)
	{
		try
		{
			if(firstTouch)
			{
				setUseSynchronized();
				firstTouch = false;
			}
			if(activeScreen != null)
				activeScreen.pointerReleased(x, y, pointerId, eventTime);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
		}
		releasedFromTouch = false;
	}
	private int loadingCounter = 0;
	
	/**
	 * Cycles loadingCounter through 0, 1, 2, 0 so that paintLoading highlights the next dot.
	 */
	public void refreshLoading() 
	{
		loadingCounter++;
		if (loadingCounter > 2)
		{
			loadingCounter = 0;
		}
	}
	
	public void repaintLoading() 
	{
		refreshLoading();
		repaint();
	}
	
	/**
	 * Undoes the blending from paintMoneyFlare and sets colour -1, which is white.
	 */
	public void resetBlink(Graphics g) 
	{
		g.disableColorBlending();
		g.setColor(-1);
	}
	public void resetGraphics()
	{		
		showBlinking = false;
	}
	/**
	 * Starts a new game at the given level while keeping premium state. The highest level reached
	 * is kept in restartedFromLevel, saved progress and fbSaves are wiped, counters are zeroed,
	 * and new shop and achievement controllers are built. saveGame runs after the new
	 * ShopController exists, because it reads that controller's weapons. initShopController then
	 * sees saveLoaded false and only sets coins and score to 0. The menu screen must exist, since
	 * it is cast and used twice.
	 */
	public void restartProgress(int levelToLoseCoinsMoreThanUndergroundOne)
	{
		restartingProgress = true;
		// restartedFromLevel only ever grows, so it keeps the highest level a restart came from.
		if (Levels.currentLevel > restartedFromLevel)
		{
			restartedFromLevel = Levels.currentLevel;
		}
		wasRestarted = true;
		Levels.currentLevel = levelToLoseCoinsMoreThanUndergroundOne;
		
		//Reset objects
		numberOfPlay = 0;
		ScreenShop.seenUnlockedWeapons= new boolean[9];
		for (int i = 0; i < 9; i++)
		{
			ScreenShop.seenUnlockedWeapons[i]  = false;
		}
		loadedWeaponsIdx = new int[9];
		loadedConsumablesTypes = new int[6];
		saveLoaded = false;
		fbShowed = false;
		resetGameValues();
		// Achievements are reset before the controller is dropped; initAchievements creates a new
		// one after the save.
		achivsController.resetAchivs();
		achivsController = null;
		shopController.coins = 0;
		loadedCoins = 0;
		loadedScore = 0;
		((ScreenMainMenu_Equip)MainCanvas.screens[MainCanvas.SCREEN_MENU_EQUIP]).rankCompleted = false;
		zombiesKilled = 0;
		jumpPerformed = false;
		companion1purchases = 0;
		companion2purchases = 0;
		companion3purchases = 0;
		
		shopController = null;
		System.gc();
		shopController = new ShopController();		
		saveGame();
		initAchievements();
		((ScreenMainMenu_Equip)MainCanvas.screens[MainCanvas.SCREEN_MENU_EQUIP]).reloadCoinsAmount();
		initShopController();
		Tracking.trackResetProgress();
		
		restartingProgress = false;
	}
	
	/**
	 * Update loop. The first pass measures the canvas, derives every layout size, loads fonts,
	 * images and sprites, starts the title timer and shows the logos screen. Each later pass with
	 * an active screen advances the divider and title slides, updates the screen (the game gets
	 * the last pass length in ms, other screens get 0), updates achievements, repaints, runs the
	 * countdowns, then sleeps in timingStuffUpdate.
	 */
	@Override
	public void run()
	{
		while(true && Thread.currentThread() == mainThread)
		{
			fpsLastRun = System.currentTimeMillis();
			start_time = System.currentTimeMillis();
			upsStartTime = start_time;
			if (bScreenSizeAdjusted == false)
			{
				Graphics g = Canvas.canvasSurfaceView.getGraphics();
				HEIGHT = g.getClipHeight();
				WIDTH = g.getClipWidth();
				WIDTH2 = WIDTH >> 1;
        	    HEIGHT2 = HEIGHT >> 1;
        	    // Example with an 800 x 480 canvas: DIVIDER_ONE_PART is 80, DIVIDER_X 240,
        	    // DIVIDER_LINE_W 4, the light stripe 2, the section divider 6 and DIVIDER_VALID_X
        	    // 244.
        	    DIVIDER_ONE_PART = WIDTH / 10;
        	    DIVIDER_X = DIVIDER_ONE_PART * 3;
				DIVIDER_LINE_W = DIVIDER_X / 50;
				SECTION_DIVIDER_LIGHT_STRIPE_W = DIVIDER_LINE_W >> 1;
				SECTION_DIVIDER_W = DIVIDER_LINE_W + SECTION_DIVIDER_LIGHT_STRIPE_W;
				DIVIDER_VALID_X = DIVIDER_X + DIVIDER_LINE_W;
				Resources.initGraphicsDirs(WIDTH, HEIGHT);
				Resources.loadGFonts(new int[] {5, 0, 1, 2, 3, 6});
				mainFont = Resources.resGFonts[0];
				mainFontBig = Resources.resGFonts[5];
				levelButtonBlackFont = Resources.resGFonts[1];
				levelButtonGrayFont = Resources.resGFonts[2];
				hudFont = Resources.resGFonts[3];
				mapFont = Resources.resGFonts[6];
				
				Resources.loadImages(new int[] {12, 13});
				titleAnim = new Timer(ANIMATION_TITLE_TIME, this, ANIMATION_TITLE);
				titleAnim.start();
				selector = new Selector(Resources.resImgs[12]);
				bgDividerH = Resources.resImgsH[13];
				
				Resources.loadSprite(9);
				
				mainPosY = HEIGHT * 4 / 5;
				
				Resources.loadSprite(2);
				
				// With HEIGHT 480: mainPosY is 384, ORANGE_BUTTON_OFFSET 12, the bottom offset 37
				// and the button height 84. The button width is half of DIVIDER_X, so 120 at width
				// 800.
				ORANGE_BUTTON_OFFSET = HEIGHT / 40;
				ORANGE_BUTTON_BOTTOM_OFFSET = HEIGHT * 5 / 64;
				ORANGE_BUTTON_W = DIVIDER_X / 2;
				ORANGE_BUTTON_H = HEIGHT * 20 / 113;
				
				Resources.freeSprite(2);
				
		        Rectangle.CANVAS_WIDTH = WIDTH;
		        Rectangle.CANVAS_HEIGHT = HEIGHT;
		        
		        // The divider starts at its idle X but with y at HEIGHT, below the screen, ready
		        // to slide in.
		        divider_rect = new Rectangle(DIVIDER_X, 0, DIVIDER_LINE_W, HEIGHT);
				divider_rect.setIdlePosition(DIVIDER_X, 0);
				divider_rect.y = HEIGHT;
				
		        selectedItemWithLoading = new Rectangle(0, HEIGHT2 / 2, WIDTH, HEIGHT2);
		        
		        // Marks the layout as done so later passes skip this block.
		        bScreenSizeAdjusted = true;

		        setActiveScreen(SCREEN_LOGOS, null);
			}
			if (bScreenSizeAdjusted == false)
			{
				repaint();
				continue;
			}
			if(activeScreen != null)
			{
				updateBgDivider();
				updateTitleAnimation();
				if (divider_rect != null)
				{
					divider_rect.updateAnimations();
				}
				// main loop
				if (activeScreenType == SCREEN_GAME)
				{
					activeScreen.update(lastFrameLength);
				}
				else
				{
					activeScreen.update(0);
				}


				// The local copy guards against restartProgress clearing the field in mid-update.
				// redraw is false during the update, so a paint that happens meanwhile skips the
				// screen.
				AchievementsController achivs = achivsController;
				if(achivs != null)
				{
					redraw = false;
					achivs.update();
					redraw = true;
				}
				
				repaint();
				
				setSynchronizedUpdate();
				
				resumeMusicUpdate();
			}
			timingStuffUpdate();
			lastFrameLength = System.currentTimeMillis() - upsStartTime;
		}
	}
	/**
	 * For "mainRms" only a fixed text is written; progress itself lives in the preference stores.
	 */
	@Override
	public void save(DataOutputStream w, String whichFile)throws IOException
	{		
		if(whichFile.equalsIgnoreCase("mainRms"))
		{
			w.writeUTF("dont look here you cheater!");
		}
		else if(whichFile.equalsIgnoreCase("generatedLevels"))
		{

		}
	}
	/**
	 * Writes only the premium purchase flags and the first-claim counters, a subset of saveGame
	 * that does not need the shop controller.
	 */
	public void saveAnalyticsStuff()
	{
		ObscuredSharedPreferences.Editor editAnal = gameSaves.edit();					
		editAnal.putBoolean("prem_coins1_purchased",              prem_coins1_purchased);		
		editAnal.putBoolean("prem_coins2_purchased",             prem_coins2_purchased);
		editAnal.putBoolean("prem_coins3_purchased",             prem_coins3_purchased);				
		editAnal.putBoolean("prem_revive_purchased",           prem_revive_purchased);		
		
		editAnal.putBoolean("prem_special_offer_kolt_purchased",              prem_special_offer_kolt_purchased);		
		editAnal.putBoolean("prem_special_offer_rumcajs_purchased",             prem_special_offer_rumcajs_purchased);
		editAnal.putBoolean("prem_special_offer_puska_purchased",               prem_special_offer_puska_purchased);		
		editAnal.putBoolean("prem_special_offer_rotacnak_purchased",              prem_special_offer_rotacnak_purchased);		
		editAnal.putBoolean("prem_special_offer_dvojpistol_purchased",  prem_special_offer_dvojpistol_purchased);		
		editAnal.putBoolean("prem_special_offer_molotov_purchased",             prem_special_offer_molotov_purchased);
		editAnal.putBoolean("prem_special_offer_all_weapons_purchased",             prem_special_offer_all_weapons_purchased);
		
		editAnal.putBoolean("levelStartsUntilFirstClaimDone", levelStartsUntilFirstClaimDone);
		editAnal.putInt("levelStartsUntilFirstClaim", levelStartsUntilFirstClaim);
		
		editAnal.commit();
	}
	/**
	 * Writes all progress to gameSaves in one commit. It needs shopController and all nine
	 * currentWeapons entries to be non-null. A weapon slot is saved as its index in the shop's
	 * weapons, or -1 when not purchased or locked. A consumable slot is saved as its type, or -1
	 * when empty, not purchased or locked. loadGame and initShopController read these same keys.
	 */
	public void saveGame()
	{
		ObscuredSharedPreferences.Editor mainStatisticsEditor = gameSaves.edit(); 
		mainStatisticsEditor.putInt("daysInRow", daysInRow);
		mainStatisticsEditor.putInt("freeRevivesTaken", freeRevivesTaken);
		mainStatisticsEditor.putInt("deathsInRow", deathsInRow);
		mainStatisticsEditor.putBoolean("levelStartsUntilFirstClaimDone", levelStartsUntilFirstClaimDone);
		mainStatisticsEditor.putInt("levelStartsUntilFirstClaim", levelStartsUntilFirstClaim);
		mainStatisticsEditor.putBoolean("wasRestarted", wasRestarted);
		mainStatisticsEditor.putInt("restartedFromLevel", restartedFromLevel);
		mainStatisticsEditor.putInt("lastSpecialOffer", lastSpecialOffer);
		
		//Purchase related
		mainStatisticsEditor.putBoolean("prem_coins1_purchased", prem_coins1_purchased);		
		mainStatisticsEditor.putBoolean("prem_coins2_purchased", prem_coins2_purchased);
		mainStatisticsEditor.putBoolean("prem_coins3_purchased", prem_coins3_purchased);		
		mainStatisticsEditor.putBoolean("prem_revive_purchased", prem_revive_purchased);
		
		mainStatisticsEditor.putBoolean("prem_special_offer_kolt_purchased",             prem_special_offer_kolt_purchased);		
		mainStatisticsEditor.putBoolean("prem_special_offer_rumcajs_purchased",             prem_special_offer_rumcajs_purchased);
		mainStatisticsEditor.putBoolean("prem_special_offer_puska_purchased",           prem_special_offer_puska_purchased);		
		mainStatisticsEditor.putBoolean("prem_special_offer_rotacnak_purchased",                 prem_special_offer_rotacnak_purchased);		
		mainStatisticsEditor.putBoolean("prem_special_offer_dvojpistol_purchased", prem_special_offer_dvojpistol_purchased);
		mainStatisticsEditor.putBoolean("prem_special_offer_molotov_purchased",               prem_special_offer_molotov_purchased);
		mainStatisticsEditor.putBoolean("prem_special_offer_all_weapons_purchased",               prem_special_offer_all_weapons_purchased);		
		
		mainStatisticsEditor.putInt("Levels.currentLevel", Levels.currentLevel);
		mainStatisticsEditor.putInt("shopController.coins", shopController.coins);
		mainStatisticsEditor.putInt("shopController.score", shopController.score);
		for(int i = 0; i < 9; i++)
		{
			if (!shopController.currentWeapons[i].purchased || shopController.currentWeapons[i].locked)
			{
				mainStatisticsEditor.putInt("shopController.currentWeapons[" + i + "]", -1);
			}
			else
			{
				mainStatisticsEditor.putInt("shopController.currentWeapons[" + i + "]", shopController.getIndexOfWeaponItem(shopController.currentWeapons[i]));
			}
		}
		for(int i = 0; i < 6; i++)
		{
			if (shopController.purchasedConsumablesItems[i] == null || !shopController.purchasedConsumablesItems[i].purchased || shopController.purchasedConsumablesItems[i].locked)
			{
				mainStatisticsEditor.putInt("shopController.purchasedConsumablesItems[" + i + "].type", -1);					
			}
			else
			{
				mainStatisticsEditor.putInt("shopController.purchasedConsumablesItems[" + i + "].type", shopController.purchasedConsumablesItems[i].type);	
			}
		}
		for(int i = 0; i < 9; i++)
		{
			mainStatisticsEditor.putBoolean("ScreenShop.seenUnlockedWeapons[" + i + "]", ScreenShop.seenUnlockedWeapons[i]);
		}
		mainStatisticsEditor.putInt("MainCanvas.zombiesKilled", zombiesKilled);
		mainStatisticsEditor.putBoolean("MainCanvas.jumpPerformed", jumpPerformed);
		mainStatisticsEditor.putInt("companion1purchases", companion1purchases);
		mainStatisticsEditor.putInt("companion2purchases", companion2purchases);
		mainStatisticsEditor.putInt("companion3purchases", companion3purchases);
		
		mainStatisticsEditor.commit();
	}
	/**
	 * Counterpart of loadGenLevels, committed once after all entries are written.
	 */
	public void saveGenLevels()
	{
		SharedPreferences.Editor genLevelsEditor = genLevelsSaves.edit();
		for(int i = 0; i < ScreenLoading.AMOUNT_OF_NEXT_GENERATED_LEVELS; i++)
		{			
			genLevelsEditor.putInt("Levels.generatedLevels[" + i + "]", Levels.generatedLevels[i]);
			genLevelsEditor.putBoolean("Levels.generatedLevelsUnderground[" + i + "]", Levels.generatedLevelsUnderground[i]);			
		}
		genLevelsEditor.commit();
	}
	public void saveLastSpecialOffer(int numberOfSpecialOffer)
	{
		ObscuredSharedPreferences.Editor editorSpecialOfferSave = gameSaves.edit(); 
		editorSpecialOfferSave.putInt("lastSpecialOffer", numberOfSpecialOffer);
		lastSpecialOffer = numberOfSpecialOffer;
		editorSpecialOfferSave.commit();
	}
	/**
	 * Kept in soundPrefs, which resetGameValues does not clear, so the sound switch and the
	 * tracker flag survive a progress restart.
	 */
	public void saveSounds()
	{
		SharedPreferences.Editor soundEditor = soundPrefs.edit();		
		soundEditor.putBoolean("sounds", soundManager.IsSoundOn());
		soundEditor.putBoolean("sentC2MMessages", sentC2MMessages);
		soundEditor.commit();
	}
	/**
	 * Switches screens. For the game screen, loading is set, the current screen is not hidden and
	 * stays active, and at the end the loading screen, which must exist, is told the game is
	 * loaded; showGameScreen does the final swap. Any other type replaces the active screen at
	 * once. Painting is paused during the swap and resumed only for targets other than the game.
	 */
	public void setActiveScreen(int screenType, Object data)
	{
		Keys.resetAllPressedKeysAndActions();
		int showType = -1;
		if(activeScreenType == SCREEN_GAME){
			ScreenGame.getInstance().mode = ScreenGame.MODE_VOID;
		}
		if (screenType == SCREEN_GAME)
		{
			loading = true;
		}
		else
		{	
			// When going from languages to the menu with sheriff notifications pending, the player
			// goes to the achievements screen instead. Its beforeShow receives the menu in place
			// of the previous screen type, and menu music starts.
			if(screenType == SCREEN_MENU_EQUIP && activeScreenType == SCREEN_LANGUAGES)
			{
				if(sheriffNoti1 || sheriffNoti2)
				{
					screenType = SCREEN_ACHIEVEMENTS;
					showType = SCREEN_MENU_EQUIP;					
					soundManager.Play(Sounds.SOUND_MENU_MUSIC, -1);
				}
			}
		}
		paintPaused = true;

		if (activeScreen != null && screenType != SCREEN_GAME)
		{
			activeScreen.afterHide();
			activeScreen = null;
			screens[activeScreenType] = null;
			System.gc();
		}
		
		boolean wasOutOfMemErrCatched = false;
		try
		{
			screens[screenType] = null;
			screens[screenType] = createScreen(screenType, data);
		}
		catch(OutOfMemoryError e)
		{
			wasOutOfMemErrCatched = true;
		}
		
		// On OutOfMemoryError every screen slot is cleared and creation is tried once more; a
		// second failure is not caught.
		if (wasOutOfMemErrCatched) 
		{
			for (int i = 0; i < TOTAL_SCREENS; i++) 
			{
				screens[i] = null;
			}
			screens[screenType] = createScreen(screenType, data);
		}
		long tim = System.currentTimeMillis();
		
		// The title's X is reset to a third of the width on every switch.
		titleX = WIDTH * 1/3;
		
		if (showType == -1) 
		{
			screens[screenType].beforeShow(activeScreenType, DIVIDER_ONE_PART * 3, HEIGHT, DIVIDER_ONE_PART * 7 - DIVIDER_LINE_W, HEIGHT);
		}
		else
		{
			screens[screenType].beforeShow(showType, DIVIDER_ONE_PART * 3, HEIGHT, DIVIDER_ONE_PART * 7 - DIVIDER_LINE_W, HEIGHT);
		}
		// time spent in beforeShow is excluded from the UPS measurement
		loadingDelay = (int)(System.currentTimeMillis() - tim);
		if(screenType != SCREEN_GAME)
		{
			activeScreen = screens[screenType];
			activeScreenType = screenType;
			paintPaused = false;
		}
		else if(screenType == SCREEN_GAME)
		{
			loading = false;
			((ScreenLoading)screens[SCREEN_LOADING]).setGameIsLoaded();
		}
	}
	/**
	 * A new record store gets the same fixed text that save writes.
	 */
	@Override
	public void setDefault(DataOutputStream w, String whichFile)throws IOException
	{
		if(whichFile.equalsIgnoreCase("mainRms"))
		{
			w.writeUTF("dont look here you cheater!");
		}
		else if(whichFile.equalsIgnoreCase("generatedLevels"))
		{

		}
	}
	/**
	 * Changes the tick rate only where isNook() is true, then waits for a touch to restore the
	 * default. Example: 10 fps gives SKIP_TICKS 100.
	 */
	public void setFPS(int fps)
	{
		if (isNook())
		{
			FRAMES_PER_SECOND = fps;
			SKIP_TICKS = 1000 / FRAMES_PER_SECOND;

			waitDefaultFPSforTouch = true;
		}
	}
	public void setFPSDefault()
	{
		if (isNook())
		{
			FRAMES_PER_SECOND = FRAMES_PER_SECOND_DEFAULT;
			SKIP_TICKS = 1000 / FRAMES_PER_SECOND;
		}
	}
	/**
	 * Final step of a game load. It hides and frees the screen that stayed active while the game
	 * was built, makes the game screen active and resumes painting. If the game opens in
	 * MODE_TEXTUAL_START, the dialog sound plays.
	 */
	public void showGameScreen()
	{
		activeScreen.afterHide();
		activeScreen = null;
		screens[activeScreenType] = null;
		System.gc();
		activeScreen = screens[SCREEN_GAME];
		activeScreenType = SCREEN_GAME;
		paintPaused = false;		
		if(ScreenGame.getInstance() != null)
			if(ScreenGame.getInstance().mode == ScreenGame.MODE_TEXTUAL_START)
				SoundManager.playSfx(R.raw.dialog2);
		System.gc();
		for (int i = 0; i < screens.length; i++) 
		{
			
		}
	}
	/**
	 * restartProgress resets fbShowed to false. sheriffNoti1 and sheriffNoti2 redirect the
	 * languages-to-menu switch in setActiveScreen and are cleared by initShopController. restartTo
	 * carries the level from startRestartingProgress to endAnimationEnded.
	 */
	public static boolean fbShowed = false;
	public static boolean sheriffNoti1 = false;
	public static boolean sheriffNoti2 = false;
	public static int restartTo = 0;
	/**
	 * Undoes hideNotify once. It starts both countdowns and seeds the UPS counters as if 20
	 * updates had filled a full second, so the next timing pass adds one more and sets UPS to 21
	 * at once. start_time and upsStartTime are zeroed; run() sets them again on its next pass. A
	 * game waiting in MODE_BUY_REVIVE gets its timers resumed.
	 */
	@Override
	public void showNotify()
	{
		System.out.println("showNotify 1");
		if(interuptionIn)
		{
			InlogicMidletActivity.bundleStringExtra = null;			
			interuptionIn = false;
			startResumeMusic = true;
			startSetSynchronized = true;			
			System.out.println("showNotify 2");
			UPS = 20;
			upsControlLen = 1000;
			upsCount = 20;
			upsLastRun = 0;			
			delayRatio = lastDelayRatio;
			sleep_time = 30L;
			start_time = 0;
			upsStartTime = 0;
			noInterruptLastTime = 0;
			if (screens[SCREEN_GAME] != null)
			{
				if (((ScreenGame)screens[SCREEN_GAME]).mode == ScreenGame.MODE_BUY_REVIVE)
				{
					((ScreenGame)screens[SCREEN_GAME]).resumeGameTimers();
				}
			}
		}
	}
	/**
	 * Starts a 30-frame blink that paintMoneyFlare plays out.
	 */
	public void startAddMoneyFlareGlow()
	{
		showBlinking = true;
		blinkingCounter = 0;
		if(blinkOverlay == null)
			blinkOverlay = new LightingColorFilter(0, BLINK_COLOR);
	}
	/**
	 * Starts the update loop; a loop on an earlier thread ends after its current pass.
	 */
	public void startGame()
	{
		mainThread = new Thread(this);
		mainThread.start();
	}
	/**
	 * Stores the target level and slides the equip screen's panels out; when that end animation
	 * finishes, endAnimationEnded performs the restart. The menu screen and its equip screen must
	 * exist.
	 */
	public void startRestartingProgress(int restartToSet) 
	{
		restartTo = restartToSet;
		SoundManager.playSfx(R.raw.dialog2);
		goingToRestartProgress = true;
		((ScreenMainMenu_Equip)MainCanvas.screens[MainCanvas.SCREEN_MENU_EQUIP]).getScreenEquip().changingEndAnimation = true;
		((ScreenMainMenu_Equip)MainCanvas.screens[MainCanvas.SCREEN_MENU_EQUIP]).getScreenEquip().moveRectsToOutRight();
	}
	public void updateMoneyFlareGlow() 
	{
	}
}
