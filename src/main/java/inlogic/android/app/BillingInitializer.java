package inlogic.android.app;

/**
 * Configures a store with its set-up.
 */
public interface BillingInitializer {

	void configure(DefaultStoreSetup setup) throws Exception;
}
