// Stand-in for RevenueCat's EntitlementInfo (billing service, not rebuilt): one entitlement.
package com.revenuecat.purchases;

public final class EntitlementInfo {

    EntitlementInfo() {
    }
}
