/*
 * Looks up the skin to apply to a view, by that view's id.
 */
package com.solsalor.client.sunshine.ui;

import com.solsalor.shared.sunshine.ui.Skin;

public interface SkinProvider {
	public Skin getSkin(String viewId);
}
