package com.quaneria.sellside.autoads.internal

import android.app.Activity
import android.util.Log
import com.quaneria.sellside.autoads.AdFormat
import com.quaneria.sellside.autoads.AdRule
import com.quaneria.sellside.autoads.AutoAds
import com.quaneria.sellside.autoads.Reward
import com.quaneria.sellside.autoads.RewardedAd
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * AdSystem orchestrates ad presentation decisions based on application lifecycle events
 * and configured ad rules.
 *
 * Specific ad format implementation is delegated to AdHandler instances,
 * and state management to AdStateManager instances.
 */
internal class AdSystem(
    appEventMonitor: AppEventMonitor,
    private var adHandlers: Map<AdFormat, AdHandler>,
    private val adStateManagers: Map<AdFormat, AdStateManager>, // Managers are fixed for the system's lifetime
    private var adRules: Map<AdFormat, AdRule>
) : AppEventMonitor.AppEventListener {

    private val lock = Any()

    init {
        // Registering in init publishes this before the atomics and maps below are assigned, so a
        // callback arriving during construction could see them uninitialized.
        appEventMonitor.addListener(this)
    }

    // Atomic state tracking
    private val totalScreens = AtomicInteger(0)
    private val totalAppOpens = AtomicInteger(0)
    private val isAdShowing = AtomicBoolean(false)

    // --- Configuration Management ---

    /**
     * Updates the internal configuration of the AdSystem with new ad handlers and rules.
     * Ensures thread-safe updates using a lock and starts all new ad handlers.
     */
    fun updateConfiguration(
        newHandlers: Map<AdFormat, AdHandler>,
        newRules: Map<AdFormat, AdRule>
    ) {
        // Rules and handlers are swapped together under the same lock prepareOpportunity holds, so
        // a decision never mixes an old handler with new rules.
        synchronized(lock) {
            this.adRules = newRules
            this.adHandlers = newHandlers
            // Old handlers are replaced but not stopped here; only the new ones are started.
            adHandlers.values.forEach { it.start() }
        }
    }

    // --- App Event Listener Implementation ---

    /**
     * Called when the application opens. Triggers an ad opportunity for APP_OPEN format.
     */
    override fun onAppStart(activity: Activity?) {
        // Try showing app open ad if not already showing one
        if (!isAdShowing.get() && activity != null) {
            // The ad attempt runs before the counters below are bumped, so rules see the open
            // count as it was before this open.
            showAd(activity, AdFormat.APP_OPEN)
        }

        // Counted even when no activity was given or an ad was already showing.
        totalAppOpens.getAndIncrement()
        adStateManagers.values.forEach { it.recordAppOpen() }
    }

    /**
     * Called when screen transition occurs. Triggers an ad opportunity for INTERSTITIAL format.
     */
    override fun onScreenTransition(activity: Activity) {
        // Try showing interstitial ad if not already showing one
        if (!isAdShowing.get()) {
            // isAdShowing is checked then set in showAd without a lock, so two transitions at once
            // can both pass this check.
            showAd(activity, AdFormat.INTERSTITIAL)
        }
        totalScreens.getAndIncrement()
        // Every format's manager records the screen change, not only INTERSTITIAL's.
        adStateManagers.values.forEach { it.recordScreenChange() }
    }

    // Other app event methods
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}


    /**
     * Evaluates whether an ad of a given `adType` can be shown based on defined rules.
     * This method primarily delegates to `AdRuleEvaluator`.
     */
    private fun canShowAdByRule(adType: AdFormat): AdRuleEvaluator.EvaluationResult {
        // Use the specific rule for this ad type, or a default `Never` rule if not configured.
        val rule = adRules[adType] ?: AdRule.Never()

        // Rules receive every format's state, so a rule for one format can depend on another
        // format's counters.
        val currentAdStateMap: Map<AdFormat, AdState> = buildMap {
            adStateManagers.forEach { (format, manager) ->
                put(format, manager.adState)
            }
        }

        val adShowContext = AdShowContext(
            formatToShow = adType,
            stateMap = currentAdStateMap,
            totalScreens = totalScreens.get(),
            totalAppOpens = totalAppOpens.get()
        )

        // A format with no configured rule falls back to AdRule.Never, which the evaluator is
        // expected to deny.
        return AdRuleEvaluator.evaluate(rule, adShowContext)
    }

    /**
     * Creates a callback function to be invoked after an ad is shown.
     * This encapsulates the logic for updating ad state.
     */
    private fun createAdShownCallback(adType: AdFormat): () -> Unit {
        return {
            // A format with no state manager silently records nothing.
            adStateManagers[adType]?.recordAdShow()
        }
    }

    /**
     * Creates a callback function to be invoked when a user earns a reward.
     * This encapsulates the logic for updating rewarded ad state.
     */
    private fun createRewardEarnedCallback(adType: AdFormat): (Reward) -> Unit {
        // Only reward.amount is recorded; the reward type is not kept.
        return { reward: Reward ->
            adStateManagers[adType]?.recordReward(reward.amount)
        }
    }

    /**
     * Attempts to prepare the AdHandler for an ad opportunity.
     * Checks if the ad is already loaded and if display rules allow it.
     * @return The AdHandler if preparation succeeds, null otherwise.
     */
    fun prepareOpportunity(adFormat: AdFormat, ignoreRules: Boolean = false): AdHandler? {
        synchronized(lock) {
            if (AutoAds.isPremiumUser()) {
                Log.d("AdSystem", "Ad not shown: User is premium ($adFormat)")
                return null
            }

            val stateManager = adStateManagers[adFormat] ?: run {
                Log.w("AdSystem", "Ad not shown: No state manager for $adFormat")
                return null
            }
            // The opportunity is counted before the handler and load checks, so opportunities that
            // fail for lack of a loaded ad still count; premium users are never counted.
            stateManager.recordAdOpportunity()

            val adHandler = adHandlers[adFormat] ?: run {
                Log.d("AdSystem", "Ad not shown: No handler for $adFormat")
                return null
            }
            if (!adHandler.isAdLoaded()) {
                Log.d("AdSystem", "Ad not shown: No ad loaded for $adFormat")
                return null
            }

            // Check for override flags if ignoreRules is false
            if (!ignoreRules) {
                // Check if we should skip this opportunity
                if (stateManager.consumeSkipNextOpportunity()) {
                    Log.d("AdSystem", "Ad not shown: Skipped by skipNextOpportunity ($adFormat)")
                    return null
                }

                // Check if we should force this opportunity
                if (stateManager.consumeForceOnNextOpportunity()) {
                    Log.d("AdSystem", "Ad shown: Forced by forceOnNextOpportunity ($adFormat)")
                    return adHandler
                }
                // Rule evaluation reads state under the lock, so counters cannot change between
                // reading them and deciding.
                val ruleResult = canShowAdByRule(adFormat)

                when (ruleResult) {
                    is AdRuleEvaluator.EvaluationResult.Allowed -> {
                        Log.d("AdSystem", "Ad shown: Rule allowed ($adFormat)")
                        return adHandler
                    }

                    is AdRuleEvaluator.EvaluationResult.Denied -> {
                        Log.d("AdSystem", "[${ruleResult.ruleId}] Denied ($adFormat): ${ruleResult.reason}")
                        return null
                    }
                }
            }

            // With ignoreRules the skip and force flags are left unconsumed.
            Log.d("AdSystem", "Ad shown: ignoreRules is true ($adFormat)")
            return adHandler
        }
    }

    /**
     * Will call prepareOpportunity and then show the ad if it is prepared.
     */
    fun showAd(
        activity: Activity,
        adFormat: AdFormat,
        ignoreRules: Boolean = false,
        onUserEarnedReward: ((reward: Reward) -> Unit)? = null,
        onAdDismissed: (() -> Unit)? = null,
        onAdFailedToShow: (() -> Unit)? = null
    ) {
        // A failed preparation reports through onAdFailedToShow, so callers get exactly one
        // outcome callback.
        val adHandler = prepareOpportunity(adFormat, ignoreRules) ?: run {
            onAdFailedToShow?.invoke()
            return
        }

        // Create a callback that records the reward
        val recordRewardCallback = createRewardEarnedCallback(adFormat)

        // Cleared only by the dismiss or failure callbacks; if the handler fires neither, app-open
        // and interstitial ads stay blocked.
        isAdShowing.set(true)
        adHandler.showAd(
            activity = activity,
            onAdShown = createAdShownCallback(adFormat),
            onUserEarnedReward = { reward: Reward ->
                recordRewardCallback(reward)
                onUserEarnedReward?.invoke(reward)
            },
            onAdDismissed = {
                isAdShowing.set(false)
                onAdDismissed?.invoke()
            },
            onAdFailedToShow = {
                isAdShowing.set(false)
                onAdFailedToShow?.invoke()
            }
        )
    }

    /**
     * Initializes all configured ad formats to start background ad loading processes.
     */
    fun start() {
        // Uses the current handlers; after updateConfiguration those are already started, so
        // calling this again starts them twice.
        adHandlers.forEach { (_, handler) ->
            handler.start()
        }
    }

    /**
     * Creates a RewardedAd object for the current rewarded ad opportunity.
     * This method should be called when preparing to show a rewarded ad.
     * 
     * If the ad is successfully loaded and ready to show, it returns a RewardedAd instance
     * that can be used to show the ad.
     * 
     * If the user is premium or the ad is not ready to show, it returns null.
     * 
     * @return A RewardedAd instance for the current rewarded ad opportunity, or null if the ad cannot be shown
     */
    fun getRewardedAd(): RewardedAd? {
        // Prepare the opportunity for a rewarded ad
        // This will record the opportunity and get the ad handler if ready
        val adHandler = prepareOpportunity(AdFormat.REWARDED) ?: return null

        // Shown-state is recorded later through the callbacks, only when the caller actually shows
        // the ad.
        return RewardedAd(
            handler = adHandler,
            onAdShown = createAdShownCallback(AdFormat.REWARDED),
            onRewardEarned = createRewardEarnedCallback(AdFormat.REWARDED),
            isAdShowing = isAdShowing
        )
    }
}
