package inlogic.android.app;

import android.util.Log;

import com.solsalor.client.spi.DefaultServiceLoader;
import com.solsalor.client.spi.Service;
import com.solsalor.client.spi.ServiceException;
import com.solsalor.client.spi.ServiceLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the ad networks the service loader names for the type "interstitial".
 */
public class InterstitialLoader {

	private static final String TAG = "InterstitialLoader";
	private static final String TYPE = "interstitial";

	private final SdkContext sdkContext;
	private final ServiceLoader serviceLoader = new DefaultServiceLoader();
	private List<InterstitialService> networks;

	public InterstitialLoader(SdkContext sdkContext) {
		this.sdkContext = sdkContext;
	}

	/**
	 * The networks built, once. Each is published to the service registry, whose injectors hand it
	 * the ads context and the advertising id. A network the loader refuses (its factory can't be
	 * had) is left out, so the list is empty when no network is to be had.
	 */
	public synchronized List<InterstitialService> getNetworks() {
		if (networks == null) {
			networks = new ArrayList<InterstitialService>();
			Iterator it = serviceLoader.getProviderNames(TYPE).iterator();
			while (it.hasNext()) {
				String provider = (String) it.next();
				try {
					Service service = serviceLoader.getService(TYPE, provider);
					if (service instanceof InterstitialService) {
						networks.add((InterstitialService) service);
						sdkContext.getServiceRegistry().publish(service);
					} else {
						Log.w(TAG, "'" + provider + "' is not an interstitial service");
					}
				} catch (ServiceException e) {
					Log.w(TAG, "ad network '" + provider + "' not available: " + e.getMessage());
				}
			}
		}
		return networks;
	}
}
