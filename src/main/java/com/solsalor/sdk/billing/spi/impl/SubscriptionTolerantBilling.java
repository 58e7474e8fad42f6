/*
 * Wraps a store so that, when configuration enables it, a BILLING_UNAVAILABLE error for
 * subscription items is swallowed instead of thrown. Purchase and item detail queries then return
 * an empty map and the support check returns true. Any other error, item type or setting is
 * rethrown unchanged, and purchases and consumes pass straight through.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;
import android.util.Log;

import com.solsalor.sdk.billing.BillingError;
import com.solsalor.sdk.billing.ItemType;
import com.solsalor.shared.ConfigKeys;

import inlogic.android.app.BillingException;
import inlogic.android.app.BillingSpi;
import inlogic.android.app.BooleanValueParser;
import inlogic.android.app.PurchaseListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SubscriptionTolerantBilling extends BaseBillingSpi {

    public SubscriptionTolerantBilling(final BillingSpi store) {
        super(store);
    }

    private boolean shouldRethrow(final ItemType itemType, final BillingError error) {
    	// The flag is read from configuration on every failed call, so changing it affects later
    	// errors without rebuilding this object.
    	boolean ignoreSubscriptionBillingUnavailable = sdkContext.getConfiguration().getValue(ConfigKeys.IGNORE_SUBSCRIPTION_BILLING_UNAVAILABLE, BooleanValueParser.INSTANCE).get().booleanValue(); 
        // Rethrow unless all three hold: for example, flag true, SUBSCRIPTION and
        // BILLING_UNAVAILABLE gives false and the error is swallowed, while the same error for
        // another item type gives true.
        return !(ignoreSubscriptionBillingUnavailable && (ItemType.SUBSCRIPTION == itemType) && (BillingError.ResponseType.BILLING_UNAVAILABLE == error.getResponseType()));
    }
    
	@Override
	public Intent initiatePurchase(final String itemId, final ItemType itemType, final String payLoad, final Map extras,
			final PurchaseListener listener) throws BillingException {
		return store.initiatePurchase(itemId, itemType, payLoad, extras, listener);
	}

	@Override
	public Map queryPurchases(final ItemType itemType, final List itemIds) throws BillingException {
		// This empty default is what callers get when the error is swallowed.
		Map purchases = new HashMap<>(0);
		try {
			purchases = store.queryPurchases(itemType, itemIds);
			
		} catch (final BillingException e) {
			if (shouldRethrow(itemType, e.getError())) {
				throw e;
			}
			Log.d(getClass().getSimpleName(), "Return empty purchases for subscriptions.", e);
		}
		return purchases;
	}

	@Override
	public void consume(final String transactionId) throws BillingException {
		store.consume(transactionId);
	}

	@Override
	public boolean isBillingSupported(final ItemType itemType) throws BillingException {
		// Starts true so that a swallowed error reports billing as supported.
		boolean isSupported = true;
		try {
			isSupported = store.isBillingSupported(itemType);

		} catch (final BillingException e) {
			if (shouldRethrow(itemType, e.getError())) {
				throw e;
			}
			Log.d(getClass().getSimpleName(), "Return billing supported for subscriptions.", e);
		}
		return isSupported;
	}

	@Override
	public Map queryItemDetails(final ItemType itemType, final List itemIds) throws BillingException {
		// This empty default is returned when a subscription error is swallowed.
		Map storeItems = new HashMap<>(0);
		try {
			storeItems = store.queryItemDetails(itemType, itemIds);
		} catch (final BillingException e) {
			if (shouldRethrow(itemType, e.getError())) {
				throw e;
			}
			Log.d(getClass().getSimpleName(), "Return empty item details for subscriptions.", e);
		}
		return storeItems;
	}
}
