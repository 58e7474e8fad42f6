package inlogic.android.app;

/**
 * Install attribution.
 */
public interface InstallTracker {
}
