package com.quaneria.sellside.autoads.internal

import android.os.SystemClock

/**
 * Counters and override flags of one ad format. Every member locks this instance, so the ad
 * system and the public force and skip setters may use it from any thread.
 *
 * Counters "since last ad" restart at zero when an ad of this format is shown; timeSinceLastAd is
 * in milliseconds, and Long.MAX_VALUE while no ad of this format has been shown.
 */
internal class AdStateManager {
    /**
     * Null until the first recordAdShow; adState reports Long.MAX_VALUE for the time while it is
     * null.
     */
    private var opportunitiesSinceLastAd = 0
    private var screensSinceLastAd = 0
    private var appOpensSinceLastAd = 0
    private var lastAdShownAt: Long? = null
    private var adsShown = 0
    private var totalOpportunities = 0
    private var totalRewardsGranted = 0
    private var totalRewardValue = 0

    /**
     * Synchronized accessors make a flag set on one thread visible to the consume calls on
     * another.
     */
    @get:Synchronized @set:Synchronized
    var forceOnNextOpportunity = false

    @get:Synchronized @set:Synchronized
    var skipNextOpportunity = false

    /** Returns the force flag and clears it. */
    @Synchronized
    fun consumeForceOnNextOpportunity(): Boolean = forceOnNextOpportunity.also { forceOnNextOpportunity = false }

    /** Returns the skip flag and clears it. */
    @Synchronized
    fun consumeSkipNextOpportunity(): Boolean = skipNextOpportunity.also { skipNextOpportunity = false }

    @Synchronized
    fun recordAdOpportunity() {
        opportunitiesSinceLastAd++
        totalOpportunities++
    }

    @Synchronized
    fun recordScreenChange() {
        screensSinceLastAd++
    }

    @Synchronized
    fun recordAppOpen() {
        appOpensSinceLastAd++
    }

    @Synchronized
    fun recordAdShow() {
        // adsShown and totalOpportunities keep counting; only the since-last-ad counters and the
        // time restart.
        adsShown++
        opportunitiesSinceLastAd = 0
        screensSinceLastAd = 0
        appOpensSinceLastAd = 0
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so setting
        // the clock cannot shift the elapsed time.
        lastAdShownAt = SystemClock.elapsedRealtime()
    }

    @Synchronized
    fun recordReward(amount: Int) {
        totalRewardsGranted++
        totalRewardValue += amount
    }

    val adState: AdState
        /**
         * Built under one lock, so every field describes the same moment; an ad shown at 10,000 ms
         * and read at 12,500 ms gives 2,500.
         */
        @Synchronized get() = AdState(
            opportunitiesSinceLastAd = opportunitiesSinceLastAd,
            screensSinceLastAd = screensSinceLastAd,
            appOpensSinceLastAd = appOpensSinceLastAd,
            timeSinceLastAd = lastAdShownAt?.let { SystemClock.elapsedRealtime() - it } ?: Long.MAX_VALUE,
            adsShown = adsShown,
            totalOpportunities = totalOpportunities,
            totalRewardsGranted = totalRewardsGranted,
            totalRewardValue = totalRewardValue,
        )
}
