package inlogic.android.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The wrapper's settings, kept in the SharedPreferences file the host names.
 */
public class Settings {

	private final SharedPreferences preferences;

	public Settings(Context context, String settingsSource) {
		this.preferences = context.getSharedPreferences(settingsSource, Context.MODE_PRIVATE);
	}
}
