package inlogic.android.app;

/**
 * The host's data store.
 */
public interface DataStore {
}
