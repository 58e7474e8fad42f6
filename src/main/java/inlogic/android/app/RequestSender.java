package inlogic.android.app;

import com.solsalor.shared.FlexionException;
import com.solsalor.shared.PurchaseRequest;

/**
 * Sends a purchase request to the billing platform. When send returns, the current purchase
 * holds the platform's request id.
 */
public interface RequestSender {

	void send(PurchaseRequest request) throws FlexionException;
}
