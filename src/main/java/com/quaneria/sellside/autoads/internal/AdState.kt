/*
 * Snapshot of one ad format's counters and elapsed time since its last ad, plus lifetime totals.
 */
package com.quaneria.sellside.autoads.internal

data class AdState(
    val opportunitiesSinceLastAd: Int,
    val screensSinceLastAd: Int,
    val appOpensSinceLastAd: Int,
    val timeSinceLastAd: Long,
    val adsShown: Int,
    val totalOpportunities: Int,
    val totalRewardsGranted: Int,
    val totalRewardValue: Int
)
