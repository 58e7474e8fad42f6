/*
 * Stand-in for AdvertisingIdClient of Google Play services (com.google.android.gms.ads.identifier),
 * which can't be had here. As with the real client, the lookup blocks, so it refuses the main
 * thread, and it needs Play services (the com.google.android.gms package) on the device. The
 * advertising id is a random UUID made on the first lookup and kept in the app's preferences, so
 * later lookups give the same id.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

	private static final String PREFERENCES = "gms.ads.identifier";
	private static final String KEY = "advertising_id";

	public static final class Info {
		private final String id;

		Info(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}

	public static Info getAdvertisingIdInfo(Context context) throws IOException {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
		}
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
			throw new IOException("Google Play services not available");
		}
		synchronized (AdvertisingIdClient.class) {
			SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
			String id = prefs.getString(KEY, null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				prefs.edit().putString(KEY, id).commit();
			}
			return new Info(id);
		}
	}
}
