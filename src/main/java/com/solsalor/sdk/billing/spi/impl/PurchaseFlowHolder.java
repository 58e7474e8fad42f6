/*
 * Holds one package-wide purchase activity delegate in a static field.
 */
package com.solsalor.sdk.billing.spi.impl;

class PurchaseFlowHolder {
    static PurchaseActivityDelegate handler;
}
