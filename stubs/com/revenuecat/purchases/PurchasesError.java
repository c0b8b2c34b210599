// Stand-in for RevenueCat's PurchasesError (billing service, not rebuilt).
package com.revenuecat.purchases;

public final class PurchasesError {

    private final String message;

    PurchasesError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
