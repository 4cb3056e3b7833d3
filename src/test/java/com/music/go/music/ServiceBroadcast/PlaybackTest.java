/*
 * Exercises the playback controls against a running SongService. Before each test, three
 * one-second songs A, B and C are added, the main screen is set up, song 0 is started and the
 * service is run. The helpers check state through SongService.mp, PlayerConstants.SONG_PAUSED and
 * SONG_NUMBER and the static Play and Pause views. The notification is inflated from its
 * RemoteViews so its buttons can be clicked. The tests cover the bar, the notification, media
 * keys, the end of a song and phone calls.
 */
package com.music.go.music.ServiceBroadcast;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.music.go.music.Activity.MusicPlayerActivity;
import com.music.go.music.DeviceTest;
import com.music.go.music.Object.PlayerConstants;
import com.music.go.music.Object.UtilFunctions;
import com.music.go.music.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaybackTest extends DeviceTest {

    private MusicPlayerActivity activity;

    @Before
    public void playFirstSong() throws Exception {
        song("Mix", "A", 1);
        song("Mix", "B", 1);
        song("Mix", "C", 1);
        activity = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        // The list is loaded after setup, so playAndStopSong(0) indexes A, B and C at positions 0,
        // 1 and 2.
        PlayerConstants.SONGS_LIST = UtilFunctions.getAllSongs(app);
        activity.playAndStopSong(0);
        runStartedSongService();
    }

    private void assertPlaying(String title) {
        assertTrue(SongService.mp.isPlaying());
        assertFalse(PlayerConstants.SONG_PAUSED);
        assertEquals(title, PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).title);
    }

    private void assertPaused() {
        assertFalse(SongService.mp.isPlaying());
        assertTrue(PlayerConstants.SONG_PAUSED);
        assertEquals(View.VISIBLE, MusicPlayerActivity.Play.getVisibility());
    }

    private View notificationView() {
        // Applying the RemoteViews gives real views that can be clicked; each click's work is then
        // finished by idling the main looper.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(CustomNotification.NOTIFICATION_ID).contentView.apply(app, null);
    }

    private void tapNotification(int button) {
        notificationView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void mediaButton(int action, int keyCode) {
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void barPlayAndPause() {
        // Pausing from the bar also leaves PhonecallReceiver.isPlaySong false.
        MusicPlayerActivity.Pause.performClick();
        assertPaused();
        assertFalse(PhonecallReceiver.isPlaySong);
        MusicPlayerActivity.Play.performClick();
        assertPlaying("A");
        assertEquals(View.VISIBLE, MusicPlayerActivity.Pause.getVisibility());
        assertEquals(View.GONE, MusicPlayerActivity.Play.getVisibility());
    }

    @Test
    public void notificationButtons() {
        assertEquals("A", ((TextView) notificationView().findViewById(R.id.notificationTitle)).getText().toString());
        tapNotification(R.id.notificationPause);
        assertPaused();
        assertEquals(View.VISIBLE, notificationView().findViewById(R.id.notificationPlay).getVisibility());
        tapNotification(R.id.notificationPlay);
        assertPlaying("A");
        // Next and previous also refresh the main screen's now-playing text.
        tapNotification(R.id.notificationNext);
        assertPlaying("B");
        assertEquals("B", ((TextView) activity.findViewById(R.id.textNowPlaying)).getText().toString());
        tapNotification(R.id.notificationPrevious);
        assertPlaying("A");
        // Close removes the notification and stops SongService.
        tapNotification(R.id.notificationClose);
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(CustomNotification.NOTIFICATION_ID));
        assertEquals(SongService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void mediaButtonsToggleAndStepAround() {
        // The ACTION_UP event leaves A playing, while the ACTION_DOWN events below toggle or step.
        mediaButton(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertPlaying("A");
        mediaButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertPaused();
        // HEADSETHOOK toggles playback the same way PLAY_PAUSE does.
        mediaButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        assertPlaying("A");
        // Previous from A at index 0 wraps to C at index 2, and next from C wraps back to A.
        mediaButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertPlaying("C");
        mediaButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertPlaying("A");
    }

    @Test
    public void songEndPlaysNextAndRefreshesBar() {
        // C is index 2 and lasts 1000 ms, so idling for 1500 ms passes its end; the next index
        // wraps from 2 to 0, which is A.
        activity.playAndStopSong(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertPlaying("A");
        assertEquals("A", ((TextView) activity.findViewById(R.id.textNowPlaying)).getText().toString());
    }

    @Test
    public void callPausesAndIdleResumes() {
        // Before the first broadcast the receiver is shown SongService as a running service
        // through the ActivityManager shadow.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, SongService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        PhoneStateListener listener = shadowOf(phone).getListener();
        // A second broadcast must not register a second listener; the same object still being held
        // proves it was registered once.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame("one listener, however many broadcasts", listener, shadowOf(phone).getListener());

        // Ringing pauses, going idle resumes A, and off-hook pauses again.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        assertPaused();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertPlaying("A");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        assertPaused();
    }
}
