/*
 * Holds one shop entry: image indices, price, lock and purchase state, an optional list of integer
 * stats, and links to the previous and next items in its upgrade chain. setStatCount and addStat
 * return the item so calls can be chained.
 */
package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;

import java.util.Vector;

public class ShopItem 
{
    public int img_unlocked_idx = -1;
    public int img_locked_idx = -1;
    public int price = 0;
    public int basePrice = 0;
    public boolean locked = true;
    public String details = "";
	public boolean isUpgrade = false;
    public boolean hasUpgrade = false;
    public boolean hasStats = false;
    public ShopItem nextUpgrade = null;
    public ShopItem prevUpgrade = null;
    public boolean purchased = false;
    public int type = 0;
	public boolean isConsumable = false;
	public int durability = 0;
    public Vector stats = null;
    public int statsCount = 0;
    public int img_locked_icon_idx = -1;
    public int img_unlocked_icon_idx = -1;
    
	ShopItem(int type, int img_unlocked_idx, int img_locked_idx, int price, boolean locked, String details, boolean isUpgrade, boolean hasUpgrade, boolean purchased, boolean isConsumable, int durability, Vector sampleStats)
	{
		this.type = type;
		this.img_unlocked_idx = img_unlocked_idx;
		this.img_locked_idx = img_locked_idx;
		this.price = price;
		// basePrice keeps the starting price, so the original stays known if price changes later.
		this.basePrice = price;
		this.locked = locked;
		this.details = details;
		this.isUpgrade = isUpgrade;
		this.hasUpgrade = hasUpgrade;
		this.purchased = purchased;
		this.isConsumable = isConsumable;
		this.durability = durability;
		
		if (!purchased & !locked)
		{
			available = true;
		}
	}

	public void addPrevUpgrade(ShopItem prevUpgrade)
	{
		this.prevUpgrade = prevUpgrade;
	}
	
	public void addNextUpgrade(ShopItem nextUpgrade)
	{
		this.nextUpgrade = nextUpgrade;
	}
	
	public void addUpgrades(ShopItem prevUpgrade, ShopItem nextUpgrade)
	{
		// Null arguments are skipped, so an existing link is kept rather than cleared.
		if (prevUpgrade != null)
		{
			addPrevUpgrade(prevUpgrade);
		}
		if (nextUpgrade != null)
		{
			addNextUpgrade(nextUpgrade);
		}
	}
	
	public boolean hasPrevUpgrade()
	{
		return prevUpgrade != null;
	}

	public boolean hasNextUpgrade()
	{
		return nextUpgrade != null;
	}

	public ShopItem setStatCount(int stats)
	{
		statsCount = stats;
		// This resets any stats already added; the count is also the cap that addStat enforces.
		this.stats = new Vector(stats);
		return this;
	}
	
	@SuppressLint("UseValueOf")
	public ShopItem addStat(int stat)
	{
		if (this.stats == null)
		this.stats = new Vector(1, 1);
		// Before setStatCount is called, statsCount is 0, so addStat only creates an empty vector
		// and stores nothing; values beyond the count are dropped.
		if (this.stats.size() < this.statsCount)
		this.stats.addElement(new Integer(stat));
		return this;
	}
	
	@SuppressLint("UseValueOf")
	public void setStat(int stat, int index)
	{
		if (index < statsCount)
		{
			// Vector.setElementAt also needs the index to be below the current size, so addStat
			// must fill the slot first.
			stats.setElementAt(new Integer(stat), index);
		}
	}
	
	public int getStat(int index)
	{
		return ((Integer)stats.elementAt(index)).intValue();
	}

	
	public void setIcons(int id_normal, int id_locked)
	{
		this.img_locked_icon_idx = id_locked;
		this.img_unlocked_icon_idx = id_normal;
	}
	
	public boolean available = true;
}
