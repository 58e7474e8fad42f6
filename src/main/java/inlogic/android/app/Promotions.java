package inlogic.android.app;

/**
 * The host's promotions; they follow the sessions.
 */
public interface Promotions extends SessionListener {
}
