package inlogic.android.app;

import android.os.Bundle;

/**
 * Hears the start and the stop of a session.
 */
public interface SessionListener {

	void onSessionStart(Bundle params);

	void onSessionStop(Bundle params);
}
