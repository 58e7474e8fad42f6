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

import javax.microedition.lcdui.CanvasSurfaceView;

import sk.minotra.zombiesnguns.screen.IScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the game in its host as a player meets it: the launcher activity from the app's manifest,
 * taps and keys in the 800 x 480 virtual screen, and time. The game loop runs on its own thread and
 * reads the clock Robolectric holds still, so {@link #waitMs} lets both run: it moves the clock on
 * by one frame (running what was posted to the UI thread) and then gives the game thread a frame of
 * real time.
 */
@RunWith(MidletTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameHost {

	static final int FRAME = 33;

	protected ActivityController<InlogicMidletActivity> controller;
	protected InlogicMidletActivity activity;
	protected CanvasSurfaceView view;

	@Before
	public void launch() throws Exception {
		// the game keeps its state in static fields, which outlive one test in Robolectric's sandbox
		ZombiesMidlet.mainCanvas = null;
		MainCanvas.activeScreenType = -1;
		MainCanvas.screens = new IScreen[MainCanvas.TOTAL_SCREENS];
		staticField("activeScreen").set(null, null);
		// Robolectric's media player plays any sound as one second long
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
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
		Field f = MainCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** Lets ms of game time pass. */
	protected void waitMs(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += FRAME) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME));
			Thread.sleep(FRAME);
		}
	}

	/** Waits until screen is active, at most maxMs of game time; returns whether it became active. */
	protected boolean waitForScreen(int screen, long maxMs) throws InterruptedException {
		for (long t = 0; t < maxMs && MainCanvas.activeScreenType != screen; t += FRAME) {
			waitMs(FRAME);
		}
		return MainCanvas.activeScreenType == screen;
	}

	/** A finger down and up at (x, y) of the virtual screen, a few frames apart. */
	protected void tap(int x, int y) throws InterruptedException {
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
	protected void key(int code) throws InterruptedException {
		view.sendKeyPressed(code);
		waitMs(3 * FRAME);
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
