package inlogic.android.app;

/**
 * Adapts the host object for the wrapper's bridges.
 */
public class HostAdapter {

	public HostAdapter(Object host) {
	}
}
