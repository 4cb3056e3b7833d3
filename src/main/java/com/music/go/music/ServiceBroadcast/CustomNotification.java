/*
 * Rebuilds the player notification from PlayerConstants on each GenerateCustomNotification call,
 * so it must be called again after any state change to stay current. That method returns the built
 * Notification so the service can pass it to startForeground. Each button sends an explicit
 * broadcast to NotificationBroadcast with its own action. playSong resets SongService.mp, so the
 * player must exist before it is called.
 */
package com.music.go.music.ServiceBroadcast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.music.go.music.Object.PlayerConstants;
import com.music.go.music.Object.Song_Detail;
import com.music.go.music.R;

import java.io.IOException;

/**
 * Posts the player notification 1111, whose buttons broadcast their actions to NotificationBroadcast,
 * and plays songs on SongService's player.
 */
public class CustomNotification {

    public static final int NOTIFICATION_ID = 1111;
    private static final String CHANNEL_ID = "player";
    Context context;

    public CustomNotification(Context context) {
        this.context = context;
    }

    public Notification GenerateCustomNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification needs a channel; creating a channel that already exists
        // only updates its name, so doing this on every call is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_player);
        // An out-of-range SONG_NUMBER skips the title, so the layout's own text stays.
        if (PlayerConstants.SONG_NUMBER < PlayerConstants.SONGS_LIST.size()) {
            views.setTextViewText(R.id.notificationTitle, PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).title);
        }
        views.setViewVisibility(R.id.notificationPlay, PlayerConstants.SONG_PAUSED ? View.VISIBLE : View.GONE);
        views.setViewVisibility(R.id.notificationPause, PlayerConstants.SONG_PAUSED ? View.GONE : View.VISIBLE);
        setButton(views, R.id.notificationPlay, "com.tutorialsface.audioplayer.play");
        setButton(views, R.id.notificationPause, "com.tutorialsface.audioplayer.pause");
        setButton(views, R.id.notificationNext, "com.tutorialsface.audioplayer.next");
        setButton(views, R.id.notificationPrevious, "com.tutorialsface.audioplayer.previous");
        setButton(views, R.id.notificationClose, "com.tutorialsface.audioplayer.delete");
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContent(views)
                .setOngoing(!PlayerConstants.SONG_PAUSED)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
        return notification;
    }

    private void setButton(RemoteViews views, int viewId, String action) {
        Intent intent = new Intent(action).setClass(context, NotificationBroadcast.class);
        // Distinct request codes and actions keep the five PendingIntents apart.
        // FLAG_UPDATE_CURRENT refreshes an existing one, and FLAG_IMMUTABLE stops senders from
        // altering its intent.
        views.setOnClickPendingIntent(viewId, PendingIntent.getBroadcast(context, viewId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Makes SongService's player play the file from its start.
     */
    public void playSong(String path, Song_Detail song) {
        try {
            // reset returns the player to idle from any state, so setDataSource is allowed.
            // prepare then loads synchronously on the calling thread before start.
            SongService.mp.reset();
            SongService.mp.setDataSource(path);
            SongService.mp.prepare();
            SongService.mp.start();
            PlayerConstants.SONG_PAUSED = false;
            PhonecallReceiver.isPlaySong = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
