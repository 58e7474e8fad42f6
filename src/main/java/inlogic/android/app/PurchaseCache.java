package inlogic.android.app;

import com.solsalor.sdk.billing.Purchase;

/**
 * Keeps the purchases a store has confirmed.
 */
public interface PurchaseCache {

	void add(Purchase purchase);
}
