package inlogic.android.app;

import com.solsalor.wrapper3.Wrapper;

/**
 * The wrapper's sessions.
 */
public class SessionManager {

	private final HostContext context;
	private final Wrapper wrapper;

	public SessionManager(HostContext context, Wrapper wrapper) {
		this.context = context;
		this.wrapper = wrapper;
	}
}
