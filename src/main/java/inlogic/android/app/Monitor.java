package inlogic.android.app;

/**
 * Watches one kind of the host's activity.
 */
public interface Monitor {
}
