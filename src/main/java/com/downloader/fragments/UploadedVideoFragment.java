/*
 * Lists videos of type VIDEO_TYPE_MY_UPLOADED by reusing BaseListVideoFragment and the list_video
 * layout. getInstance creates one shared fragment, sets that type once when creating it and
 * returns the same fragment afterwards.
 */
package com.downloader.fragments;

import android.view.View;

import com.downloader.facebookvideo.R;

public class UploadedVideoFragment extends BaseListVideoFragment {
    private static UploadedVideoFragment INSTANCE;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_video;
    }

    @Override
    protected void createView(View view) {

    }

    public static UploadedVideoFragment getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UploadedVideoFragment();
            INSTANCE.setVideoType(VIDEO_TYPE_MY_UPLOADED);
        }
        return INSTANCE;
    }
}
