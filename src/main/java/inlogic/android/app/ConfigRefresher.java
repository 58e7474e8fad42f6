package inlogic.android.app;

import android.os.Bundle;

/**
 * Runs a configuration refresh at each session start.
 */
public class ConfigRefresher {

	private final HostContext context;
	private final SystemEvents events;

	public ConfigRefresher(HostContext context, SystemEvents events) {
		this.context = context;
		this.events = events;
	}

	void start(final Runnable refresh) {
		events.addListener(new SystemEvents.Listener() {
			@Override
			public void onSystemEvent(String event, Bundle params) {
				if (SystemEvents.SESSION_START.equals(event)) {
					refresh.run();
				}
			}
		});
	}
}
