/*
 * Shows module content either in a full-screen dialog or as the activity's whole content. show
 * asks the screen factory for the module's progressDialog screen and falls back to a centred
 * spinner if the factory rejects the ids. showScreen instead puts the requested screen straight
 * into the activity. The single dialog field ties show and dismiss together.
 */
package com.solsalor.client.sunshine.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solsalor.shared.sunshine.ui.ModuleConfig;

import inlogic.android.app.ScreenData;

public class ModuleScreen implements ModuleView {

	
	/**
	 * Only the latest dialog is kept. Calling show again closes the previous one first.
	 */
	private Dialog dialog;
	private final ScreenFactory screenFactory;
	
	public ModuleScreen(ScreenFactory screenFactory) {
		this.screenFactory = screenFactory;
	}

	/**
	 * Built without the factory; the spinner sits centred in a layout that fills the dialog.
	 */
	private View createProgressView(Activity activity) {
		RelativeLayout layout = new RelativeLayout(activity);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(params);

		View content = new ProgressBar(activity);
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		layout.addView(content, contentParams);

		return layout;
	}
	
	private ScreenRequest createRequest(String moduleId) {
		return new ProgressDialogRequest(this, moduleId);
	}
	
	private View createView(Activity activity, ModuleConfig moduleConfig) {
		View content;
		try {
			// Only IllegalArgumentException is caught; other failures in the factory or the view
			// propagate out of show.
			ScreenView view = screenFactory.createScreen(createRequest(moduleConfig.getModuleId()));
			ScreenData data = ScreenData.DEFAULT;
			content = view.createView(activity, moduleConfig, data);
		} catch (IllegalArgumentException e) {
			// no screen registered for this module, fall back to a plain spinner
			content = createProgressView(activity);
		}
		
		return content;
	}

	@Override
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void show(Activity activity, ModuleConfig moduleConfig) {
		
		dismiss();
		// The window feature must be requested before content is set at setContentView below,
		// because Android rejects it afterwards.
		dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		// The dialog is not cancelable, so back presses leave it open until dismiss is called.
		dialog.setCancelable(false);

		View view = createView(activity, moduleConfig);
		
		dialog.setContentView(view);
		dialog.show();
	}

	@Override
	public void showScreen(ScreenRequest request,
			ScreenData data,
			ModuleConfig moduleConfig, Activity activity) {
		
		// There is no fallback here: an unknown module or screen id throws straight to the caller.
		ScreenView screen = screenFactory.createScreen(request);
		View view = screen.createView(activity, moduleConfig, data);
		
		activity.setContentView(view);
	}

}
