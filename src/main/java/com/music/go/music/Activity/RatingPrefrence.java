/*
 * Stores one "has rated" flag in a private SharedPreferences file. setRating writes it
 * synchronously with commit, and isRating reads it, returning false until a value is saved.
 */
package com.music.go.music.Activity;

import android.content.Context;
import android.content.SharedPreferences;

public class RatingPrefrence {
    Context context;
    SharedPreferences sharedPreferences;

    private static final int MODE_PRIVATE = Context.MODE_PRIVATE;
    private static final String MY_PREFERENCES = "my_ratting";
    private static final String IS_RATE = "is_rate";

    SharedPreferences.Editor editor;

    public RatingPrefrence(Context context) {
        sharedPreferences = context.getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void setRating(boolean b) {
        editor.putBoolean(IS_RATE, b);
        editor.commit();
    }

    public boolean isRating() {
        return sharedPreferences.getBoolean(IS_RATE, false);
    }
}
