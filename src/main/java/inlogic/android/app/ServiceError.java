package inlogic.android.app;

/**
 * A billing error raised by a billing service (the same value as {@link BillingErrorImpl}).
 */
public class ServiceError extends BillingErrorImpl {

	public ServiceError(ResponseType responseType) {
		super(responseType);
	}

	public ServiceError(ResponseType responseType, String message) {
		super(responseType, message);
	}

	public static ServiceError withMessage(String message) {
		return new ServiceError(ResponseType.ERROR, message);
	}
}
