package inlogic.android.app;

/**
 * The interstitial service registered for the app. It shows no ad: no ad network ships.
 */
public class DefaultInterstitialService implements InterstitialService {

	@Override
	public String getName() {
		return "interstitial";
	}
}
