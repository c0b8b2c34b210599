package com.teldevan.ai.facedance.photo.animator.data;

import android.content.Context;

import com.teldevan.ai.facedance.photo.animator.activities.LanguageSelection;

/**
 * Wraps a base context with the language saved by LanguageSelection ("en" when none is saved).
 */
public class LocaleHelper {

    public static Context onAttach(Context context) {
        // Activities call this from attachBaseContext, before their resources are first read.
        return Localize.setLocale(context, LanguageSelection.getLanguage(context));
    }
}
