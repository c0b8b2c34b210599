package com.teldevan.ai.facedance.photo.animator.ads

import android.app.Activity
import android.os.Looper
import com.teldevan.ai.facedance.photo.animator.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class RewardAdTest {
    @Test
    fun rewardAdLoadsShowsGrantsTheRewardAndReportsDismissal() {
        val activity = Robolectric.buildActivity(Activity::class.java)
            .apply { get().setTheme(R.style.AppTheme) }.setup().get()
        val outcomes = mutableListOf<String>()
        RewardAd.getInstance().showRewardAd(activity, object : AdStatusCallBack {
            override fun onAdFailedToLoad(isFailed: Boolean) { outcomes += "failed" }
            override fun onAdDismissed(isDismissed: Boolean) { outcomes += "dismissed" }
        })
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("dismissed"), outcomes)
        assertEquals(listOf("Loaded", "Shown", "Reward: 1 reward", "Dismissed"),
            ShadowLog.getLogsForTag("Ad").map { it.msg })
    }
}
