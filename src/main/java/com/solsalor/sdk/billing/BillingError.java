package com.solsalor.sdk.billing;

/**
 * An error reported to a billing caller: its kind and a message.
 */
public interface BillingError {

	enum ResponseType {
		ERROR,
		REQUEST_FAILED,
		ITEM_UNAVAILABLE,
		ITEM_ALREADY_OWNED,
		BILLING_UNAVAILABLE,
		ABORT_DURING_PURCHASE_CALL
	}

	ResponseType getResponseType();

	String getMessage();
}
