package com.teldevan.ai.facedance.photo.animator.customclasses;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Static helper that tags analytics events with the stored launch count, and caches one
 * FirebaseAnalytics instance for the whole process.
 */
public class FirebaseLogEvents {
    private static final String TAG = "FirebaseLogEvents";
    public static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Logs a Firebase event based on the launch count.
     * <p>
     * The event name is prefixed with a specific string depending on the launch count.
     * If the launch count is 1, the prefix is "s1_", if 2, "s2_", if 3, "s3_", if 4, "s4_",
     * and if 5, "s5_". For other launch counts, no prefix is added.
     * </p>
     *
     * @param context   The application context, used to retrieve the launch count.
     * @param eventName The name of the event to log. Must not be null or empty.
     */
    public static void logEvent(Context context, String eventName) {
        if (context == null) {
            Log.e(TAG, "Context is null, cannot log event.");
            return;
        }

        // Validate eventName
        if (eventName == null || eventName.trim().isEmpty()) {
            Log.e(TAG, "Event name is null or empty, cannot log event.");
            return;
        }

        // Initialize FirebaseAnalytics if it has not been initialized
        if (mFirebaseAnalytics == null) {
            // Built lazily on first use and kept in a public static field, so later calls reuse it
            // whatever Context they pass.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }

        // Check again if the instance is still null after initialization
        if (mFirebaseAnalytics == null) {
            Log.e(TAG, "FirebaseAnalytics instance is null, cannot log event.");
            return;
        }

        try {
            String prefix = "";

            // Get the current launch count
            int launchCount = LogEventsCountManager.getLaunchCountOnly(context);

            // Determine the prefix based on the launch count
            switch (launchCount) {
                case 1:
                    prefix = "s1_";
                    break;
                case 2:
                    prefix = "s2_";
                    break;
                case 3:
                    prefix = "s3_";
                    break;
                case 4:
                    prefix = "s4_";
                    break;
                case 5:
                    prefix = "s5_";
                    break;
            }

            // Append prefix to the event name if applicable
            if (prefix != null) {
                eventName = prefix + eventName;
            }

            // Log the event to Firebase Analytics
            if (eventName != null) {
                // Events are sent with an empty parameter bundle.
                Bundle params = new Bundle();
                mFirebaseAnalytics.logEvent(eventName, params);
            }

            // Log the event name for debugging
            Log.d(TAG, "Logging event: " + eventName);

        } catch (Exception e) {
            Log.e(TAG, "Error retrieving launch count: ", e);
        }
    }
}
