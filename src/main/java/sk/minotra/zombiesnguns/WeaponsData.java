package sk.minotra.zombiesnguns;

/**
 * Weapon stats per shop tier, indexed by weapon type: 0 PALICA, 1 KAKTUS, 2 SEKERA, 3 KOLT,
 * 4 RUMCAJS, 5 PUSKA, 6 ROTACNAK, 7 DVOJ_PISTOL, 8 MOLOTOV. ShopController stores them on the
 * weapon items as stats 0 (low damage), 1 (high damage) and 2 (ammo). Damage is rolled in
 * [low, high) by Common.getRandomUIntInRange, so high is above low in every tier. Melee weapons
 * (0..2) have ammo -1; DVOJ_PISTOL spends 2 per shot, so its ammo is even. Each tier is at least
 * as strong as the one below it.
 */
public class WeaponsData
{
	public static final int weaponsDamageLow[] = { 20, 32, 24, 28, 36, 45, 40, 40, 50 };
	public static final int weaponsDamageHigh[] = { 30, 42, 34, 38, 48, 60, 52, 52, 70 };
	public static final int weaponsAmmo[] = { -1, -1, -1, 12, 8, 10, 30, 20, 3 };

	public static final int weaponsDamageLow_upgrade1[] = { 25, 40, 30, 35, 45, 56, 50, 50, 62 };
	public static final int weaponsDamageHigh_upgrade1[] = { 38, 52, 42, 48, 60, 75, 65, 65, 88 };
	public static final int weaponsAmmo_upgrade1[] = { -1, -1, -1, 16, 10, 12, 40, 24, 4 };

	public static final int weaponsDamageLow_upgrade2[] = { 30, 48, 36, 42, 54, 68, 60, 60, 75 };
	public static final int weaponsDamageHigh_upgrade2[] = { 45, 63, 51, 57, 72, 90, 78, 78, 105 };
	public static final int weaponsAmmo_upgrade2[] = { -1, -1, -1, 20, 12, 14, 50, 28, 5 };

	public static final int weaponsDamageLow_upgrade3[] = { 40, 64, 48, 56, 72, 90, 80, 80, 100 };
	public static final int weaponsDamageHigh_upgrade3[] = { 60, 84, 68, 76, 96, 120, 104, 104, 140 };
	public static final int weaponsAmmo_upgrade3[] = { -1, -1, -1, 24, 14, 16, 60, 32, 6 };

	/**
	 * Reach in px, compared with the distance to an enemy. AnimationsLoader overwrites it when
	 * hero.anu loads (melee: the width of the hero's weapon image; ranged: the screen width).
	 */
	public static final int weaponsRange[] = { 100, 100, 100, 800, 800, 800, 800, 800, 800 };
}
