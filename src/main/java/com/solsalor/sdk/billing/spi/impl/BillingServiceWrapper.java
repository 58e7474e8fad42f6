package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;

import com.solsalor.sdk.billing.ItemType;

import inlogic.android.app.BillingService;
import inlogic.android.app.BillingSpiException;
import inlogic.android.app.PurchaseCallback;

import java.util.List;
import java.util.Map;

/**
 * The published face of a provider's billing service: forwards every call to it.
 */
public class BillingServiceWrapper implements BillingService {

	private final BillingService delegate;

	public BillingServiceWrapper(BillingService delegate) {
		this.delegate = delegate;
	}

	@Override
	public Intent startPurchase(String itemId, ItemType itemType, String payload, Map extraParams,
			PurchaseCallback purchaseCallback) throws BillingSpiException {
		return delegate.startPurchase(itemId, itemType, payload, extraParams, purchaseCallback);
	}

	@Override
	public Map queryItemDetails(ItemType itemType, List itemIds) throws BillingSpiException {
		return delegate.queryItemDetails(itemType, itemIds);
	}

	@Override
	public void consumePurchase(String purchaseToken) throws BillingSpiException {
		delegate.consumePurchase(purchaseToken);
	}

	@Override
	public boolean isBillingSupported() {
		return delegate.isBillingSupported();
	}

	@Override
	public boolean isItemTypeSupported(ItemType itemType) throws BillingSpiException {
		return delegate.isItemTypeSupported(itemType);
	}

	@Override
	public String getProviderName() {
		return delegate.getProviderName();
	}

	@Override
	public Map queryPurchases(ItemType itemType, List itemIds) throws BillingSpiException {
		return delegate.queryPurchases(itemType, itemIds);
	}

	@Override
	public boolean isStarted() {
		return delegate.isStarted();
	}

	@Override
	public void dispose() {
		delegate.dispose();
	}

	@Override
	public boolean isStandalone() {
		return delegate.isStandalone();
	}
}
