/*
 * Stand-in for the PayPal Android SDK's PayPalPayment (the SDK is not available here): the
 * amount, currency, description, intent and invoice number of one payment.
 */
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PayPalPayment implements Parcelable {

	public static final Parcelable.Creator<PayPalPayment> CREATOR = new Parcelable.Creator<PayPalPayment>() {
		@Override
		public PayPalPayment createFromParcel(Parcel in) {
			return new PayPalPayment(new BigDecimal(in.readString()), in.readString(), in.readString(), in.readString())
					.invoiceNumber(in.readString());
		}

		@Override
		public PayPalPayment[] newArray(int size) {
			return new PayPalPayment[size];
		}
	};

	private final BigDecimal amount;
	private final String currencyCode;
	private final String shortDescription;
	private final String paymentIntent;
	private String invoiceNumber;

	public PayPalPayment(BigDecimal amount, String currencyCode, String shortDescription, String paymentIntent) {
		this.amount = amount;
		this.currencyCode = currencyCode;
		this.shortDescription = shortDescription;
		this.paymentIntent = paymentIntent;
	}

	public PayPalPayment invoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
		return this;
	}

	/** The payment as the JSON fields PayPal uses. */
	Map<String, Object> toMap() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("amount", amount.toPlainString());
		map.put("currency_code", currencyCode);
		map.put("short_description", shortDescription);
		map.put("intent", paymentIntent);
		map.put("invoice_number", invoiceNumber);
		return map;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(amount.toPlainString());
		out.writeString(currencyCode);
		out.writeString(shortDescription);
		out.writeString(paymentIntent);
		out.writeString(invoiceNumber);
	}
}
