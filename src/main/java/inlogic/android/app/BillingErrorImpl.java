package inlogic.android.app;

import com.solsalor.sdk.billing.BillingError;

/**
 * The error value handed to purchase listeners and carried by billing exceptions.
 */
public class BillingErrorImpl implements BillingError {

	private final ResponseType responseType;
	private final String message;

	public BillingErrorImpl(ResponseType responseType) {
		this(responseType, null);
	}

	public BillingErrorImpl(ResponseType responseType, String message) {
		this.responseType = responseType;
		this.message = message;
	}

	public static BillingErrorImpl unknownError() {
		return new BillingErrorImpl(ResponseType.ERROR, "Unknown error");
	}

	public static BillingErrorImpl fromMessage(String message) {
		return new BillingErrorImpl(ResponseType.ERROR, message);
	}

	@Override
	public ResponseType getResponseType() {
		return responseType;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return responseType + (message == null ? "" : ": " + message);
	}
}
