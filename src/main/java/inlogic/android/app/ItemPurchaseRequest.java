package inlogic.android.app;

import com.solsalor.shared.PurchaseRequest;

/**
 * Buys an item by its request id or by a sub-choice id; the unused one is -1.
 */
public class ItemPurchaseRequest extends PurchaseRequest {
	public String payload;
	public int subChoiceId;
	public int requestId;
}
