/*
 * Saves and reads string values under caller-chosen keys in the "user_defaults" shared preferences
 * file; saveToUserDefaults commits before it returns.
 */
package com.music.go.music.Object;

import android.content.Context;

public class Utils {

    private static final String MY_PREFERENCES = "user_defaults";

    public static void saveToUserDefaults(Context context, String key, String value) {
        context.getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * The stored value, or "" when none is stored.
     */
    public static String getFromUserDefaults(Context context, String key) {
        return context.getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
    }
}
