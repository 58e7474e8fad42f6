/*
 * Stand-in for GoogleAnalytics of Google Analytics v3 (com.google.analytics.tracking.android),
 * which can't be had here: one instance per process, handing out one Tracker per tracking id.
 * Dry-run mode is never on here, so the game's Tracking sends its categories without the
 * "testing_" prefix.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/** The tracker of the tracking id (the same one on every call). */
	public synchronized Tracker getTracker(String trackingId) {
		Tracker tracker = trackers.get(trackingId);
		if (tracker == null) {
			tracker = new Tracker(trackingId);
			trackers.put(trackingId, tracker);
		}
		return tracker;
	}

	public boolean isDryRunEnabled() {
		return false;
	}
}
