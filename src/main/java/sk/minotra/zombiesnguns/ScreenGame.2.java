package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import sk.minotra.zombiesnguns.animations.MSimpleAnimationPlayer;
import sk.minotra.zombiesnguns.pickable.PickableAdrenalineItem;
import sk.minotra.zombiesnguns.pickable.PickableAmmoItem;
import sk.minotra.zombiesnguns.pickable.PickableCoinsItem;
import sk.minotra.zombiesnguns.pickable.PickableMedikitItem;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.util.Rectangle;

/**
 * Silences an Android lint check only. It has no effect at runtime.
 */
@SuppressLint("UseValueOf")
public class ScreenGame implements EventsDelegate, TimerDelegate, IScreen
{
    public MainCanvas mc = null;
    /**
     * Also sizes rihanicaOnFloor in the constructor. Field initializers run before the constructor
     * body, so the value is already 20 there.
     */
    int MAX_ENEMIES = 20;
    public PickableAmmoItem ammoPickableItem = null;
    public PickableMedikitItem medikitPickableItem = null;
    public PickableCoinsItem coinsPickableItem = null;
    public PickableAdrenalineItem adrenalinePickableItem = null;
    int bossTextsVariation = 1;
    int randomOfTwo = 0;
    public Image[][][] weaponsUpgradeImages;
    public Image[][][] zombiesBossImages;
    char[] nullTime;
    public int zombiesRemaining;
    StringBuffer sb;
    public DecorObjects decorVzadu;
    public DecorObjects decorVpredu;
    Image sipkaLeft;
    Image sipkaRight;
    Image sipkaDown;
    int specialDataIndex;
    int specialDataIndex2;
    public int specialDataPosX;
    public int specialDataW2;
    public int specialDataType;
    public int specialDataObjectMaxLife;
    public int specialDataObjectLife;
    MSimpleAnimationPlayer specialHviezdicky;
    MSimpleAnimationPlayer vozPlayer;
    public MSimpleAnimationPlayer bossPlayer;
    MSimpleAnimationPlayer prachPlayer;
    boolean bossOnceAnimating;
    int bossPhase;
    int bossAnimationIdx;
    int lastBossAnimation;
    Timer bossAttackDelay;
    int shakingY;
    int shakingX;
    int shakingCounterX;
    int shakingCounterY;
    boolean shaking;
    int earthShaking;
    boolean smallShake;
    int shakeDir;
    boolean shakingBossBody;
    int shakingBossBodyX;
    int shakingBossBodyY;
    boolean shakingBar;
    int shakingBarX;
    int shakingBarY;
    int shakingBarCounter;
    int shakingNestY;
    int shakingNestX;
    int shakingNestCounter;
    boolean shakingNest;
    boolean specialDataHit;
    int shakingVozY;
    int shakingVozX;
    int shakingVozCounter;
    boolean shakingVoz;
    boolean bossDeathPlayed;
    Timer vozDelay;
    int vozSekeraRange;
    int vozPuskaRange;
    int vozCurrentWeapon;
    int vozCurrentRange;
    int bigBossH;
    public int bigBossW2;
    boolean helpShouted;
    float tmpX;
    /**
     * Final but assigned in the constructor, so it cannot be changed later.
     */
    final float lerp;
    int scrollTargetX;
    int orientationSign;
    boolean playRoosterSound;
    int typeOfGoingToDie;
    ShopItem reviveAdrenaline;
    Vector<Integer> explosionsPositionsX;
    Vector<Integer> explosionsPositionsY;
    public int vozAnimation;
    int closestEnemyToVozX;
    Enemy closestEnemyToVoz;
    boolean vozOnceAnimating;
    int vozAnimationIdx;
    int lastVozAnimation;
    Enemy tmpClosestVozEnemy;
    Enemy tmpClosestVozEnemy2;
    public int cestaLayerTopY;
    int specialDataHealthBarWidth;
    int specialDataHealthBarHeight;
    int color_OLIVE_GREEN;
    boolean bloodOnFloor;
    boolean[] rihanicaOnFloor;
    int jumpChargingBarWidth;
    Rectangle jumpObjectiveHackHudClip;
    Rectangle jumpObjectiveHack;
    private int middleOffset;
    private int horyOffset;
    int coinsBgW;
    boolean goingRight;
    int arrowHGoingOffset;
    int arrowHGoingMaxOffset;
    boolean goingDown;
    int arrowGoingOffset;
    int arrowGoingMaxOffset;
    int skipTimeDraw;
    int skipHealthDraw;
    int skipZombieDraw;
    int skipHeroDraw;
    public int skipAdrenalineDraw;
    Timer heroBlinkTime;
    Timer heroBlinking;
    public boolean repaintHUD;
    private boolean paintAfterSetDone;
    int selectedPremiumFeatureButton;
    boolean canDraw;
    /**
     * Blank finals, so the constructor must assign each exactly once.
     */
    public final int CREATING_WEAPON_BOX_RANGE;
    public final int CREATING_WEAPON_BOX_RANGE_FOR_DEFENSE;
    /**
     * Consumable slot numbers, the same indices used by the drop methods and
     * getPercentageChanceToDropText.
     */
    int[] dropItemIdxTypes;
    int zombieCounter;
    int eventType;
    int projectilesCounter;
    int lastResult;
    Image continueImage;
    Image cancelImg;
    public Timer reviveTimer;
    Timer continueSecondsTimer;
    Rectangle continueCoutnerTxtRect;
    Rectangle reviveYesButton;
    Rectangle reviveNoButton;
    Image resultWindowImage;
    Rectangle[] curtainsForResultWindow;
    Rectangle curtainForRankResultWindws;
    int scoreAddedForZombiesInLevel;
    int destroyTimerWithTag;
    private int main_counter;
    /**
     * These image effect arrays all have 20 entries and are indexed together. Resizing one means
     * resizing all.
     */
    private int[] image_effects_img_idx;
    private int[][] image_effects_pos;
    private int[] image_effects_height_dif;
    private boolean[] image_effect_active;
    private int[] imageH2;
    private int[] imageW2;
    int screenToSet;
    Object paramToSet;
    int modeToSet;
    /**
     * Both touch arrays hold two entries.
     */
    int[] touches;
    int[] touchesID;

    public ScreenGame(MainCanvas mainCanvas)
    {
        this.weaponsUpgradeImages = new Image[4][4][2];
        this.zombiesBossImages = new Image[5][2][2];
        this.nullTime = "00:00".toCharArray();
        this.zombiesRemaining = 0;
        this.sb = new StringBuffer();
        this.decorVzadu = null;
        this.decorVpredu = null;
        this.sipkaLeft = null;
        this.sipkaRight = null;
        this.sipkaDown = null;
        this.specialDataIndex = -1;
        this.specialDataIndex2 = -1;
        this.specialDataPosX = -1;
        this.specialDataW2 = -1;
        this.specialDataType = 0;
        this.specialDataObjectMaxLife = 300;
        this.specialDataObjectLife = 300;
        this.specialHviezdicky = null;
        this.vozPlayer = null;
        this.bossPlayer = null;
        this.prachPlayer = null;
        this.bossOnceAnimating = false;
        this.bossPhase = 0;
        this.bossAnimationIdx = 0;
        this.lastBossAnimation = 0;
        this.bossAttackDelay = null;
        this.shakingY = 0;
        this.shakingX = 0;
        this.shakingCounterX = -1;
        this.shakingCounterY = -1;
        this.shaking = false;
        this.earthShaking = 0;
        this.smallShake = false;
        this.shakeDir = -1;
        this.shakingBossBody = false;
        this.shakingBossBodyX = 0;
        this.shakingBossBodyY = 0;
        this.shakingBar = false;
        this.shakingBarX = 0;
        this.shakingBarY = 0;
        this.shakingBarCounter = 0;
        this.shakingNestY = 0;
        this.shakingNestX = 0;
        this.shakingNestCounter = -1;
        this.shakingNest = false;
        this.specialDataHit = false;
        this.shakingVozY = 0;
        this.shakingVozX = 0;
        this.shakingVozCounter = -1;
        this.shakingVoz = false;
        this.bossDeathPlayed = false;
        this.vozDelay = null;
        this.vozSekeraRange = 0;
        this.vozPuskaRange = 0;
        this.vozCurrentWeapon = 0;
        this.vozCurrentRange = 0;
        this.bigBossH = 0;
        this.bigBossW2 = 0;
        this.helpShouted = false;
        this.tmpX = 0;
        this.lerp = 0.2f;
        this.scrollTargetX = 0;
        this.orientationSign = 1;
        this.playRoosterSound = true;
        this.typeOfGoingToDie = -1;
        this.reviveAdrenaline = null;
        this.explosionsPositionsX = new Vector<Integer>();
        this.explosionsPositionsY = new Vector<Integer>();
        this.vozAnimation = 0;
        this.closestEnemyToVozX = 1000000;
        this.closestEnemyToVoz = null;
        this.vozOnceAnimating = false;
        this.vozAnimationIdx = 0;
        this.lastVozAnimation = 0;
        this.tmpClosestVozEnemy = null;
        this.tmpClosestVozEnemy2 = null;
        this.cestaLayerTopY = 0;
        this.specialDataHealthBarWidth = 0;
        this.specialDataHealthBarHeight = 5;
        this.color_OLIVE_GREEN = 6847014;
        this.bloodOnFloor = false;
        // Sized by MAX_ENEMIES, so changing that field changes this length too.
        this.rihanicaOnFloor = new boolean[this.MAX_ENEMIES];
        this.jumpChargingBarWidth = 0;
        this.jumpObjectiveHackHudClip = null;
        this.jumpObjectiveHack = null;
        this.middleOffset = 0;
        this.horyOffset = 0;
        this.coinsBgW = 0;
        this.goingRight = true;
        this.arrowHGoingOffset = 0;
        this.arrowHGoingMaxOffset = 20;
        this.goingDown = true;
        this.arrowGoingOffset = 0;
        this.arrowGoingMaxOffset = 20;
        this.skipTimeDraw = 0;
        this.skipHealthDraw = 0;
        this.skipZombieDraw = 0;
        this.skipHeroDraw = 0;
        this.skipAdrenalineDraw = 0;
        this.heroBlinkTime = null;
        this.heroBlinking = null;
        this.repaintHUD = true;
        this.paintAfterSetDone = false;
        this.selectedPremiumFeatureButton = 0;
        this.canDraw = false;
        this.CREATING_WEAPON_BOX_RANGE = 3;
        this.CREATING_WEAPON_BOX_RANGE_FOR_DEFENSE = 2;
        this.dropItemIdxTypes = new int[] {4, 2, 1, 5};
        this.zombieCounter = 0;
        this.eventType = -1;
        this.projectilesCounter = 0;
        this.lastResult = -1;
        this.continueImage = null;
        this.cancelImg = null;
        this.reviveTimer = null;
        this.continueSecondsTimer = null;
        this.continueCoutnerTxtRect = null;
        this.reviveYesButton = null;
        this.reviveNoButton = null;
        this.resultWindowImage = null;
        this.curtainsForResultWindow = new Rectangle[4];
        this.curtainForRankResultWindws = null;
        this.scoreAddedForZombiesInLevel = 0;
        this.destroyTimerWithTag = -1;
        this.main_counter = 0;
        this.image_effects_img_idx = new int[20];
        this.image_effects_pos = new int[20][2];
        this.image_effects_height_dif = new int[20];
        this.image_effect_active = new boolean[20];
        this.imageH2 = new int[20];
        this.imageW2 = new int[20];
        this.screenToSet = -1;
        this.paramToSet = null;
        this.modeToSet = -1;
        this.touches = new int[2];
        this.touchesID = new int[2];
        this.mc = mainCanvas;
    }

    /**
     * Drops adrenaline near a killed enemy only when slot 5 of the purchased consumables is
     * filled, with a 1 in 6 roll. The other drop methods follow the same pattern with their own
     * slot and roll.
     */
    private final void dropAdrenaline(final Enemy tmp_enemy)
    {
        if (this.mc.shopController.purchasedConsumablesItems[5] != null && Common.getRandomUInt(6) == 0) {
            int tmp_pos_x = Common.getRandomUInt(60);
            // Orientation 0 puts the item on the other side of the enemy.
            if (tmp_enemy.getSpriteOrientation() == 0) {
                tmp_pos_x *= -1;
            }
            // A new item is made only when none of this kind is lying on the ground, so at most
            // one of each kind is on the ground at a time.
            if (this.adrenalinePickableItem == null || (this.adrenalinePickableItem != null && !this.adrenalinePickableItem.onGround)) {
                (this.adrenalinePickableItem = new PickableAdrenalineItem()).createItem(this.mc.shopController.purchasedConsumablesItems[5].type, tmp_enemy.posX + tmp_pos_x);
                this.adrenalinePickableItem.setImageIdx(this.mc.shopController.purchasedConsumablesItems[5].img_unlocked_idx);
            }
            // The image is loaded on first need. This runs even when no new item was made above.
            if (Resources.resImgs[this.mc.shopController.purchasedConsumablesItems[5].img_unlocked_idx] == null) {
                Resources.loadImage(this.mc.shopController.purchasedConsumablesItems[5].img_unlocked_idx);
            }
        }
    }

    /**
     * Ammo uses slot 1 with a 1 in 4 roll.
     */
    private final void dropAmmo(final Enemy tmp_enemy)
    {
        if (this.mc.shopController.purchasedConsumablesItems[1] != null && Common.getRandomUInt(4) == 0) {
            int tmp_pos_x = Common.getRandomUInt(60);
            if (tmp_enemy.getSpriteOrientation() == 0) {
                tmp_pos_x *= -1;
            }
            if (this.ammoPickableItem == null || (this.ammoPickableItem != null && !this.ammoPickableItem.onGround)) {
                (this.ammoPickableItem = new PickableAmmoItem()).createItem(this.mc.shopController.purchasedConsumablesItems[1].type, tmp_enemy.posX + tmp_pos_x);
                this.ammoPickableItem.setImageIdx(this.mc.shopController.purchasedConsumablesItems[1].img_unlocked_idx);
            }
            if (Resources.resImgs[this.mc.shopController.purchasedConsumablesItems[1].img_unlocked_idx] == null) {
                Resources.loadImage(this.mc.shopController.purchasedConsumablesItems[1].img_unlocked_idx);
            }
        }
    }
    
    /**
     * Money bag uses slot 2 with a 1 in 3 roll.
     */
    private final void dropCoinBag(final Enemy tmp_enemy) {
    	if(this.mc.shopController.purchasedConsumablesItems[2] != null) {
    		if (Common.getRandomUInt(3) == 0) {
                int tmp_pos_x = Common.getRandomUInt(60);
                if (tmp_enemy.getSpriteOrientation() == 0) {
                    tmp_pos_x *= -1;
                }
                if (this.coinsPickableItem == null || (this.coinsPickableItem != null && !this.coinsPickableItem.onGround)) {
                    (this.coinsPickableItem = new PickableCoinsItem()).createItem(this.mc.shopController.purchasedConsumablesItems[2].type, tmp_enemy.posX + tmp_pos_x);
                    this.coinsPickableItem.setImageIdx(this.mc.shopController.purchasedConsumablesItems[2].img_unlocked_idx);
                }
                if (Resources.resImgs[this.mc.shopController.purchasedConsumablesItems[2].img_unlocked_idx] == null) {
                    Resources.loadImage(this.mc.shopController.purchasedConsumablesItems[2].img_unlocked_idx);
                }
            }
    	}
    }

    /**
     * Medikit uses slot 4 with a 1 in 4 roll.
     */
    private final void dropMedikit(final Enemy tmp_enemy)
    {
        if (this.mc.shopController.purchasedConsumablesItems[4] != null && Common.getRandomUInt(4) == 0) {
            int tmp_pos_x = Common.getRandomUInt(60);
            if (tmp_enemy.getSpriteOrientation() == 0) {
                tmp_pos_x *= -1;
            }
            if (this.medikitPickableItem == null || (this.medikitPickableItem != null && !this.medikitPickableItem.onGround)) {
                (this.medikitPickableItem = new PickableMedikitItem()).createItem(this.mc.shopController.purchasedConsumablesItems[4].type, tmp_enemy.posX + tmp_pos_x);
                this.medikitPickableItem.setImageIdx(this.mc.shopController.purchasedConsumablesItems[4].img_unlocked_idx);
            }
            if (Resources.resImgs[this.mc.shopController.purchasedConsumablesItems[4].img_unlocked_idx] == null) {
                Resources.loadImage(this.mc.shopController.purchasedConsumablesItems[4].img_unlocked_idx);
            }
        }
    }

    /**
     * Appends a text key chosen by the current level type, not by levelType. levelType only
     * becomes the number suffix. Types not listed, and every non-start call except type 7, leave
     * the buffer unchanged.
     */
    private final void generateTextIDForGeneratedLevels(final StringBuffer tmpString, final int levelType, final boolean startAnim)
    {
        if (startAnim) {
            switch (Levels.getCurrentLevelType()) {
            case 18:
                tmpString.append("OPAT_FONTANKA_DEFEND_");
                tmpString.append(levelType);
                break;
            case 16:
                tmpString.append("OPAT_STUDNA_DEFEND_");
                tmpString.append(levelType);
                break;
            case 14:
                tmpString.append("OPAT_FARMAR_");
                tmpString.append(levelType);
                break;
            case 12:
                tmpString.append("OPAT_ZBRANIAR_");
                tmpString.append(levelType);
                break;
            case 10:
                tmpString.append("OPAT_SESTRA_");
                tmpString.append(levelType);
                break;
            case 8:
            case 21:
            case 22:
                tmpString.append("OPAT_SPECIAL_");
                tmpString.append(levelType);
                break;
            // Boss keys add the variation suffix, e.g. levelType 3 with variation 1 gives
            // "OPAT_BOSS_BEGIN_3_1".
            case 7:
                tmpString.append("OPAT_BOSS_BEGIN_");
                tmpString.append(levelType);
                tmpString.append("_");
                tmpString.append(this.bossTextsVariation);
                break;
            case 6:
                tmpString.append("OPAT_COMPANIONS_");
                tmpString.append(levelType);
                break;
            case 5:
                tmpString.append("OPAT_NEST_DESTROY_");
                tmpString.append(levelType);
                break;
            case 4:
                tmpString.append("OPAT_TIME_");
                tmpString.append(levelType);
                break;
            // Type 25 adds randomOfTwo as a second suffix.
            case 25:
                tmpString.append("OPAT_DVOJICA_");
                tmpString.append(levelType);
                tmpString.append("_");
                tmpString.append(this.randomOfTwo);
                break;
            case 28:
                tmpString.append("OPAT_BANICI_DEFEND_");
                tmpString.append(levelType);
                break;
            }
        }
        else {
            switch (Levels.getCurrentLevelType()) {
            case 7:
                tmpString.append("OPAT_BOSS_END_");
                tmpString.append(levelType);
                tmpString.append("_");
                tmpString.append(this.bossTextsVariation);
                break;
            }
        }
    }
    
    /**
     * Returns 0 for every level.
     */
    public static final int getCounsStageAdittionForLevel( int level )
    {
        return 0;
    }

    /**
     * Maps a zero-based level to the level whose zombie settings it borrows. The steps run in
     * order and each later one overrides the earlier, so moving them changes results. One-based 16
     * to 30 shift by 17, then fixed cases, then 31 and up use level - 5, then type 4 levels up to
     * 40 use 40, and one-based 27 is always 55. Example: level 20 (one-based 21) gives 37.
     */
    public static final int getForcedLevelForCreatingZombies(final int level) {
        int tmp_forced_level = level;
        final int level_idx = level + 1;

        if (level_idx >= 16 && level_idx < 31) {
          tmp_forced_level = level + 17;
        }

        // Underground 15 and 16 use level + 7, e.g. level 14 gives 21. This replaces the +17 shift
        // that one-based 16 got above.
        if (isUnderground(level) && (level_idx == 15 || level_idx == 16)) {
          tmp_forced_level = level + 7;
        }

        switch (level_idx)
        {
          case 13:
            tmp_forced_level = 25;
            break;
          case 30:
            tmp_forced_level = 40;
            break;
          case 18:
          case 19:
            tmp_forced_level = 21;
            break;
          case 29:
            tmp_forced_level = 35;
            break;
          case 11:
            tmp_forced_level = 9;
            break;
          case 26:
            tmp_forced_level = 29;
            break;
          case 9:
            tmp_forced_level = 10;
            break;
          case 7:
            tmp_forced_level = 12;
            break;
          case 22:
            tmp_forced_level = 20;
            break;
          case 20:
            tmp_forced_level = 15;
            break;
          case 23:
            tmp_forced_level = 26;
            break;
          case 24:
            tmp_forced_level = 40;
            break;
        }

        // Replaces every earlier result, so the fixed cases above never reach levels past 30.
        if (level_idx >= 31) {
            tmp_forced_level = level - 5;
        }

        // Applies only to one-based levels up to 40. It runs after the switch, so a type 4 level
        // in a fixed case still gets 40.
        tmp_forced_level = (level_idx <= 40 && Levels.getLevelType(level) == 4 ? 40 : tmp_forced_level);

        // Checked last, so one-based 27 gets 55 even when it is a type 4 level.
        if (level_idx == 27) {
            tmp_forced_level = 55;
        }

        return tmp_forced_level;
    }

    /**
     * The head index is zero-based and is shown one-based in two digits. Example: index 2 with
     * head 0 gives "hero_4_level2_01.png".
     */
    public static final String getHeroSpriteWithHeadVariation( final int index )
    {
        String tmpStr = "hero_4_level"+index+"_"+getTwoDigitNumber( AchievementsController.selectedHead+1 )+".png";
        System.out.println( "wat: "+tmpStr );
        return tmpStr;
    }

    /**
     * The game screen lives in slot 4 of MainCanvas.screens. The cast fails if another screen type
     * is stored there.
     */
    public static final ScreenGame getInstance()
    {
        return ( (ScreenGame) MainCanvas.screens[ 4 ] );
    }

    /**
     * Lower spawn limit. Every 9 borrowed levels take 180 off 2600, clamped to 1500 and then
     * scaled by 0.8, so the result lies between 1200 and 2080. Example: borrowed level 37 gives 38
     * / 9 = 4, so 2600 - 720 = 1880, and 1880 * 0.8 = 1504.
     */
    public static final int getLowLimitForZombieCreating()
    {
        final int current_level_idx = Levels.currentLevel;
    
        int tmp_zombies_limit = 2600;
    
        // Integer division makes the limit drop in steps of 180, not smoothly.
        tmp_zombies_limit -= ((getForcedLevelForCreatingZombies( Levels.currentLevel ) + 1) / 9) * 180;
    
        if (tmp_zombies_limit < 1500)
          tmp_zombies_limit = 1500;
        // The clamp comes before the scaling, so the real floor is 1200, not 1500.
        tmp_zombies_limit = (int)(tmp_zombies_limit * 0.8f);
        System.out.println("LOW LIMIT: "+tmp_zombies_limit);
        return tmp_zombies_limit;
    }
    
    /**
     * Builds the shop text for a consumable's drop chance. The dividers match the random rolls in
     * the drop methods: medikit and ammo 4 (25%), money 3 (33%), adrenaline 6 (16%). Any other
     * index keeps divider 1 and shows 100%.
     */
    public static final String getPercentageChanceToDropText( final int typeItemIndex )
    {
        String zAmtTxt = "";
        try
        {
            // If the text lookup throws, the prefix stays empty and the result starts with ": ".
            zAmtTxt = Resources.resTexts[0].getHashedString("CHANCE_TO_DROP");
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }

        int chanceNumber;
        float chanceDivider = 1;
        switch( typeItemIndex )
        {
            case 4: // MEDIKIT
                chanceDivider = 4;
                break;

            case 1: // AMMO
                chanceDivider = 4;
                break;
                
            case 2: // MONEY
                chanceDivider = 3;
                break;
                
            case 5: // ADRENALINE
                chanceDivider = 6;
                break;
        }

        // The cast truncates, so 1/3 shows as 33 and 1/6 as 16.
        chanceNumber = ( int )( ( (float)1 / (float)chanceDivider ) * 100f );

        final String zAmount = String.valueOf(chanceNumber);

        return zAmtTxt + ": " + zAmount + "%.";
    }
    
    /**
     * Upper spawn limit. Every 10 borrowed levels take 180 off 1600, with a floor of 1000.
     * Example: borrowed level 37 gives 38 / 10 = 3, so 1600 - 540 = 1060. Borrowed level 55 would
     * give 700 and is clamped to 1000.
     */
    public static final int getTopLimitForZombieCreating()
    {
        final int current_level_idx = Levels.currentLevel;
    
        int tmp_zombies_limit = 1600;
        
        tmp_zombies_limit -= ((getForcedLevelForCreatingZombies( Levels.currentLevel ) + 1) / 10) * 180;
    
        if (tmp_zombies_limit < 1000)
          tmp_zombies_limit = 1000;
        System.out.println("TOP LIMIT: "+tmp_zombies_limit);
        return tmp_zombies_limit;
    }

    /**
     * Pads only values up to 9, e.g. 7 gives "07". Values of 100 or more come back unpadded.
     */
    public static final String getTwoDigitNumber(final int number)
    {
        return (number <= 9 ? "0" + String.valueOf(number) : "" + String.valueOf(number));
    }

    /**
     * True for every one-based level divisible by 8 or 9, e.g. 8, 9, 16, 18, 24, 27.
     */
    private boolean isLevelWithoutHory()
    {
        if ((Levels.currentLevel + 1) % 8 == 0)
            return true;
        else if ((Levels.currentLevel + 1) % 9 == 0)
            return true;
        else
            return false;
    }

    public static boolean isUnderground()
    {
        return isUnderground(Levels.currentLevel);
    }
    
    /**
     * Takes a zero-based level. One-based 15 to 18 and 26 to 30 are always underground. Past 30,
     * level types 27 to 29 are underground and other types ask Levels whether the generated level
     * is underground.
     */
    public static boolean isUnderground( int level_index )
    {
        boolean underground = false;

        final int tmp_level_idx = level_index + 1;
        
        switch (tmp_level_idx)
        {
          case 15:
          case 16:
          case 17:
          case 18:
          case 26:
          case 27:
          case 28:
          case 29:
          case 30:
            {
                underground = true;
            }
            break;

            default:
                break;
        }
        
        if ( tmp_level_idx > 30 )
        {
            final int level_type =  Levels.getLevelTypeForLevel( level_index );
            switch( level_type )
            {
                case 27:
                case 28:
                case 29:
                    underground = true;
                break;
                
                default:
                    underground = Levels.isLevelGeneratedUnderground( level_index );
            }
        }
        
        return underground;
    }
}
