/*
 * Bundles one onboarding slide's resource ids: three strings, a drawable, a raw resource.
 */
package com.teldevan.ai.facedance.photo.animator.onboarding.entity

data class OnBoardingPage(
    val titleResource: Int,
    val subTitleResource:Int,
    val descriptionResource: Int,
    val logoResource: Int,
    val logo:Int
)
