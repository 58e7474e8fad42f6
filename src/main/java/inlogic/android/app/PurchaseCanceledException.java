package inlogic.android.app;

import com.solsalor.sdk.billing.BillingError;

/**
 * The user cancelled the purchase in the store's UI.
 */
public class PurchaseCanceledException extends BillingException {

	private static final long serialVersionUID = 1L;

	public PurchaseCanceledException(BillingError error) {
		super(error);
	}
}
