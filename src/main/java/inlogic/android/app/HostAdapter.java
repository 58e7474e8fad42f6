package inlogic.android.app;

/**
 * Adapts the host object for the wrapper's bridges.
 */
public class HostAdapter {

	private final Object host;

	public HostAdapter(Object host) {
		this.host = host;
	}
}
