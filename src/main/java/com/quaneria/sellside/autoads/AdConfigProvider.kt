package com.quaneria.sellside.autoads

/**
 * This interface provides an async function [getConfig] to return the [AdConfig] which tells this
 * library how to configure ads.
 *
 * @see AdConfig
 * @see InterstitialAdConfig
 * @see RewardedAdConfig
 * @see AppOpenAdConfig
 */
interface AdConfigProvider {
    /**
     * Suspends, so the config may be fetched asynchronously; callers must invoke it from a
     * coroutine and handle whatever it throws.
     */
    suspend fun getConfig(): AdConfig
}
