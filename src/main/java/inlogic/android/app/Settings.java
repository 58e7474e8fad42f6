package inlogic.android.app;

import android.content.Context;

/**
 * The wrapper's settings. It keeps none.
 */
public class Settings {

	public Settings(Context context, String settingsSource) {
	}
}
