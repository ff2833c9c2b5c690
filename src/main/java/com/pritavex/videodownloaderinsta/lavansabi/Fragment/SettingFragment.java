/*
 * Settings screen with five rows. They share the app link, open the privacy page in a browser,
 * open the libraries screen, open the app-wall screen, and pass the instructions row back to the
 * host activity through the Settingclick callback. The fragment also initializes Mobile Ads and
 * requests a native ad into the big_banner view. The callback is bound from the hosting activity
 * in onAttach and cleared in onDetach, so it is available only while the fragment is attached.
 */
package com.pritavex.videodownloaderinsta.lavansabi.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.MobileAds;
import com.pritavex.videodownloaderinsta.lavansabi.MyAdClass;
import com.pritavex.videodownloaderinsta.lavansabi.R;
import com.pritavex.videodownloaderinsta.lavansabi.View_Activities.StartAppwall;
import com.pritavex.videodownloaderinsta.lavansabi.View_Activities.UsedLibraries;

public class SettingFragment extends Fragment implements View.OnClickListener {

    private LinearLayout share, libs, more, instruct, privacy;

    /**
     * Host activity cast to Settingclick; it is null before attach, after detach, or when the host
     * does not implement the interface.
     */
    private Settingclick mCallback;

    /**
     * Implemented by the host activity; backclick is invoked when the instructions row is tapped.
     */
    public interface Settingclick {
        public void backclick();
    }

    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settingfragment, container, false);
        initview(view);
        MobileAds.initialize(getActivity(), getResources().getString(R.string.AdMob_appID));
        MyAdClass adClass = new MyAdClass();
        adClass.nativeAdMobCalled(getActivity(), "ca-app-pub-0000000000000000/0000000000", R.id.big_banner, R.layout.native_big_banner, true);
        return view;
    }

    private void initview(View view) {

        share = view.findViewById(R.id.share);
        libs = view.findViewById(R.id.libs);
        more = view.findViewById(R.id.more);
        instruct = view.findViewById(R.id.instruct);
        privacy = view.findViewById(R.id.privacy);
        share.setOnClickListener(this);
        libs.setOnClickListener(this);
        more.setOnClickListener(this);
        instruct.setOnClickListener(this);
        privacy.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; initview registers this fragment as the listener of
        // each of the five rows.
        switch (v.getId()) {

            case R.id.instruct:
                mCallback.backclick();
                break;

            case R.id.privacy:
                openBrowser(getActivity(), "https://privacy-policy.example/");
                break;
            case R.id.libs:
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the activity in the
                // task and closes the activities above it, instead of stacking a new copy.
                startActivity(new Intent(getActivity(), UsedLibraries.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case R.id.share:
                share();
                break;
            case R.id.more:
                startActivity(new Intent(getActivity(), StartAppwall.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
        }
    }

    public void share() {
        // The message embeds a Play Store details link built from this app's package name.
        String emailBody = "Download the " + getResources().getString(R.string.app_name) + " " + "http://play.google.com/store/apps/details?id="
                + getActivity().getApplicationContext().getPackageName()
                + " App from google play store and enjoy. ";
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, emailBody);
        // Wrapped in a chooser so the user picks the sharing app each time.
        startActivity(Intent.createChooser(intent, "Share " + getResources().getString(R.string.app_name)));
    }


    public static void openBrowser(Context context, String url) {
        if (!url.startsWith(HTTP) && !url.startsWith(HTTPS)) {
            url = HTTP + url;
        }

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(Intent.createChooser(browserIntent, "Choose browser"));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is swallowed and leaves mCallback null.
            mCallback = (Settingclick) activity;
        } catch (ClassCastException e) {
        }

    }

    @Override
    public void onDetach() {
        // Cleared so the fragment keeps no reference to the activity after it detaches.
        mCallback = null;
        super.onDetach();
    }
}
