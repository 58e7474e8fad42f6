package com.solsalor.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.solsalor.client.spi.DefaultServiceLoader;
import com.solsalor.client.spi.ServiceBinder;
import com.solsalor.shared.ui.ViewStyle;

import inlogic.android.app.ProviderAware;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ServiceRegistryImplTest {

	private final ServiceRegistryImpl registry = new ServiceRegistryImpl();

	@Test
	public void registeredIdsResolveToClassesInstancesAndStores() {
		ItemStore store = new ItemStore() {
			public List query(SdkModule item) {
				return null;
			}

			public List queryWithParams(Map queryParams, SdkModule item) {
				return null;
			}

			public void remove(String id) {
			}
		};
		ViewStyle bold = new ViewStyle(3, "bold");
		registry.register(1, CharSequence.class);
		registry.registerWithSource(2, Number.class, store);
		registry.register(3, IdentifiedItem.class, bold);

		assertEquals(CharSequence.class, registry.resolveClass(1));
		assertEquals(Integer.valueOf(2), registry.getIdOfType(Number.class));
		assertSame(store, registry.getDataSource(2));
		// With an instance the type is the instance's class, without one the registered class.
		assertEquals(ViewStyle.class, registry.getTypeOf(3));
		assertEquals(ViewStyle.class, registry.resolveType(3));
		assertEquals(Number.class, registry.getTypeOf(2));
		assertSame(bold, registry.getItem(3));
		assertNull(registry.getItem(1));
		assertNull(registry.resolveClass(99));
		assertNull(registry.getDataSource(1));
	}

	@Test
	public void publishedObjectsReachEverySubscriberIncludingLaterOnes() {
		List early = new ArrayList();
		List late = new ArrayList();
		registry.subscribe(early::add);
		registry.register(7, Object.class, "service");
		registry.publish("event");
		registry.subscribe(late::add);
		registry.publish("after");

		assertEquals(Arrays.asList("service", "event", "after"), early);
		assertEquals(Arrays.asList("service", "event", "after"), late);
	}

	@Test
	public void binderAndDispatcherHandProvidersAndEnvironmentToPublishedObjects() {
		SdkInfo environment = new SdkInfo() {
			public Version getVersion() {
				return Version.VERSION_LATEST;
			}

			public Platform getPlatform() {
				return null;
			}
		};
		registry.setEnvironment(environment);
		registry.subscribe(new ServiceBinder(new DefaultServiceLoader()));
		registry.subscribe(new ResultDispatcher(registry));

		final Map[] providers = new Map[1];
		final SdkInfo[] received = new SdkInfo[1];
		registry.publish((ProviderAware) p -> providers[0] = p);
		registry.publish((SdkInfoListener) info -> received[0] = info);

		assertEquals(Arrays.asList("paypal"), new ArrayList((java.util.Set) providers[0].get("billing")));
		assertSame(environment, received[0]);
	}
}
