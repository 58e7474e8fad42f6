package com.solsalor.shared;

/**
 * <p>
 * Keys of the values the SDK keeps in its shared preferences.
 * </p>
 */
public interface SharedKeys {
    /**
     * The free-trial state (0 = the trial has expired).
     */
    String TRIAL_STATE_KEY = "trialState";
}
