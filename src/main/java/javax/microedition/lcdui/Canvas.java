package javax.microedition.lcdui;

import android.content.Intent;

/**
 * Base of the game's screen. It paints on the fixed virtual screen of the host's
 * {@link #canvasSurfaceView} (such as 800 x 480), which scales it to the view; touches arrive in
 * virtual-screen coordinates on the UI thread, keys as Android key codes (Back as -7).
 */
public abstract class Canvas extends Displayable {

	/** The host's game view; made by the host activity before the MIDlet starts. */
	public static CanvasSurfaceView canvasSurfaceView;

	protected Canvas() {
	}

	protected abstract void paint(Graphics g);

	/**
	 * Paints now, on the caller's thread, into the screen buffer and shows it. A repaint asked for
	 * while this canvas is painting is ignored.
	 */
	public final void repaint() {
		canvasSurfaceView.paint(this);
	}

	/** Full screen hides the system bars. */
	public void setFullScreenMode(boolean fullScreen) {
		canvasSurfaceView.setFullScreen(fullScreen);
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y, int pointerId) {
	}

	/** extra is the event time in milliseconds. */
	protected void pointerDragged(int x, int y, int pointerId, int extra) {
	}

	/** extra is the event time in milliseconds. */
	protected void pointerReleased(int x, int y, int pointerId, int extra) {
	}

	/** The host activity got a result; returns true when it is handled here. */
	public boolean onDefaultActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** The host activity resumed. */
	public void onDefaultActivityResume() {
	}

	/** The host activity was started from a notification that carried extra. */
	public void onStartActivityFromNotification(String extra) {
	}
}
