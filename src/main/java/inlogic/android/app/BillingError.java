package inlogic.android.app;

/**
 * Creates the generic billing error of a store call.
 */
public final class BillingError {

	private BillingError() {
	}

	public static com.solsalor.sdk.billing.BillingError create(String message) {
		return BillingErrorImpl.fromMessage(message);
	}
}
