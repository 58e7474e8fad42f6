/*
 * Contract for showing module content in a dismissable dialog, or for putting a requested screen
 * into an activity.
 */
package com.solsalor.client.sunshine.ui;

import android.app.Activity;

import com.solsalor.shared.sunshine.ui.ModuleConfig;

import inlogic.android.app.ScreenData;

public interface ModuleView {
	public void dismiss();

	public void show(Activity activity, ModuleConfig config);
	
	public void showScreen(ScreenRequest request, ScreenData data,
			ModuleConfig moduleConfig, Activity activity);
}
