/*
 * Shows a tabbed pager of video lists. createView builds the adapter, attaches it to the pager,
 * links the tab strip to the pager, replaces each tab with the adapter's custom view and then
 * colors the tabs for page 0. Later page selections come back through onPageSelected, which
 * recolors the two tabs. getInstance hands out one shared fragment, and onResume sets the activity
 * title.
 */
package com.downloader.fragments;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.downloader.adapter.MyVideoAdapter;
import com.downloader.facebookvideo.MainActivity;
import com.downloader.facebookvideo.R;

public class MyVideoFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @Bind(R.id.tabs)
    TabLayout tabs;

    @Bind(R.id.vp_user_videos)
    ViewPager vpMyVideos;
    MyVideoAdapter adapter;

    private static MyVideoFragment INSTANCE;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_video;
    }

    @Override
    protected void createView(View view) {
        adapter = new MyVideoAdapter(mActivity.getSupportFragmentManager());
        // Keeps one page on each side of the current one alive, so moving to a neighbouring page
        // does not rebuild it.
        vpMyVideos.setOffscreenPageLimit(1);
        vpMyVideos.setAdapter(adapter);
        vpMyVideos.setOnPageChangeListener(this);
        tabs.setupWithViewPager(vpMyVideos);
        // Custom views must be set before changeTabColor runs, because it reads the tv_tab label
        // from each tab's custom view.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
        }
        // Colors the tabs for the starting page directly rather than waiting for a page change.
        onPageSelected(0);
    }

    public static MyVideoFragment getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MyVideoFragment();
        }
        return INSTANCE;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        changeTabColor(position);
        switch (position) {
            case 0:

                break;
            case 1:

                break;
            case 2:

                break;
            case 3:

                break;
        }
    }

    /**
     * Only the first two tabs are recolored: position 0 highlights tab 0 with #565EC0 and sets tab
     * 1 to #666666, and any other position, such as 1, does the reverse.
     */
    private void changeTabColor(int position) {
        if (position == 0) {
            TextView tabOne = (TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab);
            tabOne.setTextColor(Color.parseColor("#565EC0"));
            TextView tabTwo = (TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab);
            tabTwo.setTextColor(Color.parseColor("#666666"));

        } else {
            TextView tabOne = (TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab);
            tabOne.setTextColor(Color.parseColor("#666666"));
            TextView tabTwo = (TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab);
            tabTwo.setTextColor(Color.parseColor("#565EC0"));
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)mActivity).setAppTitle(getString(R.string.menu_my_video));
    }
}
