package com.solsalor.shared;

/**
 * <p>
 * An item pointing to an id with a version.
 * </p>
 */
public interface VersionedItem {
    /**
     * <p>
     * Returns the version.
     * </p>
     * 
     * @return the version
     */
    Version getVersion();

    /**
     * Returns the id of the object.
     * 
     * @return the id of the object the item is representing
     */
    Integer getId();
}
