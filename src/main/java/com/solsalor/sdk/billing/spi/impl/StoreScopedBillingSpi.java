/*
 * Wraps a delegate billing SPI so that callers use app-level item ids while the delegate works
 * with the ids of the current store. Ids are translated to store ids on the way in and back to app
 * ids on the way out, with getStoreName() picking the mapping each time. Returned items and
 * purchases are rebuilt as new ItemImpl and PurchaseImpl objects carrying app ids. Purchase flows
 * hand the caller's listener to a PurchaseMappingListener built with this instance.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;

import com.solsalor.sdk.billing.Item;
import com.solsalor.sdk.billing.ItemType;
import com.solsalor.sdk.billing.Purchase;

import inlogic.android.app.BillingSpiContext;
import inlogic.android.app.ItemImpl;
import inlogic.android.app.PurchaseListener;
import inlogic.android.app.ItemIdMapper;
import inlogic.android.app.PurchaseImpl;
import inlogic.android.app.BillingException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StoreScopedBillingSpi extends DelegatingBillingSpi {

    private final ItemIdMapper idMapper;

    public StoreScopedBillingSpi(BillingSpiContext ctx, ItemIdMapper idMapper) {
        super(ctx);
        this.idMapper = idMapper;
    }

    @Override
    public Intent purchase(String itemId, ItemType itemType, String developerPayload, Map options, PurchaseListener purchaseListener) throws BillingException {
        String mappedItemId = idMapper.toStoreId(itemId, getStoreName());
        // The delegate receives only the store id. Results reach the caller's listener through the
        // mapping listener wrapped around it.
        return delegate.purchase(mappedItemId, itemType, developerPayload, options, new PurchaseMappingListener(this, purchaseListener));
    }

    @Override
    public Map getPurchases(ItemType itemType, List itemIds) throws BillingException {
        List mappedItemIds = idMapper.toStoreIds(itemIds, getStoreName());
        Map mappedPurchases = delegate.getPurchases(itemType, mappedItemIds);
        Map purchases = new HashMap(mappedPurchases.size());
        for (String mappedId : (Set<String>) mappedPurchases.keySet()) {
            // Keys are translated back to app ids. If two store ids map to the same app id, the
            // later entry in iteration order replaces the earlier one.
            purchases.put(idMapper.fromStoreId(mappedId, getStoreName()), mapPurchase((Purchase) mappedPurchases.get(mappedId)));
        }
        return purchases;
    }

    @Override
    public Map getItemDetails(ItemType itemType, List itemIds) throws BillingException {
        List mappedItemIds = idMapper.toStoreIds(itemIds, getStoreName());
        Map mappedItemDetails = delegate.getItemDetails(itemType, mappedItemIds);
        Map itemDetails = new HashMap(mappedItemDetails.size());
        for (String mappedId : (Set<String>) mappedItemDetails.keySet()) {
            itemDetails.put(idMapper.fromStoreId(mappedId, getStoreName()), mapItem((Item) mappedItemDetails.get(mappedId)));
        }
        return itemDetails;
    }

    /**
     * Copies every field of the delegate's item unchanged except the id, which is mapped back to
     * the app id.
     */
    private Item mapItem(Item mappedItem) {
        return new ItemImpl(idMapper.fromStoreId(mappedItem.getId(), getStoreName()), mappedItem.getType(),
                mappedItem.getPrice(), mappedItem.getTitle(), mappedItem.getDescription(),
                mappedItem.getPriceAmountMicros(), mappedItem.getPriceCurrencyCode());
    }

    /**
     * Copies the delegate's purchase with its item id mapped back. The last constructor argument
     * comes from resolveOrderId.
     */
    Purchase mapPurchase(Purchase mappedPurchase) {
        return new PurchaseImpl(mappedPurchase.getItemType(), mappedPurchase.getOrderId(),
                idMapper.fromStoreId(mappedPurchase.getItemId(), getStoreName()), mappedPurchase.getPurchaseTime(), mappedPurchase.getState(),
                mappedPurchase.getDeveloperPayload(), mappedPurchase.getToken(), resolveOrderId(mappedPurchase));
    }

    /**
     * Passes on getDetails() only when the delegate returned a PurchaseImpl. Any other Purchase
     * implementation yields the literal "unknown".
     */
    private String resolveOrderId(Purchase mappedPurchase) {
        return mappedPurchase instanceof PurchaseImpl
                ? ((PurchaseImpl) mappedPurchase).getDetails()
                : "unknown";
    }
}
