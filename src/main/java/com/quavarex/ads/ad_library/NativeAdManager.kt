/*
 * Loads Google Mobile Ads native ads and shows them inside FrameLayout containers, either right
 * away or later from a keyed cache filled ahead of time. loadNativeAd and loadNativeAdCustomDesign
 * share one object-level nativeAd slot: each successful load destroys the ad held there before
 * storing the new one, and destroy(container) releases it. preloadNativeAd fills adCache under a
 * caller-chosen key, with loadingStatus blocking duplicate requests. showNativeAdOnBoarding later
 * takes the cached ad, binds it through populateNativeAdView and drops it from the cache. Every
 * loader reports paid events to AnalyticsLogger, and container changes made from loader callbacks
 * go through runOnMain.
 */
package com.quavarex.ads.ad_library

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.common.VideoController
import com.google.android.libraries.ads.mobile.sdk.nativead.CustomNativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView
import com.quavarex.ads.ad_library.databinding.UnifiedAdBinding
import java.util.concurrent.ConcurrentHashMap

object NativeAdManager {

    /**
     * The one ad held by the two direct loaders. Both loaders share it, so loading into a second
     * container destroys the ad still shown in the first.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Preloaded ads by key. An entry leaves the map when it is shown or when destroy(key) runs.
     * Only destroy(key) destroys the ad; a shown ad stays registered to its view.
     */
    private val adCache = ConcurrentHashMap<String, NativeAd>()
    /**
     * True while a preload for that key is in flight. False or absent means a new preload may
     * start.
     */
    private val loadingStatus = ConcurrentHashMap<String, Boolean>()

    /**
     * Destroys only the direct-loader ad, not cached ones. It then empties the given container
     * whether or not that container held the ad.
     */
    @JvmStatic
    fun destroy(container: ViewGroup) {
        nativeAd?.destroy()
        container.removeAllViews()
        nativeAd = null
    }

    /**
     * Destroys the cached ad for the key, if any, and forgets both the entry and its loading flag,
     * so the next preload for the key starts a new request. A load already in flight for the key
     * still stores its ad when it completes.
     */
    @JvmStatic
    fun destroy(key: String) {
        adCache[key]?.destroy()
        adCache.remove(key)
        loadingStatus.remove(key)
    }

    /**
     * Binds assets into the fixed UnifiedAdBinding layout. Null price, rating or store become
     * INVISIBLE, which keeps their space, while populateNativeAdView uses GONE. No icon is set
     * here, and the ad is not registered; the caller runs registerNativeAd afterwards.
     */
    private fun displayNativeAd(nativeAd: NativeAd, nativeAdBinding: UnifiedAdBinding) {
        val adView = nativeAdBinding.root

        adView.bodyView = nativeAdBinding.adBody
        adView.callToActionView = nativeAdBinding.adCallToAction
        adView.headlineView = nativeAdBinding.adHeadline
        adView.priceView = nativeAdBinding.adPrice
        adView.starRatingView = nativeAdBinding.adStars
        adView.storeView = nativeAdBinding.adStore

        nativeAdBinding.adBody.text = nativeAd.body
        nativeAdBinding.adCallToAction.text = nativeAd.callToAction
        nativeAdBinding.adHeadline.text = nativeAd.headline
        nativeAdBinding.adPrice.text = nativeAd.price
        // A null rating leaves the bar's current value untouched; the visibility check below then
        // hides the bar.
        nativeAd.starRating?.let { nativeAdBinding.adStars.rating = it.toFloat() }
        nativeAdBinding.adStore.text = nativeAd.store

        nativeAdBinding.adPrice.visibility =
            if (nativeAd.price == null) View.INVISIBLE else View.VISIBLE
        nativeAdBinding.adStars.visibility =
            if (nativeAd.starRating == null) View.INVISIBLE else View.VISIBLE
        nativeAdBinding.adStore.visibility =
            if (nativeAd.store != null) View.VISIBLE else View.INVISIBLE

        val mediaContent = nativeAd.mediaContent
        val videoController = mediaContent.videoController

        // Callbacks are attached only when a controller exists and the media actually has video.
        // Image-only ads skip this.
        if (videoController != null && mediaContent.hasVideoContent) {
            videoController.setVideoLifecycleCallbacks(getVideoCallbacks())
        }
    }

    /**
     * Builds a new callback object on every call. Each override only calls the interface's
     * default, so these are hooks where playback events could be handled.
     */
    private fun getVideoCallbacks(): VideoController.VideoLifecycleCallbacks {
        return object : VideoController.VideoLifecycleCallbacks {
            override fun onVideoEnd() {
                super.onVideoEnd()
            }

            override fun onVideoMute(isMuted: Boolean) {
                super.onVideoMute(isMuted)
            }

            override fun onVideoPause() {
                super.onVideoPause()
            }

            override fun onVideoPlay() {
                super.onVideoPlay()
            }

            override fun onVideoStart() {
                super.onVideoStart()
            }
        }
    }

    /**
     * Requests the NATIVE format only and shows the result in the UnifiedAdBinding layout. Nothing
     * is cached: success replaces the shared nativeAd, and failure hides the container.
     */
    @JvmStatic
    fun loadNativeAd(activity: Activity, container: FrameLayout, adUnitId: String) {
        val adRequest =
            NativeAdRequest.Builder(adUnitId, listOf(NativeAd.NativeAdType.NATIVE)).build()
        // Only onNativeAdLoaded, onAdFailedToLoad and the paid event do work; the other overrides
        // delegate to their defaults.
        NativeAdLoader.load(
            adRequest,
            object : NativeAdLoaderCallback {
                override fun onAdLoadingCompleted() {
                    super.onAdLoadingCompleted()
                }

                override fun onBannerAdLoaded(ad: BannerAd) {
                    super.onBannerAdLoaded(ad)
                }

                override fun onCustomNativeAdLoaded(ad: CustomNativeAd) {
                    super.onCustomNativeAdLoaded(ad)
                }

                override fun onNativeAdLoaded(ad: NativeAd) {
                    ad.adEventCallback = object : NativeAdEventCallback {
                        override fun onAdClicked() {
                            super.onAdClicked()
                        }

                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                        }

                        override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
                            super.onAdFailedToShowFullScreenContent(fullScreenContentError)
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                        }

                        // valueMicros is in millionths of the currency unit, so dividing by
                        // 1_000_000.0 gives a Double in whole units, for example 2_500_000 becomes
                        // 2.5. The same amount goes to all three logger calls; only the first two
                        // also get the currency code.
                        override fun onAdPaid(adValue: AdValue) {
                            super.onAdPaid(adValue)
                            // ✅ Log revenue analytics
                            val revenue = adValue.valueMicros / 1_000_000.0
                            val currency = adValue.currencyCode
                            AnalyticsLogger.logAdImpressionRevenue(activity, revenue, currency)
                            AnalyticsLogger.logAdRevenue(activity, revenue, currency)
                            AnalyticsLogger.logContinuousRevenue(activity, revenue)
                        }

                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                        }

                        override fun onAdSwipeGestureClicked() {
                            super.onAdSwipeGestureClicked()
                        }
                    }
                    // The previous ad is destroyed before the slot is overwritten, so the object
                    // never keeps two live ads. Its view may stay in a container until runOnMain
                    // clears it.
                    nativeAd?.destroy()
                    nativeAd = ad

                    // Get the Activity's LayoutInflater.
                    val inflater = LayoutInflater.from(activity)

                    // Inflate the ViewBinding class for the layout file.
                    val binding: UnifiedAdBinding = UnifiedAdBinding.inflate(inflater)

                    // Populate the views in binding with the assets in nativeAd.
                    displayNativeAd(ad, binding)

                    // Get a reference to the NativeAdView from binding.
                    val adView: NativeAdView = binding.root

                    // Register the MediaView in binding with the NativeAdView.
                    adView.registerNativeAd(ad, binding.adMedia)

                    // Inflation, binding and registration above run on the callback's thread; only
                    // the container changes are moved to the main thread. Views are cleared first
                    // so the container holds just this ad. VISIBLE undoes an earlier failure that
                    // set GONE.
                    runOnMain {
                        container.removeAllViews()
                        container.visibility = View.VISIBLE
                        container.addView(adView)
                    }
                }

                // A failed load leaves the nativeAd slot unchanged and hides the container with
                // GONE, so it takes no space.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("NativeAdManger", "onAdFailedToLoad: $adError")
                    runOnMain {
                        container.visibility = View.GONE
                    }
                }
            },
        )
    }

    /**
     * Works like loadNativeAd but inflates the caller's layout. That layout must have a
     * NativeAdView root; otherwise the cast inside the load callback throws. Child views are found
     * by the fixed ids that populateNativeAdView uses.
     */
    @JvmStatic
    fun loadNativeAdCustomDesign(
        activity: Activity,
        container: FrameLayout,
        adUnitId: String,
        layoutResId: Int
    ) {
        val adRequest =
            NativeAdRequest.Builder(adUnitId, listOf(NativeAd.NativeAdType.NATIVE)).build()
        NativeAdLoader.load(
            adRequest,
            object : NativeAdLoaderCallback {
                override fun onAdLoadingCompleted() {
                    super.onAdLoadingCompleted()
                }

                override fun onBannerAdLoaded(ad: BannerAd) {
                    super.onBannerAdLoaded(ad)
                }

                override fun onCustomNativeAdLoaded(ad: CustomNativeAd) {
                    super.onCustomNativeAdLoaded(ad)
                }

                override fun onNativeAdLoaded(ad: NativeAd) {
                    ad.adEventCallback = object : NativeAdEventCallback {
                        override fun onAdClicked() {
                            super.onAdClicked()
                        }

                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                        }

                        override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
                            super.onAdFailedToShowFullScreenContent(fullScreenContentError)
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                        }

                        override fun onAdPaid(adValue: AdValue) {
                            super.onAdPaid(adValue)
                            // ✅ Log revenue analytics
                            val revenue = adValue.valueMicros / 1_000_000.0
                            val currency = adValue.currencyCode
                            AnalyticsLogger.logAdImpressionRevenue(activity, revenue, currency)
                            AnalyticsLogger.logAdRevenue(activity, revenue, currency)
                            AnalyticsLogger.logContinuousRevenue(activity, revenue)
                        }

                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                        }

                        override fun onAdSwipeGestureClicked() {
                            super.onAdSwipeGestureClicked()
                        }

                    }
                    // Uses the same shared slot as loadNativeAd, so calls to either method replace
                    // each other's ad.
                    nativeAd?.destroy()
                    nativeAd = ad

                    // Get the Activity's LayoutInflater.
                    val inflater = LayoutInflater.from(activity)

                    // Inflate the custom layout as a NativeAdView.
                    val adView: NativeAdView =
                        inflater.inflate(layoutResId, container, false) as NativeAdView

                    // populateNativeAdView also calls registerNativeAd, so no separate
                    // registration step follows here.
                    populateNativeAdView(ad, adView)

                    // As in loadNativeAd, the container is cleared first, so a second call on one
                    // container replaces the earlier, now destroyed, ad view.
                    runOnMain {
                        container.removeAllViews()
                        container.visibility = View.VISIBLE
                        container.addView(adView)
                    }
                }

                // Same failure handling as loadNativeAd: the slot is kept and the container is
                // hidden.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("NativeAdManger", "onAdFailedToLoad: $adError")
                    runOnMain {
                        container.visibility = View.GONE
                    }
                }
            },
        )
    }

    /**
     * Looks up every asset view by a fixed id. Any of them may be null when the layout lacks that
     * id, and every use is null-safe, so missing views are skipped. Asset views are attached to
     * the NativeAdView before content is set, and the ad is registered last.
     */
    private fun populateNativeAdView(
        nativeAd: NativeAd,
        adView: NativeAdView
    ) {
        val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
        val bodyView = adView.findViewById<TextView>(R.id.ad_body)
        val callToActionView = adView.findViewById<Button>(R.id.ad_call_to_action)
        val priceView = adView.findViewById<TextView>(R.id.ad_price)
        val storeView = adView.findViewById<TextView>(R.id.ad_store)
        val starRatingView = adView.findViewById<RatingBar>(R.id.ad_stars)
        val iconView = adView.findViewById<ImageView>(R.id.ad_app_icon)
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)

        // Register asset views first (important!)
        adView.headlineView = headlineView
        adView.bodyView = bodyView
        adView.callToActionView = callToActionView
        adView.priceView = priceView
        adView.storeView = storeView
        adView.starRatingView = starRatingView
        adView.iconView = iconView

        // Set text content
        headlineView?.text = nativeAd.headline
        bodyView?.text = nativeAd.body
        callToActionView?.text = nativeAd.callToAction
        priceView?.text = nativeAd.price
        storeView?.text = nativeAd.store

        // ⭐ Star rating
        nativeAd.starRating?.toFloat()?.let {
            // A 4.5 rating becomes 4.5f and the bar is shown; a null rating hides the bar with
            // GONE.
            starRatingView?.rating = it
            starRatingView?.visibility = View.VISIBLE
        } ?: run {
            starRatingView?.visibility = View.GONE
        }

        // Handle app icon
        nativeAd.icon?.let { icon ->
            iconView?.setImageDrawable(icon.drawable)
            iconView?.visibility = View.VISIBLE
        } ?: run {
            iconView?.visibility = View.GONE
        }

        // Hide unused elements
        bodyView?.visibility = if (nativeAd.body.isNullOrEmpty()) View.GONE else View.VISIBLE
        // isNullOrEmpty hides the view for an empty string as well as for null. The headline is
        // never hidden this way.
        priceView?.visibility = if (nativeAd.price.isNullOrEmpty()) View.GONE else View.VISIBLE
        storeView?.visibility = if (nativeAd.store.isNullOrEmpty()) View.GONE else View.VISIBLE
        callToActionView?.visibility =
            if (nativeAd.callToAction.isNullOrEmpty()) View.GONE else View.VISIBLE
        val mediaContent = nativeAd.mediaContent
        val videoController = mediaContent.videoController

        // As in displayNativeAd, video callbacks are attached only for ads with video content.
        if (videoController != null && mediaContent.hasVideoContent) {
            videoController.setVideoLifecycleCallbacks(getVideoCallbacks())

        }
        // IMPORTANT: register the ad with the view
        adView.registerNativeAd(nativeAd, mediaView)
    }

    /**
     * Loads an ad into adCache without showing it. The listener hears onLoaded or onFailed once
     * per request that actually starts. The context is used only for revenue logging.
     */
    @JvmStatic
    fun preloadNativeAd(
        context: Context,
        key: String,
        adUnitId: String,
        listener: AdLoadListener? = null
    ) {
        // Example: if key "home" is already cached, or its flag is true, the call returns without
        // a request and without calling the listener. A missing or false flag lets the load
        // proceed. The flag is set before the request so a second call made before the callback
        // returns early.
        if (adCache.containsKey(key) || loadingStatus[key] == true) return
        loadingStatus[key] = true
        val adRequest =
            NativeAdRequest.Builder(adUnitId, listOf(NativeAd.NativeAdType.NATIVE)).build()
        NativeAdLoader.load(
            adRequest,
            object : NativeAdLoaderCallback {
                override fun onAdLoadingCompleted() {
                    super.onAdLoadingCompleted()
                }

                override fun onBannerAdLoaded(ad: BannerAd) {
                    super.onBannerAdLoaded(ad)
                }

                override fun onCustomNativeAdLoaded(ad: CustomNativeAd) {
                    super.onCustomNativeAdLoaded(ad)
                }

                override fun onNativeAdLoaded(ad: NativeAd) {
                    ad.adEventCallback = object : NativeAdEventCallback {
                        override fun onAdClicked() {
                            super.onAdClicked()
                        }

                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                        }

                        override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
                            super.onAdFailedToShowFullScreenContent(fullScreenContentError)
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                        }

                        override fun onAdPaid(adValue: AdValue) {
                            super.onAdPaid(adValue)
                            // ✅ Log revenue analytics
                            val revenue = adValue.valueMicros / 1_000_000.0
                            val currency = adValue.currencyCode
                            AnalyticsLogger.logAdImpressionRevenue(context, revenue, currency)
                            AnalyticsLogger.logAdRevenue(context, revenue, currency)
                            AnalyticsLogger.logContinuousRevenue(context, revenue)
                        }

                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                        }

                        override fun onAdSwipeGestureClicked() {
                            super.onAdSwipeGestureClicked()
                        }
                    }
                    // Any ad already under the key is destroyed before being overwritten. Clearing
                    // the flag afterwards lets a later preload for this key proceed once the entry
                    // is removed.
                    adCache[key]?.destroy()
                    adCache[key] = ad
                    loadingStatus[key] = false
                    listener?.onLoaded()

                }

                // Failure only clears the flag and reports; no retry is made, and a later preload
                // call may try again.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    loadingStatus[key] = false
                    listener?.onFailed(adError)
                }
            },
        )
    }

    /**
     * Shows a preloaded ad synchronously on the caller's thread; views are changed directly, not
     * through runOnMain. A missing ad hides the container and reports onAdNotAvailable. Any
     * exception, such as a layout whose root is not a NativeAdView, hides the container and
     * reports onAdFailed.
     */
    @JvmStatic
    fun showNativeAdOnBoarding(
        key: String,
        context: Context,
        container: FrameLayout,
        layoutResId: Int,
        listener: AdShowListener? = null,
    ) {
        try {
            val ad = adCache[key]
            if (ad == null) {
                container.visibility = View.GONE
                listener?.onAdNotAvailable()
                return
            }

            // The container is emptied before inflation, so if inflation or binding throws, the
            // catch leaves it empty and hidden.
            container.removeAllViews()

            val adView = LayoutInflater.from(context)
                .inflate(layoutResId, container, false) as NativeAdView

            populateNativeAdView(ad, adView)

            container.visibility = View.VISIBLE
            container.addView(adView)

            // The entry is removed only after the view is added, so a failure above keeps the ad
            // cached for another attempt. It is removed but not destroyed, because the shown view
            // still uses it, and each cached ad is shown at most once.
            adCache.remove(key)
            listener?.onAdShown()
        } catch (e: Exception) {
            container.visibility = View.GONE
            listener?.onAdFailed(e)
        }
    }

    /**
     * Runs the block at once when already on the main thread; otherwise it posts the block through
     * a new main-looper Handler. In the posted case the block runs later, so code after the call
     * may run first.
     */
    fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            Handler(Looper.getMainLooper()).post { block() }
        }
    }
}
