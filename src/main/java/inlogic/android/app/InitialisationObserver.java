package inlogic.android.app;

/**
 * Initialises the billing platform (loads the catalogue) with the given configuration.
 */
public interface InitialisationObserver {

	void initialise(DefaultInitialisationConfig config) throws Exception;
}
