package com.solsalor.util;

/**
 * Argument checks that throw IllegalArgumentException naming the argument.
 */
public final class Args {

	private Args() {
	}

	public static void notNull(Object value, String name) {
		if (value == null) {
			throw new IllegalArgumentException("'" + name + "' must not be null");
		}
	}

	/**
	 * The value must be strictly greater than min.
	 */
	public static void moreThan(int value, int min, String name) {
		if (value <= min) {
			throw new IllegalArgumentException("'" + name + "' must be more than " + min + " but is " + value);
		}
	}
}
