package inlogic.android.app;

/**
 * The network state seen by the wrapper.
 */
public interface Connectivity {
}
