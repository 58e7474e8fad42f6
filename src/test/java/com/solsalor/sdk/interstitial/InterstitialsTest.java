package com.solsalor.sdk.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;

import com.solsalor.shared.Callback;
import com.solsalor.shared.ServiceKeys;
import com.solsalor.shared.ServiceRegistry;

import inlogic.android.app.AdvertisingIdConsumer;
import inlogic.android.app.DefaultInterstitialService;
import inlogic.android.app.HostContext;
import inlogic.android.app.InterstitialService;
import inlogic.android.app.SdkContextHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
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

	@Before
	public void initialize() throws Exception {
		forgetInstances();
		Interstitials.initialize(new HostContext(app, null));
		registry = SdkContextHolder.get().getServiceRegistry();
	}

	@After
	public void forgetInstances() throws Exception {
		Field field = InterstitialContextImpl.class.getDeclaredField("instance");
		field.setAccessible(true);
		field.set(null, null);
		SdkContextHolder.set(null);
	}

	@Test
	public void initializeRegistersTheServiceAndBothInjectorsOnce() throws Exception {
		InterstitialContext context = InterstitialContextImpl.requireInstance();
		Interstitials.initialize(new HostContext(app, null));
		assertSame(context, InterstitialContextImpl.requireInstance());
		assertSame(DefaultInterstitialService.class, registry.getTypeOf(ServiceKeys.INTERSTITIAL_SERVICE));

		Consumer consumer = publishFromAWorkerThread();
		assertEquals(2, consumer.received.size());
		assertSame(context, consumer.received.get(0));

		// The registered service got the context too; with no ad network to be had it shows no ad.
		final List<InterstitialService> services = new ArrayList<InterstitialService>();
		registry.subscribe(new Callback() {
			@Override
			public void accept(Object published) {
				if (published instanceof InterstitialService) {
					services.add((InterstitialService) published);
				}
			}
		});
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		assertEquals(1, services.size());
		assertFalse(services.get(0).showInterstitial(activity));
		assertEquals(0, context.getInterstitialLoader().getNetworks().size());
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
