package inlogic.android.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The bridge between the host (the game's activity, a {@link SessionListener}) and the wrapper
 * services: the Android context, the host object, the name of the settings store and the
 * configuration read from the manifest's application meta-data.
 */
public class HostContext {

	/** Name of the SharedPreferences file that holds the wrapper's settings. */
	public static final String SETTINGS_SOURCE = "wrapper_settings";

	private final Context androidContext;
	private final Object host;

	public HostContext(Context androidContext, Object host) {
		this.androidContext = androidContext.getApplicationContext() != null
				? androidContext.getApplicationContext() : androidContext;
		this.host = host;
	}

	public Context getAndroidContext() {
		return androidContext;
	}

	public Object getHost() {
		return host;
	}

	public String getSettingsSource() {
		return SETTINGS_SOURCE;
	}

	/** The application's manifest meta-data (empty when there is none). */
	public Bundle getConfiguration() {
		try {
			ApplicationInfo info = androidContext.getPackageManager().getApplicationInfo(
					androidContext.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				return info.metaData;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return new Bundle();
	}
}
