/*
 * Resolves services by type and provider key from a fixed static table of factory class names.
 * getService and getServices load the named factory class by reflection and return newly created
 * services, while getProviders and getProviderNames only report the keys.
 */
package com.solsalor.client.spi;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DefaultServiceLoader implements ServiceProvider {

	/**
	 * Maps a type key to an inner map of provider key to factory class name, and is filled once
	 * when the class loads.
	 */
	private static final Map providerClassNames;

	static {
		providerClassNames = new HashMap();

		providerClassNames.put("interstitial", new HashMap());
		((Map) providerClassNames.get("interstitial")).put("inmobi",
				"com.solsalor.sdk.interstitial.inmobi.InMobiServiceFactory");

		// Later puts into the interstitial map go to the same inner map created above, so that
		// type ends with three providers.
		providerClassNames.put("analytics", new HashMap());
		((Map) providerClassNames.get("analytics")).put("flurry",
				"com.solsalor.sdk.analytics.flurry.FlurryAnalyticServiceFactory");
		((Map) providerClassNames.get("interstitial")).put("chartboost",
				"com.solsalor.sdk.interstitial.chartboost.ChartboostServiceFactory");
                ((Map) providerClassNames.get("interstitial")).put("vungle",
                                "com.solsalor.sdk.interstitial.vungle.VungleServiceFactory");
		
		providerClassNames.put("billing", new HashMap()); 
		((Map) providerClassNames.get("billing")).put("paypal",
				"com.solsalor.sdk.billing.paypal.PayPalBillingServiceFactory");
	}

	/**
	 * The factory class needs a public no-argument constructor; any failure, including a class
	 * that is not a ServiceFactory, becomes a ServiceException.
	 */
	private Service instantiate(String className) throws ServiceException {
		try {
			ServiceFactory factory = (ServiceFactory) Class.forName(className)
					.newInstance();
			return factory.createService();
		} catch (Exception e) {
			throw new ServiceException("Could not create service via factory: '" + className + "'");
		}
	}

	@Override
	public Service getService(String type, String providerName)
			throws ServiceException {
		// The lookup takes two steps: for example ("billing", "x") finds the billing map but no
		// such key, so the second check throws.
		Map providers = (Map) providerClassNames.get(type);
		if (providers == null) {
			throw new ServiceException("No providers found for type: '" + type + "'");
		}
		
		String className = (String) providers.get(providerName);
		if (className == null) {
			throw new ServiceException("No factory class name found for provider: '" + providerName + "'");
		}
		
		return instantiate(className);
	}

	@Override
	public Map getProviders() {
		Map providers = new HashMap();
		Iterator it = providerClassNames.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			// Each type maps to its inner map's key set, which gives the provider keys without
			// their class names.
			providers.put(entry.getKey(), ((Map) entry.getValue()).keySet());
		}
		
		return providers;
	}
	
	@Override
	public Set getProviderNames(String type) {
		Map providers = (Map) providerClassNames.get(type);
		if (providers == null) {
			return Collections.emptySet();
		}
		
		return providers.keySet();
	}

	@Override
	public Set getServices(String type) throws ServiceException {
		Map providers = (Map) providerClassNames.get(type);
		if (providers == null) {
			throw new ServiceException("No providers found for type: '" + type + "'");
		}
		
		Set result = new HashSet();
		// Creates one new service per provider; the first failing factory ends the call, and no
		// partial result is returned.
		Iterator it = providers.values().iterator();
		while (it.hasNext()) {
			String className = (String) it.next();
			Service service = instantiate(className);
			result.add(service);
		}
	
		return result;
	}

}
