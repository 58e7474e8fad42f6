package inlogic.android.app;

import com.solsalor.sdk.billing.ItemType;
import com.solsalor.sdk.billing.Purchase;
import com.solsalor.sdk.billing.PurchaseState;

/**
 * A purchase record, with the store's details.
 */
public class PurchaseImpl implements Purchase {

	private final ItemType itemType;
	private final String orderId;
	private final String itemId;
	private final long purchaseTime;
	private final PurchaseState state;
	private final String developerPayload;
	private final String token;
	private final String details;

	public PurchaseImpl(ItemType itemType, String orderId, String itemId, long purchaseTime,
			PurchaseState state, String developerPayload, String token, String details) {
		this.itemType = itemType;
		this.orderId = orderId;
		this.itemId = itemId;
		this.purchaseTime = purchaseTime;
		this.state = state;
		this.developerPayload = developerPayload;
		this.token = token;
		this.details = details;
	}

	@Override
	public ItemType getItemType() {
		return itemType;
	}

	@Override
	public String getOrderId() {
		return orderId;
	}

	@Override
	public String getItemId() {
		return itemId;
	}

	@Override
	public long getPurchaseTime() {
		return purchaseTime;
	}

	@Override
	public PurchaseState getState() {
		return state;
	}

	@Override
	public String getDeveloperPayload() {
		return developerPayload;
	}

	@Override
	public String getToken() {
		return token;
	}

	public String getDetails() {
		return details;
	}
}
