package inlogic.android.app;

import com.solsalor.wrapper3.Wrapper;

/**
 * The wrapper's statistics. It keeps none.
 */
public class Stats {

	public Stats(HostContext context, Wrapper wrapper, Storage storage) {
	}
}
