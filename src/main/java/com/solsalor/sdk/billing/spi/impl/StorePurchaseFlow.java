package com.solsalor.sdk.billing.spi.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.solsalor.sdk.billing.ItemType;
import com.solsalor.sdk.billing.Purchase;

import inlogic.android.app.BillingContext;
import inlogic.android.app.BillingException;
import inlogic.android.app.PurchaseListener;
import inlogic.android.app.SdkContext;

import java.util.Map;

/**
 * A store's own purchase flow, run by {@link PurchaseFlowHandler}.
 */
public interface StorePurchaseFlow {

	Intent initiatePurchase(String itemId, ItemType itemType, String payload, Map extras,
			PurchaseListener listener) throws BillingException;

	void setSdkContext(SdkContext sdkContext);

	void setBillingContext(BillingContext billingContext);

	void startPurchaseFlow(Activity activity, Parcelable flowParams);

	int getRequestCode();

	Purchase parsePurchase(Intent data) throws BillingException;
}
