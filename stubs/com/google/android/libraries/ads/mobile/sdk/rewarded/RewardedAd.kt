// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// a rewarded ad; see StandInAdService for what loading and showing do. Showing it gives the
// listener one reward item.
package com.google.android.libraries.ads.mobile.sdk.rewarded

import android.app.Activity
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.StandInAdService

class RewardItem(val amount: Int, val type: String)

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}

class RewardedAd internal constructor(val adUnitId: String) {
    var adEventCallback: RewardedAdEventCallback? = null
    private var shown = false

    fun show(activity: Activity, onUserEarnedRewardListener: OnUserEarnedRewardListener) {
        val wasShown = shown
        shown = true
        StandInAdService.show("Rewarded", adUnitId, wasShown, adEventCallback) {
            onUserEarnedRewardListener.onUserEarnedReward(RewardItem(1, "reward"))
        }
    }

    companion object {
        @JvmStatic
        fun load(adRequest: AdRequest, adLoadCallback: AdLoadCallback<RewardedAd>) =
            StandInAdService.load(adRequest, { RewardedAd(adRequest.adUnitId) }, adLoadCallback)
    }
}
