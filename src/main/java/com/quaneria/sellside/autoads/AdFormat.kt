package com.quaneria.sellside.autoads

/**
 * Lists the three ad formats this library can configure; each format has a matching config type
 * that carries its ad unit id and ad rule.
 */
enum class AdFormat {

    /**
     * Interstitial ads are shown in between the content of the app.
     *
     * You can configure the ad rule and the ad unit id for the interstitial ad.
     *
     * @see InterstitialAdConfig
     * @see AdConfigProvider
     */
    INTERSTITIAL,

    /**
     * App open ads are shown on app open/resume.
     *
     * You can configure the ad rule and the ad unit id for the app open ad.
     *
     * @see AppOpenAdConfig
     * @see AdConfigProvider
     */
    APP_OPEN,

    /**
     * Rewarded ads give the user a reward for watching the ad.
     *
     * You can configure the ad rule and the ad unit id for the rewarded ad.
     *
     * @see RewardedAdConfig
     * @see AdConfigProvider
     */
    REWARDED
}
