/*
 * Checks RewardAd's singleton against two builds of a plain activity: one resolves the rewarded
 * unit id normally, and one reads it as empty. outcomesOf starts the activity, requests a rewarded
 * ad and drains the main looper so that load, show and the callbacks run. It returns the
 * AdStatusCallBack methods that fired, in order.
 */
package com.teldevan.ai.facedance.photo.animator.ads

import android.app.Activity
import android.content.res.Resources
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
    /** An app build whose rewarded unit gets no ad: its id is empty. */
    class NoFillActivity : Activity() {
        /**
         * Wraps the activity's resources so that only R.string.admob_reward reads empty and every
         * other string comes from the base. The Resources constructor is deprecated, hence the
         * suppression.
         */
        override fun getResources(): Resources = super.getResources().let { base ->
            @Suppress("DEPRECATION")
            object : Resources(base.assets, base.displayMetrics, base.configuration) {
                override fun getString(id: Int) = if (id == R.string.admob_reward) "" else base.getString(id)
            }
        }
    }

    private fun outcomesOf(activityClass: Class<out Activity>): List<String> {
        val activity = Robolectric.buildActivity(activityClass)
            .apply { get().setTheme(R.style.AppTheme) }.setup().get()
        val outcomes = mutableListOf<String>()
        RewardAd.getInstance().showRewardAd(activity, object : AdStatusCallBack {
            override fun onAdFailedToLoad(isFailed: Boolean) { outcomes += "failed" }
            override fun onAdDismissed(isDismissed: Boolean) { outcomes += "dismissed" }
        })
        // Callbacks arrive through the main looper. Without idling, the list would be read before
        // any callback fired.
        shadowOf(Looper.getMainLooper()).idle()
        return outcomes
    }

    @Test
    fun rewardAdLoadsShowsGrantsTheRewardAndReportsDismissal() {
        assertEquals(listOf("dismissed"), outcomesOf(Activity::class.java))
        // The Ad log tag records the whole sequence, including the reward, granted before
        // dismissal.
        assertEquals(listOf("Loaded", "Shown", "Reward: 1 reward", "Dismissed"),
            ShadowLog.getLogsForTag("Ad").map { it.msg })
    }

    @Test
    fun aRewardAdThatFailsToLoadReportsTheFailure() {
        assertEquals(listOf("failed"), outcomesOf(NoFillActivity::class.java))
    }
}
