/*
 * Describes one onboarding slide, read through Gson under the JSON keys named below. Every
 * parameter has a default, so Kotlin also adds a no-argument constructor.
 */
package com.teldevan.ai.facedance.photo.animator.onboarding.entity

import com.google.gson.annotations.SerializedName

data class OnBoardingPageModel(
    @SerializedName("title") val title: String = "",
    @SerializedName("subTitle") val subTitle: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("imageUrl") val imageUrl: String = "",
    @SerializedName("isEnabled") val isEnabled: Boolean = true,
    @SerializedName("isAd") val isAd: Boolean = false,
)
