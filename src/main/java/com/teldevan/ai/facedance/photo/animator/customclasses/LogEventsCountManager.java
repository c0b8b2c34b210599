package com.teldevan.ai.facedance.photo.animator.customclasses;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Stores the launch count read by FirebaseLogEvents to choose the "s1_" to "s5_" event prefixes.
 */
public class LogEventsCountManager {

    private static final String KEY_SHARE_PREF = "LogEventsCountManagerKey";
    private static final String PREF_NAME = "LogEventsCountManager";
    private static final String TAG = "LogEventsCountManager";

    /**
     * Retrieves the launch count from SharedPreferences.
     *
     * @param context the context used to access SharedPreferences
     * @return the launch count, 0 if not set or context is null
     */

    public static int getLaunchCountOnly(Context context) {
        if (context == null) {
            Log.e(TAG, "Context is null, returning default value 0.");
            return 0;
        }

        // Checking if SharedPreferences are available
        if (context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE) != null) {
            if (context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE) == null) {
                Log.e(TAG, "SharedPreferences is null, returning default value 0.");
                return 0;
            }
            return getUserLaunchCountPreference(context);
        } else {
            return 0;
        }
    }

    /**
     * Retrieves the launch count from SharedPreferences.
     *
     * @param context the context used to access SharedPreferences
     * @return the launch count, 0 if not set or context is null
     */
    public static int getUserLaunchCountPreference(Context context) {
        if (context == null) {
            Log.e(TAG, "Context is null, returning default value 0.");
            return 0;
        }

        // Checking if SharedPreferences are available
        if (context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE) != null) {
            SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            if (pref == null) {
                Log.e(TAG, "SharedPreferences is null, returning default value 0.");
                return 0;
            }
            // Defaults to 0 when the key was never written, which gives unprefixed event names.
            return pref.getInt(KEY_SHARE_PREF, 0);
        } else {
            return 0;
        }
    }

    /**
     * Saves the user launch count preference to SharedPreferences.
     *
     * @param context the context used to access SharedPreferences
     * @param count   the launch count to save
     */
    public static void saveUserLaunchCountPreference(Context context, int count) {
        if (context == null) {
            Log.e(TAG, "Context is null, cannot save user launch count.");
            return;
        }

        // Checking if SharedPreferences are available
        if (context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE) != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            if (preferences == null) {
                Log.e(TAG, "SharedPreferences is null, cannot save user launch count.");
                return;
            }
            SharedPreferences.Editor editor = preferences.edit();
            if (editor == null) {
                Log.e(TAG, "SharedPreferences.Editor is null, cannot apply changes.");
                return;
            }
            editor.putInt(KEY_SHARE_PREF, count);
            // apply() writes asynchronously, but a read right after in the same process already
            // sees the new value.
            editor.apply();
        } else {
            Log.e(TAG, "Context is null, cannot save user launch count.");
        }
    }
}
