/*
 * Defers store configuration until the first billing call: each billing operation first makes sure
 * the initializer has been configured, then forwards unchanged to the wrapped store. The setup
 * object passed to the initializer depends on the wrapped store's name, and a failure during
 * configuration surfaces as a BillingException built from a server error.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;
import android.util.Log;

import com.solsalor.sdk.billing.BillingError;
import com.solsalor.sdk.billing.ItemType;
import com.solsalor.shared.FlexionException;

import inlogic.android.app.BillingErrorImpl;
import inlogic.android.app.BillingException;
import inlogic.android.app.BillingInitializer;
import inlogic.android.app.BillingSpi;
import inlogic.android.app.DefaultStoreSetup;
import inlogic.android.app.FortumoStoreSetup;
import inlogic.android.app.PurchaseListener;

import java.util.List;
import java.util.Map;

public class LazyInitBillingProvider extends BaseBillingSpi {
	private final BillingInitializer delegate;
	/**
	 * Volatile so a value set by one calling thread is seen by others; it only becomes true after
	 * configure returns without throwing.
	 */
	private volatile boolean initialised = false;
	
	public LazyInitBillingProvider(final BillingSpi store, final BillingInitializer delegate) {
		super(store);
		this.delegate = delegate;
	}

	private void initialise(final ExceptionConverter exceptionConverter) throws BillingException {
		try {
			// One specific store name gets its own setup class; every other name, including a null
			// name, gets the default setup.
			if ("fortumo".equals(store.getStoreName())) {
				delegate.configure(new FortumoStoreSetup());
			} else {
				delegate.configure(new DefaultStoreSetup());
			}
			
			initialised = true;
		} catch (final Exception e) {
			Log.e(this.getClass().getSimpleName(), "failed to do initialise billing", e);
			// Any configuration failure is reported as a SERVER_ERROR, which the converter maps to
			// REQUEST_FAILED with a "Server error: " message; the flag stays false, so the next
			// billing call tries configuration again.
			throw exceptionConverter.convert(new FlexionException(FlexionException.SERVER_ERROR));
		}
	}

	private void ensureInitialised() throws BillingException {
		if (!initialised) {
			initialise(new ExceptionConverter());
			
			if (!initialised) {
				throw new BillingException(new BillingErrorImpl(BillingError.ResponseType.BILLING_UNAVAILABLE));
			}
		}
	}

	// --- superclass overrides ---

	@Override
	public Intent initiatePurchase(final String itemId, final ItemType itemType, final String payload, final Map extras,
			final PurchaseListener listener) throws BillingException {
		ensureInitialised();
		return store.initiatePurchase(itemId, itemType, payload, extras, listener);
	}

	@Override
	public boolean isBillingSupported(final ItemType itemType) throws BillingException {
		ensureInitialised();
		return store.isBillingSupported(itemType);
	}

	@Override
	public Map queryPurchases(final ItemType itemType, final List itemIds) throws BillingException {
		ensureInitialised();
		return store.queryPurchases(itemType, itemIds);
	}

	@Override
	public void consume(final String transactionId) throws BillingException {
		ensureInitialised();
		store.consume(transactionId);
	}

	@Override
	public Map queryItemDetails(final ItemType itemType, final List itemIds) throws BillingException {
		ensureInitialised();
		return store.queryItemDetails(itemType, itemIds);
	}
}
