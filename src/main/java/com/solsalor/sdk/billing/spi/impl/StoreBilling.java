package com.solsalor.sdk.billing.spi.impl;

import inlogic.android.app.BillingSpi;

/**
 * A concrete store integration (bound-service stores implement it on an
 * {@link AbstractStoreBillingSpi}).
 */
public interface StoreBilling extends BillingSpi {
}
