package inlogic.android.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the application id from the manifest meta-data {@code appId}.
 */
public final class AppIdReader {

	static final String META_APP_ID = "appId";

	private AppIdReader() {
	}

	/** The application id, or null when the manifest has none. */
	public static String read(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				Object id = info.metaData.get(META_APP_ID);
				return id == null ? null : String.valueOf(id);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}
}
