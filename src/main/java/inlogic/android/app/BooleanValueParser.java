package inlogic.android.app;

import java.util.function.Function;

/**
 * Parses a configuration string as a boolean: only "true" (any case) is true, an absent value
 * is false.
 */
public final class BooleanValueParser implements Function<String, Boolean> {

	public static final BooleanValueParser INSTANCE = new BooleanValueParser();

	private BooleanValueParser() {
	}

	@Override
	public Boolean apply(String value) {
		return Boolean.valueOf(value != null && value.trim().equalsIgnoreCase("true"));
	}
}
