package com.solsalor.util;

/**
 * Null-safe string tests.
 */
public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * True for null and "".
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isNotEmpty(String text) {
		return !isEmpty(text);
	}

	/**
	 * True for null, "" and text of white space only.
	 */
	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}
}
