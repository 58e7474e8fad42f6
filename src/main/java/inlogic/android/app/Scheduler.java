package inlogic.android.app;

import com.solsalor.wrapper3.Wrapper;

/**
 * The wrapper's scheduler.
 */
public class Scheduler {

	private final HostContext context;
	private final Wrapper wrapper;

	public Scheduler(HostContext context, Wrapper wrapper) {
		this.context = context;
		this.wrapper = wrapper;
	}
}
