package inlogic.android.app;

/**
 * Follows one kind of click.
 */
public interface ClickFeature {
}
