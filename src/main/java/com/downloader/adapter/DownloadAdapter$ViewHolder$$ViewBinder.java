/*
 * Wires the six views of a download row into a DownloadAdapter.ViewHolder: bind looks up each id
 * in the row and casts it to the field's type, and unbind clears those fields. ButterKnife.bind in
 * the ViewHolder constructor finds this class by its name, so the name has to match the holder
 * class.
 */
package com.downloader.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.downloader.facebookvideo.R;

public class DownloadAdapter$ViewHolder$$ViewBinder<T extends DownloadAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent from the layout; the quoted field name is used
    // only in that error message.
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed'");
    target.tvSpeed = finder.castView(view, R.id.tv_speed, "field 'tvSpeed'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
    view = finder.findRequiredView(source, R.id.bt_action, "field 'btAction'");
    target.btAction = finder.castView(view, R.id.bt_action, "field 'btAction'");
    view = finder.findRequiredView(source, R.id.bt_cancel, "field 'btCancel'");
    target.btCancel = finder.castView(view, R.id.bt_cancel, "field 'btCancel'");
    view = finder.findRequiredView(source, R.id.pb_progress, "field 'pbProgress'");
    target.pbProgress = finder.castView(view, R.id.pb_progress, "field 'pbProgress'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row views.
    target.tvDescription = null;
    target.tvSpeed = null;
    target.tvProgress = null;
    target.btAction = null;
    target.btCancel = null;
    target.pbProgress = null;
  }
}
