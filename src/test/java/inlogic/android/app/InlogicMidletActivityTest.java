package inlogic.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import sk.minotra.zombiesnguns.MainCanvas;
import sk.minotra.zombiesnguns.ZombiesMidlet;

@RunWith(MidletTestRunner.class)
public class InlogicMidletActivityTest {

	/** Ends the game's loop thread, if a test started the game. */
	@After
	public void stopGame() throws Exception {
		Field f = MainCanvas.class.getDeclaredField("mainThread");
		f.setAccessible(true);
		Thread t = (Thread) f.get(null);
		f.set(null, null);
		if (t != null) {
			t.join(10000);
		}
	}

	@Test
	public void startsTheGamesMidletNamedInTheManifest() {
		ZombiesMidlet.mainCanvas = null; // a game test before may have left its canvas
		Robolectric.buildActivity(InlogicMidletActivity.class).setup();
		assertSame(ZombiesMidlet.singleton, MIDlet.DEFAULT_MIDLET);
		assertNotNull(ZombiesMidlet.mainCanvas);
		assertSame(ZombiesMidlet.mainCanvas, Canvas.canvasSurfaceView.getCanvas());
	}

	@Test
	public void lifeCycleReachesTheMidlet() throws Exception {
		ActivityController<InlogicMidletActivity> c = TestMidlet.host().create();
		InlogicMidletActivity a = c.get();
		assertSame(a, InlogicMidletActivity.DEFAULT_ACTIVITY);
		assertSame(a, MIDlet.DEFAULT_ACTIVITY);
		assertSame(TestMidlet.last, MIDlet.DEFAULT_MIDLET);
		assertSame(a.getDefaultView(), Canvas.canvasSurfaceView);
		assertEquals(800, Canvas.canvasSurfaceView.getGraphics().getClipWidth());
		assertEquals(480, Canvas.canvasSurfaceView.getGraphics().getClipHeight());

		c.start().resume();
		TestMidlet.last.canvas.repaint();
		c.pause();
		c.resume();
		a.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(a.getMainLooper()).idle();
		assertTrue(a.bScreenLocked);
		assertEquals(Arrays.asList("new", "startApp", "paint 800x480", "stopMusic", "pauseApp", "startApp",
				"screenWasLocked"), TestMidlet.calls);
	}

	@Test
	public void keysAndTouchesReachTheCanvasInGameTerms() throws Exception {
		ActivityController<InlogicMidletActivity> c = TestMidlet.host().setup();
		InlogicMidletActivity a = c.get();
		TestMidlet.calls.clear();
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(a.isFinishing());
		// the 800 x 480 screen is shown at 1600 x 960
		a.getDefaultView().layout(0, 0, 1600, 960);
		long t = SystemClock.uptimeMillis();
		a.getDefaultView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
		assertEquals(Arrays.asList("keyPressed -7", "pointerPressed 200,150 #0"), TestMidlet.calls);
	}

	@Test
	public void notifyDestroyedFinishesAndEndsTheProcess() throws Exception {
		ShadowProcess.clearKilledProcesses();
		ActivityController<InlogicMidletActivity> c = TestMidlet.host().setup();
		TestMidlet.last.notifyDestroyed();
		shadowOf(c.get().getMainLooper()).idle();
		assertTrue(c.get().isFinishing());
		c.pause().stop().destroy();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(TestMidlet.calls.contains("destroyApp true"));
	}
}
