package inlogic.android.app;

import com.solsalor.sdk.billing.BillingError;
import com.solsalor.sdk.billing.Purchase;

/**
 * The outcome of a purchase: exactly one of these is called per purchase.
 */
public interface PurchaseListener {

	void onCancel();

	void onError(BillingError error);

	void onSuccess(Purchase purchase);

	void onPending(Purchase purchase);
}
