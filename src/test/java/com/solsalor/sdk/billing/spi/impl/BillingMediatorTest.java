package com.solsalor.sdk.billing.spi.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.solsalor.client.spi.ServiceProvider;
import com.solsalor.sdk.billing.ItemType;
import com.solsalor.sdk.billing.PurchaseState;
import com.solsalor.shared.ServiceRegistryImpl;

import inlogic.android.app.BillingService;
import inlogic.android.app.BillingSpiException;
import inlogic.android.app.ConfigurationValidator;
import inlogic.android.app.ItemImpl;
import inlogic.android.app.ItemInventory;
import inlogic.android.app.ItemOffer;
import inlogic.android.app.PurchaseImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingMediatorTest {

	private final List<String> calls = new ArrayList<String>();
	private final List<String> validated = new ArrayList<String>();
	private BillingMediator mediator;

	@Before
	public void setUp() {
		ItemInventory inventory = new ItemInventory(Arrays.asList(offer("coins", "paypal"), offer("gems", "fortumo")));
		inventory.add(new PurchaseImpl(ItemType.IN_APP, "o-1", "gems", 1L, PurchaseState.PURCHASED, null, "token-gems", null));
		final HashSet<BillingService> services = new HashSet<BillingService>(Arrays.asList(provider("paypal"), provider("fortumo")));
		ServiceProvider loader = (ServiceProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { ServiceProvider.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return "billing".equals(args[0]) ? services : null;
					}
				});
		mediator = new BillingMediator(new ServiceRegistryImpl(), loader, new ConfigurationValidator() {
			public void validate(String providerName) {
				validated.add(providerName);
			}
		}, inventory);
	}

	@Test
	public void purchaseGoesToTheItemsProviderAndConsumeToThePurchasesProvider() throws Exception {
		mediator.startPurchase("coins", ItemType.IN_APP, "p", new HashMap(), null);
		mediator.startPurchase("gems", ItemType.IN_APP, "p", new HashMap(), null);
		mediator.consumePurchase("token-gems");

		assertEquals(Arrays.asList("paypal startPurchase coins", "fortumo startPurchase gems",
				"fortumo consumePurchase token-gems"), calls);
		assertEquals(new HashSet<String>(Arrays.asList("paypal", "fortumo")), new HashSet<String>(validated));
		assertEquals("fortumo", mediator.getProviderName());
	}

	@Test
	public void unknownItemAndUnknownPurchaseAreRefusedBeforeAnyProvider() {
		assertRefused("Couldn't find item with id 'ammo' for type 'IN_APP'", new Call() {
			public void run() throws Exception {
				mediator.startPurchase("ammo", ItemType.IN_APP, "p", new HashMap(), null);
			}
		});
		assertRefused("Couldn't find item with id 'coins' for type 'SUBSCRIPTION'", new Call() {
			public void run() throws Exception {
				mediator.startPurchase("coins", ItemType.SUBSCRIPTION, "p", new HashMap(), null);
			}
		});
		assertRefused("Couldn't find purchase with token 'token-coins'", new Call() {
			public void run() throws Exception {
				mediator.consumePurchase("token-coins");
			}
		});
		assertEquals(0, calls.size());
	}

	private interface Call {
		void run() throws Exception;
	}

	private void assertRefused(String message, Call call) {
		try {
			call.run();
			fail("expected a refusal");
		} catch (BillingSpiException expected) {
			assertEquals(message, expected.getError().getMessage());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static ItemOffer offer(String id, String provider) {
		return new ItemOffer(new ItemImpl(id, ItemType.IN_APP, "1 EUR", id, id, 1000000L, "EUR"), provider, "1");
	}

	/** A provider's billing service that records the purchase and consume calls it gets. */
	private BillingService provider(final String name) {
		return (BillingService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { BillingService.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("getProviderName")) {
							return name;
						}
						if (method.getName().equals("hashCode")) {
							return name.hashCode();
						}
						if (method.getName().equals("equals")) {
							return proxy == args[0];
						}
						calls.add(name + " " + method.getName() + " " + args[0]);
						return null;
					}
				});
	}
}
