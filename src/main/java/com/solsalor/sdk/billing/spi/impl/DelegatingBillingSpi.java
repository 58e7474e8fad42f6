package com.solsalor.sdk.billing.spi.impl;

import android.content.Intent;

import com.solsalor.sdk.billing.ItemType;

import inlogic.android.app.BillingContext;
import inlogic.android.app.BillingException;
import inlogic.android.app.BillingSpiContext;
import inlogic.android.app.PurchaseListener;
import inlogic.android.app.SdkContext;
import inlogic.android.app.StateListener;

import java.util.List;
import java.util.Map;

/**
 * A store SPI that forwards every call to the delegate of its context, under the context's store
 * name.
 */
public abstract class DelegatingBillingSpi extends StoreBillingBase {

	protected final StoreBillingBase delegate;
	private final String storeName;

	protected DelegatingBillingSpi(BillingSpiContext context) {
		this.delegate = context.getDelegate();
		this.storeName = context.getStoreName();
	}

	@Override
	public String getProviderId() {
		return delegate.getProviderId();
	}

	@Override
	public String getStoreName() {
		return storeName;
	}

	@Override
	public void init(SdkContext sdkContext) {
		super.init(sdkContext);
		delegate.init(sdkContext);
	}

	@Override
	public void setBillingContext(BillingContext billingContext) {
		super.setBillingContext(billingContext);
		delegate.setBillingContext(billingContext);
	}

	@Override
	public void setPurchaseListener(PurchaseListener listener) {
		super.setPurchaseListener(listener);
		delegate.setPurchaseListener(listener);
	}

	@Override
	public void setStateListener(StateListener listener) {
		super.setStateListener(listener);
		delegate.setStateListener(listener);
	}

	@Override
	public Intent purchase(String itemId, ItemType itemType, String payload, Map extras,
			PurchaseListener listener) throws BillingException {
		return delegate.purchase(itemId, itemType, payload, extras, listener);
	}

	@Override
	public boolean supportsBilling(ItemType itemType) throws BillingException {
		return delegate.supportsBilling(itemType);
	}

	@Override
	public Map getItemDetails(ItemType itemType, List itemIds) throws BillingException {
		return delegate.getItemDetails(itemType, itemIds);
	}

	@Override
	public Map getPurchases(ItemType itemType, List itemIds) throws BillingException {
		return delegate.getPurchases(itemType, itemIds);
	}

	@Override
	public void consumePurchase(String token) throws BillingException {
		delegate.consumePurchase(token);
	}
}
