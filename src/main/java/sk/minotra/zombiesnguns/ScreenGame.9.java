package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.animations.MSimpleAnimationPlayer;
import sk.minotra.zombiesnguns.animations.MSpriteData;
import sk.minotra.zombiesnguns.fx.SoundManager;
import sk.minotra.zombiesnguns.pickable.PickableWeaponItem;
import sk.minotra.zombiesnguns.screen.IScreen;

@SuppressLint("UseValueOf")
public class ScreenGame implements EventsDelegate, TimerDelegate, IScreen {

	public static int BOSS_DAMAGE = 20;
	private static int BOSS_RANGE = 500;

	public static final int[][] vozAnimations;

	public static int[] levelsCreatedEnemies;

	PickableWeaponItem dummyWeaponItem;

	private MSpriteData zombie1Data, zombie2Data,
			zombie3Data, zombie4Data, zombie5Data;

	public MainCanvas mc = null;

	public Player player = null;

	int MAX_ENEMIES = 20;
	/**
	 * Sized once from MAX_ENEMIES. Changing MAX_ENEMIES later does not resize it.
	 */
	Enemy[] enemies = new Enemy[MAX_ENEMIES];
	Projectile[] projectiles = new Projectile[MAX_PROJECTILES];
	public PickableWeaponItem weaponPickableItem = null;

	public int scrollX = 0;

	public Timer endDelayFixTimer = null;

	int WIDTH = 0;
	int WIDTH2 = 0;

	StringBuffer sb;

	/**
	 * Left-pads to four digits: 7 -> "0007", 42 -> "0042". Values of 1000 or more are not padded
	 * or cut. The shared buffer is cleared on every call.
	 */
	public final char[] convertIntToZeroes(int time) {
		sb.setLength(0);

		if (time >= 1000) {
			sb.append(time);
		} else if (time >= 100) {
			sb.append("0");
			sb.append(time);
		} else if (time >= 10) {
			sb.append("00");
			sb.append(time);
		} else {
			sb.append("000");
			sb.append(time);
		}
		return sb.toString().toCharArray();
	}

	/**
	 * Zombie drops - medikit bag, coin bag, ammo, adrenaline
	 * 
	 * @param enemy
	 */
	public final void createConsumableOnEnemyPos(Enemy enemy) {
		dropMedikit(enemy);
		dropCoinBag(enemy);
		dropAmmo(enemy);
		dropAdrenaline(enemy);
	}

	/**
	 * The second Event argument matches the types handled in eventFired: 2 crate, 0 zombie, 3
	 * level check. The crate event runs only on a first run.
	 */
	public final void createEvents(int firstRun) {
		if (firstRun != 0) {

			EventsManager.addEvent(new Event(0, 2, 1000));
		}
		EventsManager.addEvent(new Event(1, 0, getLowLimitForZombieCreating()));
		EventsManager.addEvent(new Event(2, 3, 2000));

	}

	private int main_counter;
	private int[] image_effects_img_idx;
	private int[][] image_effects_pos;
	private int[] image_effects_height_dif;

	private boolean[] image_effect_active;
	private int[] imageH2;
	private int[] imageW2;

	/**
	 * Creates image effect
	 * 
	 * @param x
	 * @param y
	 *            bottom
	 * @param imgIdx
	 */
	public final void createImageEffect(int x, int y, int imgIdx) {

		// Twenty effect slots used as a ring, so the 21st effect overwrites the first.
		if (main_counter >= 20) {
			main_counter = 0;
		}

		/************************************************************************/
		image_effects_pos[main_counter][0] = x;
		image_effects_pos[main_counter][1] = y;
		image_effect_active[main_counter] = true;
		image_effects_img_idx[main_counter] = imgIdx;
		image_effects_height_dif[main_counter] = 0;
		/************************************************************************/
		imageH2[main_counter] = Resources.resSprsH[11] >> 1;
		imageW2[main_counter] = Resources.resSprsW[11] >> 1;

		main_counter++;

	}

	int projectilesCounter;

	/**
	 * 
	 * @param x
	 * @param y
	 *            - bottom
	 */
	public void createProjectileOnPos(int x, int y) {

		// Ring buffer: once full, the oldest projectile slot is overwritten.
		projectiles[projectilesCounter] = new Projectile(351, x, y);

		projectilesCounter++;
		if (projectilesCounter >= projectiles.length)
			projectilesCounter = 0;

	}

	public final void createWeaponBoxEvent(int timeAfterDead) {
		EventsManager.addEvent(new Event(0, 2, timeAfterDead));

	}

	/**
	 * Creates a weapon crate with a random weapon different from the
	 * player's current one
	 */
	public final void createWeaponBoxOnRandomPos() {

		boolean playerDidNoShootNoGotAnything = (Levels.currentLevel == 1 && player.pickedItem
				.getType() == 0);

		if (player != null) {
			refreshHudAmmo();
		}

		if (weaponPickableItem == null) {
			weaponPickableItem = new PickableWeaponItem();
		} else {
			weaponPickableItem = null;
			weaponPickableItem = new PickableWeaponItem();
		}

		if (Levels.isNight == 0) {
			weaponPickableItem.setImageIdx(76);
		} else {
			weaponPickableItem.setImageIdx(78);
		}

		int weaponType = 0;
		// Redraws until the crate weapon differs from the one the player holds.
		do {
			weaponType = Levels.getRandomWeaponBasedOnLevel();
		} while (weaponType == player.getItem().getType());

		// No crate is placed in a Find level whose requirement result is still 0.
		if (!Levels.isCurrentLevelTypeFind()
				|| Levels.requirementsForLevelResult() != 0) {

			// On level 1 with a type 0 item, the crate goes right beside the player instead of a
			// random spot.
			if (playerDidNoShootNoGotAnything) {
				weaponPickableItem.createItem(weaponType,
						player.posX + (WIDTH2 >> 1));
			} else {
				weaponPickableItem.createItem(weaponType,
						getRandomXForWeaponCrate());
			}

		}
	}

	public int specialDataPosX, specialDataType, specialDataObjectLife;

	/**
	 * Animation players
	 */

	MSimpleAnimationPlayer prachPlayer;
	boolean bossOnceAnimating;
	int lastBossAnimation;
	Timer bossAttackDelay;

	boolean bossDeathPlayed;

	final void endOfBossAnimation(int s) {
		if (bossOnceAnimating) {
			switch (s) {
			case 4:
				bossDeathPlayed = true;
				break;

			case 2:
				bossDeathPlayed = true;
				break;

			case 1:
				shake();
				if (inBossRange(player.posX)) {
					// Damage falls off with distance and is floored at 8: at 0 px it is 20, at 250
					// px 0.5 gives 20 - 10 = 10, and from 300 px on the 0.6 cap gives 20 - 12 = 8.
					float difference = (float) Math.abs((player.posX - specialDataPosX))
							/ BOSS_RANGE;
					if (difference > 0.6f) {
						difference = 0.6f;
					}
					// This overwrites the shared static, so BOSS_DAMAGE holds the damage of the
					// last hit, not a fixed value.
					BOSS_DAMAGE = 20 - (int) Math.floor(20 * difference);
					player.takeDamageWithKnockback(BOSS_DAMAGE, specialDataPosX);
				}

				SoundManager.playSfx(R.raw.boss_uder_trasenie);

				// The timer is reused when it exists. Either way, the next boss attack comes 2200
				// to 5000 ms later, with id 14.
				if (bossAttackDelay != null) {
					bossAttackDelay.reset(
							Common.getRandomUIntInRange(2200, 5000), this,
							14);
				} else {
					bossAttackDelay = new Timer(
							Common.getRandomUIntInRange(2200, 5000), this,
							14);
				}
				bossAttackDelay.start();

				initBossSpriteAnimation(0);
				// Resetting these lets the next boss animation start and be reported again.
				lastBossAnimation = -1;
				bossOnceAnimating = false;

				prachPlayer.setAnimation(0);
				prachPlayer.setLoopOffset(-1);
				prachPlayer.setFrame(0);

				break;

			}

		}
	}

	Timer vozDelay;
	int vozCurrentWeapon;
	Enemy closestEnemyToVoz;

	final void endOfVozAnimation(int s) {
		if (vozOnceAnimating) {
			// Only the end of this weapon's attack animation, column 1, deals damage.
			if (s == vozAnimations[vozCurrentWeapon][1]) {

				if (closestEnemyToVoz != null) {
					if (vozCurrentWeapon == 0) {
						// Weapon 0 takes damage from shop weapon 2; any other takes it from weapon
						// 5. Damage is random between the stat 0 and stat 1 values.
						int pistolMinDmg = MainCanvas.getInstance().shopController.currentWeapons[2]
								.getStat(0);
						int pistolMaxDmg = MainCanvas.getInstance().shopController.currentWeapons[2]
								.getStat(1);
						SoundManager.playSfx(R.raw.sekyra1);
						closestEnemyToVoz.takeDamage(
								Common.getRandomUIntInRange(pistolMinDmg,
										pistolMaxDmg), dummyWeaponItem,
								specialDataPosX);

					} else {
						int pistolMinDmg = MainCanvas.getInstance().shopController.currentWeapons[5]
								.getStat(0);
						int pistolMaxDmg = MainCanvas.getInstance().shopController.currentWeapons[5]
								.getStat(1);
						SoundManager.playSfx(R.raw.puska1);
						closestEnemyToVoz.takeDamage(
								Common.getRandomUIntInRange(pistolMinDmg,
										pistolMaxDmg), dummyWeaponItem,
								specialDataPosX);

					}

					// The 600 ms timer with id 11 restarts only when an enemy was hit.
					if (vozDelay != null) {
						vozDelay.reset(600, this, 11);
					} else {
						vozDelay = new Timer(600, this, 11);
					}
					vozDelay.start();
				}

				// Column 0 holds the idle animation to return to.
				initVozSpriteAnimation(vozAnimations[vozCurrentWeapon][0]);
				lastVozAnimation = -1;
				vozOnceAnimating = false;

			}
		}
	}

	boolean vozOnceAnimating;
	int lastVozAnimation;

	int zombieCounter;
	int eventType;

	/* If X objects are alive don't create more */

	@Override
	public final void eventFired(Event ev) {
		eventType = ev.type;

		if (eventType == 2) {
			createWeaponBoxOnRandomPos();
		} else if (eventType == 0) {

			boolean zombieCreate = true;
			boolean foundDeadZombie = true;
			int jump = 0;
			// Scans for a free or dead slot starting at zombieCounter and wrapping. If every slot
			// is alive, the jump bound stops the scan and nothing spawns.
			while (enemies[zombieCounter] != null
					&& enemies[zombieCounter].alive == true) {
				if (jump > MAX_ENEMIES) {
					foundDeadZombie = false;
					break;
				}
				zombieCounter++;
				if (zombieCounter >= MAX_ENEMIES) {
					zombieCounter = 0;
				}
				jump++;
			}

			if (foundDeadZombie == false) {
				return;
			}

			if (Levels.getLevelsReqNumOfEnemies(Levels.currentLevel,
					0) != -1) {
				// Spawning stops once killed plus living enemies reach the level's required total.
				// Levels reporting -1 for type 0 have no such cap.
				if (getAllKilledEnemiesCount()
						+ getAllLiveEnemies() > Levels
						.getAllReqEnemiesForLevel(Levels.currentLevel) - 1) {
					return;
				}
			}

			if (enemies[zombieCounter] != null
					&& enemies[zombieCounter].alive == true) {
				zombieCreate = false;
			}

			if (zombieCreate) {
				enemies[zombieCounter] = null;

				int randomEnemy = 0;
				int randomEnemyID;
				int[] enemyProberties = getAllowedEnemyTypesForLevel(Levels.currentLevel);

				// Draws enemy types until one is still below its per-level quota in
				// levelsCreatedEnemies.
				do {
					randomEnemyID = Common
							.getRandomUInt(enemyProberties.length);
					randomEnemy = enemyProberties[randomEnemyID];
				} while (levelsCreatedEnemies[randomEnemy] >= Levels
						.getLevelsReqNumOfEnemies(Levels.currentLevel,
								randomEnemy));

				switch (randomEnemy) {
				case 0:
					enemies[zombieCounter] = new Enemy(zombie1Data,
							0, player);
					switch (Common.getRandomUInt(4) + 1) {
					case 1:
						SoundManager.playSfx(R.raw.zombie1);
						break;

					case 2:
						SoundManager.playSfx(R.raw.zombie2);
						break;

					case 3:
						SoundManager.playSfx(R.raw.zombie3);
						break;

					case 4:
						SoundManager.playSfx(R.raw.zombie4);
						break;
					}
					break;

				case 1:
					enemies[zombieCounter] = new Enemy(zombie2Data,
							1, player);
					switch (Common.getRandomUInt(3) + 1) {
					case 1:
						SoundManager.playSfx(R.raw.zombie_zena1);
						break;

					case 2:
						SoundManager.playSfx(R.raw.zombie_zena2);
						break;

					case 3:
						SoundManager.playSfx(R.raw.zombie_zena3);
						break;

					}
					break;

				case 2:
					enemies[zombieCounter] = new Enemy(zombie3Data,
							2, player);
					SoundManager.playSfx(R.raw.zombie_indian3);

					break;

				case 3:
					enemies[zombieCounter] = new Enemy(zombie4Data,
							3, player);
					switch (Common.getRandomUInt(4) + 1) {
					case 1:
						SoundManager.playSfx(R.raw.zombie1);
						break;

					case 2:
						SoundManager.playSfx(R.raw.zombie2);
						break;

					case 3:
						SoundManager.playSfx(R.raw.zombie3);
						break;
					case 4:
						SoundManager.playSfx(R.raw.zombie4);
						break;
					}
					break;

				case 4:

					enemies[zombieCounter] = new Enemy(zombie5Data,
							4, player);
					SoundManager.playSfx(R.raw.zombie_mnich2);

					break;
				}
				levelsCreatedEnemies[randomEnemy]++;

				// Defend mode: each zombie has an even chance of going after the player.
				if (Levels.isCurrentLevelTypeDefend()) {

					/**
					 * Defend mode
					 */
					if (Common.getRandomUInt(2) == 0) {
						enemies[zombieCounter].shouldAttackOnPlayer = true;
					} else {
						enemies[zombieCounter].shouldAttackOnPlayer = false;
					}

					if (Common.getRandomUInt(2) == 0) {
						// Defend mode spawns beyond whichever of the player and the defended
						// object lies further out on the chosen side. The offset is WIDTH2 plus
						// half of it, e.g. 360 when WIDTH2 is 240.
						if (player.posX < specialDataPosX) {
							enemies[zombieCounter].setPosition(specialDataPosX
									+ WIDTH2 + (WIDTH2 >> 1), MainCanvas.mainPosY);
						} else {

							enemies[zombieCounter].setPosition(player.posX
									+ WIDTH2 + (WIDTH2 >> 1), MainCanvas.mainPosY);
						}
					} else {
						if (player.posX > specialDataPosX) {
							enemies[zombieCounter].setPosition(specialDataPosX
									- WIDTH2 - (WIDTH2 >> 1), MainCanvas.mainPosY);
						} else {
							enemies[zombieCounter].setPosition(player.posX
									- WIDTH2 - (WIDTH2 >> 1), MainCanvas.mainPosY);
						}
					}

				} else {
					// Game level type
					// Find, Kill
					if (Common.getRandomUInt(100) <= 60) {

						// Most spawns use the side picked by the sprite orientation; the rest pick
						// a side at random.
						if (player.getSpriteOrientation() == 1) {
							enemies[zombieCounter].setPosition(player.posX
									- WIDTH2 - (WIDTH2 >> 1), MainCanvas.mainPosY);
						} else {
							enemies[zombieCounter].setPosition(player.posX
									+ WIDTH2 + (WIDTH2 >> 1), MainCanvas.mainPosY);
						}

					} else {
						if (Common.getRandomUInt(2) == 0) {
							enemies[zombieCounter].setPosition(player.posX
									+ WIDTH2 + (WIDTH2 >> 1), MainCanvas.mainPosY);
						} else {
							enemies[zombieCounter].setPosition(player.posX
									- WIDTH2 - (WIDTH2 >> 1), MainCanvas.mainPosY);
						}

					}

				}

				// At either scroll limit, the position above is replaced by one just past the
				// visible screen edge on a random side.
				if (scrollX == 0 || scrollX == Levels.getCurrentLevelWidth()
						- WIDTH) {
					if (scrollX == 0) {
						if (Common.getRandomUInt(2) == 0) {
							enemies[zombieCounter].setPosition(
									-(WIDTH2 >> 1), MainCanvas.mainPosY);
						} else {
							enemies[zombieCounter].setPosition(
									(WIDTH + (WIDTH2 >> 1)), MainCanvas.mainPosY);
						}
					} else if (scrollX == Levels.getCurrentLevelWidth() - WIDTH) {
						if (Common.getRandomUInt(2) == 0) {
							enemies[zombieCounter].setPosition(
									(Levels.getCurrentLevelWidth() + (WIDTH2 >> 1)),
									MainCanvas.mainPosY);
						} else {
							enemies[zombieCounter].setPosition((Levels
									.getCurrentLevelWidth() - WIDTH - (WIDTH2 >> 1)),
									MainCanvas.mainPosY);
						}
					}

				}

				zombieCounter++;
				if (zombieCounter >= MAX_ENEMIES) {
					zombieCounter = 0;
				}
			}
		} else if (eventType == 3) {

			if (MainCanvas.showTrace) {
				System.out.println("Events.CHECK_REQ_EVENT");
			}

			lastResult = Levels.requirementsForLevelResult();

			// While the level is not yet decided, a pending endDelayFixTimer pushes this check to
			// 2000 ms after that timer started. The timer is then dropped, so this happens only
			// once.
			if (lastResult != 2
					&& (endDelayFixTimer != null)) {
				int time = (int) (2000L - endDelayFixTimer.elapsedTime);
				ev.timer.reset(time);
				ev.timer.start();
				endDelayFixTimer = null;
			} else {

				if (lastResult == 0) {

					// Bonus score: object life x5 except for special types 0 and 3, player life
					// x10, plus the zombie score collected in the level.
					if (specialDataType != 0
							&& specialDataType != 3) {
						mc.shopController
								.addScore(specialDataObjectLife * 5);
					}
					mc.shopController.addScore(player.life * 10);
					mc.shopController
							.addScore(scoreAddedForZombiesInLevel);

					resultSuccess();

					EventsManager.deleteAllEvents();
					EventsManager.addDelegate(this);

				} else if (lastResult == 1) {

					resultFailed();

					EventsManager.deleteAllEvents();
					EventsManager.addDelegate(this);

				}
			}
		}

	}

	int lastResult;

	/**
	 * How much score added to result screen
	 */
	int scoreAddedForZombiesInLevel;
}
