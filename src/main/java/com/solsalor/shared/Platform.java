package com.solsalor.shared;

/**
 * Enumerates supported platforms.
 */
public enum Platform {
    /**
     * android
     */
    ANDROID,
    /**
     * an SDK
     */
    FLEXION_SDK;

    /**
     * <p>
     * Returns the platform with the given name.
     * </p>
     * 
     * @param name
     *            the name of the platform
     * @return the platform
     * @throws IllegalArgumentException
     *             if the name is not a valid name
     */
    public static Platform fromName(final String name) {
        // The name must match a constant exactly, case included; a null name throws
        // NullPointerException.
        return Platform.valueOf(Platform.class,
                name);
    }

    /**
     * <p>
     * Returns the a copy of all the platforms.
     * </p>
     * 
     * @return the platforms
     */
    public static Platform[] allValues() {
        // Callers may change the returned array without affecting the enum or other callers.
        return Platform.values().clone();
    }
}
