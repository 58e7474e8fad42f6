package inlogic.android.app;

import com.solsalor.sdk.billing.Item;

/**
 * An item offered for sale: the item, the billing provider that sells it, and the platform's
 * request id for buying it (a numeric string).
 */
public class ItemOffer {

	private final Item item;
	private final String billingProvider;
	private final String requestId;

	public ItemOffer(Item item, String billingProvider, String requestId) {
		this.item = item;
		this.billingProvider = billingProvider;
		this.requestId = requestId;
	}

	public Item getItem() {
		return item;
	}

	public String getBillingProvider() {
		return billingProvider;
	}

	public String getRequestId() {
		return requestId;
	}

	public Long getPriceAmountMicros() {
		return item.getPriceAmountMicros();
	}

	public String getCurrency() {
		return item.getPriceCurrencyCode();
	}
}
