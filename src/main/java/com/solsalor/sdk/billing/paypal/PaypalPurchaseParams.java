/*
 * Carries one PayPal payment's ticket id, title, price and currency from the purchase flow to
 * PayPal's activity. It is built from an ItemOffer with the micro-unit price converted to a
 * double. As a Parcelable it is restored through CREATOR, and it becomes a PayPalPayment on
 * demand.
 */
package com.solsalor.sdk.billing.paypal;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.sdk.payments.PayPalPayment;

import inlogic.android.app.ItemOffer;

import java.math.BigDecimal;

/**
 * Container is used to supply PayPal purchase flow with required payment details.
 */
class PaypalPurchaseParams implements Parcelable {
  
  /**
   * Prices arrive in millionths of the currency unit.
   */
  private static final long MICRO_UNIT = 1_000_000L;
  
  public static final Parcelable.Creator CREATOR = 
      new PaypalPurchaseParamsCreator();
  
  private final int purchaseTicketId;
  private final String title;
  private final double price;
  private final String currency;
  
  /**
   * @param item For purchase.
   * @param ticketId Correlation identifier.
   */
  public PaypalPurchaseParams(int ticketId, ItemOffer item) {
    this(ticketId, item.getItem().getTitle(), 
        getPrice(item), item.getCurrency());
  }

  PaypalPurchaseParams(int purchaseTicketId, String title, double price, 
      String currency) {
    this.purchaseTicketId = purchaseTicketId;
    this.title = title;
    this.price = price;
    this.currency = currency;
  }
  
  PaypalPurchaseParams(Parcel parcel) {
    purchaseTicketId = parcel.readInt();
    title = parcel.readString();
    price = parcel.readDouble();
    currency = parcel.readString();
  }
  
  /**
   * The division is done in floating point, so 1,990,000 micros gives 1.99. A null micros value
   * throws NullPointerException when it is unboxed.
   */
  private static double getPrice(ItemOffer item) {
    Long price = item.getPriceAmountMicros();
    return price / (double)(MICRO_UNIT);
  }
  
  @Override
  public int describeContents() {
    return 0;
  }

  public String getCurrency() {
    return currency;
  }
  
  public double getPrice() {
    return price;
  }
  
  public int getPurchaseTicketId() {
    return purchaseTicketId;
  }
  
  public String getTitle() {
    return title;
  }
  
  public PayPalPayment toPaypalPayment() {
    // BigDecimal.valueOf goes through the double's shortest decimal string, so 1.99 stays 1.99.
    // The ticket id becomes the invoice number, so 42 is sent as "42".
    PayPalPayment paypalPayment = new PayPalPayment(BigDecimal.valueOf(price), 
        currency, title, "sale");
    paypalPayment.invoiceNumber(purchaseTicketId + "");
    return paypalPayment;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The order must match the Parcel constructor: int, string, double, string.
    out.writeInt(purchaseTicketId);
    out.writeString(title);
    out.writeDouble(price);
    out.writeString(currency);
  }
}
