/*
 * Connects interstitial ads to the generic full-screen handler through InterstitialAdPreloader.
 * Availability checks, polling and preload start all go to the preloader, keyed by the same ad
 * unit id. Showing an ad attaches an event callback first and then displays the ad on the given
 * activity.
 */
package com.quaneria.sellside.autoads.internal

import android.app.Activity
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdPreloader
import com.quaneria.sellside.autoads.Reward

internal class InterstitialAdHandler(adUnitId: String) :
    BaseFullScreenAdHandler<InterstitialAd, InterstitialAdEventCallback>(adUnitId) {
    override fun isAdAvailable(adUnitId: String): Boolean =
        InterstitialAdPreloader.isAdAvailable(adUnitId)

    override fun pollAd(adUnitId: String): InterstitialAd? =
        InterstitialAdPreloader.pollAd(adUnitId)

    /**
     * Starts preloading with a request built only from the ad unit id. That id is also the key
     * that isAdAvailable and pollAd read from.
     */
    override fun triggerPreload(adUnitId: String) {
        val adRequest = AdRequest.Builder(adUnitId).build()
        val config = PreloadConfiguration(adRequest)
        InterstitialAdPreloader.start(adUnitId, config)
    }

    /**
     * Maps the SDK's three full-screen events onto plain lambdas. A null dismissed or failed
     * lambda turns that event into a no-op through the ?: Unit fallback.
     */
    override fun createEventCallback(
        onAdShown: () -> Unit,
        onAdDismissed: (() -> Unit)?,
        onAdFailedToShow: (() -> Unit)?
    ): InterstitialAdEventCallback = object : InterstitialAdEventCallback {
        override fun onAdShowedFullScreenContent() = onAdShown()
        override fun onAdDismissedFullScreenContent() = onAdDismissed?.invoke() ?: Unit
        // The error object is dropped, so the caller only learns that showing failed.
        override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) = onAdFailedToShow?.invoke() ?: Unit
    }

    override fun showWithCallback(
        ad: InterstitialAd,
        activity: Activity,
        callback: InterstitialAdEventCallback,
        onUserEarnedReward: ((Reward) -> Unit)?
    ) {
        // The callback is assigned before show, so it is already in place when show events arrive.
        ad.adEventCallback = callback
        ad.show(activity)
    }
}
