// Stand-in for RevenueCat's EntitlementInfos (billing service, not rebuilt).
package com.revenuecat.purchases;

import java.util.Collections;
import java.util.Map;

public final class EntitlementInfos {

    private final Map<String, EntitlementInfo> active;

    EntitlementInfos(Map<String, EntitlementInfo> active) {
        this.active = Collections.unmodifiableMap(active);
    }

    /** The active entitlements by id. */
    public Map<String, EntitlementInfo> getActive() {
        return active;
    }
}
