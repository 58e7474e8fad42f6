package inlogic.android.app;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * The SDK configuration: string values by key, each read through a parser into its type.
 */
public class SdkConfiguration {

	private final Map<String, String> values;

	public SdkConfiguration(Map<String, String> values) {
		this.values = new HashMap<String, String>(values);
	}

	/**
	 * The value is parsed when get() is called, so it reflects the stored string at that time.
	 * An absent key hands null to the parser.
	 */
	public <T> Supplier<T> getValue(final String key, final Function<String, T> parser) {
		return new Supplier<T>() {
			@Override
			public T get() {
				return parser.apply(values.get(key));
			}
		};
	}
}
