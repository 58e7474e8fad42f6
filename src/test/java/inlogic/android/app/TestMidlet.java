package inlogic.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A MIDlet that records what its host does to it and to its Canvas. */
public class TestMidlet extends MIDlet {

	static final List<String> calls = new ArrayList<String>();
	static TestMidlet last;

	final Canvas canvas = new Canvas() {
		@Override
		protected void paint(Graphics g) {
			calls.add("paint " + g.getClipWidth() + "x" + g.getClipHeight());
		}

		@Override
		protected void keyPressed(int keyCode) {
			calls.add("keyPressed " + keyCode);
		}

		@Override
		protected void pointerPressed(int x, int y, int pointerId) {
			calls.add("pointerPressed " + x + "," + y + " #" + pointerId);
		}
	};

	public TestMidlet() {
		InlogicMidletActivity.addSupportedResolution(800, 480);
		calls.add("new");
		last = this;
	}

	/** Builds the host activity with the manifest's meta-data naming this class instead of the game's MIDlet. */
	static ActivityController<InlogicMidletActivity> host() throws Exception {
		calls.clear();
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		ActivityInfo info = pm.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(),
				InlogicMidletActivity.class), PackageManager.GET_META_DATA);
		info.metaData = new Bundle();
		info.metaData.putString(InlogicMidletActivity.MIDLET_META_DATA, TestMidlet.class.getName());
		shadowOf(pm).addOrUpdateActivity(info);
		return Robolectric.buildActivity(InlogicMidletActivity.class);
	}

	@Override
	protected void startApp() {
		calls.add("startApp");
		Display.getDisplay(this).setCurrent(canvas);
	}

	@Override
	protected void pauseApp() {
		calls.add("pauseApp");
	}

	@Override
	protected void destroyApp(boolean unconditional) {
		calls.add("destroyApp " + unconditional);
	}

	@Override
	protected void stopMusic() {
		calls.add("stopMusic");
	}

	@Override
	public void screenWasLocked() {
		calls.add("screenWasLocked");
	}
}
