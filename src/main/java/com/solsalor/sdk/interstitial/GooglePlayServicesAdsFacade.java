/*
 * Looks up the device advertising id through Google Play services. Any failure, including a
 * missing identifier library, is logged and reported as AdvertisingIdUnavailableException.
 */
package com.solsalor.sdk.interstitial;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import inlogic.android.app.AdvertisingIdUnavailableException;

public class GooglePlayServicesAdsFacade {
    private final Context context;

    public GooglePlayServicesAdsFacade(Context context) {
        this.context = context;
    }


    public String getAdvertisingId() throws AdvertisingIdUnavailableException {
        try {
            int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            // A non-success availability status is only logged. The id lookup below is still
            // attempted and may fail on its own.
            if (statusCode != ConnectionResult.SUCCESS) {
                Log.i(getClass().getSimpleName(), "Google Play Services not available, error code: " + statusCode);
            }

            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return advertisingIdInfo.getId();
        }
        catch (Exception e){
            Log.w(getClass().getSimpleName(), "Couldn't retireve Advertising ID: " + e.getMessage());
            throw new AdvertisingIdUnavailableException();
        }
        catch (NoClassDefFoundError e){
            Log.w(getClass().getSimpleName(), "Advertiser ID API is not present");
            throw new AdvertisingIdUnavailableException();
        }
    }
}
