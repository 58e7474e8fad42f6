package inlogic.android.app;

import android.content.Context;

/**
 * Reads the application id from the manifest meta-data {@code appId}.
 */
public final class AppIdReader {

	static final String META_APP_ID = "appId";

	private AppIdReader() {
	}

	/** The application id, or null when the manifest has none. */
	public static String read(Context context) {
		Object id = new HostContext(context, null).getConfiguration().get(META_APP_ID);
		return id == null ? null : String.valueOf(id);
	}
}
