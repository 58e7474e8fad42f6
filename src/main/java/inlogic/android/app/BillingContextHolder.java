package inlogic.android.app;

/**
 * The process-wide billing context. It is empty until billing is started, and again after the
 * process is recreated.
 */
public final class BillingContextHolder {

	private static BillingContext context;

	private BillingContextHolder() {
	}

	public static synchronized void set(BillingContext billingContext) {
		context = billingContext;
	}

	public static synchronized BillingContext get() {
		return context;
	}

	public static synchronized boolean hasContext() {
		return context != null;
	}
}
