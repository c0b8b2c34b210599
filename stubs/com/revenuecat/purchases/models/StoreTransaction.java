// Stand-in for RevenueCat's StoreTransaction (billing service, not rebuilt): a finished purchase.
package com.revenuecat.purchases.models;

/**
 * Holds no purchase data, unlike RevenueCat's, which carries product IDs.
 */
public final class StoreTransaction {

    public StoreTransaction() {
    }
}
