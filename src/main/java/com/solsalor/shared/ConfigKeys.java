package com.solsalor.shared;

/**
 * <p>
 * Keys of the SDK configuration values.
 * </p>
 */
public interface ConfigKeys {
    /**
     * The response code a bound store service answers with when it is ready.
     */
    String RESPONSE_CODE = "responseCode";
    /**
     * "true" lets a store whose subscriptions are unavailable still serve in-app items.
     */
    String IGNORE_SUBSCRIPTION_BILLING_UNAVAILABLE = "ignoreSubscriptionBillingUnavailable";
}
