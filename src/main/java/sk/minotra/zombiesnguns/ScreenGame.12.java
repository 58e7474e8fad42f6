package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;
import java.util.Vector;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.animations.MSimpleAnimationPlayer;
import sk.minotra.zombiesnguns.fx.SoundManager;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.util.Keys;
import sk.minotra.zombiesnguns.util.Rectangle;
import sk.minotra.zombiesnguns.util.Tools;

@SuppressLint("UseValueOf")
public class ScreenGame implements EventsDelegate, TimerDelegate, IScreen {
	
	private int pushedSoftQuitItem = -1;
    private boolean okButtonPressed = false;
    
    public int mode = 5;
    private Vector<String> textualStartData = new Vector<String>(0,1); 
    private Vector<String> textualEndData = new Vector<String>(0,1); 
    public Player player = null;

    private int selectedMenuItem =0; 
    private int pushedMenuItem= -1;
    private int pushedSoftItem= -1;
	private int pushedButton=-1;

    ScreenInstructions si = null;
    ScreenAchievements sa = null;

	boolean disableKeysForLevelEnd = false;

	int WIDTH2 = 0;
    int bossTextsVariation = 1;
    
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
	
	Rectangle jumpObjectiveRect = null;
	public final void hideJumpObj() {
		// The flag is set first, so the objective animates out only once. jumpObjectiveRect must
		// be set before the first call.
		if (!MainCanvas.jumpPerformed) {
			MainCanvas.jumpPerformed =true;
		
			jumpObjectiveRect.animateToUpOutScreen();
		}
	}
	
	// Animation indexes of the voz sprite, by loop mode
	public static final int[][] vozAnimations;
	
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
		} else if (Levels.getCurrentLevelType() == 5) {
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
	
	/** The voz player. */
	MSimpleAnimationPlayer vozPlayer;
	
	/** The boss player. */
	public MSimpleAnimationPlayer bossPlayer;
	int bossAnimationIdx;
	
	/** The voz current range. */
	int vozCurrentRange;
	
	/** The voz animation idx. */
	int vozAnimationIdx;
	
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
	
	/** The specialDataIndex. */
	int specialDataIndex;
	
	/** The X position of the special data. */
	public int specialDataPosX;
	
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
            if (Levels.getCurrentLevelType() == 7 && (lvl == 29 || lvl == 14)) {
                buffer.append("_").append(bossTextsVariation);
            }
            temp = Resources.resTexts[0].getHashedString(buffer.toString());

            // Only the first entry gets [XX], as seconds: 90000 ms gives 90. If the first key is
            // missing, temp is null, this call throws, and the catch leaves no start texts.
            if (Levels.getLevelType(index) == 4 && temp.contains("[XX]")) {
                temp = Tools.replace("[XX]", "" + (Levels.getSurvivalLevelTimeForLevel(index) / 1000), temp);
            }
            // Keys are numbered from 0 and read until the first missing one, so a gap in the
            // numbering ends the list.
            while (temp != null) {
                buffer.setLength(0);
                textualStartData.addElement(temp);
                buffer.append("BRIEF_START_").append(index + 1)
                        .append("_").append(cnt++);
                if (Levels.getCurrentLevelType() == 7 && (lvl == 29 || lvl == 14)) {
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
	        if (Levels.getCurrentLevelType() == 7 && (lvl == 29 || lvl == 14)) {
	            bufferEnd.append("_").append(bossTextsVariation);
	        }
	        temp = Resources.resTexts[0].getHashedString(bufferEnd.toString());
	
	        while (temp != null) {
	            bufferEnd.setLength(0);
	            textualEndData.addElement(temp);
	            bufferEnd.append("BRIEF_END_").append(index + 1).
	                    append("_").append(cnt++);
	            if (Levels.getCurrentLevelType() == 7 && (lvl == 29 || lvl == 14)) {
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
			
			if (Levels.getCurrentLevelType() == 4 && temp.contains("[XX]")) {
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
	
	/** The buttons held by the current touches. */
	int[] touches;
	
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
	
	/** The selected premium feature button. */
	int selectedPremiumFeatureButton;
	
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
			if (mode == 0) {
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
			else if (mode == 1) {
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
			} else if (mode == 2) {
				if (Keys.isActionGeneratedByKey(5, keyCode)) {
					MainCanvas.selector.push();
					pushedMenuItem = selectedMenuItem;
				}
				if (Keys.isFKRight(keyCode)) {
					pushedSoftItem = 0;
				}
				
			} else if (mode == 5 || mode == 6) {
				if (Keys.isFKRight(keyCode)) {
					okButtonPressed = true;
					SoundManager.playSfx(R.raw.dialog2);
				} 
			} else if (mode == 4) {
				// Left soft key maps to 1 and right to 0.
				if (Keys.isFKLeft(keyCode)) {
					pushedSoftQuitItem = 1;
				}
				if (Keys.isFKRight(keyCode)) {
					pushedSoftQuitItem = 0;
				}
			} else if (mode == 7) {
				if (Keys.isFKRight(keyCode)) {
					si.highlightBackButton();
				}
			} else if (mode == 10) {
                if (Keys.isFKRight(keyCode)) {
                    sa.highlightBackButton();
                }
            } else if (mode == 8 || mode == 9) {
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
	}
