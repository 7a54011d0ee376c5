/*
 * Binds a video card holder to its layout: bind fetches the thumbnail, description, time,
 * download, share and delete views from source by id and casts each into the same-named holder
 * field. unbind nulls all six fields so the holder no longer keeps any views after release.
 */
package com.downloader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.downloader.facebookvideo.R;

public class VideoAdapter$ViewHolder$$ViewBinder<T extends VideoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks the id, so item_video_new must
    // define all six views.
    view = finder.findRequiredView(source, R.id.iv_video_thumbnail, "field 'ivThumbnail'");
    target.ivThumbnail = finder.castView(view, R.id.iv_video_thumbnail, "field 'ivThumbnail'");
    view = finder.findRequiredView(source, R.id.tv_video_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_video_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.bt_download, "field 'btDownload'");
    target.btDownload = finder.castView(view, R.id.bt_download, "field 'btDownload'");
    view = finder.findRequiredView(source, R.id.bt_share, "field 'btShare'");
    target.btShare = finder.castView(view, R.id.bt_share, "field 'btShare'");
    view = finder.findRequiredView(source, R.id.bt_delete, "field 'btDelete'");
    target.btDelete = finder.castView(view, R.id.bt_delete, "field 'btDelete'");
  }

  /**
   * Clears every field that bind set, so none of the six views stays referenced.
   */
  @Override public void unbind(T target) {
    target.ivThumbnail = null;
    target.tvDescription = null;
    target.tvTime = null;
    target.btDownload = null;
    target.btShare = null;
    target.btDelete = null;
  }
}
