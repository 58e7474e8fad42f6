package com.solsalor.sdk.analytics.flurry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.solsalor.client.spi.DefaultServiceLoader;

import flexion.com.flurry.android.FlurryAgent;

import inlogic.android.app.AnalyticsService;
import inlogic.android.app.InitialisationException;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlurryAnalyticServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void serviceFromTheLoaderRunsASessionWithATimedEvent() throws Exception {
		AnalyticsService flurry = (AnalyticsService) new DefaultServiceLoader().getService("analytics", "flurry");
		flurry.initialise(app);
		int sessions = FlurryAgent.getSessionCount();

		flurry.startSession(app);
		flurry.logEvent("level_played", Collections.singletonMap("level", "3"), true);
		assertEquals(sessions + 1, FlurryAgent.getSessionCount());
		assertTrue(FlurryAgent.isTimedEventRunning("level_played"));
		assertTrue(FlurryAgent.getRecord().contains("event level_played {level=3} timed"));

		flurry.endTimedEvent("level_played");
		// The end reaches Flurry with the same context adapter as the start, so the session closes.
		flurry.endSession(app);
		assertFalse(FlurryAgent.isTimedEventRunning("level_played"));
		assertEquals(sessions, FlurryAgent.getSessionCount());
		assertTrue(FlurryAgent.getRecord().contains("init local-flurry-key"));
	}

	@Test
	public void missingApiKeyFailsInitialisation() {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.remove("flurryApiKey");
		try {
			new FlurryAnalyticService().initialise(app);
			fail("expected an InitialisationException");
		} catch (InitialisationException expected) {
			assertEquals("failed to read flurry api key from manifest", expected.getMessage());
		}
	}
}
