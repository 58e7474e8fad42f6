package inlogic.android.app;

import com.solsalor.sdk.billing.Purchase;

/**
 * A confirmed purchase with the billing provider that made it.
 */
public class StoredPurchase {

	private final Purchase purchase;
	private final String purchaseProvider;

	public StoredPurchase(Purchase purchase, String purchaseProvider) {
		this.purchase = purchase;
		this.purchaseProvider = purchaseProvider;
	}

	public Purchase getPurchase() {
		return purchase;
	}

	public String getPurchaseProvider() {
		return purchaseProvider;
	}
}
