package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.animations.MSimpleAnimationPlayer;
import sk.minotra.zombiesnguns.fx.SoundManager;
import sk.minotra.zombiesnguns.pickable.PickableAdrenalineItem;
import sk.minotra.zombiesnguns.pickable.PickableAmmoItem;
import sk.minotra.zombiesnguns.pickable.PickableCoinsItem;
import sk.minotra.zombiesnguns.pickable.PickableMedikitItem;
import sk.minotra.zombiesnguns.pickable.PickableWeaponItem;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.util.Keys;
import sk.minotra.zombiesnguns.util.Rectangle;

@SuppressLint("UseValueOf")
public class ScreenGame implements EventsDelegate, TimerDelegate, IScreen {
    /**
     * Starts in mode 5; update() dispatches on mode each frame, and mode 0 is the only one that
     * runs gameplay.
     */
    public int mode = 5;
    Rectangle[] menuSoftKeyItems = new Rectangle[2];
    Rectangle[] resultMenuItems = new Rectangle[1];
    public int scrollX = 0;
    private int collectedCoins = 0;
    int WIDTH = 0;
    private boolean levelSuccess = false;
    public MainCanvas mc = null;
    public Player player = null;
    public Companion companion = null;
    public Companion[] companionsForLevel = null;

    int MAX_ENEMIES = 20;
    /**
     * Fixed-size pool; update loops scan all MAX_ENEMIES slots and skip null ones.
     */
    Enemy[] enemies = new Enemy[MAX_ENEMIES];
    
    int MAX_PROJECTILES = 20;
    /**
     * Fixed-size pool; a projectile marked destroyed keeps its slot until the next update nulls
     * it.
     */
    Projectile[] projectiles = new Projectile[MAX_PROJECTILES];
    public PickableWeaponItem weaponPickableItem = null;
    public PickableAmmoItem ammoPickableItem = null;
    public PickableMedikitItem medikitPickableItem = null;
    public PickableCoinsItem coinsPickableItem = null;
    public PickableAdrenalineItem adrenalinePickableItem = null;
    ScreenInstructions si = null;
    ScreenAchievements sa = null;

    
    Timer gameTimer = null;
    Timer gameTimerSecondsUpdate = null;
    Timer blinkCounter = null;
    Timer cricketTimer = null;
    private Timer pauseCounter = null;
    
    boolean disableKeysForLevelEnd = false;
    
    
    public Timer showCoinsTimer = null;
    public Timer showHealthTimer = null;
    public Timer showDayTimer = null;
    public Timer endDelayFixTimer = null;
    public Timer adrenalineTimer = null;
    
    public Timer playHviezdicky = null;
    
	Rectangle findObjectiveRect = null;
	Rectangle jumpObjectiveRect = null;

    int specialDataIndex;
    public int specialDataPosX;
    public int specialDataType;
    public int specialDataObjectLife;

    
    MSimpleAnimationPlayer specialHviezdicky;

    public static final int[][] vozAnimations;
    
    MSimpleAnimationPlayer vozPlayer;
    public MSimpleAnimationPlayer bossPlayer;
    MSimpleAnimationPlayer prachPlayer;
    int bossAnimationIdx;
    int lastBossAnimation;

    
    Timer bossAttackDelay;
    
    int shakingY, shakingX;
    int shakingCounterX;
    int shakingCounterY;
    boolean shaking, smallShake;
    int shakeDir;
    boolean shakingBossBody;
    int shakingBossBodyX, shakingBossBodyY;

    boolean shakingBar;
    int shakingBarX, shakingBarY;
    int shakingBarCounter;

    int shakingNestY, shakingNestX;
    int shakingNestCounter;
    boolean shakingNest;

    int shakingVozY, shakingVozX;
    int shakingVozCounter;
    boolean shakingVoz;

    
    boolean bossDeathPlayed;

    
    Timer vozDelay;

    
    int vozCurrentWeapon;
    boolean helpShouted;
    boolean playRoosterSound;
    Enemy closestEnemyToVoz;

    int vozAnimationIdx;
    int lastVozAnimation;

    
    Timer heroBlinkTime;
    Timer heroBlinking;
    private boolean paintAfterSetDone;
    public Timer reviveTimer;
    Timer continueSecondsTimer;

    Rectangle[] curtainsForResultWindow;
  
	int scoreAddedForZombiesInLevel;
    /**
     * resultTextTime is the number of update ticks each result line takes to reveal. Writing "=-
     * 1" assigns -1; it does not subtract.
     */
    private int resultTextCounter = 0, resultTextCounterLastValue =- 1, resultTextTimeCounter = -1, resultTextTime = 18;

	private int[][] image_effects_pos;
	
	private int[] image_effects_height_dif;
	
	private boolean[] image_effect_active;

    int screenToSet;
    Object paramToSet;
    int modeToSet;

    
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

            if (this.mode == 0) {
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
					  if ((this.bossPlayer != null) && (this.mode == 0)) {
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
                
            } else if (this.mode == 1) {
                if (this.menuSoftKeyItems != null) {
                    for (int i = 0; i < this.menuSoftKeyItems.length; i++) {
                        this.menuSoftKeyItems[i].updateAnimations();
                    }
                }

                MainCanvas.selector.update();

            } else if (this.mode == 2) {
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

            } else if (this.mode == 5 || this.mode == 6) {
               MainCanvas.selector.update();

            } else if (this.mode == 3) {
                if (this.pauseCounter != null) {
                    this.pauseCounter.update();
                }

            } else if (this.mode == 7) {
                if (this.si != null && this.si.resourcesLoaded) {
                    this.si.update(dt);
                }
            	
                MainCanvas.selector.update();
                
            } else if (this.mode == 10) {
                if (sa != null && sa.resourcesLoaded) {
                	sa.update(dt);
                }
            	
                MainCanvas.selector.update();
                
            } else if (this.mode == 8 || this.mode == 9) {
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
	                this.setMode(5);
	                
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
        if (this.specialDataObjectLife > 0 && this.player.life > 0 && this.mode != 8) {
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
