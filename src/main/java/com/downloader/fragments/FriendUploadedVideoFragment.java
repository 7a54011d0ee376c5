/*
 * Lazily created singleton that lists a friend's uploaded videos. getInstance sets the video type
 * only when it first creates the fragment, and BaseListVideoFragment does the loading, since
 * createView adds nothing.
 */
package com.downloader.fragments;

import android.view.View;

import com.downloader.facebookvideo.R;

public class FriendUploadedVideoFragment extends BaseListVideoFragment {
    public static FriendUploadedVideoFragment INSTANCE;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_video;
    }

    @Override
    protected void createView(View view) {

    }

    public static FriendUploadedVideoFragment getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FriendUploadedVideoFragment();
            INSTANCE.setVideoType(VIDEO_TYPE_FRIEND_UPLOADED);
        }
        return INSTANCE;
    }
}
