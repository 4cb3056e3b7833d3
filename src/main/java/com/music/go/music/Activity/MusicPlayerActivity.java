/*
 * Builds the main screen: a pager of the Songs and Folders pages, or one page of a folder's songs,
 * plus the now-playing bar whose Play and Pause buttons drive Controls. onCreate reads the media
 * store once, fills PlayerConstants.FOLDER_LIST and shows the pages. It also registers for
 * "SONG.CHANGE" broadcasts, which refresh the bar's title. The bar's static views are set in
 * onCreate and nulled in onDestroy, so the static changeButton and updateUI do nothing while no
 * screen exists. Back from a folder page rebuilds the two pages instead of leaving the screen.
 */
package com.music.go.music.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.music.go.music.Fragments.FolderFragment;
import com.music.go.music.Fragments.SongsFragment;
import com.music.go.music.Object.Constant;
import com.music.go.music.Object.Controls;
import com.music.go.music.Object.PlayerConstants;
import com.music.go.music.Object.Song_Detail;
import com.music.go.music.Object.UtilFunctions;
import com.music.go.music.R;
import com.music.go.music.ServiceBroadcast.AdsService;
import com.music.go.music.ServiceBroadcast.SongService;

import java.util.ArrayList;

/**
 * The start: a Songs page and a Folders page, or one folder's songs, and the now-playing bar. The
 * bar's views are static so the receivers can reach them; they are null while no main screen exists.
 */
public class MusicPlayerActivity extends AppCompatActivity {

    public static LinearLayout linearLayoutPlay;
    public static Button Play, Pause;
    static TextView textNowPlaying;
    /**
     * Scroll positions of the pages' lists; getSongListPosition sets the songs one from the list's
     * first visible row.
     */
    public int selectedItemposSongs, selectedItemposFolder;
    ViewPager pager;
    /**
     * True while changePagerAdapterForAlbum's single page is shown; onBackPressed reads it to
     * decide between rebuilding the two pages and leaving the screen.
     */
    boolean showingFolder;

    /**
     * Any broadcast with the "SONG.CHANGE" action refreshes the bar's title from PlayerConstants.
     */
    BroadcastReceiver songChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI();
        }
    };
    /**
     * Local broadcasts named "sendAppInstalled" carry the app's name in the "appname" extra, which
     * is shown in a long Toast.
     */
    BroadcastReceiver appInstalledReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, getString(R.string.app_installed, intent.getStringExtra("appname")), Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        pager = findViewById(R.id.pager);
        linearLayoutPlay = findViewById(R.id.linearLayoutPlay);
        textNowPlaying = findViewById(R.id.textNowPlaying);
        Play = findViewById(R.id.btnPlay);
        Pause = findViewById(R.id.btnPause);
        Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controls.playControl(MusicPlayerActivity.this);
                // The swap reads PlayerConstants.SONG_PAUSED, which playControl changes only when
                // the service's player exists; with no player the buttons stay as they are.
                changeButton();
            }
        });
        Pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controls.pauseControl(MusicPlayerActivity.this);
                changeButton();
            }
        });
        findViewById(R.id.equalizerButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MusicPlayerActivity.this, EqualizerActivity.class));
            }
        });
        findViewById(R.id.headphoneButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MusicPlayerActivity.this, HeadphoneActivity.class));
            }
        });

        // One read of the media store gives both the Songs page and the folders
        ArrayList<Song_Detail> songs = UtilFunctions.getAllSongs(this);
        // Must run before showPages, because the Folders page is built from
        // PlayerConstants.FOLDER_LIST, which this call fills.
        UtilFunctions.getSongsDirectoryWise(songs);
        showPages(songs);
        // A player left by a running SongService means a song is loaded, so the bar is shown with
        // its title and button state at once.
        if (SongService.mp != null) {
            linearLayoutPlay.setVisibility(View.VISIBLE);
            updateUI();
            changeButton();
        }

        // From Android 13 a receiver registered at run time states whether other apps may send to
        // it; RECEIVER_NOT_EXPORTED accepts only broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(songChangeReceiver, new IntentFilter("SONG.CHANGE"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(songChangeReceiver, new IntentFilter("SONG.CHANGE"));
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(appInstalledReceiver, new IntentFilter("sendAppInstalled"));
        startService(new Intent(this, AdsService.class));
    }

    @Override
    protected void onDestroy() {
        // This pairs with onCreate's registrations. The static views are then nulled, so later
        // calls to changeButton and updateUI find null and return without touching a view of a
        // destroyed screen.
        unregisterReceiver(songChangeReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(appInstalledReceiver);
        linearLayoutPlay = null;
        textNowPlaying = null;
        Play = null;
        Pause = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (showingFolder) {
            // The media store is read again rather than reusing onCreate's list, and FOLDER_LIST
            // is left as it was. Index 1 is the Folders page in showPages' order.
            showPages(UtilFunctions.getAllSongs(this));
            pager.setCurrentItem(1);
        } else {
            super.onBackPressed();
        }
    }

    private void showPages(ArrayList<Song_Detail> songs) {
        showingFolder = false;
        // The order here fixes the page indices: 0 is Songs and 1 is Folders, and onBackPressed
        // depends on index 1.
        setPages(new Fragment[]{SongsFragment.newInstance(songs, Constant.SONG_LIST.ALL_SONGS),
                        FolderFragment.newInstance(PlayerConstants.FOLDER_LIST, Constant.SONG_LIST.FOLDER)},
                getString(R.string.songs), getString(R.string.folders));
    }

    /**
     * Shows the songs of the tapped folder in place of the two pages, until back.
     */
    public void changePagerAdapterForAlbum(ArrayList<Song_Detail> songs, Constant.SONG_LIST type) {
        showingFolder = true;
        setPages(new Fragment[]{SongsFragment.newInstance(songs, type)}, getString(R.string.songs));
    }

    /**
     * Each call installs a fresh adapter over the given fragments. titles needs at least as many
     * entries as pages, because getPageTitle indexes it by page position.
     */
    private void setPages(final Fragment[] pages, final String... titles) {
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    /**
     * Keeps the Songs page's scroll position for when it is shown again.
     */
    public void getSongListPosition() {
        // When the static list view is null, the previously stored position is kept.
        if (SongsFragment.Song_listview != null) {
            selectedItemposSongs = SongsFragment.Song_listview.getFirstVisiblePosition();
        }
    }

    /**
     * Selects the song at position in PlayerConstants.SONGS_LIST and plays it through
     * Controls.playSong, which starts SongService when no player exists. The bar is then shown and
     * refreshed.
     */
    public void playAndStopSong(int position) {
        PlayerConstants.SONG_NUMBER = position;
        Controls.playSong(this);
        linearLayoutPlay.setVisibility(View.VISIBLE);
        updateUI();
        changeButton();
    }

    public static void changeSlidePanelButton() {
        changeButton();
    }

    /**
     * Shows Play while paused and Pause while playing.
     */
    public static void changeButton() {
        if (Play == null) {
            return;
        }
        // SONG_PAUSED true shows Play and hides Pause, and false does the reverse, so exactly one
        // button shows. Pause is null only when Play is, because onCreate and onDestroy set both
        // together.
        Play.setVisibility(PlayerConstants.SONG_PAUSED ? View.VISIBLE : View.GONE);
        Pause.setVisibility(PlayerConstants.SONG_PAUSED ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the current song's title in the bar.
     */
    public static void updateUI() {
        // The index check keeps a stale SONG_NUMBER from throwing; for example, 7 with a 5-song
        // list leaves the old title in place.
        if (textNowPlaying != null && PlayerConstants.SONG_NUMBER < PlayerConstants.SONGS_LIST.size()) {
            textNowPlaying.setText(PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).title);
        }
    }
}
