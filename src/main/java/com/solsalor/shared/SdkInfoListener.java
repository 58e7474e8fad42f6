package com.solsalor.shared;

/**
 * <p>
 * Listens for Environment updates.
 * </p>
 */
public interface SdkInfoListener {
    /**
     * <p>
     * This method is called, when the environment is updated.
     * </p>
     * 
     * @param sdkInfo
     *            the updated environment
     */
    void accept(SdkInfo sdkInfo);
}
