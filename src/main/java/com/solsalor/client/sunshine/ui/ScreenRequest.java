/*
 * Identifies a screen by the module it belongs to and by its own id.
 */
package com.solsalor.client.sunshine.ui;

public interface ScreenRequest {
	public String getScreenId();
	public String getModuleId();
}
