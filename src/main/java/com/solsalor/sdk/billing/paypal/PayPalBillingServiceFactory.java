/*
 * Builds the PayPal billing service: a new PaypalBillingService is wrapped in a
 * PaypalBillingProvider, and a StoreBillingService wraps that provider.
 */
package com.solsalor.sdk.billing.paypal;

import com.solsalor.client.spi.Service;
import com.solsalor.client.spi.ServiceFactory;
import com.solsalor.sdk.billing.spi.impl.StoreBillingService;

import inlogic.android.app.BillingService;

/**
 * Creates PayPal billing service.
 */
public class PayPalBillingServiceFactory implements ServiceFactory {

	@Override
	public Service createService() {
		return createBillingService();
	}

	
	public BillingService createBillingService() {
		PaypalBillingService handler = new PaypalBillingService();
		return new StoreBillingService(
				new PaypalBillingProvider(handler)
		);
	}
	
}
