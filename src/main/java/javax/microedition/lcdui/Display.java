package javax.microedition.lcdui;

import java.util.WeakHashMap;

import javax.microedition.midlet.MIDlet;

/**
 * The screen of a MIDlet: shows one {@link Displayable} (the game's Canvas) in the host activity's
 * {@link CanvasSurfaceView}, which paints it and hands it touches and keys.
 */
public class Display {

	private static final WeakHashMap<MIDlet, Display> displays = new WeakHashMap<MIDlet, Display>();

	private Display() {
	}

	/** The one Display of the MIDlet. */
	public static Display getDisplay(MIDlet midlet) {
		synchronized (displays) {
			Display d = displays.get(midlet);
			if (d == null) {
				d = new Display();
				displays.put(midlet, d);
			}
			return d;
		}
	}

	/** Makes d the shown Displayable; showing it again changes nothing. Safe from any thread. */
	public void setCurrent(Displayable d) {
		Canvas.canvasSurfaceView.setCurrent(d);
	}
}
