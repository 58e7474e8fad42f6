package inlogic.android.app;

import com.solsalor.wrapper3.Wrapper;

/**
 * The wrapper's analytics.
 */
public class Analytics {

	public Analytics(HostContext context, Wrapper wrapper, ContextHelper helper) {
	}
}
