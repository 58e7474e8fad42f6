/*
 * A screen that reports its request and builds its Android view for an activity from module
 * configuration and screen data.
 */
package com.solsalor.client.sunshine.ui;

import android.app.Activity;
import android.view.View;

import com.solsalor.shared.sunshine.ui.ModuleConfig;

import inlogic.android.app.ScreenData;

public interface ScreenView {
	public ScreenRequest getRequest();
	public View createView(Activity activity, ModuleConfig moduleConfig, ScreenData data);
}
