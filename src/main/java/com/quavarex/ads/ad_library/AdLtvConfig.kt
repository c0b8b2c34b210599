/*
 * Mutable daily revenue thresholds that AnalyticsLogger.logAdRevenue reads on each call.
 */
package com.quavarex.ads.ad_library

object AdLtvConfig {

    var top30Threshold = 0.05
    var top20Threshold = 0.10
    var top10Threshold = 0.20

    internal fun isConfigured(): Boolean = true
}
