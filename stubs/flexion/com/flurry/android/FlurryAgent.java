/*
 * Stand-in for the Flurry Analytics agent (repackaged as flexion.com.flurry.android), which can't
 * be had here. It sends nothing: the API key, the open sessions, the events (timed ones until they
 * end) and the errors are kept, each call is written to the record and, while logging and event
 * logging are on, to the log under the tag "FlurryAgent" at the set level, so a run or a test can
 * show them.
 */
package flexion.com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

	private static String apiKey;
	private static final Map<Context, Boolean> sessions = new IdentityHashMap<Context, Boolean>();
	private static final Map<String, Long> timedEvents = new HashMap<String, Long>();
	private static final List<String> record = new ArrayList<String>();
	private static boolean logEnabled;
	private static boolean logEvents;
	private static int logLevel = Log.WARN;

	private FlurryAgent() {
	}

	public static synchronized void init(Context context, String key) {
		if (key == null || key.length() == 0) {
			throw new IllegalArgumentException("API key not specified");
		}
		apiKey = key;
		note("init " + key);
	}

	/** Opens a session for the context; only after init. */
	public static synchronized void onStartSession(Context context) {
		if (apiKey == null) {
			throw new IllegalStateException("Flurry not initialised");
		}
		sessions.put(context, Boolean.TRUE);
		note("session start " + context);
	}

	public static synchronized void onEndSession(Context context) {
		if (sessions.remove(context) != null) {
			note("session end " + context);
		} else {
			note("session end without start " + context);
		}
	}

	public static synchronized void logEvent(String eventId, Map params, boolean timed) {
		if (timed) {
			timedEvents.put(eventId, Long.valueOf(System.currentTimeMillis()));
		}
		note("event " + eventId + " " + (params == null ? "{}" : params) + (timed ? " timed" : ""));
	}

	public static synchronized void endTimedEvent(String eventId) {
		Long start = timedEvents.remove(eventId);
		if (start != null) {
			note("timed event end " + eventId + " after " + (System.currentTimeMillis() - start.longValue()) + " ms");
		}
	}

	public static synchronized void onError(String errorId, String message, String errorClass) {
		note("error " + errorId + ": " + message + " (" + errorClass + ")");
	}

	public static synchronized void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	public static synchronized void setLogEvents(boolean enabled) {
		logEvents = enabled;
	}

	public static synchronized void setLogLevel(int level) {
		logLevel = level;
	}

	private static void note(String line) {
		record.add(line);
		if (logEnabled && logEvents) {
			Log.println(logLevel, "FlurryAgent", line);
		}
	}

	/** What the agent was told, oldest first. */
	public static synchronized List<String> getRecord() {
		return Collections.unmodifiableList(new ArrayList<String>(record));
	}

	public static synchronized int getSessionCount() {
		return sessions.size();
	}

	public static synchronized boolean isTimedEventRunning(String eventId) {
		return timedEvents.containsKey(eventId);
	}
}
