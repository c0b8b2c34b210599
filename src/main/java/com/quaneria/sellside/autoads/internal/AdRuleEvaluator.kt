/*
 * Decides whether an ad may be shown by recursively walking an AdRule tree against an
 * AdShowContext, returning Allowed or Denied with a reason and a rule label. Boolean rules
 * evaluate children lazily, so And stops at the first Denied and Or stops at the first Allowed; an
 * empty And allows and an empty Or denies. Counter rules first narrow the context's state map to
 * the rule's formats, using every format when that set is null. Pace and time rules then take the
 * smallest counter in scope, while milestone rules take the sum. Total screens and total app opens
 * are read straight from the context, not from per-format states.
 */
package com.quaneria.sellside.autoads.internal

import com.quaneria.sellside.autoads.AdFormat
import com.quaneria.sellside.autoads.AdRule

internal object AdRuleEvaluator {

    /* -----------------------------------------------------------------------------------------
     * Evaluation result model
     * ----------------------------------------------------------------------------------------- */

    sealed class EvaluationResult {
        object Allowed : EvaluationResult()
        /**
         * And passes its child's Denied through unchanged, but Or, Not and Never build a new
         * Denied carrying their own rule's label.
         */
        data class Denied(val reason: String, val ruleId: String) : EvaluationResult()
    }

    /* -----------------------------------------------------------------------------------------
     * Utility helpers
     * ----------------------------------------------------------------------------------------- */

    /** Safe min/max check */
    private fun Int.inRange(min: Int?, max: Int?): Boolean {
        // A null bound leaves that side open: 5.inRange(3, null) is true and 5.inRange(null, 4) is
        // false.
        val minOk = min == null || this >= min
        val maxOk = max == null || this <= max
        return minOk && maxOk
    }

    /**
     * Resolves formats to evaluate:
     * - null → use every format in the state map
     * - otherwise → formats are the scope for evaluation
     */
    private fun resolveScope(
        context: AdShowContext,
        scope: Set<AdFormat>?
    ): Set<AdFormat> =
        scope ?: context.stateMap.keys

    /** Sums the extracted value over all states. */
    private fun Iterable<AdState>.aggregate(extractor: (AdState) -> Int): Int =
        sumOf(extractor)

    /** For intervals, use minimum value (“pace of ads”). */
    private fun Iterable<AdState>.minimum(extractor: (AdState) -> Int): Int =
        map(extractor).minOrNull() ?: 0

    /** Filters AdState map down to only the relevant states for this evaluation. */
    private fun AdShowContext.filteredStates(scope: Set<AdFormat>?): Collection<AdState> {
        // A non-null empty scope keeps no states, so pace counters become 0 and sums become 0.
        val allowedFormats = resolveScope(this, scope)
        // Formats in scope with no entry in the state map are skipped, not counted as zero.
        return stateMap.filterKeys { allowedFormats.contains(it) }.values
    }

    /**
     * Produce a final EvaluationResult:
     * - Allowed if condition true
     * - Denied otherwise
     */
    private inline fun evaluateCondition(
        condition: Boolean,
        rule: AdRule,
        failureReason: () -> String
    ): EvaluationResult =
        if (condition) EvaluationResult.Allowed
        else EvaluationResult.Denied(
            ruleId = rule.label,
            reason = failureReason()
        )

    /**
     * Min-value rules → always use the smallest counter in scope.
     */
    private fun AdShowContext.paceTrait(
        scope: Set<AdFormat>?,
        extractor: (AdState) -> Int
    ): Int = filteredStates(scope).minimum(extractor)

    /**
     * Sum-value rules → always sum all AdStates in scope.
     */
    private fun AdShowContext.milestoneTrait(
        scope: Set<AdFormat>?,
        extractor: (AdState) -> Int
    ): Int = filteredStates(scope).aggregate(extractor)

    /* -----------------------------------------------------------------------------------------
     * Core Evaluator
     * ----------------------------------------------------------------------------------------- */

    fun evaluate(rule: AdRule, context: AdShowContext): EvaluationResult =
        when (rule) {

            /* -------------------- Boolean logic -------------------- */
            is AdRule.Always -> EvaluationResult.Allowed

            is AdRule.Never -> evaluateCondition(false, rule) { "Never" }

            is AdRule.And -> rule.rules
                .asSequence()
                .map { evaluate(it, context) }
                .firstOrNull { it is EvaluationResult.Denied }
                ?: EvaluationResult.Allowed

            is AdRule.Or -> rule.rules
                .asSequence()
                .map { evaluate(it, context) }
                .firstOrNull { it is EvaluationResult.Allowed }
                ?: evaluateCondition(false, rule) { "All OR conditions failed" }

            is AdRule.Not ->
                when (evaluate(rule.rule, context)) {
                    is EvaluationResult.Allowed -> evaluateCondition(false, rule) { "Negated" }
                    is EvaluationResult.Denied -> EvaluationResult.Allowed
                }

            is AdRule.Unknown ->
                evaluateCondition(false, rule) { "AdRule not recognized: ${rule.label}" }

            /* -------------------- Ad Pace (min-value) -------------------- */

            is AdRule.OpportunitiesBetweenAds -> {
                // Taking the minimum means every format in scope must have reached the gap: counts
                // 5 and 2 with a min of 3 give 2, which is denied.
                val min = context.paceTrait(rule.formats) { it.opportunitiesSinceLastAd }
                evaluateCondition(min >= rule.min, rule) {
                    "Minimum opportunity threshold not met (Min: ${rule.min}, Actual: $min)"
                }
            }

            is AdRule.ScreensBetweenAds -> {
                val min = context.paceTrait(rule.formats) { it.screensSinceLastAd }
                // Same minimum rule as opportunities, applied to screens since each format's last
                // ad.
                evaluateCondition(min >= rule.min, rule) {
                    "Minimum screen count not met (Min: ${rule.min}, Actual: $min)"
                }
            }

            is AdRule.AppOpensBetweenAds -> {
                // An empty state set gives 0 here, so any positive minimum is denied.
                val min = context.paceTrait(rule.formats) { it.appOpensSinceLastAd }
                evaluateCondition(min >= rule.min, rule) {
                    "Minimum app open count not met (Min: ${rule.min}, Actual: $min)"
                }
            }

            /* -------------------- Milestones (sum-value) -------------------- */

            is AdRule.AdsShown -> {
                // Both bounds are inclusive: per-format counts 2 and 3 sum to 5, which passes a
                // max of 5 and fails a max of 4.
                val shown = context.milestoneTrait(rule.formats) { it.adsShown }
                evaluateCondition(shown.inRange(rule.min, rule.max), rule) {
                    "Ads shown not met (Min: ${rule.min}, Max: ${rule.max}, Actual: $shown)"
                }
            }

            is AdRule.TotalAdOpportunities -> {
                // Sums opportunities over the scope: 4 and 6 give 10, which passes a min of 10
                // because the check is inclusive.
                val ops = context.milestoneTrait(rule.formats) { it.totalOpportunities }
                evaluateCondition(ops >= rule.min, rule) {
                    "Total Ad Opportunity threshold not met (Min: ${rule.min}, Actual: $ops)"
                }
            }

            is AdRule.TotalScreensSeen -> {
                // Read from the context, so any formats on the rule do not affect this count; it
                // is 0 when the context leaves it unset.
                val screens = context.totalScreens
                evaluateCondition(screens >= rule.min, rule) {
                    "Total Screen threshold not met (Min: ${rule.min}, Actual: $screens)"
                }
            }

            is AdRule.TotalAppOpens -> {
                // Like total screens, this ignores per-format state and defaults to 0.
                val opens = context.totalAppOpens
                evaluateCondition(opens >= rule.min, rule) {
                    "Total App Open threshold not met (Min: ${rule.min}, Actual: $opens)"
                }
            }

            is AdRule.TotalRewardsGranted -> {
                // The scope is null, so rewards from every format in the state map are summed.
                val rewards = context.milestoneTrait(null) { it.totalRewardsGranted }
                evaluateCondition(rewards.inRange(rule.min, rule.max), rule) {
                    "Total Rewards Granted not met (Min: ${rule.min}, Max: ${rule.max}, Actual: $rewards)"
                }
            }

            is AdRule.TotalRewardValue -> {
                // Reward values also add up across all formats; a null min or max leaves that side
                // unbounded.
                val value = context.milestoneTrait(null) { it.totalRewardValue }
                evaluateCondition(value.inRange(rule.min, rule.max), rule) {
                    "Total Reward Value not met (Min: ${rule.min}, Max: ${rule.max}, Actual: $value)"
                }
            }

            /* -------------------- Intervals (min-value) -------------------- */

            is AdRule.TimeBetweenAds -> {
                // With no states in scope the value becomes Long.MAX_VALUE, so the rule passes for
                // any minimum, unlike the count-based pace rules, where an empty scope gives 0.
                val earliest =
                    context.filteredStates(rule.formats).minOfOrNull { it.timeSinceLastAd }
                        ?: Long.MAX_VALUE

                // Uses the shortest time since the last ad among formats in scope, so the most
                // recently shown format decides the result.
                evaluateCondition(earliest >= rule.min, rule) {
                    "Minimum time between ads threshold not met (Min: ${rule.min}, Actual: $earliest)"
                }
            }
        }
}
