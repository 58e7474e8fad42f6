package javax.microedition.midlet;

import android.content.Intent;
import android.net.Uri;

import inlogic.android.app.InlogicMidletActivity;

/**
 * Base of an application hosted by {@link InlogicMidletActivity}. The activity creates it and
 * drives its life cycle through the call... methods (startApp, pauseApp, destroyApp and stopMusic
 * are protected, and the activity lives in another package).
 */
public abstract class MIDlet {

	/** The host activity; set before any MIDlet is created. */
	public static InlogicMidletActivity DEFAULT_ACTIVITY;
	/** The MIDlet created last. */
	public static MIDlet DEFAULT_MIDLET;

	protected MIDlet() {
		DEFAULT_MIDLET = this;
	}

	/** Called on the first start and on every resume. */
	protected abstract void startApp() throws MIDletStateChangeException;

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;

	/** The screen went off while the application runs. */
	public void screenWasLocked() {
	}

	/** The application goes to the background: its music should stop. Called before pauseApp. */
	protected void stopMusic() {
	}

	/** The application has quit: the host activity finishes and the process ends. */
	public final void notifyDestroyed() {
		DEFAULT_ACTIVITY.notifyMidletDestroyed();
	}

	/** Opens url in the app that handles it. Returns false: the MIDlet need not quit first. */
	public final boolean platformRequest(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		DEFAULT_ACTIVITY.startActivity(intent);
		return false;
	}

	/** The host activity. */
	public InlogicMidletActivity getActivity() {
		return DEFAULT_ACTIVITY;
	}

	public final void callStartApp() throws MIDletStateChangeException {
		startApp();
	}

	public final void callPauseApp() {
		pauseApp();
	}

	public final void callDestroyApp(boolean unconditional) throws MIDletStateChangeException {
		destroyApp(unconditional);
	}

	public final void callStopMusic() {
		stopMusic();
	}
}
