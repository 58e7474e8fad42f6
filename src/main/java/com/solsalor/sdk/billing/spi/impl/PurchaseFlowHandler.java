/*
 * Drives the activity that shows a store's purchase UI and turns its result into listener
 * callbacks. On creation it registers the activity with the current purchase session and starts
 * the store flow with parcelable parameters from the launching intent, finishing the activity if
 * either context is missing or the flow cannot start. A result carrying the flow's request code
 * goes to a PurchaseResultTask on a new thread, and handleResult maps result codes and parsed
 * purchases to cancel, pending, success or error on the session's listener.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.solsalor.sdk.billing.BillingError;
import com.solsalor.sdk.billing.Purchase;
import com.solsalor.sdk.billing.PurchaseState;

import inlogic.android.app.BillingContext;
import inlogic.android.app.BillingContextHolder;
import inlogic.android.app.BillingErrorImpl;
import inlogic.android.app.BillingException;
import inlogic.android.app.PurchaseCanceledException;
import inlogic.android.app.PurchaseListener;
import inlogic.android.app.SdkContextHolder;

public class PurchaseFlowHandler
        implements PurchaseActivityDelegate {

    protected final StorePurchaseFlow flowParamsSource;
    protected final BillingContext billingContext;
    
    protected Activity activity;

    public PurchaseFlowHandler(final StorePurchaseFlow source, final BillingContext billingContext) {
        this.flowParamsSource = source;
        this.billingContext = billingContext;
    }

    @Override
    public void onCreate() { 
    	
        // setActivity must have been called before onCreate, since activity is dereferenced on
        // both branches.
        if (SdkContextHolder.hasContext() && BillingContextHolder.hasContext()) {
        	this.billingContext.getPurchaseInitiator().getSession().setActivity(activity);
        
            final Intent intent = activity.getIntent();
            // A missing "PURCHASE_FLOW_PARAMS" extra yields null, which is still passed to the
            // flow.
            final Parcelable flowParams = intent.getParcelableExtra("PURCHASE_FLOW_PARAMS");
            try {
                flowParamsSource.startPurchaseFlow(activity, flowParams);
            } catch (final Exception e) {
                Log.e(getClass().getSimpleName(), "Could not start store purchase flow UI", e);
                activity.finish();
            }
        } else {
            Log.d(getClass().getSimpleName(), "onCreate() with NO SDKContext or Billing Context ... calling finish()");
            activity.finish();
        }
        
        
    }

    @Override
    public void onStart() { }

    @Override
    public void onResume() { }

    @Override
    public void onPause() { }

    @Override
    public void onStop() { }

    @Override
    public void onDestroy() { }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results for other request codes are ignored, so no listener is notified for them.
        if (requestCode == flowParamsSource.getRequestCode()) {
            new Thread(new PurchaseResultTask(this, resultCode, data)).start();
        }
    }

    protected void handleResult(final int resultCode, final Intent data) {
    	
        // A RESULT_OK whose parsed purchase is null notifies this listener of nothing.
        final PurchaseListener listener = billingContext.getPurchaseInitiator().getSession().getListener();

        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else if (resultCode == Activity.RESULT_OK) {
            try {
                final Purchase purchase = flowParamsSource.parsePurchase(data);

                if(purchase != null) {
                    if(purchase.getState() == PurchaseState.PENDING) {
                        listener.onPending(purchase);
                    } else {
                        listener.onSuccess(purchase);
                    }
                }
            } catch (final PurchaseCanceledException e) {
                listener.onCancel(); // ignored, UI canceled
            } catch (final BillingException e) {
                listener.onError(e.getError());
            } catch (Exception e) {
                // Any other failure, including a runtime exception thrown by one of the listener
                // callbacks above, becomes a generic ERROR response.
                Log.d(getClass().getSimpleName(), "Failed to process purchase!", e);
                listener.onError(new BillingErrorImpl(BillingError.ResponseType.ERROR, "Failed to process purchase!"));
            }
        } else {
            // Every result code other than RESULT_CANCELED and RESULT_OK is reported as a generic
            // failure.
            Log.d(getClass().getSimpleName(), "Purchase flow failed. Result code: " + resultCode);
            listener.onError(BillingErrorImpl.fromMessage("Purchase flow failed."));
        }
    }

	@Override
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	
}
