package com.solsalor.wrapper3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Bundle;

import inlogic.android.app.FallbackPurchaseGateway;
import inlogic.android.app.HostContext;
import inlogic.android.app.SessionListener;
import inlogic.android.app.SystemEvents;

@RunWith(RobolectricTestRunner.class)
public class WrapperContextTest {

	/** A host that writes down the session calls it hears, in order, into a shared log. */
	public static class RecordingHost implements SessionListener {
		final List<String> log;

		public RecordingHost(List<String> log) {
			this.log = log;
		}

		@Override
		public void onSessionStart(Bundle params) {
			log.add("host start " + params.getString("id"));
		}

		@Override
		public void onSessionStop(Bundle params) {
			log.add("host stop " + params.getString("id"));
		}
	}

	/** The process-wide context is a singleton: each test starts without one. */
	public static void forgetInstance() throws Exception {
		Field field = WrapperContext.class.getDeclaredField("instance");
		field.setAccessible(true);
		field.set(null, null);
	}

	private final List<String> log = new ArrayList<String>();
	private Wrapper wrapper;

	@Before
	public void setUp() throws Exception {
		forgetInstance();
		wrapper = WrapperContext.getInstance(
				new HostContext(RuntimeEnvironment.getApplication(), new RecordingHost(log)));
	}

	@After
	public void tearDown() throws Exception {
		forgetInstance();
	}

	@Test
	public void sessionStartAndStopReachTheHostThenThePromotions() {
		wrapper.getSystemEvents().addListener(new SystemEvents.Listener() {
			@Override
			public void onSystemEvent(String event, Bundle params) {
				log.add("promotions " + event + " " + params.getString("id"));
			}
		});
		Bundle params = new Bundle();
		params.putString("id", "s1");

		wrapper.onSessionStart(params);
		wrapper.onSessionStop(params);

		assertEquals(List.of("host start s1", "promotions " + SystemEvents.SESSION_START + " s1",
				"host stop s1", "promotions " + SystemEvents.SESSION_STOP + " s1"), log);
	}

	@Test
	public void purchaseGatewayFallsBackWhileNoPlatformIsAvailable() {
		assertTrue(wrapper.getPurchaseGateway() instanceof FallbackPurchaseGateway);
		assertSame(wrapper.getPurchaseGateway(), wrapper.getPurchaseGateway());
	}
}
