package com.solsalor.sdk.billing.spi.impl;

import android.app.Activity;

import com.solsalor.sdk.billing.ItemType;

import inlogic.android.app.PurchaseCallback;
import inlogic.android.app.PurchaseListener;
import inlogic.android.app.SdkContext;

/**
 * One purchase underway: its listener, the activity that runs it and the purchase data. reset()
 * ends it.
 */
public class PurchaseSession {

	/** The data of the purchase underway. */
	public static class CurrentPurchase {
		private String itemId;
		private ItemType itemType;
		private String payload;
		private int subChoiceId = -1;
		private int requestId = -1;
		private Integer flexionRequestId;

		public void setItemId(String itemId) {
			this.itemId = itemId;
		}

		public void setItemType(ItemType itemType) {
			this.itemType = itemType;
		}

		public void setPayload(String payload) {
			this.payload = payload;
		}

		public void setSubChoiceId(int subChoiceId) {
			this.subChoiceId = subChoiceId;
		}

		public void setRequestId(int requestId) {
			this.requestId = requestId;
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
	private Activity activity;
	private CurrentPurchase currentPurchase = new CurrentPurchase();

	public PurchaseSession(SdkContext sdkContext, PurchaseListener listener,
			PurchaseCompletionListener completionListener) {
		this.listener = listener;
		this.completionListener = completionListener;
	}

	public synchronized void setActivity(Activity activity) {
		this.activity = activity;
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
			activity = null;
			currentPurchase = new CurrentPurchase();
		}
		completionListener.onComplete();
	}
}
