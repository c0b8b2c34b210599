// Stand-in for RevenueCat's Purchases client (billing service, not rebuilt here). It answers
// unpaid: offerings come from a catalogue that only a test or the run harness sets (empty by
// default), a purchase ends in a PurchasesError and a restore finds no active entitlement, unless
// a test's own call (the *ForTesting methods) sets them otherwise. Callbacks run on the main
// thread, after the call returns.
package com.revenuecat.purchases;

import android.os.Handler;
import android.os.Looper;

import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.Price;
import com.revenuecat.purchases.models.StoreProduct;
import com.revenuecat.purchases.models.StoreTransaction;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Purchases {

    private static final Purchases SHARED = new Purchases();

    private final Map<String, Offering> catalogue = new LinkedHashMap<>();
    private final Set<String> activeEntitlements = new LinkedHashSet<>();
    private String nextPurchaseEntitlement;

    private Purchases() {
    }

    /**
     * Always answers here, while the real getSharedInstance throws until Purchases.configure has
     * set up the instance.
     */
    public static Purchases getSharedInstance() {
        return SHARED;
    }

    public void getOfferings(ReceiveOfferingsCallback callback) {
        Offerings offerings;
        synchronized (this) {
            offerings = new Offerings(new LinkedHashMap<>(catalogue));
        }
        post(() -> callback.onReceived(offerings));
    }

    public void purchase(PurchaseParams params, PurchaseCallback callback) {
        String entitlement;
        synchronized (this) {
            entitlement = nextPurchaseEntitlement;
            nextPurchaseEntitlement = null;
            if (entitlement != null) {
                activeEntitlements.add(entitlement);
            }
        }
        if (entitlement == null) {
            post(() -> callback.onError(new PurchasesError("The store is not available: nothing was bought"), false));
        } else {
            CustomerInfo info = customerInfo();
            post(() -> callback.onCompleted(new StoreTransaction(), info));
        }
    }

    public void restorePurchases(ReceiveCustomerInfoCallback callback) {
        CustomerInfo info = customerInfo();
        post(() -> callback.onReceived(info));
    }

    private synchronized CustomerInfo customerInfo() {
        Map<String, EntitlementInfo> active = new LinkedHashMap<>();
        for (String id : activeEntitlements) {
            active.put(id, new EntitlementInfo());
        }
        return new CustomerInfo(new EntitlementInfos(active));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // ---- Test-only calls: nothing in the app calls these. ----

    /** Adds to the catalogue an offering holding one package at the given price. */
    public static void addOfferingForTesting(String offeringId, String formattedPrice) {
        synchronized (SHARED) {
            Package pack = new Package(new StoreProduct(new Price(formattedPrice)));
            SHARED.catalogue.put(offeringId, new Offering(Collections.singletonList(pack)));
        }
    }

    /** Lets the next purchase succeed; it then makes the entitlement active. */
    public static void setNextPurchasePaidForTesting(String entitlementId) {
        synchronized (SHARED) {
            SHARED.nextPurchaseEntitlement = entitlementId;
        }
    }

    /** Makes the entitlement active, as a restore then finds it. */
    public static void setEntitlementActiveForTesting(String entitlementId) {
        synchronized (SHARED) {
            SHARED.activeEntitlements.add(entitlementId);
        }
    }

    /** Back to the defaults: empty catalogue, unpaid purchase, no active entitlement. */
    public static void resetForTesting() {
        synchronized (SHARED) {
            SHARED.catalogue.clear();
            SHARED.activeEntitlements.clear();
            SHARED.nextPurchaseEntitlement = null;
        }
    }
}
