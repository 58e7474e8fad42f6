package inlogic.android.app;

import com.solsalor.client.spi.Service;

/**
 * Interstitial ads: the service registered for the app.
 */
public interface InterstitialService extends Service {
}
