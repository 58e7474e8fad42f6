package inlogic.android.app;

/**
 * The configuration the remote config server holds for the app.
 */
public interface RemoteConfig {
}
