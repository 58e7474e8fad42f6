package inlogic.android.app;

/**
 * A billing error raised by a store integration (the same value as {@link BillingErrorImpl}).
 */
public class StoreBillingError extends BillingErrorImpl {

	public StoreBillingError(ResponseType responseType, String message) {
		super(responseType, message);
	}
}
