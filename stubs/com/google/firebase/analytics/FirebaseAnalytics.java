// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served here): an
// analytics service, so each event is only written to the log, under the tag "FirebaseAnalytics",
// as "logEvent: <name> <params>".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "logEvent: " + name + " " + (params == null ? "{}" : params.toString()));
    }
}
