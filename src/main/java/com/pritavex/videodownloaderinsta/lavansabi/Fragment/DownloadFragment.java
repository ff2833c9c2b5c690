package com.pritavex.videodownloaderinsta.lavansabi.Fragment;

import androidx.fragment.app.Fragment;

/**
 * The download screen. isdownloadimag is set when an image was saved, so that the Images tab reads
 * the folder again when it is shown.
 */
public class DownloadFragment extends Fragment {

    public static boolean isdownloadimag;
}
