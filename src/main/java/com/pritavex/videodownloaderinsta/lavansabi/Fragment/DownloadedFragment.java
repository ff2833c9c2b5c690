/*
 * Hosts a two-tab pager for downloaded media: an Images tab backed by HistoryFragment and a Video
 * tab backed by VideoDownloadFragment. The tab titles and the tab count come from the adapter's
 * title array. It also initializes Mobile Ads and requests a native ad into the small_banner view.
 * The host activity can call refresh(), which makes the pager drop and rebuild its page fragments,
 * so both lists are recreated.
 */
package com.pritavex.videodownloaderinsta.lavansabi.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.pritavex.videodownloaderinsta.lavansabi.Activity.MainActivity;
import com.pritavex.videodownloaderinsta.lavansabi.MyAdClass;
import com.pritavex.videodownloaderinsta.lavansabi.R;

public class DownloadedFragment extends Fragment implements View.OnClickListener, MainActivity.FragmentRefresh {

    private TabLayout tabLayout;
    private ViewPager viewpager;
    private SimpleFragmentPagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.downloadedfragment, container, false);
        init(view);
        MobileAds.initialize(getActivity(), getResources().getString(R.string.AdMob_appID));
        MyAdClass adClass = new MyAdClass();
        adClass.nativeAdMobCalled(getActivity(), "ca-app-pub-0000000000000000/0000000000", R.id.small_banner, R.layout.native_medium_banner, false);
        return view;
    }

    private void init(View view) {
        tabLayout = view.findViewById(R.id.tablayout);
        viewpager = view.findViewById(R.id.viewpager);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapter = new SimpleFragmentPagerAdapter(getActivity(), getChildFragmentManager());
        viewpager.setAdapter(adapter);
        // Tabs are wired only when the layout provides a TabLayout; without it the pager still
        // swipes between pages.
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewpager);
            // Unselected tabs use a light grey and the selected tab uses the white color resource.
            tabLayout.setTabTextColors(Color.parseColor("#FFBEBCBC"), getResources().getColor(R.color.white));
            tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Moves the pager to the tapped tab's index: 0 for Images, 1 for Video.
                    viewpager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }


    @Override
    public void onClick(View v) {
    }


    /**
     * Creates a fresh page fragment each time the pager asks for one. Titles and page count come
     * from mTabsTitle, so the array length must match the cases in getItem.
     */
    public class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private final String[] mTabsTitle = {"Images", " Video"};
        private Context mContext;

        public SimpleFragmentPagerAdapter(Context mContext, FragmentManager fm) {
            super(fm);
            this.mContext = mContext;
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;

            switch (i) {
                case 0:
                    fragment = new HistoryFragment();
                    break;
                case 1:
                    fragment = new VideoDownloadFragment();
                    break;
            }

            // Null for any index other than 0 or 1; getCount limits the pager's requests to those
            // two.
            return fragment;
        }

        // Returns the title of the tab at the given position
        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTabsTitle[position];
        }

        // Returns the number of pages
        @Override
        public int getCount() {
            return mTabsTitle.length;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE marks every existing page as stale, so notifyDataSetChanged destroys
            // and recreates both pages instead of keeping the old ones.
            return POSITION_NONE;
        }
    }

    @Override
    public void refresh() {
        // Skipped until onCreateView has run, because the pager is not set before then.
        if (viewpager != null) {
            viewpager.getAdapter().notifyDataSetChanged();
        }
    }


}
