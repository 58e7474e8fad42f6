package com.solsalor.shared;

/**
 * <p>
 * Type ids of the flow actions on the wire and the game config key of the config id. The ids
 * use group 0xF0 (byte 2), which no group of {@link Codes} takes.
 * </p>
 */
public interface Constants {
    Integer DISPATCH_EVENT_ACTION_ID = 0x00F00001;
    Integer INTERSTITIAL_IDENTIFY_ACTION_ID = 0x00F00002;
    Integer SET_SESSION_ATTRIBUTE_ACTION_ID = 0x00F00003;

    String CONFIG_ID_KEY = "configId";
}
