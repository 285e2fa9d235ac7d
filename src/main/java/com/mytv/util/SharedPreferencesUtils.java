/*
 * Keeps one string in the private "config" preferences file. getDomainJson returns null until
 * saveDomainJson has run; AuthActivity treats null as "use the built-in config". apply updates the
 * in-memory value at once, so a read right after a save sees it.
 */
package com.mytv.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The domain config that the box config last brought (Base64 text, as fetched).
 */
public class SharedPreferencesUtils {
    private static final String KEY_DOMAIN_JSON = "domain_json";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void saveDomainJson(Context context, String json) {
        prefs(context).edit().putString(KEY_DOMAIN_JSON, json).apply();
    }

    public static String getDomainJson(Context context) {
        return prefs(context).getString(KEY_DOMAIN_JSON, null);
    }
}
