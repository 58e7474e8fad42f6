package inlogic.android.app;

import com.solsalor.wrapper3.Wrapper;

/**
 * Follows the clicks on links.
 */
public class LinkClickFeature implements ClickFeature {

	public LinkClickFeature(HostContext context, Wrapper wrapper) {
	}
}
