/*
 * Shows downloaded media files in a RecyclerView list, where each row has a thumbnail, text, share
 * and delete buttons, and tapping a row opens a preview screen. One constructor ties the adapter
 * to a history fragment and leaves video false. The other ties it to a video-download fragment and
 * takes a video flag, which sets whether the play icon shows and whether files are shared as video
 * or image. Both constructors read every stored image record from the database once. The
 * bottom-sheet menu uses those records to copy a post's URL or caption to the clipboard by row
 * position. Sharing builds a FileProvider content URI and opens a system chooser.
 */
package com.pritavex.videodownloaderinsta.lavansabi.Adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pritavex.videodownloaderinsta.lavansabi.Activity.PreviewActivity;
import com.pritavex.videodownloaderinsta.lavansabi.DataBase.DBController;
import com.pritavex.videodownloaderinsta.lavansabi.Fragment.HistoryFragment;
import com.pritavex.videodownloaderinsta.lavansabi.Fragment.VideoDownloadFragment;
import com.pritavex.videodownloaderinsta.lavansabi.R;
import com.pritavex.videodownloaderinsta.lavansabi.models.InstaImage;
import com.pritavex.videodownloaderinsta.lavansabi.models.Storydata;

import java.io.File;
import java.util.ArrayList;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Holds the caller's list itself, not a copy, so a row removed in Delete also disappears from
     * the caller's list.
     */
    private ArrayList<Storydata> storydataArrayList = new ArrayList<>();
    /**
     * Read at bind time and on each share, so one adapter shows either only videos or only images.
     */
    public boolean video;
    public HistoryFragment historyFragment;
    public VideoDownloadFragment videoDownloadFragment;
    private DBController dbcon;
    /**
     * Filled once at construction. Database changes made later are not seen by the bottom sheet
     * unless a new adapter is built.
     */
    ArrayList<InstaImage> imageList;
    /**
     * Set each time bottomdialogue runs; clip and postURL hold the last copied values.
     */
    ClipboardManager clipboard;
    ClipData clip;
    String postURL;

    public DownloadAdapter(Context context, ArrayList<Storydata> storydataArrayList, HistoryFragment historyFragment) {
        this.dbcon = new DBController(context);
        this.imageList = dbcon.getAllInstaImages();
        this.storydataArrayList = storydataArrayList;
        this.context = context;
        this.historyFragment = historyFragment;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_layout, parent, false);
        return new ViewHolder(view);
    }

    public DownloadAdapter(Context context, ArrayList<Storydata> storydataArrayList, VideoDownloadFragment videoDownloadFragment, boolean video) {
        this.dbcon = new DBController(context);
        this.imageList = dbcon.getAllInstaImages();
        this.storydataArrayList = storydataArrayList;
        this.context = context;
        this.videoDownloadFragment = videoDownloadFragment;
        this.video = video;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The position is captured for the delete listener. A full rebind after a removal replaces
        // these listeners with fresh positions.
        final Storydata storydata = storydataArrayList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.name.setText(storydata.getName());
        viewHolder.subtitle.setText(storydata.getSubtitle());
        viewHolder.size.setText(storydata.getSize());

        // Loads the local file path; the placeholder shows until loading ends, and the 200x200
        // override decodes a small thumbnail, not the full media.
        Glide.with(context).load(storydata.getPath()).placeholder(R.drawable.borderless).override(200,200).into(viewHolder.image);

        if (video) {
            viewHolder.play.setVisibility(View.VISIBLE);
        } else {
            viewHolder.play.setVisibility(View.GONE);
        }
        viewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (video) {

                    shareMultiplevideo(storydata.getPath());


                } else {
                    shareMultiplePhotos(storydata.getPath());

                }
            }
        });

        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removes both the file and its row, using the position from the last bind.
                Delete(storydata.getPath(), position);
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // PreviewActivity receives only the file path under the "path" extra.
                Intent intent = new Intent(context, PreviewActivity.class);
                intent.putExtra("path", storydata.getPath());
                context.startActivity(intent);
            }
        });
    }

    /**
     * A missing file returns silently and keeps its row. The row is removed only when the file
     * delete succeeds, and the full data-set notify rebinds every row so the captured positions
     * match the shorter list. A failed delete keeps the row and only prints a message.
     */
    public void Delete(String path, int position) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.delete()) {
            storydataArrayList.remove(position);
            notifyDataSetChanged();
            System.out.println("file Deleted :" + path);
        } else {
            System.out.println("file not Deleted :" + path);
        }
    }

    public void shareMultiplevideo(String path) {


        // The authority is the package name plus ".provider" and must match a provider declared
        // for this app. A path outside that provider's configured roots makes getUriForFile throw.
        Uri uri = FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".provider",
                new File(path));
        // ACTION_SEND with a single EXTRA_STREAM shares one file, despite the method's name.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_SUBJECT, "Share");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The chooser makes the user pick the target app on every share.
        context.startActivity(Intent.createChooser(share, "Select"));
    }


    @Override
    public int getItemCount() {
        return storydataArrayList.size();
    }


    /**
     * Builds a bottom sheet for one item: Path is used for sharing, and position selects the
     * stored record whose URL or caption is copied.
     */
    public void bottomdialogue(String Path, int position) {
        final View view = LayoutInflater.from(context).inflate(R.layout.bottomsheet_layout, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheetDialog.setContentView(view);
        // These lookups run after setContentView, because before it the sheet has no content to
        // search.
        LinearLayout share = bottomSheetDialog.findViewById(R.id.share);
        LinearLayout post = bottomSheetDialog.findViewById(R.id.post);
        LinearLayout delete = bottomSheetDialog.findViewById(R.id.delete);
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomSheetDialog.dismiss();
                if (video) {

                    shareMultiplevideo(Path);


                } else {
                    shareMultiplePhotos(Path);

                }
            }
        });
        // Copies the stored post URL for this row to the clipboard.
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();

                try {
                    // An empty record list ends the click with no toast at all.
                    if (imageList.size() != 0) {
                        // Rows and stored images are matched in reverse order: with 5 images, row
                        // 0 reads index 4 and row 4 reads index 0. A row at or beyond the list
                        // size gives a negative index, and the catch below says nothing was found.
                        if (!imageList.get(imageList.size() - 1 - position).get_instaImageURL().equalsIgnoreCase("")) {
                            postURL = imageList.get(imageList.size() - 1 - position).get_instaImageURL();
                            clip = ClipData.newPlainText("URL", postURL);
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(context, "Post Url copied", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Post Url not found", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Despite its id, this option copies the stored post caption, not deletes anything.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();

                try {
                    if (imageList.size() != 0) {
                        // An empty caption is skipped, and a null caption throws into the catch,
                        // which says nothing was found; the clipboard is left unchanged in both.
                        if (!imageList.get(imageList.size() - 1 - position).get_caption().equalsIgnoreCase("")) {
                            String postCaption = imageList.get(imageList.size() - 1 - position).get_caption();
                            clip = ClipData.newPlainText("Caption", postCaption);
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(context, "Post Caption copied", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Post Caption not found", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The listeners are attached before show so every option works from the first frame.
        bottomSheetDialog.show();

    }

    public void shareMultiplePhotos(final String pathnew) {


        Uri uri = FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".provider",
                new File(pathnew));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_SUBJECT, "Share");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(share, "Select"));
    }

    /**
     * Caches the row's views once per inflation. The ids songname, artistname and duration hold
     * the name, subtitle and size.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        public TextView name, subtitle, size;
        public LinearLayout share;
        public LinearLayout delete;
        public ImageView image, play;

        public ViewHolder(View itemView) {
            super(itemView);
            image =  itemView.findViewById(R.id.album_image);
            play =  itemView.findViewById(R.id.play);
            name = itemView.findViewById(R.id.songname);
            subtitle =  itemView.findViewById(R.id.artistname);
            size =  itemView.findViewById(R.id.duration);

            share =  itemView.findViewById(R.id.share);
            delete = itemView.findViewById(R.id.delete);
        }
    }
}
