/*
 * Ground medikit whose healing amount is set at creation from the shop tier and applied to the
 * player when collected. The pickup also runs the shared pick statistics and achievement check.
 */
package sk.minotra.zombiesnguns.pickable;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.AchievementTypes;
import sk.minotra.zombiesnguns.MainCanvas;
import sk.minotra.zombiesnguns.ScreenGame;
import sk.minotra.zombiesnguns.ShopItemTypes;
import sk.minotra.zombiesnguns.fx.SoundManager;

public class PickableMedikitItem extends PickableItem
{
	public static boolean wasPicked = false;
	public static int pickCounter = 0;
	int lifeAmount = 0;
	int type = -1;
	
	/**
	 * Tiers 1 to 4 heal 10, 20, 40 and 100. Any other type heals 0.
	 */
	public static int getAmountOfLife(int _shopItemType)
	{
		int amount = 0;
		
		if(_shopItemType == ShopItemTypes.SIT_MEDIKIT_1)
		{
			amount = 10;
		}
		else if(_shopItemType == ShopItemTypes.SIT_MEDIKIT_2)
		{
			amount = 20;
		}
		else if(_shopItemType == ShopItemTypes.SIT_MEDIKIT_3)
		{
			amount = 40;
		}
		else if(_shopItemType == ShopItemTypes.SIT_MEDIKIT_4)
		{
			amount = 100;
		}
		
		return amount;
	}
	
	@Override
	public void createItem(int _type, int _posX)
	{
		super.createItem(_posX);
		type = _type;
		lifeAmount = getAmountOfLife(type);
		
	}
	
	@Override
	public void pickItem()
	{
		// Heals by the value stored in createItem. Any upper limit is left to player.heal.
		ScreenGame.getInstance().player.heal(lifeAmount);
		wasPicked = true;
		pickCounter++;
		MainCanvas.getInstance().achivsController.checkRequirements(AchievementTypes.AT_PICKUP, 1, new Integer(PI_MEDIKIT));

		SoundManager.playSfx(R.raw.sebrani_lekarnicky1);
	}

	@Override
	public int getItemType()
	{
		return PickableItem.PI_MEDIKIT;
	}
}
