package com.quaneria.sellside.autoads

/**
 * Callbacks for a rewarded ad. Only [onRewardEarned] must be implemented;
 * override the other callbacks as needed.
 */
interface RewardedAdListener {
    /** Called when [RewardedAd.show] was invoked but the ad could not be displayed. */
    fun onAdFailedToShow() {}

    /**
     * Called when the user has completed the ad and earned the reward.
     */
    fun onRewardEarned(reward: Reward)

    /** Called when the ad has been dismissed. */
    fun onAdDismissed() {}
}
