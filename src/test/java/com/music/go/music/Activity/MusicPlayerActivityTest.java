/*
 * Drives the main screen over a media store filled by song(). start() adds three songs in two
 * folders and sets up MusicPlayerActivity, and the tests then read its lists through the static
 * fields SongsFragment.Song_listview and FolderFragment.Song_listview. The tests cover the two
 * pages, tapping a song and a folder, restoring after the system recreates the screen, and the
 * UtilFunctions helpers that group songs by folder and fetch album art. DeviceTest resets the
 * static state these fields and PlayerConstants share before each test.
 */
package com.music.go.music.Activity;

import android.app.Notification;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.music.go.music.DeviceTest;
import com.music.go.music.Fragments.FolderFragment;
import com.music.go.music.Fragments.SongsFragment;
import com.music.go.music.Object.PlayerConstants;
import com.music.go.music.Object.UtilFunctions;
import com.music.go.music.R;
import com.music.go.music.ServiceBroadcast.AdsService;
import com.music.go.music.ServiceBroadcast.CustomNotification;
import com.music.go.music.ServiceBroadcast.SongService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import mediastore.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MusicPlayerActivityTest extends DeviceTest {

    /**
     * This gives Rock two songs and Jazz one, so the counts expected below are 3 songs and 2
     * folders, with albums 1, 1 and 2.
     */
    private MusicPlayerActivity start() throws Exception {
        song("Rock", "Thunder", 1);
        song("Rock", "Highway", 1);
        song("Jazz", "Blue", 2);
        return Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
    }

    /**
     * The row is built straight from the adapter with no convertView, so its text is whatever the
     * adapter puts at that position, whether or not the list has laid it out.
     */
    private static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.songTitle)).getText().toString();
    }

    @Test
    public void startShowsSongsAndFoldersAndStartsAdsService() throws Exception {
        MusicPlayerActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("Songs", pager.getAdapter().getPageTitle(0));
        assertEquals("Folders", pager.getAdapter().getPageTitle(1));
        // Blue at 0, with Thunder at position 2 in the tap test, matches the titles listed in
        // ascending order.
        assertEquals("Blue", row(SongsFragment.Song_listview, 0));
        assertEquals(3, SongsFragment.Song_listview.getCount());
        assertEquals(2, FolderFragment.Song_listview.getCount());
        assertEquals(View.GONE, MusicPlayerActivity.linearLayoutPlay.getVisibility());
        // getNextStartedService pops the oldest queued start, so AdsService is the first service
        // that setup asked for.
        assertEquals(AdsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        activity.findViewById(R.id.headphoneButton).performClick();
        // Each click queues one started activity and getNextStartedActivity pops them in order, so
        // every assertion reads the activity its own click started.
        assertEquals(HeadphoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.equalizerButton).performClick();
        assertEquals(EqualizerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapOnSongPlaysItAndShowsBarAndNotification() throws Exception {
        MusicPlayerActivity activity = start();
        ListView songs = SongsFragment.Song_listview;
        // Position 2 is Thunder. The tap only queues SongService's start, and the service runs
        // once runStartedSongService takes that intent.
        shadowOf(songs).performItemClick(2);
        runStartedSongService();

        assertTrue(SongService.mp.isPlaying());
        assertEquals("Thunder", PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).title);
        assertEquals(View.VISIBLE, MusicPlayerActivity.linearLayoutPlay.getVisibility());
        assertEquals("Thunder", ((TextView) activity.findViewById(R.id.textNowPlaying)).getText().toString());
        assertEquals(View.VISIBLE, MusicPlayerActivity.Pause.getVisibility());
        assertEquals(View.GONE, MusicPlayerActivity.Play.getVisibility());
        // Playing posts the notification under CustomNotification.NOTIFICATION_ID.
        Notification notification = shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(CustomNotification.NOTIFICATION_ID);
        assertNotNull(notification);
    }

    @Test
    public void tapOnFolderListsItsSongsAndBackRestoresPages() throws Exception {
        MusicPlayerActivity activity = start();
        ListView folders = FolderFragment.Song_listview;
        // FOLDER_LIST holds full folder paths, so Rock's position is looked up rather than
        // assumed.
        int rock = PlayerConstants.FOLDER_LIST.indexOf(new File(music.getRoot(), "Rock").getPath());
        shadowOf(folders).performItemClick(rock);
        // Idling runs whatever the tap queued on the main looper before the pager is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.pager);
        // Opening a folder narrows the pager to one page that lists only that folder's two songs,
        // with Highway first.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(2, SongsFragment.Song_listview.getCount());
        assertEquals("Highway", row(SongsFragment.Song_listview, 0));
        assertEquals(rock, activity.selectedItemposFolder);

        // Back brings both pages back, leaves the pager on the Folders page (index 1) and lists
        // all 3 songs again.
        activity.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, SongsFragment.Song_listview.getCount());
    }

    @Test
    public void pagesComeBackWhenTheSystemRecreatesTheScreen() throws Exception {
        song("Rock", "Thunder", 1);
        ActivityController<MusicPlayerActivity> before = Robolectric.buildActivity(MusicPlayerActivity.class).setup();
        Bundle saved = new Bundle();
        before.saveInstanceState(saved).pause().stop().destroy();
        // Clearing the static list after the first instance is gone means the folder row checked
        // below must come from the new instance's own loading or from the bundle.
        PlayerConstants.FOLDER_LIST.clear();
        Robolectric.buildActivity(MusicPlayerActivity.class).setup(saved);
        assertEquals("Thunder", row(SongsFragment.Song_listview, 0));
        ListView folders = FolderFragment.Song_listview;
        assertEquals("Rock", ((TextView) folders.getAdapter().getView(0, null, folders).findViewById(R.id.folderName)).getText());
    }

    @Test
    public void songsAreGroupedByTheFolderThatHoldsThem() throws Exception {
        // top is Rock/Thunder.wav, while Rock/Live is a subfolder whose one song has its own
        // album, 3.
        File top = song("Rock", "Thunder", 1);
        song("Rock/Live", "Encore", 3);
        song("Jazz", "Blue", 2);
        UtilFunctions.getSongsDirectoryWise(app);
        // Only folders that directly hold a song appear, once each, in the order Jazz, Rock/Live,
        // Rock; the root holds only folders and is absent.
        assertEquals(Arrays.asList(new File(music.getRoot(), "Jazz").getPath(), new File(music.getRoot(), "Rock/Live").getPath(),
                top.getParent()), PlayerConstants.FOLDER_LIST);
        // Encore sits in Rock/Live, not in Rock itself, so the lookup counts only Thunder and does
        // not descend into subfolders.
        assertEquals(1, UtilFunctions.getAudioFilesFromDirectory(app, top.getParent()).size());
        assertEquals(3, UtilFunctions.getAlbumId(app, new File(music.getRoot(), "Rock/Live").getPath()));
        // The root holds no song of its own, so no album is found and -1 comes back.
        assertEquals(-1, UtilFunctions.getAlbumId(app, music.getRoot().getPath()));
    }

    @Test
    public void folderArtIsTheAlbumArtOrNone() throws Exception {
        // A real 4x4 PNG is written so decoding can succeed for album 1; album 2 has no art row,
        // the provider throws FileNotFoundException, and getAlbumart gives null.
        File art = music.newFile("cover.png");
        try (FileOutputStream out = new FileOutputStream(art)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreProvider.addAlbumArt(app, 1, art);
        assertNotNull(UtilFunctions.getAlbumart(app, 1));
        assertNull(UtilFunctions.getAlbumart(app, 2));
    }
}
