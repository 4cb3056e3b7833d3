/*
 * Owns the static MediaPlayer and BassBoost used by Controls, CustomNotification and
 * EqualizerFragment; both exist from onCreate until onDestroy and are null otherwise. Every start
 * command plays the current song and puts the service in the foreground with the player
 * notification. At a song's end, onCompletion moves to the next song through Controls. While
 * alive, the service listens for headset plugs and registers NotificationBroadcast for media
 * buttons.
 */
package com.music.go.music.ServiceBroadcast;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.os.Build;
import android.os.IBinder;

import com.music.go.music.Activity.MusicPlayerActivity;
import com.music.go.music.Object.Controls;
import com.music.go.music.Object.PlayerConstants;
import com.music.go.music.Object.Song_Detail;

/**
 * Plays PlayerConstants.SONGS_LIST.get(SONG_NUMBER) in the foreground; at a song's end it plays the
 * next one and tells SongChaneBroadcast.
 */
public class SongService extends Service implements MediaPlayer.OnCompletionListener {

    public static MediaPlayer mp;
    public static BassBoost mBassBoost;
    public static boolean currentVersionSupportLockScreenControls;
    public static boolean isclose;
    private final CheckMusicIntentReceiver headsetReceiver = new CheckMusicIntentReceiver();
    private ComponentName mediaButtonReceiver;
    private AudioManager audioManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mp = new MediaPlayer();
        mp.setOnCompletionListener(this);
        // A BassBoost left on another session, such as one EqualizerFragment made before any
        // player existed, is released and replaced by one on this player's session.
        if (mBassBoost != null) {
            mBassBoost.release();
        }
        mBassBoost = new BassBoost(0, mp.getAudioSessionId());
        currentVersionSupportLockScreenControls = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mediaButtonReceiver = new ComponentName(getPackageName(), new NotificationBroadcast().ComponentName());
        // Paired with the unregister call in onDestroy, as is the headset receiver below.
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isclose = false;
        // SONG_NUMBER must be in range of SONGS_LIST; Controls.playSong relies on this path to
        // play when no player exists yet.
        Song_Detail song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
        CustomNotification customNotification = new CustomNotification(this);
        customNotification.playSong(song.path, song);
        // Calling startForeground promptly after startForegroundService keeps the system from
        // stopping the service. The shared notification id lets later GenerateCustomNotification
        // calls replace this notification.
        startForeground(CustomNotification.NOTIFICATION_ID, customNotification.GenerateCustomNotification());
        MusicPlayerActivity.changeButton();
        // If the process is killed, the system does not recreate the service.
        return START_NOT_STICKY;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // next_Control wraps from the last song to the first and plays on the running player.
        Controls.next_Control(this);
        sendBroadcast(new Intent(this, SongChaneBroadcast.class));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(headsetReceiver);
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        mBassBoost.release();
        mBassBoost = null;
        mp.release();
        mp = null;
        // Resetting the flags makes the screen and the phone-call handling treat playback as
        // stopped once the player is gone.
        PlayerConstants.SONG_PAUSED = true;
        PhonecallReceiver.isPlaySong = false;
        super.onDestroy();
    }
}
