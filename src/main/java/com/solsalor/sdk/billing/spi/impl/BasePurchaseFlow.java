/*
 * Base for purchase flows that turns a purchase request into an Intent for
 * PurchaseResultHandlerActivity. setBillingContext must run first, since it fills the context
 * provider, purchase manager, billing context and platform client that later steps read.
 * initiatePurchase records the callback and item details on the purchase manager's current
 * session, stores a fresh result callback in the static PurchaseFlowHolder.handler, asks the
 * subclass's purchaseItem for flow parameters and wraps them in the Intent. If purchaseItem fails,
 * the session is reset before the error is rethrown.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.solsalor.sdk.billing.BillingError;
import com.solsalor.sdk.billing.ItemType;
import com.solsalor.sdk.billing.Purchase;

import inlogic.android.app.BillingContext;
import inlogic.android.app.BillingSpiException;
import inlogic.android.app.ContextProvider;
import inlogic.android.app.PurchaseCallback;
import inlogic.android.app.PurchaseFlow;
import inlogic.android.app.PurchaseFlowComponent;
import inlogic.android.app.PurchaseListener;
import inlogic.android.app.PurchaseManager;
import inlogic.android.app.ServiceError;
import inlogic.android.app.StateListener;
import inlogic.android.app.remote.BillingPlatform;

import java.util.Map;

public abstract class BasePurchaseFlow implements PurchaseFlow, PurchaseFlowComponent {

    protected ContextProvider contextProvider;

    protected PurchaseManager purchaseManager;

    /** The billing context (its store manager knows the active store) and the platform client. */
    protected BillingContext billingService;

    protected BillingPlatform client;

    public abstract int getResultCode();

    public abstract Purchase parsePurchase(Intent data);

    public abstract void launchPurchaseFlow(Activity activity, Parcelable flowParams);

    public abstract Parcelable purchaseItem(String itemId, ItemType itemType, String payload, Map extraParams) throws BillingSpiException;

    @Override
    public void setContextProvider(ContextProvider impContextProvider) {
        this.contextProvider = impContextProvider;
    }

    @Override
    public void setPurchaseManager(PurchaseManager impPurchaseManager) {
        this.purchaseManager = impPurchaseManager;
    }

    /**
     * The one BillingContext serves as both ContextProvider and PurchaseManager, so after this
     * call both fields refer to the same object as billingService.
     */
    public void setBillingContext(BillingContext billingContext) {
        setContextProvider(billingContext);
        setPurchaseManager(billingContext);
        this.billingService = billingContext;
        this.client = billingContext.getPlatform();
    }

    public void setPurchaseListener(PurchaseListener listener) {
    }

    public void setStateListener(StateListener listener) {
    }

    private Intent createPurchaseIntent(Parcelable flowParams) {
        Intent intent = new Intent();
        // Needs contextProvider to be set; the Parcelable travels under the PURCHASE_FLOW_PARAMS
        // extra for the handler activity to read.
        intent.setClass(this.contextProvider.getContext(), PurchaseResultHandlerActivity.class);
        intent.putExtra("PURCHASE_FLOW_PARAMS", flowParams);
        return intent;
    }

    public Intent initiatePurchase(String itemId, ItemType itemType, String payload, Map extraParams, PurchaseCallback purchaseCallback)
            throws BillingSpiException {
        try {
            // An IllegalStateException from the session here is reported as another purchase
            // already underway, so the caller gets ABORT_DURING_PURCHASE_CALL instead of a raw
            // runtime error.
            this.purchaseManager.getPurchaseSession().setCallback(purchaseCallback);
            this.purchaseManager.getPurchaseSession().getCurrentPurchase().setItemId(itemId);
            this.purchaseManager.getPurchaseSession().getCurrentPurchase().setItemType(itemType);
            this.purchaseManager.getPurchaseSession().getCurrentPurchase().setPayload(payload);
        } catch (IllegalStateException e) {
            Log.d(getClass().getSimpleName(), "failed to initiate purchase", e);
            ServiceError be = new ServiceError(BillingError.ResponseType.ABORT_DURING_PURCHASE_CALL, "Aborting Purchase for " + itemId
                    + " due to another purchase underway.  Try again!");

            throw new BillingSpiException(be);
        }

        // Set before purchaseItem runs and held in a static field, so the most recent
        // initiatePurchase call decides which callback handles the result.
        PurchaseFlowHolder.handler = createCallback();
        try {
            Parcelable flowParams = purchaseItem(itemId, itemType, payload, extraParams);
            return createPurchaseIntent(flowParams);
        } catch (BillingSpiException me) {

            // Clears the session state recorded above before the error reaches the caller.
            this.purchaseManager.getPurchaseSession().reset();
            throw me;
        }

    }
    
    /**
     * Subclasses may override this to supply a different result callback.
     */
    protected PurchaseResultCallback createCallback() {
        return new DefaultPurchaseResultCallback(this, purchaseManager);
    }

}
