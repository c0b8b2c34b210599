package com.quaneria.sellside.autoads.internal

import com.quaneria.sellside.autoads.AdConfig
import com.quaneria.sellside.autoads.AdFormat
import com.quaneria.sellside.autoads.AdFormatConfig
import com.quaneria.sellside.autoads.AdRule

/**
 * A default implementation of [AdSystemFactory] responsible for creating the standard set of ad
 * components.
 *
 * This factory encapsulates the logic for creating different ad handlers and their corresponding
 * rules from a given [AdConfig].
 */
internal class DefaultAdSystemFactory : AdSystemFactory {
  /**
   * Creates an [AdHandler] for the specified [AdFormat] and ad unit ID.
   *
   * @param format The format of the ad to handle.
   * @param adUnitId The AdMob ad unit ID for the given format.
   * @return The corresponding [AdHandler] implementation.
   */
  private fun createAdHandlerForFormat(format: AdFormat, adUnitId: String): AdHandler =
    when (format) {
      // The exhaustive when means a new AdFormat fails to compile until a handler is added here.
      AdFormat.INTERSTITIAL -> InterstitialAdHandler(adUnitId)
      AdFormat.APP_OPEN -> AppOpenAdHandler(adUnitId)
      AdFormat.REWARDED -> RewardedAdHandler(adUnitId)
    }

  /**
   * Creates the ad handlers and rules based on the provided [AdConfig].
   *
   * @param adConfig The configuration for all ad formats.
   * @return A [Pair] containing a [Map] of [AdFormat] to [AdHandler] and a [Map] of [AdFormat] to
   *   [AdRule].
   */
  override fun createComponents(adConfig: AdConfig): Pair<Map<AdFormat, AdHandler>, Map<AdFormat, AdRule>> {
    // A null config means that format is disabled for this app.
    val formatConfigs: Map<AdFormat, AdFormatConfig?> =
      mapOf(
        AdFormat.INTERSTITIAL to adConfig.interstitialAdConfig,
        AdFormat.APP_OPEN to adConfig.appOpenAdConfig,
        AdFormat.REWARDED to adConfig.rewardedAdConfig,
      )

    // Disabled formats get no handler, so the handler map may hold fewer keys than the rules map.
    val adHandlers: Map<AdFormat, AdHandler> =
      formatConfigs.mapNotNull { (format, config) ->
        config?.let { format to createAdHandlerForFormat(format, it.adUnitId) }
      }
        .toMap()

    // Every format always gets a rule; disabled ones get Never, so lookups by format never miss.
    val adRules: Map<AdFormat, AdRule> =
      formatConfigs.mapValues { (_, config) -> config?.adRule ?: AdRule.Never() }

    // Example: with only interstitial configured, handlers hold one entry while rules hold three,
    // two of them Never.
    return adHandlers to adRules
  }

  /**
   * Creates the [AdSystem] with a default implementation where all rules are initialized to
   * [AdRule.Never].
   *
   * @param appEventMonitor The monitor providing app and screen events.
   * @param adStateManagers A map of [AdStateManager]s keyed by [AdFormat].
   * @return An [AdSystem] instance with empty handlers and `Never` rules.
   */
  override fun createDefault(
    appEventMonitor: AppEventMonitor,
    adStateManagers: Map<AdFormat, AdStateManager>,
  ): AdSystem =
    AdSystem(
      appEventMonitor,
      adHandlers = emptyMap(),
      adStateManagers,
      AdFormat.entries.associateWith { AdRule.Never() },
    )
}
