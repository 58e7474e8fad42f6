/*
 * Lookup contract for one service by type and provider key, all services of a type, or the
 * registered keys.
 */
package com.solsalor.client.spi;

import java.util.Map;
import java.util.Set;

public interface ServiceLoader {
	public Service getService(String type, String providerName) throws ServiceException;
	public Map getProviders();
	public Set getProviderNames(String type);

	public Set getServices(String type) throws ServiceException;
}
