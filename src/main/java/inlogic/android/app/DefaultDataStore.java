package inlogic.android.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The host's data store, kept in SharedPreferences.
 */
public class DefaultDataStore implements DataStore {

	static final String STORE_NAME = "wrapper_data";

	private final SharedPreferences preferences;
	private final Object host;

	public DefaultDataStore(Context context, Object host) {
		this.preferences = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
		this.host = host;
	}
}
