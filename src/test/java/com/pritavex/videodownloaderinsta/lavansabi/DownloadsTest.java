/*
 * Runs the downloads pages under Robolectric against real files in one storage folder. Each test
 * creates sized, dated files and starts MainActivity. It then picks the wanted page from the child
 * fragments of the container's fragment and lays out its RecyclerView so rows exist. Assertions
 * cover row order and text, share intents, preview, the copy sheet, delete confirmation, the
 * Instagram share and the reload after a download.
 */
package com.pritavex.videodownloaderinsta.lavansabi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pritavex.videodownloaderinsta.lavansabi.Activity.MainActivity;
import com.pritavex.videodownloaderinsta.lavansabi.Activity.PreviewActivity;
import com.pritavex.videodownloaderinsta.lavansabi.Adapter.DownloadAdapter;
import com.pritavex.videodownloaderinsta.lavansabi.DataBase.DBController;
import com.pritavex.videodownloaderinsta.lavansabi.Fragment.DownloadFragment;
import com.pritavex.videodownloaderinsta.lavansabi.Fragment.HistoryFragment;
import com.pritavex.videodownloaderinsta.lavansabi.Fragment.VideoDownloadFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * This is the download folder the pages list, under the shadowed external storage root.
     */
    private File folder;
    private MainActivity activity;

    /**
     * FileProvider keeps the storage root of its first call for good, so every test here gets the
     * same storage folder, emptied.
     */
    @Before
    public void emptyStorage() {
        // The path is absolute so that paths built from Environment match the paths the app's code
        // builds.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("target", "storage").toAbsolutePath());
        folder = new File(Environment.getExternalStorageDirectory(), "Instagram Story Downloader");
        File[] files = folder.listFiles();
        // files is null before any test has created the folder. Only the folder's contents are
        // removed, so the folder itself may still exist.
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        // With read permission already granted, MainActivity.onCreate makes no permission request
        // during the tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * setLength makes a file of exactly that size without writing data. For example, 1572864 bytes
     * is 1.5 × 1048576. The fixed modification time in milliseconds makes the newest-first order
     * predictable.
     */
    private File file(String name, long length, long modified) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
            data.setLength(length);
        }
        file.setLastModified(modified);
        return file;
    }

    /**
     * Runs the work queued on the main looper, such as committed fragment transactions and posted
     * callbacks, before assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call builds a new MainActivity and replaces the activity field. It returns the first
     * child fragment of the requested class, or null when none is present.
     */
    private <T extends Fragment> T start(Class<T> page) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return page.cast(fragment);
            }
        }
        return null;
    }

    private static RecyclerView rows(Fragment page) {
        RecyclerView rows = page.getView().findViewById(R.id.recyclerview);
        // A detached RecyclerView creates no child views until it is measured and laid out. The
        // fixed 1000 by 2000 bounds let getChildAt return rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clicking share must start a chooser whose wrapped intent carries a content Uri from the
     * app's FileProvider authority. The wrapped intent is returned so its type can be checked.
     */
    private Intent shared(View row) {
        row.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.pritavex.videodownloaderinsta.lavansabi.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        return share;
    }

    @Test
    public void imagesListNewestFirstWithSizesAndShareAsImages() throws IOException {
        // The two images are 1.5 MB and 2 KB. The .mp4 is newest but must not appear on the image
        // page.
        file("old.jpg", 1572864, 1_000_000_000L);
        file("new.jpg", 2048, 2_000_000_000L);
        file("clip.mp4", 10, 3_000_000_000L);
        RecyclerView rows = rows(start(HistoryFragment.class));
        // Two rows remain: the .mp4 is left out, and new.jpg at 2,000,000,000 ms comes before
        // old.jpg at 1,000,000,000 ms.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("new.jpg", text(rows.getChildAt(0), R.id.songname));
        assertEquals("2 KB", text(rows.getChildAt(0), R.id.duration));
        assertEquals("1.5 MB", text(rows.getChildAt(1), R.id.duration));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.play).getVisibility());
        assertEquals("image/*", shared(rows.getChildAt(0)).getType());
    }

    @Test
    public void videoTabListsVideosWithPlayIconAndSharesAsVideo() throws IOException {
        // Both files share one time, but the single video row makes order irrelevant.
        file("photo.jpg", 10, 1_000_000_000L);
        file("clip.mp4", 10, 1_000_000_000L);
        RecyclerView rows = rows(start(VideoDownloadFragment.class));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("clip.mp4", text(rows.getChildAt(0), R.id.songname));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.play).getVisibility());
        assertEquals("video/*", shared(rows.getChildAt(0)).getType());
    }

    @Test
    public void noDataTextWhenFolderIsMissingOrEmpty() {
        // The first listing may find no folder. The second call relists an existing but empty
        // folder, and the video page of a fresh activity must also show the no-data text.
        HistoryFragment images = start(HistoryFragment.class);
        assertTrue(images.getView().findViewById(R.id.nodta).isShown());
        folder.mkdirs();
        images.listFiles(folder.getPath());
        assertTrue(images.getView().findViewById(R.id.nodta).isShown());
        assertTrue(start(VideoDownloadFragment.class).getView().findViewById(R.id.nodta).isShown());
    }

    @Test
    public void rowDeleteRemovesFileAndRowButNotForMissingFile() throws IOException {
        File first = file("a.jpg", 10, 2_000_000_000L);
        File second = file("b.jpg", 10, 1_000_000_000L);
        HistoryFragment images = start(HistoryFragment.class);
        // Row 0 is a.jpg, the newer file, so its file is the one deleted and one row is left.
        rows(images).getChildAt(0).findViewById(R.id.delete).performClick();
        assertFalse(first.exists());
        assertEquals(1, rows(images).getAdapter().getItemCount());
        // Once b.jpg is gone from disk, deleting its row must leave the row count at one.
        second.delete();
        rows(images).getChildAt(0).findViewById(R.id.delete).performClick();
        assertEquals(1, rows(images).getAdapter().getItemCount());
    }

    @Test
    public void rowTapOpensPreviewOfImageOrVideo() throws IOException {
        String video = file("clip.mp4", 10, 1_000_000_000L).getPath();
        // A row tap must start an activity with the file path in the "path" extra. PreviewActivity
        // then chooses video or image from the .mp4 suffix.
        rows(start(VideoDownloadFragment.class)).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(video, intent.getStringExtra("path"));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        assertEquals(video, shadowOf((android.widget.VideoView) preview.findViewById(R.id.video)).getVideoPath());
        // The same intent is reused with an image path, and a new PreviewActivity must show the
        // image and keep the VideoView hidden.
        intent.putExtra("path", file("photo.jpg", 10, 1_000_000_000L).getPath());
        preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        assertTrue(preview.findViewById(R.id.image).isShown());
        assertFalse(preview.findViewById(R.id.video).isShown());
    }

    /**
     * Clicks the given option in the newest dialog and returns the first clip's text, or null when
     * nothing was copied.
     */
    private String copied(int option) {
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void bottomSheetCopiesMatchingPostUrlAndCaption() throws IOException {
        DBController db = new DBController(RuntimeEnvironment.getApplication());
        // Rows are inserted directly, and the helper is closed before the app opens the same file.
        // The second row has an empty caption.
        db.getWritableDatabase().execSQL("INSERT INTO instaImages (url, caption) VALUES (?, ?), (?, ?)",
                new Object[]{"https://post/1", "first caption", "https://post/2", ""});
        db.close();
        String path = file("a.jpg", 10, 1_000_000_000L).getPath();
        DownloadAdapter adapter = (DownloadAdapter) rows(start(HistoryFragment.class)).getAdapter();
        // The test expects position 0 to pick the row saved last, post/2. Its empty caption makes
        // the caption option copy the URL instead.
        adapter.bottomdialogue(path, 0);
        assertEquals("https://post/2", copied(R.id.post));
        adapter.bottomdialogue(path, 0);
        assertEquals("https://post/2", copied(R.id.delete));
        // Position 1 picks the first saved row, whose non-empty caption is copied.
        adapter.bottomdialogue(path, 1);
        assertEquals("first caption", copied(R.id.delete));
    }

    @Test
    public void askOptionDeletesOnlyOnConfirm() throws IOException {
        File photo = file("a.jpg", 10, 1_000_000_000L);
        HistoryFragment images = start(HistoryFragment.class);
        // AskOption returns the dialog, so its buttons can be clicked directly. The idle calls let
        // the click's queued work run before the file is checked.
        images.AskOption(photo.getPath(), 0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(photo.exists());
        images.AskOption(photo.getPath(), 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(photo.exists());
        assertEquals(0, rows(images).getAdapter().getItemCount());
    }

    @Test
    public void sendInstagramSharesOnlyWhenInstagramIsInstalled() throws IOException {
        String path = file("a.jpg", 10, 1_000_000_000L).getPath();
        HistoryFragment images = start(HistoryFragment.class);
        // With the Instagram package absent, nothing may be started.
        images.sendInstagram(path);
        assertNull(shadowOf(activity).getNextStartedActivity());
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(activity.getPackageManager()).installPackage(instagram);
        shadowOf(activity.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return false;
            }

            @Override
            public void close() {
            }
        });
        images.sendInstagram(path);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.instagram.android", share.getPackage());
        assertEquals("image/*", share.getType());
    }

    @Test
    public void imagesReloadWhenShownAgainAfterADownload() throws IOException {
        // b.jpg appears after the first listing. Setting the flag and switching tabs away and back
        // must reload two rows and clear the flag.
        file("a.jpg", 10, 1_000_000_000L);
        HistoryFragment images = start(HistoryFragment.class);
        file("b.jpg", 10, 2_000_000_000L);
        DownloadFragment.isdownloadimag = true;
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        tabs.getTabAt(0).select();
        idle();
        assertEquals(2, rows(images).getAdapter().getItemCount());
        assertFalse(DownloadFragment.isdownloadimag);
    }
}
