package inlogic.android.app;

import java.util.function.Function;

/**
 * Parses a configuration string as a decimal integer; an absent value gives null.
 */
public final class IntegerValueParser implements Function<String, Integer> {

	public static final IntegerValueParser INSTANCE = new IntegerValueParser();

	private IntegerValueParser() {
	}

	@Override
	public Integer apply(String value) {
		return value == null ? null : Integer.valueOf(value.trim());
	}
}
