/*
 * A song's title, artist, file path and album id, as read from the media store. It is
 * Serializable, so it can be written into a Bundle or an Intent.
 */
package com.music.go.music.Object;

import java.io.Serializable;

/**
 * One song of the device's media store.
 */
public class Song_Detail implements Serializable {
    public String title;
    public String artist;
    public String path;
    /**
     * The key for the art lookup in UtilFunctions.getAlbumart.
     */
    public long albumId;

    public Song_Detail(String title, String artist, String path, long albumId) {
        this.title = title;
        this.artist = artist;
        this.path = path;
        this.albumId = albumId;
    }
}
