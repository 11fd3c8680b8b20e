/*
 * Maps the stored language code to a Locale and writes it into a context's resource configuration
 * and the JVM default locale; setNewLocale first saves a new code so that later setLocale calls on
 * other contexts apply the same language.
 */
package com.as.masterli.alsrobot.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * The app language ("zh", "en" or "tw") is kept in SharedPreferencesUtils and applied to each context's resources.
 */
public class LocaleManager {

    public static Context setLocale(Context context) {
        return updateResources(context, getLanguage(context));
    }

    public static Context setNewLocale(Context context, String language) {
        // Saved before updating so the choice persists for contexts set up later.
        SharedPreferencesUtils.setCurrentLanguage(language);
        return updateResources(context, language);
    }

    public static String getLanguage(Context context) {
        return SharedPreferencesUtils.getCurrentLanguage();
    }

    public static Locale getLocale(Resources res) {
        Configuration config = res.getConfiguration();
        // From Android N on, the configuration holds a locale list and its first entry is the
        // primary one.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }

    private static Context updateResources(Context context, String language) {
        // Only "en" and "tw" are matched; "zh", null or any other value falls back to simplified
        // Chinese.
        Locale locale = "en".equals(language) ? Locale.ENGLISH
                : "tw".equals(language) ? Locale.TRADITIONAL_CHINESE : Locale.SIMPLIFIED_CHINESE;
        // Also changes the process-wide default, which affects date and number formatting outside
        // these resources.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        // Works on a copy and writes it back with updateConfiguration, which changes the given
        // context's resources in place; the same context is returned.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
        return context;
    }
}
