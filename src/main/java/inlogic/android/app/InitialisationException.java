package inlogic.android.app;

/**
 * An analytics service could not be initialised.
 */
public class InitialisationException extends Exception {

	private static final long serialVersionUID = 1L;

	public InitialisationException(String message) {
		super(message);
	}
}
