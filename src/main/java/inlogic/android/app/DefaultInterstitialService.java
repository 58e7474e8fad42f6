package inlogic.android.app;

import android.app.Activity;
import android.util.Log;

import com.solsalor.sdk.interstitial.AdsContextConsumer;
import com.solsalor.sdk.interstitial.InterstitialContext;

/**
 * The interstitial service registered for the app. It gets the interstitial context from the
 * registry's ads-context injector, and shows an ad through the first ad network of the context's
 * loader that has one.
 */
public class DefaultInterstitialService implements InterstitialService, AdsContextConsumer {

	private static final String TAG = "InterstitialService";

	private InterstitialContext adsContext;

	@Override
	public synchronized void provideContext(InterstitialContext context) {
		adsContext = context;
	}

	@Override
	public String getName() {
		return "interstitial";
	}

	/** False, with nothing shown, before the context arrives or when no network shows an ad. */
	@Override
	public boolean showInterstitial(Activity activity) {
		InterstitialContext context;
		synchronized (this) {
			context = adsContext;
		}
		if (context == null) {
			Log.w(TAG, "no interstitial context: no ad shown");
			return false;
		}
		for (InterstitialService network : context.getInterstitialLoader().getNetworks()) {
			if (network.showInterstitial(activity)) {
				return true;
			}
		}
		Log.i(TAG, "no interstitial ad network available: no ad shown");
		return false;
	}
}
