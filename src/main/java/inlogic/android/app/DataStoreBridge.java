package inlogic.android.app;

import android.os.Bundle;

/**
 * The bridge from the unlocker to the host's ads, configuration, runtime and host. The unlocker
 * asks it for nothing.
 */
public class DataStoreBridge {

	public DataStoreBridge(AdManager ads, Bundle configuration, SdkRuntime runtime, HostAdapter host) {
	}
}
