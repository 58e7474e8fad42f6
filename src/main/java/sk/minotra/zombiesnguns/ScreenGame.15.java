package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.animations.MSpriteData;
import sk.minotra.zombiesnguns.animations.MSpriteLoader;
import sk.minotra.zombiesnguns.fx.SoundManager;
import sk.minotra.zombiesnguns.graphics.Rendering2D;
import sk.minotra.zombiesnguns.pickable.PickableAdrenalineItem;
import sk.minotra.zombiesnguns.pickable.PickableAmmoItem;
import sk.minotra.zombiesnguns.pickable.PickableCoinsItem;
import sk.minotra.zombiesnguns.pickable.PickableMedikitItem;
import sk.minotra.zombiesnguns.pickable.PickableWeaponItem;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.util.Rectangle;
import sk.minotra.zombiesnguns.util.Tools;

/**
 * Game-play screen. The mode value picks what is drawn over the running level: 0 play, 1 menu, 2
 * level end, 3 resume countdown, 4 quit dialog, 5/6 briefing, 7 instructions, 8/9 continue, 10
 * achievements.
 */
@SuppressLint("UseValueOf")
public class ScreenGame implements EventsDelegate, TimerDelegate, IScreen {
    public static int resultImageOffset;
    Timer cricketTimer = null;
    Rectangle pauseCounterRect = null;
    Rectangle menuItems[] = new Rectangle[3];
    Rectangle quitTextWindow = null;
    Rectangle quitSoftKeyItems[] = new Rectangle[2];
    char quitCharArr[];
    public boolean repaintHUD;
    char continueTimerTxt[];
    Rectangle continueCoutnerTxtRect;
    Image continueImage;
    int lastVozAnimation;
    int vozAnimationIdx;
    boolean vozOnceAnimating;
    int lastNumber = 3;
    public int scrollX = 0;
    private int pushedSoftQuitItem = -1;
    /**
     * Starts at 5, so the briefing window is shown first.
     */
    public int mode = 5;
    public MainCanvas mc = null;
    public Player player = null;
    public Companion companion = null;
    Enemy enemies[] = new Enemy[MAX_ENEMIES];
    private int selectedMenuItem = 0;
    private Image hud = null;
    public int hudH = 0;
    public PickableWeaponItem weaponPickableItem = null;
    public PickableAmmoItem ammoPickableItem = null;
    public PickableMedikitItem medikitPickableItem = null;
    public PickableCoinsItem coinsPickableItem = null;
    public PickableAdrenalineItem adrenalinePickableItem = null;
    ScreenInstructions si = null;
    ScreenAchievements sa = null;
    int HUD_HEALTH = 0;
    int HUD_AMMO = 1;
    int HUD_ZOMBIES = 3;
    private char[] hudAmmoChars;
    private char[] hudCoinsChars;
    private char[] hudHealthChars;
    private char[] hudZombiesChars;
    // Drawing co-ords / Boxes
    private int[] hudNumbersWithIconWidth = new int[5];
    private int hudOffset = 0;
    private int hudOneQuarterMiddleX = 0;
    private int hudCoinsMiddleX = 0;
    private int hudOneMiddleY = 0;
    Timer gameTimer = null;
    private Timer pauseCounter = null;
    private MSpriteData companionData;
    public Timer adrenalineTimer = null;
    int loadingGraphicsFor = -1;
    Rectangle adrenalineBg = null;
    int briefWindowOffset = 0;
    int WIDTH = 0;
    int HEIGHT = 0;
    boolean resourcesLoaded = false;
    AnimationsLoader al = new AnimationsLoader();
    int specialDataIndex;
    public int specialDataPosX;
    public int specialDataType;
    public int specialDataObjectMaxLife;
    public int specialDataObjectLife;
    boolean bossOnceAnimating;
    int bossAnimationIdx;
    int lastBossAnimation;
    int typeOfGoingToDie;
    ShopItem reviveAdrenaline;
    Vector<Integer> explosionsPositionsX;
    Vector<Integer> explosionsPositionsY;
    int skipHealthDraw;
    int skipZombieDraw;
    int skipHeroDraw;
    public int skipAdrenalineDraw;
    Timer heroBlinkTime;
    Timer heroBlinking;
    public Timer reviveTimer;
    private int[] image_effects_img_idx;
    private int[][] image_effects_pos;
    private boolean[] image_effect_active;
    private int[] imageH2;
    private int[] imageW2;

    /**
     * -1 means there is no pending screen or mode change. paint depends on this.
     */
    int screenToSet;
    int modeToSet;
    private boolean paintAfterSetDone;

    @Override
    public final void paint(Graphics g) {
        // While a screen or mode change is pending (either value is not -1), nothing is drawn.
        // Only paintAfterSetDone is flagged, so the change can go ahead after this frame.
        if ((screenToSet == -1) && (modeToSet == -1)) {
            // Nothing is drawn until resources are loaded.
            if (!resourcesLoaded)
                return;

            if (mode == 0) {
                paintGameMode(g);
            } else if (mode == 1) {
                paintGameMode(g);
                paintBodky(g);
                paintGameMenu(g);
            } else if (mode == 2) {
                paintGameMode(g);
                paintBodky(g);
                paintLevelEnd(g);
            } else if (mode == 6 || mode == 5) {
                paintGameMode(g);
                paintBodky(g);
                paintBriefingWindow(g);
            } else if (mode == 3) {
                if (pauseCounter != null) {
                    paintGameMode(g);
                    Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[4], pauseCounterRect);
                    // The digit counts down from 3 at double speed, so the 1500 ms pauseCounter
                    // shows 3, 2 and 1 for 500 ms each. For example, 1200 ms gives 3 - 2400/1000 =
                    // 3 - 2 = 1.
                    mc.levelButtonBlackFont.drawString(g, ("" + (3 - pauseCounter.getMiliseconds() * 2 / 1000)).toCharArray(), pauseCounterRect.getCenterX(), pauseCounterRect.getCenterY(), 96);
                    // The tick sound plays only when the digit changes. playerBoughtRevive sets
                    // lastNumber to 3 and plays the first tick itself, so the starting 3 is not
                    // sounded twice.
                    if (3 - pauseCounter.getMiliseconds() * 2 / 1000 != lastNumber) {
                        SoundManager.playSfx(R.raw.odpocitavani_casu1);
                        lastNumber = 3 - pauseCounter.getMiliseconds() * 2 / 1000;
                    }
                }
            } else if (mode == 4) {
                paintGameMode(g);
                paintBodky(g);
                Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5], quitTextWindow);
                mc.mainFont.drawString(g, quitCharArr, quitTextWindow.getCenterX(), quitTextWindow.getCenterY(), 96);
                // resSprs[1] is drawn for the pushed soft key and resSprs[0] for the other. Frames
                // 2 and 3 pick the left and right key.
                if (pushedSoftQuitItem == 0) {
                    Resources.resSprs[1].setFrame(2);
                    Resources.resSprs[1].setPosition(quitSoftKeyItems[0].x, quitSoftKeyItems[0].y);
                    Resources.resSprs[1].paint(g);
                } else {
                    Resources.resSprs[0].setFrame(2);
                    Resources.resSprs[0].setPosition(quitSoftKeyItems[0].x, quitSoftKeyItems[0].y);
                    Resources.resSprs[0].paint(g);
                }
                if (pushedSoftQuitItem == 1) {
                    Resources.resSprs[1].setFrame(3);
                    Resources.resSprs[1].setPosition(quitSoftKeyItems[1].x, quitSoftKeyItems[1].y);
                    Resources.resSprs[1].paint(g);
                } else {
                    Resources.resSprs[0].setFrame(3);
                    Resources.resSprs[0].setPosition(quitSoftKeyItems[1].x, quitSoftKeyItems[1].y);
                    Resources.resSprs[0].paint(g);
                }
            } else if (mode == 7) {
                paintGameMode(g);
                paintBodky(g);
                // The instructions overlay appears only after its own resources have loaded.
                if (si != null && si.resourcesLoaded && resourcesLoaded) {
                    si.paint(g);
                }
            } else if (mode == 10) {
                paintGameMode(g);
                paintBodky(g);
                if (sa != null && sa.resourcesLoaded && resourcesLoaded) {
                    sa.paintOnlyData(g);
                }
            } else if (mode == 8 || mode == 9) {
                paintGameMode(g);
                paintBodky(g);
                if (continueImage != null) {
                    g.drawImage(continueImage, MainCanvas.WIDTH2, MainCanvas.HEIGHT2 + resultImageOffset, 96);
                    mc.mainFontBig.drawString(g, continueTimerTxt, continueCoutnerTxtRect.getRight(), continueCoutnerTxtRect.getCenterY(), 40);
                }
                MainCanvas.selector.paint(g);
            }
            // Achievement popups are clipped below the HUD band, then the full clip is restored.
            g.setClip(0, hudH, WIDTH, HEIGHT);
            mc.achivsController.paint(g);
            Tools.setFullClip(g);
            if (screenToSet != -1)
                paintAfterSetDone = true;
        } else {
            paintAfterSetDone = true;
        }
    }

    public final void paintBodky(Graphics g) {
        // The fade covers the HUD band too, so the HUD must be redrawn on the next paintHUD call.
        MainCanvas.paintFade(g);
        repaintHUD = true;
    }

    public final void paintButton(Graphics g, Rectangle aButn, int anItemColor) {
        g.setColor(anItemColor);
        g.fillRect(aButn.x, aButn.y, aButn.width, aButn.height);
    }


    public final void paintHUD(Graphics g) {
        // The HUD band is redrawn only after something sets repaintHUD, not on every frame.
        if (repaintHUD) {
            repaintHUD = false;
            g.setClip(0, 0, WIDTH, hudH);
            g.drawImage(hud, 0, 0, 0);
            // A value of 2 hides the health slot. Ammo is always drawn.
            if (skipHealthDraw != 2) {
                Resources.resSprs[11].setFrame(HUD_HEALTH);
                // Each HUD slot centres its icon and number pair on an odd multiple of
                // hudOneQuarterMiddleX. The icon starts half the pair width left of the centre,
                // and the number ends half the width to the right. With a centre of 40 and a width
                // of 30, the pair spans 25..55, plus hudOffset.
                Resources.resSprs[11].setPosition(hudOffset + hudOneQuarterMiddleX - (hudNumbersWithIconWidth[0] >> 1), hudOneMiddleY - (Resources.resSprsH[11] >> 1));
                Resources.resSprs[11].paint(g);
                mc.hudFont.drawString(g, hudHealthChars, hudOffset + hudOneQuarterMiddleX + (hudNumbersWithIconWidth[0] >> 1), hudOneMiddleY, 40);
            }

            Resources.resSprs[11].setFrame(HUD_AMMO);
            Resources.resSprs[11].setPosition(hudOffset + hudOneQuarterMiddleX * 3 - (hudNumbersWithIconWidth[1] >> 1), hudOneMiddleY - (Resources.resSprsH[11] >> 1));
            Resources.resSprs[11].paint(g);
            mc.hudFont.drawString(g, hudAmmoChars, hudOffset + hudOneQuarterMiddleX * 3 + (hudNumbersWithIconWidth[1] >> 1), hudOneMiddleY, 40);

            if (skipZombieDraw != 2) {
                Resources.resSprs[11].setFrame(HUD_ZOMBIES);
                Resources.resSprs[11].setPosition(hudOffset + hudOneQuarterMiddleX * 5 - (hudNumbersWithIconWidth[3] >> 1), hudOneMiddleY - (Resources.resSprsH[11] >> 1));
                Resources.resSprs[11].paint(g);
                mc.hudFont.drawString(g, hudZombiesChars, hudOffset + hudOneQuarterMiddleX * 5 + (hudNumbersWithIconWidth[3] >> 1), hudOneMiddleY, 40);
            }
            // The coins slot is measured from the right screen edge, not from hudOffset.
            g.drawImage(Resources.resImgs[174], MainCanvas.WIDTH - hudCoinsMiddleX - (hudNumbersWithIconWidth[4] >> 1), hudOneMiddleY
                    - (Resources.resImgsH[174] >> 1), 0);

            mc.hudFont.drawString(g, hudCoinsChars, MainCanvas.WIDTH - hudCoinsMiddleX + (hudNumbersWithIconWidth[4] >> 1), hudOneMiddleY, 40);
        }
    }

    public final void paintImageEffects(Graphics g) {
        // There are exactly 20 effect slots, so every image_effect array needs at least 20
        // entries. Positions are world coordinates shifted by scrollX, and the half sizes centre
        // each image because anchor 20 is TOP|LEFT.
        for (int i = 0; i < 20; i++) {
            if (image_effect_active[i]) {
                g.drawImage(Resources.resImgs[image_effects_img_idx[i]],
                        image_effects_pos[i][0] - imageW2[i] - scrollX, image_effects_pos[i][1] - imageH2[i], 20);
            }
        }
    }

    public final void pauseGame() {
        // Only play, countdown and continue modes switch to the menu and stop the game, cricket
        // and revive timers. The continue window (mode 8) keeps its mode. Adrenaline and pickable
        // timers below are paused in every mode.
        if ((mode == 0) || (mode == 3) || (mode == 8)) {
            if (mode != 8)
                setMode(1);

            if (menuItems != null) {
                if (menuItems[0] != null)
                    MainCanvas.selector.setPosition(menuItems[0]);
            }
            selectedMenuItem = 0;
            if (gameTimer != null)
                gameTimer.pause();

            if (null != cricketTimer)
                cricketTimer.pause();

            if (reviveTimer != null)
                reviveTimer.pause();
        }

        if (adrenalineTimer != null)
            adrenalineTimer.pause();

        if (weaponPickableItem != null)
            weaponPickableItem.pause();

        if (adrenalinePickableItem != null)
            adrenalinePickableItem.pause();

        if (ammoPickableItem != null)
            ammoPickableItem.pause();

        if (coinsPickableItem != null)
            coinsPickableItem.pause();

        if (medikitPickableItem != null)
            medikitPickableItem.pause();

        // Clears all five held inputs so no press is still active when the game resumes.
        removePress(0);
        removePress(1);
        removePress(2);
        removePress(3);
        removePress(4);

        SoundManager.playSfx(R.raw.dialog1);
    }

    /**
     * Stops every timer but, unlike pauseGame, keeps the mode, menu selection and held inputs, and
     * plays no sound.
     */
    public final void pauseGameTimers() {
        if (gameTimer != null) {
            gameTimer.pause();
        }
        if (null != cricketTimer)
            cricketTimer.pause();

        if (adrenalineTimer != null)
            adrenalineTimer.pause();

        if (reviveTimer != null)
            reviveTimer.pause();

        if (weaponPickableItem != null)
            weaponPickableItem.pause();

        if (adrenalinePickableItem != null)
            adrenalinePickableItem.pause();

        if (ammoPickableItem != null)
            ammoPickableItem.pause();

        if (coinsPickableItem != null)
            coinsPickableItem.pause();

        if (medikitPickableItem != null)
            medikitPickableItem.pause();
    }

    public final boolean playBossAnimationOnce(int bossAnimationIdx) {
        // A one-shot animation already playing is not interrupted. The caller gets false and the
        // request is dropped.
        if (this.bossOnceAnimating) {
            return false;
        } else {
            if (MainCanvas.showTrace)
                System.out.println("PLAY ONCE idx: " + bossAnimationIdx);
            this.bossOnceAnimating = true;
            // The parameter hides the field. The field still holds the running animation, and it
            // is saved before initBossSpriteAnimation runs.
            lastBossAnimation = this.bossAnimationIdx;
            initBossSpriteAnimation(bossAnimationIdx);
            return true;
        }
    }

    public final boolean playVozAnimationOnce(int vozAnimationIdx) {
        if (vozOnceAnimating) {
            return false;
        } else {
            vozOnceAnimating = true;
            // The parameter hides the field. The field still holds the running animation, and it
            // is saved before initVozSpriteAnimation runs.
            lastVozAnimation = this.vozAnimationIdx;
            initVozSpriteAnimation(vozAnimationIdx);
            return true;
        }
    }

    public final void playerBoughtRevive() {
        player.continueWindowAllowed = true;
        MainCanvas.soundManager.stop(Sounds.SOUND_CONTINUE);
        if (MainCanvas.soundManager.IsSoundOn()) {
            MainCanvas.soundManager.Stop();
            try {
                // The current music is stopped, and the thread waits briefly before the day or
                // night loop is started.
                Thread.sleep(20);
            } catch (Exception e) {
            }
            if (Levels.isNight == 0) {
                MainCanvas.soundManager.Play(Sounds.SOUND_GAME_DAY_MUSIC, -1);
            } else {
                MainCanvas.soundManager.Play(Sounds.SOUND_GAME_NIGHT_MUSIC, -1);
            }
        }
        reviveTimer = null;
        reviveAdrenaline = mc.shopController.getConsumableItemFromType(ShopItemTypes.SIT_ADRENALIN_1);

        Resources.loadImage(reviveAdrenaline.img_unlocked_icon_idx);
        int adr_roundW = Resources.resImgsW[reviveAdrenaline.img_unlocked_icon_idx] + briefWindowOffset * 2;
        int adr_roundH = Resources.resImgsH[reviveAdrenaline.img_unlocked_icon_idx] + briefWindowOffset * 2;

        // The adrenaline badge sits just under the HUD, centred on the health slot's x position.
        adrenalineBg = new Rectangle(hudOffset + hudOneQuarterMiddleX - (adr_roundW >> 1), hudH, adr_roundW, adr_roundH);
        adrenalineBg.setIdlePosition(adrenalineBg.x, adrenalineBg.y);

        mc.achivsController.checkRequirements(AchievementTypes.AT_BUY_PREMIUM_FEATURE, 0, new Integer(1));
        if (adrenalineTimer == null) {
            adrenalineTimer = new Timer(5000, getInstance(), 9);
        } else {
            adrenalineTimer.reset(5000, getInstance(), 9);
        }
        adrenalineTimer.start();

        // A companion is created only when consumable slot 0 is empty. The sprite data is loaded
        // once and reused on later revives.
        if (mc.shopController.purchasedConsumablesItems[0] == null) {
            loadingGraphicsFor = 3;
            // load companion
            try {
                if (companionData == null)
                    companionData = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir + "hero.anu", false, al);
            } catch (Exception e) {
                e.printStackTrace();
            }
            companion = new Companion(companionData);
            companion.setBoss(player);
            // The companion starts one screen width ahead of the player.
            companion.setPositionX(player.posX + WIDTH);
            companion.recalcPos();
            companion.pickedItem = new PickableWeaponItem(5, 0);
            companion.pickedItem.forcePick();
            companion.setSpeed();
            companion.recalcPos();
        }
        if (gameTimer != null)
            gameTimer.resume();

        if (null != cricketTimer)
            cricketTimer.resume();

        player.defaultLife = 200;
        // Raises defaultLife to 200 and heals by far more than that amount.
        player.heal(999);
        skipHealthDraw = 0;
        skipAdrenalineDraw = 0;

        // An index of -1 means there is no special object. Types 2 and 3 keep their current life
        // and everything else is restored to full.
        if (specialDataIndex != -1 && specialDataType != 2 && specialDataType != 3) {
            specialDataObjectLife = specialDataObjectMaxLife;
        }

        if (pauseCounter == null) {
            pauseCounter = new Timer(1500, this, 2, false);
        } else {
            pauseCounter.reset(1500, this, 2, false);
        }
        pauseCounter.start();
        // This matches the first digit painted in mode 3, so paint stays silent until the digit
        // first changes to 2.
        lastNumber = 3;
        SoundManager.playSfx(R.raw.odpocitavani_casu1);
        repaintHUD = true;
        // Clears every jump, charge and one-shot flag and puts the hero back on the ground line,
        // so the revive starts from a standing pose.
        player.walkButtonPressed = false;
        player.allowWalk = true;
        player.jumping = false;
        player.backJumping = false;
        player.chargingEnding = false;
        player.chargingJump = false;
        player.onceAnimating = false;
        player.jumpingEnding = false;
        player.setPositionY(MainCanvas.mainPosY);
        player.setStandAnim();

        mc.shopController.buyConsumableForRevive(mc.shopController.getConsumableItemFromType(ShopItemTypes.SIT_MEDIKIT_1));
        medikitPickableItem = new PickableMedikitItem();
        // Slots 4 and 5 are read after buyConsumableForRevive has filled them. Each image is
        // loaded only if it is not already cached.
        medikitPickableItem.setImageIdx(mc.shopController.purchasedConsumablesItems[4].img_unlocked_idx);
        if (Resources.resImgs[mc.shopController.purchasedConsumablesItems[4].img_unlocked_idx] == null)
            Resources.loadImage(mc.shopController.purchasedConsumablesItems[4].img_unlocked_idx);

        mc.shopController.buyConsumableForRevive(mc.shopController.getConsumableItemFromType(ShopItemTypes.SIT_ADRENALIN_1));
        adrenalinePickableItem = new PickableAdrenalineItem();
        adrenalinePickableItem.setImageIdx(mc.shopController.purchasedConsumablesItems[5].img_unlocked_idx);
        if (Resources.resImgs[mc.shopController.purchasedConsumablesItems[5].img_unlocked_idx] == null)
            Resources.loadImage(mc.shopController.purchasedConsumablesItems[5].img_unlocked_idx);

        Enemy enemy;
        for (int i = 0; i < enemies.length; ++i) {
            enemy = enemies[i];
            if (enemy != null && enemy.alive) {
                // Living enemies are pushed away from where the death happened: from the player
                // for type 0, from the special object for type 1. Other types cause no knockback.
                switch (typeOfGoingToDie) {
                    case 0:
                        if (enemy.posX < player.posX) {
                            enemy.doSmoothKnockBack((Common.getRandomUInt(120) + 40) * -1);
                        } else {
                            enemy.doSmoothKnockBack(Common.getRandomUInt(120) + 40);
                        }
                        break;
                    case 1:
                        if (enemy.posX < specialDataPosX) {
                            enemy.doSmoothKnockBack((Common.getRandomUInt(120) + 40) * -1);
                        } else {
                            enemy.doSmoothKnockBack(Common.getRandomUInt(120) + 40);
                        }
                        break;
                }
            }
        }
        // Five explosions are queued at random offsets from the same origin.
        for (int i = 0; i < 5; ++i) {
            switch (typeOfGoingToDie) {
                case 0:
                    explosionsPositionsX.add(Integer.valueOf(player.posX + Common.getRandomInt(200)));
                    explosionsPositionsY.add(Integer.valueOf(player.posY + Common.getRandomInt(20)));
                    break;
                case 1:
                    explosionsPositionsX.add(Integer.valueOf(specialDataPosX + Common.getRandomInt(200)));
                    explosionsPositionsY.add(Integer.valueOf(specialDataPosX + Common.getRandomInt(20)));
                    break;
            }
        }
        // Hero drawing is set to state 2 while the 3500 ms and 150 ms blink timers run.
        skipHeroDraw = 2;

        this.heroBlinkTime = new Timer(3500, this, 18);
        this.heroBlinkTime.start();
        this.heroBlinking = new Timer(150, this, 19);
        this.heroBlinking.start();

        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
        }
        // The mode is changed last, so the 3-2-1 countdown starts only after all revive state is
        // in place.
        setMode(3);
    }
}
