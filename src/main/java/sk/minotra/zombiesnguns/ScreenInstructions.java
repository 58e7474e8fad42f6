/*
 * Shows a scrollable panel of instructions and credits with a single back soft key. beforeShow
 * loads resources and lays out the table, text-area and button rectangles. It then builds a
 * vertical stack of text and image drawables, each starting at the previous one's bottom, and sums
 * their heights to get the scroll limit before setting resourcesLoaded, which gates every input
 * handler. Key and drag input change ptYOffset, and paint draws the stack clipped to the text area
 * and shifted up by that offset. update runs the slide animations and switches to the equip menu
 * once the exit slide has finished.
 */
package sk.minotra.zombiesnguns;

import com.google.analytics.tracking.android.MapBuilder;

import inlogic.android.app.InlogicMidletActivity;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.fx.SoundManager;
import sk.minotra.zombiesnguns.graphics.Drawable;
import sk.minotra.zombiesnguns.graphics.DrawableImage;
import sk.minotra.zombiesnguns.graphics.DrawablePreparedText;
import sk.minotra.zombiesnguns.graphics.Rendering2D;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.util.Keys;
import sk.minotra.zombiesnguns.util.Rectangle;
import sk.minotra.zombiesnguns.util.Tools;

public class ScreenInstructions implements IScreen {

	int mode;

	long modeDelay;

	char[] textCharArr;

	MainCanvas mc;

	Rectangle[] menuSoftKeyItems = new Rectangle[1];

	Rectangle textArea = null;;

	Rectangle textTable = null;

	/**
	 * -1 means nothing is pressed and 0 means the back button is held down; paint uses it to pick
	 * sprite 1 (pressed) or sprite 0.
	 */
	private int pushedSoftItem = -1;

	Vector<Drawable> objectsToDraw = new Vector<Drawable>();
	
	Image sipkaUp = null;
	Image sipkaDown = null;

	boolean endingAnimation = false;

	/**
	 * Total content height minus text-area height; it is negative when everything fits without
	 * scrolling.
	 */
	int maxOffsetY = 0;
	
	public boolean resourcesLoaded = false;

	/**
	 * Screen we came from: the slide-in, the exit slide and the freeing of images in afterHide
	 * happen only when this is SCREEN_MENU_EQUIP.
	 */
	int fromScreen = -1;
	
	int WIDTH_L = 0;
	int HEIGHT_L = 0;
	int WIDTH2_L = 0;
	int HEIGHT2_L = 0;
	
	int WIDTH_R = 0;
	int HEIGHT_R = 0;
	int WIDTH2_R = 0;
	int HEIGHT2_R = 0;
	
	int WIDTH = 0;
	int HEIGHT = 0;
	int WIDTH2 = 0;
	int HEIGHT2 = 0;

	int wholeH = 0;
	/**
	 * Scroll position in pixels, where 0 is the top; paint shifts every drawable up by this
	 * amount.
	 */
	int ptYOffset = 0;
	
	public ScreenInstructions(MainCanvas mainCanvas) {
		mc = mainCanvas;
		resourcesLoaded = false;
	}

	public void afterHide() {
		// Images and sprites are freed here only for the equip-menu entry path. The drawables are
		// always released and the list is dropped.
		if (fromScreen == MainCanvas.SCREEN_MENU_EQUIP) {
			sipkaUp = null;
			sipkaDown = null;
			Resources.freeImages( new int[] {	294,
					296,
					295 }   );
			Resources.freeSprites(new int[] {0, 1, 5});
		}
				
		for (int i = 0; i < objectsToDraw.size(); i++) {
			objectsToDraw.elementAt(i).releaseData();
		}
		Tools.releaseVectorContent(objectsToDraw);
		objectsToDraw = null;
	}

	public void beforeShow(int from, int width_L, int height_L, int width_R, int height_R) {
		
		// The screen view is reported only when an analytics tracker exists.
		if(InlogicMidletActivity.gaTracker != null){
			InlogicMidletActivity.gaTracker.set("&cd", "Instructions");
			InlogicMidletActivity.gaTracker.send(MapBuilder.createAppView().build());
		}
		
		WIDTH_L = width_L;
		HEIGHT_L = height_L;
		WIDTH2_L = width_L >> 1;
		HEIGHT2_L = height_L >> 1;
		
		WIDTH_R = width_R;
		HEIGHT_R = height_R;
		WIDTH2_R = width_R >> 1;
		HEIGHT2_R = height_R >> 1;
		
		WIDTH = MainCanvas.WIDTH;
		HEIGHT = MainCanvas.HEIGHT;
		WIDTH2 = MainCanvas.WIDTH2;
		HEIGHT2 = MainCanvas.HEIGHT2;
		
		Resources.loadImages(new int[] {68,
				294,
				296,
				295 });
		Resources.loadSprites(new int[] {0, 1, 5});
		
		mc.moveBgDividerToY(-mc.bgDividerH);
		mc.lockTitleOnDivider = false;
		mc.moveTitleOut();

		// Both scroll arrows are made from the same loaded image with different rotation
		// arguments.
		sipkaUp = Tools.createRGBRotatedImage(
				Resources.resImgs[68],
				8);

		sipkaDown = Tools.createRGBRotatedImage(
				Resources.resImgs[68],
				4);

		// text table GFX
		
		int tableHeight = HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET * 3
				- Resources.resSprsH[0];
		// Table height is the screen height minus three green offsets and the soft-key sprite
		// height, which leaves a strip at the bottom for the back button. For example, 480 - 3*10
		// - 50 gives 400.
		textTable = new Rectangle(MainCanvas.GREEN_BUTTON_OFFSET, 
				MainCanvas.GREEN_BUTTON_OFFSET,
				WIDTH - (MainCanvas.GREEN_BUTTON_OFFSET * 2),
				tableHeight);
		textTable.setIdlePosition(textTable.x, textTable.y);
		
		// text area
		textArea = new Rectangle(textTable.x + MainCanvas.ORANGE_BUTTON_OFFSET,
				textTable.y + MainCanvas.ORANGE_BUTTON_OFFSET * 2
						+ Resources.resImgsW[68],
				textTable.width - (MainCanvas.ORANGE_BUTTON_OFFSET * 2),
				tableHeight - (MainCanvas.ORANGE_BUTTON_OFFSET * 4)
						- (Resources.resImgsW[68] * 2));
		// The text area is inset one orange offset at the sides. Above and below it reserves two
		// orange offsets plus the width of image 68, which is the space where paint draws the up
		// and down arrows.
		textArea.setIdlePosition(textArea.x, textArea.y);
		
		// The back button sits in the bottom-right corner, one green offset in from both edges.
		menuSoftKeyItems[0] = new Rectangle(WIDTH - MainCanvas.GREEN_BUTTON_OFFSET
				- Resources.resSprsW[0], HEIGHT
				- MainCanvas.GREEN_BUTTON_OFFSET
				- Resources.resSprsH[0],
				Resources.resSprsW[0],
				Resources.resSprsH[0]);
		menuSoftKeyItems[0].setIdlePosition(menuSoftKeyItems[0].x,
				menuSoftKeyItems[0].y);
		
	// A failure anywhere in building the list is only printed. Layout then continues with whatever
	// drawables were already added, and resourcesLoaded still becomes true.
	try {
		int centerX = textArea.getIdlePositionX() + textArea.width / 2;
		int instrX = textArea.getIdlePositionX();
		
		// The fixed string stays in use if looking up the package's version name throws.
		String versionString = "1.0.0";
			try {
			    versionString = InlogicMidletActivity.DEFAULT_ACTIVITY.getApplicationContext().getPackageManager()
			      .getPackageInfo(InlogicMidletActivity.DEFAULT_ACTIVITY.getApplicationContext().getPackageName(), 0).versionName;
			} catch (Exception e) {
			}
		
		// Each drawable's y is the previous one's getBottom(), so inserting or removing an item
		// shifts everything below it.
		DrawablePreparedText versionText = new DrawablePreparedText(mc.mainFont, "ZOMBIE CHASE 3" + " , V" + versionString + " SAMPLE STUDIO\n", textArea.width, 0, textArea.getIdlePositionX(), textArea.getIdlePositionY(), 20); 
		objectsToDraw.add(versionText);
		
		DrawablePreparedText headerTextGoals = new DrawablePreparedText(mc.mainFont, 
				Resources.resTexts[0].getHashedString("INSTR_TEXT"), textArea.width, 0,
				textArea.getIdlePositionX(), 
				versionText.getBottom(), 
				20);
		objectsToDraw.add(headerTextGoals);
		
		// Images are centred on the text area and pushed 20 pixels further down than the previous
		// item's bottom.
		DrawableImage headerImgHealth = new DrawableImage(
				294,
				5, centerX, headerTextGoals.getBottom());
		headerImgHealth.addYOffset(20);
		objectsToDraw.add(headerImgHealth);

		DrawablePreparedText txtHealthTitle = new DrawablePreparedText(
				mc.mainFont, Resources.resTexts[0]
						.getHashedString("BRIEF_START_1_1"), 
						textArea.width, 0,
						instrX, 
						headerImgHealth.getBottom(),
						96);
		objectsToDraw.add(txtHealthTitle);

		DrawableImage headerImgStart2 = new DrawableImage(
				296,
   			    5, centerX,
				txtHealthTitle.getBottom());
		headerImgStart2.addYOffset(20);
		objectsToDraw.add(headerImgStart2);

		DrawablePreparedText txtStart2T = new DrawablePreparedText(mc.mainFont,
				Resources.resTexts[0].getHashedString("BRIEF_START_2_0"),
				textArea.width, 0, 
				instrX, 
				headerImgStart2.getBottom(),
				96);
		objectsToDraw.add(txtStart2T);

		DrawableImage headerImgStart3 = new DrawableImage(
				295,
				5, centerX, txtStart2T.getBottom());
		headerImgStart3.addYOffset(20);
		objectsToDraw.add(headerImgStart3);

		DrawablePreparedText txtStart3T = new DrawablePreparedText(mc.mainFont,
				Resources.resTexts[0].getHashedString("BRIEF_START_2_1"),
				textArea.width, 0, 
				instrX, 
				headerImgStart3.getBottom(),
				96);
		objectsToDraw.add(txtStart3T);

		// credits
		String logo = sk.minotra.zombiesnguns.Resources.resTexts[0].getHashedString("CREDITS_DEV");
		String design = sk.minotra.zombiesnguns.Resources.resTexts[0].getHashedString("CREDITS_DESIGN");
		String graphic = sk.minotra.zombiesnguns.Resources.resTexts[0].getHashedString("CREDITS_GRAPHICS");
		String programing = sk.minotra.zombiesnguns.Resources.resTexts[0].getHashedString("CREDITS_PROGRAMMING");
		String sound = sk.minotra.zombiesnguns.Resources.resTexts[0].getHashedString("CREDITS_SFX");
		
		// The two leading newlines add blank space between the instructions and the credits.
		// Section headers use the big font and the indented name lists use the regular font.
		DrawablePreparedText dev = new DrawablePreparedText(mc.mainFontBig, "\n\n"+logo+"\n", textArea.width, 0, 
				instrX, 
				txtStart3T.getBottom(),
				96);
		objectsToDraw.add(dev);

		DrawablePreparedText design_text = new DrawablePreparedText(mc.mainFontBig, design , textArea.width, 0,
				instrX, 
				dev.getBottom(),
				96);
		objectsToDraw.add(design_text);
		
		String designNames ="   TOMAS HORVATH\n"+ "   PAVOL \"PALO\" KOVAC\n" + 
		"   JAN \"JANKO\" MARKO\n" +
		"   PETER SLOBODA\n" + 
		"   LUKAS BENKO\n";
		DrawablePreparedText design_names = new DrawablePreparedText(mc.mainFont, designNames, textArea.width, 0,
				instrX, 
				design_text.getBottom(),
				96);
		objectsToDraw.add(design_names);

		DrawablePreparedText grafics = new DrawablePreparedText(mc.mainFontBig, graphic, textArea.width, 0,
				instrX, 
				design_names.getBottom(),
				96);
		objectsToDraw.add(grafics);
	
		String garaficNames = "   JAN \"JANKO\" MARKO\n"+ "   EVA NOVOTNA\n";

		DrawablePreparedText grafic_names = new DrawablePreparedText(mc.mainFont, garaficNames, textArea.width, 0, 
				instrX, 
				grafics.getBottom(),
				96);
		objectsToDraw.add(grafic_names);

		DrawablePreparedText text_programmer = new DrawablePreparedText(mc.mainFontBig, programing, textArea.width, 0, 
				instrX, 
				grafic_names.getBottom(),
				96);
		objectsToDraw.add(text_programmer);

		String programmer ="   PAVOL \"PALO\" KOVAC\n";

		DrawablePreparedText progremerNames = new DrawablePreparedText(mc.mainFont, programmer, textArea.width, 0, 
				instrX, 
				text_programmer.getBottom(),
				96);
		objectsToDraw.add(progremerNames);

		DrawablePreparedText audio = new DrawablePreparedText(mc.mainFontBig, sound, textArea.width, 0,
				instrX, 
				progremerNames.getBottom(),
				96);
		objectsToDraw.add(audio);

		String audionames = "   JAN \"JANKO\" MARKO\n"+ "   FILIP KRAL\n"
				+ "   OTTO BLAHA\n"
				+ "   EVA NOVOTNA\n" 
				+ "   ZUZANA VARGOVA\n";

		DrawablePreparedText audionames1 = new DrawablePreparedText(mc.mainFont, audionames, textArea.width, 0,
				instrX, 
				audio.getBottom(),
				96);
		objectsToDraw.add(audionames1);
		
		DrawablePreparedText attrib = new DrawablePreparedText(mc.mainFont, Resources.resTexts[0].getHashedString("SOUND_ATTRIB")+":", textArea.width, 0, 
				instrX, 
				audionames1.getBottom(),
				96);
		objectsToDraw.add(attrib);
		
		String usernames = "   SOUNDSMITH\n" + "   WAVECRAFTER\n" + "   BEEPBOX\n" + "   ECHOFIELD\n" + 
		"   DRUMLOOP77\n" + "   STATICHUM";

		DrawablePreparedText usernames1 = new DrawablePreparedText(mc.mainFont, usernames, textArea.width, 0, 
				instrX, 
				attrib.getBottom(),
				96);
		objectsToDraw.add(usernames1);
		
	} catch (Throwable e) {
		e.printStackTrace();
	}
	
		// fromScreen is set after the list is built; the panels slide in from the right only when
		// coming from the equip menu.
		fromScreen = from;
		if (fromScreen == MainCanvas.SCREEN_MENU_EQUIP) {
			textTable.animateFromRightOutScreen();
			textArea.animateFromRightOutScreen();
			menuSoftKeyItems[0].animateFromRightOutScreen();
		}

		// Example: items totalling 900 pixels in a 300-pixel area give maxOffsetY 600. A total of
		// 200 gives -100, so the down arrow never shows because ptYOffset is never below 0.
		wholeH = 0;
		for (Drawable drw : objectsToDraw) {
			wholeH += drw.getHeight();
		}
		maxOffsetY = wholeH - textArea.height;
		
		resourcesLoaded = true;
	}

	public void highlightBackButton() {
		pushedSoftItem = 0;
	}

	public void keyPressed(int k) {
		if (resourcesLoaded) {
			// The back button is highlighted only for the right soft key, and only when that key
			// is not also mapped to scroll action 1 or 2.
			if (!Keys.isActionGeneratedByKey(2, k)
					&& !Keys.isActionGeneratedByKey(1, k)
					&& Keys.isFKRight(k)) {
				pushedSoftItem = 0;
			}
		}
	}

	public void keyReleased(int k) {
		if (resourcesLoaded) {
			if (Keys.isFKRight(k)) {
				// Leaving starts the slide-out and sets endingAnimation; update performs the
				// actual screen switch once the table's animation ends.
				if (fromScreen == MainCanvas.SCREEN_MENU_EQUIP) {
					textTable.animateToRightOutScreen();
					textArea.animateToRightOutScreen();
					menuSoftKeyItems[0].animateToRightOutScreen();
					endingAnimation = true;
					SoundManager.playSfx( R.raw.dialog1);
				}
			} else if (Keys.isActionGeneratedByKey(1, k)) {
				// Scrolls up by one line of the main font and stops at the top.
				ptYOffset -= mc.mainFont.getHeight();
				if (ptYOffset < 0) {
					ptYOffset = 0;
				}
			} else if (Keys.isActionGeneratedByKey(2, k)) {
				// Scrolls down by one line and is clamped to maxOffsetY only when that limit is
				// positive. If all content fits, the offset is forced back to 0. With a 20-pixel
				// font and a limit of 50 the offset goes 0, 20, 40, then 60 is clamped to 50.
				ptYOffset += mc.mainFont.getHeight();
				if (maxOffsetY > 0 && ptYOffset > maxOffsetY) {
					ptYOffset = maxOffsetY;
				}
				if (wholeH <= textArea.height) {
					ptYOffset = 0;
				}
			}
			// Any handled release clears the back-button highlight.
			pushedSoftItem = -1;
		}
	}

	public void paint(Graphics g) {

		if (pushedSoftItem == 0) {
			Resources.resSprs[1].setFrame(6);
			Resources.resSprs[1]
					.setPosition(menuSoftKeyItems[0].x, menuSoftKeyItems[0].y);
			Resources.resSprs[1].paint(g);
		} else {
			Resources.resSprs[0].setFrame(6);
			Resources.resSprs[0]
					.setPosition(menuSoftKeyItems[0].x, menuSoftKeyItems[0].y);
			Resources.resSprs[0].paint(g);
		}

		// text paint
		Rendering2D.paintImageFromSkin3HV(g,
				Resources.resSprs[5], textTable);
		// The clip keeps scrolled items inside the text area, and the full clip is restored before
		// the arrows, which lie outside it.
		g.setClip(textArea.x, textArea.y, textArea.width, textArea.height);
		for (Drawable drw : objectsToDraw) {
			drw.paintWithOffsetHCentered(g, textTable.x, -ptYOffset, textArea);
		}
		Tools.setFullClip(g);

		// paint creeks
		if (ptYOffset != 0) {
			g.drawImage(sipkaUp, textTable.getCenterX() - sipkaUp.getHeight()
					/ 2, textTable.y + MainCanvas.ORANGE_BUTTON_OFFSET,
					0);
		}

		if (ptYOffset < maxOffsetY) {
			g.drawImage(sipkaDown, textTable.getCenterX()
					- sipkaDown.getHeight() / 2, textArea.getBottom()
					+ MainCanvas.ORANGE_BUTTON_OFFSET, 0);
		}
	}

	public void pointerDragged(int x, int y, int id, int k) {
		if (resourcesLoaded) {
			// The offset moves by the finger's travel since the last event, so dragging up from
			// y=300 to y=280 scrolls down 20 pixels. The upper limit is applied before the lower
			// one, so a negative limit still ends at 0.
			deltaY = startY - y;
			ptYOffset += deltaY;
			startY = y;
			if (ptYOffset > maxOffsetY) ptYOffset = maxOffsetY;
			if (ptYOffset < 0) ptYOffset = 0;
		}
	}
	
	/**
	 * Set in pointerPressed, so each drag measures from the touch point rather than from a stale
	 * position.
	 */
	int startY = 0;
	int deltaY = 0;
	
	public void pointerPressed(int x, int y, int keyID) {
		if (resourcesLoaded) {
			MainCanvas.pressedFromTouch = true;
			// A touch on the back button is routed through the canvas as key -7, so it follows the
			// same key path as the hardware soft key.
			if ((menuSoftKeyItems[0]).contains(x, y)) {
				pushedSoftItem = 0;
				mc.keyPressed(-7);
			}
			startY = y;
		}
	}

	public void pointerReleased(int x, int y, int pointerId, int keyId) {
		if (resourcesLoaded) {
			MainCanvas.releasedFromTouch = true;

			// The release is forwarded only when key -7 is recorded as pressed, which pairs it
			// with the press sent from pointerPressed.
			if (Keys.isKeyPressed(-7)) {
				mc.keyReleased(-7);
			}
		}
	}

	public void repaint() {
	}

	public void tr(String string) {
		System.out.println(string);
	}

	public void unhighlightBackButton() {
		pushedSoftItem = -1;
	}

	/**
	 * Exceptions are swallowed, which also covers calls made before beforeShow, when textTable and
	 * textArea are still null.
	 */
	public void update(long delta) {
		try {
			int i = 0;
			for (i = 0; i < menuSoftKeyItems.length; ++i) {
				if (menuSoftKeyItems[i] != null) {
					menuSoftKeyItems[i].updateAnimations();
				}
			}

			textTable.updateAnimations();
			textArea.updateAnimations();

			// The switch waits for the table's slide-out to finish; the text area and button are
			// assumed to end with it.
			if (endingAnimation) {
				if (textTable.animationEnded()) {
					mc.setActiveScreen(MainCanvas.SCREEN_MENU_EQUIP, null);
					endingAnimation = false;
				}
			}

			repaint();
		} catch (Exception exc) {
		}
	}
}
