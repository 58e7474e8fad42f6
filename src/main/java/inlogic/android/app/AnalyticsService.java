package inlogic.android.app;

import android.content.Context;

import com.solsalor.client.spi.Service;

import java.util.Map;

/**
 * An analytics provider's service, as the service loader builds it for the type "analytics":
 * initialised once with the app's context, then sessions, events (timed ones are ended by name)
 * and error reports. Its service name is its service id.
 */
public interface AnalyticsService extends Service {

	String getDisplayName();

	/** Throws when the provider cannot start, such as when its API key is missing. */
	void initialise(Context context) throws InitialisationException;

	void startSession(Context context);

	void endSession(Context context);

	void logEvent(String eventId, Map params, boolean timed);

	void endTimedEvent(String eventId);

	void reportError(String id, String msg, String error);

	String getServiceId();

	@Override
	default String getName() {
		return getServiceId();
	}
}
