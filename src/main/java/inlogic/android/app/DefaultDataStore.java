package inlogic.android.app;

import android.content.Context;

/**
 * The host's data store. It keeps nothing.
 */
public class DefaultDataStore implements DataStore {

	public DefaultDataStore(Context context, Object host) {
	}
}
