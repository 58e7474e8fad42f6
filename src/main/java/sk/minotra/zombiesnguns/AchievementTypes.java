package sk.minotra.zombiesnguns;

/**
 * Achievement types, matched by AchievementsController.checkRequirements against
 * Achievement.type. All distinct and none is -1 (the unset Achievement.type); they are not saved.
 */
public class AchievementTypes
{
	public static final int AT_BUY = 0;
	public static final int AT_BUY_PREMIUM_FEATURE = 1;
	public static final int AT_COLLECT_COINS = 2;
	public static final int AT_COMPLETED_RANK = 3;
	public static final int AT_COMPLETE_TYPE_OF_DAY = 4;
	public static final int AT_DONT_PICKUP_WEAPON = 5;
	public static final int AT_JUMP = 6;
	public static final int AT_JUMP_LONGEST = 7;
	public static final int AT_KILLED_ALL_ZOMBIES = 8;
	public static final int AT_KILLED_RED_ZOMBIES = 9;
	public static final int AT_KILLED_ZOMBIE = 10;
	public static final int AT_KILLED_ZOMBIE_TYPE = 11;
	public static final int AT_KILLED_ZOMBIE_WITH_MAXED = 12;
	public static final int AT_PICKUP = 13;
	public static final int AT_SAVE_HEALTH = 14;
	public static final int AT_SURVIVE_NUMBER_OF_DAYS = 15;
	public static final int AT_UPGRADE_ALL_WEAPONS_ONE_TIME = 16;
	public static final int AT_UPGRADE_ALL_WEAPONS_TWO_TIMES = 17;
	public static final int AT_UPGRADE_ALL_WEAPONS_THREE_TIMES = 18;
	public static final int AT_UPGRADE_ANYTHING = 19;
	public static final int AT_UPGRADE_ONE_TIME = 20;
	public static final int AT_UPGRADE_ONE_TO_MAX = 21;
	public static final int AT_VISIT_SERIFF = 22;
	public static final int AT_VISIT_SHOP = 23;
}
