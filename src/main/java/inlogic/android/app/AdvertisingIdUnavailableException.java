package inlogic.android.app;

/**
 * The advertising id could not be had (no Google Play services, or the lookup failed).
 */
public class AdvertisingIdUnavailableException extends Exception {

	private static final long serialVersionUID = 1L;

	public AdvertisingIdUnavailableException() {
		super("advertising id unavailable");
	}
}
