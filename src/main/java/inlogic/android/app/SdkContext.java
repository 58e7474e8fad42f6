package inlogic.android.app;

import android.content.Context;

import com.solsalor.shared.ServiceRegistry;

/**
 * The SDK-wide context: the Android context, the SDK configuration, the name of the store the
 * app is distributed through, and the service registry.
 */
public class SdkContext {

	private final Context context;
	private final ServiceRegistry serviceRegistry;
	private final SdkConfiguration configuration;
	private final String storeName;

	public SdkContext(Context context, ServiceRegistry serviceRegistry, SdkConfiguration configuration,
			String storeName) {
		this.context = context;
		this.serviceRegistry = serviceRegistry;
		this.configuration = configuration;
		this.storeName = storeName;
	}

	public Context getContext() {
		return context;
	}

	public ServiceRegistry getServiceRegistry() {
		return serviceRegistry;
	}

	public SdkConfiguration getConfiguration() {
		return configuration;
	}

	public String getStoreName() {
		return storeName;
	}
}
