/*
 * Wraps another purchase listener so that each successful purchase is added to a purchase cache
 * before the same callback reaches the wrapped listener. Cancel, error and pending callbacks pass
 * straight through unchanged, so pending purchases are not cached here.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.util.Log;

import com.solsalor.sdk.billing.BillingError;
import com.solsalor.sdk.billing.Purchase;
import com.solsalor.util.LogTag;

import inlogic.android.app.PurchaseCache;
import inlogic.android.app.PurchaseListener;

/**
 * PurchaseListener decorator to cache purchases.
 */
class CachingPurchaseListener implements PurchaseListener {
	
	private final String tag = LogTag.SDK.getTag(this);

	final PurchaseCache cache;
	final PurchaseListener next;

	CachingPurchaseListener(final PurchaseListener next, final PurchaseCache cache) {
		this.next = next;
		this.cache = cache;
	}

	// --- superclass overrides ---

	@Override
	public void onCancel() {		
		next.onCancel();
	}

	@Override
	public void onError(final BillingError error) {
		next.onError(error);
	}

	@Override
	public void onSuccess(final Purchase purchase) {
		Log.d(tag, "Added Purchase to cache onSuccess() callback");
		// Caching comes first, so the purchase is already in the cache when the wrapped listener's
		// onSuccess runs, and stays there even if that listener throws.
		cache.add(purchase);
		
		// pass it to the next
		next.onSuccess(purchase);
	}

	@Override
	public void onPending(final Purchase purchase) {
		next.onPending(purchase);
	}
}
