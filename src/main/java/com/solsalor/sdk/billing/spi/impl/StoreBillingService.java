package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;

import com.solsalor.sdk.billing.BillingError;
import com.solsalor.sdk.billing.ItemType;

import inlogic.android.app.BillingContextHolder;
import inlogic.android.app.BillingException;
import inlogic.android.app.BillingService;
import inlogic.android.app.BillingSpiException;
import inlogic.android.app.PurchaseCallback;
import inlogic.android.app.PurchaseException;
import inlogic.android.app.SdkContextHolder;
import inlogic.android.app.ServiceError;

import java.util.List;
import java.util.Map;

/**
 * The billing service of one store. The store is started on first use with the process-wide SDK
 * and billing contexts; without them every call fails with BILLING_UNAVAILABLE.
 */
public class StoreBillingService implements BillingService {

	private final StoreBillingBase store;
	private volatile boolean started;

	public StoreBillingService(StoreBillingBase store) {
		this.store = store;
	}

	private synchronized void ensureStarted() throws BillingSpiException {
		if (started) {
			return;
		}
		if (!SdkContextHolder.hasContext() || !BillingContextHolder.hasContext()) {
			throw new BillingSpiException(new ServiceError(BillingError.ResponseType.BILLING_UNAVAILABLE,
					"Billing has not been started"));
		}
		store.init(SdkContextHolder.get());
		store.setBillingContext(BillingContextHolder.get());
		started = true;
	}

	@Override
	public Intent startPurchase(String itemId, ItemType itemType, String payload, Map extraParams,
			PurchaseCallback purchaseCallback) throws BillingSpiException {
		ensureStarted();
		try {
			return store.createPurchaseIntent(itemId, itemType, payload, extraParams, purchaseCallback);
		} catch (BillingSpiException e) {
			throw e;
		} catch (PurchaseException e) {
			throw new BillingSpiException(new ServiceError(BillingError.ResponseType.ERROR, e.getMessage()));
		}
	}

	@Override
	public Map queryItemDetails(ItemType itemType, List itemIds) throws BillingSpiException {
		ensureStarted();
		return store.getItemDetails(itemType, itemIds);
	}

	@Override
	public void consumePurchase(String purchaseToken) throws BillingSpiException {
		ensureStarted();
		store.consumePurchase(purchaseToken);
	}

	@Override
	public boolean isBillingSupported() {
		try {
			return isItemTypeSupported(ItemType.IN_APP);
		} catch (BillingSpiException e) {
			return false;
		}
	}

	@Override
	public boolean isItemTypeSupported(ItemType itemType) throws BillingSpiException {
		ensureStarted();
		return store.supportsBilling(itemType);
	}

	@Override
	public String getProviderName() {
		return store.getProviderId();
	}

	@Override
	public Map queryPurchases(ItemType itemType, List itemIds) throws BillingSpiException {
		ensureStarted();
		return store.getPurchases(itemType, itemIds);
	}

	@Override
	public boolean isStarted() {
		return started;
	}

	@Override
	public synchronized void dispose() {
		started = false;
	}

	/** A store sells through the billing platform, never on its own. */
	@Override
	public boolean isStandalone() {
		return false;
	}
}
