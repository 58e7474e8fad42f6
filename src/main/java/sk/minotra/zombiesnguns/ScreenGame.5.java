package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;
import android.graphics.LightingColorFilter;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import sk.minotra.zombiesnguns.animations.MSimpleAnimationPlayer;
import sk.minotra.zombiesnguns.graphics.Rendering2D;
import sk.minotra.zombiesnguns.pickable.PickableAdrenalineItem;
import sk.minotra.zombiesnguns.pickable.PickableAmmoItem;
import sk.minotra.zombiesnguns.pickable.PickableCoinsItem;
import sk.minotra.zombiesnguns.pickable.PickableMedikitItem;
import sk.minotra.zombiesnguns.pickable.PickableWeaponItem;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.text.PreparedText;
import sk.minotra.zombiesnguns.util.Fixed;
import sk.minotra.zombiesnguns.util.Rectangle;
import sk.minotra.zombiesnguns.util.Tools;

@SuppressLint("UseValueOf")
public class ScreenGame implements EventsDelegate, TimerDelegate, IScreen {
    public static LightingColorFilter filterHitOverlay = null;
    /**
     * Colour passed with filterHitOverlay for the one-frame boss hit tint at 342.
     */
    public static int ENEMY_DAMAGE_OVERLAY_COLOR = 1722682897;
    private TiledLayer ftlCesta;
    private TiledLayer ftlHory;
    private TiledLayer ftlHory1;
    private TiledLayer ftlHory2;
    private TiledLayer ftlHory3;
    private TiledLayer ftlMiddle;
    private char[] hudTimeChars;
    private Rectangle levelShowArea;
    public char[] showCoinsChars;
    Rectangle[] menuSoftKeyItems = new Rectangle[2];
    Rectangle touch_left = null;
    Rectangle touch_right = null;
    Rectangle touch_jump_left = null;
    Rectangle touch_jump_right = null;
    Rectangle touch_fire = null;
    /**
     * Starts in mode 5. Boss and prachPlayer animations advance only in mode 0.
     */
    public int mode = 5;
    public MainCanvas mc = null;
    public Player player = null;
    public Companion companion = null;
    public Companion[] companionsForLevel = null;
    /**
     * Enemies and projectiles use fixed-size pools. A null slot is free, and every loop walks all
     * MAX slots.
     */
    int MAX_ENEMIES = 20;
    Enemy[] enemies = new Enemy[MAX_ENEMIES];
    int MAX_PROJECTILES = 20;
    Projectile[] projectiles = new Projectile[MAX_PROJECTILES];
    private int pushedSoftItem = -1;
    int windowInnerOffset = MainCanvas.ORANGE_BUTTON_OFFSET;
    public int hudH = 0;
    public PickableWeaponItem weaponPickableItem = null;
    public PickableAmmoItem ammoPickableItem = null;
    public PickableMedikitItem medikitPickableItem = null;
    public PickableCoinsItem coinsPickableItem = null;
    public PickableAdrenalineItem adrenalinePickableItem = null;
    public BloodManager bm = null;
    public RihaniceManager rm = null;
    public ExplosionManager em = null;
    public int scrollX = 0;
    int fp_firstRatio = 0;
    int HUD_TIME = 2;
    private int hudNumbersOffset = 0;
    private int hudNumbersWithIconWidth[] = new int[5];
    Rectangle hudTimeBg = null;
    Timer gameTimer = null;
    private int heroOffset = 0;
    public Timer showCoinsTimer = null;
    public Timer showHealthTimer = null;
    public Timer showDayTimer = null;
    public Timer adrenalineTimer = null;
    private char[] levelTextCharArr = null;
    Rectangle adrenalineBg = null;
    Rectangle showCoinsBg = null;
    int WIDTH = 0;
    int HEIGHT = 0;
    int WIDTH2 = 0;
    int HEIGHT2 = 0;
    int mainOffset = 0;
    Rectangle findObjectiveRect = null;
    char[] findObjTxt = null;
    Rectangle jumpObjectiveRect = null;
    PreparedText jumpObjPt = null;
    public int zombiesRemaining;
    public DecorObjects decorVzadu;
    public DecorObjects decorVpredu;
    Image sipkaLeft;
    Image sipkaRight;
    Image sipkaDown;
    int specialDataIndex;
    int specialDataIndex2;
    public int specialDataPosX;
    public int specialDataType;
    public int specialDataObjectMaxLife;
    public int specialDataObjectLife;
    MSimpleAnimationPlayer specialHviezdicky;
    MSimpleAnimationPlayer vozPlayer;
    public MSimpleAnimationPlayer bossPlayer;
    MSimpleAnimationPlayer prachPlayer;
    int shakingY;
    int shakingX;
    int shakingBossBodyX;
    int shakingBossBodyY;
    int shakingBarX;
    int shakingBarY;
    int shakingNestY;
    int shakingNestX;
    boolean specialDataHit;
    int shakingVozY;
    int shakingVozX;
    int bigBossH;
    ShopItem reviveAdrenaline;
    public int cestaLayerTopY;
    int specialDataHealthBarWidth;
    int specialDataHealthBarHeight;
    int color_OLIVE_GREEN;
    boolean bloodOnFloor;

    boolean rihanicaOnFloor[];
    int jumpChargingBarWidth;
    private int middleOffset;
    private int horyOffset;
    boolean goingRight;
    int arrowHGoingOffset;
    int arrowHGoingMaxOffset;
    boolean goingDown;
    int arrowGoingOffset;
    int arrowGoingMaxOffset;
    int skipTimeDraw;
    int skipHeroDraw;
    public int skipAdrenalineDraw;

    /**
     * Paints one frame from back to front: sky, hills, middle layer, road, ground images, shadows,
     * special object, enemies, companions, player, projectiles, blood, pickables, explosions,
     * foreground decor, then the unshaken touch buttons, objectives and HUD. Each shake
     * g.translate is paired with its inverse, so g leaves with the translation it came with. One
     * unpaired translate would shift every later frame. Without JUICY, shaking applies only while
     * bossPlayer exists.
     */
    private final void paintGameMode(Graphics g) {
        if (!MainCanvas.JUICY) {
            if (bossPlayer != null) {
                g.translate(shakingX, shakingY);
            }
        } else {
            g.translate(shakingX, shakingY);
        }
        // Decided once per frame. Blood on the floor is drawn beneath the actors at 262, otherwise
        // above them at 475, never both.
        bloodOnFloor = bm.isBloodOnFloor(player);
        if (!MainCanvas.JUICY) {
            if (bossPlayer != null) {
                g.translate(-shakingX, -shakingY);
            }
        } else {
            g.translate(-shakingX, -shakingY);
        }
        if (isUnderground()) {
            g.drawImage(Resources.resImgs[344], 0, hudH, 0);
        } else {
            g.drawImage(Resources.resImgs[64 + Levels.isNight], 0, hudH, 0);
        }
        if (!MainCanvas.JUICY) {
            if (bossPlayer != null) {
                g.translate(shakingX / 3, shakingY / 3);
            }
        } else {
            g.translate(shakingX / 3, shakingY / 3);
        }
        if (ftlHory != null) {
            // Shift binds looser than minus, so this is (HEIGHT - layer height) / 2. With HEIGHT
            // 480 and a 200 px layer that gives 140 before the hero offset. Hills scroll at one
            // eighth of scrollX and shake at one third, so they read as farthest away.
            ftlHory.paint(g, -(scrollX >> 3), (HEIGHT - Resources.resImgsH[60 + Levels.isNight] >> 1)
                    - (heroOffset << 1) + horyOffset);
        }
        // Only ftlHory1 is null-checked, so ftlHory2 and ftlHory3 must be set whenever it is.
        if (ftlHory1 != null) {
            ftlHory1.paint(g, -(scrollX >> 3), (HEIGHT - Resources.resImgsH[343] >> 1)
                    - (heroOffset << 1) + horyOffset - 111);
            ftlHory2.paint(g, -(scrollX >> 3), (HEIGHT - Resources.resImgsH[342] >> 1)
                    - (heroOffset << 1) + horyOffset - 169);
            ftlHory3.paint(g, -(scrollX >> 3), (HEIGHT - Resources.resImgsH[341] >> 1)
                    - (heroOffset << 1) + horyOffset - 60);
        }
        if (!MainCanvas.JUICY) {
            if (bossPlayer != null) {
                g.translate(-(shakingX / 3), -(shakingY / 3));
            }
        } else {
            g.translate(-(shakingX / 3), -(shakingY / 3));
        }
        if (!MainCanvas.JUICY) {
            if (bossPlayer != null) {
                g.translate(shakingX / 2, shakingY / 2);
            }
        } else {
            g.translate(shakingX / 2, shakingY / 2);
        }
        if (isUnderground()) {
            // The middle layer scrolls at scrollX divided by the fixed-point fp_firstRatio, which
            // must not be zero. It shakes at half strength.
            ftlMiddle.paint(g, -Fixed.fixedToInt(Fixed.div(Fixed.intToFixed(scrollX), fp_firstRatio)),
                    HEIGHT - (Resources.resImgsH[348] >> 1) - Resources.resImgsH[348]
                            + (heroOffset << 1) + middleOffset + 3);
        } else {
            ftlMiddle.paint(g, -Fixed.fixedToInt(Fixed.div(Fixed.intToFixed(scrollX), fp_firstRatio)),
                    HEIGHT - (Resources.resImgsH[62 + Levels.isNight] >> 1)
                            - Resources.resImgsH[58 + Levels.isNight]
                            + (heroOffset << 1) + middleOffset);
        }
        if (!MainCanvas.JUICY) {
            if (bossPlayer != null) {
                g.translate(-(shakingX / 2), -(shakingY / 2));
            }
        } else {
            g.translate(-(shakingX / 2), -(shakingY / 2));
        }
        if (!MainCanvas.JUICY) {
            if (bossPlayer != null) {
                g.translate(shakingX, shakingY);
            }
        } else {
            g.translate(shakingX, shakingY);
        }
        // The road and every world object from here up to 662 take full scroll and full shake.
        ftlCesta.paint(g, -scrollX, cestaLayerTopY);
        if (isUnderground()) {
            g.drawImage(Resources.resImgs[350], player.posX - (Resources.resImgsW[350] >> 1) - scrollX,
                    MainCanvas.mainPosY - (Resources.resImgsH[350] >> 1), 0);
            if (companion != null)
                g.drawImage(Resources.resImgs[350], companion.posX - (Resources.resImgsW[350] >> 1) - scrollX,
                        MainCanvas.mainPosY - (Resources.resImgsH[350] >> 1), 0);
            if (companionsForLevel != null)
                for (int i = 0; i < companionsForLevel.length; i++) {
                    if (companionsForLevel[i] != null) {
                        g.drawImage(Resources.resImgs[350], companionsForLevel[i].posX
                                        - (Resources.resImgsW[350] >> 1) - scrollX,
                                MainCanvas.mainPosY - (Resources.resImgsH[350] >> 1), 0);
                    }
                }
        } else {
            g.drawImage(Resources.resImgs[69 + Levels.isNight], player.posX
                            - (Resources.resImgsW[69 + Levels.isNight] >> 1) - scrollX,
                    MainCanvas.mainPosY - (Resources.resImgsH[69 + Levels.isNight] >> 1), 0);
            if (companion != null)
                g.drawImage(Resources.resImgs[69 + Levels.isNight], companion.posX
                                - (Resources.resImgsW[69 + Levels.isNight] >> 1) - scrollX,
                        MainCanvas.mainPosY - (Resources.resImgsH[69 + Levels.isNight] >> 1), 0);
            if (companionsForLevel != null)
                for (int i = 0; i < companionsForLevel.length; i++) {
                    if (companionsForLevel[i] != null) {
                        g.drawImage(Resources.resImgs[69 + Levels.isNight], companionsForLevel[i].posX
                                        - (Resources.resImgsW[69 + Levels.isNight] >> 1) - scrollX,
                                MainCanvas.mainPosY - (Resources.resImgsH[69 + Levels.isNight] >> 1), 0);
                    }
                }
        }

        // On level type 5 this cuts out of the clip the strip from the nest's left edge to the
        // right screen edge, at the nest's height. Enemy shadows there then stay hidden behind the
        // nest image drawn later. When the nest is past the right edge, specW is not positive and
        // nothing is cut. This saveClip must always meet the restoreClip at 259.
        if (specialDataIndex2 != -1 && Levels.getCurrentLevelType() == 5) {
            Tools.saveClip(g);
            int specX = specialDataPosX - scrollX + shakingNestX;
            int specW = MainCanvas.WIDTH - specX;
            if (specW > 0) {
                g.clipSubtract(specX, MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex2]
                        * 7 / 8 + shakingNestY, specW, Resources.resImgsH[specialDataIndex2]);
            }
        }
        for (int i = 0; i < MAX_ENEMIES; i++) {
            if (enemies[i] != null) {
                enemies[i].drawShadow(g);
            }
        }
        if (specialDataIndex2 != -1 && Levels.getCurrentLevelType() == 5) {
            Tools.restoreClip(g);
        }
        if (bloodOnFloor) {
            bm.paint(g, player);
        }
        // Clips to the play area under the HUD. This clip and the one at 604 use an 800x480
        // surface, not WIDTH and HEIGHT.
        g.setClip(0, hudH, 800, 480 - hudH);
        decorVzadu.paintObjects(g);
        // specialDataIndex -1 means there is no special object. 9999 selects the animated
        // bossPlayer instead of an image. Any other value must index Resources.resImgs.
        if (specialDataIndex != -1 && specialDataIndex != 9999 && (Resources.resImgs[specialDataIndex] != null)) {
            if ((specialDataIndex == 198 || specialDataIndex == 199 || specialDataIndex == 353)
                    && specialDataType == 1) {
                if (vozPlayer != null) {
                    updateVozConsumable();
                    vozPlayer.setSpriteX(specialDataPosX - scrollX);
                    vozPlayer.setSpriteY(MainCanvas.mainPosY);
                    vozPlayer.drawFrame(g);
                }
                // "* 8 / 8" keeps the full height, so the image's bottom sits on mainPosY. The "*
                // 7 / 8" forms sink it by an eighth: a 160 px image then shows its top 140 px
                // above the line.
                g.drawImage(Resources.resImgs[specialDataIndex], specialDataPosX - scrollX
                                - (Resources.resImgsW[specialDataIndex] >> 1) + shakingVozX,
                        MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex]
                                * 8 / 8 + shakingVozY, 0);
            } else {
                if (specialDataIndex2 == -1) {
                    // Level type 27 hangs the image from the bottom of the HUD instead of standing
                    // it on the ground.
                    if (Levels.getCurrentLevelType() == 27) {
                        g.drawImage(Resources.resImgs[specialDataIndex], specialDataPosX - scrollX
                                        - (Resources.resImgsW[specialDataIndex] >> 1) + shakingVozX, hudH + shakingVozY,
                                0);
                    } else {
                        g.drawImage(Resources.resImgs[specialDataIndex], specialDataPosX - scrollX
                                        - (Resources.resImgsW[specialDataIndex] >> 1) + shakingVozX,
                                MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex]
                                        * 8 / 8 + shakingVozY, 0);
                    }
                    if (specialDataType == 0 && specialHviezdicky != null) {
                        specialHviezdicky.setSpriteX(specialDataPosX - scrollX);
                        if (Levels.getCurrentLevelType() == 27) {
                            specialHviezdicky.setSpriteY(hudH + 150);
                        } else {
                            specialHviezdicky.setSpriteY(MainCanvas.mainPosY);
                        }
                        specialHviezdicky.drawFrame(g);
                        // specialHviezdicky advances wherever it is drawn. The four places that
                        // draw it (here, 369, 484, 596) exclude each other by specialDataIndex2
                        // and level type. So it steps at most once per frame, and it steps in
                        // every mode.
                        specialHviezdicky.update();

                    }
                } else {
                    // Level type 25 puts this image's right edge on specialDataPosX, with no
                    // shake. The specialDataIndex2 image at 364 starts at that same x.
                    if (Levels.getCurrentLevelType() == 25) {
                        g.drawImage(Resources.resImgs[specialDataIndex], specialDataPosX - scrollX
                                        - Resources.resImgsW[specialDataIndex], MainCanvas.mainPosY
                                        - Resources.resImgsH[specialDataIndex] * 8 / 8,
                                0);
                    } else {
                        g.drawImage(Resources.resImgs[specialDataIndex], specialDataPosX - scrollX
                                        - Resources.resImgsW[specialDataIndex] + shakingNestX, MainCanvas.mainPosY
                                        - Resources.resImgsH[specialDataIndex] * 7 / 8 + shakingNestY,
                                0);
                    }
                }
            }
        } else if (specialDataIndex == 9999) {
            bossPlayer.setSpriteX(specialDataPosX - scrollX - this.shakingBossBodyX);
            bossPlayer.setSpriteY(MainCanvas.mainPosY - this.shakingBossBodyY);
            // In animation 4 only the union of the boss's collision rectangles is visible. With no
            // rectangles the frame is drawn unclipped. The rectangles are placed from the unshaken
            // position, not the shaken sprite position.
            if (bossPlayer.getAnimation() == 4) {
                int c = bossPlayer.getNumberOfCollisionRect();
                if (c != 0) {
                    Tools.saveClip(g);
                    g.setClip(0, 0, 0, 0);
                    for (int i = 0; i < c; i++) {
                        int[] crt = bossPlayer.getCollisionRect(i);
                        if (i == 0) {
                            g.setClip(specialDataPosX - scrollX + crt[0], MainCanvas.mainPosY + crt[1], crt[2], crt[3]);
                        } else {
                            g.clipAdd(specialDataPosX - scrollX + crt[0], MainCanvas.mainPosY + crt[1], crt[2], crt[3]);
                        }
                    }
                    bossPlayer.drawFrame(g);
                    Tools.restoreClip(g);
                } else {
                    bossPlayer.drawFrame(g);
                }
            } else {
                // The hit tint lasts one frame. specialDataHit is cleared after the tinted draw.
                // The colour is reset to opaque white so later fills are not tinted.
                if (MainCanvas.JUICY) {
                    if (specialDataHit) {
                        g.enableColorBlendingWithoutFilter();
                        g.setColorWithFilter(ENEMY_DAMAGE_OVERLAY_COLOR, filterHitOverlay);
                    }
                }
                bossPlayer.drawFrame(g);
                if (MainCanvas.JUICY) {
                    if (specialDataHit) {
                        g.disableColorBlending();
                        g.setColor(0xFFFFFFFF);
                        specialDataHit = false;
                    }
                }
            }
            // Boss and prachPlayer animations advance only in mode 0. In other modes they are
            // still drawn, frozen on their current frame.
            if (mode == 0)
                bossPlayer.update();
            prachPlayer.setSpriteX(specialDataPosX - scrollX);
            prachPlayer.setSpriteY(MainCanvas.mainPosY);
            prachPlayer.drawFrame(g);
            if (mode == 0)
                prachPlayer.update();
        }
        if (specialDataIndex2 != -1 && Levels.getCurrentLevelType() == 25) {
            if (Resources.resImgs[specialDataIndex2] != null) {
                g.drawImage(Resources.resImgs[specialDataIndex2],
                        specialDataPosX - scrollX,
                        MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex2] * 8 / 8,
                        0);
            }
            if (specialDataType == 0 && specialHviezdicky != null) {
                specialHviezdicky.setSpriteX(specialDataPosX - scrollX);
                specialHviezdicky.setSpriteY(MainCanvas.mainPosY);
                specialHviezdicky.drawFrame(g);
                specialHviezdicky.update();
            }
        }
        // Same cut as at 245, this time hiding the enemies and rihanice behind the nest. It is
        // restored at 411, and the two checks must stay identical.
        if (specialDataIndex2 != -1 && Levels.getCurrentLevelType() == 5) {
            Tools.saveClip(g);
            int specX = specialDataPosX - scrollX + shakingNestX;
            int specW = MainCanvas.WIDTH - specX;
            if (specW > 0) {
                g.clipSubtract(specX, MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex2]
                        * 7 / 8 + shakingNestY, specW, Resources.resImgsH[specialDataIndex2]);
            }
        }

        // rihanicaOnFloor is indexed like enemies, so it needs at least MAX_ENEMIES entries. It is
        // filled before any enemy is drawn. Entries for empty slots keep old values but are never
        // read.
        if (rm != null) {
            // note which rihanice lie on the floor
            for (int i = 0; i < MAX_ENEMIES; i++) {
                if (enemies[i] != null) {
                    rihanicaOnFloor[i] = rm.isRihanicaOnFloor(enemies[i]);
                }
            }
        }
        // Dead enemies are drawn first, then rihanice on the floor, then living enemies over both.
        // Rihanice off the floor are drawn only after the player, at 424.
        for (int i = 0; i < MAX_ENEMIES; i++) {
            if (enemies[i] != null && !enemies[i].alive) {
                enemies[i].paint(g);
            }
        }
        if (rm != null) {
            for (int i = 0; i < MAX_ENEMIES; i++) {
                if (enemies[i] != null && rihanicaOnFloor[i]) {
                    rm.paint(g, enemies[i]);
                }
            }
        }
        for (int i = 0; i < MAX_ENEMIES; i++) {
            if (enemies[i] != null && enemies[i].alive) {
                enemies[i].paint(g);
            }
        }
        if (specialDataIndex2 != -1 && Levels.getCurrentLevelType() == 5) {
            Tools.restoreClip(g);
        }
        if (companion != null) {
            companion.paint(g);
        }
        // Only slot 0 is checked, but slots 0 and 1 are both painted. So whenever slot 0 is
        // filled, the array needs two entries and both must be non-null.
        if (companionsForLevel != null && companionsForLevel[0] != null) {
            for (int i = 0; i < 2; i++)
                companionsForLevel[i].paint(g);
        }
        // A value of 2 hides the player for this frame. skipTimeDraw and skipAdrenalineDraw below
        // work the same way.
        if (skipHeroDraw != 2) {
            player.paint(g);
        }
        if (rm != null) {
            for (int i = 0; i < MAX_ENEMIES; i++) {
                if (enemies[i] != null && !rihanicaOnFloor[i]) {
                    rm.paint(g, enemies[i]);
                }
            }
        }
        for (int i = 0; i < MAX_PROJECTILES; i++) {
            if (projectiles[i] != null) {
                projectiles[i].paint(g);
            }
        }
        if (player.chargingJump) {
            // The bar is maxChargeDuration * 4 wide and centred on displayX. With
            // maxChargeDuration 10 it spans 40 px starting at displayX - 20. Its top is mainPosY -
            // heroHeight + 3 bar heights: 18 px below the hero's top for 6 px bars.
            jumpChargingBarWidth = Tools.getBarWidth(player.maxChargeDuration, player.chargeJumpDuration + 1,
                    player.maxChargeDuration << 2);
            // The fill grows from the left when facing orientation 0 on a normal jump, or
            // orientation 1 on a back jump. Otherwise it grows from the bar's right end (463).
            if ((player.getSpriteOrientation() == 0 && !player.backJumping)
                    || (player.getSpriteOrientation() == 1 && player.backJumping)) {
                g.setColor(color_OLIVE_GREEN);
                g.fillRect(player.displayX - ((player.maxChargeDuration << 1)),
                        MainCanvas.mainPosY - AnimationsLoader.heroHeight - specialDataHealthBarHeight
                                + (specialDataHealthBarHeight << 2),
                        (player.maxChargeDuration << 2), specialDataHealthBarHeight);
                g.setColor(0xFFFF00);
                g.fillRect(player.displayX - ((player.maxChargeDuration << 1)),
                        MainCanvas.mainPosY - AnimationsLoader.heroHeight - specialDataHealthBarHeight
                                + (specialDataHealthBarHeight << 2),
                        jumpChargingBarWidth, specialDataHealthBarHeight);
                g.setColor(0);
                g.drawRect(player.displayX - ((player.maxChargeDuration << 1)),
                        MainCanvas.mainPosY - AnimationsLoader.heroHeight - specialDataHealthBarHeight
                                + (specialDataHealthBarHeight << 2),
                        (player.maxChargeDuration << 2), specialDataHealthBarHeight);
            } else {
                g.setColor(color_OLIVE_GREEN);
                g.fillRect(player.displayX - ((player.maxChargeDuration << 1)),
                        MainCanvas.mainPosY - AnimationsLoader.heroHeight - specialDataHealthBarHeight
                                + (specialDataHealthBarHeight << 2),
                        (player.maxChargeDuration << 2), specialDataHealthBarHeight);
                g.setColor(0xFFFF00);
                g.fillRect(player.displayX - ((player.maxChargeDuration << 1))
                                + (player.maxChargeDuration << 2) - jumpChargingBarWidth,
                        MainCanvas.mainPosY - AnimationsLoader.heroHeight - specialDataHealthBarHeight
                                + (specialDataHealthBarHeight << 2),
                        jumpChargingBarWidth, specialDataHealthBarHeight);
                g.setColor(0);
                g.drawRect(player.displayX - ((player.maxChargeDuration << 1)),
                        MainCanvas.mainPosY - AnimationsLoader.heroHeight - specialDataHealthBarHeight
                                + (specialDataHealthBarHeight << 2),
                        (player.maxChargeDuration << 2), specialDataHealthBarHeight);
            }
        }
        if (!bloodOnFloor) {
            bm.paint(g, player);
        }
        // The specialDataIndex2 image is drawn once per frame, at a depth chosen by level type.
        // Type 25 draws it behind the enemies (362), type 26 above pickables and explosions (590),
        // and every other type here, above the player.
        if (specialDataIndex2 != -1 && Levels.getCurrentLevelType() != 25 && Levels.getCurrentLevelType() != 26) {
            if (Resources.resImgs[specialDataIndex2] != null) {
                g.drawImage(Resources.resImgs[specialDataIndex2], specialDataPosX - scrollX + shakingNestX,
                        MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex2] * 7 / 8 + shakingNestY,
                        0);
            }
            if (specialDataType == 0 && specialHviezdicky != null) {
                specialHviezdicky.setSpriteX(specialDataPosX - scrollX);
                specialHviezdicky.setSpriteY(MainCanvas.mainPosY);
                specialHviezdicky.drawFrame(g);
                specialHviezdicky.update();

            }
        }
        // Special objects of type 0 get no health bar. While the object is on screen the bar sits
        // above it. Off screen the bar is pinned top centre under the HUD and follows
        // shakingBarX/Y. The width is WIDTH / 8: 100 px, starting 50 px left of centre, for WIDTH
        // 800.
        if (specialDataIndex != -1 && specialDataType != 0) {
            if (specialDataPosX - scrollX >= 0 && specialDataPosX - scrollX <= WIDTH) {
                specialDataHealthBarWidth = Tools.getBarWidth(specialDataObjectMaxLife,
                        specialDataObjectLife, WIDTH >> 3);
                if (specialDataIndex2 == -1) {
                    if (specialDataIndex == 9999) {
                        g.setColor(0xFF0000);
                        g.fillRect(specialDataPosX - scrollX - (WIDTH >> 3 >> 1), MainCanvas.mainPosY - bigBossH
                                        - (specialDataHealthBarHeight << 1), (WIDTH >> 3),
                                specialDataHealthBarHeight);

                        g.setColor(0xFFFF00);
                        g.fillRect(specialDataPosX - scrollX - (WIDTH >> 3 >> 1), MainCanvas.mainPosY - bigBossH
                                        - (specialDataHealthBarHeight << 1), specialDataHealthBarWidth,
                                specialDataHealthBarHeight);
                        g.setColor(0);
                        g.drawRect(specialDataPosX - scrollX - (WIDTH >> 3 >> 1), MainCanvas.mainPosY - bigBossH
                                        - (specialDataHealthBarHeight << 1), (WIDTH >> 3),
                                specialDataHealthBarHeight);
                    } else {
                        // If the bar would start above the HUD's bottom edge, it moves 60 px down.
                        int levelTypeOffset = 0;
                        if (MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex]
                                - (specialDataHealthBarHeight << 1) < hudH) {
                            levelTypeOffset = 60;
                        }
                        g.setColor(0xFF0000);
                        g.fillRect(specialDataPosX - scrollX - (WIDTH >> 3 >> 1), MainCanvas.mainPosY
                                        - Resources.resImgsH[specialDataIndex] - (specialDataHealthBarHeight << 1)
                                        + levelTypeOffset, (WIDTH >> 3), specialDataHealthBarHeight);
                        // Level types 7 and 5 use a yellow fill; all others use olive green.
                        if (Levels.getCurrentLevelType() == 7
                                || Levels.getCurrentLevelType() == 5) {
                            g.setColor(0xFFFF00);
                        } else {
                            g.setColor(color_OLIVE_GREEN);
                        }
                        g.fillRect(specialDataPosX - scrollX - (WIDTH >> 3 >> 1), MainCanvas.mainPosY
                                        - Resources.resImgsH[specialDataIndex] - (specialDataHealthBarHeight << 1)
                                        + levelTypeOffset, specialDataHealthBarWidth,
                                specialDataHealthBarHeight);
                        g.setColor(0);
                        g.drawRect(specialDataPosX - scrollX - (WIDTH >> 3 >> 1), MainCanvas.mainPosY
                                        - Resources.resImgsH[specialDataIndex] - (specialDataHealthBarHeight << 1)
                                        + levelTypeOffset, (WIDTH >> 3), specialDataHealthBarHeight);
                    }
                } else {
                    g.setColor(0xFF0000);
                    g.fillRect(specialDataPosX - scrollX - (WIDTH >> 3 >> 1), MainCanvas.mainPosY
                                    - Resources.resImgsH[specialDataIndex] - (specialDataHealthBarHeight << 1),
                            (WIDTH >> 3), specialDataHealthBarHeight);
                    if (Levels.getCurrentLevelType() == 7
                            || Levels.getCurrentLevelType() == 5) {
                        g.setColor(0xFFFF00);
                    } else {
                        g.setColor(color_OLIVE_GREEN);
                    }
                    g.fillRect(specialDataPosX - scrollX - ((WIDTH >> 3) >> 1), MainCanvas.mainPosY
                                    - Resources.resImgsH[specialDataIndex] - (specialDataHealthBarHeight << 1),
                            specialDataHealthBarWidth, specialDataHealthBarHeight);
                    g.setColor(0);
                    g.drawRect(specialDataPosX - scrollX - (WIDTH >> 3 >> 1), MainCanvas.mainPosY
                                    - Resources.resImgsH[specialDataIndex] - (specialDataHealthBarHeight << 1),
                            (WIDTH >> 3), specialDataHealthBarHeight);
                }
            } else {
                specialDataHealthBarWidth = Tools.getBarWidth(specialDataObjectMaxLife, specialDataObjectLife,
                        WIDTH >> 3);
                g.setColor(0xFF0000);
                g.fillRect(WIDTH2 - (WIDTH >> 3 >> 1) + shakingBarX, hudH + (specialDataHealthBarHeight)
                        + shakingBarY, (WIDTH >> 3), specialDataHealthBarHeight);
                if (Levels.getCurrentLevelType() == 7
                        || Levels.getCurrentLevelType() == 5) {
                    g.setColor(0xFFFF00);
                } else {
                    g.setColor(color_OLIVE_GREEN);
                }
                g.fillRect(WIDTH2 - (WIDTH >> 3 >> 1) + shakingBarX, hudH + (specialDataHealthBarHeight)
                        + shakingBarY, specialDataHealthBarWidth, specialDataHealthBarHeight);
                g.setColor(0);
                g.drawRect(WIDTH2 - (WIDTH >> 3 >> 1) + shakingBarX, hudH + (specialDataHealthBarHeight)
                        + shakingBarY, (WIDTH >> 3), specialDataHealthBarHeight);
            }
        }
        if (weaponPickableItem != null) {
            weaponPickableItem.paint(g);
        }
        if (medikitPickableItem != null) {
            medikitPickableItem.paint(g);
        }
        if (coinsPickableItem != null) {
            coinsPickableItem.paint(g);
        }
        if (ammoPickableItem != null) {
            ammoPickableItem.paint(g);
        }
        if (adrenalinePickableItem != null) {
            adrenalinePickableItem.paint(g);
        }
        em.paint(g);
        if (specialDataIndex2 != -1 && Levels.getCurrentLevelType() == 26) {
            if (Resources.resImgs[specialDataIndex2] != null) {
                g.drawImage(Resources.resImgs[specialDataIndex2], specialDataPosX - scrollX + shakingNestX,
                        MainCanvas.mainPosY - Resources.resImgsH[specialDataIndex2] * 7 / 8 + shakingNestY,
                        0);
            }
            if (specialDataType == 0 && specialHviezdicky != null) {
                specialHviezdicky.setSpriteX(specialDataPosX - scrollX);
                specialHviezdicky.setSpriteY(MainCanvas.mainPosY);
                specialHviezdicky.drawFrame(g);
                specialHviezdicky.update();

            }
        }
        g.setClip(0, hudH, 800, 480 - hudH);
        decorVpredu.paintObjects(g);
        // draw arrows
        if (weaponPickableItem != null && !weaponPickableItem.isPicked()
                && weaponPickableItem.isActive()) {
            // An off-screen weapon gets a side arrow, chosen by comparing its x with the player's.
            // The arrow bounces between 0 and arrowHGoingMaxOffset and is drawn at half that
            // offset. Both sides share goingRight and arrowHGoingOffset, so the bounce keeps its
            // phase when the side flips.
            if (!weaponPickableItem.isOnScreen()) {
                if (weaponPickableItem.getPosX() > player.posX) {
                    if (goingRight) {
                        arrowHGoingOffset++;
                    } else {
                        arrowHGoingOffset--;
                    }
                    if (arrowHGoingOffset >= arrowHGoingMaxOffset) {
                        goingRight = false;
                    }
                    if (arrowHGoingOffset <= 0) {
                        goingRight = true;
                    }
                    // draw arrow right
                    g.drawImage(sipkaRight, WIDTH - arrowHGoingMaxOffset - sipkaRight.getWidth()
                            + arrowHGoingOffset / 2, HEIGHT2, 0);
                    // MIDP anchor 40 is RIGHT | BOTTOM, so the icon ends just left of the right
                    // arrow. Anchor 36 at 641 is LEFT | BOTTOM, so the icon starts just right of
                    // the left arrow.
                    g.drawImage(Resources.resImgs[325], WIDTH - arrowHGoingMaxOffset - sipkaRight.getWidth()
                            + arrowHGoingOffset / 2 - mainOffset, HEIGHT2 + sipkaLeft.getHeight()
                            / 2, 40);
                } else {
                    if (goingRight) {
                        arrowHGoingOffset++;
                    } else {
                        arrowHGoingOffset--;
                    }
                    if (arrowHGoingOffset >= arrowHGoingMaxOffset) {
                        goingRight = false;
                    }
                    if (arrowHGoingOffset <= 0) {
                        goingRight = true;
                    }
                    g.drawImage(sipkaLeft, arrowHGoingOffset / 2, HEIGHT2, 0);
                    g.drawImage(Resources.resImgs[325], arrowHGoingOffset / 2 + sipkaLeft.getWidth()
                            + mainOffset, HEIGHT2 + sipkaLeft.getHeight() / 2, 36);
                }
            } else {
                // On screen, the arrow bobs above the weapon by 0 to WIDTH / 12, which is 66 px
                // for WIDTH 800.
                arrowGoingMaxOffset = WIDTH / 12;
                if (goingDown) {
                    arrowGoingOffset++;
                } else {
                    arrowGoingOffset--;
                }
                if (arrowGoingOffset >= arrowGoingMaxOffset) {
                    goingDown = false;
                }
                if (arrowGoingOffset <= 0) {
                    goingDown = true;
                }
                g.drawImage(sipkaDown, weaponPickableItem.getPosX() - scrollX - (sipkaDown.getWidth() / 2),
                        HEIGHT2 + arrowGoingOffset, 0);
            }
        }

        // Removes the full shake. Everything drawn from here on (adrenaline box, touch buttons,
        // objectives, HUD) stays still.
        if (!MainCanvas.JUICY) {
            if (bossPlayer != null) {
                g.translate(-shakingX, -shakingY);
            }
        } else {
            g.translate(-shakingX, -shakingY);
        }
        if (adrenalineTimer != null) {
            Rendering2D.paintImageFromSkin3HVNoTop(g, Resources.resSprs[13], adrenalineBg);
            if (skipAdrenalineDraw != 2) {
                if (reviveAdrenaline == null) {
                    // Without reviveAdrenaline, the icon comes from purchased consumable slot 5.
                    adrenalineBg.drawImageInCenter(g, mc.shopController.purchasedConsumablesItems[5].img_unlocked_icon_idx);
                } else {
                    adrenalineBg.drawImageInCenter(g, reviveAdrenaline.img_unlocked_icon_idx);
                }
            }
        }
        paintImageEffects(g);


        // Button 0 is fire, 1 is left, 2 is right, 3 and 4 are the jumps. Each has its own pressed
        // image id. The jump buttons are not drawn in level 0.
        if (!isButtonPressed(1)) {
            touch_left.drawImageInCenter(g, 86);
        } else {
            touch_left.drawImageInCenter(g, 90);
        }

        if (!isButtonPressed(2)) {
            touch_right.drawImageInCenter(g, 87);
        } else {
            touch_right.drawImageInCenter(g, 91);
        }

        if (!isButtonPressed(0)) {
            touch_fire.drawImageInCenter(g, 89);
        } else {
            touch_fire.drawImageInCenter(g, 93);
        }

        if (Levels.currentLevel != 0) {
            if (!isButtonPressed(3)) {
                touch_jump_left.drawImageInCenter(g, 88);
            } else {
                touch_jump_left.drawImageInCenter(g, 92);
            }

            if (!isButtonPressed(4)) {
                touch_jump_right.drawImageInCenter(g, 203);
            } else {
                touch_jump_right.drawImageInCenter(g, 204);
            }
        }

        Tools.setFullClip(g);
        g.setClip(0, hudH, WIDTH, HEIGHT);
        // The find box appears only on find or destroy levels, and only after zombiesRemaining
        // reaches 0.
        if ((findObjectiveRect != null && (Levels.isCurrentLevelTypeFind() || Levels
                .isCurrentLevelTypeDestroy())) && zombiesRemaining == 0) {
            // FIND OBJECTIVE
            Rendering2D.paintImageFromSkin3HVNoTop(g, Resources.resSprs[13],
                    findObjectiveRect);
            mc.mainFont.drawString(g, findObjTxt, findObjectiveRect.getCenterX(),
                    findObjectiveRect.getCenterY(), 96);
        }

        if (jumpObjectiveRect != null) {
            Rendering2D.paintImageFromSkin3HVNoTop(g, Resources.resSprs[13],
                    jumpObjectiveRect);
            // While the box's top lies above the screen, only its frame is drawn, without the
            // text.
            if (jumpObjectiveRect.y >= 0) {
                jumpObjPt.drawText(g, jumpObjectiveRect, 0, 96);
            }
        }
        Tools.setFullClip(g);

        // HUD

        // show coins
        if (showCoinsTimer != null) {
            Rendering2D.paintImageFromSkin3HVNoTop(g, Resources.resSprs[13], showCoinsBg);
            g.drawImage(Resources.resImgs[174], showCoinsBg.x + windowInnerOffset,
                    showCoinsBg.getCenterY() - (Resources.resImgsH[174] >> 1), 0);
            mc.mainFont.drawString(g, showCoinsChars, showCoinsBg.getRight() - windowInnerOffset,
                    showCoinsBg.getCenterY(), 40);
        }

        // health
        if (showHealthTimer != null) {
            g.setColor(0xFF0000);
            // The player health bar sits over the hero's head, WIDTH / 8 wide. It is drawn only
            // while showHealthTimer exists.
            g.fillRect(player.displayX - ((WIDTH >> 3) >> 1), MainCanvas.mainPosY
                    - AnimationsLoader.heroHeight - specialDataHealthBarHeight,
                    (WIDTH >> 3), specialDataHealthBarHeight);
            g.setColor(color_OLIVE_GREEN);
            g.fillRect(
                    player.displayX - ((WIDTH >> 3) >> 1),
                    MainCanvas.mainPosY - AnimationsLoader.heroHeight - specialDataHealthBarHeight,
                    Tools.getBarWidth(player.defaultLife, player.life, WIDTH >> 3),
                    specialDataHealthBarHeight);
            g.setColor(0);
            g.drawRect(player.displayX - ((WIDTH >> 3) >> 1), MainCanvas.mainPosY
                    - AnimationsLoader.heroHeight - specialDataHealthBarHeight,
                    (WIDTH >> 3), specialDataHealthBarHeight);
        }

        // time
        if (gameTimer != null) {
            // Only a reverse game timer is shown in the HUD.
            if (gameTimer.reverse) {
                Rendering2D.paintImageFromSkin3HVNoTop(g, Resources.resSprs[13], hudTimeBg);
                if (skipTimeDraw != 2) {
                    Resources.resSprs[11].setFrame(HUD_TIME);
                    // The icon sits left of the screen centre by half the number block's width.
                    // The digits end half that width right of the centre.
                    Resources.resSprs[11].setPosition(MainCanvas.WIDTH2
                            - (hudNumbersWithIconWidth[2] >> 1) - hudNumbersOffset,
                            hudH + mainOffset + (mc.mainFont.getHeight() >> 1)
                                    - (Resources.resSprsH[11] >> 1));
                    Resources.resSprs[11].paint(g);
                    mc.hudFont.drawString(g, hudTimeChars, MainCanvas.WIDTH2
                            + (hudNumbersWithIconWidth[2] >> 1), hudH + mainOffset
                            + (mc.mainFont.getHeight() >> 1), 40);
                }
            }
        }

        // level
        if (showDayTimer != null) {
            Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5], levelShowArea);
            mc.mainFont.drawString(g, levelTextCharArr, levelShowArea.getCenterX(),
                    levelShowArea.getCenterY(), 96);
        }
        // menu
        if (MainCanvas.touchActivated) {
            menuSoftKeyItems[0].y = hudH + 1;
        }
        // The soft key shows only outside modes 5, 6, 2 and 1, and only while the player has life
        // left. Frame 1 marks it as pushed.
        if (mode != 5) {
            if (mode != 6) {
                if (mode != 2) {
                    if (mode != 1) {
                        if (player.life > 0) {
                            if (pushedSoftItem == 0) {
                                menuSoftKeyItems[0].drawSpriteInTL(g, 1, 5);
                            } else {
                                menuSoftKeyItems[0].drawSpriteInTL(g, 0, 5);
                            }
                        }
                    }
                }
            }
        }
        // The HUD is drawn last so it covers everything. The full clip after it leaves g open for
        // the next painter.
        paintHUD(g);

        Tools.setFullClip(g);
    }
}
