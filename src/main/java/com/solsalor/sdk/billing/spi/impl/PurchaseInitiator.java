/*
 * Enforces at most one purchase session at a time: beginPurchase creates a session bound to the
 * SDK context, the listener and this object, and refuses while one exists. The session is cleared
 * through onComplete, after which a new purchase may begin; all three entry points are
 * synchronized on this object.
 */
package com.solsalor.sdk.billing.spi.impl;

import inlogic.android.app.PurchaseListener;
import inlogic.android.app.SdkContext;

/**
 * Holds the single purchase session that may be underway at a time.
 */
public class PurchaseInitiator implements PurchaseCompletionListener {
	private PurchaseSession session;
	private SdkContext sdkContext;

	public PurchaseInitiator(final SdkContext sdkContext) {
		this.sdkContext = sdkContext;
	}

	private boolean hasSession() {
		return session != null;
	}

	private void requireSession() {
		if (!hasSession()) {
			throw new IllegalStateException("No purchase has been initiated!");
		}
	}

	// --- superclass overrides ---

	@Override
	public synchronized void onComplete() {
		session = null;
	}
	
	// --- public method(s) ---

	public synchronized void beginPurchase(final PurchaseListener listener) {
		if (hasSession()) {
			throw new IllegalStateException(
					"Cannot initiate a new purchase while another purchase is underway!");
		}

		session = new PurchaseSession(sdkContext, listener, this);
	}

	public synchronized PurchaseSession getSession() {
		// Throws IllegalStateException when no purchase is underway rather than returning null.
		requireSession();
		return session;
	}
}
