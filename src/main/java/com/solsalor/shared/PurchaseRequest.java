package com.solsalor.shared;

/**
 * A request sent to the billing platform to start a purchase.
 */
public class PurchaseRequest {
}
