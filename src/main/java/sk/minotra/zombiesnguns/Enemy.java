/*
 * Models one enemy: the constructor derives its stats, boss status and body variant from the
 * current level, update runs its chase-and-attack logic each tick, takeDamage applies hits, and
 * paint draws it with blood and hit tints. Per-type stats live in the static enemyData table,
 * which resetStaticData rebuilds from the static speed and life fields, so each instance reads the
 * table as the newest constructor left it. Attacks are a loop: update calls fire to play the
 * attack animation once, endOfSpriteAnimation deals the damage or heal and starts
 * attackDelayTimer, and fireTimer clears that timer so update may fire again. Boss images go into
 * the shared sprite image vector only around each paintAnimation call.
 */
package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.animations.MPlayer;
import sk.minotra.zombiesnguns.animations.MSpriteData;
import sk.minotra.zombiesnguns.fx.SoundManager;
import sk.minotra.zombiesnguns.pickable.PickableWeaponItem;

/**
 * Implements TimerDelegate so fireTimer receives id 1 from attackDelayTimer and id 2 from
 * grcatTimer.
 */
@SuppressLint("UseValueOf")
public class Enemy extends AnimatedObject implements TimerDelegate {

	/**
	 * Animation ids follow id = phase * 5 + body variant, matching the rows and columns of the
	 * animations table below.
	 */
	public static final int ANIMATION_CHODZA_1 = 0;
	public static final int ANIMATION_CHODZA_2 = 1;
	public static final int ANIMATION_CHODZA_3 = 2;
	public static final int ANIMATION_CHODZA_4 = 3;
	public static final int ANIMATION_CHODZA_5 = 4;

	public static final int ANIMATION_UTOK_1 = 5;
	public static final int ANIMATION_UTOK_2 = 6;
	public static final int ANIMATION_UTOK_3 = 7;
	public static final int ANIMATION_UTOK_4 = 8;
	public static final int ANIMATION_UTOK_5 = 9;

	public static final int ANIMATION_PAD_1 = 10;
	public static final int ANIMATION_PAD_2 = 11;
	public static final int ANIMATION_PAD_3 = 12;
	public static final int ANIMATION_PAD_4 = 13;
	public static final int ANIMATION_PAD_5 = 14;

	public static final int ANIMATION_IDLE_1 = 15;
	public static final int ANIMATION_IDLE_2 = 16;
	public static final int ANIMATION_IDLE_3 = 17;
	public static final int ANIMATION_IDLE_4 = 18;
	public static final int ANIMATION_IDLE_5 = 19;

	/**
	 * Indexed as animations[phase][bodyDamageVariation]; for example, a variant 3 enemy in
	 * PHASE_FIRE plays animations[1][3] = 8.
	 */
	public static final int[][] animations = {

	{ ANIMATION_CHODZA_1, ANIMATION_CHODZA_2, ANIMATION_CHODZA_3,
			ANIMATION_CHODZA_4, ANIMATION_CHODZA_5 },
			{ ANIMATION_UTOK_1, ANIMATION_UTOK_2, ANIMATION_UTOK_3,
					ANIMATION_UTOK_4, ANIMATION_UTOK_5 },
			{ ANIMATION_PAD_1, ANIMATION_PAD_2, ANIMATION_PAD_3,
					ANIMATION_PAD_4, ANIMATION_PAD_5 },
			{ ANIMATION_IDLE_1, ANIMATION_IDLE_2, ANIMATION_IDLE_3,
					ANIMATION_IDLE_4, ANIMATION_IDLE_5 }, };

	public static final int STATE_RUN = 0;
	public static final int STATE_FIRING = 1;
	public static final int STATE_DYING = 2;

	/**
	 * Phase values are row indices into animations; PHASE_STAND and PHASE_IDLE share row 3.
	 */
	public static final int PHASE_RUN = 0;
	public static final int PHASE_STAND = 3;

	public static final int PHASE_FIRE = 1;
	public static final int PHASE_DIE = 2;
	public static final int PHASE_IDLE = 3;

	/**
	 * One row per weapon type as returned by getType(); each entry is a body variant column, and
	 * rows differ in length, so picks use the row's own length.
	 */
	public static final int[][] weaponDamageBodyVariation = {

	{ 0, 3, 1 }, { 0, 3, 1 }, { 0, 3, 1 }, { 0, 3, 1 }, { 0, 2, 4 }, { 0, 2 },
			{ 0, 2, 4 }, { 0, 3, 1 }, { 0, 4 } };

	/**
	 * One row per weapon type; takeDamage picks a random entry and passes it to createBlood as the
	 * blood animation.
	 */
	public static final int[][] weaponDamageBloodAnimation = {

	{ 1, 2, 3 }, { 1, 2, 3 }, { 1, 2, 3 }, { 0, 1, 0, 0 }, { 0, 2, 3, 4, 4 },
			{ 0, 1, 0, 0 }, { 0, 2, 3, 4, 4, 0 }, { 0, 1, 0, 0 }, { 0, 2, 3 } };

	/**
	 * Base life per type, used as is for days 6 to 10 and as the base of the life formula from day
	 * 11.
	 */
	public static final int ENEMY1_LIFE = 100;
	public static final int ENEMY2_LIFE = 80;
	public static final int ENEMY3_LIFE = 90;
	public static final int ENEMY4_LIFE = 150;
	public static final int ENEMY5_LIFE = 70;

	/**
	 * Overwritten by each constructor from the level width; the values are in posXshifted units
	 * (16 per pixel).
	 */
	public static int ENEMY1_SPEED = 20;
	public static int ENEMY2_SPEED = 30;
	public static int ENEMY3_SPEED = 40;
	public static int ENEMY4_SPEED = 15;
	public static int ENEMY5_SPEED = 20;

	/**
	 * Scaled by the constructor according to the day, then copied into enemyData by
	 * resetStaticData.
	 */
	public static int ENEMY1_CURRENT_LIFE = 100;
	public static int ENEMY2_CURRENT_LIFE = 80;
	public static int ENEMY3_CURRENT_LIFE = 90;
	public static int ENEMY4_CURRENT_LIFE = 150;
	public static int ENEMY5_CURRENT_LIFE = 70;

	/**
	 * Cooldown passed to attackDelayTimer after each attack ends.
	 */
	public static final int ENEMY1_ATTACKING_DELAY = 1600;
	public static final int ENEMY2_ATTACKING_DELAY = 1600;
	public static final int ENEMY3_ATTACKING_DELAY = 800;
	public static final int ENEMY4_ATTACKING_DELAY = 2400;
	public static final int ENEMY5_ATTACKING_DELAY = 4800;

	/**
	 * ENEMY5 is the FARAR type, so above ground its value is the amount it heals every live enemy
	 * instead of damage to the player.
	 */
	public static int ENEMY1_ATTACKING_DAMAGE = 5;
	public static int ENEMY2_ATTACKING_DAMAGE = 6;
	public static int ENEMY3_ATTACKING_DAMAGE = 5;
	public static int ENEMY4_ATTACKING_DAMAGE = 12;
	public static int ENEMY5_ATTACKING_DAMAGE = 75;
	public static int ENEMY_ZAKLINAC_DAMAGE = 8;

	/**
	 * All types share a range of 40 pixels, checked inclusively by inRange.
	 */
	public static int ENEMY1_ATTACKING_RANGE = 40;
	public static int ENEMY2_ATTACKING_RANGE = 40;
	public static int ENEMY3_ATTACKING_RANGE = 40;
	public static int ENEMY4_ATTACKING_RANGE = 40;
	public static int ENEMY5_ATTACKING_RANGE = 40;

	/**
	 * Column indices into each enemyData row.
	 */
	public static final int IDX_SPEED = 0;
	public static final int IDX_LIFE = 1;
	public static final int IDX_ATTACK_DELAY = 2;
	public static final int IDX_ATTACK_RANGE = 3;
	public static final int IDX_ATTACK_DAMAGE = 4;

	public static final int ENEMY_TYPES = 5;

	/**
	 * Type codes double as row indices into enemyData, killReward, healEffectYOffset and
	 * withoutHeadOffset.
	 */
	public static final int ENEMY_TYPE_MOZOG = 0;
	public static final int ENEMY_TYPE_ZENA = 1;
	public static final int ENEMY_TYPE_INDIAN = 2;
	public static final int ENEMY_TYPE_FARMAR = 3;
	public static final int ENEMY_TYPE_FARAR = 4;

	/**
	 * This static copy is taken at class load; later changes to the static fields reach it only
	 * through resetStaticData.
	 */
	private static int[][] enemyData = {

	{ ENEMY1_SPEED, ENEMY1_CURRENT_LIFE, ENEMY1_ATTACKING_DELAY,
			ENEMY1_ATTACKING_RANGE, ENEMY1_ATTACKING_DAMAGE },
			{ ENEMY2_SPEED, ENEMY2_CURRENT_LIFE, ENEMY2_ATTACKING_DELAY,
					ENEMY2_ATTACKING_RANGE, ENEMY2_ATTACKING_DAMAGE },
			{ ENEMY3_SPEED, ENEMY3_CURRENT_LIFE, ENEMY3_ATTACKING_DELAY,
					ENEMY3_ATTACKING_RANGE, ENEMY3_ATTACKING_DAMAGE },
			{ ENEMY4_SPEED, ENEMY4_CURRENT_LIFE, ENEMY4_ATTACKING_DELAY,
					ENEMY4_ATTACKING_RANGE, ENEMY4_ATTACKING_DAMAGE },
			{ ENEMY5_SPEED, ENEMY5_CURRENT_LIFE, ENEMY5_ATTACKING_DELAY,
					ENEMY5_ATTACKING_RANGE, ENEMY5_ATTACKING_DAMAGE } };

	/**
	 * Vertical distance above posY at which heal shows its effect, per type.
	 */
	private static final int[] healEffectYOffset = { 130, 130, 130, 130, 130 };

	public int type = ENEMY_TYPE_MOZOG;

	int DEFAULT_SPEED = 20;

	/**
	 * World pixel position, always derived as posXshifted >> 4 by recalcPos or set directly by
	 * setPosition.
	 */
	public int posX = 0;
	public int posY = 0;
	public int displayX = -50; // display pos X is relative to screen
	public int displayY = 0;
	/**
	 * Fixed-point world X with four fractional bits, so DEFAULT_SPEED and knockBack move the enemy
	 * in sixteenths of a pixel.
	 */
	public int posXshifted = 0;

	public int life = 100;

	public boolean alive = true;

	/**
	 * Signed distance FARAR keeps from the player; update sets its sign so the aim point lies on
	 * the enemy's own side.
	 */
	private int targetOffset = 0;
	private int defaultOffset = 0;

	int animationPhase = 0;

	/**
	 * Static, so the player passed to the newest constructor becomes the target of all enemies.
	 */
	private static Player target = null;

	/**
	 * Push in posXshifted units, added and decayed by recalcPos.
	 */
	private int knockBack = 0;

	/**
	 * Screen-space push in pixels per update; while smoothKnockBackUpdate is set, update moves
	 * displayX directly and pauses the AI.
	 */
	private float smoothKnockBack = 0;
	private boolean smoothKnockBackUpdate = false;

	/**
	 * Column of the animations table; once bodyDamageTaken is true, later hits leave it alone.
	 */
	int bodyDamageVariation = 0;
	private boolean bodyDamageTaken = false;

	public boolean isBoss = false;

	private int BOSS_LIFE_MULTIPLIER = 3;

	/**
	 * When true, update stops advancing the animation, holding the frame set by setStandAnim.
	 */
	private boolean standing = false;

	float lastUpdate = 0;

	public static final int[] withoutHeadOffset = { 0, 0, 0, 0, 0 };

	public static final int[] killReward = { 52, 65, 65, 118, 90 };

	/**
	 * Counts constructions; the shown code only increments it, and days 10 and 14 use it to place
	 * bosses.
	 */
	public static int enemyCounter = 0;

	boolean shouldAttackOnPlayer = true;

	/**
	 * Chooses what endOfSpriteAnimation hurts: the player when true, the special object via
	 * specialTakeDamage when false.
	 */
	boolean attackingOnPlayer = true;

	boolean isNotdelayed = false;

	public Enemy(MSpriteData data, int type, Player target) {
		super(data);
		smoothKnockBackUpdate = false;
		enemyCounter++;

		// Base images are captured before any boss swap so returnNormalAnimations can restore
		// them; underground FARMAR uses slots 0, 3 and 4, every other case slots 0, 1 and 2.
		if (type == ENEMY_TYPE_FARMAR && ScreenGame.isUnderground()) {
			baseImages1 = this.getPlayer().data.imageVector
					.elementAt(0);
			baseImages2 = this.getPlayer().data.imageVector
					.elementAt(3);
			baseImages3 = this.getPlayer().data.imageVector
					.elementAt(4);

		} else {
			baseImages1 = this.getPlayer().data.imageVector
					.elementAt(0);
			baseImages2 = this.getPlayer().data.imageVector
					.elementAt(1);
			baseImages3 = this.getPlayer().data.imageVector
					.elementAt(2);

		}

		this.type = type;
		Enemy.target = target;
		posY = MainCanvas.mainPosY;
		isBoss = false;

		// Boss selection applies only to these three types from day 10; branches are tested in
		// order, so day 22 and companion levels are caught by the first one before any
		// day-specific test.
		if (type == ENEMY_TYPE_MOZOG || type == ENEMY_TYPE_FARMAR
				|| type == ENEMY_TYPE_INDIAN) {
			int currentDay = Levels.currentLevel + 1;
			if (currentDay >= 10) {

				if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_COMPANIONS || currentDay == 22) {
					// Only on a companion level can day 27 reach this test, and then the enemy is
					// always a boss; other days here need a roll of 0 from getRandomUInt(2).
					if (currentDay == 27) {
						setBossAnimations();
						isBoss = true;
					} else if (Common.getRandomUInt(2) == 0) {
						setBossAnimations();
						isBoss = true;
					}
				} else if (currentDay == 25) {
					if (Common.getRandomUInt(10) == 0) {
						setBossAnimations();
						isBoss = true;
					}
				} else if (currentDay == 10) {
					// Bosses on day 10 are the 15th and 30th enemies constructed, by the static
					// counter.
					if (enemyCounter == 30 || enemyCounter == 15) {
						setBossAnimations();
						isBoss = true;
					}

				} else if (currentDay == 11) {
					if (Common.getRandomUInt(5) == 0) {
						setBossAnimations();
						isBoss = true;
					}
				} else if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_DESTROY_HNIEZDO) {
					if (currentDay >= 31) {
						isBoss = shouldBeBoss(currentDay);
					} else {
						if (Common.getRandomUInt(10) == 0) {
							setBossAnimations();
							isBoss = true;
						}

					}
				} else if (currentDay == 14) {
					if (enemyCounter == 15 || enemyCounter == 7) {
						setBossAnimations();
						isBoss = true;
					}
				} else if (currentDay == 29) {
					if (Common.getRandomUInt(10) == 0) {
						setBossAnimations();
						isBoss = true;
					}
				} else if (currentDay == 21) {
					// Days 20, 21 and 24 use the odds shouldBeBoss gives for a fixed day;
					// shouldBeBoss(26) gives (26 - 15) / 2 = 5, so a roll of getRandomUInt(5) must
					// be 0.
					if (shouldBeBoss(26)) {
						setBossAnimations();
						isBoss = true;
					}
				} else if (currentDay == 20) {
					if (shouldBeBoss(24)) {
						setBossAnimations();
						isBoss = true;
					}
				} else if (currentDay == 24) {
					if (shouldBeBoss(26)) {
						setBossAnimations();
						isBoss = true;
					}
				} else if (currentDay >= 16) {
					setBossAnimations();
					isBoss = shouldBeBoss(currentDay);
				} else if (Common.getRandomUInt(30) == 0) {
					setBossAnimations();
					isBoss = true;
				}
			}
		}
		// The sprite data is shared, so the boss images go back at once; paint swaps them in for a
		// boss only.
		returnNormalAnimations();
		setRunAnim();

		ENEMY1_SPEED = MainCanvas.WIDTH / 12;
		ENEMY2_SPEED = MainCanvas.WIDTH / 8;
		ENEMY3_SPEED = MainCanvas.WIDTH / 6;
		ENEMY4_SPEED = MainCanvas.WIDTH / 16;
		ENEMY5_SPEED = MainCanvas.WIDTH / 12;

		int levelWidth;
		// The width of the level background image scales all speeds, so enemies cross a level in a
		// comparable number of steps whatever its pixel size.
		if (ScreenGame.isUnderground()) {
			levelWidth = Resources.resImgsW[348];
			if (type == ENEMY_TYPE_FARMAR) {
				// Underground FARMAR gets timer id 2, which first fires after 5000 and then
				// re-arms itself in fireTimer.
				grcatTimer = new Timer(5000, this, 2);
				grcatTimer.start();
			}
		} else {
			if (Levels.isNight == 0)
				levelWidth = Resources.resImgsW[62];
			else
				levelWidth = Resources.resImgsW[63];
		}

		// Example: with levelWidth 620, ENEMY1_SPEED = 5 * 620 / 31 = 100 shifted units.
		ENEMY1_SPEED = 5 * levelWidth / 31;
		ENEMY2_SPEED = 5 * levelWidth / 21;
		ENEMY3_SPEED = 20 * levelWidth / 63;
		ENEMY4_SPEED = 5 * levelWidth / 42;
		ENEMY5_SPEED = 5 * levelWidth / 31;

		// The compound assignment truncates back to int, so 100 becomes 120, that is 7.5 pixels
		// per move.
		ENEMY1_SPEED *= 1.2f;
		ENEMY2_SPEED *= 1.2f;
		ENEMY3_SPEED *= 1.2f;
		ENEMY4_SPEED *= 1.2f;
		ENEMY5_SPEED *= 1.2f;

		int currentLevel = Levels.currentLevel + 1;
		// From day 11 to 43 life grows by 2 per day, e.g. day 20 gives ENEMY1 100 + 40 = 140; from
		// day 44 the fixed values equal the formula at day 44.
		if (currentLevel > 10) {
			if (currentLevel < 44) {
				ENEMY1_CURRENT_LIFE = ENEMY1_LIFE + 2 * currentLevel;
				ENEMY2_CURRENT_LIFE = ENEMY2_LIFE + 2 * currentLevel;
				ENEMY3_CURRENT_LIFE = ENEMY3_LIFE + 2 * currentLevel;
				ENEMY4_CURRENT_LIFE = ENEMY4_LIFE + 2 * currentLevel;
				ENEMY5_CURRENT_LIFE = ENEMY5_LIFE + 2 * currentLevel;
			} else {
				ENEMY1_CURRENT_LIFE = 188;
				ENEMY2_CURRENT_LIFE = 168;
				ENEMY3_CURRENT_LIFE = 178;
				ENEMY4_CURRENT_LIFE = 238;
				ENEMY5_CURRENT_LIFE = 158;
			}
		} else if (currentLevel == 1 || currentLevel == 2) {
			ENEMY1_CURRENT_LIFE = 50;
			ENEMY2_CURRENT_LIFE = 40;
			ENEMY3_CURRENT_LIFE = 45;
			ENEMY4_CURRENT_LIFE = 75;
			ENEMY5_CURRENT_LIFE = 35;
		} else if (currentLevel == 3) {
			ENEMY1_CURRENT_LIFE = 66;
			ENEMY2_CURRENT_LIFE = 53;
			ENEMY3_CURRENT_LIFE = 60;
			ENEMY4_CURRENT_LIFE = 100;
			ENEMY5_CURRENT_LIFE = 46;

		} else if (currentLevel == 4 || currentLevel == 5) {
			ENEMY1_CURRENT_LIFE = 75;
			ENEMY2_CURRENT_LIFE = 60;
			ENEMY3_CURRENT_LIFE = 67;
			ENEMY4_CURRENT_LIFE = 112;
			ENEMY5_CURRENT_LIFE = 52;
		} else {
			ENEMY1_CURRENT_LIFE = ENEMY1_LIFE;
			ENEMY2_CURRENT_LIFE = ENEMY2_LIFE;
			ENEMY3_CURRENT_LIFE = ENEMY3_LIFE;
			ENEMY4_CURRENT_LIFE = ENEMY4_LIFE;
			ENEMY5_CURRENT_LIFE = ENEMY5_LIFE;
		}

		// Must run after the static fields above are set, or enemyData keeps the previous values.
		resetStaticData();

		DEFAULT_SPEED = enemyData[type][IDX_SPEED];
		life = enemyData[type][IDX_LIFE];
		if (isBoss) {
			System.out.println("---------------------------BOSS!!!!!");
			// Bosses get three times the row's life; heal and takeDamage use the same multiplier
			// for caps and thresholds.
			life = BOSS_LIFE_MULTIPLIER * enemyData[type][IDX_LIFE];
		}

		if (!isBoss) {
			// When getRandomUInt(100) is under 10, a random row and entry give a variant; a pick
			// of 0 leaves bodyDamageTaken false so a later hit can still choose one.
			if (Common.getRandomUInt(100) < 10) {
				int r = Common.getRandomUInt(weaponDamageBodyVariation.length);
				bodyDamageVariation = weaponDamageBodyVariation[r][Common
						.getRandomUInt(weaponDamageBodyVariation[r].length)];

				bodyDamageTaken = true;

				if (bodyDamageVariation == 0) {
					bodyDamageTaken = false;
				}

			}
		}

		// Day 28 forces variant 1 on every non-boss enemy, overriding the random pick.
		int forced = getForcedBodyVariation(Levels.currentLevel);
		if (isBoss) {
			forced = -1;
		}
		if (!(forced == -1) && !(forced == -1)) {
			bodyDamageVariation = forced;
			bodyDamageTaken = true;
		}

		if (type == ENEMY_TYPE_FARAR) {
			targetOffset = 0;
			// FARAR stands off at four fifths of WIDTH2 plus a random extra of up to a tenth of
			// it; other types walk right up to the target.
			defaultOffset = 4 * MainCanvas.WIDTH2 / 5
					+ Common.getRandomInt(MainCanvas.WIDTH2 / 10);
		} else {
			targetOffset = 0;
			defaultOffset = 0;
		}

	}

	/**
	 * Inclusive test, so an enemy exactly 40 pixels from the point is in range.
	 */
	private boolean inRange(int posX2) {
		if (Math.abs(posX2 - posX) <= enemyData[type][IDX_ATTACK_RANGE]) {
			return true;
		}
		return false;
	}

	/**
	 * Example: knockBack 480 adds 30 pixels, then decays to 144 for the next call; truncation
	 * brings it to 0 after a few calls, and it is only applied while alive.
	 */
	private void recalcPos() {
		if (alive) {
			posXshifted += knockBack;
			knockBack *= 0.3f;
			posX = posXshifted >> 4;
		}
	}

	public static void resetStaticData() {
		enemyData = null;

		enemyData = new int[][] {

		{ ENEMY1_SPEED, ENEMY1_CURRENT_LIFE, ENEMY1_ATTACKING_DELAY,
				ENEMY1_ATTACKING_RANGE, ENEMY1_ATTACKING_DAMAGE },
				{ ENEMY2_SPEED, ENEMY2_CURRENT_LIFE, ENEMY2_ATTACKING_DELAY,
						ENEMY2_ATTACKING_RANGE, ENEMY2_ATTACKING_DAMAGE },
				{ ENEMY3_SPEED, ENEMY3_CURRENT_LIFE, ENEMY3_ATTACKING_DELAY,
						ENEMY3_ATTACKING_RANGE, ENEMY3_ATTACKING_DAMAGE },
				{ ENEMY4_SPEED, ENEMY4_CURRENT_LIFE, ENEMY4_ATTACKING_DELAY,
						ENEMY4_ATTACKING_RANGE, ENEMY4_ATTACKING_DAMAGE },
				{ ENEMY5_SPEED, ENEMY5_CURRENT_LIFE, ENEMY5_ATTACKING_DELAY,
						ENEMY5_ATTACKING_RANGE, ENEMY5_ATTACKING_DAMAGE } };
	}

	public void doSmallSmoothKnockBack(int knockBack) {

	}

	/**
	 * The push is consumed by update, which writes the final world position back through
	 * setPosition when it fades.
	 */
	public void doSmoothKnockBack(int knockBack) {

		smoothKnockBack = knockBack;
		smoothKnockBackUpdate = true;

	}

	/**
	 * The shadow image is centered on displayX and posY; above ground isNight selects between two
	 * images.
	 */
	public void drawShadow(Graphics g) {
		if (alive) {
			if (ScreenGame.isUnderground()) {
				g.drawImage(
						Resources.resImgs[350],
						displayX - (Resources.resImgsW[350] >> 1),
						posY - (Resources.resImgsH[350] >> 1) * 1,
						0);
			} else {
				g.drawImage(
						Resources.resImgs[69 + Levels.isNight],
						displayX
								- (Resources.resImgsW[69 + Levels.isNight] >> 1),
						posY
								- (Resources.resImgsH[69 + Levels.isNight] >> 1)
								* 1,
						0);
			}
		}
	}

	/**
	 * Runs when a sprite animation ends; only a once-animation started by playAnimationOnce passes
	 * the guard, so run and idle loops do nothing here.
	 */
	@Override
	public void endOfSpriteAnimation(int id) {
		if (onceAnimating == true) {
			// lastAnimation is -1 when the attack began from a standing pose, and then the
			// animation is left as it is.
			if (lastAnimation != -1) {
				setAnimation(lastAnimation);
			}
			lastAnimation = -1;

			onceAnimating = false;
			allowWalk = true;

			// do attack
			if (attackingOnPlayer) {
				// Range is checked again at the end of the swing, so a target that stepped away
				// takes no damage and no cooldown starts.
				if (inRange(target.posX - targetOffset)) {
					if (type != ENEMY_TYPE_FARAR) {
						if (target.life > 0) {
							target.takeDamage(
									enemyData[type][IDX_ATTACK_DAMAGE], false);

						}
					} else {
						// Above ground FARAR plays a sound and heals every live enemy, itself
						// included; underground its projectile is spawned by update instead.
						if (!ScreenGame.isUnderground()) {
							SoundManager.playSfx(R.raw.zombie5);
							for (int i = 0; i < ScreenGame.getInstance().MAX_ENEMIES; i++) {
								if (ScreenGame.getInstance().enemies[i] != null) {
									if (ScreenGame.getInstance().enemies[i].alive) {
										ScreenGame.getInstance().enemies[i]
												.heal(enemyData[ENEMY_TYPE_FARAR][IDX_ATTACK_DAMAGE]);
									}
								}
							}
						}

					}
					// The timer object is reused when present; fireTimer sets it to null, so in
					// practice a new one is built for each attack.
					if (attackDelayTimer == null) {
						attackDelayTimer = new Timer(
								enemyData[type][IDX_ATTACK_DELAY], this, 1);
					} else {
						attackDelayTimer.reset(
								enemyData[type][IDX_ATTACK_DELAY], this, 1);
					}
					attackDelayTimer.start();

					if (type != ENEMY_TYPE_FARAR) {
						setStandAnim();
					} else {
						setIdleAnim();
					}
				}
			} else {
				// Damage to the special object is applied without a range check and always starts
				// the cooldown.
				ScreenGame.getInstance().specialTakeDamage(
						enemyData[type][IDX_ATTACK_DAMAGE], false);
				if (attackDelayTimer == null) {
					attackDelayTimer = new Timer(
							enemyData[type][IDX_ATTACK_DELAY], this, 1);
				} else {
					attackDelayTimer.reset(enemyData[type][IDX_ATTACK_DELAY],
							this, 1);
				}
				attackDelayTimer.start();
			}
		}
	}

	/**
	 * playAnimationOnce ignores the call while another once-animation runs, so update may call
	 * this every tick until the cooldown starts.
	 */
	public void fire() {
		animationPhase = PHASE_FIRE;
		playAnimationOnce(animations[PHASE_FIRE][bodyDamageVariation]);

	}

	private Timer attackDelayTimer;

	@Override
	public void fireTimer(int id) {
		// Id 1 ends the attack cooldown; any other id is grcatTimer's, which re-arms for 3500 each
		// time.
		if (id == 1) {
			attackDelayTimer = null;
		} else {
			grcatTimer.reset(3500, this, 2);
			grcatTimer.start();
			// Needs getRandomUInt(100) at most 60 and displayX between 0 and 800; the spawn itself
			// happens later in update when the attack animation reaches its frame.
			if (Common.getRandomUInt(100) <= 60 && displayX >= 0
					&& displayX <= 800) {
				SoundManager.playSfx(R.raw.puke);
				grcia = true;
				fire();
			}
		}
	}

	public int getForcedBodyVariation(int currentLevel) {
		int result = -1;
		// Takes the zero-based level index; day 28 returns variant 1, every other day -1 for none.
		switch (currentLevel + 1) {
		case 28:
			result = 1;
			break;

		default:
			break;
		}
		return result;
	}

	@Override
	public int getSpriteAnimationX() {
		return displayX;
	}

	@Override
	public int getSpriteAnimationY() {
		return posY;
	}

	/**
	 * Life is raised first and then clamped to the maximum, three times the row life for a boss,
	 * so overheal is cut back.
	 */
	public void heal(int amount) {
		life += amount;
		ScreenGame.getInstance().createImageEffect(posX,
				posY - healEffectYOffset[type], 309);
		if (isBoss) {
			if (life >= enemyData[type][IDX_LIFE] * BOSS_LIFE_MULTIPLIER) {
				life = enemyData[type][IDX_LIFE] * BOSS_LIFE_MULTIPLIER;
			}
		} else {
			if (life >= enemyData[type][IDX_LIFE]) {
				life = enemyData[type][IDX_LIFE];
			}
		}
	}

	/**
	 * Sets the animation on the player and then finds its row by scanning the table: rows 0 and 3
	 * get loop offset 0, rows 1 and 2 get -1.
	 */
	@Override
	public void initSpriteAnimation(int anim, MPlayer p) {
		p.setAnimation(anim);

		loop: for (int i = 0; i < animations.length; i++) {
			for (int j = 0; j < animations[i].length; j++) {
				if (anim == animations[i][j]) {
					switch (i) {
					case 0:
						p.setLoopOffset(0);
						break;
					case 1:
						p.setLoopOffset(-1);
						// For underground FARAR, starting the attack row arms allowProjectile so
						// update spawns one projectile during this swing.
						if (type == ENEMY_TYPE_FARAR) {
							if (ScreenGame.isUnderground()) {
								allowProjectile = true;
								SoundManager.playSfx(R.raw.curser);
							}
						}
						break;
					case 2:
						p.setLoopOffset(-1);
						break;
					case 3:
						p.setLoopOffset(0);
						break;
					}
					break loop;
				}
			}
		}

	}

	/**
	 * Movement is refused if the new position would go below world X 0; setDir(1) is used for
	 * leftward movement.
	 */
	public void moveLeft() {
		if (allowWalk) {
			if ((posXshifted - DEFAULT_SPEED) >> 4 >= 0) {
				posXshifted -= DEFAULT_SPEED;
				setDir((byte) 1);

				// setStandAnim leaves animation at -1, so this comparison also restarts the run
				// animation after standing.
				if (animation != animations[PHASE_RUN][bodyDamageVariation]) {
					setRunAnim();
				}

				recalcPos();
			}
		}
	}

	public void moveRight() {
		if (allowWalk) {
			// The mirror of moveLeft, bounded by the current level width.
			if ((posXshifted + DEFAULT_SPEED) >> 4 <= Levels
					.getCurrentLevelWidth()) {
				posXshifted += DEFAULT_SPEED;
				setDir((byte) 0);

				if (animation != animations[PHASE_RUN][bodyDamageVariation]) {
					setRunAnim();
				}

				recalcPos();
			}
		}
	}

	private Image[] baseImages1 = null, baseImages2 = null, baseImages3 = null;

	boolean bloodOnFloor = false;

	/**
	 * Boss images are swapped in right before paintAnimation and restored after it, so other
	 * enemies sharing the sprite data are drawn with their own images.
	 */
	public void paint(Graphics g) {

		// Blood that lies on the floor is drawn before the body so it appears underneath;
		// otherwise it is drawn on top.
		bloodOnFloor = ScreenGame.getInstance().bm.isBloodOnFloor(this);

		// During a smooth knockback update owns displayX, so it is not recomputed from the world
		// position here.
		if (!smoothKnockBackUpdate) {
			displayX = posX - ScreenGame.getInstance().scrollX;
		}
		if (bloodOnFloor) {
			ScreenGame.getInstance().bm.paint(g, this);
		}

		if (isBoss) {
			setBossAnimations();
		} else {
			returnNormalAnimations();
		}

		if (MainCanvas.JUICY) {
			// Hit and death tints apply only to this one paint, and their flags are cleared after
			// drawing so each hit flashes for a single frame.
			if (wasHit) {
				g.enableColorBlendingWithoutFilter();
				g.setColorWithFilter(ScreenGame.ENEMY_DAMAGE_OVERLAY_COLOR,
						ScreenGame.filterHitOverlay);

			}
		}

		if (MainCanvas.JUICY) {
			if (wasHitToDeath) {
				g.enableColorBlendingWithoutFilter();
				g.setColorWithFilter(ScreenGame.ENEMY_DEATH_OVERLAY_COLOR,
						ScreenGame.filterDeathOverlay);

			}
		}

		paintAnimation(g);

		if (MainCanvas.JUICY) {
			if (wasHit) {
				g.disableColorBlending();
				g.setColor(0xffffffff);
				wasHit = false;
			}
		}

		if (MainCanvas.JUICY) {
			if (wasHitToDeath) {
				g.disableColorBlending();
				g.setColor(0xffffffff);
				wasHitToDeath = false;
			}
		}

		returnNormalAnimations();

		if (!bloodOnFloor) {
			ScreenGame.getInstance().bm.paint(g, this);
		}
	}

	private boolean onceAnimating = false;
	private int lastAnimation = -1;
	private boolean allowWalk = true;

	/**
	 * Returns false without change if a once-animation is already running; otherwise it stops
	 * walking until endOfSpriteAnimation restores the saved animation.
	 */
	public boolean playAnimationOnce(int anim) {
		boolean ret = false;

		int current = animations[PHASE_FIRE][bodyDamageVariation];

		if (onceAnimating == false) {
			standing = false;
			onceAnimating = true;
			allowWalk = false;

			lastAnimation = animation;

			setAnimation(anim);

			ret = true;

		}
		return ret;
	}

	/**
	 * Writes the images captured in the constructor back into the same slots setBossAnimations
	 * replaced; slots whose saved image is null are left alone.
	 */
	public void returnNormalAnimations() {
		if (type == ENEMY_TYPE_FARMAR && ScreenGame.isUnderground()) {
			if (baseImages1 != null)
				this.getPlayer().data.imageVector.setElementAt(
						baseImages1, 0);
			if (baseImages2 != null)
				this.getPlayer().data.imageVector.setElementAt(
						baseImages2, 3);
			if (baseImages3 != null)
				this.getPlayer().data.imageVector.setElementAt(
						baseImages3, 4);
		} else {
			if (baseImages1 != null)
				this.getPlayer().data.imageVector.setElementAt(
						baseImages1, 0);
			if (baseImages2 != null)
				this.getPlayer().data.imageVector.setElementAt(
						baseImages2, 1);
			if (baseImages3 != null)
				this.getPlayer().data.imageVector.setElementAt(
						baseImages3, 2);
		}
	}

	/**
	 * Replaces slots in the shared image vector with boss images for this type; underground INDIAN
	 * replaces slot 2 and underground FARMAR slots 3 and 4, matching the slots
	 * returnNormalAnimations restores.
	 */
	public void setBossAnimations() {
		if (ScreenGame.isUnderground()) {
			if (type == ENEMY_TYPE_INDIAN) {
				if (ScreenGame.getInstance().zombiesBossImages[type] != null) {
					this.getPlayer().data.imageVector.setElementAt(
							ScreenGame.getInstance().zombiesBossImages[type][0],
							2);
				}

			} else if (type == ENEMY_TYPE_FARMAR) {
				this.getPlayer().data.imageVector.setElementAt(
						ScreenGame.getInstance().zombiesBossImages[type][0], 3);
				this.getPlayer().data.imageVector.setElementAt(
						ScreenGame.getInstance().zombiesBossImages[type][1], 4);
			} else {
				if (ScreenGame.getInstance().zombiesBossImages[type] != null) {
					this.getPlayer().data.imageVector.setElementAt(
							ScreenGame.getInstance().zombiesBossImages[type][0],
							0);
					if (type != ENEMY_TYPE_INDIAN
							&& ScreenGame.getInstance().zombiesBossImages[type][1] != null) {
						this.getPlayer().data.imageVector
								.setElementAt(
										ScreenGame.getInstance().zombiesBossImages[type][1],
										1);
					}
				}
			}

		} else {
			if (ScreenGame.getInstance().zombiesBossImages[type] != null) {
				this.getPlayer().data.imageVector.setElementAt(
						ScreenGame.getInstance().zombiesBossImages[type][0], 0);
				if (type != ENEMY_TYPE_INDIAN
						&& ScreenGame.getInstance().zombiesBossImages[type][1] != null) {
					this.getPlayer().data.imageVector.setElementAt(
							ScreenGame.getInstance().zombiesBossImages[type][1],
							1);
				}
			}
		}

	}

	/**
	 * Starts the death animation at frame 1 and plays one of two random sounds for ZENA or one of
	 * four for the other types.
	 */
	public void setDieAnim() {
		standing = false;
		setAnimation(animations[PHASE_DIE][bodyDamageVariation]);
		animationPhase = PHASE_DIE;
		getPlayer().setFrame(1);
		if (type == Enemy.ENEMY_TYPE_ZENA) {
			int r = Common.getRandomUInt(2);
			switch (r + 1) {

			case 1:
				SoundManager.playSfx(R.raw.zombie_smrt_zena1);
				break;
			case 2:
				SoundManager.playSfx(R.raw.zombie_smrt_zena2);
				break;
			}
		} else {
			int r = Common.getRandomUInt(4);
			switch (r + 1) {
			case 1:
				SoundManager.playSfx(R.raw.zombie_smrt1);
				break;
			case 2:
				SoundManager.playSfx(R.raw.zombie_smrt2);
				break;
			case 3:
				SoundManager.playSfx(R.raw.zombie_smrt3);
				break;
			case 4:
				SoundManager.playSfx(R.raw.zombie_smrt4);
				break;
			}
		}
	}

	public void setFireAnim() {
		standing = false;
		setAnimation(animations[PHASE_FIRE][bodyDamageVariation]);
		animationPhase = PHASE_FIRE;
	}

	public void setIdleAnim() {
		if (animationPhase != PHASE_IDLE) {
			standing = false;
			setAnimation(animations[PHASE_IDLE][bodyDamageVariation]);
			animationPhase = PHASE_IDLE;
		}
	}

	public void setLastUpdateLength(float dt) {
		lastUpdate = dt;
	}

	public void setPosition(int x, int y) {
		if (alive) {
			posX = x;
			posXshifted = posX << 4;
			posY = y;
		}
	}

	public void setRunAnim() {
		standing = false;
		setAnimation(animations[PHASE_RUN][bodyDamageVariation]);
		animationPhase = PHASE_RUN;
	}

	/**
	 * Switches to the run animation but freezes it at frame 0 through standing, and sets animation
	 * to -1 so the next move restarts running.
	 */
	public void setStandAnim() {
		setAnimation(animations[PHASE_RUN][bodyDamageVariation]);
		animationPhase = PHASE_RUN;
		standing = true;
		animation = -1;
		getPlayer().setFrame(0);
	}

	/**
	 * Odds improve with the day: chance = 10 - (day - 15) / 2, floored at 0, and a roll of
	 * getRandomUInt(chance) must be 0; e.g. day 25 gives 10 - 5 = 5.
	 */
	public boolean shouldBeBoss(int currentLevel) {
		boolean result = false;
		int minusCount = (currentLevel - 15) / 2;
		int chance = 10 - minusCount;
		if (chance < 0) {
			chance = 0;
		}
		if (Common.getRandomUInt(chance) == 0) {
			setBossAnimations();
			result = true;
		}
		return result;
	}

	/**
	 * Only live enemies react; bulletX decides which way the hit pushes them.
	 */
	public void takeDamage(int damage, PickableWeaponItem weapon, int bulletX) {
		if (alive) {
			// Clearing the once-animation state cancels an attack mid-swing, so its end will not
			// deal damage.
			allowWalk = true;
			onceAnimating = false;
			lastAnimation = -1;
			life -= damage;
			if (bodyDamageVariation == 1 || bodyDamageVariation == 4) {
				ScreenGame.getInstance().bm.createBlood(
						posX,
						posY - 4 + withoutHeadOffset[type],
						weaponDamageBloodAnimation[weapon.getType()][Common
								.getRandomUInt(weaponDamageBloodAnimation[weapon
										.getType()].length)], this);
			} else {
				ScreenGame.getInstance().bm.createBlood(posX, posY - 4,
						weaponDamageBloodAnimation[weapon.getType()][Common
								.getRandomUInt(weaponDamageBloodAnimation[weapon
										.getType()].length)], this);
			}
			// On death the kill is recorded for achievements, statistics and money, the end delay
			// timer restarts at 2000, a consumable is dropped and the death animation starts.
			if (life <= 0) {
				wasHitToDeath = true;
				MainCanvas.getInstance().achivsController.checkRequirements(
						AchievementTypes.AT_KILLED_ZOMBIE_TYPE, 1, new Integer(
								type));
				ScreenGame.getInstance().addKillWithItem(weapon, this);
				if (isBoss) {
					ScreenGame.getInstance().zombieKilled(
							enemyData[type][IDX_LIFE] * BOSS_LIFE_MULTIPLIER,
							killReward[type]);
				} else {
					ScreenGame.getInstance().zombieKilled(
							enemyData[type][IDX_LIFE], killReward[type]);
				}
				alive = false;
				ScreenGame.getInstance().mc.shopController.addMoney(
						killReward[type] + ScreenGame.getInstance().getCoinsStageAdittion(), true, false);
				if (ScreenGame.getInstance().endDelayFixTimer == null) {
					ScreenGame.getInstance().endDelayFixTimer = new Timer(2000);
				} else {
					ScreenGame.getInstance().endDelayFixTimer.reset(2000);
				}
				ScreenGame.getInstance().endDelayFixTimer.start();
				ScreenGame.getInstance().createConsumableOnEnemyPos(this);

				setDieAnim();
			} else {
				// Dropping below half of maximum life, e.g. under 70 of 140, picks a body variant
				// from the hitting weapon's row, once per enemy.
				if (isBoss) {
					if (life < (enemyData[type][IDX_LIFE] * BOSS_LIFE_MULTIPLIER) >> 1) {
						if (!bodyDamageTaken) {
							bodyDamageVariation = weaponDamageBodyVariation[weapon
									.getType()][Common
									.getRandomUInt(weaponDamageBodyVariation[weapon
											.getType()].length)];
							bodyDamageTaken = true;
						}
					}
				} else {
					if (life < enemyData[type][IDX_LIFE] >> 1) {
						if (!bodyDamageTaken) {
							bodyDamageVariation = weaponDamageBodyVariation[weapon
									.getType()][Common
									.getRandomUInt(weaponDamageBodyVariation[weapon
											.getType()].length)];
							bodyDamageTaken = true;
						}
					}
				}

				if (type != ENEMY_TYPE_FARAR) {
					setRunAnim();
				} else {
					setIdleAnim();
				}

				// Base push is four times the speed; e.g. weapon type 1 doubles it to 8x, types 0
				// and 2 use 3x, type 3 adds 8x for 12x and type 4 gives 20x.
				knockBack = DEFAULT_SPEED * 4;
				if (weapon.getType() == 1) {
					knockBack *= 2;
				} else if (weapon.getType() == 4) {
					knockBack *= 5;
				} else if (weapon.getType() == 0) {
					knockBack = DEFAULT_SPEED * 4 * 3 / 4;
				} else if (weapon.getType() == 2) {
					knockBack = DEFAULT_SPEED * 4 * 3 / 4;
				} else if (weapon.getType() == 3) {
					knockBack += DEFAULT_SPEED * 4 << 1;
				} else if (weapon.getType() == 6) {
					knockBack += DEFAULT_SPEED * 4 + DEFAULT_SPEED * 4 * 3 / 4;
				} else if (weapon.getType() == 7) {
					knockBack *= 2;
				} else if (weapon.getType() == 8) {
					knockBack *= 1;
				} else if (weapon.getType() == 5) {
					knockBack *= 1;
				}

				wasHit = true;

				// A bullet to the right of the enemy makes the push negative, so hits drive it
				// away from the shooter's side.
				if (posX < bulletX) {
					knockBack = knockBack * (-1);
				} else {
					knockBack = knockBack * (1);
				}

				recalcPos();
			}
		}

	}

	boolean wasHit = false;
	boolean wasHitToDeath = false;
	private Timer grcatTimer;
	boolean grcia = false;
	private boolean allowProjectile = false;

	/**
	 * lockPos of -1 means chase the player; any other value is the centre of a special object the
	 * enemy heads for, with specialDataW2 as its half width.
	 */
	public void update(int lockPos) {

		// While a smooth knockback runs, only the animation advances; once the push falls within 1
		// pixel, the screen position becomes the world position again via setPosition.
		if (smoothKnockBackUpdate) {
			displayX += (int) smoothKnockBack;
			smoothKnockBack *= 0.9f;
			isNotdelayed = updateAnimation();
			if (smoothKnockBack <= 1 && smoothKnockBack >= -1) {
				smoothKnockBackUpdate = false;
				smoothKnockBack = 0;
				setPosition(displayX + ScreenGame.getInstance().scrollX, posY);
				recalcPos();
			}
		} else {
			if (alive) {

				// Timers advance only here, so cooldowns and grcatTimer pause during a smooth
				// knockback and after death.
				if (attackDelayTimer != null) {
					attackDelayTimer.update();
				}
				if (grcatTimer != null) {
					grcatTimer.update();
				}

				// ZOMBIE AI

				if (type == ENEMY_TYPE_FARAR) {
					// FARAR always targets the player, keeping its stand-off distance on whichever
					// side it is.
					lockPos = -1;
					if (posX > target.posX) {
						targetOffset = -defaultOffset;
					} else {
						targetOffset = defaultOffset;
					}

					// The projectile is spawned once per swing, on the fourth frame from the end,
					// 41 pixels ahead on the player's side, and only within the level bounds.
					if (animationPhase == PHASE_FIRE) {
						if (getPlayer().getCurrentFrame() == getPlayer()
								.getFrameCount() - 4) {
							if (allowProjectile == true) {
								if (ScreenGame.isUnderground()) {
									if (posX > 0
											&& posX < Levels
													.getCurrentLevelWidth()) {
										ScreenGame.getInstance()
												.createProjectileOnPos(
														target.posX < posX ? 0 : 1,
														target.posX < posX ? posX - 41
																: posX + 41);
										SoundManager
												.playSfx(R.raw.curser_uder);
										animationPhase = PHASE_IDLE;
										allowProjectile = false;
									}
								}
							}
						}
					}
				} else {
					targetOffset = 0;
				}

				// Out of range of the aim point, the enemy walks toward it or, with a lockPos,
				// toward the near edge of the special object unless the player is the closer goal.
				if (!inRange(target.posX - targetOffset)) {

					if (lockPos == -1) {
						if (posX > target.posX - targetOffset) {
							moveLeft();
						} else if (posX < target.posX - targetOffset) {
							moveRight();
						}
					} else {
						if (posX > lockPos
								+ ScreenGame.getInstance().specialDataW2) {

							if (posX > target.posX) {
								if (!inRange(lockPos
										+ ScreenGame.getInstance().specialDataW2)) {
									moveLeft();
								}
							} else {
								if (!inRange(target.posX)) {
									moveRight();
								}
							}

						} else if (posX < lockPos
								- ScreenGame.getInstance().specialDataW2) {

							if (posX < target.posX) {
								if (!inRange(lockPos
										- ScreenGame.getInstance().specialDataW2)) {
									moveRight();
								}
							} else {
								if (!inRange(target.posX)) {
									moveLeft();
								}
							}
						}
					}
					// The spit armed by fireTimer spawns on the second frame from the end of the
					// attack animation, only when the last updateAnimation returned true.
					if (type == ENEMY_TYPE_FARMAR && grcia) {
						if (animationPhase == PHASE_FIRE && isNotdelayed) {
							if (getPlayer().getCurrentFrame() == getPlayer()
									.getFrameCount() - 2) {
								if (ScreenGame.isUnderground()) {
									ScreenGame.getInstance().rm
											.createRihanica(posX, posY,
													0, this);
									grcia = false;
								}
							}

						}
					}
				} else {
					// In range the enemy stops and just turns to face the player; FARAR drops to
					// idle unless an attack is playing.
					if (posX > target.posX) {
						setDir((byte) 1);
					} else if (posX < target.posX) {
						setDir((byte) 0);
					}
					if (type == ENEMY_TYPE_FARAR) {
						if (!onceAnimating) {
							setIdleAnim();
						}
					}

				}

				// With no cooldown running, an edge of the special object in range takes priority
				// over the player when choosing what the attack hits.
				if (attackDelayTimer == null) {
					if (lockPos != -1
							&& (inRange(lockPos
									+ ScreenGame.getInstance().specialDataW2) || inRange(lockPos
									- ScreenGame.getInstance().specialDataW2))) {
						fire();
						attackingOnPlayer = false;
					} else {
						if (inRange(target.posX - targetOffset)) {
							// attack
							fire();
							attackingOnPlayer = true;
						}
					}

				}

				// Standing enemies keep a frozen frame; dead ones still advance so the death
				// animation plays out.
				if (!standing) {
					isNotdelayed = updateAnimation();
				}
			} else {
				isNotdelayed = updateAnimation();
			}

		}

	}
}
