/*
 * List adapter for videos that renders each row with a thumbnail, a description and a download
 * button, highlights the row at selectedPos, and runs the download flow when the button is tapped.
 * Remote videos load their picture URL and show the button; local videos load a jpg named by the
 * video id from the app thumbnail folder and hide it. A tap goes through download, which checks
 * the connection, the file, the database state and storage permissions. It then reaches
 * downloadVideo, which hands a DownloadItem to the activity's downloader unless the downloader
 * reports that item as already downloading.
 */
package com.downloader.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.downloader.FacebookDownloaderApplication;
import com.downloader.downloadmanager.DownloadItem;
import com.downloader.facebookvideo.BaseActivity;
import com.downloader.facebookvideo.PermissionManageActivity;
import com.downloader.facebookvideo.R;
import com.downloader.models.Video;
import com.downloader.utils.LogUtils;
import com.downloader.utils.PermissionUtils;
import com.downloader.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Video2Adapter extends BaseAdapter {

    BaseActivity context;
    LayoutInflater inflater;
    ArrayList<Video> listVideo;

    /**
     * Starts at 0, so the first row is highlighted until setSelectedPos changes it.
     */
    int selectedPos;

    public Video2Adapter(BaseActivity context, ArrayList<Video> listVideo) {
        this.context = context;
        this.listVideo = listVideo;
        this.inflater = context.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return listVideo.size();
    }

    @Override
    public Video getItem(int position) {
        return listVideo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Video video = getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_video2, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the button visibility because a recycled row may still carry the state
        // of a different video.
        if (!video.isLoadFromLocal()) {
            context.getImageLoader().displayImage(video.getPicture(), holder.ivVideoThumbnail, context.getDisplayImageOptions());
            holder.ivDownload.setVisibility(View.VISIBLE);
        } else {
            // Builds a file URI for the thumbnail folder plus id.jpg and decodes it, so a video
            // with id 42 loads that folder's 42.jpg.
            context.getImageLoader().displayImage(Uri.decode(Uri.fromFile(new File(FacebookDownloaderApplication.getINSTANCE().getAppThumbnailFolder().getAbsolutePath() + "/" + video.getId() + ".jpg")).toString()), holder.ivVideoThumbnail, context.getDisplayImageOptions());
            holder.ivDownload.setVisibility(View.GONE);
        }


        // Both colours are set explicitly because a reused row may still hold the highlight of the
        // row it showed before.
        if (position == selectedPos) {
            convertView.setBackgroundColor(Color.parseColor("#5273BB"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#8b9dc3"));
        }


        holder.tvTitle.setText(video.getDescription());
        // A new listener is attached on each bind so the tap always acts on this row's current
        // position.
        holder.ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(position);
            }
        });
        return convertView;
    }

    public void setListVideo(ArrayList<Video> listVideo) {
        this.listVideo = listVideo;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    /**
     * Does not redraw; the caller must notify the adapter to move the highlight.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    static class ViewHolder {

        @Bind(R.id.iv_video_thumbnail)
        ImageView ivVideoThumbnail;
        @Bind(R.id.tv_video_title)
        TextView tvTitle;
        @Bind(R.id.iv_download)
        ImageView ivDownload;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

    }


    /**
     * Does nothing without a connection. A toast is shown only when both the file and the database
     * record exist. If either is missing, read and write storage permissions are requested, and
     * downloadVideo runs once they are granted. The context has to be a PermissionManageActivity
     * for the cast to succeed.
     */
    private void download(int position) {
        if (context.checkConnection()) {
            boolean isFileExist = context.getFileUtils().checkVideoDownloaded(getItem(position));
            boolean isSavedInDB = context.getDbHelper().checkVideoSaved(getItem(position));
            LogUtils.logInfo("File exist:" + isFileExist + "; DbExist:" + isSavedInDB);
            if (isFileExist && isSavedInDB)
                context.makeToast(R.string.txt_video_downloaded);
            else {
                ((PermissionManageActivity) context).askCompactPermissions(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, new PermissionUtils.PermissionResult() {
                    @Override
                    public void permissionGranted() {
                        downloadVideo(position);
                    }

                    @Override
                    public void permissionDenied() {
                        context.makeToast("Denied permission by user");
                    }

                    @Override
                    public void permissionForeverDienid() {
                        context.makeToast("Denied permission forever by user");
                    }
                });
            }
        }
    }

    private void downloadVideo(int position) {
        // The toast uses the video id when there is no description; otherwise it uses the
        // description passed through StringUtils.cutText with 15.
        String description = getItem(position).getDescription();
        if (description == null || description.isEmpty()) {
            context.makeToast(context.getString(R.string.txt_downloading) + " video " + getItem(position).getId());
        } else
            context.makeToast(context.getString(R.string.txt_downloading) + " " + StringUtils.cutText(15, description));
        DownloadItem item = new DownloadItem(getItem(position));
        // Skips starting a second download of an item the downloader already reports as in
        // progress.
        if (!context.getDownloader().checkVideoDownloading(item)) {
            LogUtils.logInfo("Chua download or paused");
            context.getDownloader().downloadVideo(item);
        }
    }
}
