/*
 * Binds each Song_Detail to a song_row view showing its title and artist, and reuses recycled
 * rows.
 */
package com.music.go.music.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.music.go.music.Object.Song_Detail;
import com.music.go.music.R;

import java.util.ArrayList;

/**
 * A row per song: its title and artist.
 */
public class SongDetailAdapter extends ArrayAdapter<Song_Detail> {

    public SongDetailAdapter(Context context, ArrayList<Song_Detail> songs) {
        super(context, 0, songs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list offers no recycled view. A reused row has both
        // texts overwritten, so nothing from its former song remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.song_row, parent, false);
        }
        Song_Detail song = getItem(position);
        ((TextView) convertView.findViewById(R.id.songTitle)).setText(song.title);
        ((TextView) convertView.findViewById(R.id.songArtist)).setText(song.artist);
        return convertView;
    }
}
