/*
 * Keeps a fixed ring of up to 18 short effect animations and draws them all through one shared
 * MSimpleAnimationPlayer. Each animation is tied to the AnimatedObject that spawned it.
 * createRihanica writes the next slot in round-robin order. paint draws and advances only the
 * slots owned by the subject it is given, and isRihanicaOnFloor reports whether the newest slot
 * has reached its last frame. Slots whose x is -9999999 are skipped by collides, isRihanicaOnFloor
 * and paint.
 */
package sk.minotra.zombiesnguns;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiesnguns.animations.MSimpleAnimationPlayer;
import sk.minotra.zombiesnguns.util.ArrayInt;
import sk.minotra.zombiesnguns.util.Tools;

public class RihaniceManager{
	int MAX_BLOOD = 18;
	int counter = 0;
	
	/**
	 * Parallel per-slot arrays: index i in each one describes the same animation.
	 */
	int [] x = new int[MAX_BLOOD];
	int [] y = new int[MAX_BLOOD];
	int [] frame= new int[MAX_BLOOD];
	int [] nextFrameCounter = new int [MAX_BLOOD]; 
	byte [] dir = new byte [MAX_BLOOD];
	AnimatedObject [] enemyReference = new AnimatedObject[MAX_BLOOD];
	boolean [] ended = new boolean [MAX_BLOOD];
	
	int NEXT_FRAME_DELAY = 3;
	
	int [] type = new int[MAX_BLOOD];
	
	MSimpleAnimationPlayer simplePlayer ;
	
	public RihaniceManager()
	{
		// One player is placed off-screen and reused for every slot, because paint sets its
		// position, animation and frame again before each draw.
		simplePlayer=new MSimpleAnimationPlayer(sk.minotra.zombiesnguns.ScreenGame.getInstance().rihaniceData, -500, -500);
		simplePlayer.setAnimation(0);
		
		ArrayInt.resetArray(x);
	}

	/**
	 * Checks only the player's x against a horizontal band beside each live slot; y is ignored.
	 * For example, with x=100 and dir 0 it matches posX 112..217, and with dir 1 it matches posX
	 * -17..88.
	 */
	public boolean collides(Player p) {
		for (int i = 0; i < MAX_BLOOD; i++) {
			if(x[i] != -9999999){
				if(dir[i] == 0){
					if(p.posX >= x[i] + 12 && p.posX <= x[i] + 117){
						return true;
					}else{
						continue;
					}
				}else{
					if(p.posX >= x[i] - 117 && p.posX <= x[i] - 12){
						return true;
					}else{
						continue;
					}
				}
				
			}
		}
		return false;
	}
	public void createRihanica(int _x, int _y, int type, AnimatedObject subject)
	{
		// counter is the index of the next write, so after 18 creations it wraps and the oldest
		// slot is overwritten.
		if(counter >= MAX_BLOOD){
			counter = 0;
		}
			x[counter] = _x;
			y[counter] = _y;
			this.type[counter] = type;
			frame[counter] = 1;
			nextFrameCounter[counter] = 0;
			ended[counter] = false;
			
			enemyReference[counter]=subject;
			// For a Player the orientation is inverted (1 becomes dir 0, anything else becomes 1),
			// while other subjects keep their orientation as is.
			if(subject instanceof Player){
				if(subject.getSpriteOrientation() == 1){
					dir[counter] = 0;
				}else{
					dir[counter] = 1;
				}
			}else{
				dir[counter] = subject.getSpriteOrientation();
			}
			counter++;
		
	}
	
	public boolean isRihanicaOnFloor(AnimatedObject subject)
	{
		for (int counter2 = 0;counter2<MAX_BLOOD;counter2++){
			if (x[counter2]!=-9999999){
				if (enemyReference[counter2]==subject){
					// Only the slot written last (counter - 1) counts. Before any creation counter
					// is 0, nothing matches, and the result is false.
					if(counter2 == counter -1){
						return ended[counter2];
					}
				}
			}
		}
		
		return false;
	}
	
	public void paint(Graphics g, AnimatedObject subject)
	{
		
		// The frame delay follows the canvas delay ratio but never drops below 1. With a delay of
		// 3 the per-slot counter goes 0,1,2,3, so a frame advances once every 4 paint calls.
		NEXT_FRAME_DELAY = (int)MainCanvas.delayRatio;
		if(NEXT_FRAME_DELAY < 1){
			NEXT_FRAME_DELAY = 1;
		}
		
		for (int counter2 = 0;counter2<MAX_BLOOD;counter2++){
			if (x[counter2]!=-9999999){
				if (enemyReference[counter2]==subject){
					simplePlayer.setSpriteOrientation(dir[counter2]);
					simplePlayer.setSpriteX(x[counter2]-ScreenGame.getInstance().scrollX);
					simplePlayer.setSpriteY(y[counter2]);
					simplePlayer.setAnimation(type[counter2]);
					simplePlayer.setLoopOffset(-1);
					simplePlayer.setFrame(frame[counter2]);
					simplePlayer.drawFrame(g);
					
					
					
					// On the last frame the slot keeps redrawing that frame and is marked ended,
					// which isRihanicaOnFloor then reports.
					if (frame[counter2] < simplePlayer.getFrameCount() - 1){
						if (nextFrameCounter[counter2] >= NEXT_FRAME_DELAY){
						frame[counter2]++;
						nextFrameCounter[counter2] = 0;
						}else{
							nextFrameCounter[counter2]++;
						}
					}else{
						ended[counter2] = true;
					}
					
				}
			}
		}
		
	}
	
	public void update(){
	}

	public void release() {
		x = null;
		y = null;
		frame=null;
		nextFrameCounter =  null;
		dir =  null;
		Tools.releaseArrayContent(enemyReference);
		enemyReference = null;
		ended = null;
		
		type = null;
		
		simplePlayer = null;
	}

	/**
	 * Only x is passed to resetArray; the other per-slot arrays keep their values until
	 * createRihanica overwrites a slot.
	 */
	public void reset() {
		ArrayInt.resetArray(x);
		
	}
	

}
