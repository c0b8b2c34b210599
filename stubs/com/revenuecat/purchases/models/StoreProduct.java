// Stand-in for RevenueCat's StoreProduct (billing service, not rebuilt): a product and its price.
package com.revenuecat.purchases.models;

public final class StoreProduct {

    private final Price price;

    public StoreProduct(Price price) {
        this.price = price;
    }

    public Price getPrice() {
        return price;
    }
}
