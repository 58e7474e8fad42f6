package com.solsalor.shared;

/**
 * <p>
 * Ids under which services are registered in the {@link ServiceRegistry} (group 0xF1, byte 2).
 * </p>
 */
public interface ServiceKeys {
    Integer INTERSTITIAL_SERVICE = 0x00F10001;
}
