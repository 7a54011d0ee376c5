/*
 * Lists videos of type VIDEO_TYPE_MY_TAGGED by reusing BaseListVideoFragment and the list_video
 * layout. getInstance creates one shared fragment, sets that type once when creating it and
 * returns the same fragment afterwards.
 */
package com.downloader.fragments;

import android.view.View;

import com.downloader.facebookvideo.R;

public class TaggedVideoFragment extends BaseListVideoFragment {
    private static TaggedVideoFragment INSTANCE;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_video;
    }

    @Override
    protected void createView(View view) {

    }

    public static TaggedVideoFragment getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TaggedVideoFragment();
            INSTANCE.setVideoType(VIDEO_TYPE_MY_TAGGED);
        }
        return INSTANCE;
    }
}
