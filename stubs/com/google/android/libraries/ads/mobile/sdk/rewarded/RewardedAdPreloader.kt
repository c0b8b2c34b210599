// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// the rewarded preloader: one ad held per preload id.
package com.google.android.libraries.ads.mobile.sdk.rewarded

import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration
import com.google.android.libraries.ads.mobile.sdk.common.StandInAdService

object RewardedAdPreloader {
    private val preloader = StandInAdService.Preloader { RewardedAd(it.adUnitId) }

    @JvmStatic
    @JvmOverloads
    fun start(preloadId: String, preloadConfiguration: PreloadConfiguration, preloadCallback: PreloadCallback? = null) =
        preloader.start(preloadId, preloadConfiguration, preloadCallback)

    @JvmStatic
    fun isAdAvailable(preloadId: String) = preloader.isAdAvailable(preloadId)

    @JvmStatic
    fun pollAd(preloadId: String): RewardedAd? = preloader.pollAd(preloadId)
}
