/*
 * Stand-in for ConnectionResult of Google Play services (com.google.android.gms.common), which
 * can't be had here: the status codes of GooglePlayServicesUtil.
 */
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
}
