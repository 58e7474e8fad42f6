package com.solsalor.shared;

/**
 * <p>
 * Masks for bit level messaging.
 * </p>
 */
public interface FlagMasks {
    /**
     * mask for the high nibble
     */
    int MASK_HIGH_NIBBLE = 0xF0000000;
    /**
     * mask for the second nibble
     */
    int MASK_SECOND_NIBBLE = 0x0F000000;
    /**
     * mask for the second byte (from right)
     */
    int MASK_BYTE_2 = 0x00FF0000;
    /**
     * mask for the first byte (from right)
     */
    int MASK_BYTE_1 = 0x0000FF00;
    /**
     * mask for the zeroth byte (from right)
     */
    int MASK_BYTE_0 = 0x000000FF;
    /**
     * Flag: bit 28
     */
    int FLAG_BIT_28 = 0x10000000;
    /**
     * Flag: bit 29
     */
    int FLAG_BIT_29 = 0x20000000;
    /**
     * Flag: bit 30
     */
    int FLAG_BIT_30 = 0x40000000;
}
