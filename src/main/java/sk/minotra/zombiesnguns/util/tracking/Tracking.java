package sk.minotra.zombiesnguns.util.tracking;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;

import inlogic.android.app.InlogicMidletActivity;

import sk.minotra.zombiesnguns.Levels;
import sk.minotra.zombiesnguns.MainCanvas;
import sk.minotra.zombiesnguns.ShopItemTypes;

/**
 * Every event goes through trackEvent, which catches all failures, so analytics can never
 * interrupt game code.
 */
public class Tracking
{
    // EVENT CATEGORIES
    private static final String CAT_WEAPONS_FAVORITE = "weapons_favorite";
    private static final String CAT_GAME_RESET = "game_reset";
    private static final String CAT_GAME_TRY = "game_try";
    private static final String CAT_RANKS = "ranks";
    private static final String CAT_RANK_FIRST_CLAIM = "rank_first_claim";
    private static final String CAT_CONSUMABLES_BUY = "consumables_buy";
    private static final String CAT_WEAPONS_BUY = "weapons_buy";
    private static final String CAT_ACHIEVEMENTS = "achievements";

    // EVENT ACTIONS AND LABELS
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    public static final String CONFIRMED = "confirmed";
    public static final String revive = "revive";
    public static final String coin_package_1 = "coin_package_1";
    public static final String coin_package_2 = "coin_package_2";
    public static final String coin_package_3 = "coin_package_3";

    public static final String ADRENALIN_1 = "adrenalin_1";
    public static final String ADRENALIN_2 = "adrenalin_2";
    public static final String ADRENALIN_3 = "adrenalin_3";
    public static final String ADRENALIN_4 = "adrenalin_4";
    public static final String AMMO_1 = "ammo_1";
    public static final String AMMO_2 = "ammo_2";
    public static final String AMMO_3 = "ammo_3";
    public static final String AMMO_4 = "ammo_4";
    public static final String COMPANION_1 = "companion_1";
    public static final String COMPANION_2 = "companion_2";
    public static final String COMPANION_3 = "companion_3";
    public static final String COINS_1 = "coins_1";
    public static final String COINS_2 = "coins_2";
    public static final String COINS_3 = "coins_3";
    public static final String COINS_4 = "coins_4";
    public static final String DEFENSE_1 = "defense_1";
    public static final String DEFENSE_2 = "defense_2";
    public static final String MEDIKIT_1 = "medikit_1";
    public static final String MEDIKIT_2 = "medikit_2";
    public static final String MEDIKIT_3 = "medikit_3";
    public static final String MEDIKIT_4 = "medikit_4";

    /**
     * This buffer is shared by every string helper. Each helper clears it first and returns a new
     * String from toString. So in trackEventUnit(cat, getRankString(r), getCurrentDay()), the
     * first result survives while the second call reuses the buffer.
     */
    private static StringBuffer sb = new StringBuffer(30);

    private static String palica = "palica";
    private static String kaktus = "kaktus";
    private static String sekera = "sekera";
    private static String kolt = "kolt";
    private static String rumcajs = "rumcajs";
    private static String puska = "puska";
    private static String rotacnak = "rotacnak";
    private static String dvoj_pistol = "dvoj_pistol";
    private static String molotov = "molotov";
    private static String all_weapons = "all_weapons";

    private static final String ACT_DAY = "day_";
    private static final String ACT_PLAYS_VAR = "plays_";
    private static final String ACT_PLAYS = "plays";
    private static final String ACT_RANK = "rank_";
    private static final String ACT_TRY = "try_";
    private static final String ACT_ACHIEVEMENT = "achievement_";

    public static void trackAchievementCompleted(int rank, int achievement)
    {
        trackEventUnit(CAT_ACHIEVEMENTS, getRankAchivString(rank, achievement), getCurrentDay());
    }

    public static void trackConsumableBuy(int consumable)
    {
        trackEventUnit(CAT_CONSUMABLES_BUY, getConsumableString(consumable), getCurrentDay());
    }

    private static void trackEvent(String category, String action, String label)
    {
        trackEvent(category, action, label, null);
    }

    private static void trackEvent(String category, String action, String label, Long value)
    {
        try
        {
            // Without a tracker the event is dropped, leaving only a stderr line. Nothing is
            // queued or retried.
            if(InlogicMidletActivity.gaTracker == null)
            {
                System.err.println("GoogleAnalyticsTracker is NULL");
            }
            else
            {
                GoogleAnalytics ga = GoogleAnalytics.getInstance(InlogicMidletActivity.DEFAULT_ACTIVITY);
                // In dry-run mode the category gets a "testing_" prefix, so "ranks" becomes
                // "testing_ranks" and test hits stay apart from real ones.
                if(ga.isDryRunEnabled())
                {
                    category = "testing_" + category;
                }

                InlogicMidletActivity.gaTracker.send(MapBuilder.createEvent(category, action, label, value).build());
            }
        }
        catch(Exception ex)
        {
            // Failures are only logged, so callers never see an exception from here.
            System.err.println("GA EXCEPTION: " + ex);
            ex.printStackTrace();
        }
    }

    /**
     * This is the counting form: the label argument becomes the GA action, the day becomes the GA
     * label, and the value is 1 per occurrence.
     */
    private static void trackEventUnit(String category, String label, String day)
    {
        trackEvent(category, label, day, 1l);
    }

    public static void trackKillsWithWeapon(int weaponType, int upgradeLvl, int kills)
    {
        // Weapon 3 at upgrade 2 sends action "kolt", label "kolt_2" and the kill count as the
        // value.
        trackEvent(CAT_WEAPONS_FAVORITE, getNameOfWeapon(weaponType), getWeaponUpgradeString(weaponType, upgradeLvl), Long.valueOf(kills));
    }

    public static void trackLevelWinTry(int levelCount)
    {
        // This is sent only for players flagged isNewPlayer. It is skipped while MainCanvas has no
        // instance.
        if(MainCanvas.getInstance() != null && MainCanvas.getInstance().isNewPlayer)
        {
            // Here the day string is the action, the label stays null and the value is levelCount.
            trackEvent(CAT_GAME_TRY, getCurrentDay(), null, Long.valueOf(levelCount));
        }
    }

    public static void trackRankCompleted(int rank)
    {
        trackEventUnit(CAT_RANKS, getRankString(rank), getCurrentDay());
    }

    public static void trackRankFirstClaimed(int plays)
    {
        // For example, plays 5 sends action "plays" with label "plays_5" and no value.
        trackEvent(CAT_RANK_FIRST_CLAIM, ACT_PLAYS, getPlaysString(plays));
    }

    public static void trackResetProgress()
    {
        if(MainCanvas.getInstance() != null && MainCanvas.getInstance().isNewPlayer)
        {
            trackEvent(CAT_GAME_RESET, getCurrentDay(), null, 1l);
        }
    }

    public static void trackWeaponBuy(int weaponType, int upgradeLvl)
    {
        trackEventUnit(CAT_WEAPONS_BUY, getWeaponUpgradeString(weaponType, upgradeLvl), getCurrentDay());
    }

    // ---------------------------------------------
    
    private static String getConsumableString(int consumable)
    {
    	if(consumable == ShopItemTypes.SIT_ADRENALIN_1)
    		return ADRENALIN_1;
    	else if(consumable == ShopItemTypes.SIT_ADRENALIN_2)
    		return ADRENALIN_2;
    	else if(consumable == ShopItemTypes.SIT_ADRENALIN_3)
    		return ADRENALIN_3;
    	else if(consumable == ShopItemTypes.SIT_ADRENALIN_4)
    		return ADRENALIN_4;
    	else if(consumable == ShopItemTypes.SIT_MEDIKIT_1)
    		return MEDIKIT_1;
    	else if(consumable == ShopItemTypes.SIT_MEDIKIT_2)
    		return MEDIKIT_2;
    	else if(consumable == ShopItemTypes.SIT_MEDIKIT_3)
    		return MEDIKIT_3;
    	else if(consumable == ShopItemTypes.SIT_MEDIKIT_4)
    		return MEDIKIT_4;
    	else if(consumable == ShopItemTypes.SIT_COINS_1)
    		return COINS_1;
    	else if(consumable == ShopItemTypes.SIT_COINS_2)
    		return COINS_2;
    	else if(consumable == ShopItemTypes.SIT_COINS_3)
    		return COINS_3;
    	else if(consumable == ShopItemTypes.SIT_COINS_4)
    		return COINS_4;
    	else if(consumable == ShopItemTypes.SIT_AMMO_1)
    		return AMMO_1;
    	else if(consumable == ShopItemTypes.SIT_AMMO_2)
    		return AMMO_2;
    	else if(consumable == ShopItemTypes.SIT_AMMO_3)
    		return AMMO_3;
    	else if(consumable == ShopItemTypes.SIT_AMMO_4)
    		return AMMO_4;
    	else if(consumable == ShopItemTypes.SIT_COMPANION_1)
    		return COMPANION_1;
    	else if(consumable == ShopItemTypes.SIT_COMPANION_2)
    		return COMPANION_2;
    	else if(consumable == ShopItemTypes.SIT_COMPANION_3)
    		return COMPANION_3;
    	else if(consumable == ShopItemTypes.SIT_DEFENSE_1)
    		return DEFENSE_1;
    	else if(consumable == ShopItemTypes.SIT_DEFENSE_2)
    		return DEFENSE_2;
    	
    	// Unknown ids map to the literal text "null", and the event is still sent with that label.
    	return "null";
    }
    
    public static String getCurrentDay()
    {
        sb.setLength(0);

        // currentLevel counts from zero, so level 0 yields "day_1".
        return sb.append(ACT_DAY).append(Levels.currentLevel + 1).toString();
    }

    private static String getNameOfWeapon(int weapon)
    {
        switch(weapon)
        {
            case 0:
                return palica;
            case 1:
                return kaktus;
            case 2:
                return sekera;
            case 3:
                return kolt;
            case 4:
                return rumcajs;
            case 5:
                return puska;
            case 6:
                return rotacnak;
            case 7:
                return dvoj_pistol;
            case 8:
                return molotov;
            // Any id outside 0–8 and 999 falls through to the text "null".
            case 999:
                return all_weapons;
        }

        return "null";
    }

    private static String getPlaysString(int plays)
    {
        sb.setLength(0);

        return sb.append(ACT_PLAYS_VAR).append(plays).toString();
    }

    private static String getRankAchivString(int rank, int achievemnt)
    {
        sb.setLength(0);

        // For example, rank 2 with achievement 5 gives "achievement_2_5".
        return sb.append(ACT_ACHIEVEMENT).append(rank).append("_").append(achievemnt).toString();
    }

    // RANK
    private static String getRankString(int rank)
    {
        sb.setLength(0);

        return sb.append(ACT_RANK).append(rank).toString();
    }

    private static String getTryString(int tryVal)
    {
        sb.setLength(0);

        return sb.append(ACT_TRY).append(tryVal).toString();
    }

    // WEAPON DEPENDATNT
    private static String getWeaponUpgradeString(int weapon, int upgradeLvl)
    {
        sb.setLength(0);

        // getNameOfWeapon does not touch the shared buffer, so appending its result mid-build is
        // fine. An unknown weapon gives "null_" plus the level.
        return sb.append(getNameOfWeapon(weapon)).append("_").append(upgradeLvl).toString();
    }
}
