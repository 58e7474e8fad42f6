/*
 * Stand-in for the remote config server: an in-memory table of configuration texts by app id.
 * It holds nothing until something publishes a configuration to it.
 */
package inlogic.android.app.remote;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RemoteConfigServer {

	private static final Map<String, String> CONFIGS = new ConcurrentHashMap<String, String>();

	private RemoteConfigServer() {
	}

	public static void publish(String appId, String text) {
		CONFIGS.put(String.valueOf(appId), text);
	}

	/** The configuration text of the app, or null when none was published. */
	public static String fetch(String appId) {
		return CONFIGS.get(String.valueOf(appId));
	}
}
