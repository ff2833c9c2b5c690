/*
 * Shows the library list in a FontTextViewregular built in code, with no layout file.
 */
package com.pritavex.videodownloaderinsta.lavansabi.View_Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pritavex.videodownloaderinsta.lavansabi.utils.FontTextViewregular;

/**
 * Lists the libraries the app uses.
 */
public class UsedLibraries extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontTextViewregular libraries = new FontTextViewregular(this);
        // setPadding takes pixels, so the 48 on each side does not scale with screen density.
        libraries.setPadding(48, 48, 48, 48);
        libraries.setText("AndroidX AppCompat, Fragment, RecyclerView, ViewPager and Core\n"
                + "Material Components for Android\nGlide\nGoogle Mobile Ads SDK\nStartApp SDK");
        setContentView(libraries);
    }
}
