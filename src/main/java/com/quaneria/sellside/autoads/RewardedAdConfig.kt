/*
 * Serializable rewarded-ad settings: an ad unit ID plus its AdRule.
 */
package com.quaneria.sellside.autoads

import kotlinx.serialization.Serializable

@Serializable
data class RewardedAdConfig(override val adUnitId: String, override val adRule: AdRule): AdFormatConfig
