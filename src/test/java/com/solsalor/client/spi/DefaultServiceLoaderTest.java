package com.solsalor.client.spi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class DefaultServiceLoaderTest {

	private final ServiceLoader loader = new DefaultServiceLoader();

	@Test
	public void providerMapListsEachTypesProviders() {
		Map providers = loader.getProviders();
		assertEquals(new HashSet(Arrays.asList("interstitial", "analytics", "billing")), providers.keySet());
		assertEquals(new HashSet(Arrays.asList("inmobi", "chartboost", "vungle")), providers.get("interstitial"));
		assertEquals(new HashSet(Arrays.asList("paypal")), loader.getProviderNames("billing"));
		assertTrue(loader.getProviderNames("nothing").isEmpty());
	}

	@Test
	public void unknownTypeAndUnknownProviderAreRefused() {
		assertRefused("nothing", "flurry", "No providers found for type: 'nothing'");
		assertRefused("analytics", "nobody", "No factory class name found for provider: 'nobody'");
		try {
			loader.getServices("nothing");
			fail();
		} catch (ServiceException expected) {
		}
	}

	@Test
	public void providerWithoutFactoryClassIsRefused() {
		// No ad network factory ships with the project, so the loader cannot build one.
		assertRefused("interstitial", "vungle",
				"Could not create service via factory: 'com.solsalor.sdk.interstitial.vungle.VungleServiceFactory'");
	}

	private void assertRefused(String type, String provider, String message) {
		try {
			loader.getService(type, provider);
			fail("expected a ServiceException");
		} catch (ServiceException expected) {
			assertEquals(message, expected.getMessage());
		}
	}
}
