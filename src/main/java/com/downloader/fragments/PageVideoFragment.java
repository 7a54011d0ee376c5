/*
 * Shows a liked page's uploaded videos. The constructor stores the page and picks the
 * page-uploaded type for the base list, and onResume puts the page name in the activity title.
 */
package com.downloader.fragments;

import android.view.View;

import com.downloader.facebookvideo.MainActivity;
import com.downloader.facebookvideo.R;
import com.downloader.models.Page;

/**
 * Lists the videos a liked page uploaded, titled with the page's name.
 */
public class PageVideoFragment extends BaseListVideoFragment {

    /**
     * page must not be null, since onResume reads its name.
     */
    public PageVideoFragment(Page page) {
        focusedPage = page;
        setVideoType(VIDEO_TYPE_FAN_PAGE_UPLOADED);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_video;
    }

    @Override
    protected void createView(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) mActivity).setAppTitle(focusedPage.getName());
    }
}
