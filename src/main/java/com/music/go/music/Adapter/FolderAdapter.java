/*
 * Binds each folder path to a row showing the folder's last path part and the art of the album at
 * the same index in albumIds. The two lists are parallel, so albumIds needs at least as many
 * entries as there are folders.
 */
package com.music.go.music.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.go.music.Object.UtilFunctions;
import com.music.go.music.R;

import java.io.File;
import java.util.ArrayList;

/**
 * A row per folder: its name and its album art, or the default art.
 */
public class FolderAdapter extends ArrayAdapter<String> {

    /**
     * Read by position alongside the folder list; an id with no art gets the default image.
     */
    ArrayList<Long> albumIds;

    public FolderAdapter(Context context, ArrayList<String> folders, ArrayList<Long> albumIds) {
        super(context, 0, folders);
        this.albumIds = albumIds;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.folder_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.folderName)).setText(new File(getItem(position)).getName());
        ImageView art = convertView.findViewById(R.id.folderArt);
        // The art is decoded on every bind, recycled rows included, so scrolling back to a row
        // decodes it again.
        Bitmap albumArt = UtilFunctions.getAlbumart(getContext(), albumIds.get(position));
        if (albumArt == null) {
            art.setImageResource(R.drawable.default_album_art);
        } else {
            art.setImageBitmap(albumArt);
        }
        return convertView;
    }
}
