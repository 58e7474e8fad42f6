package inlogic.android.app;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's configuration as the SDK sees it: entries by key.
 */
public class GameConfig {

	private final Map<String, ConfigEntry> entries = new HashMap<String, ConfigEntry>();

	public GameConfig(ConfigEntry... entries) {
		for (ConfigEntry entry : entries) {
			this.entries.put(entry.getKey(), entry);
		}
	}

	/** The entry of the key, else the given default. */
	public ConfigEntry getEntry(String key, ConfigEntry defaultEntry) {
		ConfigEntry entry = entries.get(key);
		return entry != null ? entry : defaultEntry;
	}
}
