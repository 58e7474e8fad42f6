/*
 * Base class for game objects drawn through an MSpriteAnimationPlayer, which is given the object
 * itself as its MSprite. The player reads the draw position from getSpriteAnimationX/Y and the
 * orientation from dir. Subclasses prepare each animation in initSpriteAnimation and react in
 * endOfSpriteAnimation when endOfAnimation is called. updateAnimation and paintAnimation advance
 * and draw the animation.
 */
package sk.minotra.zombiesnguns;

import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiesnguns.animations.MPlayer;
import sk.minotra.zombiesnguns.animations.MSprite;
import sk.minotra.zombiesnguns.animations.MSpriteAnimationPlayer;
import sk.minotra.zombiesnguns.animations.MSpriteData;

public abstract class AnimatedObject implements MSprite{
	public static final byte DIR_RIGHT=0;
	public static final byte DIR_LEFT=1;
	public int animation=0;
	private MPlayer player;
	private byte dir;
	
	public AnimatedObject(MSpriteData sData){
		player=new MSpriteAnimationPlayer(sData,this);
		dir=DIR_RIGHT;
	}
	
	public int getSpriteDrawX() {
		return getSpriteAnimationX();
	}
	
	public int getSpriteDrawY() {
		return getSpriteAnimationY();
	}
	
	public byte getSpriteOrientation() {
		return dir;
	}
	
	public void endOfAnimation() {
		endOfSpriteAnimation(animation);
	}
	
	protected int getAnimation(){
		return animation;
	}
	
	protected MPlayer getPlayer(){
		return player;
	}
	
	public void paintAnimation(Graphics g){
		player.drawFrame(g);
	}
	
	public boolean updateAnimation(){
		return player.update();
	}
	
	public void setAnimation(int anim){
		// initSpriteAnimation runs before the field is updated, so during that call the animation
		// field still holds the previous id.
		initSpriteAnimation(anim, player);
		animation=anim;
	}
	
	public void setDir(byte direction){
		dir=direction;
	}

	public void updateSpritePosition(int x, int y) {
	}
	public abstract void initSpriteAnimation(int animation,
			MPlayer obj);
	public abstract void endOfSpriteAnimation(int animation);
	public abstract int getSpriteAnimationX();
	public abstract int getSpriteAnimationY();
}
