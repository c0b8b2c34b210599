/*
 * Carries the format about to be shown, per-format ad state and app-wide screen and open totals.
 */
package com.quaneria.sellside.autoads.internal

import com.quaneria.sellside.autoads.AdFormat

internal data class AdShowContext(
    val formatToShow: AdFormat,
    val stateMap: Map<AdFormat, AdState>,
    val totalScreens: Int = 0,
    val totalAppOpens: Int = 0
)
