package com.solsalor.shared;

/**
 * <p>Invokes a callback passing in the given argument.</p>
 */
public interface Callback {
    /**
     * <p>
     * Invokes the callback passing the given argument.
     * </p>
     * 
     * @param arg
     *            the argument
     */
    void accept(Object arg);
}
