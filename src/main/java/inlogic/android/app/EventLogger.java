package inlogic.android.app;

import android.util.Log;

/**
 * Logs the wrapper's events under the host's class name.
 */
public class EventLogger {

	private final String tag;

	public EventLogger(Object host) {
		this.tag = host.getClass().getSimpleName();
	}

	public void log(String event) {
		Log.i(tag, event);
	}
}
