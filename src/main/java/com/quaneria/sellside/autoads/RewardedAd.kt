package com.quaneria.sellside.autoads

import android.app.Activity
import com.quaneria.sellside.autoads.internal.AdHandler
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A one-time-use handle for showing a rewarded ad.
 *
 * An instance may be shown only once; calling [show] more than once throws
 * [IllegalStateException].
 *
 * Reward and dismissal are reported through the [RewardedAdListener] passed to
 * [show].
 */
class RewardedAd internal constructor(
    private val handler: AdHandler,
    private val onAdShown: () -> Unit,
    private val onRewardEarned: (Reward) -> Unit,
    private val isAdShowing: AtomicBoolean
) {
    private val consumed = AtomicBoolean(false)

    /**
     * Shows the rewarded ad on top of the current [activity].
     *
     * @param activity The activity that presents the ad.
     * @param listener Receives reward, dismissal, and failure callbacks.
     * @throws IllegalStateException if this instance has already been shown.
     */
    fun show(activity: Activity, listener: RewardedAdListener) {
        // getAndSet makes the check and the claim one atomic step, so two concurrent calls cannot
        // both get past it.
        if (consumed.getAndSet(true)) {
            throw IllegalStateException("RewardedAd has already been shown and cannot be reused.")
        }
        // Marked as showing until it closes, so no app-open or interstitial ad opens over it.
        isAdShowing.set(true)
        handler.showAd(
            activity = activity,
            onAdShown = onAdShown,
            onUserEarnedReward = { reward ->
                onRewardEarned(reward)
                listener.onRewardEarned(reward)
            },
            onAdDismissed = {
                isAdShowing.set(false)
                listener.onAdDismissed()
            },
            onAdFailedToShow = {
                isAdShowing.set(false)
                listener.onAdFailedToShow()
            }
        )
    }
}
