/*
 * Shows a paged, pull-to-refresh list of videos and handles play, share, download and delete from
 * it. videoType picks the source: types 1 to 5 page through Graph API requests in getVideos, whose
 * callback feeds processResponse, and type 6 pages saved videos out of the local database in
 * getListSavedVideo. Both paths append to listVideo, which the VideoAdapter shows, and set
 * loadMore and isLoading, which the scroll-end and refresh listeners read before starting the next
 * page. videoType, and for friend or page types the focused user or page, must be set before a
 * load runs, and list changes are passed to MainActivity through setListVideo.
 */
package com.downloader.fragments;

import android.Manifest.permission;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.downloader.FacebookDownloaderApplication;
import com.downloader.adapter.VideoAdapter;
import com.downloader.custom.recycleview.IScrollEndListener;
import com.downloader.custom.recycleview.LoadMoreRecycleView;
import com.downloader.downloadmanager.DownloadItem;
import com.downloader.facebookvideo.MainActivity;
import com.downloader.facebookvideo.R;
import com.downloader.models.Page;
import com.downloader.models.User;
import com.downloader.models.Video;
import com.downloader.utils.Constant;
import com.downloader.utils.LogUtils;
import com.downloader.utils.PermissionUtils;
import com.downloader.utils.StringUtils;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseListVideoFragment extends PermissionManageFragment {
    /**
     * Source selectors for videoType; getVideos, processResponse and the scroll-end listener
     * switch on them, and the default -1 matches none of them.
     */
    public static final int VIDEO_TYPE_MY_UPLOADED = 1;
    public static final int VIDEO_TYPE_MY_TAGGED = 2;
    public static final int VIDEO_TYPE_FAN_PAGE_UPLOADED = 3;
    public static final int VIDEO_TYPE_FRIEND_UPLOADED = 4;
    public static final int VIDEO_TYPE_FRIEND_TAGGED = 5;
    public static final int VIDEO_TYPE_SAVED = 6;
    /**
     * Request code checked in onRequestPermissionsResult, which then downloads the video at
     * focusDownloadPosition if the result is granted.
     */
    public static final int REQUEST_WRITE_STORAGE = 69;

    /**
     * Graph API paging cursor; empty means the next request starts at the first page, which is why
     * reloadData resets it to empty.
     */
    protected String afterCode = "";
    protected User focusedUser;
    protected Page focusedPage;
    /**
     * Whether another page may exist; the scroll-end listener fetches only while this is true and
     * nothing is loading.
     */
    protected boolean loadMore = false;
    /**
     * Set while a request or database read is in flight; it blocks a second scroll-end fetch and
     * decides whether the progress bar is shown on resume or when the menu becomes visible.
     */
    private boolean isLoading = false;

    /**
     * Pages are appended here and the adapter, built over this list, is notified after each
     * change.
     */
    protected ArrayList<Video> listVideo = new ArrayList<>();

    protected VideoAdapter adapter;
    @Bind(R.id.lv_list_video)
    protected LoadMoreRecycleView lv;
    @Bind(R.id.iv_no)
    protected ImageView ivNo;

    @Bind(R.id.srl)
    SwipeRefreshLayout srl;

    protected int videoType = -1;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new VideoAdapter(mActivity, listVideo, onClick);
        lv.setAdapter(adapter);
        lv.setScrollEndListener(scrollEndListener);
        srl.setOnRefreshListener(onRefreshListener);
        if (autoLoad()) {
            getVideos();
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            if (isLoading) {
                showProgressBar();
            } else {
                hideProgressDialog();
            }
        }
    }

    /* Load facebook video*/
    public void getVideos() {
        // Falls back to the application's main activity when the fragment has no activity
        // reference yet.
        if (mActivity == null) {
            mActivity = FacebookDownloaderApplication.getINSTANCE().getMainActivity();
        }
        // Without a connection nothing is requested and isLoading is left as it was.
        if (mActivity.checkConnection()) {
            isLoading = true;
            showProgressBar();
            GraphRequest.Callback callback = new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    isLoading = false;
                    hideProgressBar();
                    srl.setRefreshing(false);
                    processResponse(response);
                }
            };
            Bundle bundle = new Bundle();
            // Asks for one page of DEFAULT_VIDEO_LOAD_SIZE items; processResponse compares the
            // returned count with this size to decide whether more pages exist.
            bundle.putInt("limit", Constant.Value.DEFAULT_VIDEO_LOAD_SIZE);
            bundle.putString("fields", "picture, source, description, updated_time");
            // The after cursor is sent only once a previous page has returned one, so the first
            // request and a reload start from the beginning.
            if (!afterCode.isEmpty()) {
                bundle.putString("after", afterCode);
            }
            LogUtils.logInfo("VideoType = " + videoType);
            // Own videos use the current user, type 3 the focused page and types 4 and 5 the
            // focused user, which must be set first; any other type, including VIDEO_TYPE_SAVED,
            // sends no request.
            switch (videoType) {
                case VIDEO_TYPE_MY_UPLOADED:
                    mActivity.getFacebookUtils().getUploadedVideo(bundle, callback);
                    break;
                case VIDEO_TYPE_MY_TAGGED:
                    mActivity.getFacebookUtils().getTaggedVideo(bundle, callback);
                    break;
                case VIDEO_TYPE_FAN_PAGE_UPLOADED:
                    mActivity.getFacebookUtils().getUploadedVideo(focusedPage.getId(), bundle, callback);
                    break;
                case VIDEO_TYPE_FRIEND_UPLOADED:
                    mActivity.getFacebookUtils().getUploadedVideo(focusedUser.getId(), bundle, callback);
                    break;
                case VIDEO_TYPE_FRIEND_TAGGED:
                    mActivity.getFacebookUtils().getTaggedVideo(focusedUser.getId(), bundle, callback);
                    break;
            }
        }
    }

    public void getListSavedVideo() {
        if (mActivity == null) {
            mActivity = FacebookDownloaderApplication.getINSTANCE().getMainActivity();
        }
        // Reads the next page of saved videos from the database off the main thread; onPreExecute
        // and onPostExecute run on the main thread around it.
        new AsyncTask<Void, Void, Void>() {
            ArrayList<Video> listLoadMore;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                isLoading = true;
                showProgressBar();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The list is changed on the main thread, together with telling the adapter.
                listVideo.addAll(listLoadMore);
                isLoading = false;
                hideProgressBar();
                srl.setRefreshing(false);
                adapter.notifyDataSetChanged();
                LogUtils.logInfo("adapter saved:" + adapter.getItemCount() + "; listSaved:" + listVideo.size());
                // Shows the empty-state image when the adapter has no items and hides it
                // otherwise.
                if (adapter.getItemCount() == 0) {
                    ivNo.setVisibility(View.VISIBLE);
                } else {
                    ivNo.setVisibility(View.GONE);
                }
                ((MainActivity) mActivity).setListVideo(listVideo);
            }

            @Override
            protected Void doInBackground(Void... params) {
                // The offset is the number of videos already listed, so each call continues where
                // the last one ended; no duplicate check is made on this path.
                listLoadMore = mActivity.getDbHelper().getListSavedVideo(listVideo.size(), Constant.Value.DEFAULT_VIDEO_LOAD_SIZE);
                // More pages are assumed only when the batch is non-empty and a multiple of the
                // page size: a full batch keeps paging on, while a shorter or empty batch ends it.
                loadMore = listLoadMore.size() > 0 && listLoadMore.size() % Constant.Value.DEFAULT_VIDEO_LOAD_SIZE == 0;
                return null;
            }
        }.execute();
    }

    protected void processResponse(GraphResponse response) {
        // A null JSON body adds nothing and leaves loadMore as it was.
        JSONObject responseData = response.getJSONObject();
        if (responseData != null) {
            LogUtils.logInfo(getClass().getSimpleName() + " getVideo:" + responseData.toString());
            try {
                JSONArray arrayData = responseData.getJSONArray("data");
                int length = arrayData.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = arrayData.getJSONObject(i);
                    // Entries without a source field are skipped, as are videos whose id is
                    // already listed, so overlapping pages add no duplicates.
                    if (jsonObject.has("source")) {
                        Video video = gson.fromJson(jsonObject.toString(), Video.class);
                        if (checkVideoExist(video, listVideo)) {
                            continue;
                        }
                        // The requested fields include no author, so the author is filled in from
                        // the page or user the list belongs to, or the current user for the user's
                        // own videos.
                        switch (videoType) {
                            case VIDEO_TYPE_FAN_PAGE_UPLOADED:
                                video.setAuthorName(focusedPage.getName());
                                video.setAuthorPicture(focusedPage.getPageProfilePicture());
                                video.setAuthorId(focusedPage.getId());
                                break;
                            case VIDEO_TYPE_FRIEND_UPLOADED:
                            case VIDEO_TYPE_FRIEND_TAGGED:
                                video.setAuthorName(focusedUser.getName());
                                video.setAuthorPicture(focusedUser.avatarLink());
                                video.setAuthorId(focusedUser.getId());
                                break;
                            case VIDEO_TYPE_MY_UPLOADED:
                            case VIDEO_TYPE_MY_TAGGED:
                                video.setAuthorName(FacebookDownloaderApplication.getINSTANCE().getCurrentUser().getName());
                                video.setAuthorPicture(FacebookDownloaderApplication.getINSTANCE().getCurrentUser().avatarLink());
                                video.setAuthorId(FacebookDownloaderApplication.getINSTANCE().getCurrentUser().getId());
                                break;
                        }
                        listVideo.add(video);
                    }
                }
                // Notifies once for the whole page rather than once per added item.
                adapter.notifyDataSetChanged();
                if (adapter.getItemCount() == 0) {
                    ivNo.setVisibility(View.VISIBLE);
                } else {
                    ivNo.setVisibility(View.GONE);
                }
                // Missing paging or cursors throws JSONException; afterCode keeps its previous value
                // and paging stops.
                afterCode = responseData.getJSONObject("paging").getJSONObject("cursors").getString("after");
                // Paging continues only when a full page came back and the cursor is non-empty; a
                // final page shorter than the page size stops further scroll-end loads.
                loadMore = arrayData.length() == Constant.Value.DEFAULT_VIDEO_LOAD_SIZE && !afterCode.isEmpty();
                ((MainActivity) mActivity).setListVideo(listVideo);
            } catch (JSONException e) {
                // Any missing or malformed field stops paging; videos added before the failure
                // stay in the list.
                loadMore = false;
                e.printStackTrace();
            }
        }
        // Called for every completed request, including one with no JSON body.
        FacebookDownloaderApplication.getINSTANCE().savedActionCount();
    }

    /**
     * Loads the next page when the list is scrolled to its end; the loadMore and isLoading checks
     * keep a page from being requested twice or after the last one.
     */
    private IScrollEndListener scrollEndListener = new IScrollEndListener() {
        @Override
        public void onScrollEnd() {
            LogUtils.logInfo("onScrollEnd");
            if (loadMore && !isLoading) {
                switch (videoType) {
                    case VIDEO_TYPE_SAVED:
                        getListSavedVideo();
                        break;
                    default:
                        getVideos();
                        break;
                }
            }
        }
    };

    /**
     * Pull-to-refresh discards the list and loads from the first page again.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            reloadData();
        }
    };

    VideoAdapter.VideoAdapterOnClick onClick = new VideoAdapter.VideoAdapterOnClick() {
        @Override
        public void onClickDownload(int position) {
            if (mActivity.checkConnection()) {
                // Remembered for onRequestPermissionsResult, which downloads this position when
                // the storage request code returns granted.
                focusDownloadPosition = position;
                boolean fileExist = mActivity.getFileUtils().checkVideoDownloaded(adapter.getItem(position));
                boolean dbExist = mActivity.getDbHelper().checkVideoSaved(adapter.getItem(position));
                LogUtils.logInfo("File exist:" + fileExist + "; DbExist:" + dbExist);
                // A video counts as downloaded only when both the file and its database record
                // exist; if either is missing, it is downloaded again once the storage permissions
                // are granted.
                if (fileExist && dbExist) {
                    makeToast(R.string.txt_video_downloaded);
                } else {
                    askCompactPermissions(new String[]{permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE}, new PermissionUtils.PermissionResult() {
                        @Override
                        public void permissionGranted() {
                            downloadVideo(position);
                        }

                        @Override
                        public void permissionDenied() {
                            makeToast("Denied permission by user");
                        }

                        @Override
                        public void permissionForeverDienid() {
                            openSettingsApp(mActivity);
                            makeToast("Denied permission forever by user");
                        }
                    });
                }
            }
        }

        @Override
        public void onClickShare(int position) {
            if (mActivity.checkConnection()) {
                shareVideo(position);
            }
        }

        @Override
        public void onClickItem(int position) {
            // Remote videos need a connection to play; videos loaded from local storage play
            // without one.
            if (!adapter.getItem(position).isLoadFromLocal()) {
                if (mActivity.checkConnection()) {
                    playVideo(position);
                }
            } else if (adapter.getItem(position).isLoadFromLocal()) {

                playVideo(position);
            }
        }

        @Override
        public void onClickDelete(int position) {
            // Deletion is refused only when this position is the one selected in the player's list
            // and the player is playing.
            boolean isPlaying = position == ((MainActivity) mActivity).getVideo2Adapter().getSelectedPos() &&
                    ((MainActivity) mActivity).getPlayerView().isPlaying();
            LogUtils.logInfo("Video playing:" + ((MainActivity) mActivity).getPlayerView().isPlaying());
            if (!isPlaying) {
                new AlertDialog.Builder(mActivity).setTitle(R.string.app_name)
                        .setMessage(R.string.txt_confirm_delete)
                        .setNegativeButton(R.string.txt_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .setPositiveButton(R.string.txt_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The path is the app folder plus the video id and .mp4; if no
                                // such file exists, the dialog closes without deleting anything or
                                // showing a message.
                                final File file = new File(FacebookDownloaderApplication.getINSTANCE().getAppFolder().getAbsolutePath()
                                        + "/" + adapter.getItem(position).getId() + ".mp4");
                                if (file.exists()) {
                                    BaseListVideoFragment.this.askCompactPermissions(new String[]{permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE}, new PermissionUtils.PermissionResult() {
                                        @Override
                                        public void permissionGranted() {
                                            // The database record is removed only after the file
                                            // delete succeeds, and the row leaves the list only
                                            // when both succeed.
                                            if (file.delete() && mActivity.getDbHelper().deleteVideo(adapter.getItem(position))) {
                                                adapter.deleteVideo(position);
                                                if (adapter.getItemCount() == 0) {
                                                    ivNo.setVisibility(View.VISIBLE);
                                                } else {
                                                    ivNo.setVisibility(View.GONE);
                                                }
                                                ((MainActivity) mActivity).setListVideo(adapter.getListVideo());
                                                makeToast(R.string.txt_delete_completed);
                                            } else {
                                                makeToast(R.string.txt_delete_error);
                                            }
                                        }

                                        @Override
                                        public void permissionDenied() {
                                            makeToast("Denied permission by user");
                                        }

                                        @Override
                                        public void permissionForeverDienid() {
                                            openSettingsApp(mActivity);
                                            makeToast("Denied permission forever by user");
                                        }
                                    });
                                }
                            }
                        })
                        .setCancelable(true)
                        .show();
            } else {
                makeToast(R.string.txt_delete_error_video_playing);
            }
        }
    };

    /**
     * The list is handed to MainActivity before the position is selected, so the index refers to
     * this fragment's list.
     */
    private void playVideo(int position) {
        ((MainActivity) mActivity).setListVideo(listVideo);
        ((MainActivity) mActivity).setVideo2AdapterSelected(position);

        Video video = adapter.getItem(position);
        ((MainActivity) mActivity).maximizeAndPlayVideo(video);
        FacebookDownloaderApplication.getINSTANCE().savedActionCount();
    }

    private void shareVideo(int position) {
        mActivity.getFacebookUtils().share(mActivity, adapter.getItem(position).getLinkShare());
    }

    /**
     * Toasts the description shortened by StringUtils.cutText with 15, or the id when there is no
     * description. It then toggles the item: a download that is not running is started and one
     * that is running is paused, so a second tap pauses it.
     */
    private void downloadVideo(int position) {
        String description = adapter.getItem(position).getDescription();
        if (description != null && !description.isEmpty()) {
            makeToast(getString(R.string.txt_downloading) + " " + StringUtils.cutText(15, description));
        } else {
            makeToast(getString(R.string.txt_downloading) + " video " + adapter.getItem(position).getId());
        }
        DownloadItem item = new DownloadItem(adapter.getItem(position));
        if (!mActivity.getDownloader().checkVideoDownloading(item)) {
            LogUtils.logInfo("Chua download or paused");
            mActivity.getDownloader().downloadVideo(item);
        } else if (mActivity.getDownloader().checkVideoDownloading(item)) {
            LogUtils.logInfo("Dang download");
            mActivity.getDownloader().pauseVideo(item);
        }
    }

    public boolean autoLoad() {
        return listVideo.isEmpty();
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public ArrayList<Video> getListVideo() {
        return listVideo;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLoading) {
            ((MainActivity) mActivity).showProgressBar();
        } else {
            ((MainActivity) mActivity).hideProgressBar();
        }
    }

    /**
     * Position of the last download tap; -1 until one happens.
     */
    int focusDownloadPosition = -1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this request code with its first result granted starts the download; other codes
        // and denials do nothing here.
        if (requestCode == REQUEST_WRITE_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.logInfo("OK");
                downloadVideo(focusDownloadPosition);
            }
        }
    }

    /**
     * Clears isLoading as well, so a reload runs even while an earlier request is pending.
     * loadMore is set true, so scrolling can page again before the first response sets it.
     */
    public void reloadData() {
        afterCode = "";
        listVideo.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadMore = true;
        isLoading = false;
        switch (videoType) {
            case VIDEO_TYPE_SAVED:
                getListSavedVideo();
                break;
            default:
                getVideos();
                break;
        }
    }

    public User getFocusedUser() {
        return focusedUser;
    }

    public void setFocusedUser(User focusedUser) {
        this.focusedUser = focusedUser;
    }

    /**
     * Linear scan comparing ids, so adding a page of k videos to a list of n costs about k times n
     * comparisons.
     */
    private boolean checkVideoExist(Video video, ArrayList<Video> listVideo) {
        for (Video videoInList : listVideo) {
            if (video.getId().equals(videoInList.getId())) {
                return true;
            }
        }
        return false;
    }
}
