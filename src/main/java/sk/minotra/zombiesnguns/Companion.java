/*
 * A Player that follows a leader set through setBoss. On each update it walks back toward the
 * leader when it is farther than borderWidth away. Otherwise it picks an enemy, turns toward it,
 * and either closes in or fires, and validMove stops any step toward a target that would pass
 * borderWidth. Damage is rolled from the shop's weapon stats, and sprite images are swapped by
 * weapon type and shop upgrade level.
 */
package sk.minotra.zombiesnguns;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiesnguns.animations.MSpriteData;
import sk.minotra.zombiesnguns.pickable.PickableWeaponItem;

public class Companion extends Player {
    private Player boss = null;
    private Enemy closestEnemy = null;
    public Enemy lockedEnemy = null;
    private int borderWidth = 0;
    public boolean consumable = false;

    public Companion(final MSpriteData data) {
        super(data);
        // Fixed per instance: WIDTH2 minus a fifth of WIDTH, plus a random offset strictly between
        // -WIDTH/20 and WIDTH/20. With WIDTH 480 and WIDTH2 240 it lies between 121 and 167.
        borderWidth = MainCanvas.WIDTH2 - MainCanvas.WIDTH/5 + Common.getRandomInt(MainCanvas.WIDTH/20);
    }
    
    
    
    /**
     * Direction 1 tests a step left and any other value a step right. posXshifted holds the
     * position scaled by 16, so MOVE_SPEED is added before the >>4; with MOVE_SPEED 100 the check
     * looks about 6 pixels ahead. It needs a non-null boss, which update guarantees before
     * calling.
     */
    private boolean validMove(int direction){
        if (direction == 1){
            if(((posXshifted-MOVE_SPEED)>>4) < (boss.posX - borderWidth)){
                return false;
            }
        }else{
            if(((posXshifted+MOVE_SPEED)>>4) > (boss.posX + borderWidth)){
                return false;
            }
        }
        return true;
    }

    @Override
    public final void doDamageToEnemy(final Enemy e, PickableWeaponItem pickedItem) {
        if (e != null) {
            // Damage runs from stat 0 up to, but not including, stat 1 of the shop's current
            // weapon for the picked item's type. It is stat 0 when the two are equal, and 0 when
            // stat 1 is 0, 1 or below stat 0.
            e.takeDamage(Common.getRandomUIntInRange(MainCanvas.getInstance().shopController.currentWeapons[pickedItem.getType()].getStat(0),
                    MainCanvas.getInstance().shopController.currentWeapons[pickedItem.getType()].getStat(1)),
                    pickedItem, posX);
        }
    }

    @Override
    boolean isCompanion() {
        return true;
    }

    @Override
    public final void paint(final Graphics g) {
        super.recalcPos();
        super.paint(g);
    }

    @Override
    public final boolean reduceAmmo() {
        return false; // companions never use up ammo
    }

    @Override
    public void release() {
        // Clears only the references this class holds.
        boss = null;
        closestEnemy = null;
        lockedEnemy = null;
    }

    public final void setBoss(final Player boss) {
        this.boss = boss;
    }

    @Override
    public final void setLevelAnimations() {

        int itemType = pickedItem.getType();
        setUpgradeLevel(MainCanvas.getInstance().shopController.getLevelOfItem(
                MainCanvas.getInstance().shopController.currentWeapons[itemType]), itemType);

    }

    @Override
    public void setSpeed() {

        // Only weapon types 0, 3 and 5 set a speed; other types keep the previous MOVE_SPEED, and
        // DEFAULT_SPEED copies whichever value results.
        if (pickedItem.getType() == 0) {
            MOVE_SPEED = 100;
        } else if (pickedItem.getType() == 3) {
            MOVE_SPEED = 100;
        } else if (pickedItem.getType() == 5) {
            MOVE_SPEED = 80;
        }

        DEFAULT_SPEED = MOVE_SPEED;
    }

    @Override
    public final void setStandAnim() {
        // The guard keeps repeated calls from restarting the stand animation every frame; slot 0
        // of the held weapon type's row is the stand animation.
        if (animationPhase != 0) {
            setAnimation(animations[getItem().getType()][0]);
            animationPhase = 0;
            onceAnimating = false;
        }
    }

    @Override
    public void setUpgradeLevel(int level, int weaponType) {
        // Each case puts weaponsUpgradeImages[row][level] into the slot of the same number in
        // getPlayer().data.imageVector; for example, type 8 at level 2 replaces slots 2 and 3.
        // Types outside 0 to 8 leave the images unchanged.
        switch (weaponType) {
            case 0:
            case 2:
                // body image
                getPlayer().data.imageVector.setElementAt(ScreenGame.getInstance().weaponsUpgradeImages[0][level], 0);
                // right hand image
                getPlayer().data.imageVector.setElementAt(ScreenGame.getInstance().weaponsUpgradeImages[1][level], 1);
                break;

            case 1:
                // body image
                getPlayer().data.imageVector.setElementAt(ScreenGame.getInstance().weaponsUpgradeImages[0][level], 0);
                // left hand image
                getPlayer().data.imageVector.setElementAt(ScreenGame.getInstance().weaponsUpgradeImages[2][level], 2);
                break;
            case 3:
            case 7:
                getPlayer().data.imageVector.setElementAt(ScreenGame.getInstance().weaponsUpgradeImages[2][level], 2);
                break;
            case 4:
            case 5:
            case 6:
                getPlayer().data.imageVector.setElementAt(ScreenGame.getInstance().weaponsUpgradeImages[1][level], 1);
                break;
            case 8:
                getPlayer().data.imageVector.setElementAt(ScreenGame.getInstance().weaponsUpgradeImages[2][level], 2);
                getPlayer().data.imageVector.setElementAt(ScreenGame.getInstance().weaponsUpgradeImages[3][level], 3);
                break;
            default:
                break;
        }
    }

    @Override
    public final void update() {
        super.update();
        if (boss != null) {
            // Being too far from the leader overrides targeting: the companion heads back and
            // drops both targets, so a fresh one is chosen once it is near again.
            if (Math.abs(posX - boss.posX) > borderWidth) {
                if (posX < boss.posX) {
                    moveRight();
                } else {
                    moveLeft();
                }
                lockedEnemy = null;// reset
                closestEnemy = null;// reset
            } else {
                /**
                 * consumable companions target the closest enemy, others keep a locked enemy
                 */
                if (!consumable) {
                    if (lockedEnemy != null && lockedEnemy.alive) {
                        closestEnemy = lockedEnemy;
                    }
                    if (lockedEnemy != null && !lockedEnemy.alive) {
                        lockedEnemy = null;
                    }
                    if (lockedEnemy == null) {
                        closestEnemy = super.getClosestEnemy();
                        lockedEnemy = closestEnemy;
                    }
                } else {
                    closestEnemy = super.getClosestEnemy();
                }
                /*
                 * if inRange do fire, else move to enemy
                 */
                if (closestEnemy != null) {
                    if (posX < closestEnemy.posX) {
                        // Direction 0 is used when the target is to the right and 1 when it is to
                        // the left, the same codes validMove takes.
                        super.setDir((byte) 0);
                    } else {
                        super.setDir((byte) 1);
                    }
                    if (!super.inRange(closestEnemy.posX)) {
                        if (posX < closestEnemy.posX) {
                            if(validMove(0)){
                                moveRight();
                            }else{
                                setStandAnim();
                            }
                        } else {
                            if(validMove(1)){
                                moveLeft();
                            }else{
                                setStandAnim();
                            }
                        }
                    } else {
                        fire(ScreenGame.getInstance().enemies);
                    }
                } else if (ScreenGame.getInstance() != null && ScreenGame.getInstance().bossPlayer != null
                        && ScreenGame.getInstance().zombiesRemaining == 0) {
                    // With no enemy left on a boss level and no zombies remaining, the companion
                    // aims at specialDataPosX instead, firing once it is within bigBossW2 of it.
                    if (posX < ScreenGame.getInstance().specialDataPosX) {
                        super.setDir((byte) 0);
                    } else {
                        super.setDir((byte) 1);
                    }
                    if (inRangeOfCentered(ScreenGame.getInstance().specialDataPosX, ScreenGame.getInstance().bigBossW2)) {
                        fire(ScreenGame.getInstance().enemies);
                    } else {
                        if (posX < ScreenGame.getInstance().specialDataPosX) {
                            if(validMove(0)){
                                moveRight();
                            }else{
                                setStandAnim();
                            }
                        } else {
                            if(validMove(1)){
                                moveLeft();
                            }else{
                                setStandAnim();
                            }
                        }
                    }
                } else {
                    setStandAnim();
                    allowWalk = true;
                }
            }
            // The clamp to the level's right edge runs only while a leader is set.
            if (posX >= Levels.getCurrentLevelWidth()) {
                setPositionX(Levels.getCurrentLevelWidth());
                recalcPos();
            }
        }
    }
}
