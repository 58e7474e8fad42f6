/*
 * Implements purchaseItem for catalogue items: it looks up the offer in the purchase manager's
 * inventory, rejects items that are missing or already in PURCHASED state, and sends a purchase
 * request through the context provider's request sender. A sub-choice id from extraParams takes
 * priority over the offer's own request id; whichever is used is parsed to an int and the other is
 * passed as -1. The id read back from the current purchase after sending is handed to the
 * subclass's buildFlowParams.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.os.Parcelable;

import com.solsalor.sdk.billing.BillingError;
import com.solsalor.sdk.billing.ItemType;
import com.solsalor.sdk.billing.Purchase;
import com.solsalor.sdk.billing.PurchaseState;
import com.solsalor.shared.FlexionException;
import com.solsalor.shared.PurchaseRequest;

import inlogic.android.app.BillingSpiException;
import inlogic.android.app.ItemPurchaseRequest;
import inlogic.android.app.ItemOffer;
import inlogic.android.app.ServiceError;

import java.util.Map;

public abstract class ItemPurchaseFlow extends BasePurchaseFlow {

    @Override
    public Parcelable purchaseItem(String itemId, ItemType itemType, String payload, Map extraParams) throws BillingSpiException {
        FlexionException fe = null;
        try {
            // keeps the FlexionException handler below valid for the compiler
            if (false) {
                throw (FlexionException) null;
            }
            ItemOffer offer = (ItemOffer) purchaseManager.getInventory().getItems(itemType).get(itemId);
            if (null == offer) {
                throw new BillingSpiException(new ServiceError(BillingError.ResponseType.ITEM_UNAVAILABLE, "Item " + itemId + " not found!"));
            }
            if (isPurchased(itemType, itemId)) {
                throw new BillingSpiException(new ServiceError(BillingError.ResponseType.ITEM_ALREADY_OWNED, "Item " + itemId + " is already purchased!"));
            }
            int requestId;
            // extraParams must be non-null here; the key is looked up exactly as spelled, and for
            // a value of "7" the purchase goes out with request id -1 and sub-choice id 7.
            String subChoice = (String) extraParams.get("subChoiseId");
            if (null != subChoice) {
                requestId = purchaseBySubChoice(subChoice, payload);
            } else {
                String requestSId = offer.getRequestId();
                requestId = purchaseByRequestId(requestSId, payload);
            }
            return buildFlowParams(requestId, offer);
        } catch (FlexionException e) {
            fe = e;
        }
        // Only reached after the handler above caught its exception, so fe is non-null and is
        // converted by the purchase manager's converter.
        throw purchaseManager.getExceptionConverter().convert(fe);
    }
    
    protected abstract Parcelable buildFlowParams(int requestId, ItemOffer item);

    private int purchaseBySubChoice(String subChoice, String payload) throws BillingSpiException {
        // A non-numeric string throws NumberFormatException, which neither handler in purchaseItem
        // catches.
        int subChoiceId = Integer.valueOf(subChoice).intValue();
        return executePurchase(-1, subChoiceId, payload);
    }

    private int purchaseByRequestId(String requestSId, String payload) throws BillingSpiException {
        int requestId = Integer.valueOf(requestSId).intValue();
        return executePurchase(requestId, -1, payload);
    }

    private int executePurchase(int requestId, int subChoiceId, String payload) throws BillingSpiException {
        // Both ids are stored on the current purchase before sending, one of them being -1.
        purchaseManager.getPurchaseSession().getCurrentPurchase().setSubChoiceId(subChoiceId);
        purchaseManager.getPurchaseSession().getCurrentPurchase().setRequestId(requestId);
        try {
            PurchaseRequest request = createPurchaseParams(requestId, subChoiceId, payload);
            contextProvider.getRequestSender().send(request);
        } catch (FlexionException fe) {
            throw purchaseManager.getExceptionConverter().convert(fe);
        }
        // The id is read back from the current purchase after sending; if it is still null the
        // purchase fails with REQUEST_FAILED.
        Integer flexReqID = purchaseManager.getPurchaseSession().getCurrentPurchase().getFlexionRequestId();

        if (null == flexReqID) {
            throw new BillingSpiException(new ServiceError(BillingError.ResponseType.REQUEST_FAILED, "Unable to initiate purchase"));
        }
        return flexReqID.intValue();
    }

    protected PurchaseRequest createPurchaseParams(int requestId, int subChoiceId, String payload) {
        ItemPurchaseRequest request = new ItemPurchaseRequest();
        request.payload = payload;
        request.subChoiceId = subChoiceId;
        request.requestId = requestId;
        return request;
    }

    private boolean isPurchased(ItemType itemType, String itemId) {
        Map<String, Purchase> inv = purchaseManager.getInventory().getOwnedPurchases(itemType);
        
        // An owned entry in any state other than PURCHASED does not block a new purchase.
        return inv.containsKey(itemId) && inv.get(itemId).getState() == PurchaseState.PURCHASED;
    }
}
