/*
 * Checks the event names FirebaseLogEvents sends for different saved launch counts. An unset count
 * and a count of 6 leave the name bare, counts 2 and 5 add the prefixes s2_ and s5_, and a blank
 * name sends nothing.
 */
package com.teldevan.ai.facedance.photo.animator.customclasses

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FirebaseLogEventsTest {
    @Test
    fun eventsCarryTheLaunchCountPrefixForTheFirstFiveLaunches() {
        val context = RuntimeEnvironment.getApplication()
        FirebaseLogEvents.logEvent(context, "home_open")
        LogEventsCountManager.saveUserLaunchCountPreference(context, 2)
        FirebaseLogEvents.logEvent(context, "home_open")
        LogEventsCountManager.saveUserLaunchCountPreference(context, 5)
        FirebaseLogEvents.logEvent(context, "result_save")
        LogEventsCountManager.saveUserLaunchCountPreference(context, 6)
        FirebaseLogEvents.logEvent(context, "result_save")
        FirebaseLogEvents.logEvent(context, " ")

        assertEquals(listOf("home_open", "s2_home_open", "s5_result_save", "result_save"),
            ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg.removePrefix("logEvent: ").substringBefore(' ') })
    }
}
