/*
 * Checks the equalizer screen. open() builds EqualizerActivity and advances the main looper by 200
 * ms, and the tests then read the fragment's static views (blocker, knob_bass, knob_virtualizer)
 * along with SongService.mBassBoost. The switch state is stored in EqualizerPrefrence, the bass
 * strength in Constant and the virtualizer progress in VirtualizerPrefrence. A knob's progress
 * times 10 is the strength given to the effect.
 */
package com.music.go.music.Fragments;

import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.music.go.music.Activity.EqualizerActivity;
import com.music.go.music.DeviceTest;
import com.music.go.music.Object.Constant;
import com.music.go.music.Prefrences.EqualizerPrefrence;
import com.music.go.music.Prefrences.VirtualizerPrefrence;
import com.music.go.music.R;
import com.music.go.music.ServiceBroadcast.SongService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EqualizerTest extends DeviceTest {

    private EqualizerActivity open() {
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        // idleFor also runs tasks scheduled up to 200 ms ahead, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    private static void userMoves(android.widget.SeekBar knob, int progress) {
        // setProgress reports fromUser as false, so the listener is then called again with true,
        // as a drag would; code that acts only on user moves then runs.
        knob.setProgress(progress);
        shadowOf(knob).getOnSeekBarChangeListener().onProgressChanged(knob, progress, true);
    }

    @Test
    public void switchTurnsEffectsOnAndOffAndIsRemembered() {
        SwitchCompat effects = (SwitchCompat) open().findViewById(R.id.equalizer_switch);
        // Effects start off, with the blocker covering the knobs.
        assertEquals(View.VISIBLE, EqualizerFragment.blocker.getVisibility());
        new VirtualizerPrefrence(app).setVirtualizerProgress(30);
        // These values are stored before switching on: bass 400 should show as knob 40 (400 / 10),
        // and virtualizer 30 shows as 30.
        Constant.setBass(app, 400);

        effects.setChecked(true);
        assertTrue(new EqualizerPrefrence(app).isEqualizerOn());
        assertEquals(View.GONE, EqualizerFragment.blocker.getVisibility());
        assertTrue(EqualizerFragment.knob_bass.isEnabled());
        assertEquals(40, EqualizerFragment.knob_bass.getProgress());
        assertEquals(30, EqualizerFragment.knob_virtualizer.getProgress());
        // The bass effect takes the stored 400 straight away.
        assertEquals(400, SongService.mBassBoost.getRoundedStrength());

        // A second open reads the switch back from the preference; from here on the static views
        // belong to the newest fragment.
        assertTrue(((SwitchCompat) open().findViewById(R.id.equalizer_switch)).isChecked());
        assertEquals(View.GONE, EqualizerFragment.blocker.getVisibility());

        // The switch is fetched again so the change goes to the screen that now owns the static
        // views.
        effects = (SwitchCompat) open().findViewById(R.id.equalizer_switch);
        effects.setChecked(false);
        assertFalse(new EqualizerPrefrence(app).isEqualizerOn());
        assertFalse(EqualizerFragment.knob_virtualizer.isEnabled());
        // Switching off disables the knobs and shows bass at 0, but the stored 400 is kept for the
        // next time the effects are switched on.
        assertEquals(0, EqualizerFragment.knob_bass.getProgress());
        assertEquals(View.VISIBLE, EqualizerFragment.blocker.getVisibility());
        assertEquals(400, Constant.getBass(app));
        assertFalse(((SwitchCompat) open().findViewById(R.id.equalizer_switch)).isChecked());
    }

    @Test
    public void knobsStoreAndApplyTheirStrength() {
        // -1 means no bass strength has been stored yet.
        assertEquals(-1, Constant.getBass(app));
        EqualizerActivity activity = open();
        EqualizerFragment fragment = (EqualizerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // Bass progress 50 is stored and applied as 500; virtualizer progress 70 is stored as 70
        // but applied as strength 700.
        userMoves(EqualizerFragment.knob_bass, 50);
        assertEquals(500, Constant.getBass(app));
        assertEquals(500, SongService.mBassBoost.getRoundedStrength());
        userMoves(EqualizerFragment.knob_virtualizer, 70);
        assertEquals(70, new VirtualizerPrefrence(app).getVirtualizerProgress());
        assertEquals(700, fragment.virtualizer.getRoundedStrength());
    }
}
