package com.solsalor.client.sunshine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsalor.shared.sunshine.flow.UpdateConfig;
import com.solsalor.shared.sunshine.ui.Image;
import com.solsalor.shared.sunshine.ui.Skin;

import inlogic.android.app.ScreenData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModuleScreenTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final ModuleScreen screen = new ModuleScreen(new DefaultScreenFactory());
	/** A model of the test's own, with texts and a colour UpdateConfig lacks: the screens must show these. */
	private final UpdateConfig config = new UpdateConfig() {
		@Override
		public Skin getSkin() {
			return new Skin() {
				public String getString(String key) {
					return "test " + key;
				}

				public int getColor(String key) {
					return 0x55123456;
				}

				public Image getImage(String key) {
					return null;
				}
			};
		}
	};

	@Test
	public void showPutsTheModulesProgressScreenInABlockingDialog() {
		screen.show(activity, config);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View content = dialog.findViewById(android.R.id.content);
		assertEquals(0x55123456, ((ColorDrawable) ((ViewGroup) content).getChildAt(0).getBackground()).getColor());
		assertEquals(1, find(content, ProgressBar.class).size());
		screen.dismiss();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void nativeUpdateScreenOpensTheUpdateUrl() {
		config.updateUrl = "http://127.0.0.1/game.apk";
		screen.showScreen(request("flexion-interstitial", "nativeUpdate"), ScreenData.DEFAULT, config, activity);

		View content = activity.findViewById(android.R.id.content);
		assertEquals("test update", find(content, TextView.class).get(0).getText());
		Button button = find(content, Button.class).get(0);
		assertEquals("test updateButton", button.getText());
		button.performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://127.0.0.1/game.apk", opened.getDataString());
	}

	@Test
	public void downloadStartedScreenClosesTheGame() {
		screen.showScreen(request("flexion-interstitial", "downloadStarted"), ScreenData.DEFAULT, config, activity);

		assertEquals("test download", find(activity.findViewById(android.R.id.content), TextView.class).get(0).getText());
		assertFalse(activity.isFinishing());
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unknownScreenFailsButShowFallsBackToASpinner() {
		try {
			screen.showScreen(request("flexion-interstitial", "nothing"), ScreenData.DEFAULT, config, activity);
			fail("expected IllegalArgumentException");
		} catch (IllegalArgumentException expected) {
			assertEquals("Screen with id 'nothing' does not exist!", expected.getMessage());
		}

		UpdateConfig otherModule = new UpdateConfig() {
			public String getModuleId() {
				return "other";
			}
		};
		screen.show(activity, otherModule);
		assertEquals(1, find(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), ProgressBar.class).size());
	}

	private static ScreenRequest request(final String moduleId, final String screenId) {
		return new ScreenRequest() {
			public String getScreenId() {
				return screenId;
			}

			public String getModuleId() {
				return moduleId;
			}
		};
	}

	private static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}
}
