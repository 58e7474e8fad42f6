/*
 * Stand-in for GoogleAnalytics of Google Analytics v3 (com.google.analytics.tracking.android),
 * which can't be had here: one instance per process, handing out one Tracker per tracking id.
 * In dry-run mode (as in the real library) hits are marked as test hits; the game's Tracking
 * prefixes their category with "testing_".
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();
	private boolean dryRun;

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

	public synchronized void setDryRun(boolean dryRun) {
		this.dryRun = dryRun;
	}

	public synchronized boolean isDryRunEnabled() {
		return dryRun;
	}
}
