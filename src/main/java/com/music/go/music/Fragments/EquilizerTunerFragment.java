/*
 * Shows the current song's album art and, while a headset is plugged in, three buttons that choose
 * how the player's two channel levels are set. Each button stores a mode of 1, 2 or 3 in
 * EqualizerTunePrefrences and, when SongService.mp exists, passes the level pair (1,0), (1,1) or
 * (0,1) to setVolume. A headset-plug receiver is registered in onCreateView and released in
 * onDestroy. headsetPlugged and headsetUnplugged show or hide the controls, and unplugging resets
 * the mode to 2. Two background helpers swap which button looks selected.
 */
package com.music.go.music.Fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.music.go.music.Object.PlayerConstants;
import com.music.go.music.Object.Song_Detail;
import com.music.go.music.Object.UtilFunctions;
import com.music.go.music.Prefrences.EqualizerTunePrefrences;
import com.music.go.music.R;
import com.music.go.music.ServiceBroadcast.CustomNotification;
import com.music.go.music.ServiceBroadcast.MusicIntentReceiver;
import com.music.go.music.ServiceBroadcast.SongService;

public class EquilizerTunerFragment extends Fragment {
    CustomNotification customNotification;
    private MusicIntentReceiver myReceiver;
    TextView tvChannel;
    LinearLayout rlVol;
    TextView volLeft,volNormal,volRight;
    /**
     * Holds the stored mode, 1, 2 or 3. It is created in onCreate, so it exists before checkMode
     * and the button listeners in onCreateView read or write it.
     */
    EqualizerTunePrefrences equalizerTunePrefrences;
    ImageView ivMain;
    View view;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        equalizerTunePrefrences=new EqualizerTunePrefrences(getActivity());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView
        getActivity().unregisterReceiver(myReceiver);
    }
    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.equilizer_tuner_layout, container, false);

        ivMain= view.findViewById(R.id.ivMain);

        myReceiver = new MusicIntentReceiver();

        // ACTION_HEADSET_PLUG is a sticky broadcast, so the receiver also gets the last plug state
        // right after it registers.
        IntentFilter filter=new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        getActivity().registerReceiver(myReceiver,filter);

        rlVol= view.findViewById(R.id.ll_headset);
        tvChannel= view.findViewById(R.id.rr);
        // This branch only ever makes the controls visible. With no headset flagged, they keep the
        // visibility set in the layout, and a toast is shown instead.
        if ((PlayerConstants.IS_HEADPHONE_PLUGGED)){
            tvChannel.setVisibility(View.VISIBLE);
            rlVol.setVisibility(View.VISIBLE);
        }else {

                Toast.makeText(getActivity(), "Please attach HeadPhone to see options", Toast.LENGTH_SHORT).show();


        }
        volLeft= view.findViewById(R.id.volLeft);
        volNormal= view.findViewById(R.id.volNormal);
        volRight= view.findViewById(R.id.volRight);

        // Runs after the three views are looked up, because it may set one of their backgrounds.
        // It highlights only the stored mode and does not push that mode to the player.
        checkMode();
        volLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener stores its mode, highlights its own button, clears the other two
                // and, if a player exists, applies its level pair. Here mode 1 pairs with (1,0).
                equalizerTunePrefrences.setEqualizerTune(1);
                setBackgroundTextViewDrawable(volLeft);
                setBackgroundPlain(volNormal);
                setBackgroundPlain(volRight);
                // With no player, only the preference and the highlight change.
                if (SongService.mp!=null)
                    SongService.mp.setVolume(1,0);
            }
        });
        volNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                equalizerTunePrefrences.setEqualizerTune(2);
                setBackgroundTextViewDrawable(volNormal);
                setBackgroundPlain(volLeft);
                setBackgroundPlain(volRight);
                if (SongService.mp!=null)
                    SongService.mp.setVolume(1,1);
            }
        });
        volRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                equalizerTunePrefrences.setEqualizerTune(3);
                setBackgroundTextViewDrawable(volRight);
                setBackgroundPlain(volNormal);
                setBackgroundPlain(volLeft);
                if (SongService.mp!=null)
                    SongService.mp.setVolume(0,1);
            }
        });

        customNotification=new CustomNotification(getActivity());
        // Sets the artwork for the song that is current when the view is created.
        updateUi();
        return view;
    }
    private void checkMode(){
        // Without a player, no button is highlighted. Otherwise the stored mode picks one button,
        // and any value outside 1 to 3, such as 0, falls to the default and highlights volNormal.
        // The other two keep the backgrounds the layout gives them.
        if (SongService.mp!=null) {
            switch (equalizerTunePrefrences.getEqualizerTune()) {
                case 1:
                    setBackgroundTextViewDrawable(volLeft);
                    break;
                case 2:
                    setBackgroundTextViewDrawable(volNormal);
                    break;
                case 3:
                    setBackgroundTextViewDrawable(volRight);
                    break;
                default:
                    setBackgroundTextViewDrawable(volNormal);
                    break;
            }
        }
    }
    public void updateUi(){
        try {
        // Finds the current song by index in the shared list. An empty list or an out-of-range
        // SONG_NUMBER throws here; the exception is caught below and ivMain is left unchanged.
        Song_Detail data = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
        Bitmap albumArt = UtilFunctions.getAlbumart(getActivity(), data.albumId);
            BitmapDrawable bd;
            // A song with no album art gets the bundled default image.
            if (albumArt == null){
                Bitmap mainIcon = BitmapFactory.decodeResource(getResources(), R.drawable.default_album_art);
                bd = new BitmapDrawable(getResources(), mainIcon);
            } else {
                bd = new BitmapDrawable(getResources(), albumArt);
            }

            // setBackground exists only from API 16 (Jelly Bean), so older devices use the
            // deprecated setBackgroundDrawable. Both helpers below make the same split.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                ivMain.setBackgroundDrawable(bd);
            } else {
                ivMain.setBackground(bd);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void headsetPlugged(){
        rlVol.setVisibility(View.VISIBLE);
        tvChannel.setVisibility(View.VISIBLE);
        Toast.makeText(getActivity(),"Headset plugged in! Now you can set left or right speaker play in Headset",Toast.LENGTH_SHORT).show();
    }
    public void headsetUnplugged(){
        try {
            rlVol.setVisibility(View.GONE);
            tvChannel.setVisibility(View.GONE);
            Toast.makeText(getActivity(),"Headset unplugged in!",Toast.LENGTH_SHORT).show();
            // Goes back to the (1,1) pair and stores mode 2, so a later checkMode highlights
            // volNormal. Any exception in these steps is printed, and the steps after it are
            // skipped.
            if (SongService.mp != null)
                SongService.mp.setVolume(1, 1);
            equalizerTunePrefrences.setEqualizerTune(2);
            setBackgroundPlain(volLeft);
            setBackgroundPlain(volRight);
            setBackgroundTextViewDrawable(volNormal);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Gives a button the unselected background, while setBackgroundTextViewDrawable gives the
     * selected one. Callers pair them so that, of the three buttons, only one looks selected.
     */
    public  void setBackgroundPlain(TextView tv){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.plain_bg));
        } else {
            tv.setBackground(getResources().getDrawable(R.drawable.plain_bg));
        }
    }
    public void setBackgroundTextViewDrawable(TextView tv) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_border_vol));
        } else {
            tv.setBackground(getResources().getDrawable(R.drawable.red_border_vol));
        }
    }
}
