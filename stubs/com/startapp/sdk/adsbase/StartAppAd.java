// Stand-in for the StartApp SDK, which no registry here serves.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    /** There is no ad network here, so no ad is shown. */
    public static void showAd(Context context) {
    }
}
