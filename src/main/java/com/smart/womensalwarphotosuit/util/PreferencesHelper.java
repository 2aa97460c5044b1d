/*
 * Caches the raw ad and frame feed JSON in private preferences named feeds. An empty string means
 * nothing is cached, which screens check before fetching.
 */
package com.smart.womensalwarphotosuit.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper {
    private final SharedPreferences preferences;

    public PreferencesHelper(Context context) {
        preferences = context.getSharedPreferences("feeds", Context.MODE_PRIVATE);
    }

    public String getAdsPreferences() {
        return preferences.getString("ads", "");
    }

    public void setAdsPreferences(String ads) {
        // apply writes to disk in the background, but the new value can be read at once.
        preferences.edit().putString("ads", ads).apply();
    }

    public String getTemplatePreferences() {
        return preferences.getString("template", "");
    }

    public void setTemplatePreferences(String template) {
        preferences.edit().putString("template", template).apply();
    }
}
