package com.solsalor.shared;

/**
 * <p>
 * A tagged item (marker interface).
 * </p>
 */
public interface Tagged {
}
