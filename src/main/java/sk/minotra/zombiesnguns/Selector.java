/*
 * Draws a pointer image that circles slowly around its anchor point and glides toward targets set
 * by the moveOnDDAto methods. Each update advances the glide two steps. Unless pushed, it also
 * moves the drawing point around a circle of radius PUSH_AMOUNT. push freezes that circle and
 * shifts the image up-left by the same amount until unPush.
 */
package sk.minotra.zombiesnguns;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.zombiesnguns.util.MathFP;
import sk.minotra.zombiesnguns.util.Rectangle;

public class Selector
{
	Image img = null;
	public int x = 0;
	public int y = 0;
	private int rotX = 0;
	private int rotY = 0;
	private int rotatingAngle = 0;
	private final int PUSH_AMOUNT = 6;
	private int pushAmount = 0;
    
	public Selector(Image img)
	{
		this.img = img;
	}

	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
		moving = false;
		unPush();
	}

	public void setPosition(Rectangle r)
	{
		// Anchors at 10/13 of the width and 5/9 of the height: a 130x90 rectangle at (0,0) gives
		// (100, 50).
		this.x = r.x + ((r.width * 10) / 13);
		this.y = r.y + ((r.height * 5) / 9);
		moving = false;
		unPush();
	}

	public void push()
	{
		pushAmount = PUSH_AMOUNT;
	}

	public void unPush()
	{
		if (pushAmount != 0)
		{
			pushAmount = 0;
		}
	}

	private boolean isPushed()
	{
		return pushAmount != 0;
	}

	public final int getArcX(int centerX, int angle, int radius)
    {
        // The trig value times the radius is shifted right by 8, treating it as fixed point with 8
        // fraction bits.
        return centerX + ((MathFP.COS(angle)*radius)>>8);
    }

	public final int getArcY(int centerY, int angle, int radius)
    {
        return centerY + ((MathFP.SIN(angle)*radius)>>8);
    }

	public void update()
	{
		// With two steps per call, the selector covers up to 38 pixels a frame along the longer
		// axis.
		updateMoving();
		updateMoving();
		if (!isPushed())
		{
			rotatingAngle -= 10;
			rotX = getArcX(x, rotatingAngle, PUSH_AMOUNT);
			rotY = getArcY(y, rotatingAngle, PUSH_AMOUNT);
		}
	}

	public void paint(Graphics g)
	{
		g.drawImage(img, rotX - pushAmount, rotY - pushAmount, 0);
	}

	private boolean moving = false;

	float tmpX = 0;
	float tmpY = 0;
	private int moveToX = 0;
	private int moveToY = 0;
	final float lerp = 0.2f;

	// Fixed-point DDA step between the target and the current position.
	private final void updateMoving()
	{
		// Each call moves 19 pixels along the longer axis toward the target, or to within one
		// pixel once 20 or fewer remain. For example, going from x=100 to a target of 0, dx=100
		// gives a step of 1024, which is one pixel in 10-bit fixed point. Stepping out from the
		// target 81 times leaves x at 81. A gap of one pixel snaps straight to the target.
		if (moving)
		{
			if (moveToX == x && moveToY == y)
			{
				moving = false;
				return;
			}

			int dx = x - moveToX;
			int dy = y - moveToY;

			int aDx, aDy;

			int dt;

			if (Math.abs(dx) > Math.abs(dy))
			{
				dt = Math.abs(dx);

			} 
			else
			{
				dt = Math.abs(dy);
			}

			final int MAT = 10;
			aDx = (dx<<MAT)<<MAT;
			aDx /= (dt<<MAT);
			aDy = (dy<<MAT)<<MAT;
			aDy /= (dt<<MAT);
			
			
			int posX = (moveToX<<MAT);
			int posY = (moveToY<<MAT);
			dt--;
			if (dt != 0)
			{
				while (dt >= 0)
				{
					posX += aDx;
					posY += aDy;
					if (dt < 20)
					{
						x = posX >> MAT;
						y = posY >> MAT;

						return;
					}
					dt--;

				}
				return;
			}
			x = moveToX;
			y = moveToY;
		}
	}

	public final void moveOnDDAto(int x, int y)
	{
		moveToX = x;
		moveToY = y;
		moving = true;
	}

	public final void moveOnDDAto(Rectangle r)
	{
		moveToX = r.x + ((r.width * 10) / 13);
		moveToY = r.y + ((r.height * 5) / 9);
		moving = true;
	}

	public final void moveOnDDAtoBRinRectCenteredImage(Rectangle r, int imgResId)
	{
		// Aims at the 10/13 point of the given image drawn centred in the rectangle's idle
		// position; here both axes use 10/13.
		moveToX = r.getIdlePositionX() + r.width/2 - Resources.resImgsW[imgResId]/2 + ((Resources.resImgsW[imgResId] * 10) / 13);
		moveToY = r.getIdlePositionY() + r.height/2 - Resources.resImgsH[imgResId]/2 + ((Resources.resImgsH[imgResId] * 10) / 13);
		moving = true;
	}

	public final void moveOnDDAtoIdlePos(Rectangle r)
	{
		moveToX = r.getIdlePositionX() + ((r.width * 10) / 13);
		moveToY = r.getIdlePositionY() + ((r.height * 5) / 9);
		moving = true;
	}

	public final void moveOnDDAtoIdlePosWithOffset(Rectangle r, int arg_x, int arg_y)
	{
		moveToX = r.getIdlePositionX() + ((r.width * 10) / 13) + arg_x;
		moveToY = r.getIdlePositionY() + ((r.height * 5) / 9) + arg_y;
		moving = true;
	}
}
