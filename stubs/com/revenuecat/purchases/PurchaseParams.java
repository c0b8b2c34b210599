// Stand-in for RevenueCat's PurchaseParams (billing service, not rebuilt): what to buy.
package com.revenuecat.purchases;

import android.app.Activity;

public final class PurchaseParams {

    private PurchaseParams() {
    }

    public static final class Builder {

        public Builder(Activity activity, Package packageToPurchase) {
        }

        public PurchaseParams build() {
            return new PurchaseParams();
        }
    }
}
