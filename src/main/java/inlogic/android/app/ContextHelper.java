package inlogic.android.app;

/**
 * A helper of the wrapper's components with the host context. Nothing asks it for anything.
 */
public class ContextHelper {

	public ContextHelper(HostContext context) {
	}
}
