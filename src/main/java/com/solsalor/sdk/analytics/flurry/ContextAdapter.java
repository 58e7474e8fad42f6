package com.solsalor.sdk.analytics.flurry;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Adapter for Context objects, so that the same adapter instance can be
 * handed to Flurry when a session is started and ended.
 */
class ContextAdapter extends ContextWrapper {
	
	/**
	 * Constructor.
	 * @param adaptee Contexts to adapt
	 */
	ContextAdapter(Context adaptee) {
		super(adaptee);
		// Java requires super() to run first, so the null check comes after it; a null adaptee is
		// still rejected.
		if (adaptee == null) {
			throw new IllegalArgumentException("Context adaptee cannot be null!");
		}
	}
	
	@Override
	public String toString() {
		return this.getBaseContext().toString();
	}
}
