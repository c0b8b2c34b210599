// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// the serving side. A request answers on the main thread: a non-empty ad unit id gets a stand-in
// ad, an empty one a LoadAdError. Each impression is paid a fixed 5,000 USD micros. Showing a
// full-screen ad reports shown, impression and paid (and the reward) at once and dismissed on the
// next main-loop turn. Preloaders keep one ad per preload id.
package com.google.android.libraries.ads.mobile.sdk.common

import android.os.Handler
import android.os.Looper
import android.util.Log

internal object StandInAdService {
    const val TAG = "MobileAds"
    /**
     * A fixed value for every impression here, unlike the SDK, which reports what each impression
     * earned.
     */
    private const val IMPRESSION_VALUE_MICROS = 5_000L
    private val main = Handler(Looper.getMainLooper())

    fun <T> load(request: BaseRequest, create: () -> T, onLoaded: (T) -> Unit, onFailed: (LoadAdError) -> Unit) {
        main.post {
            if (request.adUnitId.isEmpty()) {
                Log.i(TAG, "load failed: empty ad unit id")
                onFailed(LoadAdError(1, "Invalid request: the ad unit id is empty."))
            } else {
                Log.i(TAG, "loaded " + request.adUnitId)
                onLoaded(create())
            }
        }
    }

    fun <T> load(request: BaseRequest, create: () -> T, callback: AdLoadCallback<T>) =
        load(request, create, callback::onAdLoaded, callback::onAdFailedToLoad)

    /** Shows a full-screen ad once; a second show of the same ad fails. */
    fun show(
        format: String,
        adUnitId: String,
        alreadyShown: Boolean,
        callback: FullScreenContentEventCallback?,
        reward: (() -> Unit)? = null,
    ) {
        if (alreadyShown) {
            callback?.onAdFailedToShowFullScreenContent(
                FullScreenContentError(2, "The ad has already been shown."))
            return
        }
        Log.i(TAG, "$format ad shown: $adUnitId")
        callback?.onAdShowedFullScreenContent()
        impression(adUnitId, callback)
        reward?.invoke()
        // Dismissal comes on the next main-loop turn with no user action, unlike the SDK, where it
        // follows the user closing the ad.
        main.post {
            Log.i(TAG, "$format ad dismissed: $adUnitId")
            callback?.onAdDismissedFullScreenContent()
        }
    }

    /** Reports an impression and what it earned. */
    fun impression(adUnitId: String, callback: AdEventCallback?) {
        callback?.onAdImpression()
        Log.i(TAG, "ad paid: $IMPRESSION_VALUE_MICROS USD micros for $adUnitId")
        callback?.onAdPaid(AdValue(IMPRESSION_VALUE_MICROS, "USD"))
    }

    /** Holds one ad per preload id and loads the next one when it is polled. */
    class Preloader<T>(private val create: (AdRequest) -> T) {
        private val configs = HashMap<String, Pair<PreloadConfiguration, PreloadCallback?>>()
        private val ads = HashMap<String, T>()
        private val loading = HashSet<String>()

        @Synchronized
        fun start(preloadId: String, config: PreloadConfiguration, callback: PreloadCallback?): Boolean {
            val isNew = !configs.containsKey(preloadId)
            configs[preloadId] = config to callback
            fill(preloadId)
            return isNew
        }

        @Synchronized
        fun isAdAvailable(preloadId: String) = ads.containsKey(preloadId)

        @Synchronized
        fun pollAd(preloadId: String): T? {
            val ad = ads.remove(preloadId) ?: return null
            configs[preloadId]?.second?.onAdsExhausted(preloadId)
            fill(preloadId)
            return ad
        }

        private fun fill(preloadId: String) {
            val (config, callback) = configs[preloadId] ?: return
            if (ads.containsKey(preloadId) || !loading.add(preloadId)) return
            val request = config.adRequest
            load(request, { create(request) }, { ad ->
                synchronized(this) {
                    loading.remove(preloadId)
                    ads[preloadId] = ad
                }
                callback?.onAdPreloaded(preloadId, ResponseInfo(request.adUnitId))
            }, { error ->
                synchronized(this) { loading.remove(preloadId) }
                callback?.onAdFailedToPreload(preloadId, error)
            })
        }
    }
}
