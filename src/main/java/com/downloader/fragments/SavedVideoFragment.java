/*
 * Lists the videos saved on the device, using the shared list behaviour of BaseListVideoFragment
 * with the saved video type. The list loads when the view is created if autoLoad allows it. Later,
 * notifiDatasetChanged appends the newest saved video from the database unless it is already
 * listed, then refreshes the adapter and the empty-state image.
 */
package com.downloader.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.downloader.facebookvideo.MainActivity;
import com.downloader.facebookvideo.R;
import com.downloader.models.Video;
import com.downloader.utils.LogUtils;

public class SavedVideoFragment extends BaseListVideoFragment {
    private static SavedVideoFragment INSTANCE;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_video;
    }

    @Override
    protected void createView(View view) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(autoLoad()){
            getListSavedVideo();
        }
    }

    /**
     * The type is set only when the single instance is first created, so every later caller gets
     * the same saved-video fragment.
     */
    public static SavedVideoFragment getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SavedVideoFragment();
            INSTANCE.setVideoType(VIDEO_TYPE_SAVED);
        }
        return INSTANCE;
    }
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) mActivity).setAppTitle(R.string.txt_saved_video);
    }

    /**
     * Does nothing while mActivity is null. The activity receives the updated list only when its
     * current position is POSITION_DOWNLOADED. The empty image ivNo shows when the adapter has
     * zero items.
     */
    public void notifiDatasetChanged() {
        if (mActivity != null) {
            Video video = mActivity.getDbHelper().getLastSavedVideo();
            if(video != null && !checkVideoInList(video)){
                listVideo.add(video);
                LogUtils.logInfo("Last Video:" + video.getId());
                if(((MainActivity) mActivity).getPosition() == MainActivity.POSITION_DOWNLOADED){
                    ((MainActivity) mActivity).setListVideo(listVideo);
                }
            }
            if(video == null){
                LogUtils.logInfo("Last Video null") ;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                if (adapter.getItemCount() == 0) {
                    ivNo.setVisibility(View.VISIBLE);
                } else {
                    ivNo.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Linear scan comparing ids case-insensitively, so ids 'Ab1' and 'ab1' count as the same
     * video.
     */
    private boolean checkVideoInList(Video video){
        for (Video videoItem:listVideo){
            if(video.getId().equalsIgnoreCase(videoItem.getId())){
                return true;
            }
        }
        return false;
    }
}
