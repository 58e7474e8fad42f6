package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import sk.minotra.zombiesnguns.graphics.Rendering2D;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.text.PreparedText;
import sk.minotra.zombiesnguns.util.Fixed;
import sk.minotra.zombiesnguns.util.Rectangle;

@SuppressLint("UseValueOf")
public class ScreenGame implements EventsDelegate, TimerDelegate, IScreen
{
	/** ===================menu start==========================================================*/
	
	Rectangle[] menuItems = new Rectangle[3];	/*pause game menu*/
	Rectangle[] menuSoftKeyItems = new Rectangle[2];
	
	Rectangle briefingWindow = null;

	private boolean okButtonPressed = false;
	private Rectangle textualOkButton = null;
	private Vector<String> textualStartData = new Vector<String>(0, 1);
	private Vector<String> textualEndData = new Vector<String>(0, 1);

	public MainCanvas mc = null;
	
	private int pushedMenuItem = -1;	/*pause game menu*/
	private int pushedSoftItem = -1;

	/** ===================menu end==========================================================*/
	
	char[] stageTxt;
	char[] pauseTxt;
	private char[] okText;
	
	private Rectangle tutorialImageArea;
	private Rectangle weaponImageArea;
	private PreparedText textPT = null;

	private Rectangle faceImageArea;
	private Rectangle briefingTextArea;

	public DecorObjects decorVzadu;
	public DecorObjects decorVpredu;

	public int cestaLayerTopY;
	private TiledLayer ftlCesta;
	public int cestaTileW;
	public int cestaTileH;
	
	int briefWindowOffset = 0;
	int WIDTH = 0;
	int HEIGHT = 0;
	
	Rectangle pauseWindow = null;
	Rectangle pauseTitle = null;
	Rectangle pauseTextArea = null;
	PreparedText pauseBriefing = null;

	boolean canDraw;	
	
	// loads the road tile layer and the back and front decorations from a .b file
	private final void loadftlCestaLayer(int levelID, int popNum) {
		int offs = 0;
		if(isUnderground()){
			ftlCesta = new TiledLayer(40, 4, Resources.resImgs[348], cestaTileW, cestaTileH);
			// Extra downward shift for underground decorations, matching its taller tile layer.
			offs = 70;
		}else
			ftlCesta = new TiledLayer(40, 3, Resources.resImgs[Levels.isNight + 62], cestaTileW, cestaTileH);
		
		// Decorations are rebuilt on every load, so nothing from a previous map is kept.
		decorVzadu = new DecorObjects();
		decorVpredu = new DecorObjects();
		decorVzadu.reset();
		decorVpredu.reset();

		//pozadie 71x, 81y

		int REF_X = Fixed.intToFixed(71);
		int REF_Y = Fixed.intToFixed(81);
		int TILE_X = 1;
		int TILE_Y = 1;
		
		if (WIDTH == 640 && (HEIGHT > 400)  && WIDTH > HEIGHT) { 
			TILE_X = Fixed.intToFixed(107);
			TILE_Y = Fixed.intToFixed(121);}
		else if (HEIGHT == 360 && WIDTH == 640) { 
				TILE_X = Fixed.intToFixed(107);
				TILE_Y = Fixed.intToFixed(121);}
			else if (HEIGHT == 480 && WIDTH == 800) { 
				TILE_X = Fixed.intToFixed(142);
				TILE_Y = Fixed.intToFixed(161);}
			else if (WIDTH == 320 && (HEIGHT > 190 && HEIGHT < 380)) {
				TILE_X = Fixed.intToFixed(50);
				TILE_Y = Fixed.intToFixed(56);}
			else if (WIDTH == 176 && WIDTH < HEIGHT) {
				TILE_X = Fixed.intToFixed(50);
				TILE_Y = Fixed.intToFixed(56);}
			else if (WIDTH == 128 && WIDTH < HEIGHT) {
				TILE_X = Fixed.intToFixed(38);
				TILE_Y = Fixed.intToFixed(42);}
			else if (WIDTH == 220 && HEIGHT == 176) {
				TILE_X = Fixed.intToFixed(38);
				TILE_Y = Fixed.intToFixed(42);}
			else if (WIDTH == 400 && WIDTH > HEIGHT) {
				TILE_X = Fixed.intToFixed(50);
				TILE_Y = Fixed.intToFixed(56);}
				else if (WIDTH == 480 && HEIGHT < 370) { 
					TILE_X = Fixed.intToFixed(107);
					TILE_Y = Fixed.intToFixed(121);}
				else if (WIDTH == 320 && HEIGHT > 390) { 
					TILE_X = Fixed.intToFixed(107);
					TILE_Y = Fixed.intToFixed(121);}
				else if (HEIGHT == 600 && WIDTH == 1024) { 
					TILE_X = Fixed.intToFixed(142);
					TILE_Y = Fixed.intToFixed(161);}	
				else if (HEIGHT == 480 && WIDTH == 854) { 
					TILE_X = Fixed.intToFixed(142);
					TILE_Y = Fixed.intToFixed(161);}
		
		
		// Scale factor between the 71x81 reference and this screen's decoration size; decor
		// coordinates are divided by it. Example: 640x360 gives 71/107 ≈ 0.66, so a stored X of
		// 100 lands at about 150.
		TILE_X = Fixed.div(REF_X, TILE_X);   
		TILE_Y = Fixed.div(REF_Y, TILE_Y);
		
		// Portrait 240-wide screens use the file coordinates unscaled.
		if(WIDTH==240 && WIDTH < HEIGHT){
			TILE_X = Fixed.intToFixed(1);
			TILE_Y = Fixed.intToFixed(1);
		}

		InputStream istream = null;
		DataInputStream dis = null;	
		try {
			int up = 0;
			String snam = "";
			// Underground maps also ignore the resolution scale and pick one of several u_c_ files
			// at random.
			if(isUnderground()){
				TILE_X = Fixed.intToFixed(1);
				TILE_Y = Fixed.intToFixed(1);
				int fid = Common.getRandomUInt(3);
				snam = "/assets/u_c_"+fid+".b";
				istream = this.getClass().getResourceAsStream(snam);
				System.out.println("file: u_c_"+fid+".b");
			} else if(levelID != -1 && popNum !=-1)
				istream = this.getClass().getResourceAsStream("/assets/" + Levels.getPopredieFTLFileName(popNum));
			else
			istream = this.getClass().getResourceAsStream("/assets/" + Levels.getPopredieFTLFileName());
			dis = new DataInputStream(istream);

			// Format: three chars (layer count, columns, rows), then per layer one type char.
			// Layer 0 has one extra char and then the tiles. Layers 1 and 2 have a short count
			// followed by (char type, int X, int Y) entries. Layers past index 2 read only their
			// type char.
			char backLayers = dis.readChar(); // layer count
			char numberOfTiles_X = dis.readChar(); // tiles in X
			char numberOfTiles_Y = dis.readChar(); // tiles in Y

			for (int i = 0; i < backLayers; i++) {
				short iarrSize = 0;
				char t = dis.readChar();
				tr("layer [" + i + "] type: " + (int)t);
				
				switch (i) {
					case 0: {
						dis.readChar(); // skipped

						// Tiles are stored column by column. The counts must fit the 40-column
						// grid, which has 4 rows underground and 3 otherwise.
						for (int ix = 0; ix < numberOfTiles_X; ix++) {
							for (int iy = 0; iy < numberOfTiles_Y; iy++) {
								// Tile ids are stored 1-based, so a stored 0 becomes -1.
								int tileIdx = dis.readChar()-1;
								ftlCesta.setTile(ix, iy, tileIdx);
							}
						}
						break;
					}
					case 1: {
						iarrSize = dis.readShort();
						System.out.println("decorations: " + iarrSize);

						for (int m = 0; m < iarrSize; m++) {
							t = dis.readChar(); // decoration type
							up = dis.readInt(); // X
							int down = dis.readInt(); // Y
							int xx = Fixed.fixedToInt(Fixed.div(Fixed.intToFixed(up), TILE_X) );
							int yy = Fixed.fixedToInt(Fixed.div(Fixed.intToFixed(down), TILE_Y) );
							
							// Y is placed relative to the road top. Underground it is pushed down
							// a further 70 pixels.
							decorVzadu.createObject(xx,yy+cestaLayerTopY+offs,t);
							tr(xx + "," + yy + ": " + (int)t);
						}

						break;
					}
					case 2: {
						iarrSize = dis.readShort();
						System.out.println("decorations: " + iarrSize);

						for (int m = 0; m < iarrSize; m++) {
							t = dis.readChar(); // decoration type
							up = dis.readInt(); // X
							int down = dis.readInt(); // Y
							int xx = Fixed.fixedToInt(Fixed.div(Fixed.intToFixed(up), TILE_X) );
							int yy = Fixed.fixedToInt(Fixed.div(Fixed.intToFixed(down), TILE_Y) );
							
							decorVpredu.createObject(xx,yy+cestaLayerTopY+offs,t);
							tr(xx + "," + yy + ": " + (int)t);
						}

						break;
					}
				}
			}

		} catch (Exception ex) {
			if (MainCanvas.showTrace) System.out.println("$$$$$$$$$$$$$$$$$$$$loadftlCestaLayer exception: " + ex);
		}

		try {
			if (dis != null)
				dis.close();
			if (istream != null)
				istream.close();
		} catch (Exception ex) {
			if (MainCanvas.showTrace) System.out.println("$$$$$$$$$$$$$$$$$$$$loadftlCestaLayer closing streams exception: " + ex);
		}

	}

	private final void paintBriefingWindow(Graphics g) {
		Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5], briefingWindow);

		// OK button
		if (textualOkButton != null) {
			if (okButtonPressed) {
				Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5], textualOkButton);
			} else {
				Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[13], textualOkButton);
			}
		}

		if (textualOkButton != null)
			mc.mainFont.drawString(g, okText, textualOkButton.getCenterX(), textualOkButton.getCenterY(), 96);

		// Text is drawn only once canDraw is set. Drawing errors are ignored so the rest of the
		// window still paints.
		if(canDraw)
		{
			try {
				textPT.drawText(g, briefingTextArea, 0, 96);
			} catch (Exception ex) {
			}
		}
		
		// -1 means the mission has no face. The fallback portrait 282 is then shown only when the
		// rank is completed, and never on level 13. A face whose image is not loaded draws
		// nothing.
		int head = Levels.getFaceImageForMissionText(textualStartData, textualEndData);

		if (head == -1 || Resources.resImgs[head] == null) {
			if (head == -1
					&& mc.achivsController.isRankCompleted()
					&& Levels.currentLevel != 13) {
				if (faceImageArea != null)
					faceImageArea.drawImageInCenter(g, 282);
			}
		} else if (head != -1) {
			if (faceImageArea != null)
				faceImageArea.drawImageInCenter(g, head);
		}

		int tutorialBookImg = Levels.getBriefingImageForMissionInCurrentLevel(textualStartData, textualEndData);
		if (tutorialBookImg != -1 && Resources.resImgs[tutorialBookImg] != null && tutorialImageArea != null) {
			tutorialImageArea.drawImageInCenter(g, tutorialBookImg);
		}
		
		int weaponImg = Levels.getWeaponImageForMissionInCurrentLevel(textualStartData, textualEndData);
		if (weaponImg != -1 && Resources.resImgs[weaponImg] != null && weaponImageArea != null) {
			weaponImageArea.drawImageInCenter(g, weaponImg);
		}


		// The selector is painted last so it stays above the window contents.
		MainCanvas.selector.paint(g);
}

	private final void paintGameMenu(Graphics g) {
		// With touch enabled, the soft key is moved above the green button on every frame.
		if(MainCanvas.touchActivated) menuSoftKeyItems[0].y = HEIGHT - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[0];
		
		if(pushedSoftItem == 0)
			menuSoftKeyItems[0].drawSpriteInTL(g, 1, 5);
		else 
			menuSoftKeyItems[0].drawSpriteInTL(g, 0, 5);
		
		Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5], pauseWindow);
		Rendering2D.paintImageFromSkin3HVNoBottom(g, Resources.resSprs[13], pauseTitle);
		// Pause title on the left and stage on the right, each inset by twice the window offset.
		mc.mainFont.drawString(g, pauseTxt, pauseTitle.x + briefWindowOffset * 2, pauseTitle.getCenterY(), 36);
		mc.mainFont.drawString(g, stageTxt, pauseTitle.getRight() - briefWindowOffset * 2, pauseTitle.getCenterY(), 40);

		pauseBriefing.drawText(g,pauseTextArea, 0, 96);
		
		
		 /*pause game menu*/
		for (int i = 0; i < menuItems.length; ++i) {

			// Only the first item uses the skin 18 background; the others use skin 4. A pressed
			// item uses skin 5.
			if (i == 0) {
				if (i == pushedMenuItem) {
					Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5], menuItems[i]);
				} else {
					Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[18], menuItems[i]);
				}
			} else {
				if (i == pushedMenuItem) {
					Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5], menuItems[i]);
				} else {
					Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[4],	menuItems[i]);
				}
			}
		}
		
		// Frame 12 marks a pressed item and frame 2 an idle one.
		if (pushedMenuItem == 0)
			menuItems[0].drawSpriteInCenter(g, 12, 0);
		else 
			menuItems[0].drawSpriteInCenter(g, 2, 0);

		if (pushedMenuItem == 1)
			menuItems[1].drawSpriteInCenter(g, 12, 1);
		else 
			menuItems[1].drawSpriteInCenter(g, 2, 1);

		if (pushedMenuItem == 2)
			menuItems[2].drawSpriteInCenter(g, 12, 4);
		else 
			menuItems[2].drawSpriteInCenter(g, 2, 4);

		// The keyboard selector is drawn only when touch is off.
		if(!MainCanvas.touchActivated) MainCanvas.selector.paint(g);

	}

}
