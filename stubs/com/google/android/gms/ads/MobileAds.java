// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** There is no ad network to set up here. */
    public static void initialize(Context context, String appId) {
    }
}
