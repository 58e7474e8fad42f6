package sk.minotra.zombiesnguns.animations;

/**
 * A player that keeps its own position and orientation, for effects and objects that are not
 * MSprites (boss, blood, explosions, stars, the wagon, the map hero).
 */
public class MSimpleAnimationPlayer extends MPlayer {

	private int spriteX;
	private int spriteY;
	private byte orientation = 0;

	public MSimpleAnimationPlayer(MSpriteData data, int x, int y) {
		super(data);
		spriteX = x;
		spriteY = y;
	}

	public void setSpriteX(int x) {
		spriteX = x;
	}

	public void setSpriteY(int y) {
		spriteY = y;
	}

	/** 0 draws the frames as stored, 1 mirrors them. */
	public void setSpriteOrientation(byte o) {
		orientation = o;
	}

	@Override
	protected int getDrawX() {
		return spriteX;
	}

	@Override
	protected int getDrawY() {
		return spriteY;
	}

	@Override
	protected byte getDrawOrientation() {
		return orientation;
	}
}
