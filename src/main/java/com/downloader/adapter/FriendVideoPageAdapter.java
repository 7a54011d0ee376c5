/*
 * Feeds a two-page pager in which page 0 holds FriendUploadedVideoFragment and page 1 holds
 * FriendTaggedVideoFragment, and getTabView builds the matching tab label. The tab view and its
 * text both come from the main activity registered on the application, so that activity must be
 * set before tabs are built.
 */
package com.downloader.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.downloader.FacebookDownloaderApplication;
import com.downloader.facebookvideo.R;
import com.downloader.fragments.BaseFragment;
import com.downloader.fragments.FriendTaggedVideoFragment;
import com.downloader.fragments.FriendUploadedVideoFragment;

public class FriendVideoPageAdapter extends FragmentPagerAdapter {
    private static final int PAGE_NUMBER = 2;

    public FriendVideoPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public BaseFragment getItem(int position) {
        // Any position other than 0 falls to the tagged-video page, which with a count of 2 means
        // position 1.
        switch (position) {
            case 0:
                return FriendUploadedVideoFragment.getInstance();
            default:
                return FriendTaggedVideoFragment.getInstance();
        }
    }

    @Override
    public int getCount() {
        return PAGE_NUMBER;
    }

    public View getTabView(int position) {
        // Inflated with no parent, so the root's layout attributes are not applied here.
        View tabView = LayoutInflater.from(FacebookDownloaderApplication.getINSTANCE().getMainActivity()).inflate(R.layout.layout_tab, null);
        TextView tvTab = (TextView) tabView.findViewById(R.id.tv_tab);
        String tabTitle = "";
        switch (position) {
            case 0:
                tabTitle = FacebookDownloaderApplication.getINSTANCE().getMainActivity().getString(R.string.txt_uploaded);
                break;
            default:
                tabTitle = FacebookDownloaderApplication.getINSTANCE().getMainActivity().getString(R.string.txt_tagged);
                break;

        }
        tvTab.setText(tabTitle);
        return tabView;
    }
}
