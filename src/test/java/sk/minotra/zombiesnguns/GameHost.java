package sk.minotra.zombiesnguns;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import inlogic.android.app.InlogicMidletActivity;
import inlogic.android.app.MidletTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.microedition.lcdui.CanvasSurfaceView;
import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiesnguns.fx.SoundManager;
import sk.minotra.zombiesnguns.screen.IScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmap;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the game in its host as a player meets it: the launcher activity from the app's manifest,
 * taps and keys in the 800 x 480 virtual screen, and time. The game loop runs on its own thread and
 * reads the clock Robolectric holds still, so {@link #waitMs} moves the clock on by one frame
 * (running what was posted to the UI thread) and lets the game thread play that frame, in turn.
 */
@RunWith(MidletTestRunner.class)
public abstract class GameHost {

	static final int FRAME = 33;

	protected ActivityController<InlogicMidletActivity> controller;
	protected InlogicMidletActivity activity;
	protected CanvasSurfaceView view;
	/** The screens the game has shown, in turn, as seen while waiting. */
	protected final List<Integer> screensSeen = new ArrayList<Integer>();

	@Before
	public void launch() throws Exception {
		// the game keeps its state in static fields, which outlive one test in Robolectric's sandbox
		ZombiesMidlet.mainCanvas = null;
		Common.randGenerator.setSeed(1);
		MainCanvas.activeScreenType = -1;
		Levels.currentLevel = 0;
		ScreenMainMenu_Equip.mode = ScreenMainMenu_Equip.MODE_MAIN_MENU;
		EventsManager.deleteAllEvents();
		MainCanvas.screens = new IScreen[MainCanvas.TOTAL_SCREENS];
		staticField("activeScreen").set(null, null);
		((Map<?, ?>) field(SoundManager.class, "mapSfxPlayers").get(null)).clear();
		// Robolectric's media player plays any sound as one second long. At the end of a looping sound
		// it schedules the next end twice (on restarting, and again after the event), so the music's
		// events would double every second: the end first drops those already scheduled.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
			info.scheduleEventAtOffset(1000, (mp, player) -> player.getHandler().removeMessages(ShadowMediaPlayer.MEDIA_EVENT));
			return info;
		});
		controller = Robolectric.buildActivity(InlogicMidletActivity.class).setup();
		activity = controller.get();
		view = (CanvasSurfaceView) activity.getDefaultView();
		view.layout(0, 0, 800, 480);
	}

	@After
	public void stopGameThread() throws Exception {
		Field f = staticField("mainThread");
		Thread t = (Thread) f.get(null);
		f.set(null, null);
		if (t != null) {
			t.join(2000);
		}
	}

	private static Field staticField(String name) throws NoSuchFieldException {
		return field(MainCanvas.class, name);
	}

	static Field field(Class<?> c, String name) throws NoSuchFieldException {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/**
	 * Lets ms of game time pass, a frame at a time: once the game loop wakes for a frame, the clock
	 * moves on by a frame (and the UI thread runs what was posted to it), then the loop finishes the
	 * frame, finds its time used up and sleeps only briefly.
	 */
	protected void waitMs(long ms) throws Exception {
		Thread game = (Thread) staticField("mainThread").get(null);
		for (long t = 0; t < ms; t += FRAME) {
			// (waits of about 5 s, and 20 s for a frame: System.nanoTime stands still here too)
			for (int i = 0; i < 5000 && game != null && game.getState() == Thread.State.TIMED_WAITING; i++) {
				noteScreen();
				Thread.sleep(1);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME));
			if (game == null || !game.isAlive()) {
				Thread.sleep(FRAME);
				continue;
			}
			for (int i = 0; game.getState() != Thread.State.TIMED_WAITING && game.isAlive(); i++) {
				if (i == 20000) {
					throw new AssertionError("the game loop is stuck in a frame: " + Arrays.toString(game.getStackTrace()));
				}
				noteScreen();
				Thread.sleep(1);
			}
			noteScreen();
			forgetDrawing();
		}
	}

	/**
	 * Robolectric's default (legacy) graphics draws no pixels but writes each drawing into the
	 * screen's description, which would grow for the whole run: forget what the last frame drew.
	 */
	private void forgetDrawing() throws Exception {
		synchronized (field(CanvasSurfaceView.class, "paintLock").get(view)) {
			Object canvas = Shadow.extract(field(Graphics.class, "canvas").get(field(CanvasSurfaceView.class, "graphics").get(view)));
			if (canvas instanceof ShadowLegacyCanvas) {
				((ShadowLegacyCanvas) canvas).resetCanvasHistory();
				((ShadowBitmap) Shadow.extract(field(CanvasSurfaceView.class, "screen").get(view))).setDescription("");
			}
		}
	}

	private void noteScreen() {
		int s = MainCanvas.activeScreenType;
		if (s != -1 && (screensSeen.isEmpty() || screensSeen.get(screensSeen.size() - 1) != s)) {
			screensSeen.add(s);
		}
	}

	/** Waits until screen is active, at most maxMs of game time; returns whether it became active. */
	protected boolean waitForScreen(int screen, long maxMs) throws Exception {
		for (long t = 0; t < maxMs && MainCanvas.activeScreenType != screen; t += FRAME) {
			waitMs(FRAME);
		}
		return MainCanvas.activeScreenType == screen;
	}

	/** A finger down and up at (x, y) of the virtual screen, a few frames apart. */
	protected void tap(int x, int y) throws Exception {
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitMs(3 * FRAME);
		touch(MotionEvent.ACTION_UP, x, y);
		waitMs(3 * FRAME);
	}

	private void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A key press and release: an Android key code or the game's own (-7 for Back). */
	protected void key(int code) throws Exception {
		view.sendKeyPressed(code);
		waitMs(3 * FRAME);
		view.sendKeyReleased(code);
		waitMs(3 * FRAME);
	}

	/** Holds a key down for ms of game time. */
	protected void hold(int code, long ms) throws Exception {
		view.sendKeyPressed(code);
		waitMs(ms);
		view.sendKeyReleased(code);
		waitMs(3 * FRAME);
	}

	/** A copy of the virtual screen as the game last painted it. */
	protected Bitmap screenshot() throws Exception {
		Field screen = CanvasSurfaceView.class.getDeclaredField("screen");
		Field lock = CanvasSurfaceView.class.getDeclaredField("paintLock");
		screen.setAccessible(true);
		lock.setAccessible(true);
		synchronized (lock.get(view)) {
			return ((Bitmap) screen.get(view)).copy(Bitmap.Config.ARGB_8888, false);
		}
	}
}
