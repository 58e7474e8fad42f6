package com.solsalor.sdk.interstitial;

import android.os.Bundle;

import com.solsalor.shared.ServiceRegistryImpl;

import inlogic.android.app.HostContext;
import inlogic.android.app.SdkConfiguration;
import inlogic.android.app.SdkContext;
import inlogic.android.app.SdkContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts interstitials for a host.
 */
public final class Interstitials {

    private Interstitials() {
    }

    /**
     * Creates the process-wide interstitial context (once; later calls reuse it) on the SDK
     * context. That is the holder's; when the holder is empty, a new one is made from the host (its
     * Android context, a new service registry, the manifest's meta-data as configuration) and the
     * holder keeps it.
     */
    public static synchronized void initialize(HostContext host) {
        SdkContext sdkContext = SdkContextHolder.get();
        if (sdkContext == null) {
            sdkContext = new SdkContext(host.getAndroidContext(), new ServiceRegistryImpl(),
                    new SdkConfiguration(toMap(host.getConfiguration())), null);
            SdkContextHolder.set(sdkContext);
        }
        InterstitialContextImpl.getInstance(sdkContext);
    }

    private static Map<String, String> toMap(Bundle bundle) {
        Map<String, String> values = new HashMap<String, String>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null) {
                values.put(key, String.valueOf(value));
            }
        }
        return values;
    }
}
