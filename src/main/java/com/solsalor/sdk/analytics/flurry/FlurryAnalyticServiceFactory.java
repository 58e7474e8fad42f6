package com.solsalor.sdk.analytics.flurry;

import com.solsalor.client.spi.Service;
import com.solsalor.client.spi.ServiceFactory;

/**
 * Factory for creating the Flurry Analytic Service
 */
public class FlurryAnalyticServiceFactory implements ServiceFactory {
	
	@Override
	public Service createService() {
		// Each call returns a new service; instances are never shared.
		return new FlurryAnalyticService();
	}
}
