/*
 * Holds the song-list kind enum and the bass strength, which is kept in the "constant" shared
 * preferences file.
 */
package com.music.go.music.Object;

import android.content.Context;

public class Constant {

    /**
     * Which list a song page shows: every song, or the songs of one folder.
     */
    public enum SONG_LIST {
        ALL_SONGS, FOLDER
    }

    private static final String MY_PREFERENCES = "constant";
    private static final String BASS = "bass";

    /**
     * The stored bass boost strength, or -1 when none is stored.
     */
    public static int getBass(Context context) {
        return context.getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE).getInt(BASS, -1);
    }

    public static void setBass(Context context, int strength) {
        // commit writes to disk before returning and reports success as a boolean, which is
        // ignored here.
        context.getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE).edit().putInt(BASS, strength).commit();
    }
}
