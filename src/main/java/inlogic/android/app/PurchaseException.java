package inlogic.android.app;

/**
 * A purchase could not be started or completed.
 */
public class PurchaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public PurchaseException(String message) {
		super(message);
	}
}
