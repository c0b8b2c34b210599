/*
 * Checks the two preference-backed counters. The launch count starts at 0, keeps each value saved
 * and reads 0 for a null context. The premium-screen visit count starts at 0, returns what was
 * set, and throws IllegalArgumentException for a null context.
 */
package com.teldevan.ai.facedance.photo.animator.customclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountManagersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launchCountStartsAtZeroAndKeepsWhatIsSaved() {
        assertEquals(0, LogEventsCountManager.getLaunchCountOnly(context));
        // Each round saves the stored count plus one, so two rounds take it from 0 to 2.
        LogEventsCountManager.saveUserLaunchCountPreference(context, LogEventsCountManager.getLaunchCountOnly(context) + 1);
        LogEventsCountManager.saveUserLaunchCountPreference(context, LogEventsCountManager.getLaunchCountOnly(context) + 1);
        assertEquals(2, LogEventsCountManager.getLaunchCountOnly(context));
        assertEquals(0, LogEventsCountManager.getLaunchCountOnly(null));
    }

    @Test
    public void premiumScreenVisitCountIsStoredAndNullContextIsRefused() {
        assertEquals(0, ShowPremiumScreenCountManeger.getVisitCount(context));
        ShowPremiumScreenCountManeger.setVisitCount(context, 3);
        assertEquals(3, ShowPremiumScreenCountManeger.getVisitCount(context));
        assertThrows(IllegalArgumentException.class, () -> ShowPremiumScreenCountManeger.getVisitCount(null));
    }
}
