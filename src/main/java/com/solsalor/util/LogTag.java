/*
 * Log tag prefixes, one per area. getTag appends the simple name of a class or of an object's
 * class, and toString yields the bare prefix.
 */
package com.solsalor.util;

public enum LogTag {

	SDK("FlexionSDK-"),
	MEDIATOR("FlexionMED-"),
	ANALYTICS("FlexionAN-"),
	ADS("FlexionADS-");

	private final String tag;

	private LogTag(final String tag) {
		this.tag = tag;
	}

	public String getTag(Class<?> clazz) {
		return tag + clazz.getSimpleName();
	}

	public String getTag(Object object) {
		return tag + object.getClass().getSimpleName();
	}

	@Override
	public String toString() {
		return tag;
	}
}
