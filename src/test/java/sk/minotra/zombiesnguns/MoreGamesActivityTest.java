package sk.minotra.zombiesnguns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import inlogic.android.app.MidletTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sk.minotra.zombiechase3.androidopera.R;

@RunWith(MidletTestRunner.class)
public class MoreGamesActivityTest {

	@Test
	public void refusedLicenceTellsTheUserAndEndsTheActivity() {
		MoreGamesActivity a = Robolectric.buildActivity(MoreGamesActivity.class).setup().get();
		assertTrue(a.isFinishing());
		assertEquals(a.getString(R.string.licence_refused), ShadowToast.getTextOfLatestToast());
		assertNull(a.findViewById(R.id.webView1));
	}

	@Test
	public void moreGamesLayoutHasTheIdsOfCR() {
		assertEquals(CR.layout.more_games_layout, R.layout.more_games_layout);
		assertEquals(CR.id.webView1, R.id.webView1);
		View v = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(CR.layout.more_games_layout, null);
		assertTrue(v.findViewById(CR.id.webView1) instanceof WebView);
	}
}
