package inlogic.android.app;

/**
 * The ads of the host.
 */
public class DefaultAdManager implements AdManager {

	private final HostContext context;

	public DefaultAdManager(HostContext context) {
		this.context = context;
	}
}
