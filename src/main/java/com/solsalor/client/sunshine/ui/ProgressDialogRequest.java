/*
 * Fixed request for the progressDialog screen of a given module, which ModuleScreen builds when it
 * shows its dialog.
 */
package com.solsalor.client.sunshine.ui;

class ProgressDialogRequest implements ScreenRequest {

	final ModuleScreen owner;
	final String moduleId;
	
	ProgressDialogRequest(ModuleScreen owner, String moduleId) {
		this.owner = owner;
		this.moduleId = moduleId;
	}
	
	@Override
	public String getScreenId() {
		return "progressDialog";
	}

	@Override
	public String getModuleId() {
		return moduleId;
	}

}
