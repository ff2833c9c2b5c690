package com.pritavex.videodownloaderinsta.lavansabi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Asks AdMob for a native ad and shows it in a view of the calling screen.
 */
public class MyAdClass {

    /**
     * The view containerId is looked up when the answer comes, as the calling fragment's view is not
     * yet in the activity at the call. It shows layoutId filled with the ad, or is hidden when no ad
     * loads. withBody also binds the ad's body text, which only the big layout has.
     */
    public void nativeAdMobCalled(final Activity activity, String adUnitId, final int containerId, final int layoutId, final boolean withBody) {
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        ViewGroup container = activity.findViewById(containerId);
                        if (container == null) {
                            return;
                        }
                        View adView = LayoutInflater.from(activity).inflate(layoutId, container, false);
                        ((TextView) adView.findViewById(R.id.ad_headline)).setText(unifiedNativeAd.getHeadline());
                        if (withBody) {
                            ((TextView) adView.findViewById(R.id.ad_body)).setText(unifiedNativeAd.getBody());
                        }
                        container.removeAllViews();
                        container.addView(adView);
                        container.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        View container = activity.findViewById(containerId);
                        if (container != null) {
                            container.setVisibility(View.GONE);
                        }
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
