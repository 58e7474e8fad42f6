package inlogic.android.app;

import java.util.Map;

/**
 * An object that wants the service providers: {@link com.solsalor.client.spi.ServiceBinder}
 * hands it the loader's map of service type to provider names when it is published.
 */
public interface ProviderAware {
	void setProviders(Map providers);
}
