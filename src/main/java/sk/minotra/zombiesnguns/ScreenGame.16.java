package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;
import java.util.Vector;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.fx.SoundManager;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.text.PreparedText;
import sk.minotra.zombiesnguns.util.Rectangle;

/**
 * Needed for the new Integer(2) boxing in playerSentScore.
 */
@SuppressLint("UseValueOf")
public class ScreenGame implements EventsDelegate, TimerDelegate, IScreen {

    private char[] okText = null;


    // arrays of rectangles
    Rectangle menuItems[] = new Rectangle[3];
    Rectangle menuSoftKeyItems[] = new Rectangle[2];
    Rectangle resultMenuItems[] = new Rectangle[1];
    Rectangle briefingWindow = null,
            touch_left = null,
            touch_right = null,
            touch_jump_left = null,
            touch_jump_right = null,
            touch_fire = null,
            quitSoftKeyItems[] = new Rectangle[2];

    private Rectangle briefingTextArea,
            faceImageArea,
            weaponImageArea,
            tutorialImageArea,
            premiumFeatureYesButton;

    private int pushedSoftQuitItem = -1;

    private boolean okButtonPressed = false;

    private Rectangle textualOkButton = null;

    // game mode
    public int mode = 5;

    /**
     * Starts empty and grows one slot at a time.
     */
    private Vector<String> textualStartData = new Vector<String>(0, 1);
    private Vector<String> textualEndData = new Vector<String>(0, 1);


    public MainCanvas mc = null;
    public Player player = null;
    /**
     * currently selected menu item
     */
    private int selectedMenuItem = 0;
    private int pushedMenuItem = -1;
    private int pushedSoftItem = -1;
    private int pushedButton = -1;
    private boolean levelSuccess = false;

    ScreenInstructions si = null;
    ScreenAchievements sa = null;

    private PreparedText textPT = null;
    private int briefingTextAreaWidth = 0;
    private int briefingTextAreaOffset = 4;

    Timer gameTimer = null;

    Timer cricketTimer = null;

    /**
     * used when player makes death or when reach finish point
     */
    boolean disableKeysForLevelEnd = false;

    /**
     * current subText
     */
    private int resultTextCounter = 0;
    /**
     * time counter for visibility of result text
     */
    private int resultTextTimeCounter = -1;

    private int resultTextTime = 18;

    int HEIGHT = 0;
    int HEIGHT2 = 0;

    public boolean repaintHUD;
    int selectedPremiumFeatureButton;

    boolean canDraw;
    int lastResult;
    public Timer reviveTimer;

    /**
     * NO button when user is asked if he/she wants to revive.
     */
    Rectangle reviveNoButton;

    Rectangle[] curtainsForResultWindow;


    int[] touches;
    int[] touchesID;

    /**
     * Freezes the game and cricket timers before opening the revive offer, so nothing advances
     * while it is shown. Type 0 marks a normal death for playerRefusedRevive.
     */
    public final void playerIsGoingToDie() {

        if (gameTimer != null) gameTimer.pause();

        if (cricketTimer != null) cricketTimer.pause();

        // shows "Do You want to revive"
        typeOfGoingToDie = 0;
        // The mode is set before the continue window is generated.
        setMode(8);
        generateContinueWindow();
    }

    int typeOfGoingToDie;

    /**
     * Returns to play mode and then applies 9999 damage, so the pending death actually happens.
     * Type 1 goes through specialTakeDamage instead of player.takeDamage.
     */
    public final void playerRefusedRevive() {
        mode = 0;

        if (typeOfGoingToDie == 0) { // normal death, player received 9999 hp and died
            player.takeDamage(9999, true);
        }

        if (typeOfGoingToDie == 1) {
            specialTakeDamage(9999, true);
        }

        // refresh hud
        ScreenGame.getInstance().refreshHudHealth();
    }

    /**
     * Saves first, then flags the HUD for repaint and reports the purchase achievement. Only a
     * lastResult of 0 continues to resultSuccess.
     */
    public final void playerSentScore() {
        // save progress
        MainCanvas.getInstance().saveGame();

        repaintHUD = true;

        mc.achivsController.checkRequirements(AchievementTypes.AT_BUY_PREMIUM_FEATURE, 0, new Integer(2));

        if (lastResult == 0) resultSuccess();
    }

    @Override
    public final void pointerDragged(int i, int j, int pId, int pIndex) {
        // canDraw is false while input is handled and set back to true when handling finishes.
        canDraw = false;

        if (disableKeysForLevelEnd) return;
        if (mode == 7) {
            si.pointerDragged(i, j, pId, pIndex);
        } else if (mode == 10) {
            sa.pointerDraggedWithoutTranslation(i, j);
        }
        canDraw = true;
    }

    @Override
    public final void pointerPressed(int i, int j, int pId) {
        canDraw = false;
        MainCanvas.pressedFromTouch = true;
        if (MainCanvas.loading) return;
        if (disableKeysForLevelEnd) {
            canDraw = true;
            return;
        }
        if (mode == 5 || mode == 6) {
            // Modes 5 and 6 only arm the OK button on press. The action fires on release, and only
            // if the release is also inside the button.
            if (textualOkButton.contains(i, j)) {
                okButtonPressed = true;
            }
            canDraw = true;
            return;
        }

        if (mode == 1) {
            if (menuSoftKeyItems[0].contains(i, j)) {
                pushedSoftItem = 0;
            } else if (menuItems[0].contains(i, j)) {
                pushedMenuItem = 0;
                selectedMenuItem = 0;
            } else if (menuItems[1].contains(i, j)) {
                pushedMenuItem = 1;
                selectedMenuItem = 1;
            } else if (menuItems[2].contains(i, j)) {
                pushedMenuItem = 2;
                selectedMenuItem = 2;
            }
        } else if (mode == 2) {
            if (levelSuccess) {
                if (resultMenuItems[0].contains(i, j)) {
                    pushedMenuItem = 0;
                    selectedMenuItem = 0;
                }
            } else {
                if (resultMenuItems[0].contains(i, j)) {
                    pushedMenuItem = 0;
                    selectedMenuItem = 0;
                }
            }
        } else if (mode == 7) {
            si.pointerPressed(i, j, pId);
        } else if (mode == 10) {
            sa.pointerPressedWithoutTranslation(i, j);
        } else if (mode == 4) {
            if (quitSoftKeyItems[1].contains(i, j)) {
                pushedSoftQuitItem = 1;
            } else if (quitSoftKeyItems[0].contains(i, j)) {
                pushedSoftQuitItem = 0;
            }
        } else if (mode == 0) {
            // Pause is reachable only while life is above 0.
            if (menuSoftKeyItems[0].contains(i, j) && player.life > 0) { // can not open pause when Game Over
                pushedSoftItem = 0;
            }

            // These checks are not exclusive, so overlapping zones can register several presses
            // for one pointer.
            if (touch_fire.contains(i, j)) {
                addPress(0, pId);
            }
            if (touch_left.contains(i, j)) {
                addPress(1, pId);
            }
            if (touch_right.contains(i, j)) {
                addPress(2, pId);
            }

            // The tutorial level has no jump, so the jump zones are never checked there.
            if (Levels.currentLevel == 0) { // tutorial level, no jump possible
                canDraw = true;
                return;
            }

            if (touch_jump_left.contains(i, j)) {
                addPress(3, pId);
                // The argument is false when the sprite orientation matches the side touched:
                // orientation 1 for the left zone, 0 for the right.
                if (player.getSpriteOrientation() == 1) {
                    player.chargeJumpStart(false);
                } else {
                    player.chargeJumpStart(true);
                }
            } else if (touch_jump_right.contains(i, j)) {
                addPress(4, pId);
                if (player.getSpriteOrientation() == 0) {
                    player.chargeJumpStart(false);
                } else {
                    player.chargeJumpStart(true);
                }
            }
        } else if (mode == 8 || mode == 9) {
            if (premiumFeatureYesButton.contains(i, j)) {
                pushedButton = 0;
            }
        }

        canDraw = true;
    }

    @Override
    public final void pointerReleased(int i, int j, int pId, int pIndex) {
        canDraw = false;
        MainCanvas.releasedFromTouch = true;

        if (mode == 2) {
            // if there is a text animated and user taps on screen, show whole text immediately
            if (resultTextCounter > 0
                    && resultTextTimeCounter != -1 && levelSuccess) {
                // Jumps the reveal counter to two ticks before its end, so the whole result text
                // shows at once. For example, with resultTextTime 18 and three curtains, the
                // counter becomes 18 * 3 - 2 = 52. This runs before the disableKeysForLevelEnd
                // check, so a tap still skips the reveal while other input is blocked.
                resultTextTimeCounter = resultTextTime * curtainsForResultWindow.length - 2;
            }
        }

        if (disableKeysForLevelEnd) {
            canDraw = true;
            return;
        }
        // text with button appears - cutscene, or level end text
        if (mode == 5 || mode == 6) {
            if (okButtonPressed) {
                if (textualOkButton.contains(i, j)) {
                    mc.keyReleased(18);
                    SoundManager.playSfx(R.raw.dialog2);
                }
            }
        } else if (mode == 1) {
            if (menuSoftKeyItems[0].contains(i, j)) {
                setMode(4);
                SoundManager.playSfx(R.raw.dialog1);
            } else if (menuItems[0].contains(i, j)) {
                mc.keyReleased(12);
                SoundManager.playSfx(R.raw.dialog2);
            } else if (menuItems[1].contains(i, j)) {
                mc.keyReleased(12);
                SoundManager.playSfx(R.raw.dialog2);
            } else if (menuItems[2].contains(i, j)) {
                mc.keyReleased(12);
                SoundManager.playSfx(R.raw.dialog2);
            }
        } else if (mode == 2) {
            if (levelSuccess) {
                if (resultMenuItems[0].contains(i, j)) {
                    mc.keyReleased(12);
                    SoundManager.playSfx(R.raw.dialog2);
                }
            } else {
                if (resultMenuItems[0].contains(i, j)) {
                    mc.keyReleased(12);
                    SoundManager.playSfx(R.raw.dialog2);
                }
            }
        } else if (mode == 7) {
            si.pointerReleased(i, j, pId, pIndex);
        } else if (mode == 10) {
            sa.pointerReleasedWithoutTranslation(i, j);
        } else if (mode == 4) {
            if (quitSoftKeyItems[1].contains(i, j)) {
                mc.keyReleased(18);
                SoundManager.playSfx(R.raw.dialog2);
            } else if (quitSoftKeyItems[0].contains(i, j)) {
                mc.keyReleased(-7);
                SoundManager.playSfx(R.raw.dialog1);
            }
        } else if (mode == 0) {
            if (menuSoftKeyItems[0].contains(i, j) && player.life > 0) {
                mc.keyReleased(-7);
            }
            if (isButtonPressed(1) || isButtonPressed(2)) {
                // Walking is not stopped while a jump is charging, running or ending.
                if (!player.chargingEnding && !player.chargingJump && !player.jumping && !player.jumpingEnding) { // cant stop while doing some action
                    // stop walk animation
                    player.releaseWalkButton();
                }
            }
            if (isButtonPressed(3) || isButtonPressed(4)) {
                player.chargeJumpStop();
            }

            // can walk again - after player lands down/finishes some animation
            if (!player.isJumping() && !player.onceAnimating) {
                player.allowWalk = true;
            }
        }
    	    // Modes 8 and 9 are checked outside the chain above. The No button clears reviveTimer
    	    // and sets selection 1 before key 12 acts on it.
    	    if (mode == 8 || mode == 9){
            if (premiumFeatureYesButton.contains(i,j)){
                selectedPremiumFeatureButton = 0;
                mc.keyReleased(12);
            }
            else if(reviveNoButton.contains(i,j)){
                reviveTimer = null;
                pushedButton = 1;
                selectedPremiumFeatureButton = 1;
                mc.keyReleased(12);
            }
        }

        // release what is needed
        if (isButtonPressed(0)) {
            if (getIDOfPressedButton(0) == pId) {
                removePress(0);
            }
        }
        if (isButtonPressed(1)) {
            if (getIDOfPressedButton(1) == pId) {
                removePress(1);
            }
        }
        if (isButtonPressed(2)) {
            if (getIDOfPressedButton(2) == pId) {
                removePress(2);
            }
        }
        // The jump slots are skipped on level 0 because they are never pressed there.
        if (Levels.currentLevel != 0) {
            if (isButtonPressed(3)) {
                if (getIDOfPressedButton(3) == pId) {
                    removePress(3);
                }
            }
            if (isButtonPressed(4)) {
                if (getIDOfPressedButton(4) == pId) {
                    removePress(4);
                }
            }
        }

        // Pushed highlights are cleared on every release, wherever the finger lifts.
        pushedMenuItem = -1;
        pushedButton = -1;
        pushedSoftItem = -1;
        pushedSoftQuitItem = -1;

        // Lifting pointer index 1 forgets both tracked touches.
        if (pIndex == 1) { // reset tracked touches
            touches[0] = -1;
            touches[1] = -1;
            touchesID[0] = -1;
            touchesID[1] = -1;
        }

        canDraw = true;
    }

    /**
     * Blocks input and pauses both timers at level end. It also clears walk and jump state so the
     * player stops moving.
     */
    public final void postEndLevelData() {
        // unable to press keys for player
        disableKeysForLevelEnd = true;

        // pause ALL game timers
        if (gameTimer != null) gameTimer.pause();

        if (cricketTimer != null) cricketTimer.pause();

        player.walkButtonPressed = false;
        player.allowWalk = true;
        player.jumping = false;
    }

    public final void prepareEndTexts() {

        if (Levels.getBriefingImageForMissionInCurrentLevel(textualStartData, textualEndData) != -1) { // z levelu existuje obrazok s popisom pokynov
            // With a tutorial image the text spans the full window width minus the offset on each
            // side. For example, width 600 gives 592.
            briefingTextAreaWidth = briefingWindow.width - briefingTextAreaOffset * 2;
            briefingTextArea = new Rectangle(briefingWindow.x + briefingTextAreaOffset, briefingWindow.y,
                    briefingTextAreaWidth,
                    briefingWindow.height);

            briefingTextArea.setIdlePosition(briefingTextArea.x, briefingTextArea.y);
        } else // iba text
        {
            briefingTextAreaWidth = briefingWindow.width * 2 / 3;
            // In the text-only layout the text takes two thirds of the window on the right and the
            // face gets the rest on the left. For example, width 600 gives text width 400 at x =
            // 600 - 400 - 4 = 196, and a face area 200 wide.
            briefingTextArea = new Rectangle(briefingWindow.width - briefingTextAreaWidth - briefingTextAreaOffset,
                    briefingWindow.y,
                    briefingTextAreaWidth,
                    briefingWindow.height);

            briefingTextArea.setIdlePosition(briefingTextArea.x, briefingTextArea.y);

            faceImageArea = new Rectangle(briefingWindow.x, briefingWindow.y, briefingWindow.width - briefingTextArea.width, briefingWindow.height);
            faceImageArea.setIdlePosition(faceImageArea.x, faceImageArea.y);
        }

        // End texts are always re-prepared with the first element of textualEndData. The vector
        // must not be empty here.
        textPT.prepareText(textualEndData.elementAt(0), briefingTextArea.width);

        int briefingTextHeight = textPT.getTextHeight();
        // Padding scales with screen height. For example, HEIGHT 800 gives padding 10, so the OK
        // button is 120 wider than its label and 40 taller than one font line.
        int padding = HEIGHT / 80;

        int okButtonWidth = padding * 12 + mc.mainFont.charsWidth(okText, 0, okText.length);
        int okButtonHeight = padding * 4 + mc.mainFont.getHeight();

        int weaponImageIndex = Levels.getWeaponImageForMissionInCurrentLevel(textualStartData, textualEndData);

        if (weaponImageIndex != -1) loadWeaponImageIfNeeded();

        // space under the text: weapon image if there is one, otherwise the OK button
        int buttonAndWeaponArea = okButtonHeight + 20;
        // A weapon image takes the place of the button height in the space reserved under the
        // text. Either way, 20 is added as a margin.
        if (weaponImageIndex != -1) buttonAndWeaponArea = Resources.resImgsH[weaponImageIndex] + 20;

        // Sets the height before any minimum is applied. With offset 4 this is 36 + text height +
        // the area under the text.
        int optimalBriefingHeight = briefingTextAreaOffset * 9 + briefingTextHeight + buttonAndWeaponArea;

        // uprava hodnot ak aj existuje tutorialny obrazok
        if (Levels.getBriefingImageForMissionInCurrentLevel(textualStartData, textualEndData) != -1) {
            loadTutorialImageIfNeeded();

            // obrazok plus paddingy
            optimalBriefingHeight += briefingTextAreaOffset * 6 +
                    Resources.resImgsH[Levels.getBriefingImageForMissionInCurrentLevel(textualStartData, textualEndData)];
        }

        // Sets a minimum window height of HEIGHT * 500 / 1173, using integer math with the
        // multiply done first. For example, HEIGHT 800 gives 400000 / 1173 = 341, so shorter
        // content still gets a window at least 341 tall.
        if (optimalBriefingHeight < HEIGHT * 500 / 1173) optimalBriefingHeight = HEIGHT * 500 / 1173;

        briefingWindow.height = optimalBriefingHeight;

        // Centres the window vertically on HEIGHT2. For example, height 500 and HEIGHT2 400 give y
        // = 400 - 250 = 150.
        briefingWindow.y = HEIGHT2 - (briefingWindow.height >> 1);

        if (Levels.getBriefingImageForMissionInCurrentLevel(textualStartData, textualEndData) != -1) { // z levelu existuje obrazok s popisom pokynov
            // Rebuilt after the window height is final. The text sits just above the weapon or
            // button area, and the tutorial image is placed near the top of the window.
            briefingTextArea = new Rectangle(
                    briefingWindow.x + briefingTextAreaOffset,
                    briefingWindow.getBottom() - briefingTextHeight - briefingTextAreaOffset * 6 - buttonAndWeaponArea,
                    briefingTextAreaWidth,
                    briefingTextHeight);

            briefingTextArea.setIdlePosition(briefingTextArea.x, briefingTextArea.y);

            tutorialImageArea = new Rectangle(briefingWindow.x, briefingWindow.y + briefingTextAreaOffset * 3, briefingWindow.width,
                    briefingTextAreaOffset * 6 + Resources.resImgsH[Levels.getBriefingImageForMissionInCurrentLevel(textualStartData,
                            textualEndData)]);
        } else { // .. .treba naspat vratit vysku textoveho okna
            // Recreated with the final height, which is the window height minus the space reserved
            // under the text.
            briefingTextArea = new Rectangle(briefingWindow.width - briefingTextAreaWidth - briefingTextAreaOffset,
                    briefingWindow.y,
                    briefingTextAreaWidth,
                    optimalBriefingHeight - buttonAndWeaponArea);

            briefingTextArea.setIdlePosition(briefingTextArea.x, briefingTextArea.y);
        }

        // Only the end layout loads the face image here.
        loadFaceImageIfNeeded();

        okButtonPressed = false;

        // Puts the OK button in the bottom-right corner, inset by 20. Its x is measured from the
        // window's idle x, not its current x.
        textualOkButton = new Rectangle(
                briefingWindow.getIdlePositionX() + briefingWindow.width - okButtonWidth - 20,
                briefingWindow.y + briefingWindow.height - 20 - okButtonHeight,
                okButtonWidth,
                okButtonHeight);

        textualOkButton.setIdlePosition(textualOkButton.x, textualOkButton.y);

        if (weaponImageIndex != -1) {
            // The weapon image starts at the text's left edge and ends at the OK button's left
            // edge. Its bottom is aligned with the button's bottom.
            weaponImageArea = new Rectangle(briefingTextArea.x, textualOkButton.getBottom() - Resources.resImgsH[weaponImageIndex],
                    textualOkButton.x - briefingTextArea.x, Resources.resImgsH[weaponImageIndex]);

            weaponImageArea.setIdlePosition(weaponImageArea.x, weaponImageArea.y);
        }

        // Puts the selector on the OK button so key input lands on it.
        MainCanvas.selector.moveOnDDAtoIdlePos(textualOkButton);
    }

    public final void prepareStartTexts(boolean readText) {
        if (Levels.getBriefingImageForMissionInCurrentLevel(textualStartData, textualEndData) != -1) { // z levelu existuje obrazok s popisom pokynov
            briefingTextAreaWidth = briefingWindow.width - briefingTextAreaOffset * 2;
            briefingTextArea = new Rectangle(briefingWindow.x + briefingTextAreaOffset, briefingWindow.y,
                    briefingTextAreaWidth,
                    briefingWindow.height);

            briefingTextArea.setIdlePosition(briefingTextArea.x, briefingTextArea.y);
        } else // iba text
        {
            briefingTextAreaWidth = briefingWindow.width * 2 / 3;
            briefingTextArea = new Rectangle(briefingWindow.width - briefingTextAreaWidth - briefingTextAreaOffset,
                    briefingWindow.y,
                    briefingTextAreaWidth,
                    briefingWindow.height);

            briefingTextArea.setIdlePosition(briefingTextArea.x, briefingTextArea.y);

            faceImageArea = new Rectangle(briefingWindow.x, briefingWindow.y, briefingWindow.width - briefingTextArea.width, briefingWindow.height);
            faceImageArea.setIdlePosition(faceImageArea.x, faceImageArea.y);
        }

        if (readText) {
            // When readText is false, the existing textPT is not re-prepared, so the height below
            // comes from whatever text was prepared last.
            textPT.prepareText(textualStartData.elementAt(0), briefingTextArea.width);
        }

        int briefingTextHeight = textPT.getTextHeight();
        int padding = HEIGHT / 80;

        int okButtonWidth = padding * 12 + mc.mainFont.charsWidth(okText, 0, okText.length);
        int okButtonHeight = padding * 4 + mc.mainFont.getHeight();

        int weaponImageIndex = Levels.getWeaponImageForMissionInCurrentLevel(textualStartData, textualEndData);

        if (weaponImageIndex != -1) loadWeaponImageIfNeeded();

        // space under the text: weapon image if there is one, otherwise the OK button
        int buttonAndWeaponArea = okButtonHeight + 20;
        if (weaponImageIndex != -1) buttonAndWeaponArea = Resources.resImgsH[weaponImageIndex] + 20;

        int optimalBriefingHeight = briefingTextAreaOffset * 9 + briefingTextHeight + buttonAndWeaponArea;

        // uprava hodnot ak aj existuje tutorialny obrazok
        if (Levels.getBriefingImageForMissionInCurrentLevel(textualStartData, textualEndData) != -1) {
            loadTutorialImageIfNeeded();

            // obrazok plus paddingy
            optimalBriefingHeight += briefingTextAreaOffset * 6 +
                    Resources.resImgsH[Levels.getBriefingImageForMissionInCurrentLevel(textualStartData, textualEndData)];
        }

        if (optimalBriefingHeight < HEIGHT * 500 / 1173) optimalBriefingHeight = HEIGHT * 500 / 1173;

        briefingWindow.height = optimalBriefingHeight;

        briefingWindow.y = HEIGHT2 - (briefingWindow.height >> 1);

        if (Levels.getBriefingImageForMissionInCurrentLevel(textualStartData, textualEndData) != -1) { // z levelu existuje obrazok s popisom pokynov
            briefingTextArea = new Rectangle(
                    briefingWindow.x + briefingTextAreaOffset,
                    briefingWindow.getBottom() - briefingTextHeight - briefingTextAreaOffset * 6 - buttonAndWeaponArea,
                    briefingTextAreaWidth,
                    briefingTextHeight);

            briefingTextArea.setIdlePosition(briefingTextArea.x, briefingTextArea.y);

            tutorialImageArea = new Rectangle(briefingWindow.x, briefingWindow.y + briefingTextAreaOffset * 3, briefingWindow.width,
                    briefingTextAreaOffset * 6 + Resources.resImgsH[Levels.getBriefingImageForMissionInCurrentLevel(textualStartData,
                            textualEndData)]);
        } else { // .. .treba naspat vratit vysku textoveho okna
            briefingTextArea = new Rectangle(briefingWindow.width - briefingTextAreaWidth - briefingTextAreaOffset,
                    briefingWindow.y,
                    briefingTextAreaWidth,
                    optimalBriefingHeight - buttonAndWeaponArea);

            briefingTextArea.setIdlePosition(briefingTextArea.x, briefingTextArea.y);
        }

        okButtonPressed = false;

        textualOkButton = new Rectangle(
                briefingWindow.getIdlePositionX() + briefingWindow.width - okButtonWidth - 20,
                briefingWindow.y + briefingWindow.height - 20 - okButtonHeight,
                okButtonWidth,
                okButtonHeight);

        textualOkButton.setIdlePosition(textualOkButton.x, textualOkButton.y);

        if (weaponImageIndex != -1) {
            weaponImageArea = new Rectangle(briefingTextArea.x, textualOkButton.getBottom() - Resources.resImgsH[weaponImageIndex],
                    textualOkButton.x - briefingTextArea.x, Resources.resImgsH[weaponImageIndex]);

            weaponImageArea.setIdlePosition(weaponImageArea.x, weaponImageArea.y);
        }

        MainCanvas.selector.moveOnDDAtoIdlePos(textualOkButton);
    }

    /**
     * Wraps from the first menu item to the last. For example, with three items 0 goes to 2.
     */
    public final void prevItem() {
        // only menu
        selectedMenuItem--;

        if (selectedMenuItem < 0) {
            selectedMenuItem = menuItems.length - 1;
        }

        // move selector
        MainCanvas.selector.moveOnDDAto(menuItems[selectedMenuItem]);
    }

    /**
     * resultMenuItems holds one entry, so the selection always wraps back to 0.
     */
    public final void prevItemLevelEnd() {

        selectedMenuItem--;

        if (selectedMenuItem < 0) {
            selectedMenuItem = resultMenuItems.length - 1;
        }

        // move selector
        MainCanvas.selector.moveOnDDAto(resultMenuItems[selectedMenuItem]);
    }
}
