package sk.minotra.zombiesnguns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.fx.SoundManager;
import sk.minotra.zombiesnguns.text.ResourceBundle;
import sk.minotra.zombiesnguns.util.Rectangle;

/** Each job of the game, reached from the launcher activity with taps and keys. */
public class GameJobsTest extends GameHost {

	// buttons in the 800 x 480 screen: the main menu's, the equip panel's, the game's
	static final int[] PLAY = { 120, 84 }, SHERIFF = { 120, 180 }, HELP = { 120, 276 }, SOUND = { 32, 447 },
			YES = { 32, 447 }, NO = { 206, 447 }, BACK = { 767, 447 }, RESTART = { 646, 87 }, ARMORY = { 390, 230 },
			AMMO = { 587, 212 }, HELPER = { 324, 378 }, WAGON = { 455, 378 }, PAUSE = { 767, 80 },
			PAUSED_PLAY = { 257, 281 }, PAUSED_HELP = { 400, 281 }, PAUSED_QUIT = { 767, 447 };

	void tap(int[] at) throws Exception {
		tap(at[0], at[1]);
	}

	MainCanvas mc() {
		return MainCanvas.getInstance();
	}

	@Test
	public void startShowsLogosThenLanguagesThenTheMenuWithTheEquipPanel() throws Exception {
		reach(MainCanvas.SCREEN_MENU_EQUIP);
		assertEquals(Arrays.asList(MainCanvas.SCREEN_LOGOS, MainCanvas.SCREEN_LANGUAGES, MainCanvas.SCREEN_MENU_EQUIP),
				screensSeen);
		assertNotNull(((ScreenMainMenu_Equip) MainCanvas.screens[MainCanvas.SCREEN_MENU_EQUIP]).getScreenEquip());
	}

	@Test
	@Config(qualifiers = "fr")
	public void theDeviceLanguageChoosesTheTextBundle() throws Throwable {
		reach(MainCanvas.SCREEN_MENU_EQUIP);
		assertEquals("fr", Resources.lang);
		String fr = Resources.resTexts[0].getHashedString("CLAIM");
		String en = new ResourceBundle(ZombiesMidlet.singleton, "/lang/en/m.csr").getHashedString("CLAIM");
		assertNotEquals(en, fr);
	}

	@Test
	@Config(qualifiers = "ru")
	public void aLanguageWithoutItsBundleFallsBackToEnglish() throws Exception {
		reach(MainCanvas.SCREEN_MENU_EQUIP);
		assertEquals("en", Resources.lang);
	}

	@Test
	public void menuOpensAchievementsAndQuitsOnYes() throws Exception {
		toMenu();
		tap(SHERIFF);
		reach(MainCanvas.SCREEN_ACHIEVEMENTS);
		key(-7);
		reach(MainCanvas.SCREEN_MENU_EQUIP);
		key(-7);
		assertEquals(ScreenMainMenu_Equip.MODE_QUIT, ScreenMainMenu_Equip.mode);
		tap(NO);
		assertEquals(ScreenMainMenu_Equip.MODE_MAIN_MENU, ScreenMainMenu_Equip.mode);
		key(-7);
		tap(YES);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void instructionsScrollWithinTheirTextAndGoBack() throws Exception {
		toMenu();
		tap(HELP);
		reach(MainCanvas.SCREEN_INSTRUCTIONS);
		ScreenInstructions si = (ScreenInstructions) MainCanvas.screens[MainCanvas.SCREEN_INSTRUCTIONS];
		key(19);
		assertEquals(0, si.ptYOffset);
		key(20);
		assertEquals(mc().mainFont.getHeight(), si.ptYOffset);
		for (int i = 0; i < 200; i++) {
			view.sendKeyReleased(20);
		}
		assertEquals(si.maxOffsetY, si.ptYOffset);
		tap(BACK);
		reach(MainCanvas.SCREEN_MENU_EQUIP);
	}

	@Test
	public void progressSurvivesARestart() throws Exception {
		toMenu();
		ShopController shop = mc().shopController;
		shop.lockUnlockItems(4);
		ShopItem ammo = shop.getConsumableItemFromType(ShopItemTypes.SIT_AMMO_1);
		shop.coins = 5000;
		assertTrue(shop.buyConsumable(ammo, false, false));
		Levels.currentLevel = 5;
		mc().saveGame();
		tap(SOUND);
		assertFalse(MainCanvas.soundManager.IsSoundOn());
		int coins = shop.coins;

		controller.pause().stop().destroy();
		stopGameThread();
		launch();
		toMenu();
		assertEquals(coins, mc().shopController.coins);
		assertTrue(mc().shopController.getConsumableItemFromType(ShopItemTypes.SIT_AMMO_1).purchased);
		assertEquals(5, Levels.currentLevel);
		assertFalse(MainCanvas.soundManager.IsSoundOn());
		// the saves are obscured, and a key never saved gives the default
		assertEquals(77, MainCanvas.getGameSaveValue("noSuchKey", 77));
		String stored = activity.getSharedPreferences("game_saves", 0).getString("shopController.coins", null);
		assertTrue(stored != null && !stored.contains("" + coins));
	}

	@Test
	public void goingToTheBackgroundPausesTheGameAndTheMusic() throws Exception {
		toGame();
		assertTrue(music().isPlaying());
		controller.pause();
		waitMs(200);
		assertTrue(mc().isInterrupted());
		assertFalse(music().isPlaying());
		assertEquals(ScreenGame.MODE_GAME_MENU, ScreenGame.getInstance().mode);
		controller.resume();
		waitMs(1000);
		assertFalse(mc().isInterrupted());
		assertTrue(music().isPlaying());
		assertEquals(MainCanvas.SCREEN_GAME, MainCanvas.activeScreenType);
	}

	@Test
	public void soundPlaysWhenOnAndNotWhenOff() throws Exception {
		toMenu();
		assertTrue(music().isPlaying());
		tap(HELP);
		waitMs(300);
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.dialog2));
		reach(MainCanvas.SCREEN_INSTRUCTIONS);
		tap(BACK);
		reach(MainCanvas.SCREEN_MENU_EQUIP);
		tap(SOUND);
		assertFalse(music().isPlaying());
		shadowOf(soundPool()).clearPlayed();
		tap(HELP);
		waitMs(300);
		assertFalse(shadowOf(soundPool()).wasResourcePlayed(R.raw.dialog2));
	}

	@Test
	public void equipPanelRefusesTheLockedArmoryOpensTheShopAndResetsProgress() throws Exception {
		toMenu();
		ScreenEquip se = equip();
		tap(ARMORY);
		assertEquals(ScreenEquip.MODE_ERROR, se.mode);
		key(-7);
		assertEquals(0, se.mode);
		mc().shopController.lockUnlockItems(4);
		tap(AMMO);
		reach(MainCanvas.SCREEN_SHOP);
		assertEquals(1, ScreenShop.SHOP_TYPE);
		key(-7);
		reach(MainCanvas.SCREEN_MENU_EQUIP);
		mc().shopController.coins = 700;
		mc().loadedScore = 900;
		Levels.currentLevel = 3;
		tap(RESTART);
		assertEquals(ScreenEquip.MODE_RESET, equip().mode);
		tapIn(equip(), "textualOkButton", MainCanvas.DIVIDER_VALID_X);
		assertEquals(ScreenEquip.MODE_RESET_CONFIRM, equip().mode);
		tapIn(equip(), "textualOkButton", MainCanvas.DIVIDER_VALID_X);
		waitMs(1500);
		assertEquals(0, mc().shopController.coins);
		assertEquals(0, mc().shopController.score);
		assertEquals(0, Levels.currentLevel);
		assertTrue(MainCanvas.wasRestarted);
		assertEquals(3, MainCanvas.restartedFromLevel);
		assertNotEquals(se, equip());
	}

	@Test
	public void shopSellsForCoinsAndRefusesWithoutEnough() throws Exception {
		toMenu();
		ShopController sc = mc().shopController;
		playedDays(7);
		sc.unlockConsumables(ShopController.COMPANION);
		sc.unlockConsumables(ShopController.DEFENSE);
		// a consumable: refused one coin short, bought down to no coins, then refused as owned
		tap(AMMO);
		reach(MainCanvas.SCREEN_SHOP);
		ScreenShop shop = (ScreenShop) MainCanvas.screens[MainCanvas.SCREEN_SHOP];
		ShopItem ammo = sc.consumables[ScreenShop.selectedItem];
		sc.coins = ammo.price - 1;
		key(23);
		assertEquals(3, shop.mode);
		assertFalse(ammo.purchased);
		key(-7);
		sc.coins = ammo.price;
		key(23);
		assertTrue(ammo.purchased);
		assertEquals(0, sc.coins);
		sc.coins = ammo.price;
		key(23);
		assertEquals(3, shop.mode);
		assertEquals(ammo.price, sc.coins);
		key(-7);
		key(-7);
		reach(MainCanvas.SCREEN_MENU_EQUIP);
		// a companion and a defence
		for (int[] slot : new int[][] { HELPER, WAGON }) {
			tap(slot);
			reach(MainCanvas.SCREEN_SHOP);
			ShopItem item = sc.companions[ScreenShop.selectedItem];
			sc.coins = item.price + 10;
			key(23);
			assertTrue(item.purchased);
			assertEquals(10, sc.coins);
			key(-7);
			reach(MainCanvas.SCREEN_MENU_EQUIP);
		}
		// a weapon's upgrade
		tap(ARMORY);
		reach(MainCanvas.SCREEN_SHOP);
		ShopItem weapon = sc.currentWeapons[ScreenShop.selectedItem];
		sc.coins = weapon.nextUpgrade.price;
		key(23);
		key(23);
		assertEquals(weapon.nextUpgrade, sc.currentWeapons[ScreenShop.selectedItem]);
		assertEquals(0, sc.coins);
	}

	@Test
	public void achievementsListTheRankAndClaimItsRewardWhenComplete() throws Exception {
		toMenu();
		AchievementsController ac = mc().achivsController;
		int rank = ac.currentRank;
		// the pickups are completed by play, so their window still stands when the rank is claimed
		Achievement pickups = ac.getAchievement(rank, 4);
		pickups.state = 0;
		pickups.currentAmount = 0;
		for (int i = 1; i < 4; i++) {
			ac.getAchievement(rank, i).state = 1;
		}
		for (int i = 0; i < pickups.completionAmount; i++) {
			ac.checkRequirements(AchievementTypes.AT_PICKUP, 1, pickups.data);
		}
		assertEquals(1, pickups.state);
		int coins = mc().shopController.coins;
		tap(SHERIFF);
		reach(MainCanvas.SCREEN_ACHIEVEMENTS);
		tapIn(MainCanvas.screens[MainCanvas.SCREEN_ACHIEVEMENTS], "claimButton", 0);
		waitMs(1000);
		assertEquals(rank + 1, ac.currentRank);
		assertTrue(mc().shopController.coins > coins);
		// the standing window closes on its own achievement, not on one of the new rank
		for (int i = 0; i < 100 && !ac.animationOfWindowFinished(); i++) {
			waitMs(100);
		}
		assertTrue(ac.animationOfWindowFinished());
		assertTrue(pickups.infoOnCompletionShowed);
		for (int i = 1; i < ac.getAchievementsCount(rank + 1); i++) {
			Achievement a = ac.getAchievement(rank + 1, i);
			assertTrue(!a.infoOnCompletionShowed || a.state == 1);
		}
	}

	@Test
	public void aDayIsPlayedAndWon() throws Exception {
		toGame();
		ScreenGame game = ScreenGame.getInstance();
		assertEquals(ScreenGame.MODE_PLAYING, game.mode);
		int x = game.player.posX;
		hold(22, 1000);
		assertTrue(game.player.posX > x);
		// a player who does not die (zombies come from both sides): shoot each way in turn
		game.player.life = 100000;
		for (int i = 0; i < 60 && game.mode == ScreenGame.MODE_PLAYING; i++) {
			hold(i % 8 < 4 ? 21 : 22, 50);
			hold(12, 500);
		}
		waitMs(2000);
		assertTrue(MainCanvas.zombiesKilled >= 5);
		assertTrue((Boolean) field(ScreenGame.class, "levelSuccess").get(game));
		assertTrue(mc().shopController.coins > 0);
	}

	@Test
	public void aLostDayOffersARevive() throws Exception {
		toGame();
		ScreenGame game = ScreenGame.getInstance();
		mc().shopController.coins = 1000;
		game.player.life = 1;
		// low life blinks the health
		waitMs(300);
		assertNotEquals(0, game.skipHealthDraw);
		for (int i = 0; i < 60 && game.mode != ScreenGame.MODE_BUY_REVIVE; i++) {
			waitMs(300);
		}
		assertEquals(ScreenGame.MODE_BUY_REVIVE, game.mode);
		assertNotNull(game.reviveTimer);
		tapIn(game, "reviveNoButton", 0);
		for (int i = 0; i < 30 && game.mode != ScreenGame.MODE_LEVEL_END; i++) {
			waitMs(300);
		}
		assertEquals(ScreenGame.MODE_LEVEL_END, game.mode);
		assertEquals(1000, mc().shopController.coins);
		assertFalse((Boolean) field(ScreenGame.class, "levelSuccess").get(game));
	}

	@Test
	public void aFreeReviveIsOfferedWithoutCoinsAndCostsNone() throws Exception {
		toGame();
		ScreenGame game = ScreenGame.getInstance();
		MainCanvas.freeRevivesTaken = 2;
		mc().shopController.coins = 799;
		game.player.life = 1;
		for (int i = 0; i < 60 && game.mode == ScreenGame.MODE_PLAYING; i++) {
			waitMs(300);
		}
		assertEquals(ScreenGame.MODE_BUY_REVIVE, game.mode);
		tapIn(game, "premiumFeatureYesButton", 0);
		// the 3-2-1 count before play goes on
		assertEquals(3, game.mode);
		assertEquals(799, mc().shopController.coins);
		assertEquals(3, MainCanvas.freeRevivesTaken);
	}

	@Test
	public void withoutCoinsForAReviveNoReviveIsOffered() throws Exception {
		toGame();
		ScreenGame game = ScreenGame.getInstance();
		MainCanvas.freeRevivesTaken = 3;
		mc().shopController.coins = 799;
		game.player.life = 1;
		for (int i = 0; i < 60 && game.mode == ScreenGame.MODE_PLAYING; i++) {
			waitMs(300);
		}
		assertEquals(ScreenGame.MODE_LEVEL_END, game.mode);
		assertEquals(799, mc().shopController.coins);
	}

	@Test
	public void thePauseMenuResumesAndQuitsToTheMenu() throws Exception {
		toGame();
		ScreenGame game = ScreenGame.getInstance();
		tap(PAUSE);
		assertEquals(ScreenGame.MODE_GAME_MENU, game.mode);
		tap(PAUSED_PLAY);
		waitMs(2000);
		assertEquals(ScreenGame.MODE_PLAYING, game.mode);
		tap(PAUSE);
		tap(PAUSED_HELP);
		waitMs(500);
		assertEquals(7, game.mode);
		key(-7);
		waitMs(500);
		assertEquals(ScreenGame.MODE_GAME_MENU, game.mode);
		tap(PAUSED_QUIT);
		assertEquals(4, game.mode);
		key(18);
		reach(MainCanvas.SCREEN_MENU_EQUIP);
	}

	@Test
	public void aBossDayBringsTheBoss() throws Exception {
		toMenu();
		int boss = 0;
		while (Levels.getLevelType(boss) != Levels.LEVEL_TYPE_BIG_BOSS) {
			boss++;
		}
		playedDays(boss);
		toGame();
		assertNotNull(ScreenGame.getInstance().bossPlayer);
	}

	/** Waits for the screen and for its sliding in. */
	void reach(int screen) throws Exception {
		assertTrue(waitForScreen(screen, 3000));
		waitMs(1000);
	}

	void toMenu() throws Exception {
		reach(MainCanvas.SCREEN_MENU_EQUIP);
	}

	void toGame() throws Exception {
		if (MainCanvas.activeScreenType != MainCanvas.SCREEN_MENU_EQUIP) {
			toMenu();
		}
		tap(PLAY);
		reach(MainCanvas.SCREEN_LOADING);
		tap(400, 240);
		reach(MainCanvas.SCREEN_GAME);
		tap(400, 240);
		waitMs(500);
	}

	/** The shop as it stands after days 1 to n were won. */
	void playedDays(int n) {
		for (int level = 0; level < n; level++) {
			mc().shopController.lockUnlockItems(level);
		}
		Levels.currentLevel = n;
	}

	ScreenEquip equip() {
		return ((ScreenMainMenu_Equip) MainCanvas.screens[MainCanvas.SCREEN_MENU_EQUIP]).getScreenEquip();
	}

	/** Taps the middle of a screen's button, which the screen keeps dx left of the screen's. */
	void tapIn(Object screen, String button, int dx) throws Exception {
		Rectangle r = (Rectangle) field(screen.getClass(), button).get(screen);
		tap(r.getCenterX() + dx, r.getCenterY());
	}

	static MediaPlayer music() throws Exception {
		Field f = SoundManager.class.getDeclaredField("apPlayer");
		f.setAccessible(true);
		return (MediaPlayer) f.get(null);
	}

	static SoundPool soundPool() throws Exception {
		Field f = SoundManager.class.getDeclaredField("pSoundPool");
		f.setAccessible(true);
		return (SoundPool) f.get(null);
	}
}
