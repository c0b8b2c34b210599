/*
 * Holds the optional settings for each ad format.
 */
package com.quaneria.sellside.autoads

import kotlinx.serialization.Serializable

/**
 * Java callers can omit trailing arguments, leaving them null.
 */
@Serializable
data class AdConfig @JvmOverloads constructor(
    val interstitialAdConfig: InterstitialAdConfig? = null,
    val appOpenAdConfig: AppOpenAdConfig? = null,
    val rewardedAdConfig: RewardedAdConfig? = null
)
