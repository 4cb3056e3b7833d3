/*
 * Static playback state: the list being played, the index of its current song (SONG_NUMBER indexes
 * SONGS_LIST), whether playback is paused, the headset state and the folders that hold songs.
 */
package com.music.go.music.Object;

import java.util.ArrayList;

/**
 * Playback state shared by the screens, the service and the receivers.
 */
public class PlayerConstants {
    public static ArrayList<Song_Detail> SONGS_LIST = new ArrayList<Song_Detail>();
    public static int SONG_NUMBER = 0;
    /**
     * Starts as paused, so the buttons show Play before anything has played.
     */
    public static boolean SONG_PAUSED = true;
    public static boolean IS_HEADPHONE_PLUGGED = false;
    public static ArrayList<String> FOLDER_LIST = new ArrayList<String>();
}
