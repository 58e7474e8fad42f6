/*
 * Ground coin purse whose value is fixed at creation from the shop tier. On collection it credits
 * the shop controller and runs the shared pick statistics and achievement check.
 */
package sk.minotra.zombiesnguns.pickable;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.AchievementTypes;
import sk.minotra.zombiesnguns.MainCanvas;
import sk.minotra.zombiesnguns.ShopItemTypes;
import sk.minotra.zombiesnguns.fx.SoundManager;

public class PickableCoinsItem extends PickableItem
{
	public static int pickCounter = 0;
	public static boolean wasPicked = false;

	@Override
	public void pickItem()
	{
		MainCanvas.getInstance().shopController.addMoney(coinsAmount, true, false);

		wasPicked = true;

		pickCounter++;
		MainCanvas.getInstance().achivsController.checkRequirements(AchievementTypes.AT_PICKUP, 1, new Integer(PI_COINS));
		SoundManager.playSfx(R.raw.sebrani_mesec1);
	}

	int coinsAmount = 0;
	int type = -1;
	/**
	 * Maps the coin tiers to 100, 150, 250 or 350. Any other type yields 0, so the purse adds
	 * nothing.
	 */
	public static int getAmountOfCoins(int _shopItemType)
	{
		int coins = 0;
		if (_shopItemType == ShopItemTypes.SIT_COINS_1)
		{
			coins = 100;
		}
		else if (_shopItemType == ShopItemTypes.SIT_COINS_2)
		{
			coins = 150;
		}
		else if (_shopItemType == ShopItemTypes.SIT_COINS_3)
		{
			coins = 250;
		}
		else if (_shopItemType == ShopItemTypes.SIT_COINS_4)
		{
			coins = 350;
		}
		return coins;
	}

	@Override
	public void createItem(int _type, int _posX)
	{
		super.createItem(_posX);
		type = _type;
		// Computed once here, so pickItem only credits the stored value.
		coinsAmount = getAmountOfCoins(type);
	}

	@Override
	public int getItemType()
	{
		return PickableItem.PI_COINS;
	}
}
