package sk.minotra.zombiesnguns;

/**
 * Shop item type ids, compared with ShopItem.type. All values are distinct and none is -1, which
 * marks an empty consumable slot in the saves. Consumable, companion and defense ids are written
 * to the saves (shopController.purchasedConsumablesItems[i].type), so they must never change.
 * Weapons are numbered in the order of ShopController.weapons[] (weapon type * 4 + tier).
 */
public class ShopItemTypes
{
	public static final int SIT_PALICA = 0;
	public static final int SIT_PALICA_UP_1 = 1;
	public static final int SIT_PALICA_UP_2 = 2;
	public static final int SIT_PALICA_UP_3 = 3;
	public static final int SIT_KAKTUS = 4;
	public static final int SIT_KAKTUS_UP_1 = 5;
	public static final int SIT_KAKTUS_UP_2 = 6;
	public static final int SIT_KAKTUS_UP_3 = 7;
	public static final int SIT_SEKERA = 8;
	public static final int SIT_SEKERA_UP_1 = 9;
	public static final int SIT_SEKERA_UP_2 = 10;
	public static final int SIT_SEKERA_UP_3 = 11;
	public static final int SIT_KOLT = 12;
	public static final int SIT_KOLT_UP_1 = 13;
	public static final int SIT_KOLT_UP_2 = 14;
	public static final int SIT_KOLT_UP_3 = 15;
	public static final int SIT_RUMCAJS = 16;
	public static final int SIT_RUMCAJS_UP_1 = 17;
	public static final int SIT_RUMCAJS_UP_2 = 18;
	public static final int SIT_RUMCAJS_UP_3 = 19;
	public static final int SIT_PUSKA = 20;
	public static final int SIT_PUSKA_UP_1 = 21;
	public static final int SIT_PUSKA_UP_2 = 22;
	public static final int SIT_PUSKA_UP_3 = 23;
	public static final int SIT_ROTACNAK = 24;
	public static final int SIT_ROTACNAK_UP_1 = 25;
	public static final int SIT_ROTACNAK_UP_2 = 26;
	public static final int SIT_ROTACNAK_UP_3 = 27;
	public static final int SIT_DVOJ_PISTOL = 28;
	public static final int SIT_DVOJ_PISTOL_UP_1 = 29;
	public static final int SIT_DVOJ_PISTOL_UP_2 = 30;
	public static final int SIT_DVOJ_PISTOL_UP_3 = 31;
	public static final int SIT_MOLOTOV = 32;
	public static final int SIT_MOLOTOV_UP_1 = 33;
	public static final int SIT_MOLOTOV_UP_2 = 34;
	public static final int SIT_MOLOTOV_UP_3 = 35;

	public static final int SIT_AMMO_1 = 36;
	public static final int SIT_AMMO_2 = 37;
	public static final int SIT_AMMO_3 = 38;
	public static final int SIT_AMMO_4 = 39;
	public static final int SIT_COINS_1 = 40;
	public static final int SIT_COINS_2 = 41;
	public static final int SIT_COINS_3 = 42;
	public static final int SIT_COINS_4 = 43;
	public static final int SIT_MEDIKIT_1 = 44;
	public static final int SIT_MEDIKIT_2 = 45;
	public static final int SIT_MEDIKIT_3 = 46;
	public static final int SIT_MEDIKIT_4 = 47;
	public static final int SIT_ADRENALIN_1 = 48;
	public static final int SIT_ADRENALIN_2 = 49;
	public static final int SIT_ADRENALIN_3 = 50;
	public static final int SIT_ADRENALIN_4 = 51;

	public static final int SIT_COMPANION_1 = 52;
	public static final int SIT_COMPANION_2 = 53;
	public static final int SIT_COMPANION_3 = 54;
	public static final int SIT_DEFENSE_1 = 55;
	public static final int SIT_DEFENSE_2 = 56;
}
