package com.solsalor.sdk.billing.spi.impl;

/**
 * A single no-argument notification. No result or error is passed to onComplete.
 */
interface PurchaseCompletionListener {

	void onComplete();
	
}
