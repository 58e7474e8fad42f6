/*
 * Ground ammo pickup whose count is fixed at creation from the shop tier and added to the player's
 * current weapon when collected. When the held weapon is type 8, the smaller per-tier table
 * replaces that count at pick time. shouldPick keeps players holding a melee weapon from
 * collecting it at all. Each pickup updates the shared statistics and the achievement check.
 */
package sk.minotra.zombiesnguns.pickable;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.AchievementTypes;
import sk.minotra.zombiesnguns.MainCanvas;
import sk.minotra.zombiesnguns.ScreenGame;
import sk.minotra.zombiesnguns.ShopItemTypes;
import sk.minotra.zombiesnguns.fx.SoundManager;

public class PickableAmmoItem extends PickableItem
{
	public static int pickCounter = 0;
	public static boolean wasPicked = false;
	
	@Override
	public void pickItem()
	{
		// weapon type 8 uses the tequila ammo amounts
		if(ScreenGame.getInstance().player.getItem() != null && ScreenGame.getInstance().player.getItem().getType() == 8)
		{
			// Overwrites the stored amount, so tier SIT_AMMO_3 gives 3 instead of 18.
			amount = getAmountOfTequilaAmmo(type);
		}
		// addAmmo itself ignores the call for melee weapons, which shouldPick already filters out.
		ScreenGame.getInstance().player.getItem().addAmmo(amount);
		wasPicked = true;
		pickCounter++;
		MainCanvas.getInstance().achivsController.checkRequirements(AchievementTypes.AT_PICKUP, 1, new Integer(PI_AMMO));		
		SoundManager.playSfx(R.raw.sebrani_munice1);		
	}
	
	int amount = 0;
	int type = -1;
	
	public static int getAmountOfAmmo(int _shopItemType)
	{
		// Unknown types give 0 ammo, so picking such a box adds nothing.
		int ammo = 0;
		
		if(_shopItemType == ShopItemTypes.SIT_AMMO_1)
		{
			ammo = 8;
		}
		else if(_shopItemType == ShopItemTypes.SIT_AMMO_2)
		{
			ammo = 14;
		}
		else if(_shopItemType == ShopItemTypes.SIT_AMMO_3)
		{
			ammo = 18;
		}
		else if(_shopItemType == ShopItemTypes.SIT_AMMO_4)
		{
			ammo = 22;
		}
		
		return ammo;
	}

	public static int getAmountOfTequilaAmmo(int _shopItemType)
	{
		int ammo = 0;
		
		if(_shopItemType == ShopItemTypes.SIT_AMMO_1)
		{
			ammo = 1;
		}
		else if(_shopItemType == ShopItemTypes.SIT_AMMO_2)
		{
			ammo = 2;
		}
		else if(_shopItemType == ShopItemTypes.SIT_AMMO_3)
		{
			ammo = 3;
		}
		else if(_shopItemType == ShopItemTypes.SIT_AMMO_4)
		{
			ammo = 4;
		}
		
		return ammo;
	}

	@Override
	public void createItem(int _type, int _posX)
	{
		super.createItem(_posX);
		type = _type;
		amount = getAmountOfAmmo(type);
	}

	@Override
	public int getItemType()
	{
		return PickableItem.PI_AMMO;
	}
	
	@Override
	public boolean shouldPick()
	{
		// With no game screen the item counts as pickable. Otherwise the held weapon must not be
		// melee, so the box stays on the ground for melee users.
		return (ScreenGame.getInstance() == null || !ScreenGame.getInstance().player.getItem().isMeele());
	}

}
