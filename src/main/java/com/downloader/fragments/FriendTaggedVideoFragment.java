/*
 * Lazily created singleton that lists a friend's tagged videos. getInstance sets the video type
 * only when it first creates the fragment, and BaseListVideoFragment does the loading, since
 * createView adds nothing.
 */
package com.downloader.fragments;

import android.view.View;

import com.downloader.facebookvideo.R;

public class FriendTaggedVideoFragment extends BaseListVideoFragment {
    public static FriendTaggedVideoFragment INSTANCE;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_video;
    }

    @Override
    protected void createView(View view) {

    }

    public static FriendTaggedVideoFragment getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FriendTaggedVideoFragment();
            INSTANCE.setVideoType(VIDEO_TYPE_FRIEND_TAGGED);
        }
        return INSTANCE;
    }
}
