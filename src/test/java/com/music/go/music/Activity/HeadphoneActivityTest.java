/*
 * Checks the headphone screen against the headset broadcast. Setup plays and stops one song so
 * that SongService.mp exists, headset() sends a sticky ACTION_HEADSET_PLUG and drains the main
 * looper, and assertChannels reads both the stored tune and the shadow player's left and right
 * volumes. The tests tie each tune to its channel split. They also show that an unplug restores
 * both channels even with no screen open, and that no MusicIntentReceiver stays registered once
 * the screen is destroyed.
 */
package com.music.go.music.Activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.music.go.music.DeviceTest;
import com.music.go.music.Object.PlayerConstants;
import com.music.go.music.Object.UtilFunctions;
import com.music.go.music.Prefrences.EqualizerTunePrefrences;
import com.music.go.music.R;
import com.music.go.music.ServiceBroadcast.MusicIntentReceiver;
import com.music.go.music.ServiceBroadcast.SongService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class HeadphoneActivityTest extends DeviceTest {

    @Before
    public void playSong() throws Exception {
        song("Rock", "Thunder", 1);
        // The list is filled from the media store before playAndStopSong(0) indexes it, so index 0
        // is the one song just added.
        PlayerConstants.SONGS_LIST = UtilFunctions.getAllSongs(app);
        // Under Robolectric the requested service does not run by itself, so runStartedSongService
        // creates and starts it; that is what sets SongService.mp for assertChannels.
        Robolectric.buildActivity(MusicPlayerActivity.class).setup().get().playAndStopSong(0);
        runStartedSongService();
    }

    private void headset(int state) {
        // Because the broadcast is sticky, a receiver registered afterwards, such as the
        // activity's in the first test, still gets the last state when it registers; idle then
        // runs the delivery queued on the main looper.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertChannels(int tune, float left, float right) {
        ShadowMediaPlayer player = shadowOf(SongService.mp);
        assertEquals(tune, new EqualizerTunePrefrences(app).getEqualizerTune());
        // A delta of 0 demands an exact match, which holds because the volumes compared are only 0
        // or 1.
        assertEquals(left, player.getLeftVolume(), 0);
        assertEquals(right, player.getRightVolume(), 0);
    }

    @Test
    public void pluggedHeadsetShowsChannelsThatApplyAndUnplugResets() {
        headset(1);
        HeadphoneActivity activity = Robolectric.buildActivity(HeadphoneActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View options = activity.findViewById(R.id.ll_headset);
        assertEquals(View.VISIBLE, options.getVisibility());
        assertNotNull(activity.findViewById(R.id.ivMain).getBackground());

        // Each button maps to a tune and channel split: left is tune 1 with volumes (1, 0), right
        // is tune 3 with (0, 1), and normal is tune 2 with (1, 1).
        activity.findViewById(R.id.volLeft).performClick();
        assertChannels(1, 1, 0);
        activity.findViewById(R.id.volRight).performClick();
        assertChannels(3, 0, 1);
        activity.findViewById(R.id.volNormal).performClick();
        assertChannels(2, 1, 1);
        // Left-only is chosen again so that the unplug below has a non-default state to reset.
        activity.findViewById(R.id.volLeft).performClick();

        headset(0);
        // Unplugging hides the options and puts tune 2 back with both channels at 1, whichever
        // button was pressed last.
        assertEquals(View.GONE, options.getVisibility());
        assertChannels(2, 1, 1);
        headset(1);
        assertEquals(View.VISIBLE, options.getVisibility());
    }

    @Test
    public void withoutHeadsetOptionsStayHidden() {
        HeadphoneActivity activity = Robolectric.buildActivity(HeadphoneActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_headset).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rr).getVisibility());
    }

    @Test
    public void leavingTheScreenStopsListeningForTheHeadset() {
        // recreate destroys the first instance and builds a second, which is then paused, stopped
        // and destroyed, so the registrations of both instances must be undone.
        Robolectric.buildActivity(HeadphoneActivity.class).setup().recreate().pause().stop().destroy();
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(registered.broadcastReceiver instanceof MusicIntentReceiver);
        }
    }

    @Test
    public void unplugAnywherePutsPlaybackOnBothChannels() {
        // Right-only playback is set without ever opening the screen; a plain unplug broadcast
        // must still bring back tune 2 and both channels at 1.
        new EqualizerTunePrefrences(app).setEqualizerTune(3);
        SongService.mp.setVolume(0, 1);
        headset(0);
        assertChannels(2, 1, 1);
    }
}
