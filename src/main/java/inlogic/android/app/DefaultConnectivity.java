package inlogic.android.app;

/**
 * The network state of the host's device.
 */
public class DefaultConnectivity implements Connectivity {

	public DefaultConnectivity(HostContext context) {
	}
}
