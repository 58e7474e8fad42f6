package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;
import java.util.Vector;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.fx.SoundManager;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.util.Keys;
import sk.minotra.zombiesnguns.util.Particles;
import sk.minotra.zombiesnguns.util.Rectangle;

@SuppressLint("UseValueOf")
public class ScreenGame implements EventsDelegate, TimerDelegate, IScreen 
{	
	
	private Rectangle levelShowArea;

	/* Menu items */

	Rectangle[] menuItems = new Rectangle[3];

	Rectangle[] resultMenuItems = new Rectangle[1];

	/**
	 * Push indexes use -1 for "nothing pushed" and are reset to -1 after each key release.
	 */
	private int pushedSoftQuitItem = -1;
	private boolean okButtonPressed = false;
	/* Game modes */
	public int mode = 5;

	/* Textual data */
	private Vector<String> textualStartData = new Vector<String>(0, 1);
	private Vector<String> textualEndData = new Vector<String>(0, 1);

	public MainCanvas mc = null;
	public Player player = null;

	/* Menu state */
	private int selectedMenuItem = 0;
	private int pushedMenuItem = -1;
	private int pushedSoftItem = -1;
	private int pushedButton = -1;

	private boolean levelSuccess = false;
	ScreenInstructions si = null;
	ScreenAchievements sa = null;
		
	Timer gameTimer = null;
	Timer gameTimerSecondsUpdate = null;
	
	int fromScreen = -1;

	private int collectedCoins = 0;

	private Timer pauseCounter = null;

	int lastNumber = 3;

	boolean disableKeysForLevelEnd = false;

	private int resultTextTimeCounter = -1;
	/**
	 * Ticks given to each result curtain. The fast-forward multiplies this by the curtain count.
	 */
	private int resultTextTime = 18;
	
	public Timer showDayTimer = null;

	private char[] levelTextCharArr = null;

	int WIDTH = 0;
	int HEIGHT = 0;
	int WIDTH2 = 0;
	int HEIGHT2 = 0;
	
	int specialDataIndex;
	int specialDataIndex2;
	public int specialDataObjectLife;
	
	Timer bossAttackDelay; 
	public boolean repaintHUD;
	
	int selectedPremiumFeatureButton;
	
	int lastResult;
	Rectangle[] curtainsForResultWindow;
	
	@Override
	public final void keyReleased(final int key) 
	{
		if (mode == 2) {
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
			if (mode == 1)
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
						setMode(3); // Simulate 'game pause' for 3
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
						setMode(3); // Simulate 'game pause' for 3
									// seconds
						
						freeFaceImageIfNeeded();

					}else if (selectedMenuItem == 1) // Instructions
					{
						setMode(7);
						
						si = new ScreenInstructions(mc);
						
						try {
							si.beforeShow(4, WIDTH, HEIGHT, 0, 0);
						} catch (Throwable t) {
							t.printStackTrace();
						}
						
						MainCanvas.selector.moveOnDDAto(WIDTH + WIDTH2, HEIGHT2);
					}else if (selectedMenuItem == 2) // Achievements
					{
						setMode(10);
						
						sa = new ScreenAchievements(this.mc);
						
						try {
							sa.beforeShow(4, 0, 0, WIDTH, HEIGHT);
						} catch (Throwable t) {
							t.printStackTrace();
						}
					}
				}
			} else if (mode == 0) 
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

			} else if (mode == 2) {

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
									setActiveScreen(8, null);
									break;
								}
								case 4: {
									ScreenShop.selectedItem = mc.shopController.getIndexOfConsumableItem(mc.shopController.getConsumableItemFromType(ShopItemTypes.SIT_MEDIKIT_1));
									ScreenShop.SHOP_TYPE = 1;

									setActiveScreen(8, null);
									break;
								}
								case 7: {
									ScreenShop.selectedItem = mc.shopController.getIndexOfCompanionItem(mc.shopController.getCompanionItemFromType(ShopItemTypes.SIT_COMPANION_1));
									ScreenShop.SHOP_TYPE = 2;

									setActiveScreen(8, null);
									break;
								}
								case 29: {
									ScreenShop.SHOP_TYPE = 0;
									setActiveScreen(8, null);
									break;
								}
								case 24: {
									ScreenShop.SHOP_TYPE = 0;
									ScreenShop.selectedItem = 0;
									setActiveScreen(8, null);
									break;
								}
								case 22: {
									ScreenShop.selectedItem = 0;
									ScreenAchievements.fromStory = true;
									setActiveScreen(9, null);
									break;
								}
								case 16: {
									ScreenAchievements.fromStory = true;
									setActiveScreen(9, null);
									break;
								}
								case 14: {
									ScreenShop.SHOP_TYPE = 0;
									ScreenShop.forceSpecialOffer = true;
									setActiveScreen(8, null);
									break;
								}
								
								case 12: {
									ScreenShop.SHOP_TYPE = 0;
									ScreenShop.selectedItem = 4;
									setActiveScreen(8, null);
									break;
								}
									
								default: {
									if (Levels.getCurrentLevelType() == 7) {
										ScreenShop.SHOP_TYPE = 0;
										setActiveScreen(8, null);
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
											setActiveScreen(3, null);
											break;
										}else {
											ScreenShop.forcedText = Resources.resTexts[0].getHashedString("RECOMMEND_UPGRADE");
											ScreenShop.SHOP_TYPE = 0;
											ScreenShop.selectedItem = finalIndex;
											setActiveScreen(8, null);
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
												setActiveScreen(8, null);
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
													setActiveScreen(3, null);
												}else {
													ScreenShop.forcedText = Resources.resTexts[0].getHashedString("RECOMMEND_UPGRADE");
													ScreenShop.SHOP_TYPE = 0;
													ScreenShop.selectedItem = finalIndex;
													setActiveScreen(8, null);
												}
											}
										}else {
											ScreenShop.selectedItem = 0;
											setActiveScreen(3, null);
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
														setActiveScreen(8, null);
														
													}else {
														ScreenShop.selectedItem = 0;
														setActiveScreen(3, null);
													}
												}
											}
										}
									}
								} else {
									ScreenShop.selectedItem = 0;
									setActiveScreen(3, null);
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
			} else if ((mode == 5) || (mode == 6)) {
				// A press advances only one page of text. The flag is cleared after the switch.
				if (okButtonPressed == true) {
					switch (mode) {
						case 5:
						if (nextStartTexts() == false) {
							setMode(0);
							if (Levels.getCurrentLevelType() == 7) {
								// A boss delay paused during the intro texts resumes only when
								// play actually starts.
								if (bossAttackDelay != null && bossAttackDelay.isPaused())
									bossAttackDelay.resume();
								
								SoundManager.playSfx(R.raw.boss_laughter_01);
							}else if (Levels.getCurrentLevelType() == 11) {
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
							}else if (Levels.getCurrentLevelType() == 13) {
								SoundManager.playSfx(R.raw.zbraniar_help);
							}else if (Levels.getCurrentLevelType() == 15) {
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
						
						case 6:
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
							setMode(2);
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
			else if (this.mode == 8 || this.mode == 9) {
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
						if (mode == 8) {
							// player refused
							if (MainCanvas.soundManager.IsSoundOn()) {
								MainCanvas.soundManager.Stop();
							}
							playerRefusedRevive();
						}else if (mode == 9 && this.lastResult == 0) {
							resultSuccess();
						}
					}
				}
			}
			else if (mode == 3) {

				if (Keys.isFKRight(key)) {
					pauseGame();
				}

			} else if (mode == 4) 
			{

				if (Keys.isFKRight(key)) {
					setMode(1);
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
					setActiveScreen(3, null);
					
				}
			}else if (mode == 7) {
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
					
					setMode(1);
				}
			}
			else if (mode == 10) {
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
					
					setMode(1);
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
}
