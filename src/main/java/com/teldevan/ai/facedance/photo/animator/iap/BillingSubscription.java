/*
 * Runs subscription purchases and restores through RevenueCat's shared instance. A purchase
 * fetches the offerings, picks the offering named by the plan id and buys its first package. A
 * restore checks for any active entitlement. Both successes end in setPremium, which saves the
 * premium flag and switches ads off. Errors are only logged, apart from a toast when the offering
 * is missing or empty.
 */
package com.teldevan.ai.facedance.photo.animator.iap;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.StoreTransaction;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;

/**
 * Subscription billing of the Premium screen, through RevenueCat like PremiumCat: a plan id names
 * the offering whose first package is bought. A purchase or a restore that finds an active
 * entitlement stores the premium flag (Photo_Suit_S_Pref/GO_PREMIUM) that the Splash reads back,
 * and switches the ads off.
 */
public class BillingSubscription {
    private static final String TAG = "BillingSubscription";
    /**
     * Used for the toast and for the preferences that setPremium writes.
     */
    private final Context context;

    public BillingSubscription(Context context, Activity activity) {
        this.context = context;
    }

    /**
     * productId is used as the offering identifier, not a store product id. from is used only in
     * the success log.
     */
    public void getBillingConnection(Activity activity, String productId, String from) {
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onReceived(Offerings offerings) {
                // Null when the fetched offerings have no offering with this identifier.
                Offering offering = offerings.get(productId);
                if (offering == null || offering.getAvailablePackages().isEmpty()) {
                    Toast.makeText(context, "Unable to initiate purchase. Please try again.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Always buys the first available package, so the order of packages in the
                // offering decides which plan is sold.
                Purchases.getSharedInstance().purchase(
                        new PurchaseParams.Builder(activity, offering.getAvailablePackages().get(0)).build(),
                        new PurchaseCallback() {
                            @Override
                            public void onCompleted(StoreTransaction storeTransaction, CustomerInfo customerInfo) {
                                Log.d(TAG, "Purchased " + productId + " from " + from);
                                // The flag is stored before the screen closes, so the screen the
                                // user returns to, and the next launch, already see premium.
                                setPremium();
                                activity.finish();
                            }

                            @Override
                            public void onError(PurchasesError error, boolean userCancelled) {
                                // A cancelled purchase and a failed one are handled the same way:
                                // nothing is stored and the screen stays open.
                                Log.e(TAG, "Purchase failed: " + error.getMessage());
                            }
                        });
            }

            @Override
            public void onError(PurchasesError error) {
                Log.e(TAG, "Offerings failed: " + error.getMessage());
            }
        });
    }

    public void restorePurchases(Activity activity) {
        Purchases.getSharedInstance().restorePurchases(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(CustomerInfo customerInfo) {
                // Any active entitlement counts as premium, whichever one it is. With none active,
                // nothing changes and no message is shown.
                if (!customerInfo.getEntitlements().getActive().isEmpty()) {
                    setPremium();
                }
            }

            @Override
            public void onError(PurchasesError error) {
                Log.e(TAG, "Restore failed: " + error.getMessage());
            }
        });
    }

    private void setPremium() {
        // This is the same file and key that Splash checks at launch. apply writes to storage
        // asynchronously, while disableAds takes effect at once for this process.
        context.getSharedPreferences("Photo_Suit_S_Pref", Context.MODE_PRIVATE).edit().putBoolean("GO_PREMIUM", true).apply();
        CommonMethods.getInstance().disableAds();
    }
}
