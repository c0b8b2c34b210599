package com.teldevan.ai.facedance.photo.animator.methods;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the path of the photo the camera is asked to write, in preferences, so it is still known
 * when the gallery screen is recreated before the camera result arrives.
 */
public class PhotoData {
    private static final String PREF_NAME = "photo_data";
    private static final String KEY_URI_PATH = "uri_path";
    private final SharedPreferences preferences;

    public PhotoData(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void saveUriPath(String path) {
        // apply writes to disk in the background; a getUriPath in this process right after still
        // returns the new path.
        preferences.edit().putString(KEY_URI_PATH, path).apply();
    }

    public String getUriPath() {
        // Null when no path has been saved.
        return preferences.getString(KEY_URI_PATH, null);
    }
}
