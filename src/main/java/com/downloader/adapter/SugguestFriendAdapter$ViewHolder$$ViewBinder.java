/*
 * Fills SugguestFriendAdapter.ViewHolder's tvFriendName from the row's tv_name view when the
 * holder binds, and clears it on unbind.
 */
package com.downloader.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.downloader.facebookvideo.R;

public class SugguestFriendAdapter$ViewHolder$$ViewBinder<T extends SugguestFriendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming field 'tvFriendName', when the row has no tv_name view.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvFriendName'");
    target.tvFriendName = finder.castView(view, R.id.tv_name, "field 'tvFriendName'");
  }

  @Override public void unbind(T target) {
    target.tvFriendName = null;
  }
}
