package inlogic.android.app;

import com.solsalor.wrapper3.Wrapper;

/**
 * Watches the host activity's life.
 */
public class ActivityMonitor implements Monitor {

	public ActivityMonitor(HostContext context, Wrapper wrapper) {
	}
}
