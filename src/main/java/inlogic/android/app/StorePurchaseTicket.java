package inlogic.android.app;

import com.solsalor.shared.PurchaseTicket;

/**
 * A purchase that a store's own payment flow completes.
 */
public class StorePurchaseTicket extends PurchaseTicket {
	public String storeId;
	public String itemId;
	public int id;
}
