/*
 * Base for store billing backed by a bound Android service. Subclasses supply the service intent,
 * its package and the binder-to-interface conversion, and bindService2 binds with a fresh
 * connection object. Every billing operation first waits briefly for the service field to be
 * non-null, then querying, consuming and support checks go to the wrapped store while purchases go
 * to the fallback flow. The context setters pass the SDK and billing contexts on to the fallback
 * and read the configured response code.
 */
package com.solsalor.sdk.billing.spi.impl;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.solsalor.sdk.billing.ItemType;
import com.solsalor.shared.ConfigKeys;

import inlogic.android.app.BillingContext;
import inlogic.android.app.BillingErrorImpl;
import inlogic.android.app.BillingException;
import inlogic.android.app.IntegerValueParser;
import inlogic.android.app.PurchaseListener;
import inlogic.android.app.SdkContext;

import java.util.List;
import java.util.Map;

public abstract class ServiceBoundBilling extends BaseBillingSpi {
	/**
	 * Together with the 200 ms delay this allows about 5 × 200 = 1000 ms of waiting before a call
	 * fails with a connection error.
	 */
	private static final int CONNECT_MAX_RETRIES = 5;
	private static final long CONNECT_RETRY_DELAY_MS = 200;

    protected final StorePurchaseFlow fallback;

    private ServiceConnection connection;

    /**
     * awaitConnection treats a non-null value as connected, and unbindService2 resets it to null.
     */
    protected IInterface service;

    protected int responseCode;

    protected ServiceBoundBilling(final StoreBilling delegate, final StorePurchaseFlow fallback) {
        super(delegate);
        this.fallback = fallback;
    }

    private ServiceConnection createConnection() {
        return new BillingServiceConnection(this);
    }
    
    private boolean isDisconnected() {
    	return service == null;
    }
    
    @Override
    public Intent initiatePurchase(final String itemId, final ItemType itemType, final String payLoad, final Map extras,
                                   final PurchaseListener listener) throws BillingException {
    	// Even though the purchase intent comes from the fallback flow, the call still waits for
    	// the service connection and fails if it never arrives.
    	awaitConnection();
    	Log.d(getClass().getSimpleName(), "Getting purchase flow intent from store [itemType: " + itemType + " ,itemId: "
    			+ itemId + "]");
    	
        return fallback.initiatePurchase(itemId, itemType, payLoad, extras, listener);
    }

    public abstract IInterface asInterface(IBinder service);

    @Override
    public Map queryPurchases(final ItemType itemType, final List itemIds) throws BillingException {
    	awaitConnection();
    	Log.d(getClass().getSimpleName(), "Getting purchases from store [itemType: " + itemType + " ,itemIds: "
    			+ itemIds + "]");
        
        return ((StoreBilling) store).queryPurchases(itemType, itemIds);
    }

    @Override
    public void setSdkContext(final SdkContext sdkContext) {
        super.setSdkContext(sdkContext);
        
        // Read once here, so a changed configuration value takes effect only on the next
        // setSdkContext call.
        responseCode = sdkContext.getConfiguration().getValue(ConfigKeys.RESPONSE_CODE, IntegerValueParser.INSTANCE).get();
        
        fallback.setSdkContext(sdkContext);
    }

    @Override
    public void setBillingContext(final BillingContext billingContext) {
        super.setBillingContext(billingContext);
        
        fallback.setBillingContext(billingContext);
    }

	@Override
	public void consume(final String transactionId) throws BillingException {
		awaitConnection();
        ((StoreBilling) store).consume(transactionId);
    }

    @Override
    public boolean isAvailable() {
        final PackageManager pm = sdkContext.getContext().getPackageManager();
        try {
            // Only checks that the service's package is installed; it does not bind to or contact
            // the service.
            pm.getApplicationInfo(getServicePackage(), PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

	@Override
	public boolean isBillingSupported(final ItemType itemType) throws BillingException {
		awaitConnection();
		
		return ((StoreBilling) store).isBillingSupported(itemType);
    }

    @Override
    public boolean usesService() {
        return true;
    }

	@Override
	public Map queryItemDetails(final ItemType itemType, final List itemIds) throws BillingException {
		awaitConnection();
    	Log.d(getClass().getSimpleName(), "Getting item details from store [itemType: " + itemType + " ,itemIds: "
    			+ itemIds + "]");
        
        return ((StoreBilling) store).queryItemDetails(itemType, itemIds);
    }

    @Override
    public boolean bindService2() {
        // A new connection object replaces any earlier one on each bind, so unbindService2 only
        // unbinds the most recent connection.
        connection = createConnection();
        // Binding is asynchronous, so operations rely on awaitConnection rather than on this
        // return value.
        return sdkContext.getContext().bindService(getServiceIntent(), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void unbindService2() {
        // Guarded on service, so calling this before a connection is recorded, or a second time,
        // does not unbind.
        if (service != null) {
        	sdkContext.getContext().unbindService(connection);
            service = null;
        }
    }

    public abstract Intent getServiceIntent();

    public abstract String getServicePackage();
    
    protected void awaitConnection() throws BillingException {
    	int attemps = CONNECT_MAX_RETRIES;
    	// Returns at once when already connected; otherwise it re-checks after each 200 ms sleep,
    	// so a connection that arrives mid-wait is picked up within one delay.
    	while (isDisconnected() && attemps > 0) {
			try {
				Thread.sleep(CONNECT_RETRY_DELAY_MS);
				--attemps;
			} catch (final InterruptedException e) {
				// retried without counting the attempt
			}
    	}    	
    	
    	// Re-checked after the loop because the loop also exits when attempts reach zero, and the
    	// connection may have arrived during the last sleep.
    	if (isDisconnected()) {
    		throw new BillingException(BillingErrorImpl.fromMessage("Could not connect to service!"));
    	}
    }
}
