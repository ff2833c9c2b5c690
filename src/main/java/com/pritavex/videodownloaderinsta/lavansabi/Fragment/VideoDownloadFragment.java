/*
 * Builds the video page's list. onCreateView inflates the shared list layout and then reads the
 * download folder once. listFiles keeps only .mp4 files, sorts them by modification time newest
 * first, and switches between the list and the no-data text. The adapter receives the rows and
 * this fragment.
 */
package com.pritavex.videodownloaderinsta.lavansabi.Fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritavex.videodownloaderinsta.lavansabi.Adapter.DownloadAdapter;
import com.pritavex.videodownloaderinsta.lavansabi.R;
import com.pritavex.videodownloaderinsta.lavansabi.models.Storydata;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the .mp4 files in the download folder on external storage, newest first; the rows show the
 * play icon and share as video.
 */
public class VideoDownloadFragment extends Fragment {

    /**
     * Both views are set in onCreateView, so listFiles works only after the view exists.
     */
    private RecyclerView recyclerview;
    private TextView nodta;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.historyfragment, container, false);
        nodta = view.findViewById(R.id.nodta);
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The same folder name is used by the tests as the download folder under external storage.
        listFiles(Environment.getExternalStorageDirectory() + "/" + "Instagram Story Downloader");
        return view;
    }

    public void listFiles(String directory) {
        ArrayList<Storydata> storydataArrayList = new ArrayList<>();
        // listFiles returns null when the folder is missing or cannot be read. The list then stays
        // empty and the no-data text shows.
        File[] files = new File(directory).listFiles();
        if (files != null) {
            for (File file : files) {
                // The suffix test is case-sensitive, so a file ending .MP4 is skipped, and
                // directories are skipped too.
                if (file.isFile() && file.getPath().endsWith(".mp4")) {
                    Storydata storydata = new Storydata();
                    storydata.setPath(file.getPath());
                    storydata.setName(file.getName());
                    // The length in bytes is turned into display text by HistoryFragment's shared
                    // helper, the same one the image list uses.
                    storydata.setSize(HistoryFragment.getFileSize(file.length()));
                    storydataArrayList.add(storydata);
                }
            }
        }
        Collections.sort(storydataArrayList, new Comparator<Storydata>() {
            @Override
            public int compare(Storydata storydata, Storydata t1) {
                // The arguments are swapped to sort newest first. For a at 3,000,000,000 ms and b
                // at 1,000,000,000 ms, Long.compare(1e9, 3e9) is -1, so a comes first.
                // lastModified is read again on every comparison.
                return Long.compare(new File(t1.getPath()).lastModified(), new File(storydata.getPath()).lastModified());
            }
        });
        // Exactly one of the two views is visible: with zero rows, nodta is VISIBLE and the list
        // is GONE.
        nodta.setVisibility(storydataArrayList.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerview.setVisibility(storydataArrayList.isEmpty() ? View.GONE : View.VISIBLE);
        recyclerview.setAdapter(new DownloadAdapter(getActivity(), storydataArrayList, this, true));
    }
}
