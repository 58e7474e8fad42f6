package inlogic.android.app;

import com.solsalor.sdk.billing.BillingError;

/**
 * A store call failed; the error tells why.
 */
public class BillingException extends BillingSpiException {

	private static final long serialVersionUID = 1L;

	public BillingException(BillingError error) {
		super(error);
	}
}
