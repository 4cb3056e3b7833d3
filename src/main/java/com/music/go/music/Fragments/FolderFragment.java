/*
 * Lists the music folders held in the shared PlayerConstants.FOLDER_LIST, each with an album id
 * for its artwork, and opens a folder's songs when it is tapped. onCreate fills the folder list if
 * it is empty, then builds the album ids in the same order. onCreateView hands both lists to a
 * FolderAdapter. A tap loads that folder's audio files, makes them the shared SONGS_LIST and
 * passes them to the host MusicPlayerActivity. The activity also keeps the tapped position, which
 * is used to restore the scroll.
 */
package com.music.go.music.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.music.go.music.Activity.MusicPlayerActivity;
import com.music.go.music.Adapter.FolderAdapter;
import com.music.go.music.Object.Constant;
import com.music.go.music.Object.PlayerConstants;
import com.music.go.music.Object.Song_Detail;
import com.music.go.music.Object.UtilFunctions;
import com.music.go.music.R;

import java.util.ArrayList;

public class FolderFragment extends Fragment {

    /**
     * It is static, so it refers to the list of the most recently created view of any
     * FolderFragment.
     */
    public static ListView  Song_listview;
    FolderAdapter adapter;
    Constant.SONG_LIST type;
    public ArrayList<String> folder_details = new ArrayList<String>();
    /**
     * Matched by index with folder_details: entry i belongs to folder i.
     */
    ArrayList<Long> song_details = new ArrayList<Long>();
    public static FolderFragment newInstance(ArrayList<String> folder_details, Constant.SONG_LIST type) {
        FolderFragment myFragment = new FolderFragment();
        myFragment.folder_details = folder_details;
        myFragment.type = type;
        // Kept in the arguments too, so that a fragment that the system re-creates gets it back
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        myFragment.setArguments(args);

        return myFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = (Constant.SONG_LIST) getArguments().getSerializable("type");

        // Folders are scanned only when the shared list is empty, so later views reuse the earlier
        // scan. It runs before the album ids below are built from the list.
        if(PlayerConstants.FOLDER_LIST.size()<=0){
            UtilFunctions.getSongsDirectoryWise(getActivity());
        }
        // Whatever list newInstance stored is replaced here by the shared folder list.
        folder_details=PlayerConstants.FOLDER_LIST;
        // Cleared first so that a repeated onCreate does not append duplicate ids and break the
        // index match with folder_details.
        song_details.clear();
        // One album id per folder, used for the folder artwork
        for(int i=0;i<folder_details.size();i++) {
            String folder_name = folder_details.get(i);
            song_details.add(UtilFunctions.getAlbumId(getActivity(),folder_name));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songs, container, false);

        Song_listview = view.findViewById(R.id.list);

        folder_details=PlayerConstants.FOLDER_LIST;

        adapter = new FolderAdapter(getActivity(),folder_details,song_details);
        Song_listview.setAdapter(adapter);

        Song_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes folder_details, which is the list the adapter shows. The host
                // must be a MusicPlayerActivity, or the casts below throw.
                String folder_name = folder_details.get(position);
                ((MusicPlayerActivity) getActivity()).getSongListPosition();
                ((MusicPlayerActivity) getActivity()).selectedItemposFolder = position;
                // The shared SONGS_LIST is set before changePagerAdapterForAlbum runs, so it
                // already holds this folder's songs when the activity switches its pager.
                ArrayList<Song_Detail> songList_PlayingAlbum = UtilFunctions.getAudioFilesFromDirectory(getActivity(), folder_name);
                PlayerConstants.SONGS_LIST = songList_PlayingAlbum;
                ((MusicPlayerActivity) getActivity()).changePagerAdapterForAlbum(songList_PlayingAlbum, type);
            }
        });

        // Jumps, without animation, to the folder position the activity last stored.
        scrollListView(((MusicPlayerActivity) getActivity()).selectedItemposFolder);

        return view;
    }

    public
    void scrollListView(int pos){
        Song_listview.setSelection(pos);
    }

}
