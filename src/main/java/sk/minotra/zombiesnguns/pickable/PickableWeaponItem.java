/*
 * Weapon box that serves both as an item lying on the ground and as the weapon object the player
 * holds. Collecting a box gives the player a new PickableWeaponItem of the same type and schedules
 * the next box after a random delay. The new item's ammo and melee flag come from the shop's
 * weapon stats. Held instances track ammo and report range and a freshly rolled damage, and they
 * are built with posX -1 through the same createItem path.
 */
package sk.minotra.zombiesnguns.pickable;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.AchievementTypes;
import sk.minotra.zombiesnguns.Common;
import sk.minotra.zombiesnguns.Levels;
import sk.minotra.zombiesnguns.MainCanvas;
import sk.minotra.zombiesnguns.ScreenGame;
import sk.minotra.zombiesnguns.WeaponsData;
import sk.minotra.zombiesnguns.fx.SoundManager;

public class PickableWeaponItem extends PickableItem
{
	// delay range in ms before the next weapon box
	public static final int WEAPON_BOX_MIN_DELAY = 2000;
	public static final int WEAPON_BOX_MAX_DELAY = 8000;
	/**
	 * Both counters rise by one on every box pickup.
	 */
	public static int pickCounter = 0;
	public static int pickCounterInLevel = 0;

	private int type = 0;
	private int rangeType = 0;
	private int damage = 0;
	private int delay = 0;
	int ammo = 0;
	boolean meele = false;

	public int getRange()
	{
		return WeaponsData.weaponsRange[type];
	}

	public int getRangeType()
	{
		return rangeType;
	}

	public int getType()
	{
		return type;
	}

	public int getDelay()
	{
		return delay;
	}

	public PickableWeaponItem()
	{

	}

	public PickableWeaponItem(int _type, int _posX)
	{
		// Runs the full creation path, including the base position logic and the shop stat lookup.
		createItem(_type, _posX);
	}

	public void addAmmo(int _add)
	{
		// Melee weapons ignore ammo changes and skip the HUD refresh.
		if (!meele)
		{
			ammo += _add;
			ScreenGame.getInstance().refreshHudAmmo();
		}
	}

	public void reduceAmmo(int _sub)
	{
		if (!meele)
		{
			ammo -= _sub;

			ScreenGame.getInstance().refreshHudAmmo();
		}
	}

	public void updateItem()
	{
		if (!update())
		{

		}
	}

	@Override
	public void pickItem()
	{
		ScreenGame.getInstance().player.pickedItem = null;
		// The held weapon is a fresh object, so its ammo starts from the shop stat rather than
		// from this box.
		ScreenGame.getInstance().player.pickedItem = new PickableWeaponItem(type, -1);
		ScreenGame.getInstance().player.setStandAnim();

		if (Levels.isCurrentLevelTypeFind())
		{
			// The next box is scheduled after a random delay between WEAPON_BOX_MIN_DELAY and
			// WEAPON_BOX_MAX_DELAY ms.
			ScreenGame.getInstance().createWeaponBoxEvent(Common.getRandomUIntInRange(WEAPON_BOX_MIN_DELAY, WEAPON_BOX_MAX_DELAY));
		}
		else
		{
			ScreenGame.getInstance().createWeaponBoxEvent(Common.getRandomUIntInRange(WEAPON_BOX_MIN_DELAY, WEAPON_BOX_MAX_DELAY));
		}
		pickCounter++;
		pickCounterInLevel++;
		MainCanvas.getInstance().achivsController.checkRequirements(AchievementTypes.AT_PICKUP, 1, new Integer(PI_WEAPON));		
		SoundManager.playSfx(R.raw.sebrani_skatule1);
		
		if (ScreenGame.getInstance() != null)
		{
			ScreenGame.getInstance().refreshHudAmmo();
		}
	}

	public void rerollType()
	{
		// Draws random weapons for the level until one differs from the weapon the player holds.
		while (true)
		{
			type = Levels.getRandomWeaponBasedOnLevel();
			if (type != ScreenGame.getInstance().player.getItem().getType())
			{

				break;
			}
		}
	}

	@Override
	public void createItem(int _type, int _posX)
	{
		super.createItem(_posX);
		type = _type;
		// stat 2 is the ammo count, -1 means a melee weapon
		ammo = MainCanvas.getInstance().shopController.currentWeapons[type].getStat(2);

		// For melee weapons ammo keeps the -1 value; the meele flag is what addAmmo and reduceAmmo
		// check.
		if (ammo == -1)
		{
			meele = true;
		}
		else
		{
			meele = false;
		}

	}

	@Override
	public int getItemType()
	{
		return PickableItem.PI_WEAPON;
	}

	public int getDamage()
	{
		// random damage between stat 0 (min) and stat 1 (max)
		damage = Common.getRandomUIntInRange(MainCanvas.getInstance().shopController.currentWeapons[type].getStat(0),
				MainCanvas.getInstance().shopController.currentWeapons[type].getStat(1));

		// Each call rolls a new value and also stores it in damage.
		return damage;
	}

	public int getAmmo()
	{
		return ammo;
	}

	public void setAmmo(int _a)
	{
		ammo = _a;
	}

	public boolean isMeele()
	{
		return meele;
	}
	
	@Override
	public final void forcePick()
	{
		active = true;
		picked = true;
		onGround = false;	
	}
}
