/*
 * Stand-in for the Tracker of Google Analytics v3 (com.google.analytics.tracking.android), which
 * can't be had here. It sends nothing over the network: each hit (the tracker's own fields such as
 * the screen name "&cd", overlaid by the hit's parameters) is kept in sentHits and written to the
 * log under the tag "GAv3", so a run or a test can show what would have gone to Analytics.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	private final String trackingId;
	private final Map<String, String> fields = new HashMap<String, String>();
	private final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();

	Tracker(String trackingId) {
		this.trackingId = trackingId;
		fields.put("&tid", trackingId);
	}

	/** Sets a field sent with every later hit (e.g. "&cd", the screen name); null clears it. */
	public synchronized void set(String key, String value) {
		if (value == null) {
			fields.remove(key);
		} else {
			fields.put(key, value);
		}
	}

	/** Sends one hit: the tracker's fields overlaid by params. */
	public synchronized void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(fields);
		hit.putAll(params);
		sentHits.add(hit);
		Log.i("GAv3", trackingId + " " + hit);
	}

	/** The hits sent so far, oldest first. */
	public synchronized List<Map<String, String>> getSentHits() {
		return Collections.unmodifiableList(new ArrayList<Map<String, String>>(sentHits));
	}
}
