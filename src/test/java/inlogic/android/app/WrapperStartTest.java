package inlogic.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import android.os.Bundle;

import com.solsalor.wrapper3.Wrapper;
import com.solsalor.wrapper3.WrapperContext;
import com.solsalor.wrapper3.WrapperContextTest;

@RunWith(MidletTestRunner.class)
public class WrapperStartTest {

	@After
	public void tearDown() throws Exception {
		WrapperContextTest.forgetInstance();
	}

	@Test
	public void theGameStartCreatesTheWrapperContextOnceWithTheActivityAsHost() throws Exception {
		WrapperContextTest.forgetInstance();
		assertThrows(IllegalStateException.class, WrapperContext::requireInstance);

		TestMidlet.host().create();
		Wrapper started = WrapperContext.requireInstance();
		ActivityController<InlogicMidletActivity> again = TestMidlet.host().create();
		assertSame(started, WrapperContext.requireInstance());

		final List<String> events = new ArrayList<String>();
		started.getSystemEvents().addListener(new SystemEvents.Listener() {
			@Override
			public void onSystemEvent(String event, Bundle params) {
				events.add(event);
			}
		});
		// the activity's start and stop are a session: the context casts its host, the game's
		// activity, to SessionListener, then tells the promotions, which post the system events
		again.start();
		again.stop();
		assertEquals(List.of(SystemEvents.SESSION_START, SystemEvents.SESSION_STOP), events);
	}
}
