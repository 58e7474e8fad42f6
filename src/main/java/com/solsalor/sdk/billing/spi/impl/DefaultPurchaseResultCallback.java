package com.solsalor.sdk.billing.spi.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.solsalor.sdk.billing.BillingError;
import com.solsalor.sdk.billing.Purchase;
import com.solsalor.sdk.billing.PurchaseState;

import inlogic.android.app.BillingErrorImpl;
import inlogic.android.app.PurchaseListener;
import inlogic.android.app.PurchaseManager;

/**
 * Runs a {@link BasePurchaseFlow} inside the purchase activity: launches the flow with the
 * parameters of the activity's intent, reports the flow's result to the session listener, then
 * ends the session and finishes the activity.
 */
public class DefaultPurchaseResultCallback implements PurchaseResultCallback {

	private final BasePurchaseFlow flow;
	private final PurchaseManager purchaseManager;
	private Activity activity;

	public DefaultPurchaseResultCallback(BasePurchaseFlow flow, PurchaseManager purchaseManager) {
		this.flow = flow;
		this.purchaseManager = purchaseManager;
	}

	@Override
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreate() {
		purchaseManager.getPurchaseSession().setActivity(activity);
		Parcelable params = activity.getIntent().getParcelableExtra("PURCHASE_FLOW_PARAMS");
		try {
			flow.launchPurchaseFlow(activity, params);
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Could not start purchase flow", e);
			finish(new BillingErrorImpl(BillingError.ResponseType.ERROR, "Could not start purchase flow"));
		}
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != flow.getResultCode()) {
			return;
		}
		PurchaseListener listener = purchaseManager.getPurchaseSession().getListener();
		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onCancel();
		} else if (resultCode == Activity.RESULT_OK) {
			try {
				// A flow that confirms through its platform returns null and reports by itself.
				Purchase purchase = flow.parsePurchase(data);
				if (purchase != null) {
					if (purchase.getState() == PurchaseState.PENDING) {
						listener.onPending(purchase);
					} else {
						listener.onSuccess(purchase);
					}
				}
			} catch (Exception e) {
				Log.d(getClass().getSimpleName(), "Failed to process purchase!", e);
				listener.onError(new BillingErrorImpl(BillingError.ResponseType.ERROR, "Failed to process purchase!"));
			}
		} else {
			listener.onError(BillingErrorImpl.fromMessage("Purchase flow failed."));
		}
		finish(null);
	}

	private void finish(BillingError error) {
		if (error != null) {
			purchaseManager.getPurchaseSession().getListener().onError(error);
		}
		purchaseManager.getPurchaseSession().reset();
		PurchaseFlowHolder.handler = null;
		activity.finish();
	}
}
