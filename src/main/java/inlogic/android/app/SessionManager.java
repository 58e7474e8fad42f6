package inlogic.android.app;

import com.solsalor.wrapper3.Wrapper;

/**
 * The wrapper's sessions.
 */
public class SessionManager {

	public SessionManager(HostContext context, Wrapper wrapper) {
	}
}
