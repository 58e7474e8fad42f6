package inlogic.android.app;

/**
 * The network state of the host's device.
 */
public class DefaultConnectivity implements Connectivity {

	private final HostContext context;

	public DefaultConnectivity(HostContext context) {
		this.context = context;
	}
}
