package com.solsalor.wrapper3;

/**
 * Notified when the wrapper is ready.
 */
public interface WrapperListener {

    /**
     * Receives the wrapper instance once it is ready for use.
     */
    public void onWrapperReady(final Wrapper wrapper);
}
