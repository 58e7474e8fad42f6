package inlogic.android.app;

import android.content.Context;
import android.content.SharedPreferences;

import inlogic.android.app.remote.InstallAttributionServer;

/**
 * Reports the app's install to the install attribution server, once per install.
 */
public class DefaultInstallTracker implements InstallTracker {

	static final String STORE_NAME = "wrapper_install";
	static final String KEY_REPORTED = "reported";

	public DefaultInstallTracker(HostContext context) {
		Context android = context.getAndroidContext();
		SharedPreferences state = android.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
		if (!state.getBoolean(KEY_REPORTED, false)) {
			InstallAttributionServer.reportInstall(android.getPackageName(), System.currentTimeMillis());
			state.edit().putBoolean(KEY_REPORTED, true).commit();
		}
	}
}
