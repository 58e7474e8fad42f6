package com.solsalor.sdk.billing;

/**
 * The record of a purchase.
 */
public interface Purchase {

	ItemType getItemType();

	String getOrderId();

	String getItemId();

	long getPurchaseTime();

	PurchaseState getState();

	String getDeveloperPayload();

	String getToken();
}
