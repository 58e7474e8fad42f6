/*
 * Stand-in for MapBuilder of Google Analytics v3 (com.google.analytics.tracking.android), which
 * can't be had here: builds the parameter map of one hit, under the Measurement Protocol's keys
 * ("&t" hit type, "&ec"/"&ea"/"&el"/"&ev" event fields).
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> map = new HashMap<String, String>();

	/** An event hit; a null label or value is left out. */
	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		builder.set("&t", "event");
		builder.set("&ec", category);
		builder.set("&ea", action);
		builder.set("&el", label);
		builder.set("&ev", value == null ? null : value.toString());
		return builder;
	}

	/** A screen view hit; the screen's name ("&cd") comes from the tracker. */
	public static MapBuilder createAppView() {
		MapBuilder builder = new MapBuilder();
		builder.set("&t", "appview");
		return builder;
	}

	private void set(String key, String value) {
		if (value != null) {
			map.put(key, value);
		}
	}

	/** A copy of the parameters, for Tracker.send. */
	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
