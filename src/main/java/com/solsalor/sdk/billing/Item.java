package com.solsalor.sdk.billing;

/**
 * An item of the catalogue.
 */
public interface Item {

	String getId();

	ItemType getType();

	String getPrice();

	String getTitle();

	String getDescription();

	Long getPriceAmountMicros();

	String getPriceCurrencyCode();
}
