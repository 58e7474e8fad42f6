package inlogic.android.app;

/**
 * Billing platform initialisation with every catalogue source.
 */
public class DefaultInitialisationConfig {
}
