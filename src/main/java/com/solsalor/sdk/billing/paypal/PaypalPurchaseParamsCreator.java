/*
 * Rebuilds PaypalPurchaseParams from a Parcel through its Parcel constructor, and makes typed
 * arrays for the Parcelable CREATOR.
 */
package com.solsalor.sdk.billing.paypal;

import android.os.Parcel;
import android.os.Parcelable;

final class PaypalPurchaseParamsCreator implements Parcelable.Creator<PaypalPurchaseParams> {

  @Override
  public PaypalPurchaseParams createFromParcel(Parcel parcel) {
    return new PaypalPurchaseParams(parcel);
  }

  @Override
  public PaypalPurchaseParams[] newArray(int size) {
    return new PaypalPurchaseParams[size];
  }
  
}
