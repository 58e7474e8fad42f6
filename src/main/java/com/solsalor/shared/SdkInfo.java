package com.solsalor.shared;

/**
 * <p>
 * Flexion Environment properties.
 * </p>
 */
public interface SdkInfo {
    /**
     * <p>
     * Returns the version of the Flexion SDK.
     * </p>
     * 
     * @return the version of the Flexion SDK
     */
    Version getVersion();

    /**
     * <p>
     * Returns the platform of or the platform underneath the SDK.
     * </p>
     * 
     * @return the platform of or the platform underneath the SDK
     */
    Platform getPlatform();
}
