package com.solsalor.sdk.billing.spi.impl;

import static org.junit.Assert.assertEquals;

import com.solsalor.sdk.billing.BillingError;
import com.solsalor.shared.FlexionException;

import org.junit.Test;

public class ExceptionConverterTest {

	private final ExceptionConverter converter = new ExceptionConverter();

	@Test
	public void connectionAndServerCodesAreFailedRequestsAndOthersUnknown() {
		// Codes built anew, as a platform reply would carry them, not the constants themselves.
		assertError(BillingError.ResponseType.REQUEST_FAILED, "Could not connect to Flexion Platform",
				Integer.valueOf(FlexionException.CONNECTION_ERROR.intValue()));
		assertError(BillingError.ResponseType.REQUEST_FAILED, "Server error: null",
				Integer.valueOf(FlexionException.SERVER_ERROR.intValue()));
		assertError(BillingError.ResponseType.ERROR, "Unknown error", FlexionException.INIT_FAILED);
		assertError(BillingError.ResponseType.ERROR, "Unknown error", null);
	}

	private void assertError(BillingError.ResponseType type, String message, Integer code) {
		BillingError error = converter.convert(new FlexionException(code)).getError();
		assertEquals(type, error.getResponseType());
		assertEquals(message, error.getMessage());
	}
}
