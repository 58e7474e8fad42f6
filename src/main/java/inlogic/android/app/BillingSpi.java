package inlogic.android.app;

import android.content.Intent;

import com.solsalor.sdk.billing.ItemType;

import java.util.List;
import java.util.Map;

/**
 * A store integration.
 */
public interface BillingSpi {

	Intent initiatePurchase(String itemId, ItemType itemType, String payload, Map extras,
			PurchaseListener listener) throws BillingException;

	boolean isBillingSupported(ItemType itemType) throws BillingException;

	Map queryPurchases(ItemType itemType, List itemIds) throws BillingException;

	void consume(String token) throws BillingException;

	Map queryItemDetails(ItemType itemType, List itemIds) throws BillingException;

	String getStoreName();

	boolean isAvailable();

	boolean usesService();

	boolean bindService2();

	void unbindService2();

	void setSdkContext(SdkContext sdkContext);

	void setBillingContext(BillingContext billingContext);
}
