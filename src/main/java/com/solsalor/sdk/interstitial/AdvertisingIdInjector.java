/*
 * Registry callback that gives each AdvertisingIdConsumer it receives the advertising id looked up
 * through the shared facade.
 */
package com.solsalor.sdk.interstitial;

import com.solsalor.shared.Callback;

import inlogic.android.app.AdvertisingIdConsumer;
import inlogic.android.app.AdvertisingIdUnavailableException;

public class AdvertisingIdInjector implements Callback {

    private final GooglePlayServicesAdsFacade adsFacade;

    public AdvertisingIdInjector(GooglePlayServicesAdsFacade adsFacade) {
        this.adsFacade = adsFacade;
    }

    @Override
    public void accept(Object o) {
        if (o instanceof AdvertisingIdConsumer) {
            AdvertisingIdConsumer consumer = (AdvertisingIdConsumer)o;
            // Starts as an empty string so the consumer is still called when the lookup fails.
            String advertisingId = "";
            try {
                advertisingId = adsFacade.getAdvertisingId();
            } catch (AdvertisingIdUnavailableException e) {
                // Advertising ID may be empty
            }
            // Reached on both success and failure, so every consumer gets exactly one
            // setAdvertisingId call.
            consumer.setAdvertisingId(advertisingId);
        }
    }
}
