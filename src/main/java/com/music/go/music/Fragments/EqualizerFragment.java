/*
 * Builds the bass and virtualizer knobs and attaches audio effects to SongService's player
 * session, or to session 0 when no player exists. The Equalizer and the knobs are static. The bass
 * effect is shared through SongService.mBassBoost and is created here only when the service holds
 * none. A user's knob move stores its value and applies a strength of progress times ten.
 * setBlockerVisibility uses the view found in onCreateView, so it needs that method to have run
 * first.
 */
package com.music.go.music.Fragments;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.music.go.music.Object.Constant;
import com.music.go.music.Prefrences.VirtualizerPrefrence;
import com.music.go.music.R;
import com.music.go.music.ServiceBroadcast.SongService;

/**
 * The bass and virtualizer knobs, on the player's audio session (the output mix while nothing
 * plays), and the blocker that covers them while the effects are off.
 */
public class EqualizerFragment extends Fragment {

    public static Equalizer equalizer;
    public static SeekBar knob_bass, knob_virtualizer;
    static View blocker;
    Virtualizer virtualizer;
    VirtualizerPrefrence virtualizerPrefrence;

    public static EqualizerFragment newInstance() {
        return new EqualizerFragment();
    }

    public static void setBlockerVisibility(int visibility) {
        blocker.setVisibility(visibility);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equalizer, container, false);
        blocker = view.findViewById(R.id.blocker);
        knob_bass = view.findViewById(R.id.knob_bass);
        knob_virtualizer = view.findViewById(R.id.knob_virtualizer);
        virtualizerPrefrence = new VirtualizerPrefrence(getActivity());

        // Session 0 attaches the effects to the global output mix rather than to one player.
        int session = SongService.mp == null ? 0 : SongService.mp.getAudioSessionId();
        // Each effect is created with priority 0, and a new Equalizer replaces the static one
        // every time the view is created.
        equalizer = new Equalizer(0, session);
        equalizer.setEnabled(true);
        virtualizer = new Virtualizer(0, session);
        if (SongService.mBassBoost == null) {
            // Reusing the service's BassBoost keeps a single bass effect; SongService.onCreate
            // releases one made here and replaces it with one on its new player's session.
            SongService.mBassBoost = new BassBoost(0, session);
        }

        // Only the user's moves are stored and applied: the switch sets the knobs itself.
        knob_bass.setOnSeekBarChangeListener(new KnobListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The stored and applied strength is progress times ten, so a knob at 50 gives
                    // 500.
                    Constant.setBass(getActivity(), progress * 10);
                    SongService.mBassBoost.setEnabled(true);
                    SongService.mBassBoost.setStrength((short) (progress * 10));
                }
            }
        });
        knob_virtualizer.setOnSeekBarChangeListener(new KnobListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The raw progress is stored, unlike bass, which stores progress times ten;
                    // the applied strength is still progress times ten.
                    virtualizerPrefrence.setVirtualizerProgress(progress);
                    virtualizer.setEnabled(true);
                    virtualizer.setStrength((short) (progress * 10));
                }
            }
        });
        return view;
    }

    /**
     * Supplies empty touch callbacks so each knob listener only has to write onProgressChanged.
     */
    abstract static class KnobListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
