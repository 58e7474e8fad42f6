package inlogic.android.app;

import com.solsalor.wrapper3.Wrapper;

/**
 * Follows the clicks on promotions.
 */
public class PromoClickFeature implements ClickFeature {

	private final HostContext context;
	private final Wrapper wrapper;

	public PromoClickFeature(HostContext context, Wrapper wrapper) {
		this.context = context;
		this.wrapper = wrapper;
	}
}
