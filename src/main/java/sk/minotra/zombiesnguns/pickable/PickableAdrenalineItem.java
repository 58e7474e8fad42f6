/*
 * Ground pickup that, when collected, starts the game screen's adrenaline timer for a duration
 * fixed at creation by the shop item type. It also bumps the shared pick statistics and reports
 * the pickup to achievements. createItem converts the tier's seconds into the milliseconds that
 * pickItem hands to the timer.
 */
package sk.minotra.zombiesnguns.pickable;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.AchievementTypes;
import sk.minotra.zombiesnguns.MainCanvas;
import sk.minotra.zombiesnguns.ScreenGame;
import sk.minotra.zombiesnguns.ShopItemTypes;
import sk.minotra.zombiesnguns.Timer;
import sk.minotra.zombiesnguns.fx.SoundManager;

public class PickableAdrenalineItem extends PickableItem
{
	public static int pickCounter = 0;
	public static boolean wasPicked = false;
	@Override
	public void pickItem()
	{		
		wasPicked = true;
		pickCounter++;
		MainCanvas.getInstance().achivsController.checkRequirements(AchievementTypes.AT_PICKUP, 1, new Integer(PI_ADRENALINE));
		
		// timer id 9 is the adrenaline mode timer of the game screen
		if(ScreenGame.getInstance().adrenalineTimer == null)
		{
			// One timer is reused: it is created on the first pickup and reset with this item's
			// duration on later ones, rather than a second timer being added.
			ScreenGame.getInstance().adrenalineTimer = new Timer(amount, ScreenGame.getInstance(), 9);
		}
		else
		{
			ScreenGame.getInstance().adrenalineTimer.reset(amount, ScreenGame.getInstance(), 9);
		}
		// Zeroing this before start puts the adrenaline drawing state back to its initial value
		// for the new run.
		ScreenGame.getInstance().skipAdrenalineDraw = 0;

		ScreenGame.getInstance().adrenalineTimer.start();

		SoundManager.playSfx(R.raw.sebrani_adrenalin1);
	}
	
	int amount = 0;
	int type = -1;
	public static int getAmountOfTime(int _shopItemType)
	{
		// Unknown shop types fall back to 5 seconds, the same as tier 1.
		int time = 5;
		
		if(_shopItemType == ShopItemTypes.SIT_ADRENALIN_1)
		{
			time = 5;
		}
		else if(_shopItemType == ShopItemTypes.SIT_ADRENALIN_2)
		{
			time = 7;
		}
		else if(_shopItemType == ShopItemTypes.SIT_ADRENALIN_3)
		{
			time = 9;
		}
		else if(_shopItemType == ShopItemTypes.SIT_ADRENALIN_4)
		{
			time = 12;
		}
		
		return time;
	}
	@Override
	public void createItem(int _type, int _posX)
	{
		super.createItem(_posX);
		type = _type;
		// Stored in milliseconds, so SIT_ADRENALIN_3 gives 9 * 1000 = 9000.
		amount = getAmountOfTime(type) * 1000;
	}

	@Override
	public int getItemType()
	{
		return PickableItem.PI_ADRENALINE;
	}
}
