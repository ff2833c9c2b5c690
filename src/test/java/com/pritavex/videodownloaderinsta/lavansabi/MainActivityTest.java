/*
 * Drives MainActivity under Robolectric with native graphics. A fresh activity is built before
 * each test, and every click is followed by draining the main looper. The tests check the tabs,
 * the ad containers being hidden, the settings rows and the intents they start, the guide's arrows
 * and images, a reload after a granted permission, and the fonts of text views.
 */
package com.pritavex.videodownloaderinsta.lavansabi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pritavex.videodownloaderinsta.lavansabi.Activity.MainActivity;
import com.pritavex.videodownloaderinsta.lavansabi.View_Activities.StartAppwall;
import com.pritavex.videodownloaderinsta.lavansabi.View_Activities.UsedLibraries;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fragment transactions and posted callbacks finish only after the idle, so each click is
     * followed by one.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call removes and returns the oldest intent not yet read, so calls must follow the order
     * of the clicks.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensOnTheTwoTabsAndHidesTheUnfilledAd() {
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Images", tabs.getTabAt(0).getText());
        assertEquals(" Video", tabs.getTabAt(1).getText());
        // When no ad fills, the listener hides the container, and the idle in start has already
        // run that answer.
        assertEquals(View.GONE, activity.findViewById(R.id.small_banner).getVisibility());
    }

    @Test
    public void settingsRowsShareAndOpenTheirScreens() {
        click(R.id.settings);
        assertEquals(View.GONE, activity.findViewById(R.id.big_banner).getVisibility());
        click(R.id.share);
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text must contain a store link ending with this app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + activity.getPackageName()));
        click(R.id.libs);
        assertEquals(UsedLibraries.class.getName(), started().getComponent().getClassName());
        click(R.id.more);
        assertEquals(StartAppwall.class.getName(), started().getComponent().getClassName());
        click(R.id.privacy);
        // The privacy row must open a chooser around an intent carrying the policy address.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://privacy-policy.example/", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        click(R.id.instruct);
        assertEquals("Step \n1", ((TextView) activity.findViewById(R.id.step)).getText().toString());
        // The guide was added with addToBackStack, so Back returns to the settings, whose privacy
        // row is shown again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.privacy).isShown());
    }

    private void assertStep(int step, int color) throws InterruptedException {
        assertEquals("Step \n" + step, ((TextView) activity.findViewById(R.id.step)).getText().toString());
        ImageView image = activity.findViewById(R.id.tatoo_image);
        // The step image loads asynchronously, so the loop polls up to 250 times at 20 ms each,
        // about five seconds. The pixel at (1, 1) identifies which step image was loaded.
        for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(color, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1));
    }

    @Test
    public void guideArrowsStepFromOneToFourAndStopThere() throws InterruptedException {
        click(R.id.settings);
        click(R.id.instruct);
        int[] colors = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFB8C00};
        // Pressing left at step 1 must leave it at step 1.
        click(R.id.left_arrow);
        assertStep(1, colors[0]);
        // Four right presses must reach 2, 3 and 4, then stay at 4: Math.min clamps the expected
        // step 5 to 4. A final left press gives 3.
        for (int step = 2; step <= 5; step++) {
            click(R.id.right_arrow);
            assertStep(Math.min(step, 4), colors[Math.min(step, 4) - 1]);
        }
        click(R.id.left_arrow);
        assertStep(3, colors[2]);
    }

    @Test
    public void grantedPermissionRebuildsThePages() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Instagram Story Downloader");
        folder.mkdirs();
        new File(folder, "new.jpg").createNewFile();
        // The result is passed in directly, as if the system had answered. The first pager page
        // must then list the new file as one row.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        RecyclerView images = pager.getChildAt(0).findViewById(R.id.recyclerview);
        assertEquals(1, images.getAdapter().getItemCount());
    }

    @Test
    public void fontViewsUseTheirAssetTypeface() {
        // assertSame requires the view to hold the very object createFromAsset returns for that
        // asset under this runner, not an equal one.
        assertSame(Typeface.createFromAsset(activity.getAssets(), "Poppins-Medium.otf"),
                ((TextView) activity.findViewById(R.id.downloads)).getTypeface());
        assertSame(Typeface.createFromAsset(activity.getAssets(), "Poppins-Regular.otf"),
                ((TextView) activity.findViewById(R.id.nodta)).getTypeface());
    }
}
