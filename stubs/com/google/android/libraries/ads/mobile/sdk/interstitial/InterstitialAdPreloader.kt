// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// the interstitial preloader: one ad held per preload id.
package com.google.android.libraries.ads.mobile.sdk.interstitial

import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration
import com.google.android.libraries.ads.mobile.sdk.common.StandInAdService

object InterstitialAdPreloader {
    private val preloader = StandInAdService.Preloader { InterstitialAd(it.adUnitId) }

    @JvmStatic
    @JvmOverloads
    fun start(preloadId: String, preloadConfiguration: PreloadConfiguration, preloadCallback: PreloadCallback? = null) =
        preloader.start(preloadId, preloadConfiguration, preloadCallback)

    @JvmStatic
    fun isAdAvailable(preloadId: String) = preloader.isAdAvailable(preloadId)

    @JvmStatic
    fun pollAd(preloadId: String): InterstitialAd? = preloader.pollAd(preloadId)
}
