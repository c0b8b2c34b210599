// Stand-in for RevenueCat's Offering (billing service, not rebuilt): the packages on offer.
package com.revenuecat.purchases;

import java.util.List;

public final class Offering {

    private final List<Package> availablePackages;

    Offering(List<Package> availablePackages) {
        this.availablePackages = availablePackages;
    }

    public List<Package> getAvailablePackages() {
        return availablePackages;
    }
}
