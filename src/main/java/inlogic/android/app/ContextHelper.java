package inlogic.android.app;

/**
 * Gives components access to the host context.
 */
public class ContextHelper {

	private final HostContext context;

	public ContextHelper(HostContext context) {
		this.context = context;
	}
}
