package com.teldevan.ai.facedance.photo.animator.customclasses;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persists how many times the premium screen was visited, in its own preferences file separate
 * from the launch count.
 */
public class ShowPremiumScreenCountManeger {

    private static final String PREFS_NAME = "showPremiumScreenCountManegerkey";
    private static final String VISIT_COUNT_KEY = "visitCountPremiumScreenCount";

    /**
     * Retrieves the visit count from SharedPreferences.
     *
     * @param context The context used to access SharedPreferences.
     * @return The visit count.
     */
    public static int getVisitCount(Context context) {
        // Unlike LogEventsCountManager, a null context throws instead of returning a default.
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 0 until setVisitCount has been called.
        return prefs.getInt(VISIT_COUNT_KEY, 0);
    }

    /**
     * Sets the visit count in SharedPreferences.
     *
     * @param context The context used to access SharedPreferences.
     * @param count   The visit count to set.
     */
    public static void setVisitCount(Context context, int count) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(VISIT_COUNT_KEY, count);
        editor.apply();
    }
}
