package com.solsalor.shared;

/**
 * <p>
 * An identifiable, transcodable item.
 * </p>
 */
public interface IdentifiedItem extends ITranscodable, Identifiable {
}
