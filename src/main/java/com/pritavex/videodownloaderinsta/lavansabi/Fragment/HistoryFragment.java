/*
 * Lists the .jpg files in the "Instagram Story Downloader" folder on external storage in a
 * RecyclerView through DownloadAdapter, newest first, or shows the empty-state text when there are
 * none. Each file becomes a Storydata holding its path, name and formatted size. The adapter also
 * receives this fragment. The fragment deletes a file after a confirmation dialog, removing it
 * from disk and from the list, and shares an image to the Instagram app through a FileProvider
 * URI. When the page's visibility hint changes and DownloadFragment.isdownloadimag is set, the
 * list is rebuilt once and the flag is cleared.
 */
package com.pritavex.videodownloaderinsta.lavansabi.Fragment;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritavex.videodownloaderinsta.lavansabi.Adapter.DownloadAdapter;
import com.pritavex.videodownloaderinsta.lavansabi.R;
import com.pritavex.videodownloaderinsta.lavansabi.models.Storydata;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class HistoryFragment extends Fragment implements View.OnClickListener {


    /**
     * Rebuilt on every listFiles call. Delete removes entries from it by index, so the positions
     * passed in must refer to this list's current order.
     */
    private ArrayList<Storydata> storydataArrayList = new ArrayList<>();
    private Storydata storydata = new Storydata();
    private LinearLayoutManager linearLayoutManager;
    private DownloadAdapter downloadAdapter;
    private RecyclerView recyclerview;
    /**
     * Folder scanned by listFiles; it is set in onCreateView and reused when the page is
     * refreshed.
     */
    String path;
    private TextView nodta;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.historyfragment, container, false);
        initview(view);
        // initview runs first so that the views listFiles toggles already exist.
        path = Environment.getExternalStorageDirectory() + "/" + "Instagram Story Downloader";
        listFiles(path);
        return view;
    }

    private void initview(View view) {
        nodta = view.findViewById(R.id.nodta);
        recyclerview = view.findViewById(R.id.recyclerview);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(linearLayoutManager);
    }


    @Override
    public void onClick(View v) {
    }


	/*
	Fetching All Files and saving all in ArrayList
	*/

    public void listFiles(String directory) {

        try {
            // Starts from an empty list so that repeated calls don't keep earlier entries.
            storydataArrayList = new ArrayList<>();
            File fl = new File(directory);


            // listFiles returns null when the path is missing or is not a directory, and that case
            // also shows the empty state.
            File[] files = fl.listFiles();
            if (files == null || files.length == 0) {
                nodta.setVisibility(View.VISIBLE);
                recyclerview.setVisibility(View.GONE);
                return;
            }
            for (File file : files) {

                if (file.isFile()) {
                    System.out.println(file.getName());

                    // Only the lower-case .jpg extension matches; other files in the folder are
                    // ignored.
                    if (file.getPath().endsWith(".jpg")) {
                        Storydata storydata = new Storydata();
                        storydata.setPath(file.getPath());
                        storydata.setName(file.getName());
                        storydata.setSize(getFileSize(file.length()));
                        Date lastModDate = new Date(file.lastModified());

                        Log.e("File  ", file.getPath() + ">>" + lastModDate.toString());
                        storydataArrayList.add(storydata);
                    }
                }
            }
            // Reached whenever the directory had entries; the empty text shows when none was a .jpg.
            nodta.setVisibility(storydataArrayList.isEmpty() ? View.VISIBLE : View.GONE);
            recyclerview.setVisibility(storydataArrayList.isEmpty() ? View.GONE : View.VISIBLE);

            // Sorts newest first by re-reading each file's last-modified time. Example: for times
            // 100 and 200, date2.compareTo(date1) is positive when the 100 file is compared first,
            // so the 200 file comes first.
            Collections.sort(storydataArrayList, new Comparator<Storydata>() {
                @Override
                public int compare(Storydata storydata, Storydata t1) {
                    Calendar c1 = Calendar.getInstance();
                    c1.setTimeInMillis(new File(storydata.getPath()).lastModified());
                    Date date1 = c1.getTime();

                    Calendar c2 = Calendar.getInstance();
                    c2.setTimeInMillis(new File(t1.getPath()).lastModified());
                    Date date2 = c2.getTime();
                    return date2.compareTo(date1);
                }
            });
            // A new adapter is built on each scan and is given the fresh list and this fragment.
            downloadAdapter = new DownloadAdapter(getActivity(), storydataArrayList, HistoryFragment.this);
            recyclerview.setAdapter(downloadAdapter);
        } catch (Exception e) {
            Log.d("Constraints", "listFiles: " + e.getMessage());
        }

    }

    /**
     * Orders Storydata ascending by the date string parsed with the yyyy-MM-dd-HH-mm-ss pattern;
     * every call shares the same parser instance.
     */
    static final Comparator<Storydata> byDate = new Comparator<Storydata>() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

        @Override
        public int compare(Storydata a, Storydata b) {

            // A missing or unreadable date sorts as the oldest.
            Date a1 = new Date(0);
            Date b1 = new Date(0);
            try {
                a1 = sdf.parse(a.getDate());
            } catch (ParseException | NullPointerException e) {
                e.printStackTrace();
            }
            try {
                b1 = sdf.parse(b.getDate());
            } catch (ParseException | NullPointerException e) {
                e.printStackTrace();
            }
            return a1.compareTo(b1);
        }
    };

    /**
     * Formats a byte count with a unit chosen by powers of 1024, where digitGroups is the floor of
     * log base 1024 of size. Example: 1536 gives a ratio of about 1.06, so digitGroups is 1 and
     * 1536/1024 prints as "1.5 KB"; 500 gives 0 and prints "500 B". A size of zero or less returns
     * "0" with no unit.
     */
    public static String getFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public void sendInstagram(String url) {

        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared in the manifest. The receiving app gets this content URI rather than a file
        // path.
        Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", new File(url));

        if (verificaInstagram()) {

            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            ContentResolver cr = getActivity().getContentResolver();

            String[] PROJECTION = new String[]{MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.TITLE, MediaStore.Images.ImageColumns.DATE_TAKEN,};

            // This query only feeds the log line below, naming the first image in descending title
            // order; it does not affect what is shared.
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null,
                    PROJECTION[1] + " DESC");

            if (cursor.moveToFirst()) {
                Log.i("Teste", "last picture (" + cursor.getString(1) + ") taken on: "
                        + new Date(cursor.getLong(2)));
            }
            Log.i("Caminho ", "file://" + uri);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Restricts the send to the Instagram package instead of any app that accepts images.
            shareIntent.setPackage("com.instagram.android");
            cursor.close();
            startActivity(shareIntent);

        }

    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package isn't installed, and that
     * is turned into false.
     */
    private boolean verificaInstagram() {
        boolean instalado;
        try {
            getActivity().getPackageManager().getApplicationInfo("com.instagram.android", 0);
            instalado = true;
        } catch (PackageManager.NameNotFoundException e) {
            instalado = false;
        }
        return instalado;
    }

    /**
     * Deletes the file at url. Only if the deletion succeeds does it remove entry pos from the
     * list and refresh the adapter; a missing file leaves the list unchanged.
     */
    public void Delete(String url, int pos) {
        File file = new File(url);
        if (!file.exists()) {
            return;
        }
        if (file.delete()) {

            storydataArrayList.remove(pos);
            downloadAdapter.notifyDataSetChanged();
            System.out.println("file Deleted :" + url);
        } else {
            System.out.println("file not Deleted :" + url);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only after the list has been built once. The static flag is cleared here, so one
        // setting of the flag elsewhere causes exactly one reload.
        if (downloadAdapter != null) {
            if (DownloadFragment.isdownloadimag) {
                DownloadFragment.isdownloadimag = false;
                listFiles(path);
                downloadAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows a confirmation dialog and returns it. Only the Delete button acts, passing filePath
     * and position unchanged to Delete.
     */
    public AlertDialog AskOption(final String filePath, final int position) {
        AlertDialog deleteDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom)
                .setTitle("Delete")
                .setMessage("Do you want to Delete")
                .setIcon(R.drawable.delete)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.dismiss();

                        Delete(filePath, position);

                    }

                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        deleteDialog.show();
        return deleteDialog;
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
