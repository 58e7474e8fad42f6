package inlogic.android.app;

import com.solsalor.sdk.billing.spi.impl.StoreBillingBase;

/**
 * The store SPI a decorator forwards to, and the name of the store it serves.
 */
public class BillingSpiContext {

	private final StoreBillingBase delegate;
	private final String storeName;

	public BillingSpiContext(StoreBillingBase delegate, String storeName) {
		this.delegate = delegate;
		this.storeName = storeName;
	}

	public StoreBillingBase getDelegate() {
		return delegate;
	}

	public String getStoreName() {
		return storeName;
	}
}
