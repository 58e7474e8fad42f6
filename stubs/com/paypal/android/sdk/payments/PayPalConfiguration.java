/*
 * Stand-in for the PayPal Android SDK's PayPalConfiguration (the SDK is not available here):
 * the environment, client id and card setting a payment is made with.
 */
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayPalConfiguration implements Parcelable {

	public static final Parcelable.Creator<PayPalConfiguration> CREATOR = new Parcelable.Creator<PayPalConfiguration>() {
		@Override
		public PayPalConfiguration createFromParcel(Parcel in) {
			return new PayPalConfiguration().environment(in.readString()).clientId(in.readString())
					.acceptCreditCards(in.readInt() != 0);
		}

		@Override
		public PayPalConfiguration[] newArray(int size) {
			return new PayPalConfiguration[size];
		}
	};

	private String environment;
	private String clientId;
	private boolean acceptCreditCards;

	public PayPalConfiguration environment(String environment) {
		this.environment = environment;
		return this;
	}

	public PayPalConfiguration clientId(String clientId) {
		this.clientId = clientId;
		return this;
	}

	public PayPalConfiguration acceptCreditCards(boolean acceptCreditCards) {
		this.acceptCreditCards = acceptCreditCards;
		return this;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(environment);
		out.writeString(clientId);
		out.writeInt(acceptCreditCards ? 1 : 0);
	}
}
