package inlogic.android.app;

/**
 * A part of {@link DefaultRemoteConfig}, which parses no configuration.
 */
public class ConfigParser {
}
