package sk.minotra.zombiesnguns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sk.minotra.zombiesnguns.pickable.PickableItem;

/** An achievement of the first rank counted up and completed by the events the game sends. */
public class AchievementsControllerTest extends GameHost {

	@Test
	public void sevenWeaponPickupsCompleteTheFirstRanksPickupAchievement() throws Exception {
		assertTrue(waitForScreen(MainCanvas.SCREEN_MENU_EQUIP, 30000));
		AchievementsController ac = MainCanvas.getInstance().achivsController;
		Achievement pickups = ac.getAchievement(0, 4);
		assertEquals(AchievementTypes.AT_PICKUP, pickups.type);
		assertEquals(7, pickups.completionAmount);

		for (int i = 0; i < 6; i++) {
			ac.checkRequirements(AchievementTypes.AT_PICKUP, 1, Integer.valueOf(PickableItem.PI_WEAPON));
		}
		// Other pickups and other events leave it alone.
		ac.checkRequirements(AchievementTypes.AT_PICKUP, 1, Integer.valueOf(PickableItem.PI_MEDIKIT));
		ac.checkRequirements(AchievementTypes.AT_JUMP, 1, null);
		ac.checkRequirements(AchievementTypes.AT_KILLED_ZOMBIE_TYPE, 1, Integer.valueOf(1));
		assertEquals(6, pickups.currentAmount);
		assertEquals(0, pickups.state);
		assertEquals(0, ac.getCurrentRank().currentAmount);

		ac.checkRequirements(AchievementTypes.AT_PICKUP, 1, Integer.valueOf(PickableItem.PI_WEAPON));
		assertEquals(1, pickups.state);
		assertEquals(1, ac.getCurrentRank().currentAmount);
	}
}
