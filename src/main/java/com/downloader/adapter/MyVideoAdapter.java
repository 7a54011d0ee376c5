/*
 * Supplies a two-page tab pager: page 0 shows uploaded videos and page 1 shows tagged videos, with
 * each fragment taken from its class's getInstance. getPageTitle gives fixed English titles.
 * getTabView instead builds a custom tab view whose label comes from string resources, inflated
 * through the main activity held by the application object, so that activity must be set before
 * any tab view is built.
 */
package com.downloader.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.downloader.FacebookDownloaderApplication;
import com.downloader.facebookvideo.R;
import com.downloader.fragments.BaseListVideoFragment;
import com.downloader.fragments.TaggedVideoFragment;
import com.downloader.fragments.UploadedVideoFragment;

public class MyVideoAdapter extends FragmentPagerAdapter {
    private final static int PAGE_NUMBER = 2;

    public MyVideoAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position other than 0 or 1; getCount keeps the pager within those two
        // pages.
        BaseListVideoFragment fragment = null;
        switch (position) {
            case 0:
               fragment = UploadedVideoFragment.getInstance();
                break;
            case 1:
                fragment = TaggedVideoFragment.getInstance();
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String tab = "";
        switch (position) {
            case 0:
                tab = "Uploaded";
                break;
            case 1:
                tab = "Tagged";
                break;
        }
        return tab;
    }

    @Override
    public int getCount() {
        return PAGE_NUMBER;
    }


    /**
     * Unlike getPageTitle, any position other than 0 falls through to the tagged label, so
     * position 5 would also show the tagged text.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(FacebookDownloaderApplication.getINSTANCE().getMainActivity()).inflate(R.layout.layout_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_tab);
        String textTab = "";
        switch (position) {
            case 0:
                textTab = FacebookDownloaderApplication.getINSTANCE().getMainActivity().getString(R.string.txt_uploaded);
                break;
            case 1:
            default:
                textTab = FacebookDownloaderApplication.getINSTANCE().getMainActivity().getString(R.string.txt_tagged);
                break;
        }
        tv.setText(textTab);
        return v;
    }
}
