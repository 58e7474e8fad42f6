/*
 * Registry callback that gives one fixed interstitial context to every accepted object
 * implementing AdsContextConsumer.
 */
package com.solsalor.sdk.interstitial;

import com.solsalor.shared.Callback;

public class AdsFacadeInjector implements Callback {
        private final InterstitialContext adsContext;

    public AdsFacadeInjector(InterstitialContext adsContext) {
        this.adsContext = adsContext;
    }

    @Override
        public void accept(Object t) {
        // Objects of any other type are ignored without error.
        if (t instanceof AdsContextConsumer) {
                    ((AdsContextConsumer) t).provideContext(adsContext);
                }
            }
        }
