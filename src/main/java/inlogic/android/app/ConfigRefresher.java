package inlogic.android.app;

/**
 * A part of {@link DefaultRemoteConfig}, which refreshes no configuration.
 */
public class ConfigRefresher {

	public ConfigRefresher(HostContext context, SystemEvents events) {
	}
}
