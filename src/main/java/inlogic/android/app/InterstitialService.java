package inlogic.android.app;

import android.app.Activity;

import com.solsalor.client.spi.Service;

/**
 * Interstitial ads: the service registered for the app, and each ad network's service as the
 * service loader builds it for the type "interstitial".
 */
public interface InterstitialService extends Service {

	/** Shows an interstitial ad over the activity; false when no ad is shown. */
	boolean showInterstitial(Activity activity);
}
