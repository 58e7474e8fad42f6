package com.solsalor.sdk.billing.spi.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.solsalor.sdk.billing.BillingError;
import com.solsalor.sdk.billing.Item;
import com.solsalor.sdk.billing.ItemType;
import com.solsalor.sdk.billing.Purchase;
import com.solsalor.sdk.billing.PurchaseState;
import com.solsalor.shared.ConfigKeys;

import inlogic.android.app.BillingErrorImpl;
import inlogic.android.app.BillingException;
import inlogic.android.app.BillingSpi;
import inlogic.android.app.BillingSpiContext;
import inlogic.android.app.ItemIdMapper;
import inlogic.android.app.ItemImpl;
import inlogic.android.app.PurchaseImpl;
import inlogic.android.app.PurchaseListener;
import inlogic.android.app.SdkConfiguration;
import inlogic.android.app.SdkContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreDecoratorsTest {

	// --- SubscriptionTolerantBilling ---

	@Test
	public void unavailableSubscriptionsAreToleratedOnlyWhileTheFlagIsOn() throws Exception {
		SubscriptionTolerantBilling tolerant = tolerant("true", BillingError.ResponseType.BILLING_UNAVAILABLE);
		assertTrue(tolerant.queryPurchases(ItemType.SUBSCRIPTION, Arrays.asList("vip")).isEmpty());
		assertTrue(tolerant.queryItemDetails(ItemType.SUBSCRIPTION, Arrays.asList("vip")).isEmpty());
		assertTrue(tolerant.isBillingSupported(ItemType.SUBSCRIPTION));

		assertRethrown(tolerant, ItemType.IN_APP);
		assertRethrown(tolerant("false", BillingError.ResponseType.BILLING_UNAVAILABLE), ItemType.SUBSCRIPTION);
		assertRethrown(tolerant(null, BillingError.ResponseType.BILLING_UNAVAILABLE), ItemType.SUBSCRIPTION);
		assertRethrown(tolerant("true", BillingError.ResponseType.REQUEST_FAILED), ItemType.SUBSCRIPTION);
	}

	private static SubscriptionTolerantBilling tolerant(String flag, final BillingError.ResponseType failure) {
		BillingSpi store = (BillingSpi) Proxy.newProxyInstance(StoreDecoratorsTest.class.getClassLoader(),
				new Class[] { BillingSpi.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getName().startsWith("set")) {
							return null;
						}
						throw new BillingException(new BillingErrorImpl(failure));
					}
				});
		Map<String, String> config = new HashMap<String, String>();
		if (flag != null) {
			config.put(ConfigKeys.IGNORE_SUBSCRIPTION_BILLING_UNAVAILABLE, flag);
		}
		SubscriptionTolerantBilling tolerant = new SubscriptionTolerantBilling(store);
		tolerant.setSdkContext(new SdkContext(null, null, new SdkConfiguration(config), "store"));
		return tolerant;
	}

	private static void assertRethrown(SubscriptionTolerantBilling tolerant, ItemType type) throws Exception {
		for (String call : Arrays.asList("queryPurchases", "queryItemDetails", "isBillingSupported")) {
			try {
				if (call.equals("isBillingSupported")) {
					tolerant.isBillingSupported(type);
				} else {
					SubscriptionTolerantBilling.class.getMethod(call, ItemType.class, List.class)
							.invoke(tolerant, type, Arrays.asList("vip"));
				}
				fail(call + " should fail");
			} catch (BillingException expected) {
			} catch (InvocationTargetException expected) {
				assertTrue(expected.getCause() instanceof BillingException);
			}
		}
	}

	// --- StoreScopedBillingSpi ---

	/** A store that knows its own item ids only. */
	static class Store extends StoreBillingBase {
		final List<Object> asked = new ArrayList<Object>();
		PurchaseListener listener;

		@Override
		public String getProviderId() {
			return "amazon";
		}

		@Override
		public Map getPurchases(ItemType type, List ids) {
			asked.add(ids);
			Map purchases = new HashMap();
			purchases.put("store.coins", storePurchase("receipt-1"));
			return purchases;
		}

		@Override
		public Map getItemDetails(ItemType type, List ids) {
			asked.add(ids);
			Map items = new HashMap();
			items.put("store.coins", new ItemImpl("store.coins", type, "1 EUR", "Coins", "Bag", 1000000L, "EUR"));
			return items;
		}

		@Override
		public Intent purchase(String id, ItemType type, String payload, Map extras, PurchaseListener listener) {
			asked.add(id);
			this.listener = listener;
			return null;
		}
	}

	private static PurchaseImpl storePurchase(String details) {
		return new PurchaseImpl(ItemType.IN_APP, "o-1", "store.coins", 5L, PurchaseState.PURCHASED, "p", "t-1", details);
	}

	@Test
	public void storeScopedSpiSpeaksStoreIdsToTheStoreAndAppIdsToTheCaller() throws Exception {
		Store store = new Store();
		StoreScopedBillingSpi scoped = new StoreScopedBillingSpi(new BillingSpiContext(store, "amazon"),
				new ItemIdMapper(Collections.singletonMap("amazon", Collections.singletonMap("coins", "store.coins"))));

		Map purchases = scoped.getPurchases(ItemType.IN_APP, Arrays.asList("coins", "ammo"));
		Purchase purchase = (Purchase) purchases.get("coins");
		assertEquals("coins", purchase.getItemId());
		assertEquals("receipt-1", ((PurchaseImpl) purchase).getDetails());
		Item item = (Item) scoped.getItemDetails(ItemType.IN_APP, Arrays.asList("coins")).get("coins");
		assertEquals("coins", item.getId());
		assertEquals("Coins", item.getTitle());

		final List<Purchase> reported = new ArrayList<Purchase>();
		scoped.purchase("coins", ItemType.IN_APP, "p", new HashMap(), new PurchaseListener() {
			public void onCancel() {
			}

			public void onError(BillingError error) {
			}

			public void onSuccess(Purchase p) {
				reported.add(p);
			}

			public void onPending(Purchase p) {
			}
		});
		store.listener.onSuccess(storeOwnPurchase());
		assertEquals(Arrays.asList(Arrays.asList("store.coins", "ammo"), Arrays.asList("store.coins"), "store.coins"), store.asked);
		assertEquals("coins", reported.get(0).getItemId());
		// A purchase that is not a PurchaseImpl has no store details.
		assertEquals("unknown", ((PurchaseImpl) reported.get(0)).getDetails());
	}

	/** A store's own purchase type (not a PurchaseImpl), answering as the store's purchase does. */
	private static Purchase storeOwnPurchase() {
		final Purchase p = storePurchase(null);
		return (Purchase) Proxy.newProxyInstance(StoreDecoratorsTest.class.getClassLoader(), new Class[] { Purchase.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						return method.invoke(p, args);
					}
				});
	}
}
