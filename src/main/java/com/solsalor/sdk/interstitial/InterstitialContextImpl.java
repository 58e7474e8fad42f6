/*
 * Process-wide interstitial context, created by the first getInstance call. That call also
 * registers the default interstitial service and subscribes both injectors to the SDK service
 * registry. The loader and facade are each built lazily, once per instance, under the instance
 * lock.
 */
package com.solsalor.sdk.interstitial;

import com.solsalor.shared.ServiceRegistry;
import com.solsalor.shared.ServiceKeys;

import inlogic.android.app.SdkContext;
import inlogic.android.app.InterstitialService;
import inlogic.android.app.InterstitialLoader;
import inlogic.android.app.DefaultInterstitialService;

public class InterstitialContextImpl implements InterstitialContext {
    private static InterstitialContext instance;
    private final SdkContext sdkContext;
    private InterstitialLoader interstitialLoader;
    private GooglePlayServicesAdsFacade adsFacade;

    private InterstitialContextImpl(SdkContext sdkContext) {
        this.sdkContext = sdkContext;
    }

    /**
     * The sdkContext argument is used only on the first call. Later calls return the existing
     * instance whatever they pass.
     */
    public synchronized static InterstitialContext getInstance(SdkContext sdkContext) {
        if (instance == null) {
            instance = new InterstitialContextImpl(sdkContext);
            // Must run after the assignment above, because registerServices reads the static
            // instance field.
            registerServices(sdkContext.getServiceRegistry());
        }
        return instance;
    }

    private static void registerServices(ServiceRegistry registry) {
        registry.register(ServiceKeys.INTERSTITIAL_SERVICE, InterstitialService.class, new DefaultInterstitialService());
        registry.subscribe(new AdsFacadeInjector(instance));
        // Calling getAdsFacade here creates the facade during registration, so the injector keeps
        // that same object.
        registry.subscribe(new AdvertisingIdInjector(instance.getAdsFacade()));
    }

    /**
     * Throws unless getInstance has already been called at least once.
     */
    public synchronized static InterstitialContext requireInstance() {
        if (instance == null) {
            throw new IllegalStateException("INTERSTITIAL context does not exist!");
        }
        return instance;
    }

    @Override
    public synchronized InterstitialLoader getInterstitialLoader() {
        if (interstitialLoader == null) {
            interstitialLoader = new InterstitialLoader(sdkContext);
        }
        return interstitialLoader;
    }

    @Override
    public synchronized GooglePlayServicesAdsFacade getAdsFacade() {
        if (adsFacade == null) {
            adsFacade = new GooglePlayServicesAdsFacade(sdkContext.getContext());
        }
        return adsFacade;
    }
}
