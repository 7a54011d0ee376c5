/*
 * Shows one friend's videos in a two-tab pager. createView puts a FriendVideoPageAdapter into the
 * ViewPager, links the TabLayout to it and gives each tab the adapter's custom view, and each page
 * change recolors the tab labels. getInstance hands out one shared instance, and setData passes
 * the chosen friend to the tagged-video and uploaded-video singletons and reloads both.
 */
package com.downloader.fragments;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.downloader.FacebookDownloaderApplication;
import com.downloader.adapter.FriendVideoPageAdapter;
import com.downloader.facebookvideo.MainActivity;
import com.downloader.facebookvideo.R;
import com.downloader.models.User;

public class FriendFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Set once by getInstance and never cleared, so every caller gets the same fragment and its
     * fields keep their values between visits.
     */
    public static FriendFragment INSTANCE;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.vp_friend_videos)
    ViewPager vpFriendVideos;
    FriendVideoPageAdapter adapter;
    User friend;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend_video;
    }

    @Override
    protected void createView(View view) {
        adapter = new FriendVideoPageAdapter(mActivity.getSupportFragmentManager());
        vpFriendVideos.setOffscreenPageLimit(1);
        vpFriendVideos.setAdapter(adapter);
        vpFriendVideos.setOnPageChangeListener(this);
        tabs.setupWithViewPager(vpFriendVideos);
        // setupWithViewPager builds the tabs from the adapter, so custom views can only be
        // attached after it runs; each custom view must hold an R.id.tv_tab text for
        // changeTabColor.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
        }
        // The listener reports only later page changes, so the colors for the first page are
        // applied here by hand.
        onPageSelected(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        changeTabColor(position);
    }

    /**
     * Needs at least two tabs with custom views. Position 0 gives tab 0 the first color and tab 1
     * the second; any other position swaps the two colors.
     */
    private void changeTabColor(int position) {
        if (position == 0) {
            TextView tvUploadedVideo = (TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab);
            tvUploadedVideo.setTextColor(Color.parseColor("#565EC0"));
            TextView tvTaggedVideo = (TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab);
            tvTaggedVideo.setTextColor(Color.parseColor("#666666"));
        } else {
            TextView tvUploadedVideo = (TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab);
            tvUploadedVideo.setTextColor(Color.parseColor("#666666"));
            TextView tvTaggedVideo = (TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab);
            tvTaggedVideo.setTextColor(Color.parseColor("#565EC0"));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Casts the host to MainActivity, so this fragment only works inside that activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) mActivity).setAppBarExpand(true);
    }

    public static FriendFragment getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FriendFragment();
        }
        return INSTANCE;
    }

    /**
     * Retitles the app with the friend's name, then points both child video lists at this friend
     * and reloads each; friend must not be null, because getName is called on it.
     */
    public void setData(User friend) {
        this.friend = friend;
        FacebookDownloaderApplication.getINSTANCE().getMainActivity().setAppTitle(friend.getName());
        FriendTaggedVideoFragment.getInstance().setFocusedUser(friend);
        FriendTaggedVideoFragment.getInstance().reloadData();
        FriendUploadedVideoFragment.getInstance().setFocusedUser(friend);
        FriendUploadedVideoFragment.getInstance().reloadData();
    }
}
