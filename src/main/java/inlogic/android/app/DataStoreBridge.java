package inlogic.android.app;

import android.os.Bundle;

/**
 * What the unlocker needs of the host: its ads, configuration, runtime and host.
 */
public class DataStoreBridge {

	private final AdManager ads;
	private final Bundle configuration;
	private final SdkRuntime runtime;
	private final HostAdapter host;

	public DataStoreBridge(AdManager ads, Bundle configuration, SdkRuntime runtime, HostAdapter host) {
		this.ads = ads;
		this.configuration = configuration;
		this.runtime = runtime;
		this.host = host;
	}
}
