package com.solsalor.sdk.billing.spi.impl;

import inlogic.android.app.PurchaseListener;
import inlogic.android.app.PurchaseManager;

import java.util.Map;

/**
 * The store the billing platform made active for this session, with the properties it sent.
 * Its listener reports to the listener of the purchase underway and adds a successful purchase
 * to the inventory first.
 */
public class ActiveStore {

	private final String sessionId;
	private final Map properties;
	private final PurchaseManager purchaseManager;

	public ActiveStore(String sessionId, Map properties, PurchaseManager purchaseManager) {
		this.sessionId = sessionId;
		this.properties = properties;
		this.purchaseManager = purchaseManager;
	}

	public String getSessionId() {
		return sessionId;
	}

	public Map getProperties() {
		return properties;
	}

	public PurchaseListener getListener() {
		return new CachingPurchaseListener(purchaseManager.getPurchaseSession().getListener(),
				purchaseManager.getInventory());
	}
}
