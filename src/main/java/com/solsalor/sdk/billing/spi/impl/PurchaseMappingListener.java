/*
 * Adapts a purchase listener so that successful and pending purchases are first rewritten by the
 * outer store-scoped billing object's mapPurchase; cancel and error callbacks pass through
 * untouched.
 */
package com.solsalor.sdk.billing.spi.impl;

import com.solsalor.sdk.billing.BillingError;
import com.solsalor.sdk.billing.Purchase;

import inlogic.android.app.PurchaseListener;

/**
 * Passes each {@link Purchase} through
 * {@link StoreScopedBillingSpi#mapPurchase(Purchase)} before forwarding it.
 */
class PurchaseMappingListener implements PurchaseListener {
	final StoreScopedBillingSpi outer;
	PurchaseListener listener;

	PurchaseMappingListener(final StoreScopedBillingSpi outer, final PurchaseListener listener) {
		this.outer = outer;
		this.listener = listener;
	}

	// --- superclass overrides ----

	@Override
	public void onCancel() {
		listener.onCancel();
	}

	@Override
	public void onError(final BillingError error) {
		listener.onError(error);
	}

	@Override
	public void onSuccess(final Purchase purchase) {
		// Whatever mapPurchase returns, including a different object, is what the wrapped listener
		// receives.
		listener.onSuccess(outer.mapPurchase(purchase));
	}

	@Override
	public void onPending(final Purchase purchase) {
		listener.onPending(outer.mapPurchase(purchase));
	}
}
