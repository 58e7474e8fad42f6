package inlogic.android.app;

import com.solsalor.sdk.billing.spi.impl.ExceptionConverter;
import com.solsalor.sdk.billing.spi.impl.PurchaseSession;

/**
 * Gives a purchase flow the purchase session, the inventory and the exception converter.
 */
public interface PurchaseManager {

	PurchaseSession getPurchaseSession();

	ItemInventory getInventory();

	ExceptionConverter getExceptionConverter();
}
