/*
 * Returns the screen view that matches a request's module and screen ids.
 */
package com.solsalor.client.sunshine.ui;

public interface ScreenFactory {
	public ScreenView createScreen(ScreenRequest request);
}
