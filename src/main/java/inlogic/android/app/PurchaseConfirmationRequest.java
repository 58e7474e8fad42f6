package inlogic.android.app;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the billing platform to confirm a payment made in a store's own flow.
 */
public class PurchaseConfirmationRequest {
	public String storeId;
	public String sessionId;
	public Map properties = new HashMap();
}
