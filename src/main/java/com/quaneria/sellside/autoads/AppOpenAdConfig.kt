package com.quaneria.sellside.autoads

import kotlinx.serialization.Serializable

/**
 * Configuration for the AppOpen ad format.
 *
 * @param adUnitId The AppOpen ad unit id.
 * @param adRule The rules to be followed for showing the AppOpen ad.
 */
@Serializable
data class AppOpenAdConfig(
    override val adUnitId: String,
    override val adRule: AdRule
) : AdFormatConfig
