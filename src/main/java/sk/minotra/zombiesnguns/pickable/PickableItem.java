/*
 * Base for items lying on the game floor. It stores the horizontal position, draws the item
 * relative to the screen scroll, and detects a pickup when the grounded player's x falls inside
 * the item's width. For non-weapon items, createItem(int) arms two timers: one expires the item
 * after PI_TIME ms and one ticks every 300 ms to make it blink near the end. Both timers advance
 * only from update, so the screen must call update each frame and call pause and resume around
 * game pauses. Subclasses supply the type code, the reward in pickItem and their own createItem,
 * which calls createItem(int) first.
 */
package sk.minotra.zombiesnguns.pickable;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiesnguns.Levels;
import sk.minotra.zombiesnguns.MainCanvas;
import sk.minotra.zombiesnguns.Resources;
import sk.minotra.zombiesnguns.ScreenGame;
import sk.minotra.zombiesnguns.Timer;
import sk.minotra.zombiesnguns.TimerDelegate;

public abstract class PickableItem implements TimerDelegate
{
	public static final int PI_WEAPON = 1;
	public static final int PI_MEDIKIT = 2;
	public static final int PI_ADRENALINE = 3;
	public static final int PI_COINS = 4;
	public static final int PI_AMMO = 5;

	/**
	 * Lifetime in milliseconds of a non-weapon item before it expires silently.
	 */
	public static final int PI_TIME = 5000;

	/**
	 * Blink states: DISABLED draws normally, SHOW and HIDE alternate on each blink tick, and only
	 * HIDE stops drawing.
	 */
	public static final int SKIP_DISABLED = 0;
	public static final int SKIP_SHOW = 1;
	public static final int SKIP_HIDE = 2;

	public abstract int getItemType();

	public int getMainType()
	{
		return getItemType();
	}

	public abstract void pickItem();

	public abstract void createItem(int _type, int _posX);

	private int posX = 0;

	public final int getPosX()
	{
		return posX;
	}

	protected boolean picked = false;
	protected boolean active = false;
	public boolean onGround = false;
	public int imageIndex = 0;

	public void setImageIdx(int idx)
	{
		imageIndex = idx;
	}

	public void paint(Graphics g)
	{
		if (active && !picked && skipDraw != SKIP_HIDE)
		{
			// Centres the image on posX in screen space and puts its top at mainPosY minus three
			// quarters of its height. For example, a height of 40 draws from mainPosY - 30, so a
			// quarter of the image hangs below the line.
			g.drawImage(Resources.resImgs[imageIndex], posX - (Resources.resImgsW[imageIndex] >> 1) - ScreenGame.getInstance().scrollX,
					MainCanvas.mainPosY - Resources.resImgsH[imageIndex] + (Resources.resImgsH[imageIndex] >> 2), 0);
		}
	}

	int skipDraw = 0;
	Timer destroyTimer = null;
	Timer blinkCounter = null;

	public final void createItem(int _posX)
	{
		posX = _posX;		
		// in level type 5 keep the item in front of the special data position
		if(ScreenGame.getInstance() != null && Levels.getCurrentLevelType() == Levels.LEVEL_TYPE_DESTROY_HNIEZDO)
		{
			// imageIndex must already be set, because the width is read here. Example: width 20,
			// specialDataPosX 500 and _posX 495 give 10 + 495 = 505 >= 500, so posX becomes 500 -
			// 40 = 460.
			if ((Resources.resImgsW[imageIndex] >> 1) + _posX >= ScreenGame.getInstance().specialDataPosX)
			{		
				posX = ScreenGame.getInstance().specialDataPosX - Resources.resImgsW[imageIndex] * 2;
			}	    		
		}
		picked = false;
		active = true;
		onGround = true;
		skipDraw = SKIP_DISABLED;
        // Weapon boxes get no timers, so they never expire or blink.
        if(!(this instanceof PickableWeaponItem))
        {
		    // Timer ids 1 and 2 are the values fireTimer dispatches on.
		    destroyTimer = new Timer(PI_TIME, this, 1, true);
		    destroyTimer.start();
		    blinkCounter = new Timer(300, this, 2);
		    blinkCounter.start();
		}
	}

	private void pick()
	{
		active = true;
		picked = true;
		onGround = false;
	}

	public void forcePick()
	{
		active = true;
		picked = true;
		onGround = false;

	}

	public boolean isActive()
	{
		return active;
	}

	public void pause()
	{
		if (destroyTimer != null)
			destroyTimer.pause();
		if (blinkCounter != null)
			blinkCounter.pause();
	}

	public void resume()
	{
		if (destroyTimer != null)
			destroyTimer.resume();
		if (blinkCounter != null)
			blinkCounter.resume();
	}

	@Override
	public void fireTimer(int _timerIdx)
	{
		// Expiry marks the item picked without calling pickItem, so it disappears and gives no
		// reward. Dropping both timers ends their updates.
		if (_timerIdx == 1)
		{
			pick();
			blinkCounter = null;
			destroyTimer = null;
		}
		else if (_timerIdx == 2)
		{
			// Re-arms itself so the blink tick recurs every 300 ms.
			blinkCounter.reset(300, this, 2);
			blinkCounter.start();

			if (skipDraw == SKIP_SHOW)
			{
				System.out.println("set SKIP_HIDE");
				skipDraw = SKIP_HIDE;
			}
			else if (skipDraw == SKIP_HIDE)
			{
				System.out.println("set SKIP_SHOW");
				skipDraw = SKIP_SHOW;
			}

			// Runs only while no blink is under way. Once the destroy timer reports under 2
			// seconds, the item enters HIDE, and the toggle above then alternates it on every
			// tick.
			if (skipDraw == SKIP_DISABLED)
			{
				System.out.println("is SKIP_DISABLED");
				if (destroyTimer != null)
				{
					if (destroyTimer.getSeconds() < 2)
					{
						System.out.println("destroyTimer.getSeconds() < 2 -> SKIP_HIDE");
						skipDraw = SKIP_HIDE;
					}
					else
					{
						System.out.println("destroyTimer.getSeconds() >= 2 -> SKIP_DISABLED");
						skipDraw = SKIP_DISABLED;
					}
				}
				else
				{
					System.out.println("set SKIP_DISABLED");
					skipDraw = SKIP_DISABLED;
				}
			}
		}
	}

	public boolean shouldPick()
	{
		return true;
	}

	public boolean update()
	{
		boolean ret = false;
		// Inactive or already picked items do nothing and return false.
		if (!active || picked)
			return ret;

		if (destroyTimer != null)
			destroyTimer.update();
		if (blinkCounter != null)
			blinkCounter.update();

		// No pickup happens while the player is in any jump phase. The method returns true only
		// when this grounded check ran.
		if (!ScreenGame.getInstance().player.isJumping() && !ScreenGame.getInstance().player.chargingJump
				&& !ScreenGame.getInstance().player.chargingEnding && !ScreenGame.getInstance().player.jumpingEnding)
		{
			// Uses strict bounds around the centre, so posX 200 with width 40 accepts player x
			// from 181 to 219.
			if (ScreenGame.getInstance().player.posX > posX - (Resources.resImgsW[imageIndex] >> 1)
					&& ScreenGame.getInstance().player.posX < posX + (Resources.resImgsW[imageIndex] >> 1)&& shouldPick())
			{
				pick();
				pickItem();
			}

			ret = true;
		}
		return ret;
	}

	public boolean isOnScreen()
	{
		// The item counts as visible when, after subtracting the scroll, its right edge is past 0
		// and its left edge is before MainCanvas.WIDTH.
		return (active && !picked && getRight() - ScreenGame.getInstance().scrollX > 0 && getLeft()
				- ScreenGame.getInstance().scrollX < MainCanvas.WIDTH);
	}
	
	public boolean isPicked()
	{
		return picked;
	}

	public int getLeft()
	{
		return posX - (Resources.resImgsW[imageIndex] >> 1);
	}

	public int getRight()
	{
		return posX + (Resources.resImgsW[imageIndex] >> 1);
	}
}
