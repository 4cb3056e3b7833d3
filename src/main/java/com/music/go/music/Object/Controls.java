/*
 * Sends the player commands to SongService.mp and keeps PlayerConstants.SONG_PAUSED,
 * PhonecallReceiver.isPlaySong and the notification in step. Play and pause do nothing while no
 * player exists. Next and previous move SONG_NUMBER around the list and play the result through
 * playSong, which starts the service when no player exists.
 */
package com.music.go.music.Object;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.music.go.music.ServiceBroadcast.CustomNotification;
import com.music.go.music.ServiceBroadcast.PhonecallReceiver;
import com.music.go.music.ServiceBroadcast.SongService;

/**
 * Play, pause, next and previous on SongService's player; next and previous wrap around the list.
 */
public class Controls {

    public static void playControl(Context context) {
        setPaused(context, false);
    }

    public static void pauseControl(Context context) {
        setPaused(context, true);
    }

    public static void next_Control(Context context) {
        changeSong(context, 1);
    }

    public static void previous_Control(Context context) {
        changeSong(context, -1);
    }

    /**
     * Plays PlayerConstants.SONGS_LIST.get(SONG_NUMBER): on the running service's player, or by
     * starting SongService, which plays it.
     */
    public static void playSong(Context context) {
        // With no player, the service's onStartCommand plays the song at SONG_NUMBER itself.
        // startForegroundService obliges the service to call startForeground soon, and
        // onStartCommand does so.
        if (SongService.mp == null) {
            ContextCompat.startForegroundService(context, new Intent(context, SongService.class));
            return;
        }
        // SONG_NUMBER must be a valid index of SONGS_LIST here, because no range check is made.
        Song_Detail song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
        CustomNotification customNotification = new CustomNotification(context);
        customNotification.playSong(song.path, song);
        customNotification.GenerateCustomNotification();
    }

    private static void setPaused(Context context, boolean paused) {
        if (SongService.mp == null) {
            return;
        }
        if (paused) {
            SongService.mp.pause();
        } else {
            SongService.mp.start();
        }
        PlayerConstants.SONG_PAUSED = paused;
        PhonecallReceiver.isPlaySong = !paused;
        // Posting the notification again swaps its Play and Pause buttons and its ongoing flag to
        // the new state.
        new CustomNotification(context).GenerateCustomNotification();
    }

    private static void changeSong(Context context, int step) {
        int size = PlayerConstants.SONGS_LIST.size();
        if (size == 0) {
            return;
        }
        // Adding size before the remainder keeps the result non-negative. With 5 songs, previous
        // from 0 gives (0 - 1 + 5) % 5 = 4, and next from 4 gives (4 + 1 + 5) % 5 = 0.
        PlayerConstants.SONG_NUMBER = (PlayerConstants.SONG_NUMBER + step + size) % size;
        playSong(context);
    }
}
