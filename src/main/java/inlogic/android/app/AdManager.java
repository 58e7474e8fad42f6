package inlogic.android.app;

/**
 * The wrapper's ads.
 */
public interface AdManager {
}
