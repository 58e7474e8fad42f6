/*
 * Builds a level-map screen that is shown while a level loads, and animates a hero marker walking
 * to the next level's spot. beforeShow does nearly all the work: it loads the images and paints
 * background, path tiles, decorations, dotted links, numbered spots, reward icons and an optional
 * countdown panel once into the off-screen bitmap mapImage, then sets up the title bar, continue
 * area and hint. update and paint then animate only that bitmap's rectangle, the hint, the
 * divider, the hero sprite and the arrival circle. Hero position and movement live in static
 * fields, so the static updateHero and updateMoving can reach them through getInstance. When the
 * divider's slide finishes, update switches the active screen to the game screen and only then
 * lets the hero walk. After setGameIsLoaded, a pointer release makes update call showGameScreen,
 * and afterHide frees what beforeShow loaded.
 */
package sk.minotra.zombiesnguns;

import android.graphics.Bitmap;
import android.graphics.Color;

import inlogic.android.app.InlogicMidletActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Comparator;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.animations.MSimpleAnimationPlayer;
import sk.minotra.zombiesnguns.animations.MSpriteData;
import sk.minotra.zombiesnguns.animations.MSpriteLoader;
import sk.minotra.zombiesnguns.fx.SoundManager;
import sk.minotra.zombiesnguns.graphics.Rendering2D;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.text.PreparedText;
import sk.minotra.zombiesnguns.util.Rectangle;
import sk.minotra.zombiesnguns.util.Tools;

/**
 * Loading screen registered in MainCanvas.screens at SCREEN_LOADING, from which getInstance reads
 * it; nothing heavy happens in the constructor, because beforeShow rebuilds all state on every
 * show.
 */
public class ScreenLoading implements IScreen {
    
    /**
     * Number of level spots drawn on the map, and the size of spotsXY and levelTypes; beforeShow
     * reads spotsXY[i+1] when i is 0 and paint reads spotsXY[1], so the value must be at least 2.
     */
    public static int AMOUNT_OF_NEXT_GENERATED_LEVELS = 6;
    
    Rectangle shopTitleBackground = null;
    /**
     * Title text, built in beforeShow as the LEVEL_NAME string, ": " and currentLevel + 1, then
     * drawn centred in shopTitleBackground.
     */
    char[] screenChar;
    boolean endingAnimation = false;
    /**
     * Static hero state in map-image pixel coordinates: heroX/heroY is where the hero is now,
     * moveToX/moveToY is where it walks to, and moving is true until the two meet in updateMoving.
     */
    static boolean moving = false;
    static int moveToX = 0;
    static int moveToY = 0;
    static int heroX = 0;
    static int heroY = 0;
    /**
     * Spacing unit for the whole layout, HEIGHT/80; for example, 6 on a 480-pixel-high screen.
     */
    int mainOffset = 0;
    /**
     * Top of the brown fill that paint draws under the title bar: the title's bottom plus one
     * mainOffset.
     */
    int itemsAreaY = 0;
    /**
     * Full-screen rectangle that slides in from the right; paint draws mapImage centred in it, and
     * hero and circle positions add its centre to turn map coordinates into screen coordinates.
     */
    Rectangle mapImageRect = null;
    Image mapImage = null;
    /**
     * changingEndAnimation is raised in beforeShow; changingEndAnimationEnded is raised once the
     * divider animation ends, and update needs both before it switches to the game screen.
     */
    private boolean changingEndAnimation = false;
    private boolean changingEndAnimationEnded = false;
    PreparedText hint = null;
    Rectangle hintArea = null;
    /**
     * Area to the right of the title bar that holds the touch-to-continue text once gameLoaded is
     * set.
     */
    Rectangle continueArea = null;
    /**
     * Set by a pointer release only after gameLoaded; update then calls showGameScreen.
     */
    private boolean touchedContinue = false;
    public boolean gameLoaded = false;
    /**
     * Top and left of the level background image (resource 257) inside mapImage, offset from
     * MainCanvas.HEIGHT2 and WIDTH2 by half its size; both feed the path-row base and the spot x
     * origin.
     */
    private int bottomOfMapImageOffset = 0;
    private int leftOfMapImageOffset = 0;
    /**
     * Map-image coordinates {x, y} of each shown level's spot, in the order produced by
     * calculateSpots.
     */
    Integer[][] spotsXY = new Integer[AMOUNT_OF_NEXT_GENERATED_LEVELS][2];
    /**
     * Spots of the level before the first shown one and after the last; positionBefore is null
     * when start is 0, and both anchor the dotted lines that leave the map's edges.
     */
    Integer[] positionBefore = new Integer[2];
    Integer[] positionAfter = new Integer[2];
    MainCanvas mainCanvas;
    /**
     * Bitmap config saved at the start of beforeShow, so the ARGB_8888 override used to create
     * mapImage can be undone right away.
     */
    Bitmap.Config tmp = null;
    String hintTitle;
    String hintTxt;
    /**
     * Raised by updateMoving when the hero arrives; paint then plays circleAnim once and clears
     * the flag on its last frame.
     */
    static boolean showCircleSprite = false;

    private MSpriteData heroData = null;
    /**
     * Hero sprite player; the static methods reach it through getInstance, and afterHide drops it.
     */
    MSimpleAnimationPlayer heroPlayer = null;
    /**
     * Passed to MSpriteLoader when the hero sprite loads; afterHide resets its images and clears
     * the reference.
     */
    AnimationsLoader animationsLoader = new AnimationsLoader();
    /**
     * Alternates between two footstep sounds on each step that updateHero plays.
     */
    static boolean sfxGate = true;
    /**
     * Texts for the countdown panel, filled in beforeShow; if the lookup throws, they keep their
     * previous values, empty at first.
     */
    char[] wantedTxt = "".toCharArray();
    char[] rewardTxt = "".toCharArray();
    /**
     * False until update switches to the game screen; until then updateHero does nothing and
     * update pins the hero sprite to the sliding map.
     */
    boolean startAnimating = false;
    /**
     * Arrival-circle sprite, parked off screen until updateMoving centres it on the hero.
     */
    Sprite circleAnim = null;
    /**
     * Paint counter, so the circle advances one frame every second paint.
     */
    int cnt = 0;
    /**
     * Once true, paint draws image 227 on spot 1, the target spot, under the hero.
     */
    boolean showHeroSpot = false;
    char[] touchToContinueText;
    
    /**
     * Only stores the canvas; images, sprites and layout are created in beforeShow, and the fonts
     * and shop controller are read from mc there.
     */
    public ScreenLoading(MainCanvas mc) {
        mainCanvas = mc;
    }
    
    /**
     * Gives the map position of the spot in slot multiplicator for a level of path shape levelType
     * (0 to 9). x is always (multiplicator + 1) * tile_width + start_x. y rises by 0, 1 or 2 path
     * heights: 0, 1, 2, 1, 2, 1, 1, 0, 0, 0 for types 0 to 9. Example: tile_width 100, start_x 50,
     * multiplicator 2, type 3, start_y 300, pathHeight 40 gives {350, 220}. Any other type leaves
     * both entries null; callers pass a value taken modulo 10.
     */
    private Integer[] calculateSpots(int pathHeight, int start_x, int start_y, int tile_width, int levelType, int multiplicator) {
        Integer[] pair = new Integer[2];
        switch(levelType)
        {
            case 0:
                pair[0] = (multiplicator + 1)*tile_width + start_x;
                pair[1] = start_y;
                break;
            case 1:
                pair[0] = (multiplicator + 1)*tile_width + start_x;
                pair[1] = start_y - pathHeight;
                break;
            case 2:
                pair[0] = (multiplicator + 1)*tile_width + start_x;
                pair[1] = start_y - pathHeight;
                break;
            case 3:
                pair[0] = (multiplicator + 1)*tile_width + start_x;
                pair[1] = start_y - pathHeight*2;
                break;
            case 4:
                pair[0] = (multiplicator + 1)*tile_width + start_x;
                pair[1] = start_y - pathHeight*2;
                break;
            case 5:
                pair[0] = (multiplicator + 1)*tile_width + start_x;
                pair[1] = start_y - pathHeight;
                break;
            case 6:
                pair[0] = (multiplicator + 1)*tile_width + start_x;
                pair[1] = start_y - pathHeight*1;
                break;
            case 7:
                pair[0] = (multiplicator + 1)*tile_width + start_x;
                pair[1] = start_y - pathHeight*0;
                break;
            case 8:
                pair[0] = (multiplicator + 1)*tile_width + start_x;
                pair[1] = start_y - pathHeight*0;
                break;
            case 9:
                pair[0] = (multiplicator + 1)*tile_width + start_x;
                pair[1] = start_y - pathHeight*0;
                break;
        }
        return pair;
    }

    /**
     * Gets the ScreenLoading instance
     * @return ScreenLoading
     */
    public final static ScreenLoading getInstance()
    {
        // Returns whatever screen is registered at SCREEN_LOADING, cast to this class; the static
        // methods below null-check the result before use.
        return (ScreenLoading) MainCanvas.screens[MainCanvas.SCREEN_LOADING];
    }
    
    /**
     * Returns where one path-tile piece is drawn for a spot: a fixed offset picked by level type
     * and piece number, added to (x, y). Types 7, 8 and 9 return null, so no tile is drawn. A
     * piece number that a type does not list keeps the zero offset and returns the spot itself.
     * Example: type 0 at spot (350, 300) gives (203, 190).
     */
    private int[] getPositionForHory(int x, int y, int levelType, int decorSpriteUsed) {
        int[] xy = new int[2];
        
        switch(levelType) {
        	case 0:
        		xy[0] = -147;
        		xy[1] = -110;
        	break;
        	case 1:
        		if(decorSpriteUsed == 1)
            	{
        			xy[0] = -166;
        			xy[1] = -123;
            	}
        		else if (decorSpriteUsed == 3)
            	{
        			xy[0] = -166;
        			xy[1] = -92;
            	} 
            break;
        	case 2:
        		xy[0] = -133;
        		xy[1] = -145;
        	break;
        	case 3:
        		if(decorSpriteUsed == 3)
            	{
        			xy[0] = -132;
        			xy[1] = -113;
            	} 
        		else if (decorSpriteUsed == 4)
            	{
        			xy[0] = -151;
        			xy[1] = -66;
            	} 
        	break;
        	case 4:
        		xy[0] = -132;
        		xy[1] = -104;
        	break;
        	case 5:
        		xy[0] = -108;
        		xy[1] = -131;
        	break;
        	case 6:
        		if(decorSpriteUsed == 1)
            	{
        			xy[0] = -96;
        			xy[1] = -144;
            	} 
        		else if (decorSpriteUsed == 2)
            	{
        			xy[0] = -99;
        			xy[1] = -106;
            	} 
        	break;
        	case 7:
        		xy = null;
        	break;
        	case 8:
	        	xy = null;
	        break;
        	case 9:
	        	xy = null;
	        break;
        }
        
        // Skips the addition for types that return null.
        if(xy!=null) {
        	xy[0] += x;
        	xy[1] += y;
        }
        
        return xy;
    }
    
    /**
     * Same scheme as getPositionForHory for decoration images; here decorSpriteUsed is the
     * resource index (285 to 290) of the image to place. Types 4 and 6 return null and get no
     * decoration; an index a type does not list returns the spot itself. Example: type 9 at spot
     * (350, 300) gives (288, 236).
     */
    private int[] getPositionForDecor(int x, int y, int levelType, int decorSpriteUsed) {
        int[] xy = new int[2];
        
        switch(levelType) {
        	case 0:
        		xy[0] = -50;
        		xy[1] = -66;
        	break;
        	case 1:
        		if(decorSpriteUsed == 285)
            	{
        			xy[0] = -99;
        			xy[1] = -50;
            	}
        		else if (decorSpriteUsed == 287)
            	{
        			xy[0] = -68;
        			xy[1] = -54;
            	}
        	break;
        	case 2:
        		if(decorSpriteUsed == 286)
            	{
        			xy[0] = -45;
        			xy[1] = -48;
            	}
        		else if (decorSpriteUsed == 289)
            	{
        			xy[0] = -11;
        			xy[1] = -59;
            	}
        	break;
        	case 3:
        		xy[0] = -77;
        		xy[1] = -30;
        	break;
        	case 4:
        		xy = null;
        	break;
        	case 5:
        		if(decorSpriteUsed == 288) {
        			xy[0] = -78;
        			xy[1] = -77;
        		} else if (decorSpriteUsed == 289)
            	{
        			xy[0] = -38;
        			xy[1] = -72;
            	}
        	break;
        	case 6:
        		xy = null;
        	break;
            case 7:
            	if(decorSpriteUsed == 288)
            	{
            		xy[0] = -49;
            		xy[1] = -92;
            	} 
            	else if (decorSpriteUsed == 289) 
            	{
            		xy[0] = -75;
            		xy[1] = -83;
            	} 
            	else if (decorSpriteUsed == 290) 
            	{
            		xy[0] = -20;
            		xy[1] = -64;
            	}
            break;
            case 8:
        		if(decorSpriteUsed == 290)
            	{
            		xy[0] = -78;
            		xy[1] = -58;
            	} 
        		else if (decorSpriteUsed == 289)
            	{
            		xy[0] = -54;
            		xy[1] = -76;
            	} 
        	break;
            case 9:
            	xy[0] = -62;
            	xy[1] = -64;
        	break;
        }
        
        // Types 4 and 6 skip the offset and return null.
        if(xy!=null) {
        	xy[0] += x;
        	xy[1] += y;
        }
        
        return xy;
    }

    /**
     * Runs each update from the game-screen switch on. It advances the hero's animation and, while
     * walking, plays a footstep when the player reports true on frame 0 of animation 12 or on
     * frame 3 of any animation (&& binds tighter than ||). It then steps the movement through
     * updateMoving.
     */
    public static void updateHero() {
    	if(getInstance()!=null && getInstance().startAnimating) {
	    	if(getInstance().heroPlayer!=null && getInstance().heroPlayer.update()) {
	    		if (moving && ((getInstance().heroPlayer.getAnimation()==12 && 
	    				getInstance().heroPlayer.getCurrentFrame()==0) ||
	    				getInstance().heroPlayer.getCurrentFrame()==3)) {
					if(sfxGate)
						SoundManager.playSfx(R.raw.krok_pisek1);
					else
						SoundManager.playSfx(R.raw.krok_pisek2);
					
					// Flips the gate, so the two sand footsteps alternate step by step.
					sfxGate = !sfxGate;
	    		}
	    	}
	    	
	        updateMoving();
    	}
    }

    /**
     * Moves the hero toward its target by one call's worth. On arrival it stops the walk, switches
     * to animation 3, plays the map-level sound and starts the circle sprite centred on the hero.
     * Otherwise it moves the hero and re-places the sprite on screen.
     */
    public final static void updateMoving()
    {
    	if (moving)
        {
            // The hero has arrived when both coordinates match the target exactly, which the steps
            // below guarantee because they end by snapping to the target.
            if (moveToX == heroX && moveToY == heroY)
            {
            	moving = false;
            
            	if(getInstance()!=null) {
            		getInstance().heroPlayer.setAnimation(3);
            		getInstance().heroPlayer.setLoopOffset(0);
            		getInstance().heroPlayer.setFrame(0);
            		
            		SoundManager.playSfx(R.raw.map_level);

	            	// Converts map coordinates to screen coordinates (the rectangle's centre minus
	            	// half the bitmap), then centres the circle on the hero with a further 3-pixel
	            	// shift up and left.
	            	getInstance().circleAnim.setPosition(heroX+getInstance().mapImageRect.getCenterX()-
	            			getInstance().mapImage.getWidth()/2-getInstance().circleAnim.getWidth()/2-3, 
	            			heroY+getInstance().mapImageRect.getCenterY()-
	            			getInstance().mapImage.getHeight()/2-getInstance().circleAnim.getHeight()/2-3);
	    			getInstance().circleAnim.setFrame(0);
	    			showCircleSprite = true;
            	}
            }
            else
            {
            	// Neither delta is zero on both axes here, so steps is at least 1 and the
            	// divisions below cannot divide by zero.
            	int dx = heroX - moveToX;
                int dy = heroY - moveToY;
                int steps, posx, posy, stepx, stepy;
                // steps is the larger axis distance, so the major axis moves one unit per
                // fixed-point step and the minor axis in proportion.
                if (Math.abs(dx)>Math.abs(dy)) {
                        steps = Math.abs(dx);
                } else {
                    steps = Math.abs(dy);
                }

                // fixed-point step (10 fractional bits)
                stepx = (dx << 10<<10)/(steps << 10);
                // Equals dy * 1024 / steps; dy << 20 stays within int only while |dx| and |dy| are
                // below 2048.
                stepy = (dy << 10<<10)/(steps << 10);

                // Starts from the target, not from the hero, and walks back toward the hero; the
                // loop below stops two steps short, so the hero ends each call about two pixels
                // nearer.
                posx = (moveToX << 10);
                posy = (moveToY << 10);

                // Example: heroX 100, moveToX 0, dy 0 gives steps 100 and stepx 1024. After the
                // decrement the loop adds 98 steps (t from 99 down to 2), so heroX becomes 98.
                // With steps 2 or 3 the loop adds one step, and with steps 1 the else branch snaps
                // to the target.
                steps--;
                if (steps != 0)
                {
                    for (int t = steps; t >= 0; t--)
                    {
                        posx += stepx;
                        posy += stepy;
                        if(t < 3)
                            break;
                    }
                    heroX = (posx >> 10);
                    heroY = (posy >> 10);
                }
                else
                {
                	heroX = moveToX;
                	heroY = moveToY;
                }

    			// Keeps the sprite on the hero's map spot while mapImageRect may still be moving.
    			if(getInstance()!=null) {
    				getInstance().heroPlayer.setSpriteX(heroX+getInstance().mapImageRect.getCenterX()-
            			getInstance().mapImage.getWidth()/2);
    				getInstance().heroPlayer.setSpriteY(heroY+getInstance().mapImageRect.getCenterY()-
            			getInstance().mapImage.getHeight()/2);
            	}
            }
        }
    }


    @Override
    public void afterHide() {
        if(mapImage!=null && mapImage.getBitmap()!=null) {
        	mapImage.getBitmap().recycle();
        }
        mapImage = null;
        Resources.freeImages(new int[]{226,227,228,229,230,231,232,233,234,235,236,237,238,239,240,241,242,243,244,245,246,247,248,249,250,251,252,253,254,255,256,257,258,259,260,261,262,263,264,265,266,267,268,269,270,273,274,275,278,279,354,355,356,358,359});
        MainCanvas.horizontal_divider_rect.y = MainCanvas.SECTION_DIVIDER_Y;
        MainCanvas.horizontal_divider_rect.idlePositionY = MainCanvas.SECTION_DIVIDER_Y;
        continueArea = null;
        animationsLoader.resetImages();
        animationsLoader = null;
        heroData.releaseData();
        heroData = null;
        heroPlayer = null;
        mapImageRect = null;
        spotsXY = null;
        shopTitleBackground = null;
        hint = null;
        hintArea = null;
    }

    @Override
    public void beforeShow(int x, int y, int width, int height, int prevScr) {
    	
		MainCanvas.logHeap("[ScreenLoading 1]");
		tmp = Image.getImageConfig();
    	mainOffset = MainCanvas.HEIGHT/80;

        // Sprite 5 is the skin that paint stretches over shopTitleBackground.
        Resources.loadSprites(new int[]{5});
        
        // Loads every image drawn below; 174 is the icon next to the panel's price.
        Resources.loadImages(new int[]{226,227,228,229,230,231,232,233,234,235,236,237,238,239,240,241,242,243,244,245,246,247,248,249,250,251,252,253,254,255,256,257,258,259,260,261,262,263,264,265,266,267,268,269,270,273,274,275,278,279,285,286,287,288,289,290,354,355,356,358,359,174});

        /** hero animation **/
        try {
	        // Load failures are only printed; the rest of this method and update still call
	        // heroPlayer.
	        heroData = MSpriteLoader.loadMSprite(Resources.graphicsDisplayDir+"hero_map.anu", false, animationsLoader);
	        heroPlayer = new MSimpleAnimationPlayer(heroData, 0, 0);
	        // Animation 12 is the one whose frame 0 triggers a footstep in updateHero;
	        // updateMoving switches to 3 when the hero stops.
	        heroPlayer.setAnimation(12);
	        heroPlayer.setLoopOffset(0);
	        heroPlayer.setFrame(0);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        //End hero animation

    	Image levelSpot = Resources.resImgs[228];
    	Image levelSpot2 = Resources.resImgs[226];
    	Image levelSpotTiles = Resources.resImgs[230];
    	Image levelSpotTilesWhiteEven = Resources.resImgs[274];
    	Image levelSpotTilesWhiteOdd = Resources.resImgs[275];
    	Image levelSpotTilesBlack = Resources.resImgs[356];
    	Image tile_horizontal = Resources.resImgs[232];
    	Image tile_vertical = Resources.resImgs[233];
    	Image tile_vertical_bottom = Resources.resImgs[234];
    	Image tile_vertical_top = Resources.resImgs[235];
    	Image decorDown = Resources.resImgs[285];
    	Image decorUp = Resources.resImgs[286];
    	Image decorLeft = Resources.resImgs[287];
    	Image decorBeforeRight = Resources.resImgs[288];
    	Image decorAfterRight = Resources.resImgs[289];
    	Image decorRight = Resources.resImgs[290];

    	circleAnim = Resources.createSprite(Resources.createImage(Resources.graphicsDisplayDir+"mapa_animacia.png"), 1, 7);
    	// Parked far off screen, so nothing shows until updateMoving places it.
    	getInstance().circleAnim.setPosition(5000, 5000);
    	
    	// The tile image's height serves as the vertical step between path rows in calculateSpots.
    	int img_height = levelSpotTiles.getHeight();
    	// Space kept above the spot row; for example, 125 on a 480-pixel-high screen.
    	int map_screen_height_before = MainCanvas.HEIGHT*25/96;
    	mapImageRect = new Rectangle(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
        mapImageRect.animateFromRightOutScreen();
        // ARGB_8888 gives the bitmap an alpha channel, so the erase below makes it fully
        // transparent and only the painted map covers the screen behind it.
        Image.setImageConfig(Bitmap.Config.ARGB_8888);
    	mapImage = Image.createImage(MainCanvas.WIDTH, MainCanvas.HEIGHT);
    	mapImage.getBitmap().eraseColor(Color.argb(0, 0, 0, 0));
    	Image.setImageConfig(tmp);
    	// end mapa

    	Image levelBackground = Resources.resImgs[257];
    	bottomOfMapImageOffset = (MainCanvas.HEIGHT2) - (Resources.resImgsH[257]>>1);
    	leftOfMapImageOffset = (MainCanvas.WIDTH2) - (Resources.resImgsW[257]>>1);
    	
    	// Base y of the spot row: screen height minus the background's top offset minus
    	// map_screen_height_before. Types that rise 1 or 2 rows sit above it.
    	final int offset_horizontal = MainCanvas.HEIGHT-bottomOfMapImageOffset  - map_screen_height_before;
    	final int offset_vertical = leftOfMapImageOffset;
    	// The background is split into seven columns. Spots 0 to 5 use slots 0 to 5 at x = (slot +
    	// 1) * tile_width plus the left offset, positionBefore (slot -1) falls on the background's
    	// left edge, and positionAfter (slot 6) on its right edge.
    	final int tile_width = Resources.resImgsW[257]/7;

    	Graphics g = mapImage.getGraphics();

    	int laptopXoffset = 0;
    	int laptopYoffset = 0;
        
        // On an 800x480 screen the side images are pushed 7 pixels outward and 6 up.
        if(MainCanvas.WIDTH==800 && MainCanvas.HEIGHT==480) {
        	laptopYoffset = 6;
        	laptopXoffset = 7;
        }
        
    	g.drawImage(levelBackground, MainCanvas.WIDTH>>1, MainCanvas.HEIGHT>>1, 96);
        
        
        System.out.println("ScreenLoading++++++++++++++++++++++");
        // start is the zero-based index of the first shown level, one before currentLevel, so spot
        // 0 is the level just played and spot 1 the coming one. For currentLevel 0 it is clamped
        // to 0, and spot 0 is then the coming level.
        int start = Levels.currentLevel-1;
        if(Levels.currentLevel==0)
            start = 0;
        
        System.out.println("CurrentLevel: "+start);
        
        spotsXY = new Integer[AMOUNT_OF_NEXT_GENERATED_LEVELS][2];
        
        /** Add some spots to change hero position to... **/
        int[] levelTypes = new int[AMOUNT_OF_NEXT_GENERATED_LEVELS];
        int lastliveltype = 0;
        for(int i=0;i<AMOUNT_OF_NEXT_GENERATED_LEVELS;i++) {
	        System.out.println("\tlevel "+(start+i)+" type: "+Levels.getLevelTypeName(Levels.getLevelType((start+i))));
        	// Path shapes repeat every ten levels; for example, start 12 and i 0 give type 2.
        	int mapType = (start+i)%10;
        		
        	//add position before the first shown level
	        if (i==0) {
	        	// Without a previous level there is no incoming line; otherwise the previous
	        	// level's spot is computed in slot -1 with its own type.
	        	if(start==0) {
	        		positionBefore = null;
	        	} else {
	                int lastlevelType = (start+i-1)%10;
	                positionBefore = calculateSpots(img_height, offset_vertical, offset_horizontal, tile_width, lastlevelType, i-1);
	        	}
	        }
	        //add position after the last shown level
	        if (i==AMOUNT_OF_NEXT_GENERATED_LEVELS-1) {
	        	// The level after the last shown one is computed in slot 6 and its type kept, so
	        	// the tile and decoration loops can also draw its piece.
	        	positionAfter = calculateSpots(img_height, offset_vertical, offset_horizontal, tile_width, (start+i+1)%10, i+1);
	        	lastliveltype = (start+i+1)%10;
	        }
	
	        spotsXY[i] = calculateSpots(img_height, offset_vertical, offset_horizontal, tile_width, mapType, i);
	        levelTypes[i] = mapType;
        }
          
        //sort locations
        Arrays.sort(spotsXY, new Comparator<Integer[]>(){
		    public int compare(Integer[] o1, Integer[] o2){
		         return o1[0].compareTo(o2[0]);
		    }
        });
        
        
        /** First tiles! **/
    	g.setClip((MainCanvas.WIDTH>>1) - (Resources.resImgsW[257]>>1), (MainCanvas.HEIGHT>>1) - 
      			(Resources.resImgsH[257]>>1), Resources.resImgsW[257], Resources.resImgsH[257]);
    	
        // The extra last pass handles positionAfter with lastliveltype.
        for (int i = 0; i < spotsXY.length+1; i++)
        {
            int levelType;
            Integer[] location = null;
            
            if(i==spotsXY.length) {
          		location = new Integer[2];
            	location[0] = positionAfter[0];
            	location[1] = positionAfter[1];
            	levelType = lastliveltype;
            } else {
	            levelType = levelTypes[i];
	            location = spotsXY[i];
            }

        	
        	// Types 1, 3 and 6 need two tile pieces, one per pass of c: 1 uses horizontal then
        	// vertical-bottom, 3 uses vertical-bottom then vertical-top, and 6 uses horizontal
        	// then vertical. The else branch gives 0 and 5 a vertical-bottom, 2 a vertical and 4 a
        	// vertical-top. Types 7 to 9 get no tile.
        	if(levelType == 6 || levelType == 1 || levelType == 3) {
        		for(int c = 0; c < 2; c++) {
	                switch (levelType)
	                {
	                    case 1:
	                    	if(c == 0) {
	                    		int[] xy = getPositionForHory(location[0], location[1], levelType, 1);
	                    		if(xy!=null) {
	                    			g.drawImage(tile_horizontal,
                                            xy[0],
                                            xy[1], 20);
	                    		}
	                    	} else {
	                    		int[] xy = getPositionForHory(location[0], location[1], levelType, 3);
	                    		if(xy!=null) {
	                    			g.drawImage(tile_vertical_bottom,
                                            xy[0],
                                            xy[1], 20);
	                    		}	
	                    	}
	                        break;
	                    case 3:
	                    	if(c == 0) {
	                    		int[] xy = getPositionForHory(location[0], location[1], levelType, 3);
	                    		if(xy!=null) {
	                    			g.drawImage(tile_vertical_bottom,
                                            xy[0],
                                            xy[1], 20);
	                    		}
	                    	} else {
	                    		int[] xy = getPositionForHory(location[0], location[1], levelType, 4);
	                    		if(xy!=null) {
	                    			g.drawImage(tile_vertical_top,
                                            xy[0],
                                            xy[1], 20);
	                    		}	
	                    	}
	                        break;
	                    case 6:
	                    	if(c == 0) {
	                    		int[] xy = getPositionForHory(location[0], location[1], levelType, 1);
	                    		if(xy!=null) {
	                    			g.drawImage(tile_horizontal,
                                            xy[0],
                                            xy[1], 20);
	                    		}
	                    	} else {
	                    		int[] xy = getPositionForHory(location[0], location[1], levelType, 2);
	                    		if(xy!=null) {
	                    			g.drawImage(tile_vertical,
                                            xy[0],
                                            xy[1], 20);
	                    		}	
	                    	}
	                        break;
	                }
        		}
        	} else {
                switch (levelType)
                {
                	case 0:
                		int[] xy = getPositionForHory(location[0], location[1], levelType, 3);
                		if(xy!=null) {
                			g.drawImage(tile_vertical_bottom,
                                xy[0],
                                xy[1], 20);
                		}
                	break;
                    case 2:
                    	// xy is declared under case 0, but its scope is the whole switch block, so
                    	// later cases assign it without declaring it.
                    	xy = getPositionForHory(location[0], location[1], levelType, 2);
                		if(xy!=null) {
                			g.drawImage(tile_vertical,
                                xy[0],
                                xy[1], 20);
                		}
                        break;
                    case 4:
                    	xy = getPositionForHory(location[0], location[1], levelType, 4);
                		if(xy!=null) {
                			g.drawImage(tile_vertical_top,
                                xy[0],
                                xy[1], 20);
                		}
                        break;
                    case 5:
                    	xy = getPositionForHory(location[0], location[1], levelType, 3);
                		if(xy!=null) {
                			g.drawImage(tile_vertical_bottom,
                               xy[0],
                               xy[1], 20);
                		}
                        break;
                }
        	} 
        }
        
        
        /** Decorations **/
		for(int i = 0; i < spotsXY.length+1; i++) {
            int levelType;
            Integer[] location = null;
            
            if(i==spotsXY.length) {
            	location = new Integer[2];
            	location[0] = positionAfter[0];
            	location[1] = positionAfter[1];
            	levelType = lastliveltype;
            } else {
	            levelType = levelTypes[i];
	            location = spotsXY[i];
            }
            
        	if(levelType == 1 || levelType == 2 || levelType == 5 || levelType == 8) {
        		for(int c = 0; c < 2; c++) {
	                switch (levelType)
	                {
	                    case 1:
	                    	if(c == 0) {
	                    		int[] xy = getPositionForDecor(location[0], location[1], levelType, 285);
	                    		if(xy!=null) {
	                    			g.drawImage(decorDown,
	                                    xy[0],
	                                    xy[1], 20);
	                    		}
	                    	} else if(c == 1) {
	                    		int[] xy = getPositionForDecor(location[0], location[1], levelType, 287);
	                    		if(xy!=null) {
	                    			g.drawImage(decorLeft,
	                                    xy[0],
	                                    xy[1], 20);
	                    		}	
	                    	}
	                        break;
	                    case 2:
	                    	if(c == 0) {
	                    		int[] xy = getPositionForDecor(location[0], location[1], levelType, 286);
	                    		if(xy!=null) {
	                    			g.drawImage(decorUp,
	                                    xy[0],
	                                    xy[1], 20);
	                    		}
	                    	} else if (c == 1) {
	                    		int[] xy = getPositionForDecor(location[0], location[1], levelType, 289);
	                    		if(xy!=null) {
		                    		g.drawImage(decorAfterRight,
	                                    xy[0],
	                                    xy[1], 20);
	                    		}
	                    	}
	                        break;
	                    case 5:
	                    	if(c == 0) {
	                    		int[] xy = getPositionForDecor(location[0], location[1], levelType, 288);
	                    		if(xy!=null) {
	                    			g.drawImage(decorBeforeRight,
	                                    xy[0],
	                                    xy[1], 20);
	                    		}
	                    	} else if (c == 1) {
	                    		int[] xy = getPositionForDecor(location[0], location[1], levelType, 289);
	                    		if(xy!=null) {
	                    			g.drawImage(decorAfterRight,
	                                    xy[0],
	                                    xy[1], 20);
	                    		}
	                    	}
	                        break;
	                    case 8:
	                    	if(c == 0) {
	                    		int[] xy = getPositionForDecor(location[0], location[1], levelType, 290);
	                    		if(xy!=null) {
	                    			g.drawImage(decorRight,
		                                xy[0],
		                                xy[1], 20);
	                    		}
	                    	} else if (c == 1) {
	                    		int[] xy = getPositionForDecor(location[0], location[1], levelType, 289);
	                    		if(xy!=null) {
	                    			g.drawImage(decorAfterRight,
	                                    xy[0],
	                                    xy[1], 20);
	                    		}
	                    	}
	                        break;
	                }
        		}
        	} else {
        		if(levelType == 7) {
        			for(int i2 = 0; i2 < 3; i2++) {
	            		if(i2 == 0) {
	            			int[] xy = getPositionForDecor(location[0], location[1], levelType, 289);
	                		if(xy!=null) {
	                			g.drawImage(decorAfterRight,
	                                xy[0],
	                                xy[1], 20);
	                		}
	            		} else if(i2 == 1) {
	            			int[] xy = getPositionForDecor(location[0], location[1], levelType, 288);
	                		if(xy!=null) {
	                			g.drawImage(decorBeforeRight,
	                                xy[0],
	                                xy[1], 20);
	                		}
	            		} else if(i2 == 2) {
	            			int[] xy = getPositionForDecor(location[0], location[1], levelType, 290);
	                		if(xy!=null) {
	                			g.drawImage(decorRight,
	                                xy[0],
	                                xy[1], 20);
	                		}
	            		}
	            	}
        		} else { 
        			switch(levelType) {
        				case 9:
        					int[] xy = getPositionForDecor(location[0], location[1], levelType, 290);
	                		if(xy!=null) {
	                			g.drawImage(decorRight,
	                    			xy[0],
	                                xy[1], 20);
	                		}
        				break;
        				case 0:
        					// Reuses the xy declared under case 9, which is in scope across the
        					// whole switch block.
        					xy = getPositionForDecor(location[0], location[1], levelType, 286);
	                		if(xy!=null) {
	                			g.drawImage(decorUp,
	                               xy[0],
	                               xy[1], 20);
	                		}
        				break;
        				case 3:
        					xy = getPositionForDecor(location[0], location[1], levelType, 285);
	                		if(xy!=null) {
	                			g.drawImage(decorDown,
	                                xy[0],
	                                xy[1], 20);
	                		}
        				break;
        			}
        		}
        	}
		}

        // Colour of all the dotted path lines below.
        g.setColor(0x74613E);
        
        int levelSpotHalfWidth = levelSpot.getWidth()>>1;
        int levelSpotHalfHeight = levelSpot.getHeight()>>1;

        // Joins the previous level's point to the left edge of spot 0 (2 pixels in).
        if(positionBefore!=null) {
        	g.drawDottedLine(positionBefore[0], positionBefore[1], 
        			spotsXY[0][0]-levelSpotHalfWidth+2, spotsXY[0][1], 5);
        }
        
        // Joins the right edge of the last spot to the next level's point.
        if(positionAfter!=null) {
        	g.drawDottedLine(spotsXY[spotsXY.length-1][0]+levelSpotHalfWidth+2, spotsXY[spotsXY.length-1][1], 
        			positionAfter[0], positionAfter[1], 5);
        }
        
		// -1 marks that no spot has been drawn yet; spot 0 gets its incoming line from
		// positionBefore instead.
		int lastLevelSpotX = -1;
		int lastLevelSpotY = -1;
        for (int i = 0; i < AMOUNT_OF_NEXT_GENERATED_LEVELS; i++)
        {
            Image levelSpotBG = null;
            Image levelSpotWeapon = null;
            
            // Spot 0, the level just played, uses image 226; every other spot uses image 228.
            if(i==1)
            	levelSpotBG = levelSpot;
            else if(i==0)
            	levelSpotBG = levelSpot2;
            else
            	levelSpotBG = levelSpot;
            
            if(lastLevelSpotX!=-1) {
            	g.drawDottedLine(lastLevelSpotX, lastLevelSpotY, 
    	    			spotsXY[i][0]-levelSpotHalfWidth+2, spotsXY[i][1], 5);
            }
            
            // The next line starts at this spot's right edge.
            lastLevelSpotX = spotsXY[i][0]+levelSpotHalfWidth;
            lastLevelSpotY = spotsXY[i][1];

            g.drawImage(levelSpotBG, spotsXY[i][0], spotsXY[i][1], 96);

            // Draws the one-based level number under the spot, one mainOffset below its lower
            // edge.
            mainCanvas.mapFont.drawString(g, (""+(start+1+i)).toCharArray(),
                                spotsXY[i][0], spotsXY[i][1] + levelSpotHalfHeight + mainOffset,
                                80);
            
            // Image 236 is drawn once, during the pass for spot 0, at x = y = WIDTH * 500 / 2941;
            // for example, 136 on an 800-pixel-wide screen.
            int heroStartXandY = MainCanvas.WIDTH*500/2941;
            
            if(i==0) {
                g.drawImage(Resources.resImgs[236], heroStartXandY,
                		heroStartXandY, 96);
                
                // The hero sprite is parked off screen; update re-places it from heroX/heroY
                // relative to the sliding map.
                heroPlayer.setSpriteX(5000);
                heroPlayer.setSpriteY(5000);
                
                // On the first level the hero simply stands 5 pixels right of spot 0. Otherwise it
                // starts there and targets the same point on spot 1, and it walks only once
                // startAnimating is set.
                if (Levels.currentLevel == 0)
                {
                    heroX = spotsXY[i][0]+5;
                    heroY = spotsXY[i][1];
                    moving = false;
            		getInstance().heroPlayer.setAnimation(3);
            		getInstance().heroPlayer.setLoopOffset(0);
            		getInstance().heroPlayer.setFrame(0);
                }
                else
                {
                    heroX = spotsXY[i][0]+5;
                    heroY = spotsXY[i][1];
                    moveToX = spotsXY[i+1][0]+5;
                    moveToY = spotsXY[i+1][1];
                    moving = true;
                }
            }
            
            // The icon under a spot is chosen in three passes, each overriding the one before:
            // first by level type, then by a medikit or companion shop unlock, and last by a
            // nonzero starting weapon.
            int weaponAvailable = Levels.getStartingWeaponTypeForLevel(start + i);
            
            switch(Levels.getLevelType(start + i)) {
		        case 28: 
		        case 29: { 
		        	levelSpotWeapon = Resources.resImgs[354];
		        }
		        break;
		        case 1:
		        case 3:
		        case 26: { 
		        	// Levels past the fixed levelType table are generated. Their underground check
		        	// takes the spot index i, while listed levels are checked by level number
		        	// through ScreenGame.
		        	if (start + i > Levels.levelType.length)
                    {
		                if (Levels.isLevelGeneratedUndergroundForLoading(i))
		                {
		                	levelSpotWeapon = Resources.resImgs[355];//underground
                        }
		                else 
		                {
		                	levelSpotWeapon = Resources.resImgs[279];
                        }
                    }
                    else
                    {
	                    if (ScreenGame.isUnderground((start) + i))
	                    {
	                    	levelSpotWeapon = Resources.resImgs[355];//underground
	                    }
	                    else 
	                    {
	                    	levelSpotWeapon = Resources.resImgs[279];
	                    }
                    }
		        }
		        break;
		        case 4: {
		        	levelSpotWeapon = Resources.resImgs[268];
		        }
        		break;
		        case 19:
		        case 18: {
		        	levelSpotWeapon = Resources.resImgs[240];
		        }
		        break;
		        case 10:
		        case 11: {
		        	levelSpotWeapon = Resources.resImgs[278];
		        }
		        break;
		        case 8: {
		        	levelSpotWeapon = Resources.resImgs[251];
		        }
		        break;
		        case 6: {
		        	levelSpotWeapon = Resources.resImgs[259];
		        }
		        break;
		        case 5:
		        case 20: {
		        	levelSpotWeapon = Resources.resImgs[242];
		        }
		        break;
		        case 9:
		        case 24: {
		        	levelSpotWeapon = Resources.resImgs[239];
		        }
		        break;
		        case 7: {
		        	levelSpotWeapon = Resources.resImgs[273];
		        }
		        break;
		        case 14: 
		        case 15: {
		        	levelSpotWeapon = Resources.resImgs[262];
		        }
		        break;
		        case 17:
		        case 16:
		        {
		        	levelSpotWeapon = Resources.resImgs[266];
		        }
		        break;
		        case 12: 
		        case 13:
		        {
		        	levelSpotWeapon = Resources.resImgs[269];
		        }
		        break;
		        case 22: {
		        	levelSpotWeapon = Resources.resImgs[270];
		        }
		        break;
		        case 23: {
		        	levelSpotWeapon = Resources.resImgs[251];
		        }
		        break;
		        case 21: {
		        	levelSpotWeapon = Resources.resImgs[244];
		        }
		        break;
            }
	        
	        // getUnlockedItemsForLevel may return null, which leaves the level-type icon in place.
	        if(mainCanvas.shopController.getUnlockedItemsForLevel(start + i)!=null && 
	        		mainCanvas.shopController.getUnlockedItemsForLevel(start + i).type==ShopItemTypes.SIT_MEDIKIT_1) {
	        	levelSpotWeapon = Resources.resImgs[249];
	        } else if (mainCanvas.shopController.getUnlockedItemsForLevel(start + i)!=null&& 
	        		mainCanvas.shopController.getUnlockedItemsForLevel(start + i).type==ShopItemTypes.SIT_COMPANION_1) {
	        	levelSpotWeapon = Resources.resImgs[259];
	        }
	        
	    	if(weaponAvailable!=0)
        	{
        		switch(weaponAvailable) {
            		case 1:
            			levelSpotWeapon = Resources.resImgs[245];
            		break;
            		case 2:
            			levelSpotWeapon = Resources.resImgs[264];
            		break;
            		case 3:
            			levelSpotWeapon = Resources.resImgs[255];	
            		break;
            		case 4:
            			levelSpotWeapon = Resources.resImgs[246];
            		break;
            		case 5:
            			levelSpotWeapon = Resources.resImgs[261];
            		break;
            		case 6:
            			levelSpotWeapon = Resources.resImgs[263];
            		break;
            		case 7:
            			levelSpotWeapon = Resources.resImgs[256];
            		break;
            		case 8:
            			levelSpotWeapon = Resources.resImgs[267];
            		break;
            	}
	        }
	        
	        // The icon sits below the number: spot y plus half the spot height plus two
	        // mainOffsets plus the font height.
	        if(levelSpotWeapon!=null) {
	            g.drawImage(levelSpotWeapon, spotsXY[i][0],
	                            spotsXY[i][1] + levelSpotHalfHeight + mainOffset*2 + mainCanvas.mapFont.getHeight(),
	                            80);
	        }
	        
	        // Marker next to the number: black for an underground level, otherwise a white tile
	        // chosen by the level's parity, so the white tiles alternate along the path. It uses
	        // the same table-length split as the icon code above.
	        if (start + i > Levels.levelType.length)
            {
                if (Levels.isLevelGeneratedUndergroundForLoading(i))
                {
                    g.drawImage(levelSpotTilesBlack,
                            spotsXY[i][0] - mainCanvas.mapFont.stringWidth((""+(start+1+i)).toCharArray()) / 2,
                            spotsXY[i][1] + levelSpotHalfHeight + mainOffset + mainCanvas.mapFont.getHeight()/2,
                            40);
                }
                else if ((start + i) % 2 == 0)
                {
                    g.drawImage(levelSpotTilesWhiteEven, 
                            spotsXY[i][0] - mainCanvas.mapFont.stringWidth((""+(start+1+i)).toCharArray()) / 2,
                            spotsXY[i][1] + levelSpotHalfHeight + mainOffset + mainCanvas.mapFont.getHeight()/2,
                            40);
                }
                else
                {
                    g.drawImage(levelSpotTilesWhiteOdd,
                            spotsXY[i][0] - mainCanvas.mapFont.stringWidth((""+(start+1+i)).toCharArray()) / 2,
                            spotsXY[i][1] + levelSpotHalfHeight + mainOffset + mainCanvas.mapFont.getHeight()/2,
                            40);
                }
            }
            else
            {
                if (ScreenGame.isUnderground((start) + i))
                {
                    g.drawImage(levelSpotTilesBlack,
                            spotsXY[i][0] - mainCanvas.mapFont.stringWidth((""+(start+1+i)).toCharArray()) / 2,
                            spotsXY[i][1] + levelSpotHalfHeight + mainOffset + mainCanvas.mapFont.getHeight()/2,
                            40);
                }
                else if ((start + i) % 2 == 0)
                {
                    g.drawImage(levelSpotTilesWhiteEven, 
                            spotsXY[i][0] - mainCanvas.mapFont.stringWidth((""+(start+1+i)).toCharArray()) / 2,
                            spotsXY[i][1] + levelSpotHalfHeight + mainOffset + mainCanvas.mapFont.getHeight()/2,
                            40);
                }
                else
                {
                    g.drawImage(levelSpotTilesWhiteOdd,
                            spotsXY[i][0] - mainCanvas.mapFont.stringWidth((""+(start+1+i)).toCharArray()) / 2,
                            spotsXY[i][1] + levelSpotHalfHeight + mainOffset + mainCanvas.mapFont.getHeight()/2,
                            40);
                }
            }
        }
        
		// The clip is lifted because the two side images below lie outside the background's
		// rectangle.
		Tools.setFullClip(g);

        // Images 253 and 254 are anchored at the background's left and right edges, with the
        // 800x480 offsets applied.
        g.drawImage(Resources.resImgs[253], (MainCanvas.WIDTH>>1) - (Resources.resImgsW[257]>>1) - laptopXoffset,
        		(MainCanvas.HEIGHT>>1)-laptopYoffset, 96);
        g.drawImage(Resources.resImgs[254], (MainCanvas.WIDTH>>1) + (Resources.resImgsW[257]>>1) + laptopXoffset,
        		(MainCanvas.HEIGHT>>1)-laptopYoffset, 96);
        
        // Any exception while painting the panel is swallowed, so the map and the rest of the
        // layout are still built.
        try {
        // The panel shows for currentLevel 14 to 28; daysLeft counts down to 28, for example 8 at
        // level 20, and goes negative after that.
        if(Levels.currentLevel>13)
        {
            int daysLeft = 28-Levels.currentLevel;

            if(daysLeft>=0)
            {
                // Image 358 is right-aligned one mainOffset from the screen edge, below the title
                // bar's height; image 359 is centred on it 87 pixels lower.
                g.drawImage(Resources.resImgs[358], MainCanvas.WIDTH-Resources.resImgsW[358]-mainOffset,
            			mainCanvas.mainFont.getHeight() + mainOffset * 4 + mainOffset, 0);
            	g.drawImage(Resources.resImgs[359], MainCanvas.WIDTH-Resources.resImgsW[358]/2-mainOffset,
            			mainCanvas.mainFont.getHeight() + mainOffset * 4 + mainOffset + 87, 64);
                
                int textX = MainCanvas.WIDTH-Resources.resImgsW[358]/2-mainOffset;
                int textY = mainCanvas.mainFont.getHeight() + mainOffset * 4 + mainOffset + 87;
                char[] price = (Tools.addThousandsSeparator("12000")).toCharArray();
                char[] dot_of_time = "".toCharArray();
                
                try {
                    wantedTxt = Resources.resTexts[0].getHashedString("ACHIV_3_3").toCharArray();
                    rewardTxt = Resources.resTexts[0].getHashedString("FB_REWARD").toCharArray();
                    dot_of_time = ((Tools.replace("[X]", ""+daysLeft, Resources.resTexts[0].getHashedString("DAYS_OF_TRAVEL"))).toCharArray());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                
                // Shifts price and icon right by half the icon width plus margin, so the pair is
                // centred on textX together.
                int shift_for_corr_price = (Resources.resImgsW[174]+mainOffset)/2;
                
                mainCanvas.mainFontBig.drawString(g,
                        wantedTxt,
                        textX, textY + Resources.resImgsH[359] + mainOffset,
                        80);
                
                mainCanvas.mainFont.drawString(g,
                        rewardTxt,
                        textX, textY - mainOffset - mainCanvas.mainFont.getHeight(), 66);
                
                mainCanvas.mainFont.drawString(g,
                        price,
                        textX+shift_for_corr_price, textY - mainOffset, 66);
                
                g.drawImage(Resources.resImgs[174], textX - mainCanvas.mainFont.stringWidth(price) / 2 - mainOffset + shift_for_corr_price,
                		textY - mainOffset - Resources.resImgsH[174]/2, 40);

                // need to adjust "days of travel"
                int charSpaceWidth = mainCanvas.mainFont.getCharSpaceWidth();
                int spaceWidth = mainCanvas.mainFont.getSpaceWidth();
                mainCanvas.mainFont.setCharSpaceWidth(-1);
                mainCanvas.mainFont.setSpaceWidth(spaceWidth-2);
                mainCanvas.mainFont.drawString(g, dot_of_time,
                                textX, mainCanvas.mainFont.getHeight() + mainOffset * 4 + mainOffset + Resources.resImgsH[358] - 15,
                                66);
                mainCanvas.mainFont.setCharSpaceWidth(charSpaceWidth);
                mainCanvas.mainFont.setSpaceWidth(spaceWidth);
            }
        }
        } catch(Exception e) { }
        
        // Finishes drawing into mapImage; from here on the map is fixed for this show.
        g.releaseData();
        
        try {
        	screenChar = (Resources.resTexts[0].getHashedString("LEVEL_NAME") + ": " + (Levels.currentLevel + 1)).toCharArray();
        } catch (Throwable e) {
			e.printStackTrace();
		}
        
        int shopTitleX = (MainCanvas.WIDTH>>1) - (Resources.resImgsW[257] >> 1) - laptopXoffset;
        int shopTitleWidth;
        // The title width is the text width plus four mainOffsets, but at least 166; for example,
        // 120 + 24 = 144 becomes 166.
        int shopTitleKeeper = shopTitleWidth = mainCanvas.mainFont.stringWidth(screenChar) + mainOffset * 4;
        
        if(shopTitleKeeper>166) {
        	shopTitleKeeper = shopTitleWidth;
        } else {
        	shopTitleKeeper = 166;
        }
          
        shopTitleBackground = new Rectangle(shopTitleX, 0, shopTitleKeeper, mainCanvas.mainFont.getHeight() + mainOffset * 4);
        shopTitleBackground.setIdlePosition(shopTitleBackground.x, shopTitleBackground.y);
        
        // The fill and dark stripe in paint start one mainOffset below the title bar.
        itemsAreaY = shopTitleBackground.getBottom() + mainOffset;
        
        // Starts the divider animation whose end, noticed in update, switches to the game screen.
        mainCanvas.moveSectionDividerToEnd();
        
        changingEndAnimation = true;
        
        // The English text stays if the LOADING_TOUCH lookup throws.
        touchToContinueText = "TOUCH TO CONTINUE".toCharArray();
        try {
        	touchToContinueText = Resources.resTexts[0].getHashedString("LOADING_TOUCH").toCharArray();
        	// Picks one hint key, HINT_ followed by 1 + Common.getRandomUInt(10).
        	hintTxt = Resources.resTexts[0].getHashedString("HINT_"+(1+Common.getRandomUInt(10)));
        	hintTitle = Resources.resTexts[0].getHashedString("HINT");
        } catch (Throwable e) {
        	e.printStackTrace();
        }

        // Fills the rest of the top row to the right of the title, at the same height.
        continueArea = new Rectangle(shopTitleBackground.getRight(),
                0,
                MainCanvas.WIDTH - shopTitleBackground.getRight(),
                shopTitleBackground.height);
        continueArea.setIdlePosition(continueArea.x, continueArea.y);
        
        MainCanvas.loadingDotsOffset = 0;
        MainCanvas.selectedItemWithLoading = continueArea;
        hint = new PreparedText(mainCanvas.mainFont);
        // Wraps the hint to the screen width less two mainOffsets on each side.
        hint.prepareText(hintTitle+": "+hintTxt, MainCanvas.WIDTH-mainOffset*4);
        // Starts 20 pixels above SECTION_DIVIDER_Y, below the light stripe, matching the divider
        // position paint sets, and reaches the screen's bottom.
        hintArea = new Rectangle(mainOffset*2, (MainCanvas.SECTION_DIVIDER_Y - 20) + MainCanvas.SECTION_DIVIDER_LIGHT_STRIPE_W, 
        		(MainCanvas.WIDTH - mainOffset*4),
        		MainCanvas.HEIGHT - ((MainCanvas.SECTION_DIVIDER_Y - 20) + MainCanvas.SECTION_DIVIDER_LIGHT_STRIPE_W));
        hintArea.setIdlePosition(hintArea.x, hintArea.y);
        hintArea.animateFromLeftOutScreen();
        
        // Resets the per-show flags, so a second show starts with no circle, no spot highlight and
        // no continue prompt.
        showHeroSpot = false;
        showCircleSprite = false;
        
        gameLoaded = false;
        touchedContinue = false;
    	
		MainCanvas.logHeap("[ScreenLoading 2]");
    }
    
    /**
     * Rebuilds a bitmap as a fresh Bitmap.createBitmap of the same size and config. The pixels are
     * parked in a memory-mapped temp file of rowBytes * height bytes while the original is
     * recycled. On success the argument is recycled and the new bitmap returned; if an IOException
     * happens before that, the argument is returned unchanged. The finally block closes and
     * deletes the temp file in every case.
     */
    public Bitmap convertToMutable(Bitmap imgIn) {
        try {
            final int width = imgIn.getWidth(), height = imgIn.getHeight();
            final Bitmap.Config type = imgIn.getConfig();
            File outputFile = File.createTempFile("temp_img", "tmp", InlogicMidletActivity.DEFAULT_ACTIVITY.getFilesDir());
            RandomAccessFile randomAccessFile = new RandomAccessFile(outputFile, "rw");
            FileChannel channel = randomAccessFile.getChannel();
            try {
                MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_WRITE, 0, imgIn.getRowBytes()*height);
                imgIn.copyPixelsToBuffer(map);
                imgIn.recycle();
                System.gc();
                imgIn = Bitmap.createBitmap(width, height, type);
                // Rewinds the mapped buffer, which the copy into it advanced, so the copy back
                // reads from the start.
                map.position(0);
                imgIn.copyPixelsFromBuffer(map);
            } finally {
                channel.close();
                randomAccessFile.close();
                outputFile.delete();
            }
        } catch (FileNotFoundException e) {
        	e.printStackTrace();
        } catch (IOException e) {
        	e.printStackTrace();
        }
        return imgIn;
    }

    @Override
    public void keyPressed(int keyCode) {

    }

    @Override
    public void keyReleased(int keyCode) {

    }

    @Override
    public void paint(Graphics g) {    	
        Rendering2D.paintImageFromSkin3HVNoTop(g, Resources.resSprs[5], shopTitleBackground);
        mainCanvas.mainFont.drawString(g, screenChar, shopTitleBackground.getCenterX(),
                shopTitleBackground.getCenterY(), 96);
        
    	// Set on every paint; afterHide restores the normal position.
    	MainCanvas.horizontal_divider_rect.y = MainCanvas.SECTION_DIVIDER_Y - 20;
    	mainCanvas.paintHorizonstalSectionDivider(g);
        
        // Paint back color of screen to cover underneath
        g.setColor(0x47331C);
        // Covers whatever lies under the area between the title bar and the divider.
        g.fillRect(MainCanvas.horizontal_divider_rect.x, itemsAreaY,
                MainCanvas.horizontal_divider_rect.width, MainCanvas.horizontal_divider_rect.y - itemsAreaY);
       
        // Here paint dark stripe
        g.setColor(MainCanvas.SECTION_DIVIDER_DARK_STRIPE_COLOR);
        g.fillRect(MainCanvas.horizontal_divider_rect.x, itemsAreaY,
                MainCanvas.horizontal_divider_rect.width, MainCanvas.DIVIDER_LINE_W);
        
        mapImageRect.drawImageInCenter(g, mapImage);
        
        // showHeroSpot stays true after the circle ends. The last-frame check runs before
        // nextFrame, so the final frame is painted before the flag clears.
        if(showCircleSprite)
        {
        	showHeroSpot = true;
        	circleAnim.paint(g);
        	if (circleAnim.getFrame() == circleAnim.getRawFrameCount() - 1) {
    			showCircleSprite = false;
    		}
        	// Advances only on even counts, so each circle frame shows for two paints.
        	cnt++;
    		if(cnt%2==0)
    			circleAnim.nextFrame();
        }
        
        if(heroPlayer != null) {
        	if(showHeroSpot) {
        		// Image 227 marks spot 1, the coming level, under the hero.
        		g.drawImage(Resources.resImgs[227], spotsXY[1][0], spotsXY[1][1], 96);
        	}
            heroPlayer.drawFrame(g);
        }
        
        hint.drawText(g, hintArea, 0, 96);
        
        if(gameLoaded)
        	mainCanvas.mainFont.drawString(g, touchToContinueText, continueArea.getCenterX(),
                continueArea.getCenterY(), 96);
    }

    @Override
    public void pointerDragged(int x, int y, int pointerId, int eventTime) {

    }

    @Override
    public void pointerPressed(int x, int y, int pointerId) {

    }

    @Override
    public void pointerReleased(int x, int y, int pointerId, int eventTime) {
    	if(gameLoaded)
    		touchedContinue = true;
    }

    @Override
    public void repaint() {

    }
    
    /**
     * Enables both the continue prompt in paint and the touch check in pointerReleased.
     */
    public void setGameIsLoaded() {
    	gameLoaded = true;
    }

    @Override
    public void update(long delta_t) {
    	// Checked first on every update, so a continue touch leaves through showGameScreen in
    	// whichever phase it occurs.
    	if(gameLoaded)
    		if(touchedContinue) {
    			mainCanvas.showGameScreen();
    		}
    	
        if (changingEndAnimation && changingEndAnimationEnded) {
            mainCanvas.setActiveScreen(MainCanvas.SCREEN_GAME, null);
            changingEndAnimation = false;
            changingEndAnimationEnded = false;
            startAnimating = true;
            MainCanvas.delayRatio = MainCanvas.lastDelayRatio;
        } else {
        	// updateHero returns at once until startAnimating is set by the switch above.
        	updateHero();
            if (hintArea != null)
                hintArea.updateAnimations();
            MainCanvas.horizontal_divider_rect.updateAnimations();
            
            if(mapImageRect!=null) {
                mapImageRect.updateAnimations();
                if(!startAnimating) {
                	// Keeps the idle hero fixed to its map spot while mapImageRect slides in; for
                	// example, heroX 100 with the rectangle's centre at 1000 and an 800-pixel
                	// bitmap gives sprite x 700.
                	heroPlayer.setSpriteX(heroX+mapImageRect.getCenterX()-mapImage.getWidth()/2);
        			heroPlayer.setSpriteY(heroY+mapImageRect.getCenterY()-mapImage.getHeight()/2);
                }

	            // The switch waits for this flag, so the game screen is activated on the update
	            // after the divider stops.
	            if (changingEndAnimation && MainCanvas.horizontal_divider_rect.animationEnded())
	            {
	                changingEndAnimationEnded = true;
	            }
            }
        }
    }
}
