/*
 * Hosts EquilizerTunerFragment under a toolbar with a back arrow. It keeps the fragment in a
 * static field so that the static updateUI can refresh it without holding the activity. Each
 * creation of the activity also has a one-in-five chance of loading an interstitial ad, which is
 * shown when it finishes loading.
 */
package com.music.go.music.Activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.music.go.music.Fragments.EquilizerTunerFragment;
import com.music.go.music.R;

import java.util.Random;

public class HeadphoneActivity extends AppCompatActivity {


    Toolbar toolbar;
    EquilizerTunerFragment fr;
    InterstitialAd interstitialAds;
    /**
     * Holds the fragment from the most recent onCreate; the same instance is also kept in fr.
     */
    public static EquilizerTunerFragment equilizerTunerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_navigation_layout);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        getSupportActionBar().setTitle(getString(R.string.equalizer));

        fr=new EquilizerTunerFragment();
        // Published before the commit, so updateUI can reach the fragment even while its
        // transaction is still pending.
        equilizerTunerFragment = fr;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_content, fr);
        ft.commit();

        Random random = new Random();
        // Values 0 to 4; only 2 loads an ad, giving a one in five chance on each creation.
        int adRoll = random.nextInt(5);
        Log.e("call_hystory_main", "main activity" + adRoll);
        if (adRoll == 2) {
            loadInterstitialAd();
        }
    }

    /**
     * Does nothing until an activity has created the fragment. Any exception from the fragment's
     * refresh is printed instead of propagating to the caller.
     */
    public static void updateUI(boolean isChangeFromService) {

        try{
            if(equilizerTunerFragment != null) {
                equilizerTunerFragment.updateUi();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow arrives as android.R.id.home and is treated like the system back
        // button.
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call replaces interstitialAds with a new ad and shows it from onAdLoaded, after the
     * isLoaded check passes.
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
