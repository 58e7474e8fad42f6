/*
 * Stand-in for the PayPal Android SDK's PaymentConfirmation (the SDK is not available here): the
 * client-side record of a payment the user approved, as JSON. It proves nothing: only the billing
 * platform confirms a payment.
 */
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class PaymentConfirmation implements Parcelable {

	public static final Parcelable.Creator<PaymentConfirmation> CREATOR = new Parcelable.Creator<PaymentConfirmation>() {
		@Override
		public PaymentConfirmation createFromParcel(Parcel in) {
			return new PaymentConfirmation(in.readString(), (PayPalPayment) in.readParcelable(PayPalPayment.class.getClassLoader()));
		}

		@Override
		public PaymentConfirmation[] newArray(int size) {
			return new PaymentConfirmation[size];
		}
	};

	private final String paymentId;
	private final PayPalPayment payment;

	public PaymentConfirmation(String paymentId, PayPalPayment payment) {
		this.paymentId = paymentId;
		this.payment = payment;
	}

	public JSONObject toJSONObject() {
		Map<String, Object> response = new LinkedHashMap<String, Object>();
		response.put("id", paymentId);
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		json.put("response", new JSONObject(response));
		json.put("payment", new JSONObject(payment.toMap()));
		return new JSONObject(json);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(paymentId);
		out.writeParcelable(payment, flags);
	}
}
