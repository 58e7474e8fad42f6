package sk.minotra.zombiesnguns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The shop's catalogue as built from WeaponsData and ShopItemTypes. */
public class ShopControllerTest extends GameHost {

	@Test
	public void everyWeaponTierHurtsAndCostsAndGivesMoreThanTheOneBelow() throws Exception {
		assertTrue(waitForScreen(MainCanvas.SCREEN_MENU_EQUIP, 30000));
		ShopController shop = MainCanvas.getInstance().shopController;
		for (int t = 0; t < 9; t++) {
			ShopItem prev = null;
			for (int tier = 0; tier < 4; tier++) {
				ShopItem w = shop.weapons[t * 4 + tier];
				String at = "weapon " + t + " tier " + tier;
				assertEquals(at, t, shop.getWeaponWeaponsDataType(w));
				assertEquals(at, ShopController.weaponsPrices[t][tier], w.price);
				int low = w.getStat(0), high = w.getStat(1), ammo = w.getStat(2);
				assertTrue(at, high > low && Common.getRandomUIntInRange(low, high) >= low && low > 0);
				if (t <= 2) {
					assertEquals(at, -1, ammo); // melee
				} else {
					assertTrue(at, ammo > 0 && (t != 7 || ammo % 2 == 0)); // the double pistol fires 2
				}
				if (prev != null) {
					assertTrue(at, w.price > prev.price && low >= prev.getStat(0) && high > prev.getStat(1)
							&& ammo >= prev.getStat(2));
				}
				prev = w;
			}
		}
	}
}
