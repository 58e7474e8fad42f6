package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;
import java.util.Vector;
import javax.microedition.lcdui.Image;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.animations.MSpriteData;
import sk.minotra.zombiesnguns.fx.SoundManager;
import sk.minotra.zombiesnguns.pickable.PickableAdrenalineItem;
import sk.minotra.zombiesnguns.pickable.PickableAmmoItem;
import sk.minotra.zombiesnguns.pickable.PickableCoinsItem;
import sk.minotra.zombiesnguns.pickable.PickableMedikitItem;
import sk.minotra.zombiesnguns.pickable.PickableWeaponItem;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.util.Particles;
import sk.minotra.zombiesnguns.util.Rectangle;

@SuppressLint("UseValueOf")
public class ScreenGame implements EventsDelegate, TimerDelegate, IScreen 
{
	public int cestaTileW;

	public MSpriteData characterData;

	Rectangle[] resultMenuItems = new Rectangle[1];

	private Vector<String> textualStartData = new Vector<String>(0, 1);

	private Vector<String> textualEndData = new Vector<String>(0, 1);

	public MainCanvas mc = null;

	public Player player = null;

	private int selectedMenuItem = 0;
	
	int windowInnerOffset = MainCanvas.ORANGE_BUTTON_OFFSET;

	private boolean levelSuccess = false;

	public int hudH = 0;

	public PickableWeaponItem weaponPickableItem = null;
	
	public PickableAmmoItem ammoPickableItem = null;
	
	public PickableMedikitItem medikitPickableItem = null;
	
	public PickableCoinsItem coinsPickableItem = null;
	
	public PickableAdrenalineItem adrenalinePickableItem = null;
	
	public int scrollX = 0;
		
	public int[] enemiesKilledWithWeapon = new int[9];	

	private int hudOffset = 0;		
	private int hudOneQuarterMiddleX = 0;

	Timer gameTimer = null;
	
	Timer gameTimerSecondsUpdate = null;
	
	Timer cricketTimer = null;
	
	boolean disableKeysForLevelEnd = false;
	
	private int resultTextTimeCounter = -1;

	public Timer adrenalineTimer = null;
	Rectangle showCoinsBg = null;
	int briefWindowOffset = 0;
	int WIDTH = 0;
	int WIDTH2 = 0;
	Rectangle findObjectiveRect = null;
	Rectangle jumpObjectiveRect = null;

	char[] nullTime;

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

	StringBuffer sb;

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
	
	private char []hudHealthChars;
	
	private char []hudAmmoChars;
	
	private char []hudZombiesChars;
	
	private char []hudTimeChars;
	
	private char []hudCoinsChars;

	public int zombiesRemaining;	
	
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

	public char [] showCoinsChars;
		
	public final void releaseAllWeaponUpgradeImages()
	{
		for (int i = 0; i < 4; i++) 
		{
			((Image[]) characterData.imageVector.elementAt(i))[0] = null;
			((Image[]) characterData.imageVector.elementAt(i))[1] = null;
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
		setMode(2);
		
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
			setMode(2);
			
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
			
			setMode(6);			
			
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
		if(Levels.getCurrentLevelType() == 7)
			Levels.defaultLevelWidth = cestaTileW * 6;
	}
	
	public final void setMainTimer(int level) 
	{
		gameTimer = null;
		
		// Level type 4 gets a countdown timer with its survival time. Every other level gets an
		// open-ended timer.
		if (Levels.getLevelType(level) == 4)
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

	boolean shakingBossBody;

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
	
	int specialDataIndex;
	
	public int specialDataPosX;
	
	public int specialDataType;
	
	public int specialDataObjectMaxLife;
	public int specialDataObjectLife;
	
	int shakingY, shakingX, 
		shakingCounterX, shakingCounterY, shakeDir;
	boolean shaking, smallShake;
	boolean shakingBar;
	int shakingBarCounter;
	
	int shakingNestCounter;
	
	boolean shakingNest;
	boolean specialDataHit;	
	int shakingVozCounter;
	
	boolean shakingVoz;
	
	int coinsBgW;
	
	public boolean repaintHUD;
	
	public Timer reviveTimer;

	int[] touches;

	int[] touchesID;
}
