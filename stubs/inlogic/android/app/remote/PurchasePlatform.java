/*
 * Stand-in for the purchase platform (its on-device service and server), which cannot be had here.
 * It answers "not available", so the wrapper uses its fallback purchase gateway. It never confirms
 * a payment.
 */
package inlogic.android.app.remote;

public final class PurchasePlatform {

	private PurchasePlatform() {
	}

	public static boolean isAvailable() {
		return false;
	}
}
