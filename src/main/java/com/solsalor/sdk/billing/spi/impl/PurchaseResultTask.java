package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;

/**
 * Hands a store flow's result to its handler (run off the UI thread).
 */
class PurchaseResultTask implements Runnable {

	private final PurchaseFlowHandler handler;
	private final int resultCode;
	private final Intent data;

	PurchaseResultTask(PurchaseFlowHandler handler, int resultCode, Intent data) {
		this.handler = handler;
		this.resultCode = resultCode;
		this.data = data;
	}

	@Override
	public void run() {
		handler.handleResult(resultCode, data);
	}
}
