package inlogic.android.app;

import com.solsalor.sdk.billing.spi.impl.ActiveStore;

import inlogic.android.app.remote.BillingPlatform;

/**
 * Knows the store that is active for this session, as the billing platform configures it.
 */
public class StoreManager {

	private final BillingPlatform platform;
	private final PurchaseManager purchaseManager;

	public StoreManager(BillingPlatform platform, PurchaseManager purchaseManager) {
		this.platform = platform;
		this.purchaseManager = purchaseManager;
	}

	public ActiveStore getActiveStore() {
		return new ActiveStore(platform.getSessionId(), platform.getStoreProperties(), purchaseManager);
	}
}
