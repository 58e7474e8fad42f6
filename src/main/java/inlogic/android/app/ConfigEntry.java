package inlogic.android.app;

/**
 * One integer entry of the game's configuration.
 */
public class ConfigEntry {

	private final String key;
	private final Integer value;

	public ConfigEntry(String key, Integer value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public Integer getValue() {
		return value;
	}
}
