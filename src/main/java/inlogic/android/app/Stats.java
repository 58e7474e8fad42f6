package inlogic.android.app;

import com.solsalor.wrapper3.Wrapper;

/**
 * The wrapper's statistics, kept in its storage.
 */
public class Stats {

	private final HostContext context;
	private final Wrapper wrapper;
	private final Storage storage;

	public Stats(HostContext context, Wrapper wrapper, Storage storage) {
		this.context = context;
		this.wrapper = wrapper;
		this.storage = storage;
	}
}
