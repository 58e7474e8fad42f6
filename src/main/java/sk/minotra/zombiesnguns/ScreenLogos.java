/*
 * Shows a full-screen logo that slides in from the right, runs the game's start-up loading, then
 * opens the language screen. beforeShow loads the image and starts the slide-in. When the slide-in
 * ends, update calls fireTimer once. fireTimer picks a language from the device locale, loads
 * text, shop and achievements, and starts the slide-out. When the slide-out ends, update switches
 * screens, and afterHide frees the image. The doLoading, loadingRunning, endAnimating and loading
 * flags carry this sequence from frame to frame.
 */
package sk.minotra.zombiesnguns;

import java.util.Locale;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.util.Rectangle;

public class ScreenLogos implements TimerDelegate, IScreen
{
	public void tr(String str)
	{
		System.out.println(str);
	}

	MainCanvas mc;



	public ScreenLogos(MainCanvas mc)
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
		Resources.freeImages(new int[] { 1 });
	}

	Rectangle logoRect = null;
	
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

		// Unlike the other sizes, the full-screen size comes from MainCanvas rather than the
		// arguments.
		this.WIDTH = MainCanvas.WIDTH;
		this.HEIGHT = MainCanvas.HEIGHT;
		WIDTH2 = (WIDTH>>1);
		HEIGHT2 = (HEIGHT>>1);

		Resources.loadImages(new int[] { 1 });
		logoRect = new Rectangle(0, 0, WIDTH, HEIGHT);
		logoRect.setIdlePosition(logoRect.x, logoRect.y);
		logoRect.animateFromRightOutScreen();
		doLoading = true;
	}

	

	
	boolean doLoading = true;

	@Override
	public void update(long delta)
	{
		if (logoRect != null)
		{
			logoRect.updateAnimations();
			// doLoading is cleared right after the call, so the load runs once per show;
			// beforeShow sets it again.
			if (doLoading && !loadingRunning
					&& logoRect.animationEnded())
			{
				fireTimer(0);
				doLoading = false;
			}
			// endAnimating is set inside fireTimer, so the switch waits until loading has finished
			// and the slide-out has completed.
			if (endAnimating && logoRect.animationEnded())
			{
				mc.setActiveScreen(MainCanvas.SCREEN_LANGUAGES, null);
			}
		}

		repaint();
	}

	int mode;

	long modeDelay;


	int WIDTH_L = 0, HEIGHT_L = 0, WIDTH2_L = 0, HEIGHT2_L = 0,
			WIDTH_R = 0, HEIGHT_R = 0, WIDTH2_R = 0, HEIGHT2_R = 0, WIDTH = 0,
			HEIGHT = 0, WIDTH2 = 0, HEIGHT2 = 0;
	
	private static String[] langCodes = new String[]
			      {
				      "en",
				      "fr",
				      "sk",
				      "de",
				      "es",
				      "pt"
			      };

	@Override
	public void fireTimer(int timer)
	{
		loadingRunning = true;
		logoRect.animateToLeftOutScreen();
		endAnimating = true;
		this.loading = true;
		mc.repaintLoading();
		String lang = "en";
		// The first matching code wins: a locale of "de" picks "de", while "it" matches nothing
		// and leaves "en".
		for (String langCode : langCodes)
		{
			if (Locale.getDefault().getLanguage()
					.equalsIgnoreCase(langCode))
			{
				lang = langCode;
				break;
			}
		}
		String manualLang = "";

		if (manualLang.equalsIgnoreCase(""))
		{
		}
		else
		{
			lang = manualLang;
		}
		Resources.initLangDirs(lang);
		// The whole load runs synchronously inside this call, so the loading overlay is redrawn
		// between the blocking steps.
		mc.repaintLoading();
		mc.repaintLoading();
		mc.repaintLoading();
		Resources.loadText(0);

		MainCanvas.getInstance().initShopController();
		MainCanvas.getInstance().initAchievements();

		mc.repaintLoading();

		logoRect.animateToLeftOutScreen();
		endAnimating = true;
		MainCanvas.selector.unPush();
		// The target is one and a half screen widths across, past the right edge, at mid-height.
		MainCanvas.selector.moveOnDDAto(WIDTH + WIDTH2, HEIGHT2);
		this.loading = false;
		loadingRunning = false;
	}

	boolean endAnimating = false;

	private boolean loading = false;
	boolean loadingRunning = false;


	@Override
	public void paint(Graphics g)
	{
    	// The image is absent before loading and after afterHide frees it, so drawing is skipped
    	// then.
    	if (logoRect != null && Resources.resImgs[1] != null)
    	logoRect.drawImageInCenter(g, 1);
    	if (this.loading)
    	mc.paintLoading(g);
	}

	@Override
	public void keyPressed(int keyCode)
	{
		
	}

	@Override
	public void keyReleased(int keyCode)
	{
		
	}

	@Override
	public void pointerDragged(int x, int y, int pointerId, int eventTime)
	{
		
	}

	@Override
	public void pointerPressed(int x, int y, int pointerId)
	{
		MainCanvas.pressedFromTouch = true;
	}

	@Override
	public void pointerReleased(int x, int y, int pointerId, int eventTime)
	{
		MainCanvas.releasedFromTouch = true;
	}

}
