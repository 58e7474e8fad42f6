/*
 * Routes billing calls across every provider found under the billing service name. The constructor
 * validates each provider name, wraps the service in BillingServiceWrapper, publishes the wrapper
 * to the registry and keys it by provider name. Purchases go to the provider named on the item's
 * inventory offer and consumption to the provider recorded on the stored purchase, while item and
 * purchase queries go to whichever service the map yields first. Support and start checks are true
 * if any provider reports true, and dispose reaches each provider.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;
import android.util.Log;

import com.solsalor.client.spi.ServiceException;
import com.solsalor.client.spi.ServiceProvider;
import com.solsalor.sdk.billing.BillingException;
import com.solsalor.sdk.billing.ItemType;
import com.solsalor.shared.ServiceRegistry;

import inlogic.android.app.BillingService;
import inlogic.android.app.BillingSpiException;
import inlogic.android.app.ConfigurationValidator;
import inlogic.android.app.ItemInventory;
import inlogic.android.app.ItemOffer;
import inlogic.android.app.PurchaseCallback;
import inlogic.android.app.ServiceError;
import inlogic.android.app.StoredPurchase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingMediator implements BillingService {

    private static final String billingProviderName = "billing";
    /**
     * Provider name to wrapped BillingService; a HashMap, so iteration order, and with it the
     * service anyService picks, is unspecified.
     */
    private final Map servicesByProvider;
    private final ItemInventory inventory;

    public BillingMediator(ServiceRegistry serviceRegistry, ServiceProvider serviceProvider,
            ConfigurationValidator configurationValidator, ItemInventory inventory) {

        this.inventory = inventory;
        servicesByProvider = new HashMap();
        try {
            Log.i(getClass().getSimpleName(), "Initializing BillingMediator");
            Set<BillingService> services = (Set<BillingService>) serviceProvider.getServices(billingProviderName);
            for (BillingService service : services) {
                String providerName = service.getProviderName();
                configurationValidator.validate(providerName);
                BillingService newDelegate = new BillingServiceWrapper(service);
                serviceRegistry.publish(newDelegate);
                // If two services report the same provider name, both wrappers are published but
                // the later one replaces the earlier in this map.
                servicesByProvider.put(providerName, newDelegate);
            }
        } catch (ServiceException e) {
            Log.e(getClass().getSimpleName(), "Couldn't load service providers: " + e.getMessage(), e);
            // The ServiceException is logged with its stack trace and then replaced by a
            // BillingException carrying only a fixed message.
            throw new BillingException("Couldn't load service providers");
        }
    }

    private BillingService serviceFor(String provider) throws BillingSpiException {
        if (!servicesByProvider.containsKey(provider)) {
            throw new BillingSpiException(ServiceError.withMessage("Couldn't find service for provider '" + provider + "'"));
        }
        return (BillingService) servicesByProvider.get(provider);
    }

    private BillingService anyService() {
        // With no providers loaded, next() on the empty iterator throws NoSuchElementException.
        return (BillingService) servicesByProvider.values().iterator().next();
    }

    @Override
    public Intent startPurchase(String itemId, ItemType itemType, String payload, Map extraParams, PurchaseCallback purchaseCallback)
            throws BillingSpiException {
        // The item must be in the inventory for the given type; for example an offer whose billing
        // provider is p is sent to servicesByProvider.get(p), and an unknown p fails in
        // serviceFor.
        Map map = inventory.getItems(itemType);
        if (!map.containsKey(itemId)) {
            throw new BillingSpiException(ServiceError.withMessage("Couldn't find item with id '" + itemId + "' for type '" + itemType + "'"));
        }
        return serviceFor(((ItemOffer) map.get(itemId)).getBillingProvider()).startPurchase(itemId, itemType, payload, extraParams, purchaseCallback);
        
    }

    @Override
    public Map queryItemDetails(final ItemType itemType, final List itemIds) throws BillingSpiException {
        return anyService().queryItemDetails(itemType, itemIds);
    }

    @Override
    public void consumePurchase(String purchaseToken) throws BillingSpiException {
        // Routing depends on the inventory knowing the token; a null result means no provider can
        // be chosen.
        StoredPurchase purchase = inventory.findPurchase(purchaseToken);
        if (purchase == null) {
            throw new BillingSpiException(ServiceError.withMessage("Couldn't find purchase with token '" + purchaseToken + "'"));
        }
        serviceFor(purchase.getPurchaseProvider()).consumePurchase(purchaseToken);
    }

    @Override
    public boolean isBillingSupported() {
        boolean supported = false;
        for (Iterator<BillingService> iterator = servicesByProvider.values().iterator(); iterator.hasNext();) {
            BillingService service = iterator.next();
            // Each service's answer is computed before the OR, so every provider is queried even
            // after one returns true; with no providers the result is false.
            boolean newSupported = service.isBillingSupported();
            supported = supported || newSupported;
        }
        return supported;
    }

    @Override
    public boolean isItemTypeSupported(ItemType itemType) throws BillingSpiException {
        boolean supported = false;
        for (Iterator<BillingService> iterator = servicesByProvider.values().iterator(); iterator.hasNext();) {
            BillingService service = iterator.next();
            // As above, every provider is asked; a BillingSpiException from any of them stops the
            // loop and propagates.
            boolean newSupported = service.isItemTypeSupported(itemType);
            supported = supported || newSupported;
        }
        return supported;
    }

    @Override
    public String getProviderName() {
        // Yields the one provider name tested here when that provider is registered, and an empty
        // string otherwise, whatever other providers are loaded.
        return servicesByProvider.containsKey("fortumo") ? "fortumo" : "";
    }

    @Override
    public Map queryPurchases(final ItemType itemType, final List itemIds) throws BillingSpiException {
        return anyService().queryPurchases(itemType, itemIds);
    }

    @Override
    public boolean isStarted() {
        boolean started = false;
        for (Iterator<BillingService> iterator = servicesByProvider.values().iterator(); iterator.hasNext();) {
            BillingService service = iterator.next();
            boolean newStarted = service.isStarted();
            started = started || newStarted;
        }
        return started;
    }

    @Override
    public void dispose() {
        // Each registered wrapper is disposed in map order; the entries stay in the map.
        for (Iterator<BillingService> iterator = servicesByProvider.values().iterator(); iterator.hasNext();) {
            BillingService service = iterator.next();
            service.dispose();
        }
    }

    @Override
    public boolean isStandalone() {
        return false;
    }

   
}
