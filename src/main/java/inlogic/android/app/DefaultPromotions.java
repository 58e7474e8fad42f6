package inlogic.android.app;

import android.os.Bundle;

/**
 * Passes a session's start and stop on as system events.
 */
public class DefaultPromotions implements Promotions {

	private final SystemEvents events;

	public DefaultPromotions(SystemEvents events) {
		this.events = events;
	}

	@Override
	public void onSessionStart(Bundle params) {
		events.post(SystemEvents.SESSION_START, params);
	}

	@Override
	public void onSessionStop(Bundle params) {
		events.post(SystemEvents.SESSION_STOP, params);
	}
}
