package sk.minotra.zombiesnguns.animations;

/**
 * A sprite driven by an MSpriteAnimationPlayer: it tells the player where and which way to draw,
 * and hears when a play-once animation has finished.
 */
public interface MSprite {
	/** X of the anchor (the feet) on screen. */
	int getSpriteDrawX();

	/** Y of the anchor (the feet) on screen. */
	int getSpriteDrawY();

	/** 0 draws the frames as stored, 1 mirrors them about the anchor. */
	byte getSpriteOrientation();

	/** Called by the player as the last thing of the update in which a play-once animation ended. */
	void endOfAnimation();
}
