package com.solsalor.sdk.billing.spi.impl;

import android.app.Activity;

import com.solsalor.sdk.billing.ItemType;

import inlogic.android.app.PurchaseCallback;
import inlogic.android.app.PurchaseListener;
import inlogic.android.app.SdkContext;

/**
 * One purchase underway: its listener and the platform's id of the purchase. reset() ends it.
 */
public class PurchaseSession {

	/** The data of the purchase underway: the platform's id of it. */
	public static class CurrentPurchase {
		private Integer flexionRequestId;

		public void setItemId(String itemId) {
		}

		public void setItemType(ItemType itemType) {
		}

		public void setPayload(String payload) {
		}

		public void setSubChoiceId(int subChoiceId) {
		}

		public void setRequestId(int requestId) {
		}

		public void setFlexionRequestId(Integer flexionRequestId) {
			this.flexionRequestId = flexionRequestId;
		}

		/** The platform's id for this purchase, null until a request was sent. */
		public Integer getFlexionRequestId() {
			return flexionRequestId;
		}
	}

	private final PurchaseCompletionListener completionListener;
	private PurchaseListener listener;
	private PurchaseCallback callback;
	private CurrentPurchase currentPurchase = new CurrentPurchase();

	public PurchaseSession(SdkContext sdkContext, PurchaseListener listener,
			PurchaseCompletionListener completionListener) {
		this.listener = listener;
		this.completionListener = completionListener;
	}

	public void setActivity(Activity activity) {
	}

	/** The purchase's callback once one is set, else the listener the session began with. */
	public synchronized PurchaseListener getListener() {
		return callback != null ? callback : listener;
	}

	/** A session takes one callback: a second one means another purchase is underway. */
	public synchronized void setCallback(PurchaseCallback callback) {
		if (this.callback != null) {
			throw new IllegalStateException("A purchase is already underway");
		}
		this.callback = callback;
	}

	public synchronized CurrentPurchase getCurrentPurchase() {
		return currentPurchase;
	}

	/** Ends the purchase: its data and callback are dropped and the session is complete. */
	public void reset() {
		synchronized (this) {
			callback = null;
			currentPurchase = new CurrentPurchase();
		}
		completionListener.onComplete();
	}
}
