/*
 * Implemented by objects that want the interstitial context handed to them.
 */
package com.solsalor.sdk.interstitial;

public interface AdsContextConsumer {



    void provideContext(InterstitialContext context);

}
