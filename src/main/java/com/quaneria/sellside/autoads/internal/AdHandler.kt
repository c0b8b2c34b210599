/*
 * Declares an ad handler contract: start it, check whether an ad is loaded, then show one on an
 * activity with outcome callbacks.
 */
package com.quaneria.sellside.autoads.internal

import android.app.Activity
import com.quaneria.sellside.autoads.Reward

internal interface AdHandler {

    fun start()
    fun isAdLoaded(): Boolean
    fun showAd(
        activity: Activity,
        onAdShown: () -> Unit,
        onUserEarnedReward: ((Reward) -> Unit)? = null,
        onAdDismissed: (() -> Unit)? = null,
        onAdFailedToShow: (() -> Unit)? = null
    )
}
