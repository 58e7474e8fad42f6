/*
 * Holds one achievement's goal, progress, reward and display strings, and builds the localized
 * description once in the constructor. The constructor picks a text from Resources.resTexts[0]
 * according to type. It fills that text's [X] and [Y] placeholders with the completion amount or
 * with a name looked up through the Integer in data. Names and the reward amount are also kept as
 * char arrays. Progress is held in currentAmount against completionAmount, and complete() sets it
 * straight to the goal.
 */
package sk.minotra.zombiesnguns;

import sk.minotra.zombiesnguns.util.Tools;

public class Achievement {
	/**
	 * Codes for the state field; a new achievement keeps -1, which is none of these, until state
	 * is assigned.
	 */
	public static final int STATE_OPEN = (0);
	public static final int STATE_COMPLETED = (1);
	public static final int STATE_LOCKED = (2);
	public static final int STATE_IN_PROGRESS = (3);

	public static final int REWARD_COINS = (0);
	public static final int REWARD_WEAPON = (1);
	public static final int REWARD_ITEM = (2);

	public String description = "";

	public String rankName = "";
	public char[] rankNameCharArr;
	public char[] nameCharArr;
	public String name = "";
	public int parentRankIndex = -1;

	public int type = -1;
	public int currentAmount = -1;
	public int completionAmount = -1;
	public int state = -1;
	public boolean infoOnCompletionShowed = false;
	public int rewardType = -1;
	public int rewardAmount = 0;
	public char[] rewardAmountCharArr = null;
	public int rankLevel = -1;
	/**
	 * For the types that use it, this is an Integer index that selects a weapon, enemy, shop
	 * category, pickable item, premium feature or day-type text; AT_UPGRADE_ONE_TO_MAX also
	 * accepts null.
	 */
	public Object data;

	/**
	 * For the types that cast data, data must be an Integer or the cast throws out of the
	 * constructor; a type not matched below keeps the empty description.
	 */
	Achievement(int type, int completionAmount, String rankName, String nameOfAchiev, Object data, int parentRankIndex,
			int rewardType, int rewardAmount) throws Throwable {
		this.type = type;
		this.completionAmount = completionAmount;
		this.data = data;
		this.parentRankIndex = parentRankIndex;
		this.rewardType = rewardType;
		this.rewardAmount = rewardAmount;
		// The amount is prefixed with a space, so rewardAmount 250 gives the chars ' ', '2', '5',
		// '0'.
		rewardAmountCharArr = (" " + rewardAmount).toCharArray();
		infoOnCompletionShowed = false;
		currentAmount = 0;

		// A null rankName keeps the empty string and leaves rankNameCharArr null; a null name
		// likewise leaves nameCharArr null.
		if (rankName != null) {
			rankNameCharArr = rankName.toCharArray();
			this.rankName = rankName;
		}
		if (nameOfAchiev != null) {
			// Both forms of the name gain a trailing '!', so "Marksman" is stored as "Marksman!".
			nameCharArr = (nameOfAchiev + "!").toCharArray();
			this.name = (nameOfAchiev + "!");
		}

		if (type == AchievementTypes.AT_KILLED_ALL_ZOMBIES) {
			// With completionAmount 100 this yields "100X", which then replaces [X] in the
			// AT_KILL_ALL_ZOMBIES text.
			description = (completionAmount + "X");
			description = Tools.replace("[X]",description, Resources.resTexts[0].getHashedString("AT_KILL_ALL_ZOMBIES"));
		} else if (type == AchievementTypes.AT_COMPLETE_TYPE_OF_DAY) { // data je samotny denny type
			// Only day types 12 and 5 have texts, under the DEFEND and DESTROY_NEST keys; any
			// other value gives "N/A".
			if (((Integer) data).intValue() == 12) {
				description = Resources.resTexts[0].getHashedString("AT_COMPLETE_TYPE_OF_DAY_DEFEND");
			} else if (((Integer) data).intValue() == 5) {
				description = Resources.resTexts[0].getHashedString("AT_COMPLETE_TYPE_OF_DAY_DESTROY_NEST");
			} else {
				description = "N/A";
			}
		} else if (type == AchievementTypes.AT_KILLED_ZOMBIE_WITH_MAXED) {
			description = ("" + completionAmount + "X");
			description = Tools.replace("[X]",description, Resources.resTexts[0].getHashedString("AT_KILLED_ZOMBIE_WITH_MAXED"));
		} else if (type == AchievementTypes.AT_KILLED_ZOMBIE) {
			description = (completionAmount + "X");
			description = Tools.replace("[X]",description, Resources.resTexts[0].getHashedString("AT_KILLED_ZOMBIE"));
			// A second pass fills [Y] in the already filled text with a weapon name; for example,
			// data 2 reads the key WEAPON_2.
			description = Tools.replace("[Y]",Resources.resTexts[0].getHashedString("WEAPON_" + ((Integer) data).intValue()), description); 
		} else if (type == AchievementTypes.AT_COLLECT_COINS) {
			description = (completionAmount + "X");
			description = Tools.replace("[X]",description,Resources.resTexts[0].getHashedString("AT_COLLECT_COINS"));
		} else if (type == AchievementTypes.AT_BUY) {
			description = Resources.resTexts[0].getHashedString("AT_BUY");
			// Index 0 uses the hire text instead of SHOP_CATEGORY_0; any other index n reads
			// SHOP_CATEGORY_n.
			if (((Integer) data).intValue() == 0){
				description = Tools.replace("[X]",Resources.resTexts[0].getHashedString("HIRE_TXT"), description);
			} else {
				description=Tools.replace("[X]",Resources.resTexts[0].getHashedString("SHOP_CATEGORY_" + ((Integer) data).intValue()), description);
			}
		} else if (type == AchievementTypes.AT_BUY_PREMIUM_FEATURE) {
			description = Resources.resTexts[0].getHashedString("AT_BUY_PREMIUM_FEATURE");
			description = Tools.replace("[X]",Resources.resTexts[0].getHashedString("PREMIUM_FEATURE_" + ((Integer) data).intValue()),description);
		} else if (type == AchievementTypes.AT_COMPLETED_RANK) {
			// nevytvari sa popisok
			description=null;
		} else if (type == AchievementTypes.AT_PICKUP) {
			// Here the count and the item name are joined first, for example "3X " plus the
			// PICKABLE_ITEM_ text, and that whole phrase replaces [X].
			description = (completionAmount + "X") + " " + Resources.resTexts[0].getHashedString("PICKABLE_ITEM_" + ((Integer) data).intValue());
			description = Tools.replace("[X]",description,Resources.resTexts[0].getHashedString("AT_PICKUP"));
		} else if (type == AchievementTypes.AT_UPGRADE_ONE_TIME) {
			description = Resources.resTexts[0].getHashedString("AT_UPGRADE_ONE_TIME");
			description = Tools.replace("[X]",Resources.resTexts[0].getHashedString("WEAPON_" + ((Integer) data).intValue()),description);
		} else if (type == AchievementTypes.AT_UPGRADE_ONE_TO_MAX) {
			// Null data selects the AT_UPGRADE_ANY_TO_MAX text instead of naming a weapon; both
			// branches then have the AT_THANKS text appended after a space.
			if (data != null) {
				description = Resources.resTexts[0].getHashedString("AT_UPGRADE_ONE_TO_MAX");
				description = Tools.replace("[X]",Resources.resTexts[0].getHashedString("WEAPON_" + ((Integer) data).intValue()),description);
			} else {
				description = Resources.resTexts[0].getHashedString("AT_UPGRADE_ANY_TO_MAX");
			}
			description += " " + Resources.resTexts[0].getHashedString("AT_THANKS");
		} else if (type == AchievementTypes.AT_SURVIVE_NUMBER_OF_DAYS) {
			// Some types put the bare number into the text, so 7 gives "7", while others such as
			// AT_KILLED_ZOMBIE_TYPE and AT_JUMP put in "7X".
			description = Resources.resTexts[0].getHashedString("AT_SURVIVE_NUMBER_OF_DAYS");
			description = Tools.replace("[X]", "" + completionAmount, description);
		} else if (type == AchievementTypes.AT_SAVE_HEALTH) {
			description = Resources.resTexts[0].getHashedString("AT_SAVE_HEALTH");
			description = Tools.replace("[X]", "" + completionAmount, description);
		} else if (type == AchievementTypes.AT_KILLED_ZOMBIE_TYPE) {
			description = Resources.resTexts[0].getHashedString("AT_KILLED_ZOMBIE_TYPE");
			description = Tools.replace("[X]", (completionAmount + "X"), description);
			description = Tools.replace("[Y]", Resources.resTexts[0].getHashedString("ENEMY_" + ((Integer) data).intValue()), description);
		} else if (type == AchievementTypes.AT_VISIT_SHOP) {
			description = Resources.resTexts[0].getHashedString("AT_VISIT_SHOP");
			description = Tools.replace("[X]", "" + completionAmount, description);
		} else if (type == AchievementTypes.AT_JUMP) {
			description = Resources.resTexts[0].getHashedString("AT_JUMP");
			description = Tools.replace("[X]", (completionAmount + "X"), description);
		} else if (type == AchievementTypes.AT_VISIT_SERIFF) {
			description = Resources.resTexts[0].getHashedString("AT_VISIT_SERIFF");
			description = Tools.replace("[X]", "" + completionAmount, description);
		} else if (type == AchievementTypes.AT_UPGRADE_ANYTHING) {
			description = Resources.resTexts[0].getHashedString("AT_UPGRADE_ANYTHING");
		} else if (type == AchievementTypes.AT_UPGRADE_ALL_WEAPONS_ONE_TIME) {
			description = Resources.resTexts[0].getHashedString("AT_UPGRADE_ALL_WEAPONS_ONE_TIME");
		} else if (type == AchievementTypes.AT_UPGRADE_ALL_WEAPONS_TWO_TIMES) {
			description = Resources.resTexts[0].getHashedString("AT_UPGRADE_ALL_WEAPONS_TWO_TIMES");
		} else if (type == AchievementTypes.AT_UPGRADE_ALL_WEAPONS_THREE_TIMES) {
			description = Resources.resTexts[0].getHashedString("AT_UPGRADE_ALL_WEAPONS_THREE_TIMES");
		} else if (type == AchievementTypes.AT_DONT_PICKUP_WEAPON) {
			description = Resources.resTexts[0].getHashedString("AT_DONT_PICKUP_WEAPON");
		} else if (type == AchievementTypes.AT_JUMP_LONGEST) {
			description = Resources.resTexts[0].getHashedString("AT_JUMP_LONGEST");
			description = Tools.replace("[X]", "" + completionAmount, description);
		} else if (type == AchievementTypes.AT_KILLED_RED_ZOMBIES) {
			description = Resources.resTexts[0].getHashedString("AT_KILLED_RED_ZOMBIES");
			description = Tools.replace("[X]", "" + completionAmount, description);
		}

	}


	public void setRankLevel(int rankLevel) {
		this.rankLevel = rankLevel;
	}

	/**
	 * Completes the achievement whatever its progress. currentAmount is set to the goal so
	 * progress reads full, and infoOnCompletionShowed is cleared so the completion info counts as
	 * not yet shown.
	 */
	public void complete() {
		state = STATE_COMPLETED;
		currentAmount = completionAmount;
		infoOnCompletionShowed = false;
	}
}
