package inlogic.android.app;

import com.solsalor.wrapper3.Wrapper;

/**
 * Watches the player's input.
 */
public class InputMonitor implements Monitor {

	public InputMonitor(HostContext context, Wrapper wrapper) {
	}
}
