/*
 * Tracks the player's achievement progress rank by rank, saves it in Android shared preferences
 * and shows a slide-in banner for each completed task. Game code reports events through
 * checkRequirements, which compares the event type with the tasks of the current rank, advances
 * their counters and calls complete. For a task, complete queues a banner. For the rank entry at
 * index 0, it moves to the next rank, rebuilds the task list, saves and adds the reward money.
 * Only the current rank's tasks are kept as Achievement objects; other ranks exist only as name
 * and description strings. update moves the head banner through opening, standing and closing
 * states using the parallel queues that complete fills, and paint draws it while one is pending.
 */
package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.fx.SoundManager;
import sk.minotra.zombiesnguns.graphics.Rendering2D;
import sk.minotra.zombiesnguns.pickable.PickableWeaponItem;
import sk.minotra.zombiesnguns.util.Rectangle;
import sk.minotra.zombiesnguns.util.tracking.Tracking;

@SuppressLint("UseValueOf")
public class AchievementsController {

	/**
	 * Banner display time in milliseconds, compared with differences of System.currentTimeMillis
	 * in update, so a banner stands for at least 5.5 seconds between sliding in and sliding out.
	 */
	private final int ACHIEVEMENT_WINDOW_SHOWING_LENGTH = 5500;

	public static final String ACHIV_PREFS = "achiv_prefs_data";
	/**
	 * Shared by all instances and created lazily by initAchievements, loadAchivs or resetAchivs,
	 * whichever runs first; saveAchivs expects one of them to have run already.
	 */
	public static SharedPreferences achievementsPrefs;

	/**
	 * Banner bounds: x and width come from the text, y sits under the game HUD or at the top, and
	 * the rectangle's own animations slide it in and out.
	 */
	private Rectangle window = new Rectangle();

	/**
	 * After loadAchievementsForRank this holds at most one element: the Vector for the current
	 * rank, whose element 0 is the rank entry and whose elements 1 onward are its tasks. It is
	 * empty once the ranks run out.
	 */
	private Vector achievements = new Vector();
	/**
	 * Task indexes of completions that are waiting for a banner or showing one; the head is the
	 * one on screen.
	 */
	private Vector showWindowQuery = new Vector();
	/**
	 * Prefix plus task name for each queued completion, copied into wholeAchievementText when that
	 * entry reaches the head.
	 */
	private Vector<char[]> windowWholeAchivTxt = new Vector<char[]>();
	private Vector<Achievement> windowAchievements = new Vector<Achievement>();

	/**
	 * Receives rankWindowShowed when the last queued banner closes with index 0 at its head; may
	 * stay null.
	 */
	public AchievementsDelegate achivDelegate = null;

	/**
	 * Each transition in complete and update sets at most one of these three flags; all false
	 * means no banner is moving or standing.
	 */
	private boolean openingAnimation = false;
	private boolean standing = false;
	private boolean closingAnimation = false;

	/**
	 * True from the first task completion until the last queued banner has closed; paint and
	 * update skip their banner work while it is false.
	 */
	private boolean updateAchievements = false;

	/**
	 * Number of ranks, set in initAchievements from the rank names read (11 when every lookup
	 * succeeds); while it is 0, getAchievement returns null for every rank.
	 */
	public int RANK_COUNT = 0;

	/**
	 * Zero-based rank read from preferences; initAchievements copies it into currentRank.
	 */
	public static int loadedCurrentRank;
	/**
	 * Saved counter and state per task, where slot k holds task k + 1; sized by the stored task
	 * count, or 4 if none was stored.
	 */
	public int[] loadedCurrentRankCounts;
	public int[] loadedCurrentRankStates;

	/**
	 * Banner icon loaded in initAchievements; its width shifts the text right and widens the
	 * banner.
	 */
	Image icon = null;
	int iconW = 0;
	int iconH = 0;

	/**
	 * Banner prefix: the localized word plus a colon, or the literal default if the lookup throws.
	 */
	public char[] completedCharArr = null;

	/**
	 * One entry per zero-based rank: the rank's display name, and a Vector of its task description
	 * strings. Both are filled once in initAchievements.
	 */
	Vector rankNames = new Vector();
	Vector rankAchievements = new Vector();

	/**
	 * Zero-based index of the rank whose tasks are loaded; complete advances it when the rank
	 * entry completes.
	 */
	public int currentRank = 0;
	public int currentAchievement = 0;
	/**
	 * Milliseconds the current banner has stood; reset to 0 when it starts closing.
	 */
	private int currentAchievementShowingLength = 0;

	/**
	 * Time of the last update pass that reached its end; it is 0 until then, so the first standing
	 * pass adds nothing.
	 */
	private long lastLoop_achievements = 0;

	/**
	 * Task index of the queue head, read at the top of each active update.
	 */
	private int currentAchievementQueryIdx = 0;

	/**
	 * Text of the banner on screen; paint and the width sums measure it.
	 */
	char[] wholeAchievementText = null;

	int windowWidth = 0;
	/**
	 * Banner width as last computed by paint.
	 */
	int mainW = 0;

	/**
	 * Loads preferences, icon, texts and the saved rank's tasks at once, so
	 * MainCanvas.getInstance() and the default activity must already exist.
	 */
	public AchievementsController() {
		initAchievements();
	}

	/**
	 * Marks an achievement done; idx is its position in the current rank list, where 0 is the rank
	 * entry and 1 onward are tasks. An entry already in state 1 is ignored, so repeated reports
	 * never queue a second banner or pay the reward twice. A task raises the rank entry's counter
	 * and queues a banner. The rank entry advances currentRank, rebuilds the task list, saves and
	 * adds its reward money.
	 */
	private final void complete(Achievement a, int idx) {
		if (a.state == 1) {
			return;
		}
		if (idx != 0) {
			Achievement r = getCurrentRank();

			if (r != null) {
				// Counts completed tasks on the rank entry; initAchievements rebuilds the same
				// count from saved states.
				r.currentAmount++;
			}

			loadResroucesIfNeeded();

			// An empty queue means no banner holds the window, so this completion's banner is laid
			// out now; otherwise update lays it out when its turn comes.
			if (showWindowQuery.size() == 0) {
				wholeAchievementText = (String.valueOf(completedCharArr) + String.valueOf(a.nameCharArr)).toCharArray();

				// Width example: with an offset of 8, a 32-pixel icon and text 200 pixels wide, wW
				// is 8 + 32 + 200 + 16 = 256, and the banner starts at WIDTH2 - 128 so it is
				// centred.
				int wW = MainCanvas.ORANGE_BUTTON_OFFSET + iconW + MainCanvas.getInstance().mainFont.stringWidth(wholeAchievementText) + (MainCanvas.ORANGE_BUTTON_OFFSET << 1);
				int wH = MainCanvas.getInstance().mainFont.getHeight() + (MainCanvas.ORANGE_BUTTON_OFFSET << 1);

				// Position the window and start the slide-in only when no animation flag is set.
				if (!standing && !closingAnimation && !openingAnimation) {
					window.x = MainCanvas.WIDTH2 - (wW >> 1);

					// screen type 4 is the game screen, below its HUD
					if (MainCanvas.activeScreenType == MainCanvas.SCREEN_GAME) {
						if (ScreenGame.getInstance() != null) {
							window.y = ScreenGame.getInstance().hudH;
						}
					} else {
						window.y = 0;
					}
					window.height = wH;
					window.width = wW;
					// The idle position is where the slide-in stops and where the slide-out
					// starts.
					window.setIdlePosition(window.x, window.y);

					window.animateFromUpOutScreen();

					ScreenGame sg = ScreenGame.getInstance();
				}
			}

			// Turns on the banner work in update and paint.
			updateAchievements = true;
			// Tracking receives the one-based rank and the task index.
			Tracking.trackAchievementCompleted(a.parentRankIndex + 1, idx);
			a.complete();

			// showWindowQuery, windowWholeAchivTxt and windowAchievements are parallel queues. All
			// are appended here and drop their head together in update(), so their indices must
			// stay in step. The achievement itself is queued because a completed rank replaces the
			// list that idx points into.
			showWindowQuery.addElement(new Integer(idx));
			windowAchievements.addElement(a);

			windowWholeAchivTxt.addElement((String.valueOf(completedCharArr) + String.valueOf(a.nameCharArr)).toCharArray());

			// The first queued entry starts the opening state; later entries wait until update
			// closes the head.
			if (showWindowQuery.size() == 1) {
				openingAnimation = true;
				standing = false;
				closingAnimation = false;
			}
		}

		// The rank-entry path queues no banner; it only moves progress forward.
		if (idx == 0) {
			Tracking.trackRankCompleted(a.rankLevel);

			a.complete();

			// Advanced before loading, so the new list, selectedHead and the save all refer to the
			// next rank.
			currentRank++;

			// loadAchievementsForRank clears the list first, so a failed load leaves it empty and
			// getCurrentRank then returns null.
			try {
				loadAchievementsForRank(currentRank);
			} catch (Throwable e) {
				e.printStackTrace();
			}

			selectedHead = currentRank;

			// Saves the advanced rank along with the new list's task progress.
			save(6);
			MainCanvas.getInstance().shopController.addMoney(a.rewardAmount, false, true);
		}
	}

	/**
	 * Static entry point that refreshes the saved values through MainCanvas's controller and then
	 * reads the stored rank again, the same value loadAchivs has just set.
	 */
	public static final void loadAchievementCurrentRank() {
		MainCanvas.getInstance().achivsController.loadAchivs();
		loadedCurrentRank = achievementsPrefs.getInt("loadedCurrentRank", 0);
	}

	/**
	 * True only when nothing is queued, the window's animation has ended and no banner is pending.
	 */
	public final boolean animationOfWindowFinished() {
		return showWindowQuery.size() == 0 && window.animationEnded() && !updateAchievements;
	}

	/**
	 * Compares one game event with every incomplete task of the current rank. type selects the
	 * event, amount is added to counter tasks, and data carries the event's subject: an Integer or
	 * a PickableWeaponItem depending on type. data must not be null for the types that unbox or
	 * cast it without a check. A branch runs only when the event type and the task type equal the
	 * same constant, so one call touches only tasks of that kind. A task that reaches
	 * completionAmount is completed and progress is saved at once.
	 */
	public void checkRequirements(int type, int amount, Object data) {
		// Minus one because element 0 is the rank entry and tasks sit at 1 to count. Past the last
		// rank getAchievementsCount returns 4, so the loops try indexes 1 to 3 and each lookup
		// returns null.
		int count = getAchievementsCount(currentRank) - 1;

		Achievement a = null;

		// The rank completes only when every non-null task is in state 1; null entries are skipped
		// here.
		if (type == AchievementTypes.AT_COMPLETED_RANK) {
			boolean completeRank = true;

			for (int i = 1; i < count + 1; i++) {
				a = getAchievement(currentRank, i);

				if (a != null) {
					if (a.state != 1) {
						completeRank = false;
						break;
					}
				}
			}

			if (completeRank) {
				a = getCurrentRank();
				if (a != null) {
					complete(a, 0);
					save(0);
				}
			}

			// Returns so a rank event never reaches the task branches below.
			return;
		}

		for (int i = 1; i < count + 1; i++) {
			a = getAchievement(currentRank, i);

			if (a != null) {
				// already completed
				if (a.state == 1) {
					continue;
				}

				// Buy tasks read purchase state from the shop rather than from the event, so any
				// buy event re-checks every pending buy task.
				if (type == AchievementTypes.AT_BUY && a.type == AchievementTypes.AT_BUY) {
					int itemId = ((Integer) a.data).intValue();

					if (MainCanvas.getInstance().shopController.purchasedConsumablesItems[itemId] != null) {
						if (MainCanvas.getInstance().shopController.purchasedConsumablesItems[itemId].purchased) {
							complete(a, i);

							save(1);
						}
					}
				} else if (type == AchievementTypes.AT_BUY_PREMIUM_FEATURE && a.type == AchievementTypes.AT_BUY_PREMIUM_FEATURE) {
					// Premium tasks need data equal to the task's item id; a null data leaves them
					// pending.
					int itemId = ((Integer) a.data).intValue();

					if (data != null) {
						if (((Integer) data).intValue() == itemId) {
							complete(a, i);

							save(2);
						}
					}
				} else if (type == AchievementTypes.AT_UPGRADE_ONE_TIME && a.type == AchievementTypes.AT_UPGRADE_ONE_TIME) {
					// Done when the weapon in slot id is an upgrade or getLevelOfItem reports
					// level 3 for it.
					int id = ((Integer) a.data).intValue();

					if (MainCanvas.getInstance().shopController.currentWeapons[id].isUpgrade
							|| MainCanvas.getInstance().shopController.getLevelOfItem(MainCanvas.getInstance().shopController.currentWeapons[id]) == 3) {
						complete(a, i);

						save(3);
					}
				} else if (type == AchievementTypes.AT_UPGRADE_ONE_TO_MAX && a.type == AchievementTypes.AT_UPGRADE_ONE_TO_MAX) {
					// With no data, any of the nine slots holding an upgrade with no next upgrade
					// counts. With data, only that slot counts, and level 3 counts as well.
					if (a.data == null) {
						boolean maxed = false;

						for (int k = 0; k < 9; k++) {
							if (MainCanvas.getInstance().shopController.currentWeapons[k].isUpgrade) {
								if (MainCanvas.getInstance().shopController.currentWeapons[k].nextUpgrade == null) {
									maxed = true;
									break;
								}
							}
						}

						if (maxed) {
							complete(a, i);

							save(5);
						}
					} else {
						int id = ((Integer) a.data).intValue();

						if ((MainCanvas.getInstance().shopController.currentWeapons[id].isUpgrade
								&& MainCanvas.getInstance().shopController.currentWeapons[id].nextUpgrade == null)
								|| MainCanvas.getInstance().shopController.getLevelOfItem(MainCanvas.getInstance().shopController.currentWeapons[id]) == 3) {
							complete(a, i);

							save(4);
						}
					}
				} else if (type == AchievementTypes.AT_PICKUP && a.type == AchievementTypes.AT_PICKUP) {
					// Each matching pickup adds exactly 1 regardless of amount; rank 1 task 4, for
					// example, is built with 7 and item 1.
					int i1 = ((Integer) a.data).intValue();
					int i2 = ((Integer) data).intValue();

					int add = i1 == i2 ? 1 : 0;

					a.currentAmount += add;

					if (a.currentAmount >= a.completionAmount) {
						complete(a, i);

						save(5);
					}
				} else if (type == AchievementTypes.AT_SAVE_HEALTH && a.type == AchievementTypes.AT_SAVE_HEALTH) {
					// Health tasks take the player's current life, or 0 when no game screen
					// exists, instead of adding to a total.
					if (ScreenGame.getInstance() != null) {
						a.currentAmount = ScreenGame.getInstance().player.life;
					} else {
						a.currentAmount = 0;
					}

					if (a.currentAmount >= a.completionAmount) {
						complete(a, i);

						save(5);
					}
				} else if (type == AchievementTypes.AT_SURVIVE_NUMBER_OF_DAYS && a.type == AchievementTypes.AT_SURVIVE_NUMBER_OF_DAYS) {
					// The event's Integer replaces the counter, so the latest reported value
					// decides.
					a.currentAmount = ((Integer) data).intValue();

					if (a.currentAmount >= a.completionAmount) {
						complete(a, i);

						save(5);
					}
				} else if (type == AchievementTypes.AT_COMPLETE_TYPE_OF_DAY && a.type == AchievementTypes.AT_COMPLETE_TYPE_OF_DAY) {
					// Only req values 12 and 5 can complete, at level thresholds 1 and 19
					// respectively; any other value stays pending.
					int req = ((Integer) a.data).intValue();

					if (req == 12) {
						if (Levels.currentLevel >= 1) {
							complete(a, i);

							save(5);
						}
					} else if (req == 5) {
						if (Levels.currentLevel >= 19) {
							complete(a, i);

							save(5);
						}
					}
				} else if (type == AchievementTypes.AT_COLLECT_COINS && a.type == AchievementTypes.AT_COLLECT_COINS) {
					// Counter tasks add amount and complete once the sum reaches completionAmount;
					// for example, three events of 15000 against 40000 complete on the third, at
					// 45000.
					a.currentAmount += amount;

					if (a.currentAmount >= a.completionAmount) {
						complete(a, i);
						save(5);
					}
				} else if (type == AchievementTypes.AT_KILLED_ALL_ZOMBIES && a.type == AchievementTypes.AT_KILLED_ALL_ZOMBIES) {
					a.currentAmount += amount;

					if (a.currentAmount >= a.completionAmount) {
						complete(a, i);
						save(5);
					}
				} else if (type == AchievementTypes.AT_KILLED_ZOMBIE && a.type == AchievementTypes.AT_KILLED_ZOMBIE) {
					// data here is the weapon item, and its getType must equal the task's Integer.
					// The completion check runs even without a match, so a task already at its
					// amount still completes.
					if (((Integer) a.data).intValue() == ((PickableWeaponItem) data).getType()) {
						a.currentAmount += amount;
					}

					if (a.currentAmount >= a.completionAmount) {
						complete(a, i);
						save(5);
					}
				} else if (type == AchievementTypes.AT_KILLED_ZOMBIE_TYPE && a.type == AchievementTypes.AT_KILLED_ZOMBIE_TYPE) {
					// Same as above, but data is compared directly as an Integer.
					if (((Integer) a.data).intValue() == ((Integer) data).intValue()) {
						a.currentAmount += amount;
					}

					if (a.currentAmount >= a.completionAmount) {
						complete(a, i);
						save(5);
					}
				} else if (type == AchievementTypes.AT_VISIT_SHOP && a.type == AchievementTypes.AT_VISIT_SHOP) {
					a.currentAmount += amount;

					if (a.currentAmount >= a.completionAmount) {
						complete(a, i);
						save(5);
					}
				} else if (type == AchievementTypes.AT_KILLED_ZOMBIE_WITH_MAXED && a.type == AchievementTypes.AT_KILLED_ZOMBIE_WITH_MAXED) {
					// Counts only when isMaxedWeapon finds an _UP_3 item type in the slot of the
					// reported weapon.
					if (isMaxedWeapon(data)) {
						a.currentAmount += amount;
					}

					if (a.currentAmount >= a.completionAmount) {
						complete(a, i);
						save(5);
					}
				} else if (type == AchievementTypes.AT_JUMP && a.type == AchievementTypes.AT_JUMP) {
					a.currentAmount += amount;

					if (a.currentAmount >= a.completionAmount) {
						complete(a, i);
						save(5);
					}
				} else if (type == AchievementTypes.AT_JUMP_LONGEST && a.type == AchievementTypes.AT_JUMP_LONGEST) {
					a.currentAmount += amount;

					if (a.currentAmount >= a.completionAmount) {
						complete(a, i);
						save(5);
					}
				} else if (type == AchievementTypes.AT_VISIT_SERIFF && a.type == AchievementTypes.AT_VISIT_SERIFF) {
					a.currentAmount += amount;

					if (a.currentAmount >= a.completionAmount) {
						complete(a, i);
						save(3);
					}
				} else if (type == AchievementTypes.AT_KILLED_RED_ZOMBIES && a.type == AchievementTypes.AT_KILLED_RED_ZOMBIES) {
					a.currentAmount += amount;

					if (a.currentAmount >= a.completionAmount) {
						complete(a, i);
						save(5);
					}
				} else if (type == AchievementTypes.AT_DONT_PICKUP_WEAPON && a.type == AchievementTypes.AT_DONT_PICKUP_WEAPON) {
					// A weapon id of 0 sets the counter to 1; other ids leave it unchanged.
					int wId = ((Integer) data).intValue();

					if (wId == 0) {
						a.currentAmount = 1;
					}

					if (a.currentAmount >= a.completionAmount) {
						complete(a, i);
						save(5);
					}
				} else if (type == AchievementTypes.AT_UPGRADE_ANYTHING && a.type == AchievementTypes.AT_UPGRADE_ANYTHING) {
					a.currentAmount += amount;

					if (a.currentAmount >= a.completionAmount) {
						complete(a, i);
						save(3);
					}
				} else if (type == AchievementTypes.AT_UPGRADE_ALL_WEAPONS_ONE_TIME && a.type == AchievementTypes.AT_UPGRADE_ALL_WEAPONS_ONE_TIME) {
					// The three all-weapon tasks recount the nine slots on each event instead of
					// adding amount.
					a.currentAmount = getWeaponsUpgradedOneTime();

					if (a.currentAmount >= a.completionAmount) {
						complete(a, i);
						save(5);
					}
				} else if (type == AchievementTypes.AT_UPGRADE_ALL_WEAPONS_TWO_TIMES && a.type == AchievementTypes.AT_UPGRADE_ALL_WEAPONS_TWO_TIMES) {
					a.currentAmount = getWeaponsUpgradedTwoTimes();

					if (a.currentAmount >= a.completionAmount) {
						complete(a, i);
						save(5);
					}
				} else if (type == AchievementTypes.AT_UPGRADE_ALL_WEAPONS_THREE_TIMES && a.type == AchievementTypes.AT_UPGRADE_ALL_WEAPONS_THREE_TIMES) {
					a.currentAmount = getWeaponsUpgradedThreeTimes();

					if (a.currentAmount >= a.completionAmount) {
						complete(a, i);
						save(5);
					}
				}
			}
		}
	}

	/**
	 * The rank argument only guards against running past the last rank; the lookup reads element 0
	 * of achievements, the one list loaded for currentRank. An idx outside that list throws from
	 * Vector.
	 */
	public Achievement getAchievement(int rank, int idx) {
		if (rank >= RANK_COUNT) {
			return null;
		}

		return (Achievement) ((Vector) achievements.elementAt(0)).elementAt(idx);
	}

	/**
	 * Size of the loaded list, tasks plus the rank entry: 5 for ranks 1 to 10 and 2 for rank 11.
	 * Past the last rank it returns 4.
	 */
	public int getAchievementsCount(int rank) {
		if (rank >= RANK_COUNT) {
			return 4;
		}

		return ((Vector) achievements.elementAt(0)).size();
	}

	/**
	 * Counts the per-rank description lists, one per rank, not individual tasks.
	 */
	public int getAllAchievementsCount() {
		return rankAchievements.size();
	}

	/**
	 * Element 0 of the loaded list; the exception from an empty achievements Vector is swallowed
	 * and becomes null.
	 */
	public Achievement getCurrentRank() {
		Achievement a = null;

		try {
			a = (Achievement) ((Vector) achievements.elementAt(0)).elementAt(0);
		} catch (Exception e) {
		}

		return a;
	}

	/**
	 * Returns 12 when no rank entry is loaded, which happens once currentRank has passed the last
	 * of the 11 ranks.
	 */
	public int getCurrentRankLevel() {
		return getCurrentRank() == null ? 12 : getCurrentRank().rankLevel;
	}

	/**
	 * Counts the nine weapon slots whose current item type is any of that slot's three upgrade
	 * types. Each slot index is paired with a fixed type family, so slot 2 is checked against the
	 * SEKERA types and slot 1 against the KAKTUS types.
	 */
	public final int getWeaponsUpgradedOneTime() {
		int count = 0;

		if (MainCanvas.getInstance().shopController.currentWeapons[0].type == ShopItemTypes.SIT_PALICA_UP_1
				|| MainCanvas.getInstance().shopController.currentWeapons[0].type == ShopItemTypes.SIT_PALICA_UP_2
				|| MainCanvas.getInstance().shopController.currentWeapons[0].type == ShopItemTypes.SIT_PALICA_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[2].type == ShopItemTypes.SIT_SEKERA_UP_1
				|| MainCanvas.getInstance().shopController.currentWeapons[2].type == ShopItemTypes.SIT_SEKERA_UP_2
				|| MainCanvas.getInstance().shopController.currentWeapons[2].type == ShopItemTypes.SIT_SEKERA_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[1].type == ShopItemTypes.SIT_KAKTUS_UP_1
				|| MainCanvas.getInstance().shopController.currentWeapons[1].type == ShopItemTypes.SIT_KAKTUS_UP_2
				|| MainCanvas.getInstance().shopController.currentWeapons[1].type == ShopItemTypes.SIT_KAKTUS_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[3].type == ShopItemTypes.SIT_KOLT_UP_1
				|| MainCanvas.getInstance().shopController.currentWeapons[3].type == ShopItemTypes.SIT_KOLT_UP_2
				|| MainCanvas.getInstance().shopController.currentWeapons[3].type == ShopItemTypes.SIT_KOLT_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[5].type == ShopItemTypes.SIT_PUSKA_UP_1
				|| MainCanvas.getInstance().shopController.currentWeapons[5].type == ShopItemTypes.SIT_PUSKA_UP_2
				|| MainCanvas.getInstance().shopController.currentWeapons[5].type == ShopItemTypes.SIT_PUSKA_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[4].type == ShopItemTypes.SIT_RUMCAJS_UP_1
				|| MainCanvas.getInstance().shopController.currentWeapons[4].type == ShopItemTypes.SIT_RUMCAJS_UP_2
				|| MainCanvas.getInstance().shopController.currentWeapons[4].type == ShopItemTypes.SIT_RUMCAJS_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[6].type == ShopItemTypes.SIT_ROTACNAK_UP_1
				|| MainCanvas.getInstance().shopController.currentWeapons[6].type == ShopItemTypes.SIT_ROTACNAK_UP_2
				|| MainCanvas.getInstance().shopController.currentWeapons[6].type == ShopItemTypes.SIT_ROTACNAK_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[7].type == ShopItemTypes.SIT_DVOJ_PISTOL_UP_1
				|| MainCanvas.getInstance().shopController.currentWeapons[7].type == ShopItemTypes.SIT_DVOJ_PISTOL_UP_2
				|| MainCanvas.getInstance().shopController.currentWeapons[7].type == ShopItemTypes.SIT_DVOJ_PISTOL_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[8].type == ShopItemTypes.SIT_MOLOTOV_UP_1
				|| MainCanvas.getInstance().shopController.currentWeapons[8].type == ShopItemTypes.SIT_MOLOTOV_UP_2
				|| MainCanvas.getInstance().shopController.currentWeapons[8].type == ShopItemTypes.SIT_MOLOTOV_UP_3) {
			count++;
		}

		return count;
	}

	/**
	 * Counts slots holding their third upgrade type only. A slot at UP_2 counts in the one-time
	 * and two-times methods but not here.
	 */
	public final int getWeaponsUpgradedThreeTimes() {
		int count = 0;
		if (MainCanvas.getInstance().shopController.currentWeapons[0].type == ShopItemTypes.SIT_PALICA_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[2].type == ShopItemTypes.SIT_SEKERA_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[1].type == ShopItemTypes.SIT_KAKTUS_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[3].type == ShopItemTypes.SIT_KOLT_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[5].type == ShopItemTypes.SIT_PUSKA_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[4].type == ShopItemTypes.SIT_RUMCAJS_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[6].type == ShopItemTypes.SIT_ROTACNAK_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[7].type == ShopItemTypes.SIT_DVOJ_PISTOL_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[8].type == ShopItemTypes.SIT_MOLOTOV_UP_3) {
			count++;
		}

		return count;
	}

	/**
	 * Counts slots at their second or third upgrade type, using the same slot pairing as
	 * getWeaponsUpgradedOneTime.
	 */
	public final int getWeaponsUpgradedTwoTimes() {
		int count = 0;

		if (MainCanvas.getInstance().shopController.currentWeapons[0].type == ShopItemTypes.SIT_PALICA_UP_2
				|| MainCanvas.getInstance().shopController.currentWeapons[0].type == ShopItemTypes.SIT_PALICA_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[2].type == ShopItemTypes.SIT_SEKERA_UP_2
				|| MainCanvas.getInstance().shopController.currentWeapons[2].type == ShopItemTypes.SIT_SEKERA_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[1].type == ShopItemTypes.SIT_KAKTUS_UP_2
				|| MainCanvas.getInstance().shopController.currentWeapons[1].type == ShopItemTypes.SIT_KAKTUS_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[3].type == ShopItemTypes.SIT_KOLT_UP_2
				|| MainCanvas.getInstance().shopController.currentWeapons[3].type == ShopItemTypes.SIT_KOLT_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[5].type == ShopItemTypes.SIT_PUSKA_UP_2
				|| MainCanvas.getInstance().shopController.currentWeapons[5].type == ShopItemTypes.SIT_PUSKA_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[4].type == ShopItemTypes.SIT_RUMCAJS_UP_2
				|| MainCanvas.getInstance().shopController.currentWeapons[4].type == ShopItemTypes.SIT_RUMCAJS_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[6].type == ShopItemTypes.SIT_ROTACNAK_UP_2
				|| MainCanvas.getInstance().shopController.currentWeapons[6].type == ShopItemTypes.SIT_ROTACNAK_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[7].type == ShopItemTypes.SIT_DVOJ_PISTOL_UP_2
				|| MainCanvas.getInstance().shopController.currentWeapons[7].type == ShopItemTypes.SIT_DVOJ_PISTOL_UP_3) {
			count++;
		}

		if (MainCanvas.getInstance().shopController.currentWeapons[8].type == ShopItemTypes.SIT_MOLOTOV_UP_2
				|| MainCanvas.getInstance().shopController.currentWeapons[8].type == ShopItemTypes.SIT_MOLOTOV_UP_3) {
			count++;
		}

		return count;
	}

	/**
	 * Runs the whole load in order: preferences, banner icon, prefix text, saved progress, the
	 * name and description strings of every rank, and finally the saved rank's task list with its
	 * counters and states restored. repaintLoading is called between stages.
	 */
	public final void initAchievements() {
		if (achievementsPrefs == null) {
			achievementsPrefs = MIDlet.DEFAULT_ACTIVITY.getSharedPreferences(ACHIV_PREFS, Context.MODE_PRIVATE);
		}

		Resources.loadImage(276);
		icon = Resources.resImgs[276];
		iconH = icon.getHeight();
		iconW = icon.getWidth();

		// Default prefix, kept when the localized lookup below throws.
		completedCharArr = "COMPLETED: ".toCharArray();

		try {
			completedCharArr = (Resources.resTexts[0].getHashedString("COMPLETED") + ": ").toCharArray();
		} catch (Throwable t) {
			t.printStackTrace();
		}

		MainCanvas.getInstance().repaintLoading();

		String rank = null;

		// Must run before currentRank is set, because it fills loadedCurrentRank and the arrays
		// restored below.
		loadAchivs();

		MainCanvas.getInstance().repaintLoading();

		currentRank = loadedCurrentRank;

		try {
			// Ranks 1 to 10 read four description keys each and rank 11 reads one; keys follow
			// ACHIV_<rank>_<task>.
			for (int i = 1; i <= 11; i++) {
				rank = Resources.resTexts[0].getHashedString("RANK_" + i);
				rankNames.addElement(rank);

				Vector achiv = new Vector();

				if (i == 11) {
					for (int j = 1; j <= 1; j++) {
						achiv.addElement(Resources.resTexts[0].getHashedString("ACHIV_" + i + "_" + j));
					}
				} else {
					for (int j = 1; j <= 4; j++) {
						achiv.addElement(Resources.resTexts[0].getHashedString("ACHIV_" + i + "_" + j));
					}
				}

				rankAchievements.addElement(achiv);
			}

			MainCanvas.getInstance().repaintLoading();

			// Set before loadAchievementsForRank, which returns early with an empty list when the
			// rank is not below RANK_COUNT.
			RANK_COUNT = rankNames.size();

			loadAchievementsForRank(currentRank);

			int count = getAchievementsCount(currentRank) - 1;

			Achievement a = null;
			Achievement r = getCurrentRank();

			// Skipped when no list is loaded. Task k + 1 is read from array slot k, and each
			// completed task also raises the rank entry's counter, rebuilding what complete would
			// have added.
			if (r != null) {
				for (int i = 1; i < count + 1; i++) {
					a = getAchievement(currentRank, i);

					if (a != null) {
						a.currentAmount = loadedCurrentRankCounts[i - 1];
						a.state = loadedCurrentRankStates[i - 1];

						if (a.state == 1) {
							r.currentAmount++;
						}
					}
				}
			}
		} catch (Throwable t) {
			// Any failure in the lookups or the restore is logged, and whatever was set before it
			// stays.
			t.printStackTrace();
		}

		MainCanvas.getInstance().repaintLoading();
	}

	/**
	 * Finds the slot from the reported weapon's getType and returns true when that slot's item
	 * type is any of the nine _UP_3 types.
	 */
	public final boolean isMaxedWeapon(Object data) {
		return (MainCanvas.getInstance().shopController.currentWeapons[((PickableWeaponItem) data).getType()].type == ShopItemTypes.SIT_PALICA_UP_3
				|| MainCanvas.getInstance().shopController.currentWeapons[((PickableWeaponItem) data).getType()].type == ShopItemTypes.SIT_SEKERA_UP_3
				|| MainCanvas.getInstance().shopController.currentWeapons[((PickableWeaponItem) data).getType()].type == ShopItemTypes.SIT_KAKTUS_UP_3
				|| MainCanvas.getInstance().shopController.currentWeapons[((PickableWeaponItem) data).getType()].type == ShopItemTypes.SIT_KOLT_UP_3
				|| MainCanvas.getInstance().shopController.currentWeapons[((PickableWeaponItem) data).getType()].type == ShopItemTypes.SIT_PUSKA_UP_3
				|| MainCanvas.getInstance().shopController.currentWeapons[((PickableWeaponItem) data).getType()].type == ShopItemTypes.SIT_RUMCAJS_UP_3
				|| MainCanvas.getInstance().shopController.currentWeapons[((PickableWeaponItem) data).getType()].type == ShopItemTypes.SIT_ROTACNAK_UP_3
				|| MainCanvas.getInstance().shopController.currentWeapons[((PickableWeaponItem) data).getType()].type == ShopItemTypes.SIT_DVOJ_PISTOL_UP_3 || MainCanvas
				.getInstance().shopController.currentWeapons[((PickableWeaponItem) data).getType()].type == ShopItemTypes.SIT_MOLOTOV_UP_3);
	}

	/**
	 * Unlike the AT_COMPLETED_RANK check in checkRequirements, a null task makes the result false.
	 * So past the last rank, where every lookup is null, it returns false. Any exception also
	 * yields false.
	 */
	public boolean isRankCompleted() {
		try {
			boolean completeRank = true;
			int count = getAchievementsCount(currentRank) - 1;

			Achievement a = null;

			for (int i = 1; i < count + 1; i++) {
				a = getAchievement(currentRank, i);

				if (a == null) {
					completeRank = false;
					continue;
				}

				if (a.state != 1) {
					completeRank = false;
					break;
				}
			}

			return completeRank;
		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * Rebuilds the achievements Vector for one zero-based rank from fixed tables. Entry 0 is the
	 * rank itself, and entries 1 onward are its tasks, with descriptions taken in order from
	 * rankAchievements. The list is cleared first, so a rank past the end, or an exception partway
	 * through, leaves it empty.
	 */
	public void loadAchievementsForRank(int rank) throws Throwable {
		achievements.removeAllElements();

		if (rank >= RANK_COUNT)
			return;

		String desc = null;
		String rankStr = Resources.resTexts[0].getHashedString("RANK") + " ";
		// Number of description strings for the rank; the loop builds one more entry than this,
		// for the rank entry.
		int rankNum = ((Vector) rankAchievements.elementAt(rank)).size();
		String rName = (String) rankNames.elementAt(rank);

		Achievement a = null;

		Vector ranks = new Vector();

		for (int i = 0; i < rankNum + 1; i++) {
			a = null;

			if (i > 0) {
				// Task i uses description i - 1; entry 0 uses the rank name instead.
				desc = (String) ((Vector) rankAchievements.elementAt(rank)).elementAt(i - 1);
			}

			// Cases are one-based ranks. The second argument of each rank entry is 4 for ranks 1
			// to 10 and 1 for rank 11, equal to the number of tasks that rank defines.
			switch (rank + 1) {
			case 1:
				switch (i) {
				case 0:
					// The rank entry's first text is the localized rank word, the one-based number
					// and a colon; it gets -1 where tasks get the zero-based rank.
					a = new Achievement(AchievementTypes.AT_COMPLETED_RANK, 4, rankStr + (rank + 1) + ": ", rName, null, -1, 0, 2000);
					break;
				case 1:
					a = new Achievement(AchievementTypes.AT_UPGRADE_ANYTHING, 1, rName, desc, null, rank, 0, 500);
					break;
				case 2:
					a = new Achievement(AchievementTypes.AT_KILLED_ZOMBIE, 10, rName, desc, new Integer(2), rank, 0, 500);
					break;
				case 3:
					a = new Achievement(AchievementTypes.AT_KILLED_ZOMBIE, 10, rName, desc, new Integer(0), rank, 0, 500);
					break;
				case 4:
					a = new Achievement(AchievementTypes.AT_PICKUP, 7, rName, desc, new Integer(1), rank, 0, 500);
					break;
				}
				break;
			case 2:
				switch (i) {
				case 0:
					a = new Achievement(AchievementTypes.AT_COMPLETED_RANK, 4, rankStr + (rank + 1) + ": ", rName, null, -1, 0, 2800);
					break;
				case 1:
					a = new Achievement(AchievementTypes.AT_JUMP_LONGEST, 3, rName, desc, null, rank, 0, 700);
					break;
				case 2:
					a = new Achievement(AchievementTypes.AT_BUY, 1, rName, desc, new Integer(4), rank, 0, 700);
					break;
				case 3:
					a = new Achievement(AchievementTypes.AT_UPGRADE_ONE_TIME, 1, rName, desc, new Integer(3), rank, 0, 700);
					break;
				case 4:
					a = new Achievement(AchievementTypes.AT_PICKUP, 3, rName, desc, new Integer(2), rank, 0, 900);
					break;
				}
				break;
			case 3:
				switch (i) {
				case 0:
					a = new Achievement(AchievementTypes.AT_COMPLETED_RANK, 4, rankStr + (rank + 1) + ": ", rName, null, -1, 0, 3600);
					break;
				case 1:
					a = new Achievement(AchievementTypes.AT_BUY, 1, rName, desc, new Integer(1), rank, 0, 700);
					break;
				case 2:
					a = new Achievement(AchievementTypes.AT_PICKUP, 6, rName, desc, new Integer(5), rank, 0, 900);
					break;
				case 3:
					a = new Achievement(AchievementTypes.AT_VISIT_SERIFF, 4, rName, desc, null, rank, 0, 900);
					break;
				case 4:
					a = new Achievement(AchievementTypes.AT_KILLED_ALL_ZOMBIES, 105, rName, desc, null, rank, 0, 900);
					break;
				}
				break;
			case 4:
				switch (i) {
				case 0:
					a = new Achievement(AchievementTypes.AT_COMPLETED_RANK, 4, rankStr + (rank + 1) + ": ", rName, null, -1, 0, 4400);
					break;
				case 1:
					a = new Achievement(AchievementTypes.AT_BUY, 1, rName, desc, new Integer(5), rank, 0, 1100);
					break;
				case 2:
					a = new Achievement(AchievementTypes.AT_PICKUP, 15, rName, desc, new Integer(3), rank, 0, 1100);
					break;
				case 3:
					a = new Achievement(AchievementTypes.AT_KILLED_ZOMBIE, 25, rName, desc, new Integer(5), rank, 0, 1100);
					break;
				case 4:
					a = new Achievement(AchievementTypes.AT_DONT_PICKUP_WEAPON, 1, rName, desc, null, rank, 0, 1100);
					break;
				}
				break;
			case 5:
				switch (i) {
				case 0:
					a = new Achievement(AchievementTypes.AT_COMPLETED_RANK, 4, rankStr + (rank + 1) + ": ", rName, null, -1, 0, 5200);
					break;
				case 1:
					a = new Achievement(AchievementTypes.AT_SAVE_HEALTH, 99, rName, desc, null, rank, 0, 1300);
					break;
				case 2:
					a = new Achievement(AchievementTypes.AT_KILLED_ZOMBIE_TYPE, 40, rName, desc, new Integer(2), rank, 0, 1300);
					break;
				case 3:
					a = new Achievement(AchievementTypes.AT_KILLED_ZOMBIE, 20, rName, desc, new Integer(8), rank, 0, 1300);
					break;
				case 4:
					a = new Achievement(AchievementTypes.AT_UPGRADE_ALL_WEAPONS_ONE_TIME, 9, rName, desc, null, rank, 0, 1300);
					break;
				}
				break;
			case 6:
				switch (i) {
				case 0:
					a = new Achievement(AchievementTypes.AT_COMPLETED_RANK, 4, rankStr + (rank + 1) + ": ", rName, null, -1, 0, 6000);
					break;
				case 1:
					a = new Achievement(AchievementTypes.AT_PICKUP, 40, rName, desc, new Integer(1), rank, 0, 1500);
					break;
				case 2:
					a = new Achievement(AchievementTypes.AT_KILLED_ZOMBIE, 55, rName, desc, new Integer(1), rank, 0, 1500);
					break;
				case 3:
					a = new Achievement(AchievementTypes.AT_BUY, 1, rName, desc, new Integer(0), rank, 0, 1500);
					break;
				case 4:
					a = new Achievement(AchievementTypes.AT_COLLECT_COINS, 40000, rName, desc, null, rank, 0, 1500);
					break;
				}
				break;
			case 7:
				switch (i) {
				case 0:
					a = new Achievement(AchievementTypes.AT_COMPLETED_RANK, 4, rankStr + (rank + 1) + ": ", rName, null, -1, 0, 6800);
					break;
				case 1:
					a = new Achievement(AchievementTypes.AT_VISIT_SHOP, 10, rName, desc, null, rank, 0, 1700);
					break;
				case 2:
					a = new Achievement(AchievementTypes.AT_KILLED_RED_ZOMBIES, 70, rName, desc, null, rank, 0, 1700);
					break;
				case 3:
					a = new Achievement(AchievementTypes.AT_KILLED_ZOMBIE_TYPE, 100, rName, desc, new Integer(1), rank, 0, 1700);
					break;
				case 4:
					a = new Achievement(AchievementTypes.AT_UPGRADE_ALL_WEAPONS_TWO_TIMES, 9, rName, desc, null, rank, 0, 1700);
					break;
				}
				break;
			case 8:
				switch (i) {
				case 0:
					a = new Achievement(AchievementTypes.AT_COMPLETED_RANK, 4, rankStr + (rank + 1) + ": ", rName, null, -1, 0, 7600);
					break;
				case 1:
					a = new Achievement(AchievementTypes.AT_BUY, 4, rName, desc, new Integer(0), rank, 0, 1900);
					break;
				case 2:
					a = new Achievement(AchievementTypes.AT_KILLED_ZOMBIE, 35, rName, desc, new Integer(3), rank, 0, 1900);
					break;
				case 3:
					a = new Achievement(AchievementTypes.AT_BUY, 1, rName, desc, new Integer(3), rank, 0, 1900);
					break;
				case 4:
					a = new Achievement(AchievementTypes.AT_BUY, 1, rName, desc, new Integer(4), rank, 0, 1900);
					break;
				}
				break;
			case 9:
				switch (i) {
				case 0:
					a = new Achievement(AchievementTypes.AT_COMPLETED_RANK, 4, rankStr + (rank + 1) + ": ", rName, null, -1, 0, 8400);
					break;
				case 1:
					a = new Achievement(AchievementTypes.AT_KILLED_ZOMBIE, 70, rName, desc, new Integer(4), rank, 0, 2100);
					break;
				case 2:
					a = new Achievement(AchievementTypes.AT_BUY, 1, rName, desc, new Integer(3), rank, 0, 2100);
					break;
				case 3:
					a = new Achievement(AchievementTypes.AT_KILLED_ZOMBIE, 50, rName, desc, new Integer(7), rank, 0, 2100);
					break;
				case 4:
					a = new Achievement(AchievementTypes.AT_KILLED_ZOMBIE, 70, rName, desc, new Integer(6), rank, 0, 2100);
					break;
				}
				break;
			case 10:
				switch (i) {
				case 0:
					a = new Achievement(AchievementTypes.AT_COMPLETED_RANK, 4, rankStr + (rank + 1) + ": ", rName, null, -1, 0, 20000);
					break;
				case 1:
					a = new Achievement(AchievementTypes.AT_KILLED_ALL_ZOMBIES, 666, rName, desc, null, rank, 0, 5000);
					break;
				case 2:
					a = new Achievement(AchievementTypes.AT_KILLED_ZOMBIE_WITH_MAXED, 200, rName, desc, null, rank, 0, 5000);
					break;
				case 3:
					a = new Achievement(AchievementTypes.AT_UPGRADE_ONE_TO_MAX, 1, rName, desc, null, rank, 0, 5000);
					break;
				case 4:
					a = new Achievement(AchievementTypes.AT_JUMP, 100, rName, desc, null, rank, 0, 5000);
					break;
				}
				break;
			case 11:
				switch (i) {
				case 0:
					a = new Achievement(AchievementTypes.AT_COMPLETED_RANK, 1, rankStr + (rank + 1) + ": ", rName, null, -1, 0, 30000);
					break;
				case 1:
					a = new Achievement(AchievementTypes.AT_UPGRADE_ALL_WEAPONS_THREE_TIMES, 9, rName, desc, null, rank, 0, 30000);
					break;
				}
				break;
			}

			// A null entry is skipped, so later entries shift down one index.
			if (a != null) {
				if (i == 0) {
					// Only the rank entry carries its one-based level, which getCurrentRankLevel
					// and rank tracking read.
					a.rankLevel = rank + 1;
				}

				ranks.addElement(a);
			}
		}

		// The finished list becomes the single element of achievements.
		achievements.addElement(ranks);

		MainCanvas.getInstance().repaintLoading();
	}

	/**
	 * Reads saved progress into the loaded fields and selectedHead. When keys are absent the
	 * defaults are rank 0, 4 tasks and all zeros. Each task has a counter key and a state key
	 * named by its zero-based slot, matching what saveAchivs writes.
	 */
	public void loadAchivs() {
		if (achievementsPrefs == null) {
			achievementsPrefs = MIDlet.DEFAULT_ACTIVITY.getSharedPreferences(ACHIV_PREFS, Context.MODE_PRIVATE);
		}

		loadedCurrentRank = achievementsPrefs.getInt("loadedCurrentRank", 0);
		// Task count of the saved rank, which saveAchivs writes without the rank entry.
		int count = achievementsPrefs.getInt("achivCount", 4);
		selectedHead = achievementsPrefs.getInt("selectedHead", 0);
		loadedCurrentRankCounts = new int[count];
		loadedCurrentRankStates = new int[count];

		for (int i = 1; i < count + 1; i++) {
			loadedCurrentRankCounts[i - 1] = achievementsPrefs.getInt("loadedCurrentRankCounts[" + (i - 1) + "]", 0);
			loadedCurrentRankStates[i - 1] = achievementsPrefs.getInt("loadedCurrentRankStates[" + (i - 1) + "]", 0);
		}
	}

	/**
	 * Loads image 174 and sprite 13 only while their Resources slots are null; paint draws the
	 * banner skin with sprite 13.
	 */
	public final void loadResroucesIfNeeded() {
		if (Resources.resImgs[174] == null) {
			Resources.loadImage(174);
		}

		if (Resources.resSprs[13] == null) {
			Resources.loadSprite(13);
		}
	}

	/**
	 * Draws the head banner while one is pending. Width and x are recomputed every frame from the
	 * current text, so a new text re-centres the banner even mid-animation; y and height stay as
	 * the animation left them.
	 */
	public final void paint(Graphics g) {
		if (updateAchievements) {
			loadResroucesIfNeeded();

			mainW = MainCanvas.ORANGE_BUTTON_OFFSET + iconW + MainCanvas.getInstance().mainFont.stringWidth(wholeAchievementText) + (MainCanvas.ORANGE_BUTTON_OFFSET << 1);

			window.width = mainW;
			window.x = MainCanvas.WIDTH2 - (mainW >> 1);

			Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[13], window);

			// The icon sits one offset in from the left edge and the text starts one offset past
			// the icon, both placed on the banner's vertical centre.
			MainCanvas.getInstance().mainFont.drawString(g,
					wholeAchievementText, window.x + MainCanvas.ORANGE_BUTTON_OFFSET * 2 + iconW,
					window.getCenterY(),
					36);

			g.drawImage(icon, window.x + MainCanvas.ORANGE_BUTTON_OFFSET, window.getCenterY(), 36);
		}
	}

	/**
	 * Drops all queued banners and stops any animation. currentRank, preferences and the rank
	 * strings are kept. achievements is emptied, so getCurrentRank returns null until
	 * loadAchievementsForRank runs again.
	 */
	public final void reset() {
		updateAchievements = false;

		achievements = new Vector();
		showWindowQuery = new Vector();
		windowWholeAchivTxt = new Vector();
		windowAchievements = new Vector<Achievement>();

		openingAnimation = false;
		standing = false;
		closingAnimation = false;
	}

	/**
	 * Clears every key in the achievements preferences and sets selectedHead to 0; the in-memory
	 * rank and task counters keep their values until reloaded.
	 */
	public void resetAchivs() {
		if (achievementsPrefs == null) {
			achievementsPrefs = MIDlet.DEFAULT_ACTIVITY.getSharedPreferences(ACHIV_PREFS, Context.MODE_PRIVATE);
		}

		selectedHead = 0;

		SharedPreferences.Editor prefsEditor = achievementsPrefs.edit();
		prefsEditor.clear();
		prefsEditor.commit();
	}

	public void save(int t) {
		saveAchivs();
	}

	/**
	 * Writes the current rank, its task count, selectedHead, and each task's counter and state,
	 * then commits synchronously. count excludes the rank entry, so rank 1 stores four task pairs.
	 * Past the last rank count is 3, but no pairs are written because every lookup is null.
	 */
	public void saveAchivs() {
		int count = getAchievementsCount(currentRank) - 1;

		Achievement a = null;
		SharedPreferences.Editor prefsEditor = achievementsPrefs.edit();

		prefsEditor.putInt("loadedCurrentRank", currentRank);
		prefsEditor.putInt("achivCount", count);
		prefsEditor.putInt("selectedHead", selectedHead);

		for (int i = 1; i < count + 1; i++) {
			a = getAchievement(currentRank, i);

			if (a != null) {
				prefsEditor.putInt("loadedCurrentRankCounts[" + (i - 1) + "]", a.currentAmount);
				prefsEditor.putInt("loadedCurrentRankStates[" + (i - 1) + "]", a.state);
			}
		}

		prefsEditor.commit();
	}

	/**
	 * Saved with the progress; complete sets it to the new rank, and resetAchivs sets it to 0.
	 */
	public static int selectedHead = 0;
	public static char[] plusSign = "  + ".toCharArray();
	public static char[] minusSign = "  - ".toCharArray();

	/**
	 * Prints s to standard output.
	 */
	public void tr(String s) {
		System.out.println(s);
	}

	/**
	 * Advances the head banner one step. Opening runs the slide-in until it ends, standing waits
	 * ACHIEVEMENT_WINDOW_SHOWING_LENGTH milliseconds, and closing runs the slide-out. After
	 * closing, the head leaves all three queues, and either the next banner starts opening or
	 * updateAchievements turns off. The early returns limit each pass to at most one state change.
	 */
	public final void update() {
		if (updateAchievements) {
			// The queue head is the entry being shown.
			currentAchievementQueryIdx = ((Integer) showWindowQuery.elementAt(0)).intValue();

			Achievement a = windowAchievements.elementAt(0);

			// A head already marked as shown makes the whole pass do nothing.
			if (a != null && !a.infoOnCompletionShowed) {
				// OPENING

				if (openingAnimation) {
					if (ScreenGame.getInstance() != null) {
						// Requests a HUD repaint on each animated frame.
						ScreenGame.getInstance().repaintHUD = true;
					}

					window.updateAnimations();

					if (window.animationEnded()) {
						openingAnimation = false;
						standing = true;
						closingAnimation = false;

						// The sound plays only for task banners, not for a head with index 0.
						if (currentAchievementQueryIdx != 0) {
							SoundManager.playSfx(R.raw.achievement);
						}

						return;
					}
				}

				// STANDING

				if (standing) {
					if (lastLoop_achievements != 0) {
						// Adds the time since the previous full pass; with passes 20 ms apart,
						// 5500 is reached after 275 standing passes.
						currentAchievementShowingLength += (int) (System.currentTimeMillis() - lastLoop_achievements);
					}
					if (currentAchievementShowingLength >= ACHIEVEMENT_WINDOW_SHOWING_LENGTH) {
						currentAchievementShowingLength = 0;

						openingAnimation = false;
						standing = false;
						closingAnimation = true;

						ScreenGame sg = ScreenGame.getInstance();

						window.animateToUpOutScreen();

						return;
					}
				}

				// CLOSING

				if (closingAnimation) {
					if (ScreenGame.getInstance() != null) {
						ScreenGame.getInstance().repaintHUD = true;
					}

					window.updateAnimations();

					if (window.animationEnded()) {
						openingAnimation = false;
						standing = false;
						closingAnimation = false;

						// The queues drop their head together, keeping them in step.
						showWindowQuery.removeElementAt(0);
						windowWholeAchivTxt.removeElementAt(0);
						windowAchievements.removeElementAt(0);
						// a still refers to the removed head through the local variable.
						a.infoOnCompletionShowed = true;

						if (showWindowQuery.size() == 0) {
							// A rank entry at the head advances and saves the rank here, then
							// informs the delegate.
							if (currentAchievementQueryIdx == 0) {
								currentRank++;

								try {
									loadAchievementsForRank(currentRank);
								} catch (Throwable e) {
									e.printStackTrace();
								}

								save(6);

								if (achivDelegate != null) {
									achivDelegate.rankWindowShowed();
								}
							}

							updateAchievements = false;
						} else {
							openingAnimation = true;
							standing = false;
							closingAnimation = false;

							loadResroucesIfNeeded();

							// The new head's text and width are laid out the same way complete
							// lays out the first banner; height is kept from before.
							wholeAchievementText = windowWholeAchivTxt.elementAt(0);

							int wW = MainCanvas.ORANGE_BUTTON_OFFSET + iconW + MainCanvas.getInstance().mainFont.stringWidth(wholeAchievementText) + (MainCanvas.ORANGE_BUTTON_OFFSET << 1);

							window.x = MainCanvas.WIDTH2 - (wW >> 1);

							if (MainCanvas.activeScreenType == MainCanvas.SCREEN_GAME) {
								if (ScreenGame.getInstance() != null) {
									window.y = ScreenGame.getInstance().hudH;
								}
							} else {
								window.y = 0;
							}

							window.width = wW;
							window.setIdlePosition(window.x, window.y);

							window.animateFromUpOutScreen();
							ScreenGame sg = ScreenGame.getInstance();
						}
					}
				}
			}
		}

		// Runs at the end of every pass, idle ones included, so standing measures from the
		// previous pass. The early returns skip it, and the next standing pass then counts from
		// the last pass that got here.
		lastLoop_achievements = System.currentTimeMillis();
	}
}
