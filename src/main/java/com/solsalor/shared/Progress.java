package com.solsalor.shared;

/**
 * <p>
 * Represents a long running process.
 * </p>
 */
public interface Progress {
    /**
     * <p>
     * Sets the progress.
     * </p>
     * 
     * @param value
     *            the progress
     */
    void setProgress(int value);

    /**
     * <p>
     * Returns the progress.
     * </p>
     * 
     * @return the progress
     */
    int getProgress();
}
