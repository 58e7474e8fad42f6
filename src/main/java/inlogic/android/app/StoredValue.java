package inlogic.android.app;

/**
 * A value kept in the wrapper's {@link Storage}.
 */
public final class StoredValue {

	/** Stands for "no value stored": the default that callers pass to {@link Storage#get}. */
	public static final StoredValue NONE = null;

	private final Integer value;

	public StoredValue(int value) {
		this.value = Integer.valueOf(value);
	}

	public Integer getInteger() {
		return value;
	}
}
