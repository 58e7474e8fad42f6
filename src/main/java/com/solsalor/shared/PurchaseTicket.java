package com.solsalor.shared;

/**
 * A purchase request that a store's own payment flow completes (the store's ticket).
 */
public class PurchaseTicket extends PurchaseRequest {
}
