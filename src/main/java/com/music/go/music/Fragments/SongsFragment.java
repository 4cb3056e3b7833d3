/*
 * Shows a list of songs and, when one is tapped, asks the host MusicPlayerActivity to play it. The
 * list and its type are passed in the fragment arguments and read back in onCreate, so the view
 * built in onCreateView uses the argument values. A tap makes that list the shared
 * PlayerConstants.SONGS_LIST and then passes the position to the activity. onCreate may also load
 * an interstitial ad, which shows itself as soon as it has loaded.
 */
package com.music.go.music.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.music.go.music.Activity.MusicPlayerActivity;
import com.music.go.music.Activity.ToastAdListener;
import com.music.go.music.Adapter.SongDetailAdapter;
import com.music.go.music.Object.Constant;
import com.music.go.music.Object.PlayerConstants;
import com.music.go.music.Object.Song_Detail;
import com.music.go.music.R;

import java.util.ArrayList;
import java.util.Random;

public class SongsFragment extends Fragment {

    public static ListView  Song_listview;
    public SongDetailAdapter songDetailAdapter;
    Constant.SONG_LIST type;
    public ArrayList<Song_Detail> song_details = new ArrayList<Song_Detail>();


    public static SongsFragment newInstance(ArrayList<Song_Detail> song_details, Constant.SONG_LIST type) {
        SongsFragment myFragment = new SongsFragment();
        myFragment.song_details = song_details;
        myFragment.type = type;
        // Kept in the arguments too, so that a fragment that the system re-creates gets them back
        Bundle args = new Bundle();
        args.putSerializable("song_details", song_details);
        args.putSerializable("type", type);
        myFragment.setArguments(args);

        return myFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the field that newInstance set with the argument value, which is also what a
        // re-created fragment gets. The cast is unchecked.
        song_details = (ArrayList<Song_Detail>) getArguments().getSerializable("song_details");
        type = (Constant.SONG_LIST) getArguments().getSerializable("type");

        // Show an interstitial ad on about one in five creations
       int adRoll= new Random().nextInt(5);
        Log.e("call_hystory_main","main activity"+adRoll);
        // nextInt(5) returns 0 to 4 with equal odds, so matching one value, 2, gives the
        // one-in-five rate.
        if (adRoll==2){
            loadInterstitialAd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songs, container, false);

        Song_listview = view.findViewById(R.id.list);

        songDetailAdapter = new SongDetailAdapter(getActivity(), song_details);
        Song_listview.setAdapter(songDetailAdapter);

        Song_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Set again on every tap, so the shared list is this fragment's list when
                // playAndStopSong receives the position, even if another screen replaced it in the
                // meantime.
                PlayerConstants.SONGS_LIST = song_details;

                ((MusicPlayerActivity) getActivity()).playAndStopSong(position);
            }
        });

        // Restores the scroll to the songs position that the host activity keeps.
        scrollListView(((MusicPlayerActivity) getActivity()).selectedItemposSongs);

        return view;
    }

    public
    void scrollListView(int pos){
        Song_listview.setSelection(pos);
    }
    /**
     * Kept in a field so that the listener below can check and show this same ad object.
     */
    InterstitialAd interstitialAds;
    public void loadInterstitialAd() {
        interstitialAds = new InterstitialAd(getActivity().getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest);
        interstitialAds.setAdListener(new ToastAdListener(getActivity().getApplicationContext()) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad is shown as soon as it has loaded, with no user action needed. The
                // isLoaded check makes sure show is called only on a loaded ad.
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load only runs the ToastAdListener base handling. No retry is made, so
                // no ad appears for this fragment.
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

}
