package com.solsalor.shared;

/**
 * <p>
 * An identifiable item.
 * </p>
 */
public interface Identifiable {
    /**
     * <p>
     * Returns the id of this item.
     * </p>
     * 
     * @return the id of this item
     */
    Integer getId();
}
