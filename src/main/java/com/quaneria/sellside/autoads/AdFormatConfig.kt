/*
 * Contract for a format's settings: its ad unit id and showing rule.
 */
package com.quaneria.sellside.autoads

interface AdFormatConfig {
    val adUnitId: String
    val adRule: AdRule
}
