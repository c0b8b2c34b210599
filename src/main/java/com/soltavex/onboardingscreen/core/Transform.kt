package com.soltavex.onboardingscreen.core

import android.view.View
import android.widget.ImageView
import android.widget.VideoView

import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer

import com.teldevan.ai.facedance.photo.animator.R
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues

import kotlin.math.abs

val pageCompositePageTransformer: CompositePageTransformer =
    CompositePageTransformer().apply {
        // Gap of 40 pixels between neighbouring pages.
        addTransformer(MarginPageTransformer(40))
        // The centred page (position 0) keeps full height and a neighbour at position ±1 gets
        // 0.85; position 0.5 gives 0.925.
        addTransformer { page, position ->
            page.scaleY = 0.85f + 0.15f * (1 - abs(position))
        }
    }


fun setParallaxTransformation(page: View, position: Float) {
    // The remote flag decides which child view is shifted. A page lacking that view is left
    // untouched.
    if (RemoteConfigValues.getOurRemote().isFullScreenEnable) {
        val video: VideoView? = page.findViewById(R.id.img)
        if (video != null) {
            when {
                position < -1 -> // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.alpha = 1f

                // Moving the video opposite to the page holds it in place while the page slides;
                // position 0.5 on a 1000 px page gives -500.
                position <= 1 -> { // [-1,1]
                    // Counteract the default slide transition
                    video.translationX = -position * page.getWidth()
                }
                else -> // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.alpha = 1f
            }
        }
    } else {
        val img1: ImageView? = page.findViewById(R.id.img_1)
        if (img1 != null) {
            when {
                position < -1 -> // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.alpha = 1f

                // Width is halved with integer division, so the image drifts at half speed:
                // position 0.5 on 1000 px gives -250.
                position <= 1 -> { // [-1,1]
                    // Counteract the default slide transition
                    img1.translationX = -position * (page.getWidth() / 2)
                }
                else -> // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.alpha = 1f
            }
        }
    }
}
