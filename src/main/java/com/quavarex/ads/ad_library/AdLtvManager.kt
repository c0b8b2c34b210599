/*
 * Java-callable entry point that overwrites all three thresholds that logAdRevenue reads.
 */
package com.quavarex.ads.ad_library

object AdLtvManager {

    @JvmStatic
    fun setThresholds(top30: Double, top20: Double, top10: Double) {
        AdLtvConfig.top30Threshold = top30
        AdLtvConfig.top20Threshold = top20
        AdLtvConfig.top10Threshold = top10
    }
}
