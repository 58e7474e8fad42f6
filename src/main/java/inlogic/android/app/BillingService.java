package inlogic.android.app;

import android.content.Intent;

import com.solsalor.client.spi.Service;
import com.solsalor.sdk.billing.ItemType;

import java.util.List;
import java.util.Map;

/**
 * The app-facing billing service of a provider.
 */
public interface BillingService extends Service {

	Intent startPurchase(String itemId, ItemType itemType, String payload, Map extraParams,
			PurchaseCallback purchaseCallback) throws BillingSpiException;

	Map queryItemDetails(ItemType itemType, List itemIds) throws BillingSpiException;

	void consumePurchase(String purchaseToken) throws BillingSpiException;

	boolean isBillingSupported();

	boolean isItemTypeSupported(ItemType itemType) throws BillingSpiException;

	String getProviderName();

	Map queryPurchases(ItemType itemType, List itemIds) throws BillingSpiException;

	boolean isStarted();

	void dispose();

	boolean isStandalone();

	/** A billing service is named by its provider. */
	@Override
	default String getName() {
		return getProviderName();
	}
}
