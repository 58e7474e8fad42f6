package com.solsalor.sdk.billing.spi.impl;

import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.solsalor.sdk.billing.ItemType;

import inlogic.android.app.SdkContext;
import inlogic.android.app.BillingError;
import inlogic.android.app.BillingException;

import java.util.List;
import java.util.Map;

/**
 * Subclasses implement the four store queries. The public entry points are final, so every
 * RemoteException becomes a BillingException carrying the generic "Network Error".
 */
public abstract class AbstractStoreBillingSpi extends StoreBillingBase {

    protected String storeName;
    /**
     * This is the store's binder interface, supplied through setService. It stays null until that
     * call.
     */
    protected IInterface service;

    protected abstract boolean isBillingSupported(ItemType itemType) throws RemoteException;

    /**
     * Queries for details of the specified items at the billed store.
     *
     * @param itemType type of items to query
     * @param itemIds  ids of items to query
     * @return a map of returned items
     */
    protected abstract Map queryItemDetails(ItemType itemType, List itemIds) throws RemoteException;

    /**
     * Queries purchase information for the specified purchases at the billed store.
     *
     * @param itemType    type of purchases to query
     * @param purchaseIds ids of purchases to query
     * @return a map of returned purchases
     */
    protected abstract Map queryPurchases(ItemType itemType, List purchaseIds) throws RemoteException;

    /**
     * Consumes a purchase record.
     *
     * @param token purchase record token to consume
     */
    protected abstract void consume(String token) throws RemoteException;

    public void setService(IInterface service) {
        this.service = service;
    }

    @Override
    public void init(SdkContext sdkContext) {
        super.init(sdkContext);
        // This is read after super.init, and storeName stays null until init runs.
        this.storeName = sdkContext.getStoreName();
    }

    @Override
    public final boolean supportsBilling(ItemType itemType) throws BillingException {
        try {
            return isBillingSupported(itemType);
        } catch (RemoteException e) {
            // The remote cause is only logged at debug level. The thrown BillingException does not
            // carry it.
            Log.d(getClass().getSimpleName(), "Failed to make is billing supported call to '" + getStoreName() + "' store", e);
            throw new BillingException(BillingError.create("Network Error"));
        }
    }

    @Override
    public final Map getItemDetails(ItemType itemType, List itemIds) throws BillingException {
        try {
            return queryItemDetails(itemType, itemIds);
        } catch (RemoteException e) {
            Log.d(getClass().getSimpleName(), "Failed to make get item details call to '" + getStoreName() + "' store", e);
            throw new BillingException(BillingError.create("Network Error"));
        }
    }

    @Override
    public final Map getPurchases(ItemType itemType, List purchaseIds) throws BillingException {
        try {
            return queryPurchases(itemType, purchaseIds);
        } catch (RemoteException e) {
            Log.d(getClass().getSimpleName(), "Failed to make get purchases call to '" + getStoreName() + "' store", e);
            throw new BillingException(BillingError.create("Network Error"));
        }
    }

    @Override
    public final void consumePurchase(String token) throws BillingException {
        try {
            consume(token);
        } catch (RemoteException e) {
            Log.d(getClass().getSimpleName(), "Failed to make consume purchase call to '" + getStoreName() + "' store", e);
            throw new BillingException(BillingError.create("Network Error"));
        }
    }
}
