package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;
import android.graphics.LightingColorFilter;

import inlogic.android.app.InlogicMidletActivity;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import sk.minotra.zombiesnguns.animations.MSimpleAnimationPlayer;
import sk.minotra.zombiesnguns.animations.MSpriteData;
import sk.minotra.zombiesnguns.fx.SoundManager;
import sk.minotra.zombiesnguns.pickable.PickableAdrenalineItem;
import sk.minotra.zombiesnguns.pickable.PickableAmmoItem;
import sk.minotra.zombiesnguns.pickable.PickableCoinsItem;
import sk.minotra.zombiesnguns.pickable.PickableMedikitItem;
import sk.minotra.zombiesnguns.pickable.PickableWeaponItem;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.text.PreparedText;
import sk.minotra.zombiesnguns.util.Rectangle;
import sk.minotra.zombiesnguns.util.Tools;
import sk.minotra.zombiesnguns.util.tracking.Tracking;

@SuppressLint("UseValueOf")
public class ScreenGame implements EventsDelegate, TimerDelegate, IScreen {

    public MainCanvas mc = null;

    public Player player = null;
    public Companion companion = null;
    public Companion[] companionsForLevel = null;

    Enemy[] enemies = new Enemy[MAX_ENEMIES];

    int MAX_PROJECTILES = 20;
    Projectile[] projectiles = new Projectile[MAX_PROJECTILES];

    private Image hud = null;

    public PickableWeaponItem weaponPickableItem = null;
    PickableWeaponItem dummyWeaponItem;

    public PickableAmmoItem ammoPickableItem = null;
    public PickableMedikitItem medikitPickableItem = null;
    public PickableCoinsItem coinsPickableItem = null;
    public PickableAdrenalineItem adrenalinePickableItem = null;

    public BloodManager bm = null;
    public RihaniceManager rm = null;
    public ExplosionManager em = null;

    public MSpriteData characterData;
    private MSpriteData companionData;
    public MSpriteData explosionData;
    private MSpriteData companionForLevelData[] = new MSpriteData[2];

    private MSpriteData bigBossData = null;

    private MSpriteData prachData = null;
    public static LightingColorFilter filterHitOverlay = null;
    public static LightingColorFilter filterDeathOverlay = null;

    private MSpriteData zombie1Data;
    private MSpriteData zombie2Data;
    private MSpriteData zombie3Data;
    private MSpriteData zombie4Data;
    private MSpriteData zombie5Data;
    public MSpriteData krvData;
    public MSpriteData rihaniceData;
    public MSpriteData vozData;

    public MSpriteData hviezdickyData;

    private PreparedText textPT = null;
    public int[] enemiesKilledWithWeapon = new int[9];

    private int[] hudNumbersWidth = new int[5];
    private int[] hudNumbersWithIconWidth = new int[5];

    Rectangle hudTimeBg = null;

    Timer gameTimer = null;
    Timer blinkCounter = null;
    Timer cricketTimer = null;
    private Timer pauseCounter = null;

    private TiledLayer ftlHory;
    private TiledLayer ftlHory1, ftlHory2, ftlHory3;
    private TiledLayer ftlMiddle;
    private TiledLayer ftlCesta;

    public DecorObjects decorVzadu, decorVpredu;

    public MSimpleAnimationPlayer bossPlayer;

    MSimpleAnimationPlayer vozPlayer;
    Vector<Integer> explosionsPositionsX;
    Vector<Integer> explosionsPositionsY;

    public Timer showDayTimer = null;
    public Timer adrenalineTimer = null;
    public Timer playHviezdicky = null;

    boolean resourcesLoaded = false;

    Rectangle findObjectiveRect = null;
    Rectangle jumpObjectiveRect = null;
    PreparedText jumpObjPt = null;

    AnimationsLoader al = new AnimationsLoader();

    public Image[][][] weaponsUpgradeImages;
    public Image[][][] zombiesBossImages;

    StringBuffer sb;

    Image sipkaLeft;

    Image sipkaRight;
    Image sipkaDown;

    MSimpleAnimationPlayer specialHviezdicky;

    Timer bossAttackDelay;
    Timer vozDelay;

    Timer heroBlinkTime;

    Timer heroBlinking;

    Image cancelImg;

    public Timer reviveTimer;

    Timer continueSecondsTimer;

    Rectangle continueCoutnerTxtRect;

    Rectangle reviveNoButton;

    Image resultWindowImage;

    Rectangle[] curtainsForResultWindow;

    Rectangle curtainForRankResultWindws;

    private int[] image_effects_img_idx;
    private int[][] image_effects_pos;
    private int[] image_effects_height_dif;
    private boolean[] image_effect_active;

    private Rectangle briefingTextArea;
    private Rectangle faceImageArea;
    private Rectangle levelShowArea;
    private Rectangle premiumFeatureYesButton;
    private Rectangle weaponImageArea;

    Rectangle pauseCounterRect = null;
    Rectangle[] menuItems = new Rectangle[3];
    Rectangle[] menuSoftKeyItems = new Rectangle[2];
    Rectangle[] resultMenuItems = new Rectangle[1];
    Rectangle briefingWindow = null;
    Rectangle briefingWindowSoftKey = null;
    Rectangle touch_left = null;
    Rectangle touch_right = null;
    Rectangle touch_jump_left = null;
    Rectangle touch_jump_right = null;
    Rectangle touch_fire = null;
    Rectangle textArea = null;
    Rectangle quitTextWindow = null;
    Rectangle[] quitSoftKeyItems = new Rectangle[2];
    private Rectangle textualOkButton = null;
    private Vector<String> textualStartData = new Vector<>(0, 1);
    private Vector<String> textualEndData = new Vector<>(0, 1);

    Rectangle adrenalineBg = null;
    Rectangle showCoinsBg = null;
    Rectangle pauseWindow = null;
    Rectangle pauseTitle = null;
    Rectangle pauseTextArea = null;
    PreparedText pauseBriefing = null;

    /**
     * Releases everything the game screen holds once it is hidden. Fields created at construction
     * (enemies, projectiles, menuItems, al and others) end up null, so this instance cannot be
     * shown again unless they are rebuilt first.
     */
    @Override
    public final void afterHide() {

        int canShowInternIntro = Levels.currentLevel + 1;
        int displayAdPerPausesNumber = 0;

        // play-count threshold depends on the level reached; -1 means no threshold
        if (canShowInternIntro < 5)
            displayAdPerPausesNumber = -1;
        else if (canShowInternIntro >= 5 && canShowInternIntro < 10)
            displayAdPerPausesNumber = 4;
        else if (canShowInternIntro >= 10 && canShowInternIntro < 20)
            displayAdPerPausesNumber = 3;
        else if (canShowInternIntro >= 20 && canShowInternIntro < 30)
            displayAdPerPausesNumber = 2;
        else if (canShowInternIntro >= 30)
            displayAdPerPausesNumber = 2;

        // The != -1 test is required because any play count is >= -1, so without it the counter
        // would reset on every hide below the fifth level. Example: currentLevel 7 gives 8,
        // threshold 4, and a count of 4 or more goes back to 0.
        if (MainCanvas.numberOfPlay >= displayAdPerPausesNumber && displayAdPerPausesNumber != -1) {
            MainCanvas.numberOfPlay = 0;
        }

        // Cleared before anything is freed, so the flag reads false from here on.
        resourcesLoaded = false;
        SoundManager.disposeSoundPool();

        // Must run before enemiesKilledWithWeapon is nulled further down. The bound of 9 matches
        // the length of that array.
        for (int indexTemp = 0; indexTemp < 9; indexTemp++) {
            Tracking.trackKillsWithWeapon(indexTemp,
                    mc.shopController.getLevelOfItem(mc.shopController.currentWeapons[indexTemp]),
                    enemiesKilledWithWeapon[indexTemp]);
        }

        Resources.freeImages(new int[]{20, 19, 325});
        Resources.freeSprites(new int[]{4, 18, 5, 0, 1, 2, 12, 8, 11});
        Resources.freeImages(new int[]{58, 64, 62, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38,
                39, 76, 77, 69});

        // Freed only on devices with good memory and on levels that have hory. The same rule
        // applies to the two calls below.
        if (InlogicMidletActivity.isDeviceWithGoodMemory() && !isLevelWithoutHory())
            Resources.freeImages(new int[]{60});

        Resources.freeImages(new int[]{59, 65, 63, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56,
                57, 78, 79, 70});

        if (InlogicMidletActivity.isDeviceWithGoodMemory() && !isLevelWithoutHory())
            Resources.freeImages(new int[]{61});

        Resources.freeImages(new int[]{349, 328, 329, 330, 331, 332, 333, 334, 335, 336, 337, 338, 339, 340, 344, 345,
                346, 347, 348, 78, 79, 350, 351});

        if (InlogicMidletActivity.isDeviceWithGoodMemory() && !isLevelWithoutHory())
            Resources.freeImages(new int[]{341, 342, 343});

        Resources.freeImage(67);
        Resources.freeImage(68);
        sipkaLeft = null;
        sipkaRight = null;
        sipkaDown = null;
        Resources.freeImages(new int[]{86, 87, 88, 89, 90, 91, 92, 93, 203, 204});

        hud = null;

        // The hory layers can be null, so each one is checked. ftlMiddle and ftlCesta are not
        // checked and must be non-null when this runs.
        if (ftlHory != null)
            ftlHory.finalizeData();
        ftlHory = null;

        if (ftlHory1 != null)
            ftlHory1.finalizeData();
        ftlHory1 = null;

        if (ftlHory2 != null)
            ftlHory2.finalizeData();
        ftlHory2 = null;

        if (ftlHory3 != null)
            ftlHory3.finalizeData();
        ftlHory3 = null;

        ftlMiddle.finalizeData();
        ftlMiddle = null;

        ftlCesta.finalizeData();
        ftlCesta = null;

        // Both decor layers are released without a null check, so they must exist here.
        decorVzadu.release();
        decorVpredu.release();

        decorVzadu = null;
        decorVpredu = null;

        briefingTextArea = null;

        if (textPT != null)
            textPT.release();
        textPT = null;

        player = null;

        if (companion != null)
            companion.release();
        companion = null;

        // The slots are cleared before the array reference is dropped.
        nullifyArray(enemies);
        enemies = null;

        for (int i = 0; i < MAX_PROJECTILES; i++) {
            projectiles[i] = null;
        }
        projectiles = null;

        // Entries are released only when the first slot is filled, and at most two slots are
        // visited.
        if (companionsForLevel != null && companionsForLevel[0] != null)
            for (int i = 0; i < 2; i++) {
                if (companionsForLevel[i] != null)
                    companionsForLevel[i].release();
                companionsForLevel[i] = null;
            }

        nullifyArray(menuItems);
        menuItems = null;

        nullifyArray(menuSoftKeyItems);
        menuSoftKeyItems = null;

        nullifyArray(resultMenuItems);
        resultMenuItems = null;

        nullifyArray(quitSoftKeyItems);
        quitSoftKeyItems = null;

        briefingWindow = null;
        briefingWindowSoftKey = null;

        weaponPickableItem = null;
        medikitPickableItem = null;
        coinsPickableItem = null;
        ammoPickableItem = null;
        adrenalinePickableItem = null;

        // Runs before the weaponsUpgradeImages entries are cleared further down.
        releaseAllWeaponUpgradeImages();

        // characterData, zombie1Data to zombie5Data, krvData and explosionData are released
        // without null checks, so they must be loaded. The companion, rihanice, hviezdicky, boss
        // and prach data are optional and are checked first.
        characterData.releaseData();
        if (companionData != null)
            companionData.releaseData();
        for (int i = 0; i < 2; i++) {
            if (companionForLevelData[i] != null) {
                companionForLevelData[i].releaseData();
                companionForLevelData[i] = null;
            }
        }
        companionForLevelData = null;

        zombie1Data.releaseData();
        zombie2Data.releaseData();
        zombie3Data.releaseData();
        zombie4Data.releaseData();
        zombie5Data.releaseData();
        krvData.releaseData();
        if (rihaniceData != null) {
            rihaniceData.releaseData();
        }

        explosionData.releaseData();

        characterData = null;
        companionData = null;
        zombie1Data = null;
        zombie2Data = null;
        zombie3Data = null;
        zombie4Data = null;
        zombie5Data = null;
        krvData = null;
        rihaniceData = null;
        explosionData = null;

        EventsManager.deleteAllEvents();

        if (hviezdickyData != null) {
            hviezdickyData.releaseData();
        }
        hviezdickyData = null;
        specialHviezdicky = null;

        vozData = null;
        vozPlayer = null;

        if (bigBossData != null) {
            bigBossData.releaseData();
        }
        bigBossData = null;

        if (prachData != null) {
            prachData.releaseData();
        }

        prachData = null;

        bossPlayer = null;

        // zombiesBossImages and every nested array must be non-null here. Each entry is cleared
        // before the outer reference is dropped further down.
        for (int i = 0; i < zombiesBossImages.length; i++) {
            for (int j = 0; j < zombiesBossImages[i].length; j++) {
                for (int k = 0; k < zombiesBossImages[i][j].length; k++) {
                    zombiesBossImages[i][j][k] = null;
                }
            }
        }

        // Images are reset before the loader is dropped. The loader is created only at
        // construction, so nothing recreates it after this.
        al.resetImages();
        al = null;

        // The divider is shared through MainCanvas and is put back to its default position for
        // whatever screen comes next.
        MainCanvas.horizontal_divider_rect.idlePositionY = MainCanvas.SECTION_DIVIDER_Y;

        Tools.releaseVectorContent(textualStartData);
        Tools.releaseVectorContent(textualEndData);
        textualStartData = null;
        textualEndData = null;

        enemiesKilledWithWeapon = null;

        hudNumbersWidth = null;
        hudNumbersWithIconWidth = null;
        hudTimeBg = null;

        // pauseBriefing is released without a null check, so it must have been created before the
        // screen is hidden.
        pauseBriefing.release();

        pauseWindow = null;
        pauseTitle = null;
        pauseTextArea = null;
        pauseCounterRect = null;

        if (bm != null)
            bm.release();
        if (rm != null)
            rm.release();
        if (em != null)
            em.release();

        bm = null;
        em = null;
        rm = null;
        blinkCounter = null;

        playHviezdicky = null;

        quitTextWindow = null;
        textArea = null;
        touch_left = null;
        touch_right = null;

        touch_jump_right = null;
        touch_jump_left = null;

        touch_fire = null;

        levelShowArea = null;
        adrenalineBg = null;
        findObjectiveRect = null;

        if (jumpObjPt != null) {
            jumpObjPt.release();
        }
        jumpObjPt = null;
        jumpObjectiveRect = null;

        // These filters are static, so after this any code that reads them sees null until they
        // are set again.
        filterHitOverlay = null;
        filterDeathOverlay = null;

        // weaponsUpgradeImages and its nested arrays must be non-null here, the same as
        // zombiesBossImages above.
        for (int i = 0; i < weaponsUpgradeImages.length; i++) {
            for (int j = 0; j < weaponsUpgradeImages[i].length; j++) {
                for (int k = 0; k < weaponsUpgradeImages[i][j].length; k++) {
                    weaponsUpgradeImages[i][j][k] = null;
                }
            }
        }
        weaponsUpgradeImages = null;
        zombiesBossImages = null;

        gameTimer = null;
        cricketTimer = null;

        if (sb != null)
            sb.setLength(0);
        sb = null;

        faceImageArea = null;
        showDayTimer = null;

        textualOkButton = null;

        weaponImageArea = null;

        bossAttackDelay = null;

        dummyWeaponItem = null;

        adrenalineTimer = null;
        pauseCounter = null;

        heroBlinkTime = null;
        heroBlinking = null;

        Tools.releaseVectorContent(explosionsPositionsX);
        Tools.releaseVectorContent(explosionsPositionsY);

        explosionsPositionsX = null;
        explosionsPositionsY = null;

        vozDelay = null;

        showCoinsBg = null;

        continueCoutnerTxtRect = null;
        reviveTimer = null;

        premiumFeatureYesButton = null;
        reviveNoButton = null;

        cancelImg = null;
        continueSecondsTimer = null;

        Tools.releaseArrayContent(curtainsForResultWindow);
        curtainsForResultWindow = null;

        resultWindowImage = null;
        curtainForRankResultWindws = null;

        image_effects_img_idx = null;
        image_effects_pos = null;
        image_effects_height_dif = null;
        image_effect_active = null;

        imageH2 = null;
        imageW2 = null;

        // Called last, after every reference has been dropped, so the collection request can
        // reclaim them.
        System.gc();
    }
}
