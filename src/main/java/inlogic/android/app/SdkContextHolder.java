package inlogic.android.app;

/**
 * The process-wide SDK context. It is empty until the SDK is started, and again after the
 * process is recreated.
 */
public final class SdkContextHolder {

	private static SdkContext context;

	private SdkContextHolder() {
	}

	public static synchronized void set(SdkContext sdkContext) {
		context = sdkContext;
	}

	public static synchronized SdkContext get() {
		return context;
	}

	public static synchronized boolean hasContext() {
		return context != null;
	}
}
