/*
 * Drives the controllable hero: walking measured in sixteenths of a pixel, a charged jump whose
 * arcs are precomputed per charge level in the constructor, weapon firing and damage, and health
 * with a one-time reprieve from death. Input calls such as moveLeft/moveRight,
 * chargeJumpStart/chargeJumpStop and fire only change state flags and record targets. update then
 * advances, each tick, the hand-stepped jump frames, the charge level, the jump motion, the melee
 * cooldown and frame-keyed sounds. endOfSpriteAnimation, called when a one-shot animation ends,
 * applies the held weapon's damage to the enemies chosen by fire and to ScreenGame's special
 * object. Much state is shared with the ScreenGame and MainCanvas singletons, such as scroll
 * position, enemies, timers and the special object's life.
 */
package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.animations.MPlayer;
import sk.minotra.zombiesnguns.animations.MSpriteData;
import sk.minotra.zombiesnguns.fx.SoundManager;
import sk.minotra.zombiesnguns.pickable.PickableWeaponItem;
import sk.minotra.zombiesnguns.util.Fixed;
import sk.minotra.zombiesnguns.util.Tools;

/**
 * Also acts as the TimerDelegate for its own melee cooldown timer: fireTimer clears meeleDelay,
 * and that is what lets fire accept the next swing of weapon types 0, 1 and 2.
 */
@SuppressLint("UseValueOf")
public class Player extends AnimatedObject implements TimerDelegate {

	// phases
	public static final int PHASE_STAND = 0;
	/**
	 * Each phase value is also a column index into animations, stand 0 through jump 5, so
	 * renumbering a phase means reordering every row of that table.
	 */
	public static final int PHASE_RUN = 1;
	public static final int PHASE_FIRE = 2;
	public static final int PHASE_TAKE_DAMAGE = 3;
	public static final int PHASE_DIE = 4;
	public static final int PHASE_JUMP = 5;

	// animation ids
	public static final int ANIMATION_STAND_PUSKA 		= 	9;
	/**
	 * Each group of six gives one weapon's stand, run, fire, damage, die and jump sprite animation
	 * ids, which animations places into the row for that weapon type.
	 */
	public static final int ANIMATION_RUN_PUSKA			= 	18;
	public static final int ANIMATION_FIRE_PUSKA		= 	0;
	public static final int ANIMATION_DAMAGE_PUSKA		= 	36;
	public static final int ANIMATION_DIE_PUSKA			= 	45;
	public static final int ANIMATION_JUMP_PUSKA		= 27;

	public static final int ANIMATION_STAND_PALICA 		= 	11;
	public static final int ANIMATION_RUN_PALICA		= 	20;
	public static final int ANIMATION_FIRE_PALICA		= 	2;
	public static final int ANIMATION_DAMAGE_PALICA		= 	38;
	public static final int ANIMATION_DIE_PALICA		= 	47;
	public static final int ANIMATION_JUMP_PALICA		= 29;

	public static final int ANIMATION_STAND_SEKERA 		= 	12;
	public static final int ANIMATION_RUN_SEKERA		= 	21;
	public static final int ANIMATION_FIRE_SEKERA		= 	3;
	public static final int ANIMATION_DAMAGE_SEKERA		= 	39;
	public static final int ANIMATION_DIE_SEKERA		= 	48;
	public static final int ANIMATION_JUMP_SEKERA		= 30;

	public static final int ANIMATION_STAND_PISTOL 		= 	10;
	public static final int ANIMATION_RUN_PISTOL		= 	19;
	public static final int ANIMATION_FIRE_PISTOL		= 	1;
	public static final int ANIMATION_DAMAGE_PISTOL		= 	37;
	public static final int ANIMATION_DIE_PISTOL		= 	46;
	public static final int ANIMATION_JUMP_PISTOL		= 	28;

	public static final int ANIMATION_STAND_KAKTUS 		= 	13;
	public static final int ANIMATION_RUN_KAKTUS		= 	22;
	public static final int ANIMATION_FIRE_KAKTUS		= 	4;
	public static final int ANIMATION_DAMAGE_KAKTUS		= 	40;
	public static final int ANIMATION_DIE_KAKTUS		= 	49;
	public static final int ANIMATION_JUMP_KAKTUS		= 31;

	public static final int ANIMATION_STAND_RUMCAJS 		= 	14;
	public static final int ANIMATION_RUN_RUMCAJS		= 	23;
	public static final int ANIMATION_FIRE_RUMCAJS		= 	5;
	public static final int ANIMATION_DAMAGE_RUMCAJS		= 	41;
	public static final int ANIMATION_DIE_RUMCAJS		= 	50;
	public static final int ANIMATION_JUMP_RUMCAJS		= 32;

	public static final int ANIMATION_STAND_ROTACNAK 		= 	16;
	public static final int ANIMATION_RUN_ROTACNAK		= 	25;
	public static final int ANIMATION_FIRE_ROTACNAK		= 	7;
	public static final int ANIMATION_DAMAGE_ROTACNAK		= 	43;
	public static final int ANIMATION_DIE_ROTACNAK		= 	52;
	public static final int ANIMATION_JUMP_ROTACNAK		= 34;

	public static final int ANIMATION_STAND_DVOJ_PISTOL 	= 	15;
	public static final int ANIMATION_RUN_DVOJ_PISTOL	= 	24;
	public static final int ANIMATION_FIRE_DVOJ_PISTOL	= 	6;
	public static final int ANIMATION_DAMAGE_DVOJ_PISTOL	= 	42;
	public static final int ANIMATION_DIE_DVOJ_PISTOL	= 	51;
	public static final int ANIMATION_JUMP_DVOJ_PISTOL	= 	33;

	public static final int ANIMATION_STAND_MOLOTOV 		= 	17;
	public static final int ANIMATION_RUN_MOLOTOV		= 	26;
	public static final int ANIMATION_FIRE_MOLOTOV		= 	8;
	public static final int ANIMATION_DAMAGE_MOLOTOV		= 	44;
	public static final int ANIMATION_DIE_MOLOTOV		= 	53;
	public static final int ANIMATION_JUMP_MOLOTOV		= 	35;

	/**
	 * The row index is the weapon type from getItem().getType(), with row 0 the PALICA set and row
	 * 8 the MOLOTOV set, and the column index is a PHASE_ constant, so
	 * animations[type][PHASE_FIRE] is the held weapon's fire animation. initSpriteAnimation scans
	 * exactly 9 rows by 6 columns, so adding a weapon or a phase needs that loop changed too.
	 */
	public static final int[][] animations = { 
		// STAND RUN FIRE DAMAGE DIE JUMP
		{ ANIMATION_STAND_PALICA, ANIMATION_RUN_PALICA, ANIMATION_FIRE_PALICA,  ANIMATION_DAMAGE_PALICA, ANIMATION_DIE_PALICA, ANIMATION_JUMP_PALICA },
		{ ANIMATION_STAND_KAKTUS, ANIMATION_RUN_KAKTUS, ANIMATION_FIRE_KAKTUS,  ANIMATION_DAMAGE_KAKTUS, ANIMATION_DIE_KAKTUS, ANIMATION_JUMP_KAKTUS },
		{ ANIMATION_STAND_SEKERA, ANIMATION_RUN_SEKERA, ANIMATION_FIRE_SEKERA,  ANIMATION_DAMAGE_SEKERA, ANIMATION_DIE_SEKERA, ANIMATION_JUMP_SEKERA },
		{ ANIMATION_STAND_PISTOL, ANIMATION_RUN_PISTOL, ANIMATION_FIRE_PISTOL,  ANIMATION_DAMAGE_PISTOL, ANIMATION_DIE_PISTOL, ANIMATION_JUMP_PISTOL },
		{ ANIMATION_STAND_RUMCAJS, ANIMATION_RUN_RUMCAJS, ANIMATION_FIRE_RUMCAJS,  ANIMATION_DAMAGE_RUMCAJS, ANIMATION_DIE_RUMCAJS, ANIMATION_JUMP_RUMCAJS },
		{ ANIMATION_STAND_PUSKA, ANIMATION_RUN_PUSKA, ANIMATION_FIRE_PUSKA, ANIMATION_DAMAGE_PUSKA, ANIMATION_DIE_PUSKA, ANIMATION_JUMP_PUSKA },
		{ ANIMATION_STAND_ROTACNAK, ANIMATION_RUN_ROTACNAK, ANIMATION_FIRE_ROTACNAK,  ANIMATION_DAMAGE_ROTACNAK, ANIMATION_DIE_ROTACNAK, ANIMATION_JUMP_ROTACNAK },
		{ ANIMATION_STAND_DVOJ_PISTOL, ANIMATION_RUN_DVOJ_PISTOL, ANIMATION_FIRE_DVOJ_PISTOL,  ANIMATION_DAMAGE_DVOJ_PISTOL, ANIMATION_DIE_DVOJ_PISTOL, ANIMATION_JUMP_DVOJ_PISTOL },
		{ ANIMATION_STAND_MOLOTOV, ANIMATION_RUN_MOLOTOV, ANIMATION_FIRE_MOLOTOV,  ANIMATION_DAMAGE_MOLOTOV, ANIMATION_DIE_MOLOTOV, ANIMATION_JUMP_MOLOTOV },
	};
	/**
	 * Held weapon. getItem replaces null with a type-0 item, so reads should go through getItem;
	 * setLevelAnimations is the one exception and reads the field directly.
	 */
	public PickableWeaponItem pickedItem = null;
	/**
	 * Added to or taken from posXshifted on each move call, so it is in sixteenths of a pixel.
	 * update halves it while ScreenGame.rm collides with the player and otherwise restores
	 * DEFAULT_SPEED.
	 */
	public int MOVE_SPEED = 60;
	public int DEFAULT_SPEED = 60;
	/**
	 * Hit points: set from rank in the constructor and in reset, capped at defaultLife by heal,
	 * and clamped to 0 on death in takeDamage.
	 */
	int life = 100;
	public int posX = 0;
	public int posY = 0;

	public int displayX = 0;
	public int displayY = 0;
	/**
	 * Horizontal position with four fractional bits (posX << 4). Moves change this value and
	 * recalcPos derives posX from it, so a write to posX alone is lost at the next recalcPos
	 * unless it goes through setPositionX.
	 */
	public int posXshifted = posX << 4;
	public boolean walkButtonPressed = false;
	public boolean allowWalk = true;
	public boolean jumping = false;
	public boolean backJumping = false;
	/**
	 * Jump states in order: chargingJump while charging, chargingEnding after release until update
	 * calls jump(), jumping while airborne, and jumpingEnding after landing until the landing
	 * frames finish. Walking, firing and most animation setters refuse to act while any of them is
	 * set.
	 */
	public boolean chargingJump = false;
	/**
	 * Current PHASE_ value. PHASE_JUMP stops update from calling updateAnimation, so jump frames
	 * are then set by hand.
	 */
	int animationPhase = PHASE_STAND;
	int startX = 0;
	/**
	 * Non-null while the melee cooldown runs; fire refuses weapon types 0 to 2 while it is set,
	 * and fireTimer clears it.
	 */
	private Timer meeleDelay = null;
	public int defaultLife = 100;
	/**
	 * Toggles on every footstep so the two step sounds alternate.
	 */
	boolean sfxGate = false;

	/**
	 * Charge level reached, from 0 up to maxChargeDuration - 1; it selects which precomputed arc
	 * updateJump follows.
	 */
	public int chargeJumpDuration = 0;
	/**
	 * Number of charge levels and of precomputed arcs, HEIGHT / 32; for example a height of 480
	 * gives 15.
	 */
	public int maxChargeDuration = 0;

	public boolean chargingEnding = false;
	public boolean jumpingEnding = false;

	private boolean jumpUp = false;
	private boolean jumpDown = false;
	/**
	 * Direction of the current jump step, recomputed every tick in updateJump from the sprite
	 * orientation and backJumping.
	 */
	int jumpOrientation = -1;

	int enemiesLen = 0;
	/**
	 * Snapshot of the array passed to fire, scanned again by endOfSpriteAnimation for the area
	 * weapons, types 5 and 8.
	 */
	Enemy[] enemies;

	/**
	 * Targets recorded by fire. closestEnemy is the nearest enemy on the facing side, or on the
	 * right for type 7; closestEnemy2 is the nearest on the left, for type 7 only.
	 * endOfSpriteAnimation and willHit set closestEnemy to null when the special object takes the
	 * shot instead.
	 */
	Enemy closestEnemy = null;
	Enemy closestEnemy2 = null;
	/**
	 * Scratch results and sentinel distances for getClosestEnemy. fire declares locals of the same
	 * names and does not touch these fields.
	 */
	Enemy tmpClosestEnemy = null;
	Enemy tmpClosestEnemy2 = null;
	int closestEnemyX;
	int closestEnemyX2;

	/**
	 * Lets takeDamage turn one lethal hit into a call to playerIsGoingToDie instead of a death; it
	 * is cleared after that first use.
	 */
	boolean continueWindowAllowed = true;

	/**
	 * Extra life per rank above 1: life = (rank - 1) * 10 + 100, so rank 3 gives 120.
	 */
	public static final int RANK_LIFE_MULTIPLIER = 10;

	/**
	 * Cooldown lengths given to the meeleDelay Timer, in the Timer's own units: PALICA for type 0,
	 * KAKTUS for type 1 and SEKERA for type 2.
	 */
	public static final int MEELE_DELAY_PALICA = 160;
	public static final int MEELE_DELAY_KAKTUS = 160;
	public static final int MEELE_DELAY_SEKERA = 120;

	/**
	 * Collision rectangle 0 of the current frame, read as x, y, width and height relative to the
	 * player. update refreshes it every tick during the molotov fire animation.
	 */
	int[] explosionRect = new int[4];

	/**
	 * With chargingJumpMaxDelay at 0, update raises chargeJumpDuration on every charging tick. A
	 * higher max delay would insert that many idle ticks between charge levels.
	 */
	int chargingJumpDelayCounter = 0;
	int chargingJumpMaxDelay = 0;

	/**
	 * Result of the last updateAnimation call. Footstep and fire sounds trigger on ticks where it
	 * is true, and the SEKERA hit sound on ticks where it is false.
	 */
	boolean isNotdelayed = false;

	/**
	 * Ticks spent on the current jump frame. update advances a jump frame once this reaches
	 * jumpFrameMaxDelay (2), then zeroes it.
	 */
	int jumpFrameDelay = 0;
	int jumpFrameMaxDelay = 2;

	/**
	 * Set when a fire resolution damages something. It selects the hit or swing sound and the
	 * screen shake in endOfSpriteAnimation, and is cleared at the start of that method.
	 */
	private boolean enemyHit = false;

	// animation handling
	private int lastAnimation = -1;
	/**
	 * True while a one-shot animation from playAnimationOnce plays. It blocks a second one-shot
	 * animation and gates the damage pass in endOfSpriteAnimation. lastAnimation holds the
	 * animation restored when the one-shot ends, and is -1 otherwise.
	 */
	public boolean onceAnimating = false;

	/**
	 * Ticks since takeoff. updateJump uses counter >> 1 as the step index, so each precomputed
	 * step is applied on two consecutive ticks.
	 */
	int precalculatedJumpCounter;
	/**
	 * Per charge level, the per-step horizontal deltas of the jump arc. precalculatedJumpPosY
	 * holds the matching vertical deltas, which are positive while rising.
	 */
	int[][] precalculatedJumpPosX;

	int[][] precalculatedJumpPosY;

	/**
	 * Places the player at the screen centre on the ground, sets speed from the screen width,
	 * precomputes one jump arc per charge level, and sets life from rank. setStandAnim runs before
	 * any position is set, and it creates the default weapon through getItem.
	 */
	public Player(MSpriteData data) {
		super(data);
		setStandAnim();

		posX = MainCanvas.WIDTH2;

		this.startX = posX;

		posXshifted = posX << 4;
		recalcPos();

		posY = MainCanvas.mainPosY;
		displayY = posY;

		// Speed in sixteenths of a pixel per move call; with WIDTH 800 this is 160, which is 10
		// pixels.
		MOVE_SPEED = (MainCanvas.WIDTH) / 5;
		DEFAULT_SPEED = MOVE_SPEED;

		// MAGIC NUMBERS VALUES :(
		maxChargeDuration = MainCanvas.HEIGHT / 32;

		int firstJumpStrength = Fixed.intToFixed(30);
		// Launch angle passed to Fixed.sin and Fixed.cos. It is the same for every charge level;
		// only the launch speed changes with charge.
		int firstJumpAlpha = 20;
		// Gravity 2 is divided by half2, which is also 2, so the drop term g below reduces to t *
		// t.
		int gravityFixed = Fixed.intToFixed(2);

		int t = Fixed.intToFixed(0);
		int s;
		int x;
		int y;
		int a;
		int g;
		int half2 = Fixed.intToFixed(2);

		int x2 = 0;
		int y2 = 0;

		Vector tmpVectorX = new Vector();
		Vector tmpVectorY = new Vector();

		// One arc per charge level. Each arc is as long as the number of steps it takes y to fall
		// below 0, so the rows differ in length.
		precalculatedJumpPosX = new int[maxChargeDuration][];
		precalculatedJumpPosY = new int[maxChargeDuration][];

		for (int j = 0; j < maxChargeDuration; j++) {

			// Launch speed grows with the charge level under integer division. Level 0 gives 15,
			// level 6 gives 294 / 42 + 15 = 22, and level 14 gives 686 / 42 + 15 = 31.
			s = Fixed.intToFixed((j * 49 / 42) + 15);
			a = firstJumpAlpha;

			// Cleanup
			tmpVectorX.removeAllElements();
			tmpVectorY.removeAllElements();

			// x2 and y2 hold the previous step's whole-pixel position, so each stored value is a
			// delta rather than an absolute offset.
			x2 = 0;
			y2 = 0;

			// Steps t = 0, 1, 2, ... in fixed point. The loop ends through the break once y drops
			// below 0, because the t * t drop outgrows the linear rise for any s.
			for (int i = 0; i < Integer.MAX_VALUE; i++) {
				t = Fixed.intToFixed(i);

				// Horizontal offset s * cos(a) * t, and below it the vertical offset s * sin(a) *
				// t before gravity.
				x = Fixed.mul(s, Fixed.cos(a));
				x = Fixed.mul(x, t);

				y = Fixed.mul(s, Fixed.sin(a));
				y = Fixed.mul(y, t);

				// 1/2gt^2
				g = Fixed.mul(gravityFixed, t);
				g = Fixed.mul(g, t);
				g = Fixed.div(g, half2);

				// Height at step t: y = s * sin(a) * t - t * t.
				y = y - g;

				// At t = 0 both offsets are 0, so the first stored step is t = 1, and any step
				// landing exactly on y == 0 is skipped too. The x delta is halved and the y delta
				// scaled by 2/3 under integer division; for example, a rise of 10 pixels is stored
				// as 20 / 3 = 6.
				if (x != 0 && y != 0) {
					tmpVectorX.addElement(new Integer((Fixed.fixedToInt(x) - x2) / 2));
					tmpVectorY.addElement(new Integer(((Fixed.fixedToInt(y) - y2) * 2) / 3));
					x2 = Fixed.fixedToInt(x);
					y2 = Fixed.fixedToInt(y);
				}

				// The step that first goes below 0 has already been stored, so every arc ends with
				// a descent past the start height; updateJump clamps posY back to the ground on
				// landing.
				if (y < 0) {
					break;
				}

			}

			// Copies the Vector contents into compact int arrays, unboxing each Integer.
			precalculatedJumpPosX[j] = new int[tmpVectorX.size()];
			precalculatedJumpPosY[j] = new int[tmpVectorY.size()];
			for (int i = 0; i < tmpVectorX.size(); i++) {
				precalculatedJumpPosX[j][i] = (Integer) (tmpVectorX.elementAt(i));
				precalculatedJumpPosY[j][i] = (Integer) (tmpVectorY.elementAt(i));
			}
		}

		Tools.releaseVectorContent(tmpVectorX);
		Tools.releaseVectorContent(tmpVectorY);

		// Life grows by RANK_LIFE_MULTIPLIER for each rank above 1, so rank 1 gives 100 and rank 4
		// gives 130. defaultLife below is the same value and serves as the cap in heal.
		life = ((MainCanvas.getInstance().achivsController.getCurrentRankLevel() - 1) * RANK_LIFE_MULTIPLIER) + 100;

		defaultLife = ((MainCanvas.getInstance().achivsController.getCurrentRankLevel() - 1) * RANK_LIFE_MULTIPLIER) + 100;
	}

	/**
	 * Shakes the game screen for weapon types 3 to 8, but not for companions or when
	 * MainCanvas.JUICY is off. Types 3, 4, 5 and 7 pass the sprite orientation as the last
	 * argument and type 6 passes -1. Type 8 uses a stronger 6, 6 shake with false and -1. Types 0
	 * to 2 do nothing.
	 */
	private void doShakeBasedOnWeapon() {
		if (this instanceof Companion) {
			return;
		}

		if(!MainCanvas.JUICY) {
			return;
		}
		
		switch (this.getItem().getType()) {
		case 3:
			ScreenGame.getInstance().shake(3, 3, true, getSpriteOrientation());
			break;
		case 4:
		case 5:
			ScreenGame.getInstance().shake(3, 3, true, getSpriteOrientation());
			break;

		case 6:
			ScreenGame.getInstance().shake(3, 3, true, -1);
			break;

		case 7:
			ScreenGame.getInstance().shake(3, 3, true, getSpriteOrientation());
			break;

		case 8:
			ScreenGame.getInstance().shake(6, 6, false, -1);
			break;

		default:

			break;
		}

	}

	/**
	 * Applies the held weapon's damage to ScreenGame's special object when posX is within its boss
	 * range. The player deals full damage and a companion one third under integer division, so
	 * damage 20 becomes 6. A type 3 object also gets a hit sound, blood at its position and
	 * specialDataHit set; a type 2 object gets only a different sound.
	 */
	private void specialDataTakeDamage() {

		if (ScreenGame.getInstance().inBossRange(posX)) {
			if (!isCompanion()) {
				ScreenGame.getInstance().specialDataObjectLife -= this.getItem().getDamage();
			} else {
				ScreenGame.getInstance().specialDataObjectLife -= (this.getItem().getDamage() / 3);
			}

			ScreenGame.getInstance().shakeNest();

			if (ScreenGame.getInstance().specialDataType == 2
					|| ScreenGame.getInstance().specialDataType == 3) {
				if (ScreenGame.getInstance().specialDataType == 3) {
					SoundManager.playSfx(R.raw.zasah_boss_mix1);
					ScreenGame.getInstance().bm.createBlood(ScreenGame.getInstance().specialDataPosX, MainCanvas.mainPosY - 4,
							Enemy.weaponDamageBloodAnimation[this.getItem().getType()][Common
									.getRandomUInt(Enemy.weaponDamageBloodAnimation[this.getItem().getType()].length)],
							this);

					ScreenGame.getInstance().specialDataHit = true;
				} else {
					SoundManager.playSfx(R.raw.zasah_kamen1);
				}
			}
		}

	}

	/**
	 * Begins charging when alive and not already charging, releasing a charge or airborne. Inside
	 * PHASE_JUMP a press is also ignored on frame 0 with jumpingEnding clear, and on frame 5 with
	 * jumpingEnding set. The method zeroes the charge and shows jump frame 1 through setJumpAnim;
	 * update then raises the charge every tick until chargeJumpStop.
	 */
	public final void chargeJumpStart(boolean aBackJump) {

		if (life <= 0 || jumping || chargingEnding || chargingJump) {
			return;
		}

		if (animationPhase == PHASE_JUMP) {
			if ((getPlayer().getCurrentFrame() == 5) && (!chargingEnding) && (chargingJump) && (!jumping) && (!jumpingEnding)) {
				return;
			}
			if ((getPlayer().getCurrentFrame() == 0) && (!chargingEnding) && (!chargingJump) && (!jumping) && (!jumpingEnding)) {
				return;
			}
			if ((getPlayer().getCurrentFrame() == 5) && (!chargingEnding) && (!chargingJump) && (!jumping) && (jumpingEnding)) {
				return;
			}
		}

		// backJumping makes updateJump move opposite to the sprite's facing.
		backJumping = aBackJump;

		chargingJump = true;
		chargingEnding = false;
		jumpingEnding = false;

		// Charge restarts from level 0, the shortest arc.
		chargeJumpDuration = 0;

		setJumpAnim();

	}

	/**
	 * Releases the charge by setting chargingEnding; update launches the jump once frame 1 has
	 * been held for jumpFrameMaxDelay ticks. The four frame and flag combinations listed return
	 * without change, and three of them have chargingJump clear.
	 */
	public final void chargeJumpStop() {

		if (life <= 0) {
			return;
		}

		if ((getPlayer().getCurrentFrame() == 5) && (!chargingEnding) && (chargingJump) && (!jumping) && (!jumpingEnding)) {
			return;
		}
		if ((getPlayer().getCurrentFrame() == 0) && (!chargingEnding) && (!chargingJump) && (!jumping) && (!jumpingEnding)) {
			return;
		}
		if ((getPlayer().getCurrentFrame() == 5) && (!chargingEnding) && (!chargingJump) && (!jumping) && (jumpingEnding)) {
			return;
		}
		if ((getPlayer().getCurrentFrame() == 1) && (!chargingEnding) && (!chargingJump) && (!jumping) && (!jumpingEnding)) {
			return;
		}

		chargingEnding = true;
		chargingJump = false;

		// The jump hint depends on the charge. With 15 levels, a release below level 2 (15 / 6)
		// calls showJumpObj and one above level 7 (15 / 2) calls hideJumpObj. Levels 2 to 7 leave
		// the hint as it is.
		if (chargeJumpDuration < precalculatedJumpPosX.length / 6) {
			ScreenGame.getInstance().showJumpObj();
		} else if (chargeJumpDuration > precalculatedJumpPosX.length / 2) {
			ScreenGame.getInstance().hideJumpObj();
		}

	}

	/**
	 * In the two nest level types, keeps the player from passing the special object's x to the
	 * right by snapping posX back to specialDataPosX.
	 */
	public final void checkCollisionWithNest() {
		if (Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_DESTROY_HNIEZDO || Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_FIND_HNIEZDO) {
			if (this.posX > ScreenGame.getInstance().specialDataPosX) {
				setPositionX(ScreenGame.getInstance().specialDataPosX);
				recalcPos();
			}
		}
	}

	public final void doActualDamage() {

	}

	/**
	 * Sets enemyHit and passes the weapon's damage, the weapon itself and the player's x to the
	 * enemy. A null enemy is ignored.
	 */
	public void doDamageToEnemy(final Enemy aEnemy, final PickableWeaponItem aDamageItem) {
		if (aEnemy == null) {
			return;
		}

		enemyHit = true;
		aEnemy.takeDamage(aDamageItem.getDamage(), aDamageItem, posX);
	}

	/**
	 * Only switches to the jump animation; the flight itself starts in jump().
	 */
	public final void doJump() {
		setJumpAnim();
	}

	/**
	 * Acts only when a one-shot animation started by playAnimationOnce ends. For the fire
	 * animation it resolves hits by weapon type, takes ammo, plays the result sound, and swaps to
	 * the default weapon when a ranged weapon runs dry. It then restores the stored animation and,
	 * for melee weapons, starts the cooldown timer.
	 */
	@Override
	public final void endOfSpriteAnimation(final int animationId) {

		enemyHit = false;

		if (onceAnimating) {
			// fire method
			if (animationId == animations[getItem().getType()][PHASE_FIRE]) {
				// if molotov, damage them all
				if (getItem().getType() == 8) {
					// Type 8 hits every living enemy within range on either side. It also hits the
					// special object when that object is of type 2 or 3 and within range.
					for (int i = 0; i < enemiesLen; i++) {
						if (enemies[i] != null) {
							if (enemies[i].alive) {
								if (inRange(enemies[i].posX)) {
									doDamageToEnemy(enemies[i], getItem());
								}
							}
						}
					}

					// specialDataIndex -1 means there is no special object; only types 2 and 3
					// take weapon damage here.
					if (ScreenGame.getInstance().specialDataIndex != -1
							&& (ScreenGame.getInstance().specialDataType == 2 || ScreenGame.getInstance().specialDataType == 3)) {
						if (inRange(ScreenGame.getInstance().specialDataPosX)) {
							specialDataTakeDamage();
							enemyHit = true;
						}
					}

					// rocket launcher needs to have specific check
				} else if (getItem().getType() == 5) {
					// Type 5 hits every living enemy in range on the facing side, and only if the
					// enemy's screen x lies between -30 and 830. Orientation 1 takes enemies left
					// of the player, orientation 0 those to the right.
					for (int i = 0; i < enemiesLen; i++) {
						if (enemies[i] != null) {
							if (enemies[i].alive) {
								// enemies x needs to be in range of the rocket
								// screen limit
								if (enemies[i].displayX >= (-30) && enemies[i].displayX <= (830)) {
									if (inRange(enemies[i].posX)) {

										if (this.getSpriteOrientation() == 1) {
											// rocket basically goes just from
											// this side
											if (posX > enemies[i].posX) {
												doDamageToEnemy(enemies[i], getItem());
											}
										}

										if (this.getSpriteOrientation() == 0) {
											// rocket basically goes just from
											// this side
											if (posX < enemies[i].posX) {
												doDamageToEnemy(enemies[i], getItem());
											}
										}
									}
								}
							}
						}
					}

					// The special object is hit under the same facing-side rule, without the
					// screen bounds check.
					if (ScreenGame.getInstance().specialDataIndex != -1
							&& (ScreenGame.getInstance().specialDataType == 2 || ScreenGame.getInstance().specialDataType == 3)) {
						if (inRange(ScreenGame.getInstance().specialDataPosX)) {
							if (this.getSpriteOrientation() == 1) {
								// rocket basically goes just from this side
								if (posX > ScreenGame.getInstance().specialDataPosX) {
									specialDataTakeDamage();
									enemyHit = true;
								}
							}
							if (this.getSpriteOrientation() == 0) {
								// rocket basically goes just from this side
								if (posX < ScreenGame.getInstance().specialDataPosX) {
									specialDataTakeDamage();
									enemyHit = true;
								}
							}
						}
					}

				} else if (getItem().getType() == 7) {
					// fires to both sides, check also if its a boss battle
					if (ScreenGame.getInstance().specialDataIndex != -1
							&& (ScreenGame.getInstance().specialDataType == 2 || ScreenGame.getInstance().specialDataType == 3)) {

						// Type 7 fires both ways. On the special object's side it hits the object
						// only when the object is nearer than the enemy there (closestEnemy2 on
						// the left, closestEnemy on the right); otherwise it hits that enemy. The
						// enemy on the other side is hit as usual if in range.
						if (inRange(ScreenGame.getInstance().specialDataPosX)) {
							if (ScreenGame.getInstance().specialDataPosX < posX) {

								if (closestEnemy != null) {
									if (inRange(closestEnemy.posX)) {
										doDamageToEnemy(closestEnemy, getItem());
									}
								}

								if (closestEnemy2 == null || ScreenGame.getInstance().specialDataPosX > closestEnemy2.posX) {
									specialDataTakeDamage();
									enemyHit = true;
								} else if (closestEnemy2 != null) {
									if (inRange(closestEnemy2.posX)) {
										doDamageToEnemy(closestEnemy2, getItem());
									}
								}

							} else {

								if (closestEnemy2 != null) {
									if (inRange(closestEnemy2.posX)) {
										doDamageToEnemy(closestEnemy2, getItem());
									}
								}

								if (closestEnemy == null || ScreenGame.getInstance().specialDataPosX < closestEnemy.posX) {
									specialDataTakeDamage();
									enemyHit = true;
								} else if (closestEnemy != null) {
									if (inRange(closestEnemy.posX)) {
										doDamageToEnemy(closestEnemy, getItem());
									}
								}
							}
						} else {
							// A special object exists but is out of range, so both nearest enemies
							// are hit if they are within range.
							if (closestEnemy != null) {
								if (inRange(closestEnemy.posX)) {
									doDamageToEnemy(closestEnemy, getItem());
								}
							}
							if (closestEnemy2 != null) {
								if (inRange(closestEnemy2.posX)) {
									doDamageToEnemy(closestEnemy2, getItem());
								}
							}
						}
					} else if (!(ScreenGame.getInstance().specialDataType == 2 || ScreenGame.getInstance().specialDataType == 3)) {
						// IF ENEMY IS THERE DAMAGE HIM
						if (closestEnemy != null) {
							// No damageable special object, so each nearest enemy is hit if it is
							// within range.
							if (inRange(closestEnemy.posX)) {
								doDamageToEnemy(closestEnemy, getItem());
							}
						}
						if (closestEnemy2 != null) {
							if (inRange(closestEnemy2.posX)) {
								doDamageToEnemy(closestEnemy2, getItem());
							}
						}

					}
				} else {
					// Other weapons hit one target. A ranged shot hits the special object instead
					// of closestEnemy when the object lies between the player and that enemy. A
					// melee hit reaches the object when its half width bigBossW2 overlaps the
					// weapon range. In either case closestEnemy is set to null, which spares the
					// enemy.
					if (closestEnemy != null) {
						if (ScreenGame.getInstance().specialDataIndex != -1
								&& (ScreenGame.getInstance().specialDataType == 2 || ScreenGame.getInstance().specialDataType == 3)) {

							if (!getItem().isMeele()) {
								if (inRange(ScreenGame.getInstance().specialDataPosX)) {
									if (this.getSpriteOrientation() == 1) {
										// shot goes just from this side
										if (ScreenGame.getInstance().specialDataPosX > closestEnemy.posX && ScreenGame.getInstance().specialDataPosX < posX) {
											specialDataTakeDamage();
											enemyHit = true;
											closestEnemy = null;
										}
									}
									if (this.getSpriteOrientation() == 0) {
										// shot goes just from this side
										if (ScreenGame.getInstance().specialDataPosX < closestEnemy.posX
												&& ScreenGame.getInstance().specialDataPosX > posX) {
											specialDataTakeDamage();
											enemyHit = true;
											closestEnemy = null;
										}
									}
								}
							} else {
								if (inRangeOfCentered(ScreenGame.getInstance().specialDataPosX, ScreenGame.getInstance().bigBossW2)) {
									specialDataTakeDamage();
									enemyHit = true;
									closestEnemy = null;
								}
							}
						}

						if (closestEnemy != null) {
							if (inRange(closestEnemy.posX)) {
								doDamageToEnemy(closestEnemy, getItem());
							}
						}
					} else {
						// With no target enemy, a shot toward a damageable special object in range
						// on the facing side still hits it, and so does a melee swing whose range
						// overlaps it.
						if (ScreenGame.getInstance().specialDataIndex != -1
								&& (ScreenGame.getInstance().specialDataType == 2 || ScreenGame.getInstance().specialDataType == 3)) {

							if (!getItem().isMeele()) {
								if (inRange(ScreenGame.getInstance().specialDataPosX)) {
									if (this.getSpriteOrientation() == 1) {
										// shot goes just from this side
										if (posX > ScreenGame.getInstance().specialDataPosX) {
											specialDataTakeDamage();
											enemyHit = true;
										}
									}

									if (this.getSpriteOrientation() == 0) {
										// shot goes just from this side
										if (posX < ScreenGame.getInstance().specialDataPosX) {
											specialDataTakeDamage();
											enemyHit = true;
										}
									}
								}
							} else {
								if (inRangeOfCentered(ScreenGame.getInstance().specialDataPosX, ScreenGame.getInstance().bigBossW2)) {
									specialDataTakeDamage();
									enemyHit = true;
								}
							}
						}
					}
				}

				// In this class reduceAmmo always returns true, so every resolved shot costs ammo:
				// 2 for type 7 and 1 for all others.
				if (reduceAmmo()) {
					if (getItem().getType() == 7) {
						getItem().reduceAmmo(2);
					} else {
						getItem().reduceAmmo(1);
					}
				}

				// close to fire anim
				switch (getItem().getType()) {
				// Type 0 plays one of two hit sounds and shakes only when something was hit. Type
				// 1 plays either a hit sound or a swing sound. Types 6 and 8 always play a sound
				// and shake. The other weapons' sounds come from update at an earlier frame.
				case 0:
					if (enemyHit) {
						switch (Common.getRandomUInt(2)) {
						case 0:
							SoundManager.playSfx(R.raw.palice1);
							break;
						case 1:
							SoundManager.playSfx(R.raw.palice2);

							break;
						default:
							break;
						}
						doShakeBasedOnWeapon();
					}
					break;
				case 1:
					if (enemyHit) {
						SoundManager.playSfx(R.raw.uder_kaktusem1);
						doShakeBasedOnWeapon();
					} else {
						SoundManager.playSfx(R.raw.palica_svih);
					}
					break;
				case 6:
					SoundManager.playSfx(R.raw.kulomet1);
					doShakeBasedOnWeapon();
					break;
				case 8:
					SoundManager.playSfx(R.raw.vybuch1);
					doShakeBasedOnWeapon();
					break;
				default:
					break;
				}

			}

			// A ranged weapon with no ammo left is replaced by a fresh type-0 item, and the
			// level's weapon pickup rerolls its type. The animation to restore becomes the type-0
			// stand animation, so the sprite matches the new weapon.
			if ((getItem().getAmmo() <= 0) && (!getItem().isMeele())) {
				pickedItem = null;
				pickedItem = new PickableWeaponItem(0, 0);
				pickedItem.forcePick();
				// reroll other weapon
				if (ScreenGame.getInstance().weaponPickableItem != null) {
					ScreenGame.getInstance().weaponPickableItem.rerollType();
				}

				lastAnimation = ANIMATION_STAND_PALICA;
				SoundManager.playSfx(R.raw.kohoutek1);
			}

			// Restores the animation saved by fire or playAnimationOnce, then releases the
			// one-shot lock and walking.
			setAnimation(lastAnimation);
			lastAnimation = -1;
			allowWalk = true;
			onceAnimating = false;

			// taking damage
			if (animationId == animations[getItem().getType()][PHASE_TAKE_DAMAGE] && ScreenGame.getInstance().isButtonPressed(0)) {
				// After the damage animation, both branches return to the stand animation whatever
				// the state of button 0.
				setStandAnim();
			} else if (animationId == animations[getItem().getType()][PHASE_TAKE_DAMAGE] && !ScreenGame.getInstance().isButtonPressed(0)) {
				setStandAnim();
			}

			// start meele cooldown
			if (getItem().getType() == 0 || getItem().getType() == 2
					|| getItem().getType() == 1) {
				// The cooldown starts after any one-shot animation ends while a type 0, 1 or 2
				// weapon is held, including the damage animation. An existing Timer is reused
				// through reset.
				int delay = 0;

				if (getItem().getType() == 0) {
					delay = MEELE_DELAY_PALICA;
				}

				if (getItem().getType() == 2) {
					delay = MEELE_DELAY_SEKERA;
				}

				if (getItem().getType() == 1) {
					delay = MEELE_DELAY_KAKTUS;
				}

				if (meeleDelay != null) {
					meeleDelay.reset(delay, this);
				} else {
					meeleDelay = new Timer(delay, this);
				}
				meeleDelay.start();

			}

		}
	}

	/**
	 * Starts a shot only if alive, not in any jump state and, for melee types 0 to 2, not cooling
	 * down. It plays the fire animation once and records targets for endOfSpriteAnimation; no
	 * damage is dealt here. If a one-shot animation is already playing, only lastAnimation is
	 * refreshed.
	 */
	public final void fire(final Enemy[] aEnemies) {
		if (life <= 0) {
			return;
		}

		if ((getItem().getType() == 0) || (getItem().getType() == 2)
				|| (getItem().getType() == 1)) {
			if (meeleDelay != null) {
				return;
			}
		}

		if (jumping || chargingJump || chargingEnding || jumpingEnding || animationPhase == PHASE_JUMP) {
			return;
		}
		if (playAnimationOnce(animations[getItem().getType()][PHASE_FIRE])) {
			animationPhase = PHASE_FIRE;
			// Overrides the animation saved by playAnimationOnce, so the fire animation always
			// ends in stand.
			lastAnimation = animations[getItem().getType()][PHASE_STAND];
			// loop through enemies
			enemiesLen = aEnemies.length;

			enemies = aEnemies;

			// check closest enemy
			int closestEnemyX;
			// These locals hide the fields of the same names; only the Enemy references are copied
			// out at the end.
			int closestEnemyX2;

			// Sentinels start beyond any real x: +1000000 for a rightward search for a minimum,
			// -1000000 for a leftward search for a maximum. Type 7 searches both ways, so it uses
			// one of each.
			if (this.getSpriteOrientation() == 0) {
				closestEnemyX = 1000000;
				closestEnemyX2 = 1000000;
			} else {
				closestEnemyX = -1000000;
				closestEnemyX2 = -1000000;
			}

			if (getItem().getType() == 7) {
				closestEnemyX = 1000000;
				closestEnemyX2 = -1000000;
			}

			Enemy tmpClosestEnemy = null;
			Enemy tmpClosestEnemy2 = null;

			for (int i = 0; i < enemiesLen; i++) {
				if (enemies[i] != null) {
					if (enemies[i].alive) {
						if (getItem().getType() == 7) {

							// Type 7 considers only enemies within range and keeps the nearest one
							// on each side; an enemy at exactly posX can fill both slots.
							if (inRange(enemies[i].posX)) {
								if (enemies[i].posX >= posX) {
									if (enemies[i].posX < closestEnemyX) {
										closestEnemyX = enemies[i].posX;
										tmpClosestEnemy = enemies[i];
									}
								}

								if (enemies[i].posX <= posX) {
									if (enemies[i].posX > closestEnemyX2) {
										closestEnemyX2 = enemies[i].posX;
										tmpClosestEnemy2 = enemies[i];
									}
								}
							}
						} else {
							// Other weapons take the nearest living enemy on the facing side with
							// no range check here; range is checked when damage is applied.
							if (this.getSpriteOrientation() == 0) {
								if (enemies[i].posX >= posX) {
									if (enemies[i].posX < closestEnemyX) {
										closestEnemyX = enemies[i].posX;
										tmpClosestEnemy = enemies[i];
									}
								}

							} else {

								if (enemies[i].posX <= posX) {
									if (enemies[i].posX > closestEnemyX) {
										closestEnemyX = enemies[i].posX;
										tmpClosestEnemy = enemies[i];
									}
								}

							}
						}

					}
				}
			}

			// closestEnemy2 keeps its previous value for weapons other than type 7, but only the
			// type-7 branch of endOfSpriteAnimation reads it.
			closestEnemy = tmpClosestEnemy;
			if (getItem().getType() == 7) {
				closestEnemy2 = tmpClosestEnemy2;
			}

		} else {

			// Another one-shot animation is running, so no shot is taken; when that animation ends
			// it returns to stand.
			lastAnimation = animations[getItem().getType()][PHASE_STAND];
		}

	}

	/**
	 * timer loop
	 */
	@Override
	public final void fireTimer(final int timerId) {
		// Ends the melee cooldown. fire checks meeleDelay for null, and the next swing creates a
		// new Timer.
		meeleDelay = null;
	}

	/**
	 * Unlike setStandAnim, this sets stand even during jump phases and clears every jump, one-shot
	 * and walk flag; update uses it to finish a landing.
	 */
	public final void forceStandAnim() {
		setAnimation(animations[getItem().getType()][PHASE_STAND]);
		animationPhase = PHASE_STAND;
		onceAnimating = false;
		onceAnimating = false;
		jumping = false;
		chargingJump = false;
		chargingEnding = false;
		jumpingEnding = false;
		walkButtonPressed = false;
		allowWalk = true;

	}

	public final int getAmmo() {
		return getItem().getAmmo();
	}

	/**
	 * Picks the nearest living enemy on either side from ScreenGame's enemy array. A Companion
	 * ignores enemies of type 4. Any other object, when a companion exists, ignores enemies held
	 * as lockedEnemy by the first two companionsForLevel entries. On equal distance the left enemy
	 * wins, because the right one must be strictly nearer; null means no enemy qualified.
	 */
	final Enemy getClosestEnemy() {
		Enemy result = null;

		tmpClosestEnemy = null;
		tmpClosestEnemy2 = null;
		closestEnemyX = 1000000;
		closestEnemyX2 = -1000000;

		for (int i = 0; i < ScreenGame.getInstance().MAX_ENEMIES; i++) {
			if (ScreenGame.getInstance().enemies[i] == null) {
				continue;
			}

			if (!ScreenGame.getInstance().enemies[i].alive) {
				continue;
			}

			if (this instanceof Companion) {
				if (ScreenGame.getInstance().enemies[i].type == 4) {
					continue;
				}
			}

			// check if locked
			boolean isLocked = false;
			if (ScreenGame.getInstance().companion != null) {
				if (this != ScreenGame.getInstance().companion) {
					if (ScreenGame.getInstance().companionsForLevel != null) {
						// Exactly two entries are read, so companionsForLevel needs at least two
						// non-null elements whenever a companion is present.
						for (int k = 0; k < 2; k++) {
							if (ScreenGame.getInstance().companionsForLevel[k].lockedEnemy == ScreenGame.getInstance().enemies[i]) {
								isLocked = true;
							}
						}
					}
				}
			}

			if (!isLocked) {
				if (ScreenGame.getInstance().enemies[i].posX >= posX) {
					if (ScreenGame.getInstance().enemies[i].posX < closestEnemyX) {
						closestEnemyX = ScreenGame.getInstance().enemies[i].posX;
						tmpClosestEnemy = ScreenGame.getInstance().enemies[i];
					}
				}

				if (ScreenGame.getInstance().enemies[i].posX <= posX) {
					if (ScreenGame.getInstance().enemies[i].posX > closestEnemyX2) {
						closestEnemyX2 = ScreenGame.getInstance().enemies[i].posX;
						tmpClosestEnemy2 = ScreenGame.getInstance().enemies[i];
					}
				}

			}

		}

		if (tmpClosestEnemy2 == null && tmpClosestEnemy != null) {
			result = tmpClosestEnemy;
		} else if (tmpClosestEnemy == null && tmpClosestEnemy2 != null) {
			result = tmpClosestEnemy2;
		} else if (tmpClosestEnemy != null && tmpClosestEnemy2 != null) {
			if (Math.abs(tmpClosestEnemy.posX - posX) < Math.abs(tmpClosestEnemy2.posX - posX)) {
				result = tmpClosestEnemy;
			} else {
				result = tmpClosestEnemy2;
			}
		}

		return result;
	}

	/**
	 * Lazily creates and force-picks a type-0 weapon, so this never returns null and callers can
	 * index animations with getType() without a null check.
	 */
	public PickableWeaponItem getItem() {
		if (pickedItem == null) {

			pickedItem = new PickableWeaponItem(0, 0);
			pickedItem.forcePick();

		}
		return pickedItem;
	}

	@Override
	public final int getSpriteAnimationX() {
		return displayX;
	}

	@Override
	public final int getSpriteAnimationY() {
		// Besides returning displayY, this snaps posY back to the ground whenever no jump is in
		// flight.
		if (!jumping) {
			posY = MainCanvas.mainPosY;
		}
		return displayY;
	}

	/**
	 * Adds life up to defaultLife; for example, 90 + 30 with a cap of 100 gives 100. It then shows
	 * an image effect 30 pixels above the player and refreshes the health HUD.
	 */
	public final void heal(final int aLifePoints) {
		life += aLifePoints;
		if (life > defaultLife) {
			life = defaultLife;
		}

		ScreenGame.getInstance().createImageEffect(posX, posY - 30, 277);
		ScreenGame.getInstance().refreshHudHealth();
	}

	/**
	 * True when aX is within the weapon range of posX, bounds included. A companion uses half the
	 * range under integer division, so range 150 allows 75, unless ScreenGame.bossPlayer is set,
	 * when it uses the full range.
	 */
	boolean inRange(final int aX) {
		boolean result = true;
		if (!isCompanion()) {
			if (Math.abs(aX - posX) > getItem().getRange()) {
				result = false;
			}
		} else {
			// in boss battle it fires from longer range
			if (ScreenGame.getInstance() != null && ScreenGame.getInstance().bossPlayer != null) {
				if (Math.abs(aX - posX) > getItem().getRange()) {
					result = false;
				}

			} else {
				if (Math.abs(aX - posX) > (getItem().getRange() / 2)) {
					result = false;
				}
			}
		}

		return result;

	}

	/**
	 * Example with posX 100 and range 50: an object at aX 170 with half width 30 spans 140 to 200,
	 * overlaps 50 to 150 and gives true. At aX 190 it spans 160 to 220 and gives false.
	 */
	final boolean inRangeOfCentered(final int aX, final int aW2) {
		// checks if an object centered at aX with half width aW2 overlaps the weapon range
		return ((((aX - aW2) <= (posX + getItem().getRange())) && ((aX + aW2) >= (posX - getItem().getRange()))) || (((aX - aW2) <= (posX - getItem().getRange()))
				&& ((aX + aW2) >= (posX + getItem().getRange()))) || ((posX > (aX - aW2)) && (posX < (aX + aW2))));

	}

	@Override
	public final void initSpriteAnimation(final int aNumAnim, final MPlayer aTarget) {

		// Sets the animation and refreshes the weapon images for the upgrade level. It then looks
		// the id up in the 9 by 6 table: stand and run loop from offset 0, and every other phase
		// gets loop offset -1. An id not in the table gets no loop offset call.
		aTarget.setAnimation(aNumAnim);

		setLevelAnimations();
		for (int j = 0; j < 6; j++) {
			for (int i = 0; i < 9; i++) {

				if (aNumAnim == animations[i][j]) {
					switch (j) {
					case PHASE_STAND:
						aTarget.setLoopOffset((0));
						return;
					case PHASE_RUN:
						aTarget.setLoopOffset((0));
						return;

					case PHASE_FIRE:
						aTarget.setLoopOffset(-1);
						return;
					case PHASE_TAKE_DAMAGE:
						aTarget.setLoopOffset(-1);
						return;
					case PHASE_DIE:
						aTarget.setLoopOffset(-1);
						return;
					case PHASE_JUMP:
						aTarget.setLoopOffset(-1);
						return;

					default:
						break;
					}
				}
			}
		}

	}

	/**
	 * Returns false in this class; inRange and specialDataTakeDamage branch on it.
	 */
	boolean isCompanion() {
		return false;
	}

	public final boolean isJumping() {
		return jumping;
	}

	/**
	 * Starts the flight: resets the step counter, marks the jump as rising, plays one of the jump
	 * sounds and reports the jump for achievements. The longest-jump requirement counts only when
	 * the charge reached maxChargeDuration - 1, the top level that update allows.
	 */
	public final void jump() {
		if (life <= 0) {
			return;
		}

		if (jumping) {
			return;
		}

		precalculatedJumpCounter = 0;
		jumping = true;
		jumpUp = true;
		jumpDown = false;

		switch (Common.getRandomUInt(3) + 1) {
		case 1:
			SoundManager.playSfx(R.raw.hrdina_skok1);
			break;
		case 2:
			SoundManager.playSfx(R.raw.hrdina_skok2);
			break;
		case 3:
			SoundManager.playSfx(R.raw.hrdina_skok3);
			break;
		default:
			break;
		}
		MainCanvas.getInstance().achivsController.checkRequirements(AchievementTypes.AT_JUMP, 1, null);
		if (chargeJumpDuration >= this.precalculatedJumpPosX.length - 1) {
			MainCanvas.getInstance().achivsController.checkRequirements(AchievementTypes.AT_JUMP_LONGEST, 1, null);
		}

	}

	/**
	 * Moves left by MOVE_SPEED sixteenths when alive, outside every jump state and not locked by a
	 * one-shot animation. It sets dir 1, switches to the run animation if it is not already
	 * running, and clamps posX at 0.
	 */
	public final void moveLeft() {
		if (life <= 0) {
			return;
		}

		if (jumping || chargingJump || chargingEnding || jumpingEnding) {
			return;
		}

		if (!allowWalk) {
			return;
		}

		walkButtonPressed = true;

		posXshifted -= MOVE_SPEED;

		setDir((byte) 1);

		if (animation != animations[getItem().getType()][PHASE_RUN]) {
			setRunAnim();

		}

		recalcPos();

		if (posX <= 0) {
			setPositionX(0);
			recalcPos();
		}

	}

	/**
	 * Mirror of moveLeft with dir 0, clamped at the level width and stopped at the nest by
	 * checkCollisionWithNest.
	 */
	public final void moveRight() {
		if (life <= 0) {
			return;
		}

		if (jumping || chargingJump || chargingEnding || jumpingEnding) {
			return;
		}

		if (!allowWalk) {
			return;
		}

		walkButtonPressed = true;

		posXshifted += MOVE_SPEED;

		setDir((byte) 0);

		if (animation != animations[getItem().getType()][PHASE_RUN]) {
			setRunAnim();

		}

		recalcPos();

		if (posX >= Levels.getCurrentLevelWidth()) {
			setPositionX(Levels.getCurrentLevelWidth());
			recalcPos();
		}

		checkCollisionWithNest();
	}

	public void paint(Graphics g) {
		this.paintAnimation(g);
	}

	/**
	 * Starts a one-shot animation only when none is playing, saving the current one in
	 * lastAnimation and locking walking. Otherwise it returns false and changes nothing.
	 * endOfSpriteAnimation undoes the lock.
	 */
	public final boolean playAnimationOnce(final int aNumber) {
		if (!onceAnimating) {
			onceAnimating = true;
			allowWalk = false;
			lastAnimation = animation;

			setAnimation(aNumber);
			return true;
		}

		return false;

	}

	/**
	 * Derives posX from posXshifted by dropping the four fraction bits, so 1606 gives 100. It also
	 * derives the screen x from ScreenGame.scrollX and copies posY into displayY.
	 */
	public final void recalcPos() {
		posX = posXshifted >> 4;
		displayX = posX - ScreenGame.getInstance().scrollX;
		displayY = posY;
	}

	/**
	 * endOfSpriteAnimation asks this before every ammo deduction.
	 */
	public boolean reduceAmmo() {
		return true;
	}

	/**
	 * Drops the weapon, explosion rectangle and cooldown timer references.
	 */
	public void release() {
		pickedItem = null;
		explosionRect = null;
		meeleDelay = null;
	}

	/**
	 * Returns to stand when the walk button is released, unless a one-shot animation holds
	 * allowWalk false.
	 */
	public final void releaseWalkButton() {
		if (life <= 0) {
			return;
		}

		if (allowWalk) {
			walkButtonPressed = false;
			setStandAnim();
		}
	}

	/**
	 * Restores a fresh start: rank-based life, the default weapon through a null pickedItem, the
	 * starting x on the ground, and cleared jump and walk flags.
	 */
	public final void reset() {
		life = ((MainCanvas.getInstance().achivsController.getCurrentRankLevel() - 1) * RANK_LIFE_MULTIPLIER) + 100;
		defaultLife = ((MainCanvas.getInstance().achivsController.getCurrentRankLevel() - 1) * RANK_LIFE_MULTIPLIER) + 100;
		pickedItem = null;

		posX = startX;

		posXshifted = this.posX << 4;

		displayX = posX - ScreenGame.getInstance().scrollX;

		posY = MainCanvas.mainPosY;
		displayY = posY;

		onceAnimating = false;
		jumping = false;
		chargingJump = false;
		chargingEnding = false;
		jumpingEnding = false;

		walkButtonPressed = false;
		allowWalk = true;
	}

	/**
	 * Skipped during charging and landing phases. Otherwise it clears the one-shot lock, so
	 * endOfSpriteAnimation ignores the end of the die animation, and plays one of two death
	 * sounds.
	 */
	public final void setDieAnim() {
		if (!(chargingJump) && !(chargingEnding) && !(jumpingEnding)) {
			onceAnimating = false;
			setAnimation(animations[getItem().getType()][PHASE_DIE]);
			animationPhase = PHASE_DIE;
			walkButtonPressed = false;

			switch (Common.getRandomUInt(2) + 1) {
			case 1:
				SoundManager.playSfx(R.raw.hrdina_smrt1);
				break;
			case 2:
				SoundManager.playSfx(R.raw.hrdina_smrt2);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows the fire animation without the one-shot lock and without choosing targets; fire is the
	 * path that records targets.
	 */
	public final void setFireAnim() {
		if (!chargingJump && !chargingEnding && !jumpingEnding)
		{
			setAnimation(animations[getItem().getType()][PHASE_FIRE]);
			animationPhase = PHASE_FIRE;

		}
	}

	/**
	 * Equips the level's starting weapon. When aLevel + 1 > 3 (aLevel 3 and above), a starting
	 * type of 0 or -1 becomes type 3; for example, aLevel 2 keeps 0 and aLevel 3 gets 3.
	 */
	public final void setItemForLevel(int aLevel) {
		pickedItem = null;
		int weapon = Levels.getStartingWeaponTypeForLevel(aLevel);

		if ((weapon == 0 || weapon == -1) && aLevel + 1 > 3 ) {
			weapon = 3;
		}
		
		pickedItem = new PickableWeaponItem(weapon, 0);
		pickedItem.forcePick();

		setStandAnim();

		updateAnimation();
	}

	/**
	 * Enters PHASE_JUMP at frame 1 and zeroes the jump frame delay. Calls made while already in
	 * the phase, or while a charge or landing is ending, change nothing.
	 */
	public final void setJumpAnim() {
		if (animationPhase != PHASE_JUMP) {
			if (!(chargingEnding) && !(jumpingEnding)) {
				setAnimation(animations[getItem().getType()][PHASE_JUMP]);
				animationPhase = PHASE_JUMP;
				getPlayer().setFrame(1);
				jumpFrameDelay = 0;
			}
		}
	}

	/**
	 * Reads pickedItem directly rather than through getItem, so a weapon must already be set. The
	 * upgrade level comes from the shop entry for that weapon type.
	 */
	public void setLevelAnimations() {

		int type = pickedItem.getType();
		int upgradeLevel = (MainCanvas.getInstance().shopController
				.getLevelOfItem(MainCanvas.getInstance().shopController.currentWeapons[type]));
		setUpgradeLevel(upgradeLevel, type);

	}

	/**
	 * Keeps posXshifted in step with posX. The fraction bits are dropped, so the next move counts
	 * from a whole pixel.
	 */
	public final void setPositionX(final int aPosX) {
		this.posX = aPosX;
		posXshifted = this.posX << 4;
	}

	public final void setPositionY(final int aPosY) {
		this.posY = aPosY;
		displayY = posY;
	}

	public final void setRunAnim() {
		if (!chargingJump && !chargingEnding && !jumpingEnding)
		{
			setAnimation(animations[getItem().getType()][PHASE_RUN]);
			animationPhase = PHASE_RUN;
		}
	}

	/**
	 * Sets speed to 10/21 of an image width from Resources, chosen by ScreenGame.isUnderground and
	 * Levels.isNight. For example, width 420 gives 200 sixteenths, or 12.5 pixels per move call.
	 */
	public void setSpeed() {

		int speedLevelWidth = ScreenGame.isUnderground() ? Resources.resImgsW[348] : (Levels.isNight == 0) ? Resources.resImgsW[62]
				: Resources.resImgsW[63];

		MOVE_SPEED = (((speedLevelWidth) * 10) / 21);
		DEFAULT_SPEED = MOVE_SPEED;
	}

	/**
	 * Ignored during charging and landing phases; otherwise it also clears the one-shot lock.
	 */
	public void setStandAnim() {
		if (!chargingJump && !chargingEnding && !jumpingEnding) {
			setAnimation(animations[getItem().getType()][PHASE_STAND]);
			animationPhase = PHASE_STAND;
			onceAnimating = false;

		}
	}

	/**
	 * Plays the damage animation once. If another one-shot animation is running, that animation is
	 * not replaced, yet animationPhase still becomes PHASE_TAKE_DAMAGE.
	 */
	public final void setTakeDamageAnim() {
		if (!chargingJump && !chargingEnding && !jumpingEnding){
			playAnimationOnce(animations[getItem().getType()][PHASE_TAKE_DAMAGE]);
			animationPhase = PHASE_TAKE_DAMAGE;
		}
	}

	/**
	 * Swaps image slots of the sprite data for the given upgrade level: the weaponsUpgradeImages
	 * row chosen by weapon type goes into the image slot with the same index. aLevel must be a
	 * valid column of those rows.
	 */
	public void setUpgradeLevel(final int aLevel, final int aItemType) {

		switch (aItemType) {
		case 0:
		case 2:
			getPlayer().data.imageVector.setElementAt(ScreenGame.getInstance().weaponsUpgradeImages[0][aLevel], 0);
			getPlayer().data.imageVector.setElementAt(ScreenGame.getInstance().weaponsUpgradeImages[1][aLevel], 1);
			break;

		case 1:
			getPlayer().data.imageVector.setElementAt(ScreenGame.getInstance().weaponsUpgradeImages[0][aLevel], 0);
			getPlayer().data.imageVector.setElementAt(ScreenGame.getInstance().weaponsUpgradeImages[2][aLevel], 2);
			break;

		case 3:
		case 7:
			getPlayer().data.imageVector.setElementAt(ScreenGame.getInstance().weaponsUpgradeImages[2][aLevel], 2);
			break;

		case 4:
		case 5:
		case 6:
			getPlayer().data.imageVector.setElementAt(ScreenGame.getInstance().weaponsUpgradeImages[1][aLevel], 1);
			break;

		case 8:
			getPlayer().data.imageVector.setElementAt(ScreenGame.getInstance().weaponsUpgradeImages[2][aLevel], 2);
			getPlayer().data.imageVector.setElementAt(ScreenGame.getInstance().weaponsUpgradeImages[3][aLevel], 3);
			break;
		default:
			break;
		}
	}

	/**
	 * Ignored while the revive timer runs (unless aIfZeroIsDeath) and while jumping. The first
	 * lethal hit that is not forced, with special object life above 0, leaves life unchanged and
	 * calls playerIsGoingToDie. After that, hits subtract damage while adrenalineTimer is null.
	 * Example: life 30 and damage 40 give the reprieve first; the next such hit sets life to 0.
	 */
	public final void takeDamage(final int aDamage, final boolean aIfZeroIsDeath) {

		if (ScreenGame.getInstance() != null) {
			if (ScreenGame.getInstance().reviveTimer != null && !aIfZeroIsDeath) {
				return;
			}
		}

		// ignore if jumping
		if (jumping) {
			return;
		}

		// life != 0 keeps the reprieve from applying to a player who is already dead.
		if (life - aDamage <= 0 && !aIfZeroIsDeath && life != 0 && ScreenGame.getInstance().specialDataObjectLife > 0 && continueWindowAllowed) {
			switch (Common.getRandomUInt(2)) {
			case 0:
				SoundManager.playSfx(R.raw.zasah_muz1);
				break;
			case 1:
				SoundManager.playSfx(R.raw.zasah_muz2);
				break;
			default:
				break;
			}
			// do not zero life, prevent death
			continueWindowAllowed = false;
			ScreenGame.getInstance().playerIsGoingToDie();
		} else if ((life > 0 || aIfZeroIsDeath) && (ScreenGame.getInstance().adrenalineTimer == null)
				&& (!jumping || aIfZeroIsDeath)) {

			switch (Common.getRandomUInt(2)) {
			case 0:
				SoundManager.playSfx(R.raw.zasah_muz1);
				break;
			case 1:
				SoundManager.playSfx(R.raw.zasah_muz2);
				break;
			default:
				break;
			}

			life -= aDamage;

			if (ScreenGame.getInstance() != null) {
				if (ScreenGame.getInstance().showHealthTimer == null) {
					// The health display timer uses id 12 with ScreenGame as delegate and is
					// reused through reset when it already exists.
					ScreenGame.getInstance().showHealthTimer = new Timer(2000, ScreenGame.getInstance(), 12);
				} else {
					ScreenGame.getInstance().showHealthTimer.reset(2000, ScreenGame.getInstance(), 12);
				}
				ScreenGame.getInstance().showHealthTimer.start();
			}

			// Death clamps life at 0, plays the die animation and starts ScreenGame's
			// endDelayFixTimer; a survivable hit plays the damage animation and spawns blood.
			if (life <= 0) {
				life = 0;
				setDieAnim();
				if (ScreenGame.getInstance().endDelayFixTimer == null)
				{
					ScreenGame.getInstance().endDelayFixTimer = new Timer(2000);
				} else {
					ScreenGame.getInstance().endDelayFixTimer.reset(2000);
				}
				ScreenGame.getInstance().endDelayFixTimer.start();
			} else {
				setTakeDamageAnim();
				ScreenGame.getInstance().bm.createBlood(posX, displayY, 3, this);
			}

			ScreenGame.getInstance().refreshHudHealth();
		}
	}

	public final void takeDamageWithKnockback(final int aDamage, final int aKnowckbackStrength) {
		// Applies the damage through takeDamage without forcing death.
		takeDamage(aDamage, false);
		// knockback strength unused
	}

	/**
	 * Per-tick driver, in this order: speed from the slowing collision, hand-stepped jump frames,
	 * melee cooldown, charge level, jump motion, molotov explosion, the normal animation step
	 * outside PHASE_JUMP, then frame-keyed sounds.
	 */
	public void update() {

		if (ScreenGame.getInstance().rm != null) {
			if (ScreenGame.getInstance().rm.collides(this)) {
				MOVE_SPEED = DEFAULT_SPEED / 2;
			} else {
				MOVE_SPEED = DEFAULT_SPEED;
			}
		}

		// /////////////////////////////////////////// jumping animation
		// handling
		if (animationPhase == PHASE_JUMP && !chargingJump) {

			// While rising, frame 1 goes to 2 and then to 3, each after jumpFrameMaxDelay ticks.
			if (jumpUp) {
				if (getPlayer().getCurrentFrame() == 1) {
					if (jumpFrameDelay >= jumpFrameMaxDelay) {
						getPlayer().setFrame(2);
						jumpFrameDelay = 0;
					}
				}

				if (getPlayer().getCurrentFrame() == 2) {
					if (jumpFrameDelay >= jumpFrameMaxDelay) {
						getPlayer().setFrame(3);
						jumpFrameDelay = 0;
					}
				}
			}

			// After a charge is released the player is not yet airborne and stays on frame 1; once
			// the frame delay passes, jump() starts the flight.
			if (!jumping) {
				if (getPlayer().getCurrentFrame() == 1) {
					if (jumpFrameDelay >= jumpFrameMaxDelay) {
						chargingEnding = false;
						jump();
						jumpFrameDelay = 0;
					}
				}
			}

			// After landing, frame 3 goes to 5, then on frame 5 the landing sound plays and
			// forceStandAnim runs. The frame-5 check comes first, so frame 5 waits a full delay
			// before the player stands.
			if (!jumping && jumpDown) {
				if (getPlayer().getCurrentFrame() == 5) {
					if (jumpFrameDelay >= jumpFrameMaxDelay) {
						jumpingEnding = false;
						SoundManager.playSfx(R.raw.hrdina_dopad1);
						forceStandAnim();
					}
				}

				if (getPlayer().getCurrentFrame() == 3) {
					if (jumpFrameDelay >= jumpFrameMaxDelay) {
						getPlayer().setFrame(5);
						jumpFrameDelay = 0;
					}
				}
			}

			jumpFrameDelay++;
		}

		// /////////////////////////////////////////// jumping animation
		// handling ends

		// meele cooldown
		if (meeleDelay != null) {
			meeleDelay.update();
		}

		// Add more when jumping is charged
		if (chargingJump) {
			// The charge climbs one level per tick, since chargingJumpMaxDelay is 0, up to
			// maxChargeDuration - 1, the last valid arc index.
			if (chargeJumpDuration < (maxChargeDuration - 1)) {
				if (chargingJumpDelayCounter < chargingJumpMaxDelay) {
					chargingJumpDelayCounter++;
				} else {
					chargingJumpDelayCounter = 0;
					chargeJumpDuration++;
				}
			}
		}

		updateJump();

		// update explosion pos if necessary
		if (onceAnimating) {
			// During the molotov fire animation, an explosion is created every tick at the centre
			// of collision rectangle 0, offset from posX and posY; a null rectangle creates none.
			if (animation == ANIMATION_FIRE_MOLOTOV) {
				explosionRect = getPlayer().getCollisionRect(0);

				if (explosionRect != null) {
					ScreenGame.getInstance().em.createExplosion(
							this.posX + explosionRect[0] + (explosionRect[2] >> 1),
							this.posY + explosionRect[1] + (explosionRect[3] >> 1));
				}
			}
		}

		if (animationPhase != PHASE_JUMP) {
			// Jump frames are set by hand above, which is why the normal animation step is skipped
			// in PHASE_JUMP.
			isNotdelayed = updateAnimation();
		}

		if (animationPhase == PHASE_RUN && isNotdelayed) {
			// Footsteps play on run frames 0 and 3, alternating between the two sounds.
			if (getPlayer().getCurrentFrame() == 0 || getPlayer().getCurrentFrame() == 3) {
				if (sfxGate) {
					SoundManager.playSfx(R.raw.krok_pisek1);
				} else {
					SoundManager.playSfx(R.raw.krok_pisek2);
				}

				sfxGate = !sfxGate;
			}
		}

		if (animationPhase == PHASE_FIRE && isNotdelayed) {

			// Fire sounds for the listed animations play on the second-to-last frame. Weapons
			// whose sound depends on a hit are handled in endOfSpriteAnimation or just below.
			if (getPlayer().getCurrentFrame() == getPlayer().getFrameCount() - 2) {

				switch (animation) {
				case ANIMATION_FIRE_PUSKA:
					SoundManager.playSfx(R.raw.puska1);
					doShakeBasedOnWeapon();
					break;
				case ANIMATION_FIRE_PISTOL:
					SoundManager.playSfx(R.raw.pistole2);
					doShakeBasedOnWeapon();
					break;
				case ANIMATION_FIRE_PALICA:
					SoundManager.playSfx(R.raw.palica_svih);
					break;
				case ANIMATION_FIRE_SEKERA:
					SoundManager.playSfx(R.raw.sekera_svih);
					break;
				case ANIMATION_FIRE_RUMCAJS:
					SoundManager.playSfx(R.raw.kulovnice1);
					doShakeBasedOnWeapon();
					break;
				case ANIMATION_FIRE_DVOJ_PISTOL:
					SoundManager.playSfx(R.raw.dvojita_pistol1);
					doShakeBasedOnWeapon();
					break;
				default:
					break;
				}
			}
		}

		// special case of sound, since he should play sound only if it checks
		// for enemies and hits
		if (animationPhase == PHASE_FIRE && !isNotdelayed && animation == ANIMATION_FIRE_SEKERA) {
			// SEKERA plays its hit sound on the last frame at delay 2, and only if willHit
			// predicts a hit; willHit may also clear closestEnemy.
			if ((getPlayer().getCurrentFrame() == getPlayer().getFrameCount() - 1) && (getPlayer().getCurrentDelay() == 2)) {

				if (willHit(ANIMATION_FIRE_SEKERA)) {
					SoundManager.playSfx(R.raw.sekyra1);
					doShakeBasedOnWeapon();
				}
			}
		}

	}

	/**
	 * Moves one step along the arc chosen by chargeJumpDuration while airborne: posY drops by the
	 * step's rise, and posX moves by the step's x delta in the jump direction, clamped to the
	 * level and the nest. Past the middle step the jump counts as descending. Once posY reaches
	 * the ground the player lands and jumpingEnding is set for update's landing frames.
	 */
	public final void updateJump() {
		// jumping
		if (!chargingJump) {
			if (jumping) {
				setPositionY((posY - precalculatedJumpPosY[chargeJumpDuration][precalculatedJumpCounter >> 1]));

				// MOVE
				jumpOrientation = getSpriteOrientation();

				// A back jump travels opposite to the facing direction.
				if (backJumping) {
					if (jumpOrientation == 0) {
						jumpOrientation = 1;
					} else {
						jumpOrientation = 0;
					}
				}

				if (jumpOrientation == 0) {
					setPositionX(posX + precalculatedJumpPosX[chargeJumpDuration][precalculatedJumpCounter >> 1]);
				} else {
					setPositionX(posX - precalculatedJumpPosX[chargeJumpDuration][precalculatedJumpCounter >> 1]);

				}

				if (posX <= 0) {
					setPositionX(0);
				}

				if (posX >= Levels.getCurrentLevelWidth()) {
					setPositionX(Levels.getCurrentLevelWidth());
				}

				checkCollisionWithNest();

				// Example: an arc of 9 steps turns to descending once counter >> 1 reaches 9 >> 1
				// = 4, that is at counter 8.
				if (precalculatedJumpCounter >> 1 > 0) {
					if ((precalculatedJumpCounter >> 1) >= (precalculatedJumpPosX[chargeJumpDuration].length >> 1)) {

						jumpUp = false;
						jumpDown = true;
					}
				}

				// Landing clamps posY to the ground and releases walking and the one-shot lock;
				// the step counter stops advancing.
				if (posY >= MainCanvas.mainPosY) {
					posY = MainCanvas.mainPosY;
					jumping = false;
					allowWalk = true;
					onceAnimating = false;
					chargingEnding = false;
					jumpingEnding = true;
					updateAnimation();
				} else {
					precalculatedJumpCounter++;
				}

				recalcPos();
			}
		}
	}

	@Override
	public final void updateSpritePosition(final int aX, final int aY) {
	}

	/**
	 * Predicts whether the shot of fire animation aNumber will hit, using the same single-target
	 * rules for the special object as endOfSpriteAnimation. As there, it sets closestEnemy to null
	 * when the object intercepts, which changes what endOfSpriteAnimation damages later. Any other
	 * animation id gives false.
	 */
	public final boolean willHit(final int aNumber) {
		boolean result = false;

		if (aNumber == animations[getItem().getType()][PHASE_FIRE]) {

			if (closestEnemy == null) {
				if (ScreenGame.getInstance().specialDataIndex != -1
						&& (ScreenGame.getInstance().specialDataType == 2 || ScreenGame.getInstance().specialDataType == 3)) {

					if (!getItem().isMeele()) {
						if (inRange(ScreenGame.getInstance().specialDataPosX)) {
							if (this.getSpriteOrientation() == 1) {
								// shot goes just from this side
								if (posX > ScreenGame.getInstance().specialDataPosX) {
									result = true;
								}
							}
							if (this.getSpriteOrientation() == 0) {
								// shot goes just from this side
								if (posX < ScreenGame.getInstance().specialDataPosX) {
									result = true;
								}
							}
						}
					} else {
						if (inRangeOfCentered(ScreenGame.getInstance().specialDataPosX, ScreenGame.getInstance().bigBossW2)) {
							result = true;
						}
					}
				}
			} else {
				if (ScreenGame.getInstance().specialDataIndex != -1
						&& (ScreenGame.getInstance().specialDataType == 2 || ScreenGame.getInstance().specialDataType == 3)) {

					if (!getItem().isMeele()) {
						if (inRange(ScreenGame.getInstance().specialDataPosX)) {
							if (this.getSpriteOrientation() == 1) {
								// shot goes just from this side

								if (ScreenGame.getInstance().specialDataPosX > closestEnemy.posX && ScreenGame.getInstance().specialDataPosX < posX) {
									result = true;
									closestEnemy = null;
								}
							}
							if (this.getSpriteOrientation() == 0) {
								// shot goes just from this side

								if (ScreenGame.getInstance().specialDataPosX < closestEnemy.posX && ScreenGame.getInstance().specialDataPosX > posX) {
									result = true;
									closestEnemy = null;

								}
							}
						}
					} else {
						if (inRangeOfCentered(ScreenGame.getInstance().specialDataPosX, ScreenGame.getInstance().bigBossW2)) {
							result = true;
							closestEnemy = null;
						}
					}
				}
			}

			// Otherwise a remaining target within range counts as a hit.
			if (closestEnemy != null) {
				if (inRange(closestEnemy.posX)) {
					result = true;
				}
			}

		}

		return result;
	}
}
