package inlogic.android.app;

import com.solsalor.wrapper3.Wrapper;

/**
 * Follows the clicks on promotions.
 */
public class PromoClickFeature implements ClickFeature {

	public PromoClickFeature(HostContext context, Wrapper wrapper) {
	}
}
