package inlogic.android.app;

import android.content.SharedPreferences;

/**
 * The wrapper's persistent key/value storage, kept in SharedPreferences.
 */
public class Storage {

	private final SharedPreferences preferences;

	public Storage(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	/** The value stored under key, or defaultValue when there is none. */
	public StoredValue get(String key, StoredValue defaultValue) {
		if (!preferences.contains(key)) {
			return defaultValue;
		}
		return new StoredValue(preferences.getInt(key, 0));
	}

	public void put(String key, StoredValue value) {
		preferences.edit().putInt(key, value.getInteger().intValue()).commit();
	}
}
