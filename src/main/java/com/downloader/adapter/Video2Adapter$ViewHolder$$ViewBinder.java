/*
 * Binds a video-row holder to its layout: bind fetches the required thumbnail, title and download
 * views from source by id and casts each into the matching holder field. unbind sets all three
 * fields back to null so the holder drops those views.
 */
package com.downloader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.downloader.facebookvideo.R;

public class Video2Adapter$ViewHolder$$ViewBinder<T extends Video2Adapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the inflated row lacks the id, so item_video2 must define all
    // three views.
    view = finder.findRequiredView(source, R.id.iv_video_thumbnail, "field 'ivVideoThumbnail'");
    target.ivVideoThumbnail = finder.castView(view, R.id.iv_video_thumbnail, "field 'ivVideoThumbnail'");
    view = finder.findRequiredView(source, R.id.tv_video_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_video_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_download, "field 'ivDownload'");
    target.ivDownload = finder.castView(view, R.id.iv_download, "field 'ivDownload'");
  }

  @Override public void unbind(T target) {
    target.ivVideoThumbnail = null;
    target.tvTitle = null;
    target.ivDownload = null;
  }
}
