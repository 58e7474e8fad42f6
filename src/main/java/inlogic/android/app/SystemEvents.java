package inlogic.android.app;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.os.Bundle;

/**
 * Passes the host's system events (such as a session's start and stop) to the components that
 * listen for them.
 */
public class SystemEvents {

	public static final String SESSION_START = "session_start";
	public static final String SESSION_STOP = "session_stop";

	/** Hears the system events. */
	public interface Listener {
		void onSystemEvent(String event, Bundle params);
	}

	private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

	public SystemEvents(Object host) {
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void post(String event, Bundle params) {
		for (Listener listener : listeners) {
			listener.onSystemEvent(event, params);
		}
	}
}
