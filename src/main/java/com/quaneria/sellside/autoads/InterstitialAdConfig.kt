/*
 * Serializable pairing of an interstitial ad unit id with its AdRule.
 */
package com.quaneria.sellside.autoads

import kotlinx.serialization.Serializable

@Serializable
data class InterstitialAdConfig(
    override val adUnitId: String,
    override val adRule: AdRule
): AdFormatConfig
