package com.pritavex.videodownloaderinsta.lavansabi.View_Activities;

import android.app.Activity;
import android.os.Bundle;

import com.startapp.sdk.adsbase.StartAppAd;

/**
 * The "more apps" screen: shows the StartApp app wall and closes.
 */
public class StartAppwall extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppAd.showAd(this);
        finish();
    }
}
