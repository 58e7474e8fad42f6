package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;

import inlogic.android.app.InlogicMidletActivity;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import sk.minotra.zombiesnguns.animations.MSimpleAnimationPlayer;
import sk.minotra.zombiesnguns.animations.MSpriteData;
import sk.minotra.zombiesnguns.animations.MSpriteLoader;
import sk.minotra.zombiesnguns.pickable.PickableWeaponItem;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.util.Rectangle;
import sk.minotra.zombiesnguns.util.Tools;

@SuppressLint("UseValueOf")
public class ScreenGame implements EventsDelegate, TimerDelegate, IScreen {

	public final static int[][] vozAnimations;

	PickableWeaponItem dummyWeaponItem;

	public MSpriteData	hviezdickyData;

	public MSpriteData vozData;

	Rectangle[]	menuItems 		= new Rectangle[3];
	Rectangle[] resultMenuItems = new Rectangle[1];

	private Vector<String> textualStartData = new Vector<String>(0, 1);
	private Vector<String> textualEndData = new Vector<String>(0, 1);

	public MainCanvas mc = null;

	private int selectedMenuItem = 0;

	private int pushedButton = -1;

	private MSpriteData bigBossData = null;
	private MSpriteData prachData = null;

	int WIDTH2 = 0;

	AnimationsLoader al = new AnimationsLoader();

	public Image[][][] weaponsUpgradeImages;

	int 	specialDataIndex;
	int 	specialDataIndex2;

	public int 	specialDataPosX;
	public int 	specialDataW2;
	public int 	specialDataType;
	
	public int 	specialDataObjectMaxLife;
	public int 	specialDataObjectLife;

	MSimpleAnimationPlayer specialHviezdicky;

	MSimpleAnimationPlayer vozPlayer;
	public MSimpleAnimationPlayer bossPlayer;
	MSimpleAnimationPlayer prachPlayer;

	// boss timers
	Timer bossAttackDelay;

	int vozSekeraRange, vozPuskaRange;
	int vozCurrentWeapon;
	int vozCurrentRange;

	int bigBossH;
	public int bigBossW2;

	public boolean repaintHUD;

	int[] touches;

	/**
	 * Sets up the level's special object, its optional voz and boss players and the star effect,
	 * for the current level type. r picks between two image variants in some level types. Every
	 * field is reset first so nothing carries over from the previous level; specialDataIndex -1
	 * means the level has no special object.
	 */
	public final void loadSpecialData(int r , int r2)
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
                    if (r == 0) {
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
                if (Levels.getCurrentLevelType() == 20) {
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
            	if ( r == 0) {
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
            	if ( r == 0) {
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
		if ( specialDataIndex != 9999 && Levels.getCurrentLevelType() != 25) {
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

			if ( Levels.getCurrentLevelType() == 26) {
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

}
