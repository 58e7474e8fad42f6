/*
 * Gives access to the shared interstitial loader and advertising-id facade.
 */
package com.solsalor.sdk.interstitial;

import inlogic.android.app.InterstitialLoader;

public interface InterstitialContext {

    InterstitialLoader getInterstitialLoader();
    GooglePlayServicesAdsFacade getAdsFacade();
}
