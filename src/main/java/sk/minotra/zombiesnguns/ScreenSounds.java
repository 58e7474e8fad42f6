/*
 * Asks whether to turn sound on, with a YES button at bottom-left and a NO button at bottom-right.
 * beforeShow loads the two button sprites and the prompt text. It then slides the buttons up from
 * below and the text in from the right. A left soft key or a tap on YES turns sound on; a right
 * soft key or a tap on NO turns it off. Either choice slides everything out to the left, and
 * update opens the equipment menu once the NO button's animation has ended. afterHide frees the
 * sprites.
 */
package sk.minotra.zombiesnguns;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.util.Keys;
import sk.minotra.zombiesnguns.util.Rectangle;

public class ScreenSounds implements IScreen
{
	private static final int ITEM_NO = 0;
	private static final int ITEM_YES = 1;
	public void tr(String str)
	{
		System.out.println(str);
	}

	MainCanvas mc;



	public ScreenSounds(MainCanvas mc)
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
		Resources.freeSprites(new int[]
		{ 0, 1 });
	}
	
	Rectangle[] menuSoftKeyItems = new Rectangle[2];
	Rectangle textArea = null;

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


		this.WIDTH = WIDTH_L;
		this.HEIGHT = HEIGHT_L;
		WIDTH2 = (WIDTH_L>>1);
		HEIGHT2 = (HEIGHT_L>>1);
		
		Resources.loadImages(new int[] {});
		Resources.loadSprites(new int[]
		{ 0, 1 });
		try
		{
			// If the text lookup throws, the error is printed and enableSoundsCharArr keeps
			// whatever it held before.
			char[] chars = Resources.resTexts[0].getHashedString(4).toCharArray();
			this.enableSoundsCharArr = chars;
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		// NO sits GREEN_BUTTON_OFFSET in from the bottom-right corner; both buttons take their
		// size from sprite 0.
		menuSoftKeyItems[ITEM_NO] = new Rectangle(WIDTH - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsW[0],
				HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[0],
				Resources.resSprsW[0], Resources.resSprsH[0]);
		menuSoftKeyItems[ITEM_NO].setIdlePosition(
				menuSoftKeyItems[ITEM_NO].x,
				menuSoftKeyItems[ITEM_NO].y);
		menuSoftKeyItems[ITEM_YES] = new Rectangle(
				MainCanvas.GREEN_BUTTON_OFFSET,

				HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[0],
				Resources.resSprsW[0], Resources.resSprsH[0]);
		menuSoftKeyItems[ITEM_YES].setIdlePosition(
				menuSoftKeyItems[ITEM_YES].x,
				menuSoftKeyItems[ITEM_YES].y);

		menuSoftKeyItems[ITEM_NO].animateFromDownOutScreen();
		menuSoftKeyItems[ITEM_YES].animateFromDownOutScreen();

		// The text area is exactly as wide as the prompt, centred horizontally, starting one font
		// height above mid-screen and four lines tall.
		textArea = new Rectangle(WIDTH2 - (mc.mainFont.stringWidth(enableSoundsCharArr) >> 1), HEIGHT2 - mc.mainFont.getHeight(), mc.mainFont.stringWidth(enableSoundsCharArr), mc.mainFont.getHeight() * 4);
		textArea.setIdlePosition(textArea.x,
				textArea.y);
		textArea.animateFromRightOutScreen();
	}

	

	@Override
	public void update(long delta)
	{
		for (int i = 0; i < menuSoftKeyItems.length; i++)
		{
			menuSoftKeyItems[i].updateAnimations();
		}
		
		textArea.updateAnimations();
		
		if (endingAnimation)
		{
			if (menuSoftKeyItems[ITEM_NO].animationEnded())
			{
				mc.setActiveScreen(MainCanvas.SCREEN_MENU_EQUIP, null);
			}
		}
		
		repaint();
	}

	int mode;

	long modeDelay;


	int WIDTH_L = 0, HEIGHT_L = 0, WIDTH2_L = 0, HEIGHT2_L = 0,
			WIDTH_R = 0, HEIGHT_R = 0, WIDTH2_R = 0, HEIGHT2_R = 0, WIDTH = 0,
			HEIGHT = 0, WIDTH2 = 0, HEIGHT2 = 0;

	char[] enableSoundsCharArr;
	
	private int pushedSoftItem = -1;
	
	@Override
	public void paint(Graphics g)
	{
		g.setClip(0, 0, WIDTH, HEIGHT);
		mc.mainFont.drawString(g, enableSoundsCharArr, textArea.getCenterX(), textArea.getCenterY() - mc.mainFont.getHeight() * 2, 80);

		// Sprite 1 gives the pressed look and sprite 0 the normal one; frame 2 is the NO face and
		// frame 3 the YES face.
		if (pushedSoftItem == ITEM_NO)
		{
			Resources.resSprs[1].setFrame(2);
			Resources.resSprs[1].setPosition(menuSoftKeyItems[ITEM_NO].x, menuSoftKeyItems[ITEM_NO].y);
			Resources.resSprs[1].paint(g);
		}
		else
		{
			Resources.resSprs[0].setFrame(2);
			Resources.resSprs[0].setPosition(menuSoftKeyItems[ITEM_NO].x, menuSoftKeyItems[ITEM_NO].y);
			Resources.resSprs[0].paint(g);
		}
		if (pushedSoftItem == ITEM_YES)
		{
			Resources.resSprs[1].setFrame(3);
			Resources.resSprs[1].setPosition(menuSoftKeyItems[ITEM_YES].x, menuSoftKeyItems[ITEM_YES].y);
			Resources.resSprs[1].paint(g);
		}
		else
		{
			Resources.resSprs[0].setFrame(3);
			Resources.resSprs[0].setPosition(menuSoftKeyItems[ITEM_YES].x, menuSoftKeyItems[ITEM_YES].y);
			Resources.resSprs[0].paint(g);
		}
		

	}

	@Override
	public void keyPressed(int keyCode)
	{
		if (Keys.isFKLeft(keyCode))
		{
			// The left soft key maps to YES and the right to NO, matching the buttons' places on
			// screen.
			pushedSoftItem = ITEM_YES;
		}
		if (Keys.isFKRight(keyCode))
		{
			pushedSoftItem = ITEM_NO;
		}
	}
	
	boolean endingAnimation = false;
	
	@Override
	public void keyReleased(int keyCode)
	{
		if (Keys.isFKRight(keyCode))
		{
			MainCanvas.soundManager.SetSoundOn(false);
			
			menuSoftKeyItems[ITEM_YES].animateToLeftOutScreen();
			menuSoftKeyItems[ITEM_NO].animateToLeftOutScreen();
			textArea.animateToLeftOutScreen();
			endingAnimation = true;
		}
		if (Keys.isFKLeft(keyCode))
		{
			MainCanvas.soundManager.SetSoundOn(true);
			menuSoftKeyItems[ITEM_YES].animateToLeftOutScreen();
			menuSoftKeyItems[ITEM_NO].animateToLeftOutScreen();
			textArea.animateToLeftOutScreen();
			endingAnimation = true;
		}
		// Any release clears the pressed highlight, including keys that are not soft keys.
		pushedSoftItem = -1;
	}
	
	
	@Override
	public void pointerDragged(int x, int y, int pointerId, int eventTime)
	{
		
	}

	@Override
	public void pointerPressed(int x, int y, int pointerId)
	{
		MainCanvas.pressedFromTouch = true;
		// Taps become key code -7 for NO and 18 for YES and are sent through the canvas, so the
		// key handlers decide the outcome.
		if (menuSoftKeyItems[ITEM_NO].contains(x, y))
		{
			tr("pressed");
			mc.keyPressed(-7);
		}
		else
			if (menuSoftKeyItems[ITEM_YES].contains(x, y))
			{
				{
					mc.keyPressed(18);
				}
			}
	}

	@Override
	public void pointerReleased(int x, int y, int pointerId, int eventTime)
	{
		MainCanvas.releasedFromTouch = true;

		// Whichever forwarded code Keys still reports as pressed is released; -7 is checked first,
		// so at most one is released per touch.
		if (Keys.isKeyPressed(-7))
		{
			tr("released");
			mc.keyReleased(-7);
		}
		else 
			if (Keys.isKeyPressed(18))
			{
				mc.keyReleased(18);
			}


	}
}
