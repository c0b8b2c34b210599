/*
 * Abstracts how an AdSystem is built, either from an AdConfig or from existing state managers.
 */
package com.quaneria.sellside.autoads.internal

import com.quaneria.sellside.autoads.AdConfig
import com.quaneria.sellside.autoads.AdFormat
import com.quaneria.sellside.autoads.AdRule
import kotlin.Pair

internal interface AdSystemFactory {
    /**
     * Returns handlers and rules as a pair, matching the two maps AdSystem.updateConfiguration
     * takes.
     */
    fun createComponents(adConfig: AdConfig): Pair<Map<AdFormat, AdHandler>, Map<AdFormat, AdRule>>
    fun createDefault(appEventMonitor: AppEventMonitor, adStateManagers: Map<AdFormat, AdStateManager>): AdSystem
}
