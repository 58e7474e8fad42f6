package inlogic.android.app;

import com.solsalor.wrapper3.Wrapper;

/**
 * The wrapper's analytics.
 */
public class Analytics {

	private final HostContext context;
	private final Wrapper wrapper;
	private final ContextHelper helper;

	public Analytics(HostContext context, Wrapper wrapper, ContextHelper helper) {
		this.context = context;
		this.wrapper = wrapper;
		this.helper = helper;
	}
}
