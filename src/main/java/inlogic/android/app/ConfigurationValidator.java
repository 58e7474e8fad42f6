package inlogic.android.app;

/**
 * Checks that a billing provider is configured for use; an unchecked exception refuses it.
 */
public interface ConfigurationValidator {

	void validate(String providerName);
}
