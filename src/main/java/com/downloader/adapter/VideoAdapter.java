/*
 * RecyclerView adapter that shows each video as a card with a 16:9 thumbnail, a description, a
 * date, and share, download or delete buttons. It forwards every tap to a VideoAdapterOnClick
 * supplied by the owner. Remote videos show their update day and picture URL, with download
 * available. Local videos show their saved day and a jpg from the app thumbnail folder, with
 * delete available instead. The owner acts on the tapped position and can remove rows through
 * deleteVideo.
 */
package com.downloader.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.downloader.FacebookDownloaderApplication;
import com.downloader.facebookvideo.BaseActivity;
import com.downloader.facebookvideo.R;
import com.downloader.models.Video;
import com.downloader.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    BaseActivity context;
    ArrayList<Video> listVideo;
    VideoAdapterOnClick onClick;

    public VideoAdapter(BaseActivity context, ArrayList<Video> listVideo, VideoAdapterOnClick onClick) {
        this.context = context;
        this.listVideo = listVideo;
        this.onClick = onClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Video video = listVideo.get(position);
        // The thumbnail fills the screen width at a 16:9 ratio; with a width of 1080 the height is
        // 1080 * 9 / 16 = 607 after integer division.
        int requireWidth = FacebookDownloaderApplication.screenWidth;
        int requireHeight = requireWidth * 9 / 16;
        holder.ivThumbnail.getLayoutParams().width = requireWidth;
        holder.ivThumbnail.getLayoutParams().height = requireHeight;

        holder.tvDescription.setText(video.getDescription());
        // Each branch sets both button visibilities because a recycled holder may keep those of
        // another video.
        if (!video.isLoadFromLocal()) {
            holder.tvTime.setText(TimeUtils.getDayFromDate(video.getUpdated_time()));
            holder.btDownload.setVisibility(View.VISIBLE);
            holder.btDelete.setVisibility(View.GONE);
            context.getImageLoader().displayImage(video.getPicture(), holder.ivThumbnail, context.getDisplayImageOptions());
        }
        else {
            holder.tvTime.setText(TimeUtils.getDayFromTimeStamp(video.getSaved_time()));
            holder.btDownload.setVisibility(View.GONE);
            holder.btDelete.setVisibility(View.VISIBLE);
            // For a video with id 42 this loads the thumbnail folder's 42.jpg as a file URI.
            context.getImageLoader().displayImage(Uri.decode(Uri.fromFile(new File(FacebookDownloaderApplication.getINSTANCE().getAppThumbnailFolder().getAbsolutePath() + "/" + video.getId() + ".jpg")).toString()), holder.ivThumbnail, context.getDisplayImageOptions());
        }

        // One listener serves all three buttons and picks the callback by the clicked view's id;
        // the position is captured at bind time.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_download:
                        onClick.onClickDownload(position);
                        break;
                    case R.id.bt_share:
                        onClick.onClickShare(position);
                        break;
                    case R.id.bt_delete:
                        onClick.onClickDelete(position);
                        break;
                }
            }
        };

        holder.btShare.setOnClickListener(onClickListener);
        holder.btDownload.setOnClickListener(onClickListener);
        holder.btDelete.setOnClickListener(onClickListener);
        // Taps on the card outside the buttons report onClickItem with the same bound position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClickItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listVideo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_video_thumbnail)
        ImageView ivThumbnail;
        @Bind(R.id.tv_video_description)
        TextView tvDescription;
        @Bind(R.id.tv_time)
        TextView tvTime;

        @Bind(R.id.bt_download)
        ImageView btDownload;
        @Bind(R.id.bt_share)
        ImageView btShare;
        @Bind(R.id.bt_delete)
        ImageView btDelete;

        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Removes the row and redraws the whole list, which rebinds every holder so the positions
     * captured in listeners match the shortened list.
     */
    public void deleteVideo(int position) {
        listVideo.remove(position);
        notifyDataSetChanged();
    }

    public Video getItem(int position) {
        return listVideo.get(position);
    }

    public ArrayList<Video> getListVideo() {
        return listVideo;
    }

    /**
     * Swaps the reference only; the caller must notify the adapter for the change to show.
     */
    public void setListVideo(ArrayList<Video> listVideo) {
        this.listVideo = listVideo;
    }

    /**
     * Implemented by the owner; each callback gets the adapter position the tapped row had when it
     * was bound.
     */
    public interface VideoAdapterOnClick {
        public void onClickDownload(int pos);

        public void onClickShare(int pos);

        public void onClickDelete(int pos);

        public void onClickItem(int pos);
    }
}
