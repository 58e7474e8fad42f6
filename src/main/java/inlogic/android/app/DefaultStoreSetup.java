package inlogic.android.app;

/**
 * The set-up of a store.
 */
public class DefaultStoreSetup {
}
