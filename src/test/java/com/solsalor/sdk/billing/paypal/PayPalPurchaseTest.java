package com.solsalor.sdk.billing.paypal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.solsalor.client.spi.DefaultServiceLoader;
import com.solsalor.sdk.billing.BillingError;
import com.solsalor.sdk.billing.ItemType;
import com.solsalor.sdk.billing.Purchase;
import com.solsalor.sdk.billing.PurchaseState;
import com.solsalor.sdk.billing.spi.impl.PurchaseResultHandlerActivity;
import com.solsalor.shared.ServiceRegistryImpl;

import inlogic.android.app.BillingContext;
import inlogic.android.app.BillingContextHolder;
import inlogic.android.app.BillingService;
import inlogic.android.app.BillingSpiException;
import inlogic.android.app.ItemImpl;
import inlogic.android.app.ItemInventory;
import inlogic.android.app.ItemOffer;
import inlogic.android.app.PurchaseCallback;
import inlogic.android.app.PurchaseConfirmationRequest;
import inlogic.android.app.PurchaseImpl;
import inlogic.android.app.SdkConfiguration;
import inlogic.android.app.SdkContext;
import inlogic.android.app.SdkContextHolder;
import inlogic.android.app.remote.BillingPlatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PayPalPurchaseTest {

	private static final Map<String, String> STORE = new HashMap<String, String>();
	static {
		STORE.put("paypal-environment", "sandbox");
		STORE.put("paypal-client-id", "client-1");
	}

	private final List<String> outcomes = new ArrayList<String>();
	private final PurchaseCallback callback = new PurchaseCallback() {
		public void onCancel() {
			outcomes.add("cancel");
		}

		public void onError(BillingError error) {
			outcomes.add("error " + error.getMessage());
		}

		public void onSuccess(Purchase purchase) {
			outcomes.add("success " + purchase.getItemId());
		}

		public void onPending(Purchase purchase) {
			outcomes.add("pending " + purchase.getItemId());
		}
	};
	private ItemInventory inventory;
	private BillingContext billing;
	private Activity host;

	@After
	public void stopBilling() {
		SdkContextHolder.set(null);
		BillingContextHolder.set(null);
	}

	/** The SDK's example: a purchase through PayPal ends unpaid, as no payment can be made. */
	@Test
	public void purchaseThroughPayPalServiceEndsUnpaid() throws Exception {
		startBilling(new BillingPlatform("session-1", STORE));
		BillingService paypal = (BillingService) new DefaultServiceLoader().getService("billing", "paypal");

		ShadowActivity.IntentForResult payment = startPurchase(paypal);
		Activity paypalUi = Robolectric.buildActivity(PaymentActivity.class, payment.intent).create().get();
		shadowOf(host).receiveResult(payment.intent, shadowOf(paypalUi).getResultCode(), shadowOf(paypalUi).getResultIntent());

		assertEquals(Arrays.asList("cancel"), outcomes);
		assertTrue(host.isFinishing());
		assertTrue(inventory.getOwnedPurchases(ItemType.IN_APP).isEmpty());
	}

	@Test
	public void approvedPaymentThePlatformDoesNotConfirmIsAnError() throws Exception {
		startBilling(new BillingPlatform("session-1", STORE));
		ShadowActivity.IntentForResult payment = startPurchase(payPalService());

		shadowOf(host).receiveResult(payment.intent, Activity.RESULT_OK, approved(payment));

		assertEquals(Arrays.asList("error Failed to process paypal purchase!"), outcomes);
		assertTrue(inventory.getOwnedPurchases(ItemType.IN_APP).isEmpty());
	}

	@Test
	public void paymentConfirmedAsPaidIsOwnedAndCannotBeBoughtAgain() throws Exception {
		final List<PurchaseConfirmationRequest> confirmations = new ArrayList<PurchaseConfirmationRequest>();
		// Test code alone marks the payment paid: its platform confirms and reports the purchase.
		startBilling(new BillingPlatform("session-1", STORE) {
			@Override
			public PurchaseService getPurchaseService() {
				return new PurchaseService() {
					public void confirmPurchase(PurchaseConfirmationRequest request) {
						confirmations.add(request);
						billing.getStoreManager().getActiveStore().getListener().onSuccess(new PurchaseImpl(ItemType.IN_APP,
								"order-1", "coins", 1L, PurchaseState.PURCHASED, "payload", "token-1", null));
					}
				};
			}
		});
		BillingService paypal = payPalService();
		ShadowActivity.IntentForResult payment = startPurchase(paypal);

		shadowOf(host).receiveResult(payment.intent, Activity.RESULT_OK, approved(payment));

		assertEquals(Arrays.asList("success coins"), outcomes);
		PurchaseConfirmationRequest confirmation = confirmations.get(0);
		assertEquals("paypal", confirmation.storeId);
		assertEquals("session-1", confirmation.sessionId);
		String json = (String) confirmation.properties.get("payment_json");
		assertTrue(json, json.contains("\"amount\": \"1.99\"") && json.contains("\"invoice_number\": \"1\""));
		assertTrue(inventory.getOwnedPurchases(ItemType.IN_APP).containsKey("coins"));
		assertRefused(paypal, "coins", BillingError.ResponseType.ITEM_ALREADY_OWNED);
	}

	@Test
	public void unknownItemIsRefusedAndTheNextPurchaseCanStart() throws Exception {
		startBilling(new BillingPlatform("session-1", STORE));
		BillingService paypal = payPalService();

		assertRefused(paypal, "gems", BillingError.ResponseType.ITEM_UNAVAILABLE);
		assertEquals(999, startPurchase(paypal).requestCode);
	}

	@Test
	public void purchaseBeforeBillingStartsIsRefused() throws Exception {
		assertRefused(payPalService(), "coins", BillingError.ResponseType.BILLING_UNAVAILABLE);
	}

	private void startBilling(BillingPlatform platform) {
		SdkContext sdk = new SdkContext(RuntimeEnvironment.getApplication(), new ServiceRegistryImpl(),
				new SdkConfiguration(Collections.<String, String>emptyMap()), "paypal");
		inventory = new ItemInventory(Arrays.asList(new ItemOffer(
				new ItemImpl("coins", ItemType.IN_APP, "1.99 EUR", "Coins", "A bag of coins", 1990000L, "EUR"), "paypal", "7")));
		billing = new BillingContext(sdk, inventory, platform);
		SdkContextHolder.set(sdk);
		BillingContextHolder.set(billing);
	}

	private BillingService payPalService() {
		return new PayPalBillingServiceFactory().createBillingService();
	}

	/** Starts the purchase activity with the purchase intent; answers PayPal's payment request. */
	private ShadowActivity.IntentForResult startPurchase(BillingService paypal) throws Exception {
		Intent purchase = paypal.startPurchase("coins", ItemType.IN_APP, "payload", new HashMap(), callback);
		host = Robolectric.buildActivity(PurchaseResultHandlerActivity.class, purchase).setup().get();
		ShadowActivity.IntentForResult payment = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(PaymentActivity.class.getName(), payment.intent.getComponent().getClassName());
		assertEquals(999, payment.requestCode);
		return payment;
	}

	private static Intent approved(ShadowActivity.IntentForResult payment) {
		PayPalPayment paid = payment.intent.getParcelableExtra("com.paypal.android.sdk.payment");
		return new Intent().putExtra("com.paypal.android.sdk.paymentConfirmation", new PaymentConfirmation("PAY-1", paid));
	}

	private void assertRefused(BillingService paypal, String itemId, BillingError.ResponseType type) {
		try {
			paypal.startPurchase(itemId, ItemType.IN_APP, "payload", new HashMap(), callback);
			fail("expected a refusal");
		} catch (BillingSpiException expected) {
			assertEquals(type, expected.getError().getResponseType());
		}
	}
}
