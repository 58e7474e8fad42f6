/*
 * Callback that hands the loader's map of types to provider keys to any accepted object that is
 * ProviderAware; it ignores other objects.
 */
package com.solsalor.client.spi;

import com.solsalor.shared.Callback;

import inlogic.android.app.ProviderAware;

public class ServiceBinder implements Callback
{
	private final ServiceLoader loader;

	public ServiceBinder(ServiceLoader loader)
	{
		this.loader = loader;
	}
	
	@Override
	public void accept(Object object)
	{
		if (object instanceof ProviderAware) {
			ProviderAware instance = (ProviderAware) object;
			// The map is fetched again from the loader on each accept call.
			instance.setProviders(loader.getProviders());
		} 
	}
}
