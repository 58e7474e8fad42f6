/*
 * Serves screen views from a fixed table that holds one module with three screens, each keyed by
 * its id. The views are built once in the constructor, and the same instance is returned for every
 * matching request.
 */
package com.solsalor.client.sunshine.ui;

import inlogic.android.app.ProgressDialogScreen;
import inlogic.android.app.NativeUpdateScreen;
import inlogic.android.app.DownloadStartedScreen;

import java.util.HashMap;
import java.util.Map;

public class DefaultScreenFactory implements ScreenFactory {

	private final Map screens;
	
	public DefaultScreenFactory() {
		screens = new HashMap();
		screens.put("flexion-interstitial", new HashMap());
		((Map) screens.get("flexion-interstitial")).put("progressDialog", new ProgressDialogScreen());
		((Map) screens.get("flexion-interstitial")).put("nativeUpdate", new NativeUpdateScreen());
		((Map) screens.get("flexion-interstitial")).put("downloadStarted", new DownloadStartedScreen());
	}
	
	@Override
	public ScreenView createScreen(ScreenRequest request) {
		String moduleId = request.getModuleId();
		// An unknown module or screen id throws IllegalArgumentException, which ModuleScreen
		// catches so it can fall back to a plain spinner.
		if (!screens.containsKey(moduleId)) {
			throw new IllegalArgumentException("Module with id '" + moduleId + "' does not exist!");
		}
		String screenId = request.getScreenId();
		Map module = (Map) screens.get(moduleId);
		if (!module.containsKey(screenId)) {
			throw new IllegalArgumentException("Screen with id '" + screenId + "' does not exist!");
		}
		
		return (ScreenView) ((Map) screens.get(moduleId)).get(screenId);
	}

}
