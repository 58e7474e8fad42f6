package inlogic.android.app;

import android.content.Context;

import com.solsalor.sdk.billing.spi.impl.ExceptionConverter;
import com.solsalor.sdk.billing.spi.impl.PurchaseInitiator;
import com.solsalor.sdk.billing.spi.impl.PurchaseSession;
import com.solsalor.shared.PurchaseRequest;

import inlogic.android.app.remote.BillingPlatform;

/**
 * The billing side of one SDK instance: the purchase initiator (one purchase at a time), the
 * inventory, the billing platform and its active store. Purchase flows use it as their
 * {@link ContextProvider} and {@link PurchaseManager}.
 */
public class BillingContext implements ContextProvider, PurchaseManager, RequestSender {

	private final SdkContext sdkContext;
	private final ItemInventory inventory;
	private final BillingPlatform platform;
	private final PurchaseInitiator purchaseInitiator;
	private final StoreManager storeManager;
	private final ExceptionConverter exceptionConverter = new ExceptionConverter();

	public BillingContext(SdkContext sdkContext, ItemInventory inventory, BillingPlatform platform) {
		this.sdkContext = sdkContext;
		this.inventory = inventory;
		this.platform = platform;
		this.purchaseInitiator = new PurchaseInitiator(sdkContext);
		this.storeManager = new StoreManager(platform, this);
	}

	public PurchaseInitiator getPurchaseInitiator() {
		return purchaseInitiator;
	}

	/** The session of the purchase underway; a new one is begun when none is. */
	@Override
	public synchronized PurchaseSession getPurchaseSession() {
		try {
			return purchaseInitiator.getSession();
		} catch (IllegalStateException none) {
			purchaseInitiator.beginPurchase(null);
			return purchaseInitiator.getSession();
		}
	}

	@Override
	public ItemInventory getInventory() {
		return inventory;
	}

	@Override
	public ExceptionConverter getExceptionConverter() {
		return exceptionConverter;
	}

	@Override
	public Context getContext() {
		return sdkContext.getContext();
	}

	@Override
	public RequestSender getRequestSender() {
		return this;
	}

	public StoreManager getStoreManager() {
		return storeManager;
	}

	public BillingPlatform getPlatform() {
		return platform;
	}

	/** Sends the request to the platform and records its request id on the current purchase. */
	@Override
	public void send(PurchaseRequest request) {
		int requestId = platform.submit(request);
		getPurchaseSession().getCurrentPurchase().setFlexionRequestId(Integer.valueOf(requestId));
	}
}
