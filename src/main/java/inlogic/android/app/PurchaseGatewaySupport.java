package inlogic.android.app;

import inlogic.android.app.remote.PurchasePlatform;

/**
 * Tells whether the purchase platform can be reached on this device.
 */
public final class PurchaseGatewaySupport {

	private PurchaseGatewaySupport() {
	}

	public static boolean isAvailable() {
		return PurchasePlatform.isAvailable();
	}
}
