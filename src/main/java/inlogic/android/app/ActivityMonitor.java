package inlogic.android.app;

import com.solsalor.wrapper3.Wrapper;

/**
 * Watches the host activity's life.
 */
public class ActivityMonitor implements Monitor {

	private final HostContext context;
	private final Wrapper wrapper;

	public ActivityMonitor(HostContext context, Wrapper wrapper) {
		this.context = context;
		this.wrapper = wrapper;
	}
}
