/*
 * Stand-in for the PayPal Android SDK's PaymentActivity, where the user pays (PayPal cannot be
 * reached here): no payment can be made, so it always finishes as cancelled.
 */
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.os.Bundle;

public class PaymentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
