/*
 * Queries MediaStore's external audio for music files sorted by title, and treats each file's
 * parent directory as its folder. getAllSongs and getAudioFilesFromDirectory share getSongs, which
 * appends an optional selection clause. getSongsDirectoryWise fills the shared
 * PlayerConstants.FOLDER_LIST, and getAlbumart returns null on any failure.
 */
package com.music.go.music.Object;

import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the songs of the device's media store; a folder is the directory that holds a song's file.
 */
public class UtilFunctions {

    /**
     * Appending an album id to this URI addresses that album's art in the media store.
     */
    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    public static boolean isServiceRunning(String serviceName, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches on the service's full class name, so serviceName must be the fully qualified
        // name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every music file of the media store, by title.
     */
    public static ArrayList<Song_Detail> getAllSongs(Context context) {
        return getSongs(context, "", null);
    }

    /**
     * The music files that also match the extra selection, by title.
     */
    private static ArrayList<Song_Detail> getSongs(Context context, String andSelection, String[] args) {
        ArrayList<Song_Detail> songs = new ArrayList<Song_Detail>();
        // The columns are read back by index 0 to 3 in this order, so the projection and the
        // constructor call must stay in step.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID},
                MediaStore.Audio.Media.IS_MUSIC + " != 0" + andSelection, args, MediaStore.Audio.Media.TITLE);
        // A null cursor gives an empty list instead of failing.
        if (cursor == null) {
            return songs;
        }
        while (cursor.moveToNext()) {
            songs.add(new Song_Detail(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3)));
        }
        cursor.close();
        return songs;
    }

    /**
     * Fills PlayerConstants.FOLDER_LIST with each folder that holds a song, once.
     */
    public static void getSongsDirectoryWise(Context context) {
        getSongsDirectoryWise(getAllSongs(context));
    }

    /**
     * Fills PlayerConstants.FOLDER_LIST with each folder that holds one of the songs, once.
     */
    public static void getSongsDirectoryWise(ArrayList<Song_Detail> songs) {
        // Clearing first keeps repeated calls from stacking. The contains check keeps each folder
        // once, in first-seen order, which is title order.
        PlayerConstants.FOLDER_LIST.clear();
        for (Song_Detail song : songs) {
            // getParent of "/sdcard/Music/a.mp3" gives "/sdcard/Music".
            String folder = new File(song.path).getParent();
            if (!PlayerConstants.FOLDER_LIST.contains(folder)) {
                PlayerConstants.FOLDER_LIST.add(folder);
            }
        }
    }

    /**
     * The songs directly in the folder, not in its subfolders.
     */
    public static ArrayList<Song_Detail> getAudioFilesFromDirectory(Context context, String folder) {
        ArrayList<Song_Detail> songs = new ArrayList<Song_Detail>();
        // The query narrows to the files under the folder; the loop keeps those directly in it
        for (Song_Detail song : getSongs(context, " AND " + MediaStore.Audio.Media.DATA + " LIKE ?", new String[]{folder + "/%"})) {
            if (folder.equals(new File(song.path).getParent())) {
                songs.add(song);
            }
        }
        return songs;
    }

    /**
     * The album of the folder's first song, or -1 when it holds none.
     */
    public static long getAlbumId(Context context, String folder) {
        ArrayList<Song_Detail> songs = getAudioFilesFromDirectory(context, folder);
        // The query sorts by title, so the first song is the first by title.
        return songs.isEmpty() ? -1 : songs.get(0).albumId;
    }

    /**
     * The album's art, or null when the media store has none.
     */
    public static Bitmap getAlbumart(Context context, long albumId) {
        try {
            // openFileDescriptor throws when the album has no art, and the catch turns that into
            // null.
            ParcelFileDescriptor pfd = context.getContentResolver()
                    .openFileDescriptor(ContentUris.withAppendedId(ALBUM_ART_URI, albumId), "r");
            if (pfd == null) {
                return null;
            }
            // decodeFileDescriptor returns null when the data is not an image, and that null is
            // passed on.
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
            pfd.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
