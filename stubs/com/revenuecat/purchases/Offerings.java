// Stand-in for RevenueCat's Offerings (billing service, not rebuilt): the catalogue's offerings by id.
package com.revenuecat.purchases;

import java.util.Map;

public final class Offerings {

    private final Map<String, Offering> all;

    Offerings(Map<String, Offering> all) {
        this.all = all;
    }

    /** The offering with this id, or null. */
    public Offering get(String identifier) {
        return all.get(identifier);
    }
}
