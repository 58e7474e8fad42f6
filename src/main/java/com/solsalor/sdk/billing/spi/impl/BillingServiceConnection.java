package com.solsalor.sdk.billing.spi.impl;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands the bound binder to its owner and to the owner's store SPI. The cast requires store to
 * be an AbstractStoreBillingSpi.
 */
class BillingServiceConnection implements ServiceConnection {
    
    final ServiceBoundBilling owner;

    BillingServiceConnection(ServiceBoundBilling billing) {
        owner = billing;
    }
    

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) { 
        this.owner.service = this.owner.asInterface(binder); 
        ((AbstractStoreBillingSpi)this.owner.store).setService(this.owner.service);
    } 

    @Override
    public void onServiceDisconnected(ComponentName name) { 
        // Only owner.service is cleared. The store SPI keeps the reference it was given on
        // connect.
        this.owner.service = null;
    }
}
