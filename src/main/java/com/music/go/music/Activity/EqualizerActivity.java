/*
 * Hosts the equalizer screen: it loads EqualizerFragment into the main content area, shows a
 * toolbar switch, and maps the switch state onto audio effects. The switch listener saves the
 * state through EqualizerPrefrence. Switching on sets the five bands to one level, applies the
 * saved bass strength to SongService's bass boost and enables the knobs. Switching off resets the
 * equalizer to preset 0 and disables the knobs behind a blocker view. The effects are reached
 * through static members of EqualizerFragment and SongService, so those must be set up before the
 * switch or the delayed restore touches them.
 */
package com.music.go.music.Activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.music.go.music.Fragments.EqualizerFragment;
import com.music.go.music.Object.Constant;
import com.music.go.music.Prefrences.AnglePrefrences;
import com.music.go.music.Prefrences.BassAnglePrefrences;
import com.music.go.music.Prefrences.EqualizerPrefrence;
import com.music.go.music.Prefrences.VirtualizerPrefrence;
import com.music.go.music.R;
import com.music.go.music.ServiceBroadcast.SongService;

import java.util.Random;

public class EqualizerActivity extends AppCompatActivity {


    Toolbar toolbar;
    EqualizerPrefrence equalizerPrefrence;
    AnglePrefrences anglePrefrences;
    BassAnglePrefrences bassAnglePrefrences;
    VirtualizerPrefrence virtualizerPrefrence;
    SwitchCompat equalizer_switch;
    /**
     * Replaced by each loadInterstitialAd call; the ad listener reads this field to check and show
     * the ad.
     */
    InterstitialAd interstitialAds;
    /**
     * Created on the main thread, so the runnable posted from onCreate runs on the UI thread and
     * may touch views.
     */
    Handler handler;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_navigation_layout);
        virtualizerPrefrence = new VirtualizerPrefrence(EqualizerActivity.this);
        anglePrefrences = new AnglePrefrences(EqualizerActivity.this);
        bassAnglePrefrences = new BassAnglePrefrences(EqualizerActivity.this);
        equalizerPrefrence = new EqualizerPrefrence(EqualizerActivity.this);
        handler = new Handler();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }
        toolbar = findViewById(R.id.toolbar);
        equalizer_switch = findViewById(R.id.equalizer_switch);
        equalizer_switch.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);

        getSupportActionBar().setTitle(getString(R.string.equalizer));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_content, EqualizerFragment.newInstance());
        ft.commit();
        equalizer_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // setChecked fires this listener only when the state actually changes, so the
                // delayed restore below can also run this branch, including the ad roll.
                if (b) {
                    Random random = new Random();
                    // nextInt(5) yields 0 to 4, so matching 2 gives a one-in-five chance of an ad
                    // on each switch-on.
                    int adRoll = random.nextInt(5);
                    Log.e("call_hystory_main", "main activity" + adRoll);
                    if (adRoll == 2) {
                        loadInterstitialAd();
                    }
                    equalizerPrefrence.onEqualizer(b);
                    EqualizerFragment.setBlockerVisibility(View.GONE);

                    // Any exception from these effect or knob calls is printed and the rest of the
                    // block is skipped; for example, if setBandLevel throws, the knobs stay
                    // disabled.
                    try {

                        for (short i = 0; i < 5; i++) {
                            EqualizerFragment.equalizer.setBandLevel(i, (short) 5);
                        }
                        int strength =  Constant.getBass(EqualizerActivity.this);
                        // A saved strength of -1 leaves the bass boost untouched.
                        if (strength != -1) {
                            SongService.mBassBoost.setEnabled(true);
                            SongService.mBassBoost.setStrength((short) strength);
                        }
                        EqualizerFragment.knob_bass.setEnabled(true);
                        // Knob progress is the bass strength divided by ten with integer division,
                        // so 500 gives 50 and -1 gives 0.
                        EqualizerFragment.knob_bass.setProgress(Constant.getBass(EqualizerActivity.this)/10);
                        EqualizerFragment.knob_virtualizer.setEnabled(true);
                        EqualizerFragment.knob_virtualizer.setProgress(virtualizerPrefrence.getVirtualizerProgress());
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    // Saved before the effect calls, so the stored state is updated even if a
                    // later call throws.
                    equalizerPrefrence.onEqualizer(b);
                    EqualizerFragment.knob_bass.setEnabled(false);
                    EqualizerFragment.knob_bass.setProgress(0);
                    EqualizerFragment.knob_virtualizer.setEnabled(false);
                    EqualizerFragment.knob_virtualizer.setProgress(0);
                    EqualizerFragment.setBlockerVisibility(View.VISIBLE);
                    try {
                        EqualizerFragment.equalizer.usePreset((short) 0);
                        SongService.mBassBoost.setStrength((short) 52);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        });


        // commit() only schedules the fragment transaction, so this 200 ms delay gives the
        // fragment time to attach before its static members are used to restore the saved switch
        // state.
        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                if(equalizerPrefrence.isEqualizerOn())
                {
                    equalizer_switch.setChecked(true);
                    EqualizerFragment.setBlockerVisibility(View.GONE);
                    try {

                        for (short i = 0; i < 5; i++) {
                            EqualizerFragment.equalizer.setBandLevel(i, (short) 5);
                        }
                        int strength =  Constant.getBass(EqualizerActivity.this);
                        if (strength != -1) {
                            SongService.mBassBoost.setEnabled(true);
                            SongService.mBassBoost.setStrength((short) strength);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
                else
                {
                    equalizer_switch.setChecked(false);
                    EqualizerFragment.setBlockerVisibility(View.VISIBLE);
                    try {
                        EqualizerFragment.equalizer.usePreset((short) 0);
                        SongService.mBassBoost.setStrength((short) 52);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }

            }
        },200);




    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }
    public static void updateUI(boolean isChangeFromService) {

    }
    /**
     * Builds a fresh interstitial with the unit id from resources and requests it. It is shown as
     * soon as onAdLoaded fires, and load failures only reach the ToastAdListener superclass.
     */
    public void loadInterstitialAd() {
        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAds.loadAd(adRequest);
        interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();

                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }
        });
    }
}
