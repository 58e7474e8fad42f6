package com.solsalor.sdk.billing;

/**
 * The kind of an item for sale.
 */
public enum ItemType {
	IN_APP,
	SUBSCRIPTION
}
