package inlogic.android.app;

import com.solsalor.wrapper3.Wrapper;

/**
 * Follows the clicks on links.
 */
public class LinkClickFeature implements ClickFeature {

	private final HostContext context;
	private final Wrapper wrapper;

	public LinkClickFeature(HostContext context, Wrapper wrapper) {
		this.context = context;
		this.wrapper = wrapper;
	}
}
