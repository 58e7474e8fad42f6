package inlogic.android.app;

/**
 * The ads of the host.
 */
public class DefaultAdManager implements AdManager {

	public DefaultAdManager(HostContext context) {
	}
}
