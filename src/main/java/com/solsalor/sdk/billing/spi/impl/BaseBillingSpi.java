package com.solsalor.sdk.billing.spi.impl;

import inlogic.android.app.BillingContext;
import inlogic.android.app.BillingSpi;
import inlogic.android.app.SdkContext;

/**
 * Base of the decorators of a store SPI: the contexts and the service calls go to the store;
 * subclasses decide the billing calls.
 */
public abstract class BaseBillingSpi implements BillingSpi {

	protected final BillingSpi store;
	protected SdkContext sdkContext;

	protected BaseBillingSpi(BillingSpi store) {
		this.store = store;
	}

	@Override
	public void setSdkContext(SdkContext sdkContext) {
		this.sdkContext = sdkContext;
		store.setSdkContext(sdkContext);
	}

	@Override
	public void setBillingContext(BillingContext billingContext) {
		store.setBillingContext(billingContext);
	}

	@Override
	public String getStoreName() {
		return store.getStoreName();
	}

	@Override
	public boolean isAvailable() {
		return store.isAvailable();
	}

	@Override
	public boolean usesService() {
		return store.usesService();
	}

	@Override
	public boolean bindService2() {
		return store.bindService2();
	}

	@Override
	public void unbindService2() {
		store.unbindService2();
	}
}
