package inlogic.android.app;

import com.solsalor.wrapper3.Wrapper;

/**
 * Watches the player's input.
 */
public class InputMonitor implements Monitor {

	private final HostContext context;
	private final Wrapper wrapper;

	public InputMonitor(HostContext context, Wrapper wrapper) {
		this.context = context;
		this.wrapper = wrapper;
	}
}
