package inlogic.android.app;

import com.solsalor.wrapper3.Wrapper;

/**
 * The wrapper's scheduler.
 */
public class Scheduler {

	public Scheduler(HostContext context, Wrapper wrapper) {
	}
}
