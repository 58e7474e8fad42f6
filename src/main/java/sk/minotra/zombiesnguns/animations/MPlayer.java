package sk.minotra.zombiesnguns.animations;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Plays the animations of an MSpriteData: the current animation and frame, the ticks spent in the
 * frame and what happens after the last frame. Subclasses say where the sprite is drawn, which way
 * it faces and who hears that a play-once animation has ended.
 */
public abstract class MPlayer {

	public MSpriteData data;

	private int animation = 0;
	private int frame = 0;
	private int delay = 0;
	/** Frame to go back to after the last one; below 0 plays the animation once. */
	private int loopOffset = 0;
	private boolean playing = true;

	protected MPlayer(MSpriteData data) {
		this.data = data;
	}

	protected abstract int getDrawX();

	protected abstract int getDrawY();

	protected abstract byte getDrawOrientation();

	/** Called as the last step of the update in which a play-once animation ended. */
	protected void animationEnded() {
	}

	/**
	 * Starts the animation from its first frame, even when it is the current one. The loop offset
	 * is kept.
	 */
	public void setAnimation(int id) {
		animation = id;
		frame = 0;
		delay = 0;
		playing = true;
	}

	public int getAnimation() {
		return animation;
	}

	/** 0 (or any frame index) loops back to that frame, -1 plays the animation once. */
	public void setLoopOffset(int offset) {
		loopOffset = offset;
	}

	public void setFrame(int f) {
		frame = f;
		delay = 0;
	}

	public int getCurrentFrame() {
		return frame;
	}

	public int getFrameCount() {
		return data.delays[animation].length;
	}

	/** Ticks already spent in the current frame. */
	public int getCurrentDelay() {
		return delay;
	}

	public boolean isPlaying() {
		return playing;
	}

	/**
	 * Advances one tick. Returns true when this tick moved to another frame. After the last frame's
	 * delay a looping animation goes back to the loop offset; a play-once one stays on its last
	 * frame, stops playing and reports its end.
	 */
	public boolean update() {
		if (!playing) {
			return false;
		}
		int[] delays = data.delays[animation];
		if (++delay < delays[frame]) {
			return false;
		}
		delay = 0;
		if (frame + 1 < delays.length) {
			frame++;
			return true;
		}
		if (loopOffset >= 0) {
			frame = loopOffset;
			return true;
		}
		playing = false;
		animationEnded();
		return false;
	}

	/**
	 * Draws the pieces of the current frame at the sprite's position. Mirrored, a piece at x with
	 * width w lands at -x - w and uses the mirrored image of its pair, or the image drawn mirrored
	 * when the pair has none. Missing images are skipped.
	 */
	public void drawFrame(Graphics g) {
		short[] p = data.pieces[animation][frame];
		int x = getDrawX();
		int y = getDrawY();
		boolean mirrored = getDrawOrientation() == 1;
		for (int i = 0; i < p.length; i += 3) {
			Image[] pair = data.imageVector.elementAt(p[i]);
			if (pair == null || pair[0] == null) {
				continue;
			}
			Image img = pair[0];
			if (!mirrored) {
				g.drawImage(img, x + p[i + 1], y + p[i + 2], 0);
			} else if (pair[1] != null) {
				g.drawImage(pair[1], x - p[i + 1] - img.getWidth(), y + p[i + 2], 0);
			} else {
				g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), Sprite.TRANS_MIRROR,
						x - p[i + 1] - img.getWidth(), y + p[i + 2], 0);
			}
		}
	}

	public int getNumberOfCollisionRect() {
		return data.rects[animation][frame].length / 4;
	}

	/**
	 * Returns collision rectangle i of the current frame as {x, y, w, h} relative to the anchor,
	 * mirrored with the sprite, or null when the frame has no such rectangle.
	 */
	public int[] getCollisionRect(int i) {
		short[] r = data.rects[animation][frame];
		if (i * 4 >= r.length) {
			return null;
		}
		int x = r[i * 4];
		int w = r[i * 4 + 2];
		if (getDrawOrientation() == 1) {
			x = -x - w;
		}
		return new int[] { x, r[i * 4 + 1], w, r[i * 4 + 3] };
	}
}
