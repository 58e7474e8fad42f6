package inlogic.android.app;

/**
 * The interstitial context's loader of ad networks. No ad network ships, so it loads none.
 */
public class InterstitialLoader {

	public InterstitialLoader(SdkContext sdkContext) {
	}
}
