/*
 * Resets the app's shared state before every Robolectric test here. It installs the media-store
 * provider and clears the static fields of PlayerConstants, PhonecallReceiver, SongService and
 * MusicPlayerActivity, which would otherwise carry over between tests in one JVM. Subclasses add
 * songs with song(), which creates an empty file under the temporary folder and registers it, and
 * run the playback service with runStartedSongService() once the app has asked for it.
 */
package com.music.go.music;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.music.go.music.Activity.MusicPlayerActivity;
import com.music.go.music.Object.PlayerConstants;
import com.music.go.music.ServiceBroadcast.PhonecallReceiver;
import com.music.go.music.ServiceBroadcast.SongService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.ArrayList;

import mediastore.MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * A device with the media-store stand-in and the app's shared state as at a fresh start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DeviceTest {
    /**
     * Each test gets a new temporary root that is deleted afterwards, so song paths never clash
     * between tests.
     */
    @Rule
    public TemporaryFolder music = new TemporaryFolder();
    protected Application app;

    @Before
    public void freshDevice() {
        app = RuntimeEnvironment.getApplication();
        MediaStoreProvider.install();
        // A new list is assigned rather than cleared, because tests replace SONGS_LIST with the
        // list returned by getAllSongs.
        PlayerConstants.SONGS_LIST = new ArrayList<>();
        PlayerConstants.FOLDER_LIST.clear();
        PlayerConstants.SONG_NUMBER = 0;
        PlayerConstants.SONG_PAUSED = true;
        PlayerConstants.IS_HEADPHONE_PLUGGED = false;
        PhonecallReceiver.isPlaySong = false;
        PhonecallReceiver.PhoneListener = null;
        // With these nulled, a test that never runs the service sees no player, bass effect or
        // play button left over from an earlier test.
        SongService.mp = null;
        SongService.mBassBoost = null;
        MusicPlayerActivity.Play = null;
    }

    /** Adds an audio file of one second to the media store. */
    protected File song(String folder, String title, long albumId) throws Exception {
        File dir = new File(music.getRoot(), folder);
        dir.mkdirs();
        File file = new File(dir, title + ".wav");
        // The empty file exists on disk for folder lookups, while the player takes its playable
        // length of 1000 ms from the media info that addSong registers.
        file.createNewFile();
        MediaStoreProvider.addSong(app, file, title, "Artist " + folder, albumId, 1000);
        return file;
    }

    /** Runs the service that the app last asked to start, as the system does. */
    protected ServiceController<SongService> runStartedSongService() {
        Intent intent = shadowOf(app).getNextStartedService();
        // This skips other queued starts, such as AdsService from the main screen; a SongService
        // start must have been requested, or the loop runs out of intents.
        while (!new ComponentName(app, SongService.class).equals(intent.getComponent())) {
            intent = shadowOf(app).getNextStartedService();
        }
        // startCommand passes flags 0 and startId 1, so onStartCommand runs as for a first start
        // after create.
        return Robolectric.buildService(SongService.class, intent).create().startCommand(0, 1);
    }
}
