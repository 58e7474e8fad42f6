/*
 * A near-empty screen that only records the left and right area sizes passed to beforeShow. When
 * painted, it clips to the left area and sets black without drawing anything. Key releases go
 * through keyReleased_mainMenu; other input and update do nothing beyond the empty repaint.
 */
package sk.minotra.zombiesnguns;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.util.Keys;

public class ScreenPlain implements IScreen
{
	public void tr(String str)
	{
		System.out.println(str);
	}

	MainCanvas mc;



	public ScreenPlain(MainCanvas mc)
	{
		this.mc = mc;
	}

	@Override
	public void repaint()
	{
	
	}
	
	@Override
	public void afterHide()
	{
	}

	@Override
	public void beforeShow(int mode, int WIDTH_L, int HEIGHT_L, int WIDTH_R,
			int HEIGHT_R)
	{
		this.WIDTH_L = WIDTH_L;
		this.HEIGHT_L = HEIGHT_L;
		WIDTH2_L = (WIDTH_L>>1);
		HEIGHT2_L = (HEIGHT_L>>1);

		this.WIDTH_R = WIDTH_R;
		this.HEIGHT_R = HEIGHT_R;
		WIDTH2_R = (WIDTH_R>>1);
		HEIGHT2_R = (HEIGHT_R>>1);


		// The working area is the left one; the right sizes are stored but not read here.
		this.WIDTH = WIDTH_L;
		this.HEIGHT = HEIGHT_L;
		WIDTH2 = (WIDTH_L>>1);
		HEIGHT2 = (HEIGHT_L>>1);
	}

	

	@Override
	public void update(long delta)
	{
		
		repaint();
	}

	int mode;

	long modeDelay;


	int WIDTH_L = 0, HEIGHT_L = 0, WIDTH2_L = 0, HEIGHT2_L = 0,
			WIDTH_R = 0, HEIGHT_R = 0, WIDTH2_R = 0, HEIGHT2_R = 0, WIDTH = 0,
			HEIGHT = 0, WIDTH2 = 0, HEIGHT2 = 0;


	@Override
	public void paint(Graphics g)
	{
		g.setClip(0, 0, WIDTH, HEIGHT);
		g.setColor(0);
	}

	private void keyReleased_mainMenu(int keyCode)
	{
		// Action 5 returns early, and every other key ends here too, so releases have no effect.
		if (Keys.isActionGeneratedByKey(5, keyCode)) { return; }
	}

	@Override
	public void keyPressed(int keyCode)
	{
	}
	
	
	@Override
	public void pointerDragged(int x, int y, int pointerId, int eventTime)
	{
		
	}

	@Override
	public void pointerPressed(int x, int y, int pointerId)
	{
	}

	@Override
	public void pointerReleased(int x, int y, int pointerId, int eventTime)
	{
	}

	@Override
	public void keyReleased(int keyCode)
	{
		keyReleased_mainMenu(keyCode);
	}

}
