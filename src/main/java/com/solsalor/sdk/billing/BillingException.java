package com.solsalor.sdk.billing;

/**
 * Billing could not be set up (unchecked: thrown from constructors).
 */
public class BillingException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BillingException(String message) {
		super(message);
	}
}
