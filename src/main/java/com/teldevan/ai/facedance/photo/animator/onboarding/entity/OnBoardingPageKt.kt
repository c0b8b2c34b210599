/*
 * Builds the fixed list of three onboarding slides and picks one of two resource sets from a flag.
 * The JvmName annotation fixes the generated Java class name as OnBoardingPageKt.
 */
@file:JvmName("OnBoardingPageKt")

package com.teldevan.ai.facedance.photo.animator.onboarding.entity

import com.teldevan.ai.facedance.photo.animator.R

/**
 * The list order is the slide order, and each call builds a new list.
 */
internal fun getOnBoardingPages(isFullScreen: Boolean): List<OnBoardingPage> {
    // True uses the video_ raw files in the order 2, 1, 3 and pairs slide 1 with tutSub3 and slide
    // 3 with tutSub1.
    return if (isFullScreen){
        listOf(
            OnBoardingPage(
                R.string.onboarding_slide1_title,
                R.string.tutHead1,
                R.string.tutSub3,
                R.drawable.tut1,
                R.raw.video_2
            ),
            OnBoardingPage(
                R.string.onboarding_slide2_title,
                R.string.tutHead2,
                R.string.tutSub2,
                R.drawable.tut2,
                R.raw.video_1
            ),
            OnBoardingPage(
                R.string.onboarding_slide3_title,
                R.string.tutHead3,
                R.string.tutSub1,
                R.drawable.tut3,
                R.raw.video_3
            )
        )
    }else {
        // False keeps the subtitles in order, tutSub1 to tutSub3, and uses the snapdance_vid raw
        // files 1 to 3.
        listOf(
            OnBoardingPage(
                R.string.onboarding_slide1_title,
                R.string.tutHead1,
                R.string.tutSub1,
                R.drawable.tut1,
                R.raw.snapdance_vid_1
            ),
            OnBoardingPage(
                R.string.onboarding_slide2_title,
                R.string.tutHead2,
                R.string.tutSub2,
                R.drawable.tut2,
                R.raw.snapdance_vid_2
            ),
            OnBoardingPage(
                R.string.onboarding_slide3_title,
                R.string.tutHead3,
                R.string.tutSub3,
                R.drawable.tut3,
                R.raw.snapdance_vid_3
            )
        )
    }
}
