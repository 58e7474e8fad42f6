package com.solsalor.sdk.billing;

/**
 * State of a purchase: only PURCHASED counts as owned.
 */
public enum PurchaseState {
	PURCHASED,
	PENDING
}
