package sk.minotra.zombiesnguns.animations;

/**
 * A player that draws at its MSprite's position and orientation, and tells the sprite when a
 * play-once animation has ended.
 */
public class MSpriteAnimationPlayer extends MPlayer {

	private final MSprite sprite;

	public MSpriteAnimationPlayer(MSpriteData data, MSprite sprite) {
		super(data);
		this.sprite = sprite;
	}

	@Override
	protected int getDrawX() {
		return sprite.getSpriteDrawX();
	}

	@Override
	protected int getDrawY() {
		return sprite.getSpriteDrawY();
	}

	@Override
	protected byte getDrawOrientation() {
		return sprite.getSpriteOrientation();
	}

	@Override
	protected void animationEnded() {
		sprite.endOfAnimation();
	}
}
