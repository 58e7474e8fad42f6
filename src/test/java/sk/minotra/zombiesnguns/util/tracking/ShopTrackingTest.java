package sk.minotra.zombiesnguns.util.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.analytics.tracking.android.Tracker;

import inlogic.android.app.InlogicMidletActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import sk.minotra.zombiesnguns.GameHost;
import sk.minotra.zombiesnguns.Levels;
import sk.minotra.zombiesnguns.MainCanvas;
import sk.minotra.zombiesnguns.ScreenShop;
import sk.minotra.zombiesnguns.ShopController;

/** The game's analytics: what the shop sends to the Google Analytics tracker the activity creates. */
public class ShopTrackingTest extends GameHost {

	@Test
	public void aWeaponBoughtAndTheShopOpenedReachTheTracker() throws Exception {
		// The game loads behind its logos and goes on to its menu.
		assertTrue(waitForScreen(MainCanvas.SCREEN_MENU_EQUIP, 30000));
		MainCanvas game = MainCanvas.getInstance();
		ShopController shop = game.shopController;
		Tracker ga = InlogicMidletActivity.gaTracker;
		int earlier = ga.getSentHits().size();

		// The first weapon at its first tier, upgraded for coins: "palica_0" on the current day.
		shop.coins = 1000000;
		assertTrue(shop.upgradeWeapon(shop.currentWeapons[0], false));
		List<Map<String, String>> buys = hits(ga, earlier, "&ec", "weapons_buy");
		assertEquals(1, buys.size());
		assertEquals("event", buys.get(0).get("&t"));
		assertEquals("palica_0", buys.get(0).get("&ea"));
		assertEquals("day_" + (Levels.currentLevel + 1), buys.get(0).get("&el"));
		assertEquals("1", buys.get(0).get("&ev"));

		ScreenShop.SHOP_TYPE = ScreenShop.SHOP_WEAPONS;
		game.setActiveScreen(MainCanvas.SCREEN_SHOP, null);
		List<Map<String, String>> views = hits(ga, earlier, "&cd", "Shop_weapons");
		assertEquals(1, views.size());
		assertEquals("appview", views.get(0).get("&t"));
	}

	/** The hits sent after the first `earlier` ones whose key has the value. */
	private static List<Map<String, String>> hits(Tracker ga, int earlier, String key, String value) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		List<Map<String, String>> sent = ga.getSentHits();
		for (Map<String, String> hit : sent.subList(earlier, sent.size())) {
			if (value.equals(hit.get(key))) {
				found.add(hit);
			}
		}
		return found;
	}
}
