package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;
import android.os.Debug;

import inlogic.android.app.InlogicMidletActivity;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import sk.minotra.zombiesnguns.animations.MSpriteData;
import sk.minotra.zombiesnguns.animations.MSpriteLoader;
import sk.minotra.zombiesnguns.pickable.PickableAdrenalineItem;
import sk.minotra.zombiesnguns.pickable.PickableAmmoItem;
import sk.minotra.zombiesnguns.pickable.PickableCoinsItem;
import sk.minotra.zombiesnguns.pickable.PickableMedikitItem;
import sk.minotra.zombiesnguns.pickable.PickableWeaponItem;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.util.Fixed;
import sk.minotra.zombiesnguns.util.Rectangle;
import sk.minotra.zombiesnguns.util.Tools;

@SuppressLint("UseValueOf")
public class ScreenGame implements EventsDelegate, TimerDelegate, IScreen {
	public static int[] levelsCreatedEnemies;
	private Rectangle briefingTextArea;
	public int cestaTileH;
	public int cestaTileW;
	private MSpriteData companionData;
	private Rectangle faceImageArea;
	private TiledLayer ftlHory;
	private TiledLayer ftlHory1;
	private TiledLayer ftlHory2;
	private TiledLayer ftlHory3;
	private TiledLayer ftlMiddle;
	public int horyTileH;
	public int horyTileW;
	public int middleTileH;
	public int middleTileW;
	private char[] okText;
	Rectangle briefingWindow = null;
	private boolean okButtonPressed = false;
	private Rectangle textualOkButton = null;
	private Vector<String> textualStartData = new Vector<>(0, 1);
	private Vector<String> textualEndData = new Vector<>(0, 1);
	/**
	 * reference to main canvas
	 */
	public MainCanvas mc = null;

	public Player player = null;
	public Companion companion = null;
	public Companion[] companionsForLevel = null;
	/**
	 * items
	 */
	public PickableAmmoItem ammoPickableItem = null;
	public PickableMedikitItem medikitPickableItem = null;
	public PickableCoinsItem coinsPickableItem = null;
	public PickableAdrenalineItem adrenalinePickableItem = null;
	private MSpriteData[] companionForLevelData = new MSpriteData[2];
	public int scrollX = 0;
	private int collectedCoins = 0;
	private int briefingTextAreaWidth = 0;
	int fp_firstRatio = 0;

	public Timer showDayTimer = null;

	int loadingGraphicsFor = -1;
	int WIDTH = 0;
	int HEIGHT = 0;
	int WIDTH2 = 0;

	AnimationsLoader al = new AnimationsLoader();

	Image sipkaLeft, sipkaRight, sipkaDown;

	public int cestaLayerTopY;
	int scoreAddedForZombiesInLevel;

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
		if (Levels.getCurrentLevelType() == 5) {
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
			setMode(0);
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
		if (Levels.getCurrentLevelType() == 6) {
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
}
