package com.solsalor.sdk.billing.spi.impl;

/**
 * The activity delegate that runs a {@link BasePurchaseFlow} and reports its result.
 */
public interface PurchaseResultCallback extends PurchaseActivityDelegate {
}
