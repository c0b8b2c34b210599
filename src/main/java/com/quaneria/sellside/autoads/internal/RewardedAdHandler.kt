/*
 * Connects rewarded ads to the generic full-screen handler through RewardedAdPreloader.
 * Availability, polling and preload start are keyed by the ad unit id. Showing an ad attaches the
 * event callback and forwards any earned reward to the caller.
 */
package com.quaneria.sellside.autoads.internal

import android.app.Activity
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdPreloader
import com.quaneria.sellside.autoads.Reward

internal class RewardedAdHandler(adUnitId: String) : BaseFullScreenAdHandler<RewardedAd, RewardedAdEventCallback>(adUnitId) {
    override fun isAdAvailable(adUnitId: String): Boolean = RewardedAdPreloader.isAdAvailable(adUnitId)

    override fun pollAd(adUnitId: String): RewardedAd? = RewardedAdPreloader.pollAd(adUnitId)

    /**
     * Preloading uses a request built only from the ad unit id, the same key that polling reads.
     */
    override fun triggerPreload(adUnitId: String) {
        val request = AdRequest.Builder(adUnitId).build()
        val config = PreloadConfiguration(request)
        RewardedAdPreloader.start(adUnitId, config)
    }

    /**
     * Optional dismissed and failed lambdas become no-ops when null, because of the ?: Unit
     * fallback. The failure error is not passed on.
     */
    override fun createEventCallback(
        onAdShown: () -> Unit,
        onAdDismissed: (() -> Unit)?,
        onAdFailedToShow: (() -> Unit)?
    ): RewardedAdEventCallback = object : RewardedAdEventCallback {
        override fun onAdShowedFullScreenContent() = onAdShown()
        override fun onAdDismissedFullScreenContent() = onAdDismissed?.invoke() ?: Unit
        override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) = onAdFailedToShow?.invoke() ?: Unit
    }

    override fun showWithCallback(
        ad: RewardedAd,
        activity: Activity,
        callback: RewardedAdEventCallback,
        onUserEarnedReward: ((Reward) -> Unit)?
    ) {
        // The callback is set before show so that show events reach it.
        ad.adEventCallback = callback
        // The SDK reward is copied into the library's own Reward type, keeping its amount and
        // type. With no listener, the reward is ignored.
        ad.show(activity) { reward ->
            onUserEarnedReward?.invoke(Reward(reward.amount, reward.type))
        }
    }
}
