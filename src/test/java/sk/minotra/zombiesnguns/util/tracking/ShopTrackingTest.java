package sk.minotra.zombiesnguns.util.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.analytics.tracking.android.Tracker;

import inlogic.android.app.InlogicMidletActivity;
import inlogic.android.app.MidletTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import sk.minotra.zombiesnguns.Levels;
import sk.minotra.zombiesnguns.MainCanvas;
import sk.minotra.zombiesnguns.ScreenShop;
import sk.minotra.zombiesnguns.ShopController;

/** The game's analytics: what the shop sends to the Google Analytics tracker the activity creates. */
@RunWith(MidletTestRunner.class)
public class ShopTrackingTest {

	@Test
	public void aWeaponBoughtAndTheShopOpenedReachTheTracker() throws Exception {
		ActivityController<InlogicMidletActivity> c = Robolectric.buildActivity(InlogicMidletActivity.class).setup();
		// The game loads behind its logos and goes on to its menu.
		for (int i = 0; i < 300 && MainCanvas.activeScreenType != MainCanvas.SCREEN_MENU_EQUIP; i++) {
			shadowOf(c.get().getMainLooper()).idle();
			Thread.sleep(100);
		}
		assertEquals(MainCanvas.SCREEN_MENU_EQUIP, MainCanvas.activeScreenType);
		MainCanvas game = MainCanvas.getInstance();
		ShopController shop = game.shopController;
		Tracker ga = InlogicMidletActivity.gaTracker;

		// The first weapon at its first tier, upgraded for coins: "palica_0" on the current day.
		shop.coins = 1000000;
		assertTrue(shop.upgradeWeapon(shop.currentWeapons[0], false));
		List<Map<String, String>> buys = hits(ga, "&ec", "weapons_buy");
		assertEquals(1, buys.size());
		assertEquals("event", buys.get(0).get("&t"));
		assertEquals("palica_0", buys.get(0).get("&ea"));
		assertEquals("day_" + (Levels.currentLevel + 1), buys.get(0).get("&el"));
		assertEquals("1", buys.get(0).get("&ev"));

		ScreenShop.SHOP_TYPE = ScreenShop.SHOP_WEAPONS;
		game.setActiveScreen(MainCanvas.SCREEN_SHOP, null);
		List<Map<String, String>> views = hits(ga, "&cd", "Shop_weapons");
		assertEquals(1, views.size());
		assertEquals("appview", views.get(0).get("&t"));
		c.pause().stop().destroy();
	}

	private static List<Map<String, String>> hits(Tracker ga, String key, String value) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> hit : ga.getSentHits()) {
			if (value.equals(hit.get(key))) {
				found.add(hit);
			}
		}
		return found;
	}
}
