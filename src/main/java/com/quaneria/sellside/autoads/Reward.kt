package com.quaneria.sellside.autoads

/**
 * Represents the reward earned when a user completes a rewarded ad.
 *
 * @property amount The amount of the reward (e.g., 10 coins).
 * @property type The type of reward (e.g., "coins", "lives").
 */
data class Reward(
    val amount: Int,
    val type: String
)
