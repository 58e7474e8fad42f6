/*
 * Turns a platform exception into a BillingException by matching its error code: connection errors
 * and server errors both become REQUEST_FAILED, the server case appending the exception message,
 * and any other code becomes the unknown error.
 */
package com.solsalor.sdk.billing.spi.impl;

import com.solsalor.sdk.billing.BillingError;
import com.solsalor.shared.FlexionException;

import inlogic.android.app.BillingErrorImpl;
import inlogic.android.app.BillingException;

public class ExceptionConverter {
	public BillingException convert(final FlexionException exception) {
		final BillingError error;
		
		if (FlexionException.CONNECTION_ERROR.equals(exception.getErrorCode())) {
			error = new BillingErrorImpl(BillingError.ResponseType.REQUEST_FAILED,
					"Could not connect to Flexion Platform");
		} else if (FlexionException.SERVER_ERROR.equals(exception.getErrorCode())) {
			// For example, a server error whose message is "timeout" yields the text "Server
			// error: timeout".
			error = new BillingErrorImpl(BillingError.ResponseType.REQUEST_FAILED, "Server error: " + exception.getMessage());
		} else {
			error = BillingErrorImpl.unknownError();
		}
		
		return new BillingException(error);
	}
}
