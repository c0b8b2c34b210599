package com.teldevan.ai.facedance.photo.animator.data;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies a language code to the process default locale and to the given context's resources.
 * The choice itself is stored by LanguageSelection in my_shared_pref/chosen_language.
 */
public class Localize {

    /**
     * Sets the default locale, updates the resources of the given context so screens already
     * created follow it, and returns a context made for that locale.
     */
    public static Context setLocale(Context context, String language) {
        // The whole string becomes the language, so it takes a bare code such as "fr".
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Right-to-left languages mirror the layout.
        configuration.setLayoutDirection(locale);
        // Changes the resources of the passed context as well as building the returned one.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
