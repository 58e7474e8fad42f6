package com.solsalor.wrapper3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import android.content.Intent;

import com.solsalor.shared.SharedKeys;

import inlogic.android.app.HostContext;
import inlogic.android.app.Storage;
import inlogic.android.app.StoredValue;

@RunWith(RobolectricTestRunner.class)
public class WIntentServiceTest {

	private Storage storage;
	private WIntentService service;

	@Before
	public void setUp() throws Exception {
		WrapperContextTest.forgetInstance();
		WrapperContext.getInstance(new HostContext(RuntimeEnvironment.getApplication(),
				new WrapperContextTest.RecordingHost(new ArrayList<String>())));
		storage = SdkCore.getInstance().getPreferences();
		service = Robolectric.buildService(WIntentService.class).create().get();
	}

	@After
	public void tearDown() throws Exception {
		WrapperContextTest.forgetInstance();
	}

	private static Intent waitFor(int seconds) {
		return new Intent(RuntimeEnvironment.getApplication(), WIntentService.class)
				.putExtra(WIntentService.EXTRA_SECONDS, seconds);
	}

	private static boolean expiryLogged() {
		return !ShadowLog.getLogsForTag("RecordingHost").isEmpty();
	}

	@Test
	public void trialTimerFiresTheExpiryAfterItsDelay() {
		assertNull(storage.get(SharedKeys.TRIAL_STATE_KEY, StoredValue.NONE));
		long start = System.currentTimeMillis();

		service.onHandleIntent(waitFor(1));

		assertTrue(System.currentTimeMillis() - start >= 1000);
		assertEquals(Integer.valueOf(0), storage.get(SharedKeys.TRIAL_STATE_KEY, StoredValue.NONE).getInteger());
		assertTrue(expiryLogged());
	}

	@Test
	public void trialTimerStopsWithoutFiringWhenTheStoredTrialHasExpired() {
		storage.put(SharedKeys.TRIAL_STATE_KEY, new StoredValue(0));
		long start = System.currentTimeMillis();

		service.onDestroy();
		service.onHandleIntent(waitFor(5));

		assertTrue(System.currentTimeMillis() - start < 5000);
		assertTrue(!expiryLogged());
	}
}
