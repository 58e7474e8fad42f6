/*
 * Runs a PayPal payment for one store item and sends the result to the server. launchPurchaseFlow
 * takes the parameters made by buildFlowParams and starts PayPal's PaymentActivity for result. The
 * activity is configured from the active store's properties. parsePurchase extracts the returned
 * payment confirmation and sends its JSON to the purchase service, and any failure there becomes
 * an error on the active store's listener.
 */
package com.solsalor.sdk.billing.paypal;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.solsalor.sdk.billing.BillingError;
import com.solsalor.sdk.billing.Purchase;
import com.solsalor.sdk.billing.spi.impl.ActiveStore;
import com.solsalor.sdk.billing.spi.impl.ItemPurchaseFlow;
import com.solsalor.shared.FlexionException;
import com.solsalor.shared.PurchaseTicket;
import com.solsalor.util.StringUtil;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import inlogic.android.app.ItemOffer;
import inlogic.android.app.PurchaseConfirmationRequest;
import inlogic.android.app.StoreBillingError;
import inlogic.android.app.StorePurchaseTicket;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Paypal Purchase flow.
 */
class PaypalBillingService extends ItemPurchaseFlow {
  
  private static final int REQUEST_CODE = 999;

  private static final String CLIENT_ID_KEY = "paypal-client-id";
  private static final String ENVIRONMENT_KEY = "paypal-environment";
  private static final String CREDIT_CARD_KEY = 
      "paypal-enable-credit-card";
  
  private static final String TAG =
      PaypalBillingService.class.getName();

  /**
   * The value must be a non-blank String, or a plain Exception is raised. The catch rethrows it,
   * or a ClassCastException, unchanged through sneakyThrow, so callers need not declare it.
   */
  private String getRequiredProperty(Map configs, String name) {
    try {
      String property = (String) configs.get(name);
      if (StringUtil.isBlank(property)) {
        throw new Exception("Paypal cannot be configured without '" 
            + name + "' property");
      }
      return property;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void handleConfirmation(PaymentConfirmation confirmation) 
      throws FlexionException, JSONException {
    ActiveStore store = 
        billingService.getStoreManager().getActiveStore();
    
    PurchaseConfirmationRequest result = 
        new PurchaseConfirmationRequest();
    
    // The request carries store id "paypal", the active store's session id, and the confirmation
    // JSON, indented four spaces, under "payment_json".
    result.storeId = PaypalBillingProvider.ID;
    result.sessionId = store.getSessionId();

    JSONObject paymentJson = confirmation.toJSONObject();
    String paymentJsonStr = paymentJson.toString(4);
    result.properties.put("payment_json", paymentJsonStr);
    Log.d(TAG, "PayPal purchase completed: " + paymentJsonStr);
    client.getPurchaseService().confirmPurchase(result);
  }

  /**
   * The check ignores case: "true" or "TRUE" enables cards, while null, "yes" or "1" leave them
   * off.
   */
  private boolean isCreditCardEnabled(Map configs) {
    String creditCardEnabledStr = 
        (String) configs.get(CREDIT_CARD_KEY);
    boolean acceptCards = false;
    if (creditCardEnabledStr != null) {
      acceptCards = "true".equals(creditCardEnabledStr.toLowerCase());
    }
    return acceptCards;
  }
  
  /** Use when preparing transaction */
  private PayPalConfiguration buildConfiguration() {
    Map configs = 
        billingService.getStoreManager().getActiveStore().getProperties();
    
    // Environment is read before client id, so when both are missing the error names the
    // environment key.
    String environment = getRequiredProperty(configs, ENVIRONMENT_KEY);
    String clientId = getRequiredProperty(configs, CLIENT_ID_KEY);
    boolean acceptCards = isCreditCardEnabled(configs);
    
    return new PayPalConfiguration()
        .environment(environment)
        .clientId(clientId)
        // Disable credit card by default.
        .acceptCreditCards(acceptCards);
  }
  
  /**
   * The same value goes to startActivityForResult, so this flow's result comes back with request
   * code 999.
   */
  @Override
  public int getResultCode() {
    return REQUEST_CODE;
  }
  
  private void reportFailure() {
    billingService.getStoreManager().getActiveStore()
      .getListener()
      .onError(new StoreBillingError(
          BillingError.ResponseType.ERROR,
          "Failed to process paypal purchase!"));
  }

  @Override
  public Purchase parsePurchase(Intent result) {
    // Without a confirmation extra nothing is sent and no error is reported; every path returns
    // null.
    PaymentConfirmation confirmation =  (PaymentConfirmation)
        result.getParcelableExtra(
            "com.paypal.android.sdk.paymentConfirmation");
    if (confirmation != null) {
      try {
        handleConfirmation(confirmation);
      } catch (JSONException e) {
        Log.e(TAG, 
            "Failed to parse paypal purchase (JSON): ", e);
        reportFailure();
      } catch (Exception e) {
        Log.e(TAG, 
            "Failed confirm purchase from server: ", e);
        reportFailure();
      }
    } 
    return null;
  }
  
  protected PaypalPurchaseParams createPurchaseParams(int purchaseTicketId,
      ItemOffer item) {
    return new PaypalPurchaseParams(purchaseTicketId, 
        item);
  }
  
  @Override
  protected final PurchaseTicket
      createPurchaseParams(int requestId, int purchaseTicketId, 
          String itemId) {
    StorePurchaseTicket params = 
        new StorePurchaseTicket();
    
    params.storeId = PaypalBillingProvider.ID;
    params.itemId = itemId;
    params.id = requestId;
    return params;
  }

  @Override
  public void launchPurchaseFlow(Activity activity, Parcelable param) {
    // The cast expects the object built by buildFlowParams; any other Parcelable throws
    // ClassCastException.
    PaypalPurchaseParams paypalParams = 
        (PaypalPurchaseParams) param;
    startPaymentActivity(activity, paypalParams);
  }

  /**
   * Payment transaction takes place in an activity spawned by the 
   * activity.
   * @param activity Spawns the new Activity. Result is also returned in
   *  activity.
   * @param paypalParams Contains all necessary information to execute payment.
   */
  public void startPaymentActivity(Activity activity, PaypalPurchaseParams paypalParams) {
    
    // Create intent with PayPal configuration
    Intent paymentIntent = new Intent(activity, PaymentActivity.class);
    // The configuration is rebuilt on each launch, so a missing setting throws here, before any
    // activity starts.
    paymentIntent.putExtra("com.paypal.android.sdk.paypalConfiguration", buildConfiguration());
    paymentIntent.putExtra("com.paypal.android.sdk.payment",
        paypalParams.toPaypalPayment());
    
    // Start new PayPal activity for result
    activity.startActivityForResult(paymentIntent, getResultCode());
  }

  @Override
  protected Parcelable buildFlowParams(int purchaseTicketId,
      ItemOffer item) {
    return createPurchaseParams(purchaseTicketId, item);
  }

  /** Rethrows any throwable without declaring it. */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the throwable is rethrown as is, checked or not. The
    // RuntimeException return type only lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }

}
