/*
 * Stand-in for the billing platform (its server) that the SDK's purchase flows talk to, which
 * cannot be had here: it assigns request ids to purchase requests, holds the active store's
 * session id and properties, and answers purchase confirmations. It never confirms a payment:
 * every confirmation is answered "not paid". Only test code may make a purchase paid (by
 * supplying its own purchase service).
 */
package inlogic.android.app.remote;

import com.solsalor.shared.FlexionException;
import com.solsalor.shared.PurchaseRequest;

import inlogic.android.app.PurchaseConfirmationRequest;

import java.util.HashMap;
import java.util.Map;

public class BillingPlatform {

	/** The platform's purchase service. */
	public interface PurchaseService {
		void confirmPurchase(PurchaseConfirmationRequest request) throws FlexionException;
	}

	private final String sessionId;
	private final Map<String, String> storeProperties;
	private int lastRequestId;

	public BillingPlatform(String sessionId, Map<String, String> storeProperties) {
		this.sessionId = sessionId;
		this.storeProperties = new HashMap<String, String>(storeProperties);
	}

	/** Accepts a purchase request and answers its request id (1, 2, ... in this session). */
	public synchronized int submit(PurchaseRequest request) {
		return ++lastRequestId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public Map<String, String> getStoreProperties() {
		return storeProperties;
	}

	/**
	 * Every confirmation is answered "not paid" (a server error): no payment is ever confirmed
	 * here.
	 */
	public PurchaseService getPurchaseService() {
		return new PurchaseService() {
			@Override
			public void confirmPurchase(PurchaseConfirmationRequest request) throws FlexionException {
				throw new FlexionException(FlexionException.SERVER_ERROR);
			}
		};
	}
}
