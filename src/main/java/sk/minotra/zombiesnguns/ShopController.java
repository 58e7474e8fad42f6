/*
 * Keeps the player's coin and score totals and builds the whole shop catalogue: nine weapons with
 * four levels each, sixteen consumables, five companion and defense items, and six section
 * placeholders. The constructor fills these arrays and then replays the unlocks for every level up
 * to Levels.currentLevel. A weapon purchase moves that type's currentWeapons slot one step along a
 * prev/next upgrade chain. A consumable purchase stores the item in purchasedConsumablesItems
 * under its section index. Both kinds deduct coins only when the balance covers the price, then
 * persist through saveValues. Weapon type t occupies weapons[4t] to weapons[4t+3], and most index
 * arithmetic here depends on that layout.
 */
package sk.minotra.zombiesnguns;

import sk.minotra.zombiesnguns.pickable.PickableAdrenalineItem;
import sk.minotra.zombiesnguns.pickable.PickableAmmoItem;
import sk.minotra.zombiesnguns.pickable.PickableCoinsItem;
import sk.minotra.zombiesnguns.pickable.PickableMedikitItem;
import sk.minotra.zombiesnguns.util.Tools;
import sk.minotra.zombiesnguns.util.tracking.Tracking;

public class ShopController {

    /**
     * Spendable balance. addMoney and reduceCoins change it without any bound, so a negative
     * amount passed to addMoney lowers it. The two purchase paths charge only when coins minus
     * price is at least zero.
     */
    public int coins = 0;
    /**
     * Running score; addScore and reduceScore adjust it with no bound check.
     */
    public int score = 0;
    /**
     * Filled by initShopItems with 36 entries. Weapon type t sits at index 4t (base, price 0)
     * through 4t+3 (top upgrade), each item linked to its neighbours by addUpgrades.
     */
    ShopItem[] weapons = null;
    /**
     * Sixteen items in four families of four: ammo at 0-3, coins at 4-7, medikit at 8-11 and
     * adrenaline at 12-15.
     */
    ShopItem[] consumables = null;
    /**
     * Three companion items at 0-2 and two defense items at 3-4; updateCompanionPrices addresses
     * the first three by fixed index.
     */
    ShopItem[] companions = null;
    /**
     * Indexed by the section constants below, so it holds at most one item per section; a later
     * purchase in the same section overwrites the earlier entry.
     */
    public ShopItem[] purchasedConsumablesItems = new ShopItem[6];
    /**
     * One entry per section, placed at the index equal to its section constant so that
     * unlockConsumables can unlock it with placeholderItems[type].
     */
    public ShopItem[] placeholderItems = new ShopItem[6];
    /**
     * One slot per weapon type, pointing at the weapons item for the level currently owned. Each
     * slot starts at its base item and is moved forward by upgradeWeapon and the two max-upgrade
     * methods.
     */
    public ShopItem[] currentWeapons = new ShopItem[9];
    /**
     * Section indexes 0 to 5, shared by purchasedConsumablesItems, placeholderItems,
     * unlockConsumables and getSectionIndexOfConsumableItem; consumableUsed uses a different local
     * numbering of its own.
     */
    static final int COMPANION = 0;
    static final int AMMO = 1;
    static final int COINS = 2;
    static final int DEFENSE = 3;
    static final int MEDIKIT = 4;
    static final int ADRENALINE = 5;
    /**
     * Row t is weapon type t in the order of the weapons array; column n is the price of level n.
     * This class reads only columns 1 to 3. For example, weaponsPrices[3][1] = 4490 becomes the
     * price of weapons[13], the first upgrade of type 3.
     */
    public static final int weaponsPrices[][] = new int[][]{
        {0, 1000, 7900, 21400},
        {0, 5490, 16200, 31250},
        {0, 1990, 11975, 27750},
        {0, 4490, 16285, 24050},
        {0, 6490, 15725, 36812},
        {0, 8990, 21475, 43187},
        {0, 7990, 22340, 49437},
        {0, 7990, 17475, 33187},
        {0, 9490, 22975, 49437}
    };

    /**
     * Any Throwable from initShopItems is printed and swallowed. A failure partway through leaves
     * the object constructed with the arrays that were already filled and the later ones still
     * null.
     */
    public ShopController() {
        try {
            initShopItems();
        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the text for a key from the first entry of Resources.resTexts; any exception
     * propagates to initShopItems and from there to the constructor's catch.
     */
    private String getStringWithID(final String stringID) throws Throwable {
        return Resources.resTexts[0].getHashedString(stringID);
    }

    /**
     * Builds placeholders, weapons, consumables and companions in that order. The unlock replay at
     * the end reads every one of these arrays, so it has to stay last.
     */
    private void initShopItems() throws Throwable {
        final String str = "";
        // Local alias of the static price table, read as [weapon type][level].
        final int shopItemsPriceslocal[][] = weaponsPrices;
        // Each placeholder index equals its section constant: 0 companion, 1 ammo, 2 coins, 3
        // defense, 4 medikit, 5 adrenaline. unlockConsumables relies on this match.
        placeholderItems[0] = new ShopItem(ShopItemTypes.SIT_COMPANION_1, 147, 146, 100, true, str, false, false, false, false, 1, null);
        // The first icon value of each placeholder is the same value that every item of that
        // family passes as its second icon further down.
        placeholderItems[0].setIcons(146, 323);
        placeholderItems[1] = new ShopItem(ShopItemTypes.SIT_AMMO_1, 128, 127, 100, true, str, false, false, false, true, 1, null);
        placeholderItems[1].setIcons(127, 321);
        placeholderItems[2] = new ShopItem(ShopItemTypes.SIT_COINS_1, 123, 122, 100, true, str, false, false, false, true, 1, null);
        placeholderItems[2].setIcons(122, 322);
        placeholderItems[3] = new ShopItem(ShopItemTypes.SIT_DEFENSE_1, 164, 163, 100, true, str, false, false, false, false, 1, null);
        placeholderItems[3].setIcons(163, 324);
        placeholderItems[4] = new ShopItem(ShopItemTypes.SIT_MEDIKIT_1, 118, 117, 100, true, str, false, false, false, true, 1, null);
        placeholderItems[4].setIcons(117, 320);
        placeholderItems[5] = new ShopItem(ShopItemTypes.SIT_ADRENALIN_1, 102, 101, 100, true, str, false, false, false, false, 1, null);
        placeholderItems[5].setIcons(101, 319);
        // Calls the canvas's loading repaint between build stages; the same call recurs after
        // later weapon blocks and before and after the companion setup.
        MainCanvas.getInstance().repaintLoading();


        //Počet kusov × 4
        weapons = new ShopItem[36];

        // Write position in the array being filled; it is reset to 0 for consumables and again for
        // companions.
        int i = 0;
        // Weapon type being built. It advances after each base item, so the base of type t lands
        // in currentWeapons[t].
        int weaponType = 0;
        int locItemType = ShopItemTypes.SIT_PALICA;
        // Base items cost 0 and start as the current item of their type; i - 1 is the index just
        // filled.
        weapons[i++] = new ShopItem(locItemType, 132, 217, 0, false, getStringWithID("PALICA_1"), false, true, true, false, -1, null);
        currentWeapons[weaponType++] = weapons[i - 1];

        locItemType = ShopItemTypes.SIT_PALICA_UP_1;
        // Upgrade prices come from row 0 of the table: 1000, 7900 and 21400 for levels 1 to 3.
        weapons[i++] = new ShopItem(locItemType, 133, 133, shopItemsPriceslocal[0][1], false, getStringWithID("PALICA_2"), true, true, false, false, -1, null);
        locItemType = ShopItemTypes.SIT_PALICA_UP_2;
        weapons[i++] = new ShopItem(locItemType, 134, 134, shopItemsPriceslocal[0][2], false, getStringWithID("PALICA_3"), true, true, false, false, -1, null);
        locItemType = ShopItemTypes.SIT_PALICA_UP_3;
        weapons[i++] = new ShopItem(locItemType, 135, 135, shopItemsPriceslocal[0][3], false, getStringWithID("PALICA_4"), true, false, false, false, -1, null);

        // Links the four items into a chain as (prev, next): the base has no previous and the top
        // has no next. getLevelOfItem and upgradeWeapon walk these links. Each item then gets
        // three stats from WeaponsData at column 0, taken from the table for its own level.
        weapons[0].addUpgrades(null, weapons[1]);
        weapons[0].setStatCount(3).addStat(WeaponsData.weaponsDamageLow[0]).addStat(WeaponsData.weaponsDamageHigh[0]).addStat(WeaponsData.weaponsAmmo[0]);
        weapons[1].addUpgrades(weapons[0], weapons[2]);
        weapons[1].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade1[0]).addStat(WeaponsData.weaponsDamageHigh_upgrade1[0]).addStat(WeaponsData.weaponsAmmo_upgrade1[0]);
        weapons[2].addUpgrades(weapons[1], weapons[3]);
        weapons[2].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade2[0]).addStat(WeaponsData.weaponsDamageHigh_upgrade2[0]).addStat(WeaponsData.weaponsAmmo_upgrade2[0]);
        weapons[3].addUpgrades(weapons[2], null);
        weapons[3].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade3[0]).addStat(WeaponsData.weaponsDamageHigh_upgrade3[0]).addStat(WeaponsData.weaponsAmmo_upgrade3[0]);

        // Type 1 follows the same pattern: base at index 4, with upgrades at 5-7 priced from row
        // 1.
        locItemType = ShopItemTypes.SIT_KAKTUS;
        weapons[i++] = new ShopItem(locItemType, 108, 218, 0, true, getStringWithID("KAKTUS_1"), false, true, false, false, -1, null);
        currentWeapons[weaponType++] = weapons[i - 1];

        locItemType = ShopItemTypes.SIT_KAKTUS_UP_1;
        weapons[i++] = new ShopItem(locItemType, 109, 109, shopItemsPriceslocal[1][1], false, getStringWithID("KAKTUS_2"), true, true, false, false, -1, null);
        locItemType = ShopItemTypes.SIT_KAKTUS_UP_2;
        weapons[i++] = new ShopItem(locItemType, 110, 110, shopItemsPriceslocal[1][2], false, getStringWithID("KAKTUS_3"), true, true, false, false, -1, null);
        locItemType = ShopItemTypes.SIT_KAKTUS_UP_3;
        weapons[i++] = new ShopItem(locItemType, 111, 111, shopItemsPriceslocal[1][3], false, getStringWithID("KAKTUS_4"), true, false, false, false, -1, null);

        weapons[4].addUpgrades(null, weapons[5]);
        weapons[4].setStatCount(3).addStat(WeaponsData.weaponsDamageLow[1]).addStat(WeaponsData.weaponsDamageHigh[1]).addStat(WeaponsData.weaponsAmmo[1]);
        weapons[5].addUpgrades(weapons[4], weapons[6]);
        weapons[5].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade1[1]).addStat(WeaponsData.weaponsDamageHigh_upgrade1[1]).addStat(WeaponsData.weaponsAmmo_upgrade1[1]);
        weapons[6].addUpgrades(weapons[5], weapons[7]);
        weapons[6].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade2[1]).addStat(WeaponsData.weaponsDamageHigh_upgrade2[1]).addStat(WeaponsData.weaponsAmmo_upgrade2[1]);
        weapons[7].addUpgrades(weapons[6], null);
        weapons[7].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade3[1]).addStat(WeaponsData.weaponsDamageHigh_upgrade3[1]).addStat(WeaponsData.weaponsAmmo_upgrade3[1]);

        // Type 2, items 8-11; the unlock methods hand out this type at level 2.
        locItemType = ShopItemTypes.SIT_SEKERA;
        weapons[i++] = new ShopItem(locItemType, 154, 219, 0, true, getStringWithID("SEKERA_1"), false, true, false, false, -1, null);
        currentWeapons[weaponType++] = weapons[i - 1];

        locItemType = ShopItemTypes.SIT_SEKERA_UP_1;
        weapons[i++] = new ShopItem(locItemType, 155, 155, shopItemsPriceslocal[2][1], false, getStringWithID("SEKERA_2"), true, true, false, false, -1, null);
        locItemType = ShopItemTypes.SIT_SEKERA_UP_2;
        weapons[i++] = new ShopItem(locItemType, 156, 156, shopItemsPriceslocal[2][2], false, getStringWithID("SEKERA_3"), true, true, false, false, -1, null);
        locItemType = ShopItemTypes.SIT_SEKERA_UP_3;
        weapons[i++] = new ShopItem(locItemType, 157, 157, shopItemsPriceslocal[2][3], false, getStringWithID("SEKERA_4"), true, false, false, false, -1, null);

        weapons[8].addUpgrades(null, weapons[9]);
        weapons[8].setStatCount(3).addStat(WeaponsData.weaponsDamageLow[2]).addStat(WeaponsData.weaponsDamageHigh[2]).addStat(WeaponsData.weaponsAmmo[2]);
        weapons[9].addUpgrades(weapons[8], weapons[10]);
        weapons[9].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade1[2]).addStat(WeaponsData.weaponsDamageHigh_upgrade1[2]).addStat(WeaponsData.weaponsAmmo_upgrade1[2]);
        weapons[10].addUpgrades(weapons[9], weapons[11]);
        weapons[10].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade2[2]).addStat(WeaponsData.weaponsDamageHigh_upgrade2[2]).addStat(WeaponsData.weaponsAmmo_upgrade2[2]);
        weapons[11].addUpgrades(weapons[10], null);
        weapons[11].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade3[2]).addStat(WeaponsData.weaponsDamageHigh_upgrade3[2]).addStat(WeaponsData.weaponsAmmo_upgrade3[2]);
        MainCanvas.getInstance().repaintLoading();


        // Type 3, items 12-15.
        locItemType = ShopItemTypes.SIT_KOLT;
        weapons[i++] = new ShopItem(locItemType, 136, 220, 0, true, getStringWithID("PISTOL_1"), false, true, false, false, -1, null);
        currentWeapons[weaponType++] = weapons[i - 1];

        locItemType = ShopItemTypes.SIT_KOLT_UP_1;
        weapons[i++] = new ShopItem(locItemType, 137, 137, shopItemsPriceslocal[3][1], false, getStringWithID("PISTOL_2"), true, true, false, false, -1, null);
        locItemType = ShopItemTypes.SIT_KOLT_UP_2;
        weapons[i++] = new ShopItem(locItemType, 138, 138, shopItemsPriceslocal[3][2], false, getStringWithID("PISTOL_3"), true, true, false, false, -1, null);
        locItemType = ShopItemTypes.SIT_KOLT_UP_3;
        weapons[i++] = new ShopItem(locItemType, 139, 139, shopItemsPriceslocal[3][3], false, getStringWithID("PISTOL_4"), true, false, false, false, -1, null);

        weapons[12].addUpgrades(null, weapons[13]);
        weapons[12].setStatCount(3).addStat(WeaponsData.weaponsDamageLow[3]).addStat(WeaponsData.weaponsDamageHigh[3]).addStat(WeaponsData.weaponsAmmo[3]);
        weapons[13].addUpgrades(weapons[12], weapons[14]);
        weapons[13].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade1[3]).addStat(WeaponsData.weaponsDamageHigh_upgrade1[3]).addStat(WeaponsData.weaponsAmmo_upgrade1[3]);
        weapons[14].addUpgrades(weapons[13], weapons[15]);
        weapons[14].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade2[3]).addStat(WeaponsData.weaponsDamageHigh_upgrade2[3]).addStat(WeaponsData.weaponsAmmo_upgrade2[3]);
        weapons[15].addUpgrades(weapons[14], null);
        weapons[15].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade3[3]).addStat(WeaponsData.weaponsDamageHigh_upgrade3[3]).addStat(WeaponsData.weaponsAmmo_upgrade3[3]);

        // Type 4, items 16-19; getWeaponWeaponsDataType maps this family to 4 to match this
        // position.
        locItemType = ShopItemTypes.SIT_RUMCAJS;
        weapons[i++] = new ShopItem(locItemType, 112, 221, 0, true, getStringWithID("RUMCAJS_1"), false, true, false, false, -1, null);
        currentWeapons[weaponType++] = weapons[i - 1];

        locItemType = ShopItemTypes.SIT_RUMCAJS_UP_1;
        weapons[i++] = new ShopItem(locItemType, 113, 113, shopItemsPriceslocal[4][1], false, getStringWithID("RUMCAJS_2"), true, true, false, false, -1, null);
        locItemType = ShopItemTypes.SIT_RUMCAJS_UP_2;
        weapons[i++] = new ShopItem(locItemType, 114, 114, shopItemsPriceslocal[4][2], false, getStringWithID("RUMCAJS_3"), true, true, false, false, -1, null);
        locItemType = ShopItemTypes.SIT_RUMCAJS_UP_3;
        weapons[i++] = new ShopItem(locItemType, 115, 115, shopItemsPriceslocal[4][3], false, getStringWithID("RUMCAJS_4"), true, false, false, false, -1, null);

        weapons[16].addUpgrades(null, weapons[17]);
        weapons[16].setStatCount(3).addStat(WeaponsData.weaponsDamageLow[4]).addStat(WeaponsData.weaponsDamageHigh[4]).addStat(WeaponsData.weaponsAmmo[4]);
        weapons[17].addUpgrades(weapons[16], weapons[18]);
        weapons[17].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade1[4]).addStat(WeaponsData.weaponsDamageHigh_upgrade1[4]).addStat(WeaponsData.weaponsAmmo_upgrade1[4]);
        weapons[18].addUpgrades(weapons[17], weapons[19]);
        weapons[18].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade2[4]).addStat(WeaponsData.weaponsDamageHigh_upgrade2[4]).addStat(WeaponsData.weaponsAmmo_upgrade2[4]);
        weapons[19].addUpgrades(weapons[18], null);
        weapons[19].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade3[4]).addStat(WeaponsData.weaponsDamageHigh_upgrade3[4]).addStat(WeaponsData.weaponsAmmo_upgrade3[4]);

        // Type 5, items 20-23.
        locItemType = ShopItemTypes.SIT_PUSKA;
        weapons[i++] = new ShopItem(locItemType, 150, 222, 0, true, getStringWithID("PUSKA_1"), false, true, false, false, -1, null);
        currentWeapons[weaponType++] = weapons[i - 1];

        locItemType = ShopItemTypes.SIT_PUSKA_UP_1;
        weapons[i++] = new ShopItem(locItemType, 151, 151, shopItemsPriceslocal[5][1], false, getStringWithID("PUSKA_2"), true, true, false, false, -1, null);
        locItemType = ShopItemTypes.SIT_PUSKA_UP_2;
        weapons[i++] = new ShopItem(locItemType, 152, 152, shopItemsPriceslocal[5][2], false, getStringWithID("PUSKA_3"), true, true, false, false, -1, null);
        locItemType = ShopItemTypes.SIT_PUSKA_UP_3;
        weapons[i++] = new ShopItem(locItemType, 153, 153, shopItemsPriceslocal[5][3], false, getStringWithID("PUSKA_4"), true, false, false, false, -1, null);

        weapons[20].addUpgrades(null, weapons[21]);
        weapons[20].setStatCount(3).addStat(WeaponsData.weaponsDamageLow[5]).addStat(WeaponsData.weaponsDamageHigh[5]).addStat(WeaponsData.weaponsAmmo[5]);
        weapons[21].addUpgrades(weapons[20], weapons[22]);
        weapons[21].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade1[5]).addStat(WeaponsData.weaponsDamageHigh_upgrade1[5]).addStat(WeaponsData.weaponsAmmo_upgrade1[5]);
        weapons[22].addUpgrades(weapons[21], weapons[23]);
        weapons[22].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade2[5]).addStat(WeaponsData.weaponsDamageHigh_upgrade2[5]).addStat(WeaponsData.weaponsAmmo_upgrade2[5]);
        weapons[23].addUpgrades(weapons[22], null);
        weapons[23].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade3[5]).addStat(WeaponsData.weaponsDamageHigh_upgrade3[5]).addStat(WeaponsData.weaponsAmmo_upgrade3[5]);

        // Type 6, items 24-27.
        locItemType = ShopItemTypes.SIT_ROTACNAK;
        weapons[i++] = new ShopItem(locItemType, 169, 223, 0, true, getStringWithID("ROTACNAK_1"), false, true, false, false, -1, null);
        currentWeapons[weaponType++] = weapons[i - 1];

        locItemType = ShopItemTypes.SIT_ROTACNAK_UP_1;
        weapons[i++] = new ShopItem(locItemType, 170, 170, shopItemsPriceslocal[6][1], false, getStringWithID("ROTACNAK_2"), true, true, false, false, -1, null);
        locItemType = ShopItemTypes.SIT_ROTACNAK_UP_2;
        weapons[i++] = new ShopItem(locItemType, 171, 171, shopItemsPriceslocal[6][2], false, getStringWithID("ROTACNAK_3"), true, true, false, false, -1, null);
        locItemType = ShopItemTypes.SIT_ROTACNAK_UP_3;
        weapons[i++] = new ShopItem(locItemType, 172, 172, shopItemsPriceslocal[6][3], false, getStringWithID("ROTACNAK_4"), true, false, false, false, -1, null);
        MainCanvas.getInstance().repaintLoading();


        weapons[24].addUpgrades(null, weapons[25]);
        weapons[24].setStatCount(3).addStat(WeaponsData.weaponsDamageLow[6]).addStat(WeaponsData.weaponsDamageHigh[6]).addStat(WeaponsData.weaponsAmmo[6]);
        weapons[25].addUpgrades(weapons[24], weapons[26]);
        weapons[25].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade1[6]).addStat(WeaponsData.weaponsDamageHigh_upgrade1[6]).addStat(WeaponsData.weaponsAmmo_upgrade1[6]);
        weapons[26].addUpgrades(weapons[25], weapons[27]);
        weapons[26].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade2[6]).addStat(WeaponsData.weaponsDamageHigh_upgrade2[6]).addStat(WeaponsData.weaponsAmmo_upgrade2[6]);
        weapons[27].addUpgrades(weapons[26], null);
        weapons[27].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade3[6]).addStat(WeaponsData.weaponsDamageHigh_upgrade3[6]).addStat(WeaponsData.weaponsAmmo_upgrade3[6]);

        // Type 7, items 28-31.
        locItemType = ShopItemTypes.SIT_DVOJ_PISTOL;
        weapons[i++] = new ShopItem(locItemType, 140, 224, 0, true, getStringWithID("DVOJPISTOL_1"), false, true, false, false, -1, null);
        currentWeapons[weaponType++] = weapons[i - 1];

        locItemType = ShopItemTypes.SIT_DVOJ_PISTOL_UP_1;
        weapons[i++] = new ShopItem(locItemType, 141, 141, shopItemsPriceslocal[7][1], false, getStringWithID("DVOJPISTOL_2"), true, true, false, false, -1, null);
        locItemType = ShopItemTypes.SIT_DVOJ_PISTOL_UP_2;
        weapons[i++] = new ShopItem(locItemType, 142, 142, shopItemsPriceslocal[7][2], false, getStringWithID("DVOJPISTOL_3"), true, true, false, false, -1, null);
        locItemType = ShopItemTypes.SIT_DVOJ_PISTOL_UP_3;
        weapons[i++] = new ShopItem(locItemType, 143, 143, shopItemsPriceslocal[7][3], false, getStringWithID("DVOJPISTOL_4"), true, false, false, false, -1, null);

        weapons[28].addUpgrades(null, weapons[29]);
        weapons[28].setStatCount(3).addStat(WeaponsData.weaponsDamageLow[7]).addStat(WeaponsData.weaponsDamageHigh[7]).addStat(WeaponsData.weaponsAmmo[7]);
        weapons[29].addUpgrades(weapons[28], weapons[30]);
        weapons[29].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade1[7]).addStat(WeaponsData.weaponsDamageHigh_upgrade1[7]).addStat(WeaponsData.weaponsAmmo_upgrade1[7]);
        weapons[30].addUpgrades(weapons[29], weapons[31]);
        weapons[30].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade2[7]).addStat(WeaponsData.weaponsDamageHigh_upgrade2[7]).addStat(WeaponsData.weaponsAmmo_upgrade2[7]);
        weapons[31].addUpgrades(weapons[30], null);
        weapons[31].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade3[7]).addStat(WeaponsData.weaponsDamageHigh_upgrade3[7]).addStat(WeaponsData.weaponsAmmo_upgrade3[7]);

        // Type 8, items 32-35, the last weapon block.
        locItemType = ShopItemTypes.SIT_MOLOTOV;
        weapons[i++] = new ShopItem(locItemType, 159, 225, 0, true, getStringWithID("MOLOTOV_1"), false, true, false, false, -1, null);
        // weaponType is 8 here and is not advanced because no weapon follows.
        currentWeapons[weaponType] = weapons[i - 1];

        locItemType = ShopItemTypes.SIT_MOLOTOV_UP_1;
        weapons[i++] = new ShopItem(locItemType, 160, 160, shopItemsPriceslocal[8][1], false, getStringWithID("MOLOTOV_2"), true, true, false, false, -1, null);
        locItemType = ShopItemTypes.SIT_MOLOTOV_UP_2;
        weapons[i++] = new ShopItem(locItemType, 161, 161, shopItemsPriceslocal[8][2], false, getStringWithID("MOLOTOV_3"), true, true, false, false, -1, null);
        locItemType = ShopItemTypes.SIT_MOLOTOV_UP_3;
        weapons[i++] = new ShopItem(locItemType, 162, 162, shopItemsPriceslocal[8][3], false, getStringWithID("MOLOTOV_4"), true, false, false, false, -1, null);

        weapons[32].addUpgrades(null, weapons[33]);
        weapons[32].setStatCount(3).addStat(WeaponsData.weaponsDamageLow[8]).addStat(WeaponsData.weaponsDamageHigh[8]).addStat(WeaponsData.weaponsAmmo[8]);
        weapons[33].addUpgrades(weapons[32], weapons[34]);
        weapons[33].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade1[8]).addStat(WeaponsData.weaponsDamageHigh_upgrade1[8]).addStat(WeaponsData.weaponsAmmo_upgrade1[8]);
        weapons[34].addUpgrades(weapons[33], weapons[35]);
        weapons[34].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade2[8]).addStat(WeaponsData.weaponsDamageHigh_upgrade2[8]).addStat(WeaponsData.weaponsAmmo_upgrade2[8]);
        weapons[35].addUpgrades(weapons[34], null);
        weapons[35].setStatCount(3).addStat(WeaponsData.weaponsDamageLow_upgrade3[8]).addStat(WeaponsData.weaponsDamageHigh_upgrade3[8]).addStat(WeaponsData.weaponsAmmo_upgrade3[8]);

        ///////////////////////////////////////////////////////////////////////////////////////
        //////////////// CONSUMABLES //////////////////////////////////////////////////////////
        ///////////////////////////////////////////////////////////////////////////////////////

        consumables = new ShopItem[16];

        // The counter restarts for the consumables array.
        i = 0;
        MainCanvas.getInstance().repaintLoading();

        // The description starts from the AMMO_1 text. [X] is replaced with the ammo amount, then
        // [Y] in that result is replaced with the tequila ammo amount. A space and the drop-chance
        // text for section 1 (AMMO) are appended last.
        consumables[i++] = new ShopItem(ShopItemTypes.SIT_AMMO_1, 179, 179, 1090, true, Tools.replace("[Y]", "" + PickableAmmoItem.getAmountOfTequilaAmmo(ShopItemTypes.SIT_AMMO_1), Tools.replace("[X]", "" + PickableAmmoItem.getAmountOfAmmo(ShopItemTypes.SIT_AMMO_1), getStringWithID("AMMO_1"))) + " " + ScreenGame.getPercentageChanceToDropText(1), false, false, false, true, 1, null);
        // Second icon 127 is shared by all four ammo items and matches the ammo placeholder's
        // first icon.
        consumables[i - 1].setIcons(128, 127);

        consumables[i++] = new ShopItem(ShopItemTypes.SIT_AMMO_2, 180, 180, 1890, true, Tools.replace("[Y]", "" + PickableAmmoItem.getAmountOfTequilaAmmo(ShopItemTypes.SIT_AMMO_2), Tools.replace("[X]", "" + PickableAmmoItem.getAmountOfAmmo(ShopItemTypes.SIT_AMMO_2), getStringWithID("AMMO_2"))) + " " + ScreenGame.getPercentageChanceToDropText(1), false, false, false, true, 1, null);
        consumables[i - 1].setIcons(129, 127);

        consumables[i++] = new ShopItem(ShopItemTypes.SIT_AMMO_3, 181, 181, 2890, true, Tools.replace("[Y]", "" + PickableAmmoItem.getAmountOfTequilaAmmo(ShopItemTypes.SIT_AMMO_3), Tools.replace("[X]", "" + PickableAmmoItem.getAmountOfAmmo(ShopItemTypes.SIT_AMMO_3), getStringWithID("AMMO_3"))) + " " + ScreenGame.getPercentageChanceToDropText(1), false, false, false, true, 1, null);
        consumables[i - 1].setIcons(130, 127);

        consumables[i++] = new ShopItem(ShopItemTypes.SIT_AMMO_4, 182, 182, 3890, true, Tools.replace("[Y]", "" + PickableAmmoItem.getAmountOfTequilaAmmo(ShopItemTypes.SIT_AMMO_4), Tools.replace("[X]", "" + PickableAmmoItem.getAmountOfAmmo(ShopItemTypes.SIT_AMMO_4), getStringWithID("AMMO_4"))) + " " + ScreenGame.getPercentageChanceToDropText(1), false, false, false, true, 1, null);
        consumables[i - 1].setIcons(131, 127);

        // Coin items put the coin amount into [X] and use drop-chance section 2 (COINS).
        consumables[i++] = new ShopItem(ShopItemTypes.SIT_COINS_1, 183, 183, 900, true, Tools.replace("[X]", "" + PickableCoinsItem.getAmountOfCoins(ShopItemTypes.SIT_COINS_1), getStringWithID("COINS_1")) + " " + ScreenGame.getPercentageChanceToDropText(2), false, false, false, true, 1, null);
        consumables[i - 1].setIcons(123, 122);
        consumables[i++] = new ShopItem(ShopItemTypes.SIT_COINS_2, 184, 184, 1390, true, Tools.replace("[X]", "" + PickableCoinsItem.getAmountOfCoins(ShopItemTypes.SIT_COINS_2), getStringWithID("COINS_2")) + " " + ScreenGame.getPercentageChanceToDropText(2), false, false, false, true, 1, null);
        consumables[i - 1].setIcons(124, 122);
        consumables[i++] = new ShopItem(ShopItemTypes.SIT_COINS_3, 185, 185, 1990, true, Tools.replace("[X]", "" + PickableCoinsItem.getAmountOfCoins(ShopItemTypes.SIT_COINS_3), getStringWithID("COINS_3")) + " " + ScreenGame.getPercentageChanceToDropText(2), false, false, false, true, 1, null);
        consumables[i - 1].setIcons(125, 122);
        consumables[i++] = new ShopItem(ShopItemTypes.SIT_COINS_4, 186, 186, 2990, true, Tools.replace("[X]", "" + PickableCoinsItem.getAmountOfCoins(ShopItemTypes.SIT_COINS_4), getStringWithID("COINS_4")) + " " + ScreenGame.getPercentageChanceToDropText(2), false, false, false, true, 1, null);
        consumables[i - 1].setIcons(126, 122);

        // Medikits fill [X] with the life amount and use section 4 (MEDIKIT).
        consumables[i++] = new ShopItem(ShopItemTypes.SIT_MEDIKIT_1, 189, 189, 1190, true, Tools.replace("[X]", "" + PickableMedikitItem.getAmountOfLife(ShopItemTypes.SIT_MEDIKIT_1), getStringWithID("MEDIKIT_1")) + " " + ScreenGame.getPercentageChanceToDropText(4), false, false, false, true, 1, null);
        consumables[i - 1].setIcons(118, 117);
        consumables[i++] = new ShopItem(ShopItemTypes.SIT_MEDIKIT_2, 190, 190, 1290, true, Tools.replace("[X]", "" + PickableMedikitItem.getAmountOfLife(ShopItemTypes.SIT_MEDIKIT_2), getStringWithID("MEDIKIT_2")) + " " + ScreenGame.getPercentageChanceToDropText(4), false, false, false, true, 1, null);
        consumables[i - 1].setIcons(119, 117);
        consumables[i++] = new ShopItem(ShopItemTypes.SIT_MEDIKIT_3, 191, 191, 1490, true, Tools.replace("[X]", "" + PickableMedikitItem.getAmountOfLife(ShopItemTypes.SIT_MEDIKIT_3), getStringWithID("MEDIKIT_3")) + " " + ScreenGame.getPercentageChanceToDropText(4), false, false, false, true, 1, null);
        consumables[i - 1].setIcons(120, 117);
        consumables[i++] = new ShopItem(ShopItemTypes.SIT_MEDIKIT_4, 192, 192, 2490, true, Tools.replace("[X]", "" + PickableMedikitItem.getAmountOfLife(ShopItemTypes.SIT_MEDIKIT_4), getStringWithID("MEDIKIT_4")) + " " + ScreenGame.getPercentageChanceToDropText(4), false, false, false, true, 1, null);
        consumables[i - 1].setIcons(121, 117);

        // Adrenaline items fill [X] with the time amount and use section 5 (ADRENALINE).
        consumables[i++] = new ShopItem(ShopItemTypes.SIT_ADRENALIN_1, 193, 193, 1690, true, Tools.replace("[X]", "" + PickableAdrenalineItem.getAmountOfTime(ShopItemTypes.SIT_ADRENALIN_1), getStringWithID("ADRENALIN_1")) + " " + ScreenGame.getPercentageChanceToDropText(5), false, false, false, true, 1, null);
        consumables[i - 1].setIcons(102, 101);
        consumables[i++] = new ShopItem(ShopItemTypes.SIT_ADRENALIN_2, 194, 194, 1990, true, Tools.replace("[X]", "" + PickableAdrenalineItem.getAmountOfTime(ShopItemTypes.SIT_ADRENALIN_2), getStringWithID("ADRENALIN_2")) + " " + ScreenGame.getPercentageChanceToDropText(5), false, false, false, true, 1, null);
        consumables[i - 1].setIcons(103, 101);
        consumables[i++] = new ShopItem(ShopItemTypes.SIT_ADRENALIN_3, 195, 195, 2290, true, Tools.replace("[X]", "" + PickableAdrenalineItem.getAmountOfTime(ShopItemTypes.SIT_ADRENALIN_3), getStringWithID("ADRENALIN_3")) + " " + ScreenGame.getPercentageChanceToDropText(5), false, false, false, true, 1, null);
        consumables[i - 1].setIcons(104, 101);
        consumables[i++] = new ShopItem(ShopItemTypes.SIT_ADRENALIN_4, 196, 196, 3290, true, Tools.replace("[X]", "" + PickableAdrenalineItem.getAmountOfTime(ShopItemTypes.SIT_ADRENALIN_4), getStringWithID("ADRENALIN_4")) + " " + ScreenGame.getPercentageChanceToDropText(5), false, false, false, true, 1, null);
        consumables[i - 1].setIcons(105, 101);

        // Companions and the two defense items share this array; each description joins two texts
        // with a newline.
        companions = new ShopItem[5];

        i = 0;
        companions[i++] = new ShopItem(ShopItemTypes.SIT_COMPANION_1, 177, 177, 2990, true, getStringWithID("POMOCNIK_1") + "\n" + getStringWithID("POMOCNIK_DODATOK"), false, false, false, true, 1, null);
        companions[i - 1].setIcons(148, 146);
        companions[i++] = new ShopItem(ShopItemTypes.SIT_COMPANION_2, 176, 176, 4490, true, getStringWithID("POMOCNIK_2") + "\n" + getStringWithID("POMOCNIK_DODATOK"), false, false, false, true, 1, null);
        companions[i - 1].setIcons(147, 146);
        companions[i++] = new ShopItem(ShopItemTypes.SIT_COMPANION_3, 178, 178, 5490, true, getStringWithID("POMOCNIK_3") + "\n" + getStringWithID("POMOCNIK_DODATOK"), false, false, false, true, 1, null);
        companions[i - 1].setIcons(149, 146);
        // Defense items live in companions but belong to section DEFENSE, which
        // getSectionIndexOfConsumableItem and consumableUsed treat separately from the companions.
        companions[i++] = new ShopItem(ShopItemTypes.SIT_DEFENSE_1, 187, 187, 2490, true, getStringWithID("DEFENSE_1") + "\n" + getStringWithID("POMOCNIK_DODATOK"), false, false, false, true, 1, null);
        companions[i - 1].setIcons(164, 163);
        companions[i++] = new ShopItem(ShopItemTypes.SIT_DEFENSE_2, 188, 188, 3490, true, getStringWithID("DEFENSE_2") + "\n" + getStringWithID("POMOCNIK_DODATOK"), false, false, false, true, 1, null);
        companions[i - 1].setIcons(165, 163);

        // Applies the stored purchase counts to the prices now that all three companion entries
        // exist.
        updateCompanionPrices();
        MainCanvas.getInstance().repaintLoading();
        // Replays the unlocks for every level up to the current one; this touches all the arrays
        // built above.
        unlockOldItems(Levels.currentLevel);
    }

    /**
     * Starts the add-money glow only while the achievements or shop screen is active. The glow is
     * started once for each of those two screens present in MainCanvas.screens, so it starts twice
     * when both exist.
     */
    private void showBlinking() {
        if (MainCanvas.activeScreenType == MainCanvas.SCREEN_ACHIEVEMENTS || MainCanvas.activeScreenType == MainCanvas.SCREEN_SHOP) {

            if (MainCanvas.screens[MainCanvas.SCREEN_ACHIEVEMENTS] != null) {
                MainCanvas.getInstance().startAddMoneyFlareGlow();
            }
            if (MainCanvas.screens[MainCanvas.SCREEN_SHOP] != null) {
                MainCanvas.getInstance().startAddMoneyFlareGlow();
            }
        }
    }

    /**
     * Rebuilds unlock state for levels 0 to levelsDone inclusive, applying each level as
     * lockUnlockItems does. The free level-5 and level-8 items are granted only when that level is
     * the last one replayed. With levelsDone = 4 the loop runs i = 0..4: type 0 at level 1, type 2
     * at level 2, and starting weapons from Levels for i = 2 and 3. At i = 4 the four consumable
     * sections open and a free MEDIKIT_1 is given.
     */
    private void unlockOldItems(final int levelsDone) {
        for (int i = 0; i <= levelsDone; i++) {

            final int level = i + 1;
            int type = -1;

            // level is one-based; the cases pick fixed weapon types for the first two levels and
            // open sections at levels 5 and 8.
            switch (level) {
                case 1:
                    type = 0;
                    break;

                case 2:
                    type = 2;
                    break;

                case 5:
                    unlockConsumables(MEDIKIT);

                    //Coins
                    unlockConsumables(COINS);

                    //Adrenaline
                    unlockConsumables(ADRENALINE);

                    //Ammo
                    unlockConsumables(AMMO);

                    //if we just completed that level, buy free medikit
                    if (levelsDone + 1 == level) {
                        // levelsDone + 1 == level means i == levelsDone, the final iteration.
                        // getUnlockedItemsForLevel(4) returns MEDIKIT_1, bought with free = true,
                        // so no coins, saving, tracking or achievement check happen.
                        buyConsumable(getUnlockedItemsForLevel(i), true, false);
                    }

                    break;

                case 8:
                    unlockConsumables(COMPANION);

                    unlockConsumables(DEFENSE);

                    //If we just completed that level, buy free companion
                    if (levelsDone == i) {
                        // The same last-iteration test, written as levelsDone == i;
                        // getUnlockedItemsForLevel(7) yields COMPANION_1.
                        buyConsumable(getUnlockedItemsForLevel(i), true, false);
                    }

                    break;
            }

            //else get starting weapon
            if (type == -1) {
                // Levels 5 and 8 also reach this lookup, since their cases leave type at -1.
                type = Levels.getStartingWeaponTypeForLevel(i);
            }

            // A type of -1 from Levels means no weapon for this level. Unlocking sets both the
            // base item and currentWeapons[type]; during construction these are the same object.
            if (type != -1) {
                weapons[type * 4].locked = false;
                weapons[type * 4].purchased = true;

                currentWeapons[type].locked = false;
                currentWeapons[type].purchased = true;
            }
        }
    }

    /**
     * Adds coins of any sign and reports the amount to the coin-collecting achievement unless
     * achievUpdate is true. On the game screen it also shows the change through showCoinsTimer
     * with a duration argument of 1500.
     */
    public void addMoney(final int coins, final boolean showChange, final boolean achievUpdate) {
        this.coins += coins;
        if (!achievUpdate) {
            MainCanvas.getInstance().achivsController.checkRequirements(AchievementTypes.AT_COLLECT_COINS, coins, null);
        }

        // Shown only when the game screen is active and its instance exists. The timer is created
        // once and reset on later calls, so repeated gains restart the same display.
        if (showChange && MainCanvas.activeScreenType == MainCanvas.SCREEN_GAME && ScreenGame.getInstance() != null) {
            if (ScreenGame.getInstance().showCoinsTimer == null) {
                ScreenGame.getInstance().showCoinsTimer = new Timer(1500, ScreenGame.getInstance(), 6, false);
            } else {
                ScreenGame.getInstance().showCoinsTimer.reset(1500, ScreenGame.getInstance(), 6, false);
            }
            ScreenGame.getInstance().showCoinsTimer.start();
            // A leading space, then the amount: 250 becomes the characters of " 250".
            // recalculateCoinsBg runs after this, so it sees the new text.
            ScreenGame.getInstance().showCoinsChars = (" " + coins).toCharArray();
            ScreenGame.getInstance().recalculateCoinsBg();
        }
        showBlinking();
    }

    /**
     * Same as the three-argument addMoney, except the display timer uses the caller's time instead
     * of 1500.
     */
    public void addMoney(final int coins, final boolean showChange, final boolean achievUpdate, final int time) {
        this.coins += coins;
        if (!achievUpdate) {
            MainCanvas.getInstance().achivsController.checkRequirements(AchievementTypes.AT_COLLECT_COINS, coins, null);
        }

        if (showChange && MainCanvas.activeScreenType == MainCanvas.SCREEN_GAME && ScreenGame.getInstance() != null) {
            if (ScreenGame.getInstance().showCoinsTimer == null) {
                ScreenGame.getInstance().showCoinsTimer = new Timer(time, ScreenGame.getInstance(), 6, false);
            } else {
                ScreenGame.getInstance().showCoinsTimer.reset(time, ScreenGame.getInstance(), 6, false);
            }
            ScreenGame.getInstance().showCoinsTimer.start();
            ScreenGame.getInstance().showCoinsChars = (" " + coins).toCharArray();
            ScreenGame.getInstance().recalculateCoinsBg();
        }
        showBlinking();
    }

    public void addScore(final int score) {
        this.score += score;
    }

    //Free - get one item
    public boolean buyConsumable(final ShopItem item, final boolean free, final boolean restoreBoughtItems) {
        // Returns true when the item ends up in its section slot, and locked items are rejected.
        // With restoreBoughtItems the item is stored, checked for AT_BUY and saved without any
        // price or coin check. Otherwise the price must not be -1, and unless free is set the
        // balance must cover it.
        boolean bought = false;
        if (!item.locked) {
            if (restoreBoughtItems) {
                // The item must belong to one of the six families; otherwise the index is -1 and
                // the array store throws.
                final int index = getSectionIndexOfConsumableItem(item);
                item.purchased = true;
                purchasedConsumablesItems[index] = item;
                MainCanvas.getInstance().achivsController.checkRequirements(AchievementTypes.AT_BUY, 0, null);
                saveValues();
                bought = true;
            } else if (item.price != -1 && !restoreBoughtItems) {
                // A balance equal to the price is enough: 1090 coins buy AMMO_1 at 1090 and leave
                // 0.
                if ((free || coins - item.price >= 0)) {
                    if (!free) {
                        reduceCoins(item.price);
                    }
                    int index = getSectionIndexOfConsumableItem(item);
                    item.purchased = true;
                    purchasedConsumablesItems[index] = item;
                    if (!free) {
                        // Only paid companion purchases raise the counters, which
                        // updateCompanionPrices then turns into higher prices.
                        if (item.type == ShopItemTypes.SIT_COMPANION_1) {
                            MainCanvas.companion1purchases++;
                            updateCompanionPrices();
                        } else if (item.type == ShopItemTypes.SIT_COMPANION_2) {
                            MainCanvas.companion2purchases++;
                            updateCompanionPrices();
                        } else if (item.type == ShopItemTypes.SIT_COMPANION_3) {
                            MainCanvas.companion3purchases++;
                            updateCompanionPrices();
                        }
                    }
                    // Free grants skip tracking, the AT_BUY achievement check and saving, so the
                    // free items handed out by the unlock methods are not saved by this call.
                    if (!free) {
                        Tracking.trackConsumableBuy(item.type);
                        MainCanvas.getInstance().achivsController.checkRequirements(AchievementTypes.AT_BUY, 0, null);
                    }
                    if (!free) {
                        saveValues();
                    }
                    bought = true;
                }
            }
        }
        return bought;
    }

    /**
     * Stores the item in its section slot and marks it purchased, with no lock, price or coin
     * check and no save; it always returns true.
     */
    public boolean buyConsumableForRevive(final ShopItem item) {
        int index = getSectionIndexOfConsumableItem(item);
        item.purchased = true;
        purchasedConsumablesItems[index] = item;
        return true;
    }

    /**
     * When consumable was just used, makes all items of the same kind available again
     *
     * @param consumable used item
     */
    public void consumableUsed(final ShopItem consumable) {
        // kind index here: 0 adrenaline, 1 ammo, 2 companion, 3 defense, 4 medikit, 5 coins
        int index = -1;
        // Maps the used item to the local kind index listed above. An unknown type leaves -1,
        // which takes the else branch and matches nothing.
        if (consumable.type == ShopItemTypes.SIT_ADRENALIN_1 || consumable.type == ShopItemTypes.SIT_ADRENALIN_2 || consumable.type == ShopItemTypes.SIT_ADRENALIN_3 || consumable.type == ShopItemTypes.SIT_ADRENALIN_4) {
            index = 0;
        } else if (consumable.type == ShopItemTypes.SIT_AMMO_1 || consumable.type == ShopItemTypes.SIT_AMMO_2 || consumable.type == ShopItemTypes.SIT_AMMO_3 || consumable.type == ShopItemTypes.SIT_AMMO_4) {
            index = 1;
        } else if (consumable.type == ShopItemTypes.SIT_COMPANION_1 || consumable.type == ShopItemTypes.SIT_COMPANION_2 || consumable.type == ShopItemTypes.SIT_COMPANION_3) {
            index = 2;
        } else if (consumable.type == ShopItemTypes.SIT_DEFENSE_1 || consumable.type == ShopItemTypes.SIT_DEFENSE_2) {
            index = 3;
        } else if (consumable.type == ShopItemTypes.SIT_MEDIKIT_1 || consumable.type == ShopItemTypes.SIT_MEDIKIT_2 || consumable.type == ShopItemTypes.SIT_MEDIKIT_3 || consumable.type == ShopItemTypes.SIT_MEDIKIT_4) {
            index = 4;
        } else if (consumable.type == ShopItemTypes.SIT_COINS_1 || consumable.type == ShopItemTypes.SIT_COINS_2 || consumable.type == ShopItemTypes.SIT_COINS_3 || consumable.type == ShopItemTypes.SIT_COINS_4) {
            index = 5;
        }

        // Companion and defense kinds live in companions and the rest in consumables. Every item
        // of the used family becomes available and not purchased; using AMMO_3, for example,
        // resets AMMO_1 through AMMO_4. purchasedConsumablesItems is left unchanged.
        if (index == 2 || index == 3) {
            for (int i = 0; i < companions.length; i++) {
                if ((companions[i].type == ShopItemTypes.SIT_COMPANION_1 || companions[i].type == ShopItemTypes.SIT_COMPANION_2 || companions[i].type == ShopItemTypes.SIT_COMPANION_3) && index == 2) {
                    companions[i].available = true;
                    companions[i].purchased = false;
                } else if ((companions[i].type == ShopItemTypes.SIT_DEFENSE_1 || companions[i].type == ShopItemTypes.SIT_DEFENSE_2) && index == 3) {
                    companions[i].available = true;
                    companions[i].purchased = false;
                }
            }
        } else {
            for (int i = 0; i < consumables.length; i++) {
                if ((consumables[i].type == ShopItemTypes.SIT_ADRENALIN_1 || consumables[i].type == ShopItemTypes.SIT_ADRENALIN_2 || consumables[i].type == ShopItemTypes.SIT_ADRENALIN_3 || consumables[i].type == ShopItemTypes.SIT_ADRENALIN_4) && index == 0) {
                    consumables[i].available = true;
                    consumables[i].purchased = false;
                } else if ((consumables[i].type == ShopItemTypes.SIT_AMMO_1 || consumables[i].type == ShopItemTypes.SIT_AMMO_2 || consumables[i].type == ShopItemTypes.SIT_AMMO_3 || consumables[i].type == ShopItemTypes.SIT_AMMO_4) && index == 1) {
                    consumables[i].available = true;
                    consumables[i].purchased = false;
                } else if ((consumables[i].type == ShopItemTypes.SIT_MEDIKIT_1 || consumables[i].type == ShopItemTypes.SIT_MEDIKIT_2 || consumables[i].type == ShopItemTypes.SIT_MEDIKIT_3 || consumables[i].type == ShopItemTypes.SIT_MEDIKIT_4) && index == 4) {
                    consumables[i].available = true;
                    consumables[i].purchased = false;
                } else if ((consumables[i].type == ShopItemTypes.SIT_COINS_1 || consumables[i].type == ShopItemTypes.SIT_COINS_2 || consumables[i].type == ShopItemTypes.SIT_COINS_3 || consumables[i].type == ShopItemTypes.SIT_COINS_4) && index == 5) {
                    consumables[i].available = true;
                    consumables[i].purchased = false;
                }
            }
        }
    }

    /**
     * Linear search for the first companion with this type; returns null when none matches, for
     * example for any consumable type.
     */
    public ShopItem getCompanionItemFromType(final int type) {
        int i = 0;
        final int length = companions.length;
        ShopItem item = null;
        while (i < length) {
            if (companions[i].type == type) {
                item = companions[i];
                break;
            }
            i++;
        }
        return item;
    }

    /**
     * Same search over consumables; companion and defense types return null.
     */
    public ShopItem getConsumableItemFromType(final int type) {
        int i = 0;
        final int length = consumables.length;
        ShopItem item = null;
        while (i < length) {
            if (consumables[i].type == type) {
                item = consumables[i];
                break;
            }
            i++;
        }
        return item;
    }

    /**
     * Finds the item by reference; a missing item also yields 0, the same as the first entry.
     */
    public int getIndexOfCompanionItem(final ShopItem item) {
        int i = 0;
        final int length = companions.length;
        int index = 0;
        while (i < length) {
            if (companions[i] == item) {
                index = i;
                break;
            }
            i++;
        }
        return index;
    }

    /**
     * Matches by reference; an item not found returns 0.
     */
    public int getIndexOfConsumableItem(final ShopItem item) {
        int i = 0;
        final int length = consumables.length;
        int index = 0;
        while (i < length) {
            if (consumables[i] == item) {
                index = i;
                break;
            }
            i++;
        }
        return index;
    }

    /**
     * Matches by reference; an item not found returns 0, which upgradeWeapon would read as weapon
     * type 0.
     */
    public int getIndexOfWeaponItem(final ShopItem item) {
        int i = 0;
        final int length = weapons.length;
        int index = 0;
        while (i < length) {
            if (weapons[i] == item) {
                index = i;
                break;
            }
            i++;
        }
        return index;
    }

    /**
     * Counts the next links remaining: none gives 3, one gives 2, two give 1, and a start item
     * with no previous gives 0. In the chain 12-13-14-15, item 13 has two links ahead (14 and 15),
     * so it is level 1. Any other shape falls through to 0.
     */
    public int getLevelOfItem(final ShopItem item) {
        int level = 0;
        //Max level
        if (item.nextUpgrade == null) {
            level = 3;
        } else if (item.nextUpgrade != null && item.nextUpgrade.nextUpgrade == null) {
            level = 2;
        } else if (item.nextUpgrade != null && item.nextUpgrade.nextUpgrade != null && item.nextUpgrade.nextUpgrade.nextUpgrade == null) {
            level = 1;
        } else if (item.prevUpgrade == null && item.nextUpgrade != null) {
            level = 0;
        }
        return level;
    }

    /**
     * Vráti Upgrade s najvyšším levelom v triede
     */
    public final ShopItem getMaxUpgradeForWeapon(final int type) {
        // Type 2 gives index 11, the last of items 8 to 11; type must be 0 to 8.
        return weapons[type * 4 + 3];
    }

    /**
     * Returns the section constant for the item's family, or -1 for anything else. DEFENSE items
     * come from companions but get their own section.
     */
    public int getSectionIndexOfConsumableItem(final ShopItem item) {
        int index = -1;
        if (item.type == ShopItemTypes.SIT_ADRENALIN_1 || item.type == ShopItemTypes.SIT_ADRENALIN_2 || item.type == ShopItemTypes.SIT_ADRENALIN_3 || item.type == ShopItemTypes.SIT_ADRENALIN_4) {
            index = ADRENALINE;
        } else if (item.type == ShopItemTypes.SIT_AMMO_1 || item.type == ShopItemTypes.SIT_AMMO_2 || item.type == ShopItemTypes.SIT_AMMO_3 || item.type == ShopItemTypes.SIT_AMMO_4) {
            index = AMMO;
        } else if (item.type == ShopItemTypes.SIT_COMPANION_1 || item.type == ShopItemTypes.SIT_COMPANION_2 || item.type == ShopItemTypes.SIT_COMPANION_3) {
            index = COMPANION;
        } else if (item.type == ShopItemTypes.SIT_DEFENSE_1 || item.type == ShopItemTypes.SIT_DEFENSE_2) {
            index = DEFENSE;
        } else if (item.type == ShopItemTypes.SIT_MEDIKIT_1 || item.type == ShopItemTypes.SIT_MEDIKIT_2 || item.type == ShopItemTypes.SIT_MEDIKIT_3 || item.type == ShopItemTypes.SIT_MEDIKIT_4) {
            index = MEDIKIT;
        } else if (item.type == ShopItemTypes.SIT_COINS_1 || item.type == ShopItemTypes.SIT_COINS_2 || item.type == ShopItemTypes.SIT_COINS_3 || item.type == ShopItemTypes.SIT_COINS_4) {
            index = COINS;
        }
        return index;
    }

    /**
     * level is the zero-based count used by the unlock methods, so 4 means level 5 (MEDIKIT_1) and
     * 7 means level 8 (COMPANION_1); any other value returns null.
     */
    public ShopItem getUnlockedItemsForLevel(final int level) {
        ShopItem item = null;
        switch (level + 1) {

            case 5:
                item = getConsumableItemFromType(ShopItemTypes.SIT_MEDIKIT_1);
                break;

            case 8:
                item = getCompanionItemFromType(ShopItemTypes.SIT_COMPANION_1);
                break;
        }
        return item;
    }

    /**
     * Returns the weapon type whose block in weapons holds this family, or -1 for non-weapons. Any
     * RUMCAJS item gives 4, for example, because that family was built at 16-19. upgradeWeapon
     * passes the result to Tracking.
     */
    public int getWeaponWeaponsDataType(final ShopItem item) {
        int index = -1;
        if (item.type == ShopItemTypes.SIT_PALICA || item.type == ShopItemTypes.SIT_PALICA_UP_1 || item.type == ShopItemTypes.SIT_PALICA_UP_2 || item.type == ShopItemTypes.SIT_PALICA_UP_3) {
            index = 0;
        } else if (item.type == ShopItemTypes.SIT_KAKTUS || item.type == ShopItemTypes.SIT_KAKTUS_UP_1 || item.type == ShopItemTypes.SIT_KAKTUS_UP_2 || item.type == ShopItemTypes.SIT_KAKTUS_UP_3) {
            index = 1;
        } else if (item.type == ShopItemTypes.SIT_SEKERA || item.type == ShopItemTypes.SIT_SEKERA_UP_1 || item.type == ShopItemTypes.SIT_SEKERA_UP_2 || item.type == ShopItemTypes.SIT_SEKERA_UP_3) {
            index = 2;
        } else if (item.type == ShopItemTypes.SIT_KOLT || item.type == ShopItemTypes.SIT_KOLT_UP_1 || item.type == ShopItemTypes.SIT_KOLT_UP_2 || item.type == ShopItemTypes.SIT_KOLT_UP_3) {
            index = 3;
        } else if (item.type == ShopItemTypes.SIT_PUSKA || item.type == ShopItemTypes.SIT_PUSKA_UP_1 || item.type == ShopItemTypes.SIT_PUSKA_UP_2 || item.type == ShopItemTypes.SIT_PUSKA_UP_3) {
            index = 5;
        } else if (item.type == ShopItemTypes.SIT_RUMCAJS || item.type == ShopItemTypes.SIT_RUMCAJS_UP_1 || item.type == ShopItemTypes.SIT_RUMCAJS_UP_2 || item.type == ShopItemTypes.SIT_RUMCAJS_UP_3) {
            index = 4;
        } else if (item.type == ShopItemTypes.SIT_ROTACNAK || item.type == ShopItemTypes.SIT_ROTACNAK_UP_1 || item.type == ShopItemTypes.SIT_ROTACNAK_UP_2 || item.type == ShopItemTypes.SIT_ROTACNAK_UP_3) {
            index = 6;
        } else if (item.type == ShopItemTypes.SIT_DVOJ_PISTOL || item.type == ShopItemTypes.SIT_DVOJ_PISTOL_UP_1 || item.type == ShopItemTypes.SIT_DVOJ_PISTOL_UP_2 || item.type == ShopItemTypes.SIT_DVOJ_PISTOL_UP_3) {
            index = 7;
        } else if (item.type == ShopItemTypes.SIT_MOLOTOV || item.type == ShopItemTypes.SIT_MOLOTOV_UP_1 || item.type == ShopItemTypes.SIT_MOLOTOV_UP_2 || item.type == ShopItemTypes.SIT_MOLOTOV_UP_3) {
            index = 8;
        }

        return index;
    }

    /**
     *
     * @param weaponType - weapon type; its base item is at weaponType * 4 in the weapons array
     */
    public boolean isWeaponUnlocked(final int weaponType) {
        // Only the base item's flag is read; the lock flags on upgrade items are not consulted
        // here.
        return !weapons[weaponType * 4].locked;
    }

    /**
     * Level X rozhoduje aké itemy čomu odomykať
     */
    public void lockUnlockItems(final int levelsDone) {
        // Applies the unlocks for the single level after levelsDone; levelsDone = 4 gives level 5.
        int weaponType = -1;
        final int level = levelsDone + 1;
        switch (level) {

            case 1:
                weaponType = 0;
                break;

            case 2:
                weaponType = 2;
                break;

            case 5:

                unlockConsumables(MEDIKIT);

                //Coins
                unlockConsumables(COINS);

                //Adrenaline
                unlockConsumables(ADRENALINE);

                //Ammo
                unlockConsumables(AMMO);

                // Unlike unlockOldItems, this grants the free item every time the case runs, with
                // free = true so buyConsumable neither charges nor saves.
                buyConsumable(getUnlockedItemsForLevel(levelsDone), true, false);
                break;

            case 8:

                unlockConsumables(COMPANION);

                unlockConsumables(DEFENSE);

                buyConsumable(getUnlockedItemsForLevel(levelsDone), true, false);
                break;
        }

        //else get starting weapon
        if (weaponType == -1) {
            // Levels 5 and 8 also fall through to this lookup.
            weaponType = Levels.getStartingWeaponTypeForLevel(levelsDone);
        }

        if (weaponType != -1) {
            weapons[weaponType * 4].locked = false;
            weapons[weaponType * 4].purchased = true;

            currentWeapons[weaponType].locked = false;
            currentWeapons[weaponType].purchased = true;
        }

        //Unlock all weapons after level 18
        if (level > 18) {
            // From level 19 on, every weapon item and every currentWeapons entry is unlocked, but
            // nothing is marked purchased.
            for (int i = 0, length = weapons.length; i < length; i++) {
                weapons[i].locked = false;
            }
            for (int i = 0, length = currentWeapons.length; i < length; i++) {
                currentWeapons[i].locked = false;
            }
        }
    }

    /**
     * No floor; the balance check belongs to callers, as buyConsumable and upgradeWeapon do before
     * calling this.
     */
    public void reduceCoins(final int coins) {
        this.coins -= coins;
    }

    /**
     * No floor check on score.
     */
    public void reduceScore(final int score) {
        this.score -= score;
    }

    /**
     * Saves achievements before the game state; it runs after each paid purchase and each upgrade.
     */
    public void saveValues() {
        MainCanvas.getInstance().achivsController.saveAchivs();
        MainCanvas.getInstance().saveGame();
    }

    /**
     * type must be a section constant from 0 to 5. The switch clears locked on every matching
     * item, then on the placeholder at the same index. A value outside 0 to 5 changes no item and
     * then fails on placeholderItems[type].
     */
    public void unlockConsumables(final int type) {
        final int length = consumables.length;
        final int companionsLen = companions.length;
        switch (type) {
            case COMPANION:
                for (int i = 0; i < companionsLen; i++) {
                    if (companions[i].type == ShopItemTypes.SIT_COMPANION_1 || companions[i].type == ShopItemTypes.SIT_COMPANION_2 || companions[i].type == ShopItemTypes.SIT_COMPANION_3) {
                        companions[i].locked = false;
                    }
                }
                break;

            case AMMO:
                for (int i = 0; i < length; i++) {
                    if (consumables[i].type == ShopItemTypes.SIT_AMMO_1 || consumables[i].type == ShopItemTypes.SIT_AMMO_2 || consumables[i].type == ShopItemTypes.SIT_AMMO_3 || consumables[i].type == ShopItemTypes.SIT_AMMO_4) {
                        consumables[i].locked = false;
                    }
                }
                break;

            case COINS:
                for (int i = 0; i < length; i++) {
                    if (consumables[i].type == ShopItemTypes.SIT_COINS_1 || consumables[i].type == ShopItemTypes.SIT_COINS_2 || consumables[i].type == ShopItemTypes.SIT_COINS_3 || consumables[i].type == ShopItemTypes.SIT_COINS_4) {
                        consumables[i].locked = false;
                    }
                }
                break;

            case DEFENSE:
                for (int i = 0; i < companionsLen; i++) {
                    if (companions[i].type == ShopItemTypes.SIT_DEFENSE_1 || companions[i].type == ShopItemTypes.SIT_DEFENSE_2) {
                        companions[i].locked = false;
                    }
                }
                break;

            case MEDIKIT:
                for (int i = 0; i < length; i++) {
                    if (consumables[i].type == ShopItemTypes.SIT_MEDIKIT_1 || consumables[i].type == ShopItemTypes.SIT_MEDIKIT_2 || consumables[i].type == ShopItemTypes.SIT_MEDIKIT_3 || consumables[i].type == ShopItemTypes.SIT_MEDIKIT_4) {
                        consumables[i].locked = false;
                    }
                }
                break;

            case ADRENALINE:
                for (int i = 0; i < length; i++) {
                    if (consumables[i].type == ShopItemTypes.SIT_ADRENALIN_1 || consumables[i].type == ShopItemTypes.SIT_ADRENALIN_2 || consumables[i].type == ShopItemTypes.SIT_ADRENALIN_3 || consumables[i].type == ShopItemTypes.SIT_ADRENALIN_4) {
                        consumables[i].locked = false;
                    }
                }
                break;

        }

        placeholderItems[type].locked = false;
    }

    /**
     * Each price is basePrice plus a step per recorded purchase: entry 2 adds 150 per
     * companion1purchases, entry 1 adds 200 per companion2purchases and entry 0 adds 250 per
     * companion3purchases. With companion1purchases = 3, entry 2 costs its basePrice + 450.
     */
    public void updateCompanionPrices() {
        companions[2].price = companions[2].basePrice + MainCanvas.companion1purchases * 150;
        companions[1].price = companions[1].basePrice + MainCanvas.companion2purchases * 200;
        companions[0].price = companions[0].basePrice + MainCanvas.companion3purchases * 250;
    }

    /**
     * For each of the nine types, points currentWeapons at the top item and marks all four levels
     * purchased, then saves once. Lock flags are left as they are.
     */
    public void upgradeAllWeaponsToMax() {
        for (int i = 0; i < 9; i++) {
            final ShopItem weapon = weapons[i * 4 + 3];
            currentWeapons[i] = weapon;
            weapon.purchased = true;
            weapons[i * 4 + 2].purchased = true;
            weapons[i * 4 + 1].purchased = true;
            weapons[i * 4 + 0].purchased = true;
        }
        saveValues();
    }

    /**
     * Moves the weapon's currentWeapons slot to item.nextUpgrade, and fails if item is the top
     * level or is locked. Free upgrades skip the price check, coin check and tracking but still
     * save. Paid upgrades need a price other than -1 and enough coins.
     */
    public boolean upgradeWeapon(final ShopItem item, final boolean free) {
        boolean upgraded = false;
        if (item.nextUpgrade != null && !item.locked) {
            if (free) {
                // The slot is the array index divided by 4, so weapons[13] gives slot 3; only the
                // new item is marked purchased.
                final int at = getIndexOfWeaponItem(item) / 4;
                currentWeapons[at] = item.nextUpgrade;
                currentWeapons[at].purchased = true;
                saveValues();
                upgraded = true;
            } else if (item.nextUpgrade.price != -1 && !free) {
                // The cost is the next item's price: upgrading weapons[12] costs
                // weapons[13].price, which is 4490 from the table. A balance equal to the price is
                // enough.
                if ((coins - item.nextUpgrade.price) >= 0) {
                    final int at = getIndexOfWeaponItem(item) / 4;
                    currentWeapons[at] = item.nextUpgrade;
                    currentWeapons[at].purchased = true;
                    reduceCoins(item.nextUpgrade.price);
                    // Reports the weapon type and the level of the item being upgraded from, so
                    // upgrading a base item reports level 0.
                    Tracking.trackWeaponBuy(getWeaponWeaponsDataType(item), getLevelOfItem(item));
                    saveValues();
                    upgraded = true;
                }
            }
        }
        return upgraded;
    }

    /**
     * Acts only on the slot matching type, with the same effect as one pass of
     * upgradeAllWeaponsToMax. A type outside 0 to 8 changes nothing, but saveValues still runs.
     */
    public void upgradeWeaponToMax(final int type) {
        for (int i = 0; i < 9; i++) {
            if (i == type) {
                final ShopItem weapon = getMaxUpgradeForWeapon(i);
                currentWeapons[i] = weapon;
                weapon.purchased = true;
                weapons[i * 4 + 2].purchased = true;
                weapons[i * 4 + 1].purchased = true;
                weapons[i * 4 + 0].purchased = true;
            }
        }
        saveValues();
    }
}
