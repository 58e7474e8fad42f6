package sk.minotra.zombiesnguns.animations;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

import inlogic.android.app.MidletTestRunner;

import sk.minotra.zombiesnguns.AnimatedObject;

@RunWith(MidletTestRunner.class)
public class MSpriteAnimationTest {

	private static final String DIR = "/480x800/";

	/** Records the calls and answers an empty pair, as AnimationsLoader does for unknown indexes. */
	static class RecordingLoader implements MSpriteImageLoader {
		final List<String> calls = new ArrayList<String>();

		public Image[] loadImage(String file, int idx, int fg) {
			calls.add(file + "#" + idx);
			return new Image[2];
		}

		public Image[] loadImageClip(String file, int idx, int fg, int x, int y, int w, int h) {
			return null;
		}
	}

	/**
	 * Set up as Enemy does it: ids 5-14 (attack, death) play once, the others loop, and the end of
	 * a play-once animation goes back to the previous one from inside the callback.
	 */
	static class Zombie extends AnimatedObject {
		final List<Integer> ended = new ArrayList<Integer>();
		int back = -1;

		Zombie(MSpriteData data) {
			super(data);
		}

		public void initSpriteAnimation(int anim, MPlayer p) {
			p.setAnimation(anim);
			p.setLoopOffset(anim >= 5 && anim < 15 ? -1 : 0);
		}

		public void endOfSpriteAnimation(int anim) {
			ended.add(anim);
			if (back >= 0) {
				setAnimation(back);
			}
		}

		public int getSpriteAnimationX() {
			return 0;
		}

		public int getSpriteAnimationY() {
			return 0;
		}

		MPlayer player() {
			return getPlayer();
		}
	}

	private static MSpriteData load(String name) throws Exception {
		return MSpriteLoader.loadMSprite(DIR + name, false, new RecordingLoader());
	}

	private static int frames(MSpriteData data, int anim) {
		MSimpleAnimationPlayer p = new MSimpleAnimationPlayer(data, 0, 0);
		p.setAnimation(anim);
		return p.getFrameCount();
	}

	@Test
	public void everyShippedFileLoadsWithTheImagesAndAnimationsItsCallersUse() throws Exception {
		String[] enemies = { "mozog", "zena", "zena_siva", "indian", "indian_sivy", "drevorubac", "ropusiak", "kazatel",
				"zaklinac" };
		int[] enemyImages = { 7, 8, 8, 3, 3, 5, 5, 7, 9 };
		for (int i = 0; i < enemies.length; i++) {
			MSpriteData d = load(enemies[i] + ".anu");
			assertEquals(enemies[i], enemyImages[i], d.imageVector.size());
			assertEquals(enemies[i], 20, d.delays.length);
			assertTrue(enemies[i], frames(d, 10) >= 2 && frames(d, 5) >= 4);
		}
		String[] others = { "hero", "particle_krv", "sliz", "vybuch", "hviezdicky", "boss", "boss_prach", "voz", "hero_map" };
		int[] images = { 6, 1, 1, 2, 1, 16, 1, 3, 5 };
		int[] anims = { 54, 5, 1, 1, 3, 5, 1, 4, 13 };
		for (int i = 0; i < others.length; i++) {
			RecordingLoader loader = new RecordingLoader();
			MSpriteData d = MSpriteLoader.loadMSprite(DIR + others[i] + ".anu", false, loader);
			assertEquals(others[i], images[i], d.imageVector.size());
			assertEquals(others[i], anims[i], d.delays.length);
			// once per index, ascending, with the path unchanged (AnimationsLoader compares it)
			assertEquals(DIR + others[i] + ".anu#" + (images[i] - 1), loader.calls.get(images[i] - 1));
			assertEquals(images[i], loader.calls.size());
		}
		MSpriteData hero = load("hero.anu");
		for (int jump = 27; jump <= 35; jump++) {
			assertTrue(frames(hero, jump) >= 6);
		}
		assertTrue(frames(hero, 18) >= 4 && frames(load("hero_map.anu"), 12) >= 4);
		assertTrue(frames(load("particle_krv.anu"), 4) >= 2 && frames(load("vybuch.anu"), 0) >= 2);
	}

	@Test
	public void loopingAnimationWrapsAndPlayOnceEndsWithOneCallback() throws Exception {
		Zombie z = new Zombie(load("mozog.anu"));
		MPlayer p = z.player();
		z.setAnimation(0);
		int count = p.getFrameCount();
		int changes = 0;
		for (int tick = 0; tick < 200 && changes < count; tick++) {
			if (z.updateAnimation()) {
				changes++;
			}
		}
		assertEquals(0, p.getCurrentFrame());
		assertTrue(p.isPlaying());

		z.setAnimation(5);
		for (int tick = 0; tick < 200; tick++) {
			z.updateAnimation();
		}
		assertEquals(p.getFrameCount() - 1, p.getCurrentFrame());
		assertFalse(p.isPlaying());
		assertEquals(1, z.ended.size());
		assertEquals(5, z.ended.get(0).intValue());

		// the callback may start another animation: the player must leave it as set
		z.back = 15;
		z.setAnimation(10);
		for (int tick = 0; tick < 200 && z.ended.size() < 2; tick++) {
			z.updateAnimation();
		}
		assertEquals(15, p.getAnimation());
		assertEquals(0, p.getCurrentFrame());
		assertTrue(p.isPlaying());
	}

	@Test
	public void setAnimationRestartsButKeepsTheLoopOffset() throws Exception {
		// as startHviezdicky: play once, set before the animation
		MSimpleAnimationPlayer stars = new MSimpleAnimationPlayer(load("hviezdicky.anu"), -100, -100);
		stars.setLoopOffset(-1);
		for (int round = 0; round < 2; round++) {
			stars.setAnimation(1);
			assertEquals(0, stars.getCurrentFrame());
			assertEquals(0, stars.getCurrentDelay());
			assertTrue(stars.isPlaying());
			for (int tick = 0; tick < 200; tick++) {
				stars.update();
			}
			assertFalse(stars.isPlaying());
		}
		// a new player loops (the boss never sets an offset for its idle animation)
		MSimpleAnimationPlayer boss = new MSimpleAnimationPlayer(load("boss.anu"), 0, 0);
		boss.setAnimation(0);
		for (int tick = 0; tick < 200; tick++) {
			boss.update();
		}
		assertTrue(boss.isPlaying());

		// Player plays the axe sound on the last frame when update() did not advance and the delay is 2
		MSimpleAnimationPlayer hero = new MSimpleAnimationPlayer(load("hero.anu"), 0, 0);
		hero.setLoopOffset(-1);
		hero.setAnimation(3);
		boolean axe = false;
		for (int tick = 0; tick < 200; tick++) {
			boolean changed = hero.update();
			axe |= !changed && hero.getCurrentFrame() == hero.getFrameCount() - 1 && hero.getCurrentDelay() == 2;
		}
		assertTrue(axe);
	}

	@Test
	public void collisionRectIsRelativeToTheSpriteAndFlipsWithIt() throws Exception {
		Zombie hero = new Zombie(load("hero.anu"));
		MPlayer p = hero.player();
		hero.setAnimation(8); // ANIMATION_FIRE_MOLOTOV
		assertNull(p.getCollisionRect(0));
		int frame = 0;
		while (p.getCollisionRect(0) == null) {
			p.setFrame(++frame);
		}
		int[] right = p.getCollisionRect(0);
		assertNull(p.getCollisionRect(p.getNumberOfCollisionRect()));
		assertTrue(right[0] > 0);

		hero.setDir(AnimatedObject.DIR_LEFT);
		int[] left = p.getCollisionRect(0);
		assertArrayEquals(new int[] { -right[0] - right[2], right[1], right[2], right[3] }, left);
		// the explosion point posX + x + w/2 lands on the other side of the hero
		assertEquals(-(right[0] + right[2] / 2), left[0] + left[2] / 2);
	}

	@Test
	public void missingForeignOrTruncatedFileThrowsBeforeAnyImageIsLoaded() {
		String[] paths = { DIR + "no_such.anu", DIR + "krv.png", "/anim-test/truncated.anu" };
		for (String path : paths) {
			RecordingLoader loader = new RecordingLoader();
			try {
				MSpriteLoader.loadMSprite(path, false, loader);
				fail(path);
			} catch (Exception e) {
				assertTrue(path + ": " + e, e instanceof IOException);
			}
			assertTrue(loader.calls.isEmpty());
		}
	}
}
