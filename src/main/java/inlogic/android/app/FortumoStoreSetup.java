package inlogic.android.app;

/**
 * The set-up of the Fortumo store.
 */
public class FortumoStoreSetup extends DefaultStoreSetup {
}
