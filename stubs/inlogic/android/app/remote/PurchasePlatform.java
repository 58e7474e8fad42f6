/*
 * Stand-in for the purchase platform (its on-device service and server), which cannot be had here.
 * It answers "not available", so the wrapper uses its fallback purchase gateway; only test code
 * may mark the platform available. It never confirms a payment.
 */
package inlogic.android.app.remote;

public final class PurchasePlatform {

	private static volatile boolean available = false;

	private PurchasePlatform() {
	}

	public static boolean isAvailable() {
		return available;
	}

	/** For test code only. */
	public static void setAvailable(boolean value) {
		available = value;
	}
}
