package com.solsalor.sdk.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.solsalor.shared.ServiceKeys;
import com.solsalor.shared.ServiceRegistry;
import com.solsalor.wrapper3.WrapperContextTest;

import inlogic.android.app.AdvertisingIdConsumer;
import inlogic.android.app.DefaultInterstitialService;
import inlogic.android.app.HostContext;
import inlogic.android.app.InlogicMidletActivity;
import inlogic.android.app.MidletTestRunner;
import inlogic.android.app.SdkContextHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(MidletTestRunner.class)
public class InterstitialsTest {

	/** Writes down what the registry's injectors hand it. */
	static class Consumer implements AdsContextConsumer, AdvertisingIdConsumer {
		final List<Object> received = new ArrayList<Object>();

		@Override
		public void provideContext(InterstitialContext context) {
			received.add(context);
		}

		@Override
		public void setAdvertisingId(String advertisingId) {
			received.add(advertisingId);
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceRegistry registry;

	/** The host's start creates the wrapper context, which initialises the interstitials. */
	@Before
	public void startTheHost() throws Exception {
		forgetInstances();
		Robolectric.buildActivity(InlogicMidletActivity.class).create();
		registry = SdkContextHolder.get().getServiceRegistry();
	}

	@After
	public void forgetInstances() throws Exception {
		Field field = InterstitialContextImpl.class.getDeclaredField("instance");
		field.setAccessible(true);
		field.set(null, null);
		SdkContextHolder.set(null);
		WrapperContextTest.forgetInstance();
	}

	@Test
	public void theHostsStartRegistersTheServiceAndBothInjectorsOnce() throws Exception {
		InterstitialContext context = InterstitialContextImpl.requireInstance();
		Interstitials.initialize(new HostContext(app, null));
		assertSame(context, InterstitialContextImpl.requireInstance());
		assertSame(DefaultInterstitialService.class, registry.getTypeOf(ServiceKeys.INTERSTITIAL_SERVICE));

		Consumer consumer = publishFromAWorkerThread();
		assertEquals(2, consumer.received.size());
		assertSame(context, consumer.received.get(0));
	}

	@Test
	public void consumersGetTheAdvertisingIdOnlyWhereItIsAvailable() throws Exception {
		// Without Google Play services the id is unavailable, and the consumer gets "".
		assertEquals("", publishFromAWorkerThread().received.get(1));

		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		shadowOf(app.getPackageManager()).installPackage(gms);
		String id = (String) publishFromAWorkerThread().received.get(1);
		assertNotEquals("", id);
		assertEquals(id, publishFromAWorkerThread().received.get(1));
	}

	/** The advertising id is looked up off the main thread, as the blocking lookup needs. */
	private Consumer publishFromAWorkerThread() throws InterruptedException {
		final Consumer consumer = new Consumer();
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				registry.publish(consumer);
			}
		});
		worker.start();
		worker.join();
		return consumer;
	}
}
