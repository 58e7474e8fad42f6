/*
 * Wraps a single billing provider and runs billing initialisation lazily through the
 * InitialisationObserver. The constructor picks the first provider name reported under the billing
 * service name, validates it, loads that service, wraps it in BillingServiceWrapper and publishes
 * the wrapper. Purchase, query, consume and item-type calls first ensure initialisation has
 * succeeded, while support, start, name, dispose and standalone calls pass straight to the
 * delegate without it.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;
import android.util.Log;

import com.solsalor.client.spi.ServiceException;
import com.solsalor.client.spi.ServiceProvider;
import com.solsalor.sdk.billing.BillingError;
import com.solsalor.sdk.billing.BillingException;
import com.solsalor.sdk.billing.ItemType;
import com.solsalor.shared.FlexionException;
import com.solsalor.shared.ServiceRegistry;

import inlogic.android.app.BillingService;
import inlogic.android.app.BillingSpiException;
import inlogic.android.app.CatalogInitialisationConfig;
import inlogic.android.app.ConfigurationValidator;
import inlogic.android.app.DefaultInitialisationConfig;
import inlogic.android.app.InitialisationObserver;
import inlogic.android.app.PurchaseCallback;
import inlogic.android.app.ServiceError;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InitialisingBillingService implements BillingService {
    
    private static final String billingProviderName = "billing";
    
    private final BillingService delegate;
    private final InitialisationObserver observer;
    
    /**
     * Volatile so a success recorded on one thread is seen by calls on others; it only ever
     * changes from false to true.
     */
    private volatile boolean initialised = false;

    public InitialisingBillingService(ServiceRegistry serviceRegistry, ServiceProvider serviceProvider, ConfigurationValidator configurationValidator, InitialisationObserver initialisationObserver) {
        
        this.observer = initialisationObserver;
        
        // Runs outside the try, so the IllegalStateException for an empty provider set leaves the
        // constructor as is rather than as a BillingException.
        String providerName = findProviderName(serviceProvider);
        
        try {
            configurationValidator.validate(providerName);
            BillingService newDelegate = (BillingService) serviceProvider.getService(billingProviderName, providerName);
            delegate = new BillingServiceWrapper(newDelegate);
            serviceRegistry.publish(delegate);
        } 
        catch (ServiceException e) {
            Log.e(getClass().getSimpleName(), "Couldn't load service provider '" + providerName + "':" + e.getMessage(), e);
            throw new BillingException("Couldn't load service provider '" + providerName + "'");
        }    
    }

    private String findProviderName(ServiceProvider serviceProvider) {
        Set<String> providerNames = serviceProvider.getProviderNames(billingProviderName);
        
        if (providerNames.isEmpty()) {
            throw new IllegalStateException("No SDK found!");
        }
        
        // When several providers are registered, which one wins depends on the Set's iteration
        // order.
        return providerNames.iterator().next();
    }
    
    private void initialiseBilling(ExceptionConverter converter) throws BillingSpiException {
        try {
            // For the one provider name tested here, the config requests only that provider as
            // catalog source; any other provider gets the default config.
            if ("fortumo".equals(delegate.getProviderName())) {
                CatalogInitialisationConfig config = new CatalogInitialisationConfig();
                Set<String> requestedCatalogSources = new HashSet<String>();
                requestedCatalogSources.add("fortumo");
                config.requestedCatalogSources = requestedCatalogSources;
                observer.initialise(config);
            }
            else {
                observer.initialise(new DefaultInitialisationConfig());
            }
            // Reached only if the observer returns normally, so a failed attempt leaves the flag
            // false and the next guarded call tries again.
            initialised = true;
        } 
        catch (Exception e) {
            Log.e(getClass().getSimpleName(), "failed to do initialise billing", e);
            throw converter.convert(new FlexionException(FlexionException.INIT_FAILED));
        } 
    }    
    
    /**
     * Each guarded call checks the flag; initialisation runs again on every call until one attempt
     * succeeds.
     */
    private void ensureInitialised() throws BillingSpiException {
        if (!initialised) {
            initialiseBilling(new ExceptionConverter());
            //If we are still not initialised let's blow up
            if (!initialised) {
                ServiceError billingError = new ServiceError(BillingError.ResponseType.BILLING_UNAVAILABLE);
                throw new BillingSpiException(billingError);
            }
        }
    }
    
    @Override
    public Intent startPurchase(String itemId, ItemType itemType, String payload, Map extraParams, PurchaseCallback callback) throws BillingSpiException {
        ensureInitialised();
        return delegate.startPurchase(itemId, itemType, payload, extraParams, callback);
    }
    
    @Override
    public Map queryItemDetails(final ItemType itemType, final List itemIds) throws BillingSpiException {
        ensureInitialised();
        return delegate.queryItemDetails(itemType, itemIds);
    }

    @Override
    public void consumePurchase(String purchaseToken) throws BillingSpiException {
        ensureInitialised();
        delegate.consumePurchase(purchaseToken);
    }

    /**
     * Does not trigger initialisation, so it can be asked before billing is initialised.
     */
    @Override
    public boolean isBillingSupported() {
        return delegate.isBillingSupported();
    }

    @Override
    public boolean isItemTypeSupported(ItemType itemType) throws BillingSpiException {
        ensureInitialised();
        return delegate.isItemTypeSupported(itemType);
    }

    @Override
    public String getProviderName() {
        return delegate.getProviderName();
    }

    @Override
    public Map queryPurchases(final ItemType itemType, final List itemIds) throws BillingSpiException {
        ensureInitialised();
        return delegate.queryPurchases(itemType, itemIds);
    }

    /**
     * Like isBillingSupported, this bypasses initialisation and reports the delegate's state.
     */
    @Override
    public boolean isStarted() {
        return delegate.isStarted();
    }

    @Override
    public void dispose() {
        delegate.dispose();
    }

    @Override
    public boolean isStandalone() {
        return delegate.isStandalone();
    }
    
}
