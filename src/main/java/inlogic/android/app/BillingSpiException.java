package inlogic.android.app;

import com.solsalor.sdk.billing.BillingError;

/**
 * A billing call failed; the error tells why.
 */
public class BillingSpiException extends PurchaseException {

	private static final long serialVersionUID = 1L;

	private final BillingError error;

	public BillingSpiException(BillingError error) {
		super(String.valueOf(error));
		this.error = error;
	}

	public BillingError getError() {
		return error;
	}
}
