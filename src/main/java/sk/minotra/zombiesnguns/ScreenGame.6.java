package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;

import inlogic.android.app.InlogicMidletActivity;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import sk.minotra.zombiesnguns.graphics.Rendering2D;
import sk.minotra.zombiesnguns.pickable.PickableAdrenalineItem;
import sk.minotra.zombiesnguns.pickable.PickableAmmoItem;
import sk.minotra.zombiesnguns.pickable.PickableCoinsItem;
import sk.minotra.zombiesnguns.pickable.PickableMedikitItem;
import sk.minotra.zombiesnguns.pickable.PickableWeaponItem;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.text.PreparedText;
import sk.minotra.zombiesnguns.util.Particles;
import sk.minotra.zombiesnguns.util.Rectangle;
import sk.minotra.zombiesnguns.util.Tools;

@SuppressLint("UseValueOf")
public class ScreenGame implements EventsDelegate, TimerDelegate, IScreen {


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
			setMode(0);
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

	Rectangle[] resultMenuItems = new Rectangle[1];
	Rectangle briefingWindow = null, premiumFeatureWindow = null;
	Rectangle premiumFeatureWindowTextArea = null;
	private Rectangle briefingTextArea;
	private TiledLayer ftlHory, ftlHory1,ftlHory2,ftlHory3;
	private TiledLayer ftlMiddle, ftlCesta;
	
	private Rectangle premiumFeatureYesButton;
	
	private char[] yesText;
	
	private Vector<String> textualStartData = new Vector<String>(0, 1);
	private Vector<String> textualEndData = new Vector<String>(0, 1);

	public MainCanvas mc = null;

	public Player player = null;
	public Companion companion = null;
	public Companion [] companionsForLevel = null;
	int MAX_ENEMIES = 20;
	Enemy[] enemies = new Enemy[MAX_ENEMIES];
	int MAX_PROJECTILES = 20;
	Projectile[] projectiles = new Projectile[MAX_PROJECTILES];

	Rectangle[] menuSoftKeyItems = new Rectangle[2];
	private int pushedMenuItem = -1, pushedButton=-1;
	private boolean levelSuccess = false;

	public PickableWeaponItem weaponPickableItem = null;
	public PickableAmmoItem ammoPickableItem = null;
	public PickableMedikitItem medikitPickableItem = null;
	public PickableCoinsItem coinsPickableItem = null;
	public PickableAdrenalineItem adrenalinePickableItem = null;

	
	
	public BloodManager bm = null;
	public RihaniceManager rm = null;
	public ExplosionManager em = null;

	public int scrollX = 0;

	private PreparedText textPT = null;
	
	private int collectedCoins = 0;
	private int briefingTextAreaWidth = 0, briefingTextAreaOffset = 4;
	
	public int[] enemiesKilledWithWeapon = new int[9];
	
	public static int[] levelsCreatedEnemies;
	
	
	Timer gameTimer = null;
	Timer cricketTimer = null;
	boolean disableKeysForLevelEnd = false;
	
	private int resultTextCounter = 0, resultTextTimeCounter = -1;
	public Timer showDayTimer = null;
	
	
	char [] pauseTxt;
 
	char [] stageTxt;
	int briefWindowOffset = 0;
	Rectangle pauseWindow = null;
	Rectangle pauseTitle = null;
	Rectangle pauseTextArea = null;
	PreparedText pauseBriefing = null;
	boolean resourcesLoaded = false; 
	
	public static int resultImageOffset;
	
	int scrollTargetX;
	int orientationSign;
	int typeOfGoingToDie;
	int skipTimeDraw;
	public int skipAdrenalineDraw;
	int skipHealthDraw;
	int skipZombieDraw; 
	boolean canDraw;
	int zombieCounter;
	Image resultWindowImage;
	Rectangle [] curtainsForResultWindow;
	Rectangle curtainForRankResultWindws;
	int scoreAddedForZombiesInLevel;
	int screenToSet;
	Object paramToSet;
	int modeToSet;
	int[] touches;
	int[] touchesID;
	
		
	
	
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
		// Mode 8 is accepted only with at least 800 coins. Otherwise the revive is refused at once
		// and modeToSet keeps its old value.
		if (mode == 8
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
		setMode(8);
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

	StringBuffer sb;
	
	public DecorObjects decorVzadu;

	public DecorObjects decorVpredu;

	Image sipkaLeft,sipkaRight,sipkaDown;
	int WIDTH = 0, HEIGHT = 0, WIDTH2 = 0;

	int mainOffset = 0;
	
}
