/*
 * Loads an anchored adaptive banner into a caller's container and toggles the banner, an optional
 * loader view and the container by the load result. loadBanner adds a new AdView to the container
 * before requesting. Success shows the AdView and hides the loader, and failure hides all three.
 * The loaded ad is kept in one shared field, so destroy releases only the most recent banner but
 * empties the whole container. runOnMain moves view changes onto the main thread. Paid events are
 * converted from micros and passed to AnalyticsLogger.
 */
package com.quavarex.ads.ad_library

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError

object BannerManager {

    /**
     * A later loadBanner overwrites this, so an earlier banner is no longer reachable from
     * destroy.
     */
    private var bannerAd: BannerAd? = null

    @JvmStatic
    fun loadBanner(container: FrameLayout, activity: Activity, adUnitId: String, loader: View? = null) {
        val adView = AdView(activity)
        // Added before the load, so every call adds one more AdView to the container.
        container.addView(adView)

        // 360 is the width in dp; the SDK picks the height for the current orientation.
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, 360)

        val adRequest = BannerAdRequest.Builder(adUnitId, adSize).build()
        adView.loadAd(
            adRequest,
            object : AdLoadCallback<BannerAd> {
                override fun onAdLoaded(ad: BannerAd) {
                    // The callback may arrive off the main thread, so the view changes go through
                    // runOnMain, as on the failure path.
                    bannerAd = ad
                    runOnMain {
                        adView.visibility = View.VISIBLE
                        loader?.visibility = View.GONE
                    }

                    ad.adEventCallback = object : BannerAdEventCallback {

                        override fun onAdImpression() {
                        }

                        override fun onAdClicked() {
                        }

                        override fun onAdPaid(value: AdValue) {
                            val micros = value.valueMicros
                            // For example, valueMicros 250_000 becomes 0.25 in currencyCode units.
                            val revenue = micros / 1_000_000.0
                            val currencyCode = value.currencyCode

                            // Log ad_impression_revenue, ad_revenue and continuous revenue
                            AnalyticsLogger.logAdImpressionRevenue(activity, revenue, currencyCode)
                            AnalyticsLogger.logAdRevenue(activity, revenue, currencyCode)
                            AnalyticsLogger.logContinuousRevenue(activity, revenue)
                        }
                    }
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("BannerAdManger", "onAdFailedToLoad: $adError")
                    runOnMain {
                        loader?.visibility = View.GONE
                        adView.visibility = View.GONE
                        // Hiding the container too means a failed banner takes no layout space.
                        container.visibility = View.GONE
                    }
                }
            }
        )
    }

    @JvmStatic
    fun destroy(container: ViewGroup) {
        bannerAd?.destroy()
        // Removes every child of the container, not only the AdView added by loadBanner.
        container.removeAllViews()
        bannerAd = null
    }

    fun runOnMain(block: () -> Unit) {
        // On the main thread the block runs inline and keeps its order with the caller's code;
        // otherwise it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            Handler(Looper.getMainLooper()).post { block() }
        }
    }
}
