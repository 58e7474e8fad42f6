package inlogic.android.app;

import java.util.Set;

/**
 * Billing platform initialisation restricted to the named catalogue sources.
 */
public class CatalogInitialisationConfig extends DefaultInitialisationConfig {
	public Set<String> requestedCatalogSources;
}
