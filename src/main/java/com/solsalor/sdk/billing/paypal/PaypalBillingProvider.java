/*
 * Plugs PayPal into the store billing base class by delegating to a PaypalBillingService. Purchase
 * intents come from that service. Each listener or billing context given to the provider is stored
 * in the base class and also passed to the service, so both hold the same objects. The provider
 * identifies itself with the id "paypal".
 */
package com.solsalor.sdk.billing.paypal;

import android.content.Intent;

import com.solsalor.sdk.billing.ItemType;
import com.solsalor.sdk.billing.spi.impl.StoreBillingBase;

import inlogic.android.app.BillingContext;
import inlogic.android.app.PurchaseCallback;
import inlogic.android.app.PurchaseException;
import inlogic.android.app.PurchaseListener;
import inlogic.android.app.StateListener;

import java.util.Map;

/**
 * Provides PayPal purchase support.
 */
public class PaypalBillingProvider extends StoreBillingBase {
  
  /** Static ID for static access. */
  public static final String ID = "paypal";
  
   /** A delegated to communicate with Paypal. */
  private final PaypalBillingService handler;
  private final String className = getClass().getName();
  
  /*
   * Initialise the billing Provider.
   */
  public PaypalBillingProvider(PaypalBillingService handler) {
    this.handler = handler;
  }
  
  /**
   * Create purchase intent through Paypal specific Purchase ticket.
   */
  @Override
  public Intent createPurchaseIntent(String id, ItemType type,
      String payload, Map extra, PurchaseCallback listener)
          throws PurchaseException {
    // The service builds the intent from the item id, type, payload, extras and callback, and any
    // PurchaseException passes up unchanged.
    return handler.initiatePurchase(id, type, payload, extra, listener);
  }

  @Override
  public void setPurchaseListener(PurchaseListener purchase) {
    // The base class is set first, then the service, so both report to the same listener; the two
    // setters below follow the same pattern.
    super.setPurchaseListener(purchase);
    handler.setPurchaseListener(purchase);
  }

  @Override
  public void setStateListener(StateListener state) {
    super.setStateListener(state);
    handler.setStateListener(state);
  }

  @Override
  public void setBillingContext(BillingContext billing) {
    super.setBillingContext(billing);
    handler.setBillingContext(billing);
  }

  @Override
  public String getProviderId() {
    return ID;
  }
  
}
