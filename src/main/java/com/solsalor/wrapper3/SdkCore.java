package com.solsalor.wrapper3;

import inlogic.android.app.Storage;

/**
 * The process-wide SDK core: holds the wrapper's storage (its preferences) once the wrapper
 * context has opened it.
 */
public final class SdkCore {

    private static SdkCore instance;

    private Storage preferences;

    private SdkCore() {
    }

    public static synchronized SdkCore getInstance() {
        if (instance == null) {
            instance = new SdkCore();
        }
        return instance;
    }

    public synchronized void setPreferences(Storage preferences) {
        this.preferences = preferences;
    }

    public synchronized Storage getPreferences() {
        if (preferences == null) {
            throw new IllegalStateException("The wrapper storage is not open yet");
        }
        return preferences;
    }
}
