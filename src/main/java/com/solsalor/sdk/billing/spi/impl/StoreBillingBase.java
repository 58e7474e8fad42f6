package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;

import com.solsalor.sdk.billing.BillingError;
import com.solsalor.sdk.billing.ItemType;

import inlogic.android.app.BillingContext;
import inlogic.android.app.BillingErrorImpl;
import inlogic.android.app.BillingException;
import inlogic.android.app.ItemOffer;
import inlogic.android.app.PurchaseCallback;
import inlogic.android.app.PurchaseException;
import inlogic.android.app.PurchaseListener;
import inlogic.android.app.SdkContext;
import inlogic.android.app.StateListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of a store integration. A store without a catalogue of its own answers item and purchase
 * queries from the SDK's inventory; it has no purchase flow and consumes nothing unless a
 * subclass provides them.
 */
public abstract class StoreBillingBase {

	protected BillingContext billingContext;

	public abstract String getProviderId();

	public void init(SdkContext sdkContext) {
	}

	public void setBillingContext(BillingContext billingContext) {
		this.billingContext = billingContext;
	}

	public void setPurchaseListener(PurchaseListener listener) {
	}

	public void setStateListener(StateListener listener) {
	}

	public String getStoreName() {
		return getProviderId();
	}

	public Intent createPurchaseIntent(String itemId, ItemType itemType, String payload, Map extras,
			PurchaseCallback callback) throws PurchaseException {
		return purchase(itemId, itemType, payload, extras, callback);
	}

	public Intent purchase(String itemId, ItemType itemType, String payload, Map extras,
			PurchaseListener listener) throws BillingException {
		throw unavailable("purchase");
	}

	public boolean supportsBilling(ItemType itemType) throws BillingException {
		return true;
	}

	/** Item id to Item, for the inventory's offers of this store among the ids. */
	public Map getItemDetails(ItemType itemType, List itemIds) throws BillingException {
		Map items = new HashMap();
		for (Object offer : requireBillingContext().getInventory().getItems(itemType).values()) {
			ItemOffer itemOffer = (ItemOffer) offer;
			if (getProviderId().equals(itemOffer.getBillingProvider()) && itemIds.contains(itemOffer.getItem().getId())) {
				items.put(itemOffer.getItem().getId(), itemOffer.getItem());
			}
		}
		return items;
	}

	/** Item id to Purchase, for the owned purchases among the ids. */
	public Map getPurchases(ItemType itemType, List itemIds) throws BillingException {
		Map purchases = new HashMap(requireBillingContext().getInventory().getOwnedPurchases(itemType));
		purchases.keySet().retainAll(itemIds);
		return purchases;
	}

	public void consumePurchase(String token) throws BillingException {
		throw unavailable("consume");
	}

	private BillingContext requireBillingContext() throws BillingException {
		if (billingContext == null) {
			throw unavailable("query");
		}
		return billingContext;
	}

	private BillingException unavailable(String call) {
		return new BillingException(new BillingErrorImpl(BillingError.ResponseType.BILLING_UNAVAILABLE,
				"'" + getStoreName() + "' store does not support " + call));
	}
}
