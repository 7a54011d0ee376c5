/*
 * Shows the downloader's in-progress downloads in a ListView, with an image shown when that list
 * is empty. getInstance keeps one shared fragment, and the two notifiDatasetChanged methods
 * refresh it: one redraws the visible rows for a single item, the other refreshes the whole list.
 */
package com.downloader.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.downloader.adapter.DownloadAdapter;
import com.downloader.downloadmanager.DownloadItem;
import com.downloader.facebookvideo.MainActivity;
import com.downloader.facebookvideo.R;

public class DownloadingFragment extends BaseFragment {
    private static DownloadingFragment INSTANCE;
    DownloadAdapter adapter;
    @Bind(R.id.lv_downloading)
    ListView lvDownloading;
    @Bind(R.id.iv_no)
    ImageView ivNo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_downloading;
    }

    @Override
    protected void createView(View view) {
        // The adapter is built over the downloader's list of downloads, which the notify methods
        // below refresh.
        adapter = new DownloadAdapter(mActivity, mActivity.getDownloader().getListDownloading());
        lvDownloading.setAdapter(adapter);
    }

    public static DownloadingFragment getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DownloadingFragment();
        }
        return INSTANCE;
    }

    public void notifiDatasetChanged(DownloadItem item) {
        if (adapter != null && item != null) {
            // Redraws in place only the visible rows whose source matches the item's, ignoring
            // case, by running getView on the existing child view without a full notify. The child
            // index is the position minus the first visible position: with rows 5 to 9 on screen,
            // position 7 is child 2.
            int start = lvDownloading.getFirstVisiblePosition();
            int end = lvDownloading.getLastVisiblePosition();
            for (int i = start; i <= end; i++) {
                if (lvDownloading.getItemAtPosition(i) != null && lvDownloading.getItemAtPosition(i) instanceof DownloadItem && item.getSource().equalsIgnoreCase(((DownloadItem) lvDownloading.getItemAtPosition(i)).getSource())) {
                    View view = lvDownloading.getChildAt(i - start);
                    lvDownloading.getAdapter().getView(i, view, lvDownloading);
                }
            }
        }
    }

    /**
     * Full refresh, and the empty-state image follows the size of the downloader's list.
     */
    public void notifiDatasetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (mActivity.getDownloader().getListDownloading().size() == 0){
                ivNo.setVisibility(View.VISIBLE);
            }else{
                ivNo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the title and re-checks the empty state each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) mActivity).setAppTitle(R.string.txt_downloading);
        if (mActivity.getDownloader().getListDownloading().size() == 0){
            ivNo.setVisibility(View.VISIBLE);
        }else{
            ivNo.setVisibility(View.GONE);
        }
    }
}
